/* Stand-in for the GuoPan (flamingo) channel SDK's GPApiFactory: hands out the one API object. */
package com.flamingo.sdk.access;

public class GPApiFactory {

    private static final IGPApi API = new IGPApi();

    public static IGPApi getGPApi() {
        return API;
    }
}
