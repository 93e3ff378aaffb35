/* Stand-in for the 2-D engine (see README): calls a public method of no arguments by its name. */
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.Action;

public class CallFunc extends Action {
	private final Object receiver;
	private final String method;

	public static CallFunc action(Object receiver, String method) {
		return new CallFunc(receiver, method);
	}

	private CallFunc(Object receiver, String method) {
		super(0);
		this.receiver = receiver;
		this.method = method;
	}

	@Override
	protected void update(float t) {
		try {
			receiver.getClass().getMethod(method).invoke(receiver);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot call " + method, e);
		}
	}
}
