/*
 * Receiver for the success and failure texts that MessageDispatcher forwards, in that order.
 */
package com.garrerio.guide.engine.callback;

public interface MsgCallback {
	void successMsg(String successMsg);

	void failMsg(String failMsg);
}
