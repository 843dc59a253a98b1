/*
 * Draws a two-state slide switch whose cursor image sits at the left edge of a container when off
 * and at the right edge when on. onLayout records the container and cursor edges in
 * package-visible fields. A click or settleCursor picks the target state through setOn, and
 * startSlideAnimation then slides the cursor with a 100 ms TranslateAnimation. SwitchHandler
 * shares those fields and applies the state change when it receives message 100. initView has to
 * run first, since every other method uses the views it looks up.
 */
package com.base.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 开关控件
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {

	ImageView slideCursor;
	private RelativeLayout slideContainer;
	private Animation slideAnimation;
	private boolean initialState = false;

	/**
	 * Overwritten with initialState in initView before it is ever read.
	 */
	boolean isOn = true;
	SwitchChangeListener changeListener;
	private Context context;
	/**
	 * Set by setOn when the target differs from isOn; SwitchHandler flips isOn only while it is
	 * true.
	 */
	boolean pendingChange = false;

	boolean blocked = false;
	int edgeOffset = 0;
	/**
	 * 1 slides the cursor left toward off, 2 slides it right toward on.
	 */
	int slideDirection = 2;
	Handler handler = new SwitchHandler(this);
	int containerLeft;
	int containerRight;
	/**
	 * Captured in onLayout and reused by SwitchHandler to lay the cursor out again.
	 */
	int cursorLeft;
	int cursorTop;
	int cursorRight;
	int cursorBottom;

	public SwitchView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SwitchView(Context context, boolean initialState) {

		super(context);
		this.context = context;
		this.initialState = initialState;
		initView();

	}

	private void initView() {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout and ids are looked up by name through ResourceUtil, and the layout is
		// inflated into this view.
		View view = layoutInflater.inflate(ResourceUtil.getResourceId(context, "layout", "basesdk_switch_view"), this);
		view.setOnClickListener(this);
		slideContainer = (RelativeLayout) view.findViewById(
				ResourceUtil.getResourceId(context, "id", "sv_container"));
		isOn = initialState;
		this.updateBackground();

		// 获取到光标ImageView的实例
		slideCursor = (ImageView) view.findViewById(
				ResourceUtil.getResourceId(context, "id", "iv_switch_cursor"));
		slideCursor.setClickable(false);

		// Places the 20x16 dip cursor at the left edge when starting off and at the right edge
		// when starting on.
		if (!initialState) {
			ViewGroup.MarginLayoutParams margin= new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(
					context, 20), DensityUtil.dip2px(context, 16));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			slideCursor.setLayoutParams(layoutParams);
		} else {
			ViewGroup.MarginLayoutParams margin= new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(
					context, 20), DensityUtil.dip2px(context, 16));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			slideCursor.setLayoutParams(layoutParams);
		}

		// 设置滑动滑条监听
		slideCursor.setOnTouchListener(new SwitchTouchListener(this));

	}

	/**
	 * 最后定位光标的位置
	 */
	final void settleCursor() {

		// Example: a container spanning 0 to 100 gives center 50; a cursor spanning 30 to 50 has
		// its midpoint at 30 + 10 = 40, which is not past 50, so the switch settles off.
		float center = (float) ((containerRight - containerLeft) / 2.0);
		float halfLength = (float) ((
				cursorRight - cursorLeft) / 2.0);

		if (cursorLeft + halfLength <= center) {
			setOn(false);
		} else {
			setOn(true);
		}
	}

	private void setOn(boolean on) {
		if (isOn != on) {
			pendingChange = true;
		} else {
			pendingChange = false;
		}
		if (on) {
			slideDirection = 2;
		} else {
			slideDirection = 1;
		}
		startSlideAnimation();
	}

	private void startSlideAnimation() {
		slideAnimation = null;
		int endX = 0;
		if (slideDirection == 1) {
			// Example: cursorLeft 40, containerLeft 0 and edgeOffset 0 give endX 40, so the cursor
			// moves 40 px to the left.
			endX = cursorLeft - containerLeft - edgeOffset;
			slideAnimation = new TranslateAnimation(0, -endX, 0, 0);

		} else {

			// Example: containerRight 100, cursorRight 60 and edgeOffset 0 give endX 40, so the
			// cursor moves 40 px to the right.
			endX = containerRight - edgeOffset - cursorRight;
			slideAnimation = new TranslateAnimation(0, endX, 0, 0);
		}
		slideAnimation.setDuration(100);
		slideAnimation.setInterpolator(new LinearInterpolator());
		slideAnimation.setAnimationListener(new SwitchAnimationListener(this, endX));
		slideCursor.startAnimation(slideAnimation);
	}

	/**
	 * 根据开关状态，来更新光标所在的背景
	 */
	final void updateBackground() {
		if (isOn) {
			slideContainer.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
					"basesdk_slide_on"));
		} else {
			slideContainer.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
					"basesdk_slide_off"));
		}

	}

	/**
	 * 设置监听开关改变的监听器
	 * 
	 * @param listener
	 */
	public void setChangeListener(SwitchChangeListener listener) {
		this.changeListener = listener;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	@Override
	public void onClick(View v) {

		// Only clicks on the switch itself toggle it; the cursor is made non-clickable in
		// initView.
		if (v == this) {
			setOn(!isOn);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after super has placed the children, so these edges are the current ones.
		containerLeft = slideContainer.getLeft();
		containerRight = slideContainer.getRight();

		cursorLeft = slideCursor.getLeft();
		cursorTop = slideCursor.getTop();
		cursorRight = slideCursor.getRight();
		cursorBottom = slideCursor.getBottom();
	}
}
