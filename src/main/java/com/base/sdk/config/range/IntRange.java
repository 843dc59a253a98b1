/*
 * Stores an integer min and max; the one-argument constructor sets min to the value and max to 0.
 */
package com.base.sdk.config.range;

public class IntRange implements Range {

	protected final int min;
	protected final int max;

	public IntRange(int value) {
		this(value, 0);
	}

	public IntRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

}
