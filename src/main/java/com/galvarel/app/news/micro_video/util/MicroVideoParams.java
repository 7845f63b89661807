/*
 * Packs the settings a video player screen needs into a string map, reads them back with typed
 * getters, and holds a weak link to the video list being played. createParams writes eight keys.
 * Each getter reads one key and returns a fixed default when the map is null.
 * MicroVideoVM.setParams consumes the paging, load-more, reset and source values.
 */
package com.galvarel.app.news.micro_video.util;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.news.micro_video.bean.MicroVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroVideoParams {

    /**
     * Held weakly, so the list can be collected once no caller keeps it.
     */
    private static WeakReference<List<MicroVideo>> reference;

    /**
     * Values are stored as given, nulls included. The source goes under the key "frome", which
     * getFrom reads, so both must stay spelled alike.
     */
    public static Map<String, String> createParams(
            String frome,
            String type,
            String authorId,
            String pageNum,
            String pageSize,
            String isEnableLoadMore,
            String isReset,
            String position) {
        Map<String, String> map = new HashMap<>();
        map.put("frome", frome);
        map.put("authorId", authorId);
        map.put("type", type);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("isEnableLoadMore", isEnableLoadMore);
        map.put("isReset", isReset);
        map.put("position", position);
        return map;
    }

    /**
     * Returns "" for a null map or a missing key.
     */
    public static String getFrom(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        String str = map.get("frome");
        return str == null ? "" : str;
    }

    public static String getUserId(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        String str = map.get("authorId");
        return str == null ? "" : str;
    }

    public static int getPageNum(Map<String, String> map) {
        if (map == null) {
            return 0;
        }
        String str = map.get("pageNum");
        return StringParser.toInt(str);
    }

    public static int getPageSize(Map<String, String> map) {
        if (map == null) {
            return 0;
        }
        String str = map.get("pageSize");
        return StringParser.toInt(str);
    }

    /**
     * Defaults to -1 rather than the 0 the page getters use, both for a null map and as the
     * fallback passed to StringParser.toInt.
     */
    public static int getPosition(Map<String, String> map) {
        if (map == null) {
            return -1;
        }
        String str = map.get("position");
        return StringParser.toInt(str, -1);
    }

    public static boolean isEnableLoadMore(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        String str = map.get("isEnableLoadMore");
        return StringParser.toBoolean(str);
    }

    public static boolean isReset(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        String str = map.get("isReset");
        return StringParser.toBoolean(str);
    }

    /**
     * If the list has been collected, or setReference was never called, a new empty list comes
     * back, so the caller cannot tell those cases from an empty list.
     */
    public static List<MicroVideo> getReference() {
        if (reference != null && reference.get() != null) {
            return reference.get();
        }
        return new ArrayList<>();
    }
    public static void setReference(List<MicroVideo> data) {
        // Refers to the caller's own list (the shown adapter's data, which that screen keeps), so
        // it is still there when the player reads it; the player copies it into its own list.
        reference = new WeakReference<>(data);
    }

}
