/*
 * Handles message 100 for a SwitchView by putting its cursor back at the recorded layout edges
 * and, when pendingChange is set, flipping isOn, refreshing the background and notifying the
 * listener.
 */
package com.base.sdk.util;

import android.os.Handler;
import android.os.Message;

class SwitchHandler extends Handler {
	final SwitchView owner;

	SwitchHandler(SwitchView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			owner.slideCursor.layout(owner.cursorLeft, owner.cursorTop, owner.cursorRight,
					owner.cursorBottom);
			if (owner.pendingChange) {
				owner.isOn = !owner.isOn;
				owner.updateBackground();
				if (owner.changeListener != null) {
					owner.changeListener.onSwitchChanged(owner.isOn);
				}
			}
			break;
		default:
			break;
		}
	}
}
