/*
 * Keeps one floating icon over the app, added through the window manager, that opens
 * UserCenterActivity when tapped. A single instance holds the icon and the Context used for it.
 * show does nothing while an icon exists and remove detaches it. The Context is replaced only
 * while no icon is attached, so the Context that added the view is also the one that removes it.
 */
package com.base.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.sdk.ui.UserCenterActivity;
import com.base.sdk.util.DensityUtil;
import com.base.sdk.util.ResourceUtil;

/**
 * 游戏界面上的悬浮图标，点击打开用户中心
 */
public class FloatWindowManager {

	private static FloatWindowManager instance;
	private Context context;
	private ImageView floatView;

	public static FloatWindowManager getInstance(Context context) {
		if (instance == null) {
			instance = new FloatWindowManager();
		}
		// Swapping the Context while an icon is attached would send removeView to a different
		// window manager from the one that added it.
		if (instance.floatView == null) {
			instance.context = context;
		}
		return instance;
	}

	public void show() {
		if (floatView != null) {
			return;
		}
		floatView = new ImageView(context);
		floatView.setImageResource(ResourceUtil.getResourceId(context, "drawable", "basesdk_float_icon"));
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserCenterActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		// FLAG_NOT_FOCUSABLE keeps key input with the game underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Placed 100 dp from the top, converted to pixels for the screen density.
		params.y = DensityUtil.dip2px(context, 100);
		windowManager().addView(floatView, params);
	}

	public void remove() {
		if (floatView != null) {
			windowManager().removeView(floatView);
			// Cleared so the next show builds a new icon.
			floatView = null;
		}
	}

	private WindowManager windowManager() {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
