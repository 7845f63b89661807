/*
 * Builds TitleInfo headers for live sections. Each title text ends in "直播" and its icon is chosen
 * from a match type code; the third TitleInfo argument is always an empty string.
 */
package com.galvarel.app.base.baselib.utils.utils;

import androidx.annotation.DrawableRes;

import com.galvarel.app.base.baselib.data.live.data.entity.TitleInfo;
import com.galvarel.app.baselib.R;

/**
 * 直播 title builder
 *
 */
public class AnchorTitleBuilder {

    public static TitleInfo createBasketball() {
        TitleInfo titleInfo = new TitleInfo("篮球直播", R.drawable.ic_anchor_basktball, "");
        return titleInfo;
    }

    /**
     * A null tabName is treated as empty, so the title becomes just "直播". The icon comes from
     * getResIcon.
     */
    public static TitleInfo createAnchor(String tabName, String matchType) {
        if (tabName == null) {
            tabName = "";
        }
        String title = tabName + "直播";
        TitleInfo titleInfo = new TitleInfo(title, getResIcon(matchType), "");
        return titleInfo;
    }

    /**
     * Compares each code literal with equals on the literal side, so a null matchType is handled.
     * Null, or any code not listed such as "4", falls through to the recommend icon.
     */
    @DrawableRes
    public static int getResIcon(String matchType) {

        if ("1".equals(matchType)) {
            return R.drawable.ic_anchor_item_header;
        }

        //篮球
        if ("2".equals(matchType)) {
            return R.drawable.ic_anchor_basktball;
        }

        //网球
        if ("5".equals(matchType)) {
            return R.drawable.ic_anchor_wangqiu;
        }

        //棒球
        if ("3".equals(matchType)) {
            return R.drawable.ic_anchor_bangqiu;
        }

        //电竞
        if ("7".equals(matchType)) {
            return R.drawable.icon_anchor_esport;
        }

        if ("14".equals(matchType)) {
            return R.drawable.icon_new_start;
        }


        return R.drawable.ic_anchor_recommend;
    }

}
