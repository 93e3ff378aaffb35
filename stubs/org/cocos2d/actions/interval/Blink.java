/* Stand-in for the 2-D engine (see README): blinks a node a number of times. Nothing is drawn, so it only takes its time. */
package org.cocos2d.actions.interval;

public class Blink extends IntervalAction {
	public static Blink action(float duration, int times) {
		return new Blink(duration);
	}

	private Blink(float duration) {
		super(duration);
	}
}
