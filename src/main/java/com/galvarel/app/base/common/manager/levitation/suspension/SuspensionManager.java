/*
 * Keeps an in-memory map of suspension entries keyed by id, mirrors it to shared preferences as a
 * JSON list, and announces each change on an event bus. save and remove each change the map,
 * rewrite the whole list under one preferences key, and post true on the window-data channel that
 * the floating window observes. initData rebuilds the map from that stored list. getMapData hands
 * out the live map, so callers see later changes.
 */
package com.galvarel.app.base.common.manager.levitation.suspension;

import android.text.TextUtils;

import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuspensionManager {
    private static SuspensionManager manager = new SuspensionManager();
    private Map<String, SuspensionData> mapData = new HashMap<>();
    private SuspensionManager() {}
    public static SuspensionManager getInstance() {
        return manager;
    }
    public Map<String, SuspensionData> getMapData() {
        return mapData;
    }

    public void save(SuspensionData suspensionData) {
        // Saving an id that is already present overwrites the old entry, so the stored list holds
        // at most one entry per id.
        mapData.put(suspensionData.id, suspensionData);
        List<SuspensionData> list = new ArrayList<>();
        for (Map.Entry<String, SuspensionData> entry : mapData.entrySet()) {
            list.add(entry.getValue());
        }
        // The full list is serialized on every change; its order follows HashMap iteration, not
        // insertion.
        SpUtil.put("SUSPENSION_DATA", JsonUtil.toJsonStr(list));
        LiveEventBus.get("key_suspension_window_data", Boolean.class).post(true);
    }

    public void remove(String id) {
        mapData.remove(id);
        List<SuspensionData> list = new ArrayList<>();
        for (Map.Entry<String, SuspensionData> entry : mapData.entrySet()) {
            list.add(entry.getValue());
        }
        SpUtil.put("SUSPENSION_DATA", JsonUtil.toJsonStr(list));
        LiveEventBus.get("key_suspension_window_data", Boolean.class).post(true);
    }

    public void initData() {
        // Clearing first means a missing or empty stored value leaves the map empty rather than
        // keeping entries from before.
        mapData.clear();
        String json = SpUtil.getString("SUSPENSION_DATA");
        if (TextUtils.isEmpty(json))
            return;
        List<SuspensionData> list = JsonUtil.jsonToList(json, SuspensionData.class);
        if (mapData == null)
            return;
        if (list == null) {
            return;
        }
        for (SuspensionData suspensionData : list) {
            mapData.put(suspensionData.id,suspensionData);
        }
    }

    public int getSuspensionCount() {
        return mapData.size();
    }

    public boolean containsKey(String id) {
        return mapData.containsKey(id);
    }
}
