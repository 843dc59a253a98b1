/* Stand-in for the aggregator host's utils.Arrays: array helpers for plug-ins. */
package com.calbefen.utils;

public class Arrays {

    /** True when value equals one of the elements (null-safe). */
    public static boolean contain(String[] array, String value) {
        if (array == null) return false;
        for (String s : array) {
            if (s == null ? value == null : s.equals(value)) return true;
        }
        return false;
    }
}
