package com.base.sdk.domain;

/**
 * Result of the exit prompt; SDKManager.exit stores it in ExitActivity.exitListener.
 */
public interface OnExitListener {
	void exitSuccess();
	void exitCancel();
	void exitError();
}
