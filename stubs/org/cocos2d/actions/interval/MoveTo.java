/* Stand-in for the 2-D engine (see README): moves a node in a straight line to a point. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.Node;

public class MoveTo extends IntervalAction {
	private final float endX, endY;
	private float startX, startY;

	public static MoveTo action(float duration, float x, float y) {
		return new MoveTo(duration, x, y);
	}

	private MoveTo(float duration, float x, float y) {
		super(duration);
		endX = x;
		endY = y;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
