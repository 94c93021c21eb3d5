/*
 * Callback for pattern-lock feedback: a text message, a completed entry and a reset.
 */
package com.evrovan.wallpaper.lock;

public interface LockMessageListener {

	public abstract void showMessage(String s);

	public abstract void onCompleted();

	public abstract void onReset();
}
