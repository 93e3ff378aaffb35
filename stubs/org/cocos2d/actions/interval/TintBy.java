/* Stand-in for the 2-D engine (see README): changes a node's tint by an amount. Nothing is drawn, so it only takes its time. */
package org.cocos2d.actions.interval;

public class TintBy extends IntervalAction {
	public static TintBy action(float duration, int r, int g, int b) {
		return new TintBy(duration);
	}

	private TintBy(float duration) {
		super(duration);
	}
}
