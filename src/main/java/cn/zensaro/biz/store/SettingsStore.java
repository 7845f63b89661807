/*
 * Keeps each group's integer settings in one concurrent map, shared across the process.
 */
package cn.zensaro.biz.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Integer settings of each group (0 when unset).
 */
public class SettingsStore {

    private static final Map<String, Integer> values = new ConcurrentHashMap<>();

    public static int getInt(long groupId, String key) {
        // Group 12 with key "mute" is stored under "12/mute"; a missing entry reads as 0.
        Integer value = values.get(groupId + "/" + key);
        return value == null ? 0 : value;
    }

    public static void putInt(long groupId, String key, int value) {
        values.put(groupId + "/" + key, value);
    }
}
