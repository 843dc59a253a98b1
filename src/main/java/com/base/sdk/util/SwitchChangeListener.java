/*
 * Callback that receives the switch's new checked state.
 */
package com.base.sdk.util;

/**
 * 开关状态改变的监听
 */
public interface SwitchChangeListener {

	void onSwitchChanged(boolean isChecked);
}
