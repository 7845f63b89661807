/*
 * Caches one JSON string per sportId through SpUtil with a save timestamp, and also records save
 * times in an in-memory map. getData discards entries older than two minutes, so callers get
 * either fresh data or an empty result.
 */
package com.galvarel.app.base.baselib.api.data;

import android.text.TextUtils;

import com.galvarel.app.base.common.utils.SpUtil;

import java.util.HashMap;

public class JsonDataCache {

    /**
     * Process memory only: getInitTime reports -1 for a sportId never saved or cleared in this
     * run, and 0 after a clear.
     */
    private static HashMap<Integer, Long> initMap = new HashMap<>();

    public static void saveData(int sportId, String jsonData) {
        SpUtil.put("football_index_data_" + sportId, jsonData);
        long currentT = System.currentTimeMillis();
        SpUtil.put("football_index_time_" + sportId, System.currentTimeMillis());
        initMap.put(sportId, currentT);
    }
    public static String getData(int sportId) {
        String data = SpUtil.getString("football_index_data_" + sportId);
        // 2*60*1000 = 120000 ms. A missing time reads as -1, and a cleared one as 0, so both make
        // the age huge and expire any non-empty data.
        long cacheTime = System.currentTimeMillis() - getCacheTime(sportId);
        if (!TextUtils.isEmpty(data) && cacheTime > 2*60*1000) {
            clearData(sportId);
            return "";
        }
        return data;
    }

    public static void clearData(int sportId) {
        SpUtil.put("football_index_data_" + sportId, "");
        SpUtil.put("football_index_time_" + sportId, 0);
        initMap.put(sportId, 0L);
    }

    public static long getCacheTime(int sportId) {
        return SpUtil.getLong("football_index_time_" + sportId, -1);
    }

    public static long getInitTime(int sportId) {
        Long result = initMap.get(sportId);
        if (result == null) {
            return -1;
        } else {
            return result;
        }
    }
}
