/*
 * Offers one static logging call whose empty body discards every message.
 */
package com.base.sdk.util;

public class DebugLog {
	public static void log(String s) {}
}
