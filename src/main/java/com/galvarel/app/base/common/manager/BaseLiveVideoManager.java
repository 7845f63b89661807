/*
 * Chooses a stream format and a quality for a live video from urlMap, which subclasses reach
 * through initUrl. setDefault picks the format. The lookup methods then turn quality labels into
 * URLs and URLs back into labels, and list the labels as ControllerResolution items. They also map
 * a measured speed to a label for the "自动" choice. currentSpeed drives that automatic choice and
 * starts at 200.
 */
package com.galvarel.app.base.common.manager;

import android.text.TextUtils;

import com.dueeeke.videocontroller.ControllerResolution;
import com.galvarel.app.base.common.data.bean.LiveVideo;
import com.galvarel.app.base.common.data.bean.RangeL;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLiveVideoManager {
    /**
     * Outer key is the format, inner map goes from quality label to URL; setDefault may add an
     * "自动" entry to the chosen inner map in place.
     */
    protected Map<String, Map<String, String>> urlMap = new HashMap<>();
    protected String currentFormat;
    protected Map<String, String> currentDefinition;
    protected long currentSpeed = 200;


    public abstract void initUrl(String url);

    protected void setDefault() {
        Map<String, String> m3u8DF = urlMap.get("m3u8");
        Map<String, String> flvDF = urlMap.get("flv");
        Map<String, String> rtmpDF = urlMap.get("rtmp");
        // Preference is flv, then rtmp, then m3u8, taking the first non-empty map; if all are
        // missing or empty, the previous format and definitions stay as they were.
        if (flvDF != null && !flvDF.isEmpty()) {
            currentFormat = "flv";
            currentDefinition = flvDF;
            Logan.i("0x主播直播间", "当前格式么=flv");
        } else if (rtmpDF != null && !rtmpDF.isEmpty()) {
            currentFormat = "rtmp";
            currentDefinition = rtmpDF;
            Logan.i("0x主播直播间", "当前格式么=rtmp");
        } else if (m3u8DF != null && !m3u8DF.isEmpty()) {
            currentFormat = "m3u8";
            currentDefinition = m3u8DF;
            Logan.i("0x主播直播间", "当前格式么=m3u8");
        }
        // "自动" gets an empty URL and acts only as a marker; it is added only when at least two
        // labels exist, e.g. 高清 and 标清, never for a single one.
        if (hasDefinition() && currentDefinition.size() > 1) {
            currentDefinition.put("自动", "");
        }
    }

    public String getDefaultPlayUrl() {
        if (!hasDefinition()) {
            return "";
        }
        // Fixed order 原画质, 高清, 蓝光, 标清, 流畅, unlike the menu order below; "自动" is never chosen here.
        String oriUrl = getPlayUrl("原画质");
        if (!TextUtils.isEmpty(oriUrl)) {
            return oriUrl;
        }
        String hdUrl = getPlayUrl("高清");
        if (!TextUtils.isEmpty(hdUrl)) {
            return hdUrl;
        }
        String udUrl = getPlayUrl("蓝光");
        if (!TextUtils.isEmpty(udUrl)) {
            return udUrl;
        }
        String sdUrl = getPlayUrl("标清");
        if (!TextUtils.isEmpty(sdUrl)) {
            return sdUrl;
        }
        String ldUrl = getPlayUrl("流畅");
        if (!TextUtils.isEmpty(ldUrl)) {
            return ldUrl;
        }
        return "";
    }

    public void addUrl(String url) {
    }

    public String getPlayUrl(String definition) {
        if (TextUtils.isEmpty(definition) || !hasDefinition()) {
            return "";
        }
        // The label comes from the speed ranges; if currentSpeed fits none, the key is an empty
        // string, and a missing key, like an unknown label below, yields null rather than "".
        if ("自动".equals(definition)) {
            return currentDefinition.get(getDefinition(currentSpeed));
        }
        return currentDefinition.get(definition);
    }

    public String getDefinition(String url) {
        if (TextUtils.isEmpty(url) || !hasDefinition()) {
            return "";
        }
        // Reverse lookup that skips the "自动" marker; if several labels share one URL, the map's
        // iteration order decides which is returned.
        for (Map.Entry<String, String> entry : currentDefinition.entrySet()) {
            String value = entry.getValue();
            if (url.equals(value) && !"自动".equals(entry.getKey())) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Entries run from highest to lowest quality, skip labels with empty URLs, and put "自动" last
     * when present.
     */
    public List<ControllerResolution> getDefinitionNameList() {
        List<ControllerResolution> names = new ArrayList<>();
        if (!hasDefinition()) {
            return names;
        }
        String oriUrl = currentDefinition.get("原画质");
        if (!TextUtils.isEmpty(oriUrl)) {
            ControllerResolution resolution = new ControllerResolution();
            resolution.setName("原画质");
            names.add(resolution);
        }
        String udUrl = currentDefinition.get("蓝光");
        if (!TextUtils.isEmpty(udUrl)) {
            ControllerResolution resolution = new ControllerResolution();
            resolution.setName("蓝光");
            names.add(resolution);
        }
        String hdUrl = currentDefinition.get("高清");
        if (!TextUtils.isEmpty(hdUrl)) {
            ControllerResolution resolution = new ControllerResolution();
            resolution.setName("高清");
            names.add(resolution);
        }
        String sdUrl = currentDefinition.get("标清");
        if (!TextUtils.isEmpty(sdUrl)) {
            ControllerResolution resolution = new ControllerResolution();
            resolution.setName("标清");
            names.add(resolution);
        }
        String ldUrl = currentDefinition.get("流畅");
        if (!TextUtils.isEmpty(ldUrl)) {
            ControllerResolution resolution = new ControllerResolution();
            resolution.setName("流畅");
            names.add(resolution);
        }
        if (currentDefinition.containsKey("自动")) {
            ControllerResolution resolution = new ControllerResolution();
            resolution.setName("自动");
            names.add(resolution);
        }
        return names;
    }

    private boolean hasDefinition() {
        return currentDefinition != null && !currentDefinition.isEmpty();
    }

    public static String getDefinition(long speed) {
        // Ranges are tested from lowest to highest and the first hit wins; 流畅 needs only a
        // positive speed up to its bound, 蓝光 has no upper bound, and a speed matching none gives
        // an empty string.
        if (speed > 0 && speed <= LiveVideo.Range.ld.y) {
            return "流畅";
        }
        if (LiveVideo.Range.sd.x <= speed && speed <= LiveVideo.Range.sd.y) {
            return "标清";
        }
        if (LiveVideo.Range.hd.x <= speed && speed <= LiveVideo.Range.hd.y) {
            return "高清";
        }
        if (LiveVideo.Range.ud.x <= speed) {
            return "蓝光";
        }
        return "";
    }

    /**
     * Inverse of the speed mapping for the four real labels; "自动", empty and unknown names give
     * null.
     */
    public static RangeL getRange(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if ("蓝光".equals(name)) {
            return LiveVideo.Range.ud;
        }
        if ("标清".equals(name)) {
            return LiveVideo.Range.sd;
        }
        if ("高清".equals(name)) {
            return LiveVideo.Range.hd;
        }
        if ("流畅".equals(name)) {
            return LiveVideo.Range.ld;
        }
        return null;
    }

    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }
}
