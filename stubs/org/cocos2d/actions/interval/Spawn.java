/* Stand-in for the 2-D engine (see README): runs actions side by side. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.Node;

public class Spawn extends IntervalAction {
	private final Action[] actions;

	public static Spawn actions(Action... actions) {
		return new Spawn(actions);
	}

	private Spawn(Action[] actions) {
		super(longest(actions));
		this.actions = actions;
	}

	private static float longest(Action[] actions) {
		float longest = 0;
		for (Action action : actions) {
			longest = Math.max(longest, action.getDuration());
		}
		return longest;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (Action action : actions) {
			action.start(target);
		}
	}

	@Override
	public float step(float dt) {
		for (Action action : actions) {
			if (!action.isDone()) {
				action.step(dt);
			}
		}
		elapsed += dt;
		return Math.max(0, elapsed - duration);
	}
}
