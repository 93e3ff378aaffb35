/*
 * Stand-in for the 2-D engine (see README): something a node does over its duration. runAction
 * starts it, and Director's frame loop steps it until it is done.
 */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.Node;

public abstract class Action {
	protected Node target;
	protected final float duration;
	protected float elapsed;

	protected Action(float duration) {
		this.duration = duration;
	}

	public void start(Node target) {
		this.target = target;
		elapsed = 0;
	}

	/**
	 * Advances dt seconds and returns the part of dt left over past the end.
	 */
	public float step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return Math.max(0, elapsed - duration);
	}

	/**
	 * t runs from 0 to 1 over the duration.
	 */
	protected void update(float t) {
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}
}
