/*
 * Final Range implementation with no fields or methods of its own.
 */
package com.base.sdk.config.range;

public final class EmptyRange implements Range {

}
