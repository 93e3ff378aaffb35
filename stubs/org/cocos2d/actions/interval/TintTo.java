/* Stand-in for the 2-D engine (see README): tints a node to a colour. Nothing is drawn, so it only takes its time. */
package org.cocos2d.actions.interval;

public class TintTo extends IntervalAction {
	public static TintTo action(float duration, int r, int g, int b) {
		return new TintTo(duration);
	}

	private TintTo(float duration) {
		super(duration);
	}
}
