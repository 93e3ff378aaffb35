/* Stand-in for the 2-D engine (see README): waits. Nothing is drawn, so it only takes its time. */
package org.cocos2d.actions.interval;

public class DelayTime extends IntervalAction {
	public static DelayTime action(float duration) {
		return new DelayTime(duration);
	}

	private DelayTime(float duration) {
		super(duration);
	}
}
