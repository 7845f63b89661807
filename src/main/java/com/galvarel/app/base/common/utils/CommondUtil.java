package com.galvarel.app.base.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers of the news and community screens: counts shown as "1.2w" from ten thousand on,
 * null-safe text and list checks, and the relative comment time.
 */
public class CommondUtil {

    public static int dp2px(int dp) {
        return DisplayUtil.dp2px(dp);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String fitEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String[] splitBySign(String text, String sign) {
        return TextUtils.isEmpty(text) ? new String[0] : text.split(sign);
    }

    public static List<String> arrayToList(String[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String likeCount(long count, Context context) {
        return commentCountOnlyNum(count, context);
    }

    public static String commentCount(long count, Context context) {
        return commentCountOnlyNum(count, context);
    }

    public static String commentCountOnlyNum(long count, Context context) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return (count / 1000) / 10f + "w";
    }

    /**
     * A time in milliseconds relative to now: 刚刚 under a minute, then minutes, hours and days
     * ago, and the date from thirty days on.
     */
    public static String calcCommentTime(long time, Context context) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return TimeUtil.timestampToStr(time, TimeUtil.dateFormatYMD);
    }
}
