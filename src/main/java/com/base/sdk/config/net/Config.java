/*
 * Empty interface that NetConfig implements to mark network configuration types.
 */
package com.base.sdk.config.net;

public interface Config {

}
