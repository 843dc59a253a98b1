/*
 * Base for SDK screens that swap whole content views. pushView2Stack shows a view and remembers
 * it. popViewFromStack returns to the previous view or finishes when only one is left. isTop tells
 * a subclass whether going back would leave the screen.
 */
package com.base.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

/**
 * 以视图栈切换内容的界面基类
 */
public class BaseActivity extends Activity {

	public Context context;
	private final Stack<View> viewStack = new Stack<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * 显示一个新视图
	 */
	public void pushView2Stack(View view) {
		viewStack.push(view);
		setContentView(view);
	}

	/**
	 * 回到上一个视图，没有时关闭界面
	 */
	public void popViewFromStack() {
		// With views A then B, popping shows A; with only A, the stack empties and the activity
		// finishes.
		if (viewStack.size() > 1) {
			viewStack.pop();
			setContentView(viewStack.peek());
		} else {
			viewStack.clear();
			finish();
		}
	}

	/**
	 * 只剩一个视图
	 */
	public boolean isTop() {
		return viewStack.size() == 1;
	}
}
