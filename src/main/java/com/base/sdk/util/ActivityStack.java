/*
 * Keeps one shared map from names to activities, so code elsewhere can finish a screen by name or
 * finish them all. The LinkedHashMap makes finishAll go in registration order. Registering a name
 * a second time replaces the earlier activity without finishing it.
 */
package com.base.sdk.util;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按名字登记界面，便于在别处关闭
 */
public class ActivityStack {

	private static ActivityStack instance;
	private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(String name, Activity activity) {
		activities.put(name, activity);
	}

	public void finishActivity(String name) {
		Activity activity = activities.remove(name);
		if (activity != null) {
			activity.finish();
		}
	}

	public void finishAll() {
		for (Activity activity : activities.values()) {
			activity.finish();
		}
		activities.clear();
	}
}
