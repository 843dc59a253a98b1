/*
 * Holds network settings: the application Context plus fixed timeouts of 5000 ms to connect and
 * 20000 ms to read.
 */
package com.base.sdk.config.net;

import android.content.Context;

public class NetConfig implements Config {

	protected final Context context;
	protected final int connectTimeout;
	protected final int readTimeout;

	public NetConfig(Context context) {
		// Keeps the application context instead of the one passed in.
		this.context = context.getApplicationContext();
		this.connectTimeout = 5 * 1000;
		this.readTimeout = 20 * 1000;
	}
}
