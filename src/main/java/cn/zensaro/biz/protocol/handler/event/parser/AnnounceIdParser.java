package cn.zensaro.biz.protocol.handler.event.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceIdParser {

    /**
     * The announcement id of an announcement event's JSON, {"announceID": n, ...}; 0 if absent.
     */
    public static int parseAnnounceId(String json) {
        try {
            return new JSONObject(json).optInt("announceID", 0);
        } catch (JSONException e) {
            return 0;
        }
    }
}
