/* Stand-in for the 2-D engine (see README): fades a node in. Nothing is drawn, so it only takes its time. */
package org.cocos2d.actions.interval;

public class FadeIn extends IntervalAction {
	public static FadeIn action(float duration) {
		return new FadeIn(duration);
	}

	private FadeIn(float duration) {
		super(duration);
	}
}
