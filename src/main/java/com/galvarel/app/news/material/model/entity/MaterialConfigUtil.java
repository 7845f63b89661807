/*
 * Turns string codes for play type, prophecy result, expert level and platform into Chinese
 * display labels and drawable resource ids. Each lookup calls equals on the constant rather than
 * on the argument, so a null argument matches nothing and falls through to "" or 0 instead of
 * throwing. Football and basketball share the play-type codes but label "1" and "3" differently.
 * Some defined codes have no branch in the lookups, so they come back as "" or 0, the same as
 * unknown codes.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.news.R;

/**
 * 预言配置
 */
public class MaterialConfigUtil {
    /**
     * Play-type codes are the strings "1" to "5"; compare them with equals, because == on strings
     * compares references.
     */
    public static final String JC = "5";//竞彩
    public static final String TC1 = "4";//2串1
    public static final String DXQ = "3";//大小球
    public static final String OP_SPF = "2";//欧指
    public static final String YP_RQ = "1";//让球

    /**
     * 专家等级
     */
    public static final String AUTHOR_LEVEL_LABEL_0 = "0";//初级
    /**
     * Each of the level codes "0" to "3" has both a text label and a background drawable in the
     * lookups below.
     */
    public static final String AUTHOR_LEVEL_LABEL_1 = "1";//中级
    public static final String AUTHOR_LEVEL_LABEL_2 = "2";//高级
    public static final String AUTHOR_LEVEL_LABEL_3 = "3";//资深
    /**
     * 专家平台
     */
    public static final String PLATFORM_LABEL_0 = "0";//无展示
    /**
     * PLATFORM_LABEL_0 has no branch in the platform lookups, so "0" yields "" and 0, which
     * matches its "no display" comment.
     */
    public static final String PLATFORM_LABEL_1 = "1";//媒体大咖
    public static final String PLATFORM_LABEL_2 = "2";//职业球员
    public static final String PLATFORM_LABEL_3 = "3";//专业玩家
    /**
     * 预言结果(0:无结果,1:红,2:红半,3:黑,4:黑半,5:走盘,6:取消)
     */
    public static final String PROPHECY_RESULT_0 = "0";//无结果
    public static final String PROPHECY_RESULT_1 = "1";//红
    public static final String PROPHECY_RESULT_2 = "2";//红半
    public static final String PROPHECY_RESULT_3 = "3";//黑
    public static final String PROPHECY_RESULT_4 = "4";//黑半
    public static final String PROPHECY_RESULT_5 = "5";//走盘
    public static final String PROPHECY_RESULT_6 = "6";//取消
    /**
     * Code "7" has no text in getProphecyResultStr, which returns "", but getProphecyResultIcon
     * gives it the same icon as codes "3" and "4".
     */
    public static final String PROPHECY_RESULT_7 = "7";

    /**
     * 足球 预言玩法
     */
    public static String getPlayTypeStr(String playType) {
        if (OP_SPF.equals(playType)) return "欧指";
        if (YP_RQ.equals(playType)) return "让球";
        if (DXQ.equals(playType)) return "大小球";
        if (TC1.equals(playType)) return "2串1";
        if (JC.equals(playType)) return "竞彩";
        // Any unmatched, empty or null code returns "", e.g. "9" → "".
        return "";
    }

    /**
     * 篮球 预言玩法
     */
    public static String getBasketballPlayTypeStr(String playType) {
        if (OP_SPF.equals(playType)) return "欧指";
        // Only codes "1" and "3" get sport-specific wording; "2", "4" and "5" give the same labels
        // as the football lookup.
        if (YP_RQ.equals(playType)) return "让分";
        if (DXQ.equals(playType)) return "总分";
        if (TC1.equals(playType)) return "2串1";
        if (JC.equals(playType)) return "竞彩";
        return "";
    }

