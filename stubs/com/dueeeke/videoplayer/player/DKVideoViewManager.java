// Stand-in for DKPlayer (com.dueeeke.videoplayer): holds the global config and the video views
// registered under a tag.
package com.dueeeke.videoplayer.player;

import java.util.LinkedHashMap;

public class DKVideoViewManager {

    private static DKVideoViewConfig sConfig;
    private static DKVideoViewManager sInstance;

    private final LinkedHashMap<String, DKVideoView> mVideoViews = new LinkedHashMap<>();

    private DKVideoViewManager() {
    }

    public static void setConfig(DKVideoViewConfig config) {
        if (sConfig == null) {
            synchronized (DKVideoViewConfig.class) {
                if (sConfig == null) {
                    sConfig = config == null ? DKVideoViewConfig.newBuilder().build() : config;
                }
            }
        }
    }

    public static DKVideoViewConfig getConfig() {
        setConfig(null);
        return sConfig;
    }

    public static DKVideoViewManager instance() {
        if (sInstance == null) {
            synchronized (DKVideoViewManager.class) {
                if (sInstance == null) {
                    sInstance = new DKVideoViewManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A view added under a tag that already holds another view replaces it; the replaced view is
     * released.
     */
    public void add(DKVideoView videoView, String tag) {
        DKVideoView old = mVideoViews.put(tag, videoView);
        if (old != null && old != videoView) {
            old.release();
        }
    }

    public DKVideoView get(String tag) {
        return mVideoViews.get(tag);
    }
}
