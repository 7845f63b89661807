/*
 * Process-wide, lazily created list of listeners, each notified in registration order whenever
 * changeToFront is called.
 */
package com.galvarel.app.base.common.manager;

import java.util.ArrayList;
import java.util.List;

public class FrontBackManager {

    public static FrontBackManager instance;

    private List<OnFrontBackListener> listenerList = new ArrayList<>();

    private FrontBackManager() {

    }

    public static FrontBackManager getInstance() {
        if (instance == null) {
            synchronized (FrontBackManager.class) {
                if (instance == null) {
                    instance = new FrontBackManager();
                }
            }
        }
        return instance;
    }

    public void registerListener(OnFrontBackListener listener) {

        if (listenerList == null || listener == null) return;
        // No duplicate check: a listener added twice is notified twice and needs two unregister
        // calls.
        listenerList.add(listener);
    }

    public void unregisterListener(OnFrontBackListener listener) {
        if (listenerList == null || listener == null) return;
        listenerList.remove(listener);
    }

    public void changeToFront() {
        if (listenerList == null) return;

        // Registering or unregistering from inside onFront changes the list mid-iteration, which
        // ArrayList's iterator normally rejects with ConcurrentModificationException.
        for (OnFrontBackListener listener : listenerList) {
            listener.onFront();
        }
    }

    public void clear() {

        if (listenerList != null) {
            listenerList.clear();
            // Once nulled, every later register, unregister and changeToFront call does nothing
            // for as long as the singleton lives.
            listenerList = null;
        }
    }


    public interface OnFrontBackListener {

        void onFront();

    }
}
