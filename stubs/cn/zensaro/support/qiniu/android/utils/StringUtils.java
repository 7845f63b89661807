// Stand-in for the Qiniu Android SDK's string helpers (cn.zensaro.support.qiniu.android.utils, a relocated copy of com.qiniu.android.utils).
package cn.zensaro.support.qiniu.android.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
