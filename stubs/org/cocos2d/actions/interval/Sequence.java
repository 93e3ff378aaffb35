/* Stand-in for the 2-D engine (see README): runs actions one after another. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.Node;

public class Sequence extends IntervalAction {
	private final Action[] actions;
	private int current;

	public static Sequence actions(Action... actions) {
		return new Sequence(actions);
	}

	private Sequence(Action[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(Action[] actions) {
		float total = 0;
		for (Action action : actions) {
			total += action.getDuration();
		}
		return total;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	/**
	 * Time left over when one action ends goes on to the next.
	 */
	@Override
	public float step(float dt) {
		elapsed += dt;
		while (current < actions.length) {
			dt = actions[current].step(dt);
			if (!actions[current].isDone()) {
				return 0;
			}
			if (++current < actions.length) {
				actions[current].start(target);
			}
		}
		return dt;
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
