package cn.zensaro.biz.util;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.common.json.JsonUtil;

/**
 * Reads the JSON payloads of group events.
 */
public class GroupJsonParser {

    public static JsonModels.UpdateEntity parseUpdate(String json) {
        return JsonUtil.parse(json, JsonModels.UpdateEntity.class);
    }

    /**
     * The new group nickname of {"nickname": "..."}, or null.
     */
    public static String parseNickname(String json) {
        try {
            return new JSONObject(json).optString("nickname", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The owner after a member left or was removed, {"owner_id": n}; 0 when unchanged or absent.
     */
    public static long parseOwnerId(String json) {
        try {
            return new JSONObject(json).optLong("owner_id", 0L);
        } catch (JSONException e) {
            return 0L;
        }
    }
}
