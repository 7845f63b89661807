/*
 * Process-wide relay for screen state: broadcast receivers call the post methods, and each
 * registered OnScreenChangeListener is called synchronously on the caller's thread, in
 * registration order.
 */
package com.galvarel.app.base.manager;

import java.util.ArrayList;
import java.util.List;

public class ScreenManager {
    private static ScreenManager instance;
    /**
     * Duplicates are allowed: a listener registered twice is called twice, and one
     * unRegisterListener call removes only one entry.
     */
    private List<OnScreenChangeListener> listenerList = new ArrayList<>();

    /**
     * Created lazily on first call; every caller after that shares the same listener list.
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            synchronized (ScreenManager.class) {
                if (instance == null) {
                    instance = new ScreenManager();
                }
            }
        }
        return instance;
    }

    private ScreenManager() {
    }

    public void registerListener(OnScreenChangeListener listener) {
        if (listenerList != null) {
            listenerList.add(listener);
        }
    }

    public void unRegisterListener(OnScreenChangeListener listener) {
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    public void postScreenOn() {
        if (listenerList != null) {
            for (OnScreenChangeListener listener : listenerList) {
                listener.onScreenOn();
            }
        }
    }


    public void postScreenOff() {
        if (listenerList != null) {
            for (OnScreenChangeListener listener : listenerList) {
                listener.onScreenOff();
            }
        }
    }


    public void postUserPresent() {
        if (listenerList != null) {
            for (OnScreenChangeListener listener : listenerList) {
                listener.userPresent();
            }
        }
    }


    public interface OnScreenChangeListener {
        void onScreenOn();

        void onScreenOff();

        void userPresent();
    }


}
