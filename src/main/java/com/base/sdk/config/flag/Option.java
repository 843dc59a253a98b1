/*
 * Empty interface that BoolOption implements to give options a common type.
 */
package com.base.sdk.config.flag;

public interface Option {

}
