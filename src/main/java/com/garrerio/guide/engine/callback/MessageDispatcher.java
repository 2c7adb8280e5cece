/*
 * Process-wide singleton that relays a pair of message texts to one registered MsgCallback.
 * setCallback replaces the previous callback, and dispatch does nothing while none is set.
 */
package com.garrerio.guide.engine.callback;

public class MessageDispatcher {
	private static final MessageDispatcher instance = new MessageDispatcher();

	private MessageDispatcher() {

	}

	public static MessageDispatcher getInstance() {
		return instance;
	}

	private MsgCallback callback;

	public void setCallback(MsgCallback callback) {
		this.callback = callback;
	}

	/**
	 * Calls both callback methods every time, with the success text first and the failure text
	 * second.
	 */
	public void dispatch(String success, String fail) {
		if (callback != null) {
			callback.successMsg(success);
			callback.failMsg(fail);
		}
	}

	public void clearCallback() {
		callback = null;
	}
}
