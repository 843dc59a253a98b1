/*
 * Static factory that returns a new raw Comparator, a ComparatorImpl, on every call.
 */
package com.base.sdk.log;

import java.util.Comparator;

public final class ComparatorFactory {

	public static Comparator newComparator() {
		return new ComparatorImpl();
	}
}
