/*
 * Writes log lines to android.util.Log under Constants.TAG, all through the single printLog path.
 * debug output is dropped unless setDebugEnabled(true) was called. info and warn always print.
 * error prints the throwable's message followed by its stack trace.
 */
package com.base.sdk.log;

import android.util.Log;

import com.base.sdk.core.config.Constants;

public final class Logger {

	/**
	 * Only set by its initializer in this class, so printLog always prints.
	 */
	private static volatile boolean logEnabled = true;
	private static volatile boolean debugEnabled = false;

	/**
	 * 设置debug日志的状态，调试阶段为true，发版为false或者不设置。
	 */
	public static void setDebugEnabled(boolean enable) {
		debugEnabled = enable;
	}

	public static void debug(String format, Object... arguments) {
		if (debugEnabled) {
			printLog(Log.DEBUG, null, format, arguments);
		}
	}

	public static void info(String format, Object... arguments) {
		printLog(Log.INFO, null, format, arguments);
	}

	public static void warn(String format, Object... arguments) {
		printLog(Log.WARN, null, format, arguments);
	}

	public static void error(Throwable t) {
		printLog(Log.ERROR, t, null);
	}

	/**
	 * 实现最终的log输出
	 *
	 * @param t        需要输出异常堆栈的throwable
	 */
	private static void printLog(int priority, Throwable t, String format,
			Object... args) {
		if (logEnabled) {
			// With no arguments the format is printed as is, so a bare % in it is never parsed.
			String msg = args.length > 0 ? String.format(format, args) : format;
			if (t != null) {
				// error() passes a null format, so the throwable's message becomes the first line.
				if (msg == null) {
					msg = t.getMessage();
				}
				msg = String.format("%1$s\n%2$s", msg,
						Log.getStackTraceString(t));
			}
			Log.println(priority, Constants.TAG, msg);
		}

	}
}
