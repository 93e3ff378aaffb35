/*
 * Stand-in for the 2-D engine (see README): moves a node by (x, y) in the given number of hops of
 * the given height. It adds only its own change at each step, so it stacks with another move of
 * the same node, such as a jump over an idle bob.
 */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.Node;

public class JumpBy extends IntervalAction {
	protected float deltaX, deltaY;
	private final float height;
	private final int jumps;
	private float lastX, lastY;

	public static JumpBy action(float duration, float x, float y, float height, int jumps) {
		return new JumpBy(duration, x, y, height, jumps);
	}

	protected JumpBy(float duration, float x, float y, float height, int jumps) {
		super(duration);
		deltaX = x;
		deltaY = y;
		this.height = height;
		this.jumps = jumps;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		lastX = 0;
		lastY = 0;
	}

	@Override
	protected void update(float t) {
		float hop = (t * jumps) % 1f;
		float x = deltaX * t;
		float y = deltaY * t + height * 4 * hop * (1 - hop);
		target.setPosition(target.getPositionX() + x - lastX, target.getPositionY() + y - lastY);
		lastX = x;
		lastY = y;
	}
}
