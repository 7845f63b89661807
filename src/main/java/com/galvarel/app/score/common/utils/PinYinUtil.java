package com.galvarel.app.score.common.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Chinese to pinyin, used to sort league names.
 */
public class PinYinUtil {

    /**
     * Each Chinese character becomes its pinyin, other characters are kept; the result is lower case.
     */
    public static String chineseToSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        return Pinyin.toPinyin(chinese, "").toLowerCase();
    }
}
