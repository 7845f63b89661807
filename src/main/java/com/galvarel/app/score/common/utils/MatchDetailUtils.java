/*
 * Maps a match-detail tab title to an analytics event id and display name, then reports the click
 * through UmengUtil, tagged with the match id and the type id.
 */
package com.galvarel.app.score.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;

/**
 * <p>赛事详情工具类</p>
 *
 */
public class MatchDetailUtils {


    /**
     * title must be non-null, because a switch on a null String throws NullPointerException.
     */
    public static void sendDetailClickEvent(Context context, String title, int mid, int typeId) {
        String eventId = "", eventName = "";
        switch (title) {
            case "指数":
                eventId = "AJ_match_index";
                eventName = "比赛-指数";
                break;

            case "情报":
                break;

            case "阵容":
                eventId = "AJ_match_squad";
                eventName = "比赛-阵容";
                break;

            case "分析":
                eventId = "AJ_match_analyze";
                eventName = "比赛-分析";
                break;

            case "聊天":
                eventId = "AJ_match_chat";
                eventName = "比赛-聊天";
                break;

            case "赛况":
                eventId = "AJ_match_action";
                eventName = "比赛-赛况";
                break;

            case "直播":
                break;

            case "有料":
                eventId = "AJ_match_material";
                eventName = "比赛-有料";
                break;

            default:
                eventId = "";
        }
        // Only mapped titles send an event. 情报, 直播 and any unlisted title leave eventName empty,
        // so nothing is reported for them.
        if (!TextUtils.isEmpty(eventName)) {
            UmengUtil.clickEvent(context, "", "比赛id: " + mid, typeId, eventId, eventName);
        }
    }
}
