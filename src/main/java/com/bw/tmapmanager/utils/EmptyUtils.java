/*
 * Checks whether a string, an array or a map is null or empty.
 */
package com.bw.tmapmanager.utils;

import java.util.Map;

public class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean stringIsEmpty(String s) {
        // A string of only whitespace also counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean arrayIsEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean mapIsEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
