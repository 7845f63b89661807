/*
 * Builds the format-to-definition URL table inherited from BaseLiveVideoManager. It reads a flat
 * JSON object whose keys join a definition name and a video format with an underscore. initUrl
 * splits each key. setDefinition turns the definition part into a label by reading the same-named
 * static String field of LiveVideo.Definition through reflection, giving urlMap[format][label] =
 * url. setDefault runs only when at least one entry survived.
 */
package com.galvarel.app.base.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.data.bean.LiveVideo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * description：视频管理器
 */

public class LiveVideoManager extends BaseLiveVideoManager {
    @Override
    public void initUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Gson gson = new Gson();
        // Malformed JSON throws out of fromJson before urlMap is touched; a JSON null returns null
        // here, so the previous table is kept.
        Map<String, String> allDefinition = gson.fromJson(url, new TypeToken<Map<String, String>>() {
        }.getType());
        if (allDefinition == null) {
            return;
        }
        urlMap.clear();
        for (Map.Entry<String, String> entry : allDefinition.entrySet()) {
            try {
                String key = DefaultV.stringV(entry.getKey());
                String value = DefaultV.stringV(entry.getValue());
                // Only the first two parts are used: for "X_flv" the definition is "X" and the
                // format "flv". A key with no underscore gives a one-element array, so keys[1]
                // throws and the catch below skips just that entry.
                String[] keys = key.split("_");
                String videoDefinition = DefaultV.stringV(keys[0]);
                String videoFormat = DefaultV.stringV(keys[1]);
                if (TextUtils.isEmpty(videoDefinition) || TextUtils.isEmpty(videoFormat) ||
                        TextUtils.isEmpty(value)) {
                    continue;
                }
                // Entries sharing a format are merged into one inner map, so several definitions
                // of the same format end up together.
                Map<String, String> definition = urlMap.get(videoFormat);
                if (definition == null) {
                    definition = new HashMap<String, String>();
                }
                setDefinition(definition, videoDefinition, value);
                urlMap.put(videoFormat, definition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!urlMap.isEmpty()) {
            setDefault();
        }
    }

    private void setDefinition(Map<String, String> definition,
                               String fieldName, String url) throws NoSuchFieldException, IllegalAccessException {
        if (TextUtils.isEmpty(fieldName) || definition == null) {
            return;
        }
        // A name with no matching declared field throws NoSuchFieldException, which initUrl
        // catches, dropping only that entry.
        Field field = LiveVideo.Definition.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        String key = (String) field.get(LiveVideo.Definition.class);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return;
        }
        definition.put(key, url);
    }
}
