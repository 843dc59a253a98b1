/*
 * Holds the tag string used for the SDK's log output.
 */
package com.base.sdk.core.config;

public final class Constants {

	/** Log 输出使用的 TAG */
	public static final String TAG = "BaseSDK";
}
