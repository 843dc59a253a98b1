/*
 * Holds one immutable boolean flag as an Option.
 */
package com.base.sdk.config.flag;

public class BoolOption implements Option {

	protected final boolean enabled;

	public BoolOption(boolean enabled) {
		this.enabled = enabled;
	}

}
