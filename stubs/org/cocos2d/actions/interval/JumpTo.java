/* Stand-in for the 2-D engine (see README): hops a node to a point, as JumpBy does. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.Node;

public class JumpTo extends JumpBy {
	private final float endX, endY;

	public static JumpTo action(float duration, float x, float y, float height, int jumps) {
		return new JumpTo(duration, x, y, height, jumps);
	}

	private JumpTo(float duration, float x, float y, float height, int jumps) {
		super(duration, 0, 0, height, jumps);
		endX = x;
		endY = y;
	}

	@Override
	public void start(Node target) {
		deltaX = endX - target.getPositionX();
		deltaY = endY - target.getPositionY();
		super.start(target);
	}
}
