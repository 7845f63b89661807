/*
 * Stores two "show" flags in AndroidSpUtils, each with a timestamp written on every set. The first
 * flag is returned as stored, defaulting to true. The second turns true again once a day has
 * passed since it was last set.
 */
package com.galvarel.app.base.utils;

import com.galvarel.app.base.common.utils.AndroidSpUtils;

public class PermissionUtils {
    public static boolean showPerimission1() {
        boolean showPerimission = AndroidSpUtils.getBoolean("Perimission1", true);
        long time = AndroidSpUtils.getLong("Perimission1_Time", System.currentTimeMillis());
        return showPerimission;
    }

    public static void setShowPerimission1(boolean showPerimission) {
        AndroidSpUtils.put("Perimission1", showPerimission);
        AndroidSpUtils.put("Perimission1_Time", System.currentTimeMillis());
    }

    /**
     * For example, set false at time T: a call at T plus 23 hours returns false, and one at T plus
     * 24 hours returns true, without changing the stored flag.
     */
    public static boolean showPerimission2() {
        boolean showPerimission = AndroidSpUtils.getBoolean("Perimission2", true);
        // A missing timestamp defaults to now, which alone never passes the one-day test.
        long time = AndroidSpUtils.getLong("Perimission2_Time", System.currentTimeMillis());
        // 关闭超过一天后重新显示
        if (!showPerimission) {
            // One day is 86,400,000 ms; a difference equal to that counts.
            if(System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000L) {
                showPerimission = true;
            }
        }
        return showPerimission;
    }

    public static void setShowPerimission2(boolean showPerimission) {
        AndroidSpUtils.put("Perimission2", showPerimission);
        AndroidSpUtils.put("Perimission2_Time", System.currentTimeMillis());
    }


}
