/*
 * Turns each incoming JSON push message into per-key parse calls. Callers register top-level field
 * names with addKey, then pass raw messages to parser, which records the header fields (sport,
 * match id, ts, server id) and hands each registered field present in the message to the
 * subclass's parserItem. Header values live in instance fields and persist between messages, so a
 * message without the sport field is dispatched with the sport and match of the last message that
 * had one. An empty registry makes parser return without doing anything.
 */
package com.galvarel.app.base.common.im.parser;

import android.text.TextUtils;

import com.zalmebex.sncomponent.loglib.Logan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsParser implements IParser {
    /**
     * Registered field name to its config; addKey keeps the first config for a name, so this map
     * never holds duplicates.
     */
    private Map<String, Config> parserConfigMap = new HashMap<>();
    /**
     * Starts at 1 and is overwritten only by messages that carry the type key, so it is the sport
     * of the most recent such message.
     */
    private int sportType = 1;
    private int matchId = 0;
    private String serverId;
    private String ts;

    @Override
    public int addKey(String key, Config config) {
        Logan.d("PARSER1", "!parserConfigMap.containsKey(key):" + !parserConfigMap.containsKey(key) + " key:" + key);
        // First registration wins. For example, addKey("score", a) returns 0, then addKey("score",
        // b) returns 1 and a stays in place; an empty key also returns 1.
        if (!TextUtils.isEmpty(key) && !parserConfigMap.containsKey(key)) {
            parserConfigMap.put(key, config);
            return 0;
        }
        return 1;
    }

    public boolean isContains(String key) {
        return !TextUtils.isEmpty(key) && parserConfigMap.containsKey(key);
    }

    @Override
    public void parser(String sid, String data) {
        // Empty data, or no keys registered, means there is nothing to match.
        if (!isNeedParse(data)) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(data);

            // Header fields change only when the message has the type key; ts is kept from an
            // earlier message if this one omits it.
            if (jsonObject.has(getTypeKey())) {
                sportType = jsonObject.optInt(getTypeKey(), 1);
                matchId = jsonObject.optInt(getMatchIdKey(), 0);
                if (jsonObject.has("ts")) {
                    ts = jsonObject.optString("ts", "");
                }
                serverId = sid;
            }
            Set<String> keyset = parserConfigMap.keySet();
            if (keyset.size() > 0) {
                for (String keyName : keyset) {
                    if (jsonObject.has(keyName)) {
                        // E-sport types 101 to 104 receive the raw message string; other sports
                        // receive the field's nested object.
                        if (sportType == 101 || sportType == 102 || sportType == 103 || sportType == 104) {
                            parserItem(keyName, data);
                        } else {
                            // Null when the field is not a JSON object; BallParser's object
                            // variant then returns without posting.
                            JSONObject jsonObject1 = jsonObject.optJSONObject(keyName);
                            // SingleNodeBean 类型使用整条消息解析
                            try {
                                // A config that is not a ParserConfig, or has no class, throws
                                // here and the catch below falls back to the nested object.
                                ParserConfig parserConfig = (ParserConfig) getKey(keyName);
                                Class<?> clazz = parserConfig.getClazz();
                                String name = clazz.getSimpleName();
                                // Substring match, so any class whose simple name contains this
                                // text gets the whole message.
                                if (name.contains("SingleNodeBean")) {
                                    parserItem(keyName, jsonObject);
                                } else {
                                    parserItem(keyName, jsonObject1);
                                }
                            } catch (Exception e) {
                                parserItem(keyName, jsonObject1);
                            }
                        }
                    }
                }
            }
            // 特殊情况足球实时比分解析
            specialParser(jsonObject);
        } catch (JSONException e) {
            // Malformed JSON is logged and the whole message is dropped; no keys are dispatched.
            Logan.d("PARSER", e.toString());
        }
    }

    private void specialParser(JSONObject jsonObject) {
        // Needs current sport 1 and a registered soccerScoreStatic key; the whole message is
        // passed, not a nested object.
        if (getType() == 1 && isContains("soccerScoreStatic")) {
            if (jsonObject.has("redCards") || jsonObject.has("cornerKicks") || jsonObject.has("yellowCards")) {
                parserItem("soccerScoreStatic", jsonObject);
            }
        }
    }

    public int getType() {
        return sportType;
    }

    public String getTypeKey() {
        return "sportId";
    }

    public boolean isNeedParse(String result) {
        return !TextUtils.isEmpty(result) && !parserConfigMap.isEmpty();
    }

    public Config getKey(String key) {
        return !TextUtils.isEmpty(key) ? parserConfigMap.get(key) : null;
    }

    public String getMatchIdKey() {
        return "matchId";
    }

    public int getMatchId() {
        return matchId;
    }

    public String getTs() {
        return ts;
    }

    public String getServerId() {
        return serverId;
    }
}
