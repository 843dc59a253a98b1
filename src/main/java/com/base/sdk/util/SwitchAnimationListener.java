/*
 * When the slide animation ends, moves the owner's stored cursor edges by the slide distance, to
 * the left when slideDirection is 1 and to the right otherwise, then drops the animation. With
 * distance 60 and direction 1, edges 100 and 160 become 40 and 100.
 */
package com.base.sdk.util;

import android.view.animation.Animation;

/**
 * 滑动结束后移动光标位置，并通知 SwitchHandler（消息 100）
 */
class SwitchAnimationListener implements Animation.AnimationListener {
	final SwitchView owner;
	final int distance;

	SwitchAnimationListener(SwitchView owner, int distance) {
		this.owner = owner;
		this.distance = distance;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		int offset = owner.slideDirection == 1 ? -distance : distance;
		owner.cursorLeft += offset;
		owner.cursorRight += offset;
		owner.slideCursor.clearAnimation();
		owner.handler.sendEmptyMessage(100);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
