/* Stand-in for the 2-D engine (see README): an action with a duration of its own. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;

public class IntervalAction extends Action {
	protected IntervalAction(float duration) {
		super(duration);
	}
}
