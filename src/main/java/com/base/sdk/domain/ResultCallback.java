/*
 * Callback type that receives one text message.
 */
package com.base.sdk.domain;

public interface ResultCallback {
    void onMessage(String message);
}
