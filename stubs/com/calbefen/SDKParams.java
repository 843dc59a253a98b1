/* Stand-in for the aggregator host's SDKParams: the channel's configuration, a string map. */
package com.calbefen;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {

    private final Map<String, String> values = new HashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** The value, or null when absent. */
    public String getString(String key) {
        return values.get(key);
    }

    /** True only for the value "true" (any case); absent gives false. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