    /**
     * 预言结果 红/黑/走
     */
    public static String getProphecyResultStr(String resultId) {
        // Code "0" (no result) has no branch, so it returns "" like an unknown code.
        if (PROPHECY_RESULT_1.equals(resultId)) return "红";
        if (PROPHECY_RESULT_2.equals(resultId)) return "红半";
        if (PROPHECY_RESULT_3.equals(resultId)) return "黑";
        if (PROPHECY_RESULT_4.equals(resultId)) return "黑半";
        if (PROPHECY_RESULT_5.equals(resultId)) return "走盘";
        if (PROPHECY_RESULT_6.equals(resultId)) return "取消";
        return "";
    }

    /**
     * 预言结果 红/黑/走图标
     */
    public static int getProphecyResultIcon(String resultId) {
        if (PROPHECY_RESULT_1.equals(resultId)) return R.drawable.icon_prophecy_result_win;
        // Half-win shares the full-win icon, so the icon alone cannot tell "1" from "2"; only the
        // text from getProphecyResultStr can.
        if (PROPHECY_RESULT_2.equals(resultId)) return R.drawable.icon_prophecy_result_win;
        if (PROPHECY_RESULT_3.equals(resultId)) return R.drawable.icon_prophecy_result_wei;
        if (PROPHECY_RESULT_4.equals(resultId)) return R.drawable.icon_prophecy_result_wei;
        if (PROPHECY_RESULT_5.equals(resultId)) return R.drawable.icon_prophecy_result_draw;
        if (PROPHECY_RESULT_6.equals(resultId)) return R.drawable.icon_prophecy_result_cancel;
        if (PROPHECY_RESULT_7.equals(resultId)) return R.drawable.icon_prophecy_result_wei;
        // 0 is not a valid Android resource id, so callers need to check for 0 before using the
        // result as a drawable.
        return 0;
    }

    /**
     * 专家等级
     */
    public static String getLevelLabelStr(String levelLabel) {
        if (AUTHOR_LEVEL_LABEL_0.equals(levelLabel)) return "初级专家";
        if (AUTHOR_LEVEL_LABEL_1.equals(levelLabel)) return "中级专家";
        if (AUTHOR_LEVEL_LABEL_2.equals(levelLabel)) return "高级专家";
        if (AUTHOR_LEVEL_LABEL_3.equals(levelLabel)) return "资深专家";
        return "";
    }

    /**
     * 专家等级
     */
    public static int getLevelLabelIcon(String levelLabel) {
        // For example, "2" maps to bg_expert_level_type_advanced; any other value returns 0.
        if (AUTHOR_LEVEL_LABEL_0.equals(levelLabel)) return R.drawable.bg_expert_level_type_junior;
        if (AUTHOR_LEVEL_LABEL_1.equals(levelLabel)) return R.drawable.bg_expert_level_type_intermediate;
        if (AUTHOR_LEVEL_LABEL_2.equals(levelLabel)) return R.drawable.bg_expert_level_type_advanced;
        if (AUTHOR_LEVEL_LABEL_3.equals(levelLabel)) return R.drawable.bg_expert_level_type_senior;
        return 0;
    }

    /**
     * 专家平台
     */
    public static String getPlatformLabelStr(String levelLabel) {
        // The parameter is named levelLabel but is compared against the PLATFORM_LABEL codes, so
        // pass the platform code here.
        if (PLATFORM_LABEL_1.equals(levelLabel)) return "媒体大咖";
        if (PLATFORM_LABEL_2.equals(levelLabel)) return "职业球员";
        if (PLATFORM_LABEL_3.equals(levelLabel)) return "专业玩家";
        return "";
    }

    /**
     * 专家平台
     */
    public static int getPlatformLabelIcon(String levelLabel) {
        if (PLATFORM_LABEL_1.equals(levelLabel)) return R.drawable.bg_platform_type_media;
        if (PLATFORM_LABEL_2.equals(levelLabel)) return R.drawable.bg_platform_type_player;
        if (PLATFORM_LABEL_3.equals(levelLabel)) return R.drawable.bg_platform_type_professional;
        return 0;
    }

}
