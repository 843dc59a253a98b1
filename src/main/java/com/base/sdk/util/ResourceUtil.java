/*
 * Resolves resource ids by name in the host app's package; getIdentifier returns 0 for a name it
 * cannot find.
 */
package com.base.sdk.util;

import android.content.Context;

/**
 * 运行时按类型和名字查找资源 id
 */
public class ResourceUtil {

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
