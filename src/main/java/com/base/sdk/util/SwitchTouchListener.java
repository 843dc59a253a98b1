/*
 * Lets the user drag the owner's cursor within its container, then hands the release to
 * settleCursor; every touch is consumed, including those ignored while blocked.
 */
package com.base.sdk.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动光标，松手后停到较近的一边；开关被锁定时不动
 */
class SwitchTouchListener implements View.OnTouchListener {
	final SwitchView owner;
	private float lastX;

	SwitchTouchListener(SwitchView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.blocked) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			int width = owner.cursorRight - owner.cursorLeft;
			int max = owner.containerRight - owner.containerLeft - width;
			// The new left edge is clamped between 0 and the container width minus the cursor
			// width: a 60-pixel cursor in a 200-pixel container stops at 140 however far it is
			// dragged.
			int left = Math.max(0, Math.min(max, owner.cursorLeft + (int) (event.getRawX() - lastX)));
			// Updating lastX on each move makes every step add only the distance since the
			// previous event.
			lastX = event.getRawX();
			owner.cursorLeft = left;
			owner.cursorRight = left + width;
			v.layout(owner.cursorLeft, owner.cursorTop, owner.cursorRight, owner.cursorBottom);
			break;
		case MotionEvent.ACTION_UP:
			owner.settleCursor();
			break;
		default:
			break;
		}
		return true;
	}
}
