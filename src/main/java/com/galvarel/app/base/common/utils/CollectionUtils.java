/*
 * Treats a null collection and an empty one alike, so callers need one check.
 */
package com.galvarel.app.base.common.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection c) {
        return null == c || c.isEmpty();
    }
}
