/*
 * Compares two objects by the first one's compareTo; they must be mutually Comparable, otherwise a
 * ClassCastException is thrown.
 */
package com.base.sdk.log;

import java.util.Comparator;

/**
 * 按自然顺序比较
 */
final class ComparatorImpl implements Comparator {

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object lhs, Object rhs) {
		return ((Comparable) lhs).compareTo(rhs);
	}
}
