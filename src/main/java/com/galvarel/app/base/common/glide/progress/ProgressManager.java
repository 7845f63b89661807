package com.galvarel.app.base.common.glide.progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the progress listener registered for each image url, for the loader to report to.
 */
public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private final Map<String, ProgressListener> listeners = new ConcurrentHashMap<>();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** Registers the listener of the url, replacing an earlier one. */
    public void addResponseListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            listeners.put(url, listener);
        }
    }

    /** Removes the listener registered for the url, if any. */
    public void removeResponseListener(String url) {
        if (url != null) {
            listeners.remove(url);
        }
    }
}
