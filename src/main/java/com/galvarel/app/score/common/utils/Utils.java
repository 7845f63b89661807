/*
 * Small display helpers. They parse a color string with a fallback color, pick a team name by
 * language with fallbacks, and format a ranking label from group and rank strings.
 */
package com.galvarel.app.score.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.score.R;

public class Utils {
    public static int getParseColor(String val, int defaultColorRes) {
        int color = defaultColorRes;
        // A null or unparseable value keeps defaultColorRes, because Color.parseColor throws on
        // bad input and that exception is swallowed.
        try {
            if (val != null) {
                if (val.indexOf('#') >= 0) {
                    color = Color.parseColor(val);
                } else {
                    // A value without '#' gets one prepended, so "FF0000" is parsed as "#FF0000".
                    color = Color.parseColor("#" + val);
                }
            }
        } catch (Exception e) {
        }

        return color;
    }


    /**
     * 球队名称按语言选择
     *
     * @param language       语言类型： 1：简体，3：英文，其他：繁体
     * @param shortzhName    中文简称
     * @param shortTrName    繁体简称
     * @param shortEngName   英文简称
     * @param sportType      运动类型
     * @param oddsSourceType 数据来源
     */
    public static String getName(int language, String shortzhName, String shortTrName, String shortEngName, int sportType, int oddsSourceType) {
        String teamName = "";
        // canSwitchLanguage returns true for every source, so only language decides the branch. 3
        // gives the English name, 1 falls to the final branch, and any other value gives the
        // traditional name.
        if (language != 1 && language != 3 && canSwitchLanguage(oddsSourceType)) {
            // A traditional or English name that is only whitespace counts as missing, and the
            // simplified name is used instead. If that is also empty, the placeholder string is
            // used.
            if (!TextUtils.isEmpty(shortTrName) && !shortTrName.trim().isEmpty()) {
                teamName = shortTrName;
            } else if (!TextUtils.isEmpty(shortzhName)) {
                teamName = shortzhName;
            } else {
                teamName = AppUtils.getString(R.string.match_no_team_name_empty);
            }

        } else if (language == 3 && canSwitchLanguage(oddsSourceType)) {
            if (!TextUtils.isEmpty(shortEngName) && !shortEngName.trim().isEmpty()) {
                teamName = shortEngName;
            } else if (!TextUtils.isEmpty(shortzhName)) {
                teamName = shortzhName;
            } else {
                teamName = AppUtils.getString(R.string.match_no_team_name_empty);
            }

        } else {
            // The simplified name is checked only for emptiness, so a name made only of whitespace
            // is still returned.
            if (!TextUtils.isEmpty(shortzhName))
                teamName = shortzhName;
            else {
                teamName = AppUtils.getString(R.string.match_no_team_name_empty);
            }

        }

        return teamName;
    }

    /**
     * Returns true for any sourceType.
     */
    private static Boolean canSwitchLanguage(int sourceType) {
        boolean arrSource = true;
        return arrSource;
    }

    /**
     * 功能描述:排名格式化
     */

    public static String getRankStr(String guestGroup, String rank, String hostGroup) {
        // null or the text "null" in any case becomes empty. Only rank is trimmed, so a group made
        // of spaces still counts as present.
        guestGroup = getDefaultStr(guestGroup);
        rank = getDefaultStr(rank).trim();
        hostGroup = getDefaultStr(hostGroup);
        if (!TextUtils.isEmpty(rank)) {
            // With no groups the fixed form is used, so rank "5" gives "排名[5]". Otherwise the
            // func_score_rank resource is formatted with guest group, rank and host group in that
            // order.
            if (TextUtils.isEmpty(guestGroup) && TextUtils.isEmpty(hostGroup)) {
                return "排名[" + rank + "]";
            } else {
                return AppUtils.getContext().getString(R.string.func_score_rank, guestGroup, rank, hostGroup);
            }
        } else {
            return "";
        }
    }

    public static String getDefaultStr(String str) {
        // Treats both a null reference and the literal text "null", in any case, as an empty
        // string.
        if (str == null || "null".equalsIgnoreCase(str)) {
            str = "";
        }
        return str;
    }
}
