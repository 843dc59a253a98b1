/*
 * Tag implementation that adds no fields or behaviour of its own.
 */
package com.base.sdk.config.tag;

public class DefaultTag implements Tag {

}
