/* Stand-in for the 2-D engine (see README): starts its action again each time it ends. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.Node;

public class RepeatForever extends Action {
	private final Action other;

	public static RepeatForever action(Action other) {
		return new RepeatForever(other);
	}

	private RepeatForever(Action other) {
		super(Float.POSITIVE_INFINITY);
		this.other = other;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		other.start(target);
	}

	@Override
	public float step(float dt) {
		float left = other.step(dt);
		if (other.isDone()) {
			other.start(target);
			other.step(left);
		}
		return 0;
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
