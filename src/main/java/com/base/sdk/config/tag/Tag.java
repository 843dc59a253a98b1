/*
 * Empty interface implemented by DefaultTag; it declares no methods.
 */
package com.base.sdk.config.tag;

public interface Tag {

}
