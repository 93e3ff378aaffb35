/* Stand-in for the 2-D engine (see README): turns a node to an angle. Nothing is drawn, so it only takes its time. */
package org.cocos2d.actions.interval;

public class RotateTo extends IntervalAction {
	public static RotateTo action(float duration, float angle) {
		return new RotateTo(duration);
	}

	private RotateTo(float duration) {
		super(duration);
	}
}
