/*
 * Empty interface shared by IntRange and EmptyRange as their common type.
 */
package com.base.sdk.config.range;

public interface Range {

}
