/*
 * Process-wide singleton that passes a network up/down flag to every registered listener, in
 * registration order, through postNotify.
 */
package com.galvarel.app.base.manager;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {

    private List<OnNetworkChangeListener> listenerList = new ArrayList<>();
    private static NetworkManager instance = null;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        // Created lazily on the first call; the lock is only taken while instance is still null.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public void registerListener(OnNetworkChangeListener chatRoomStatusListener) {
        if (listenerList != null) {
            // There is no duplicate check, so a listener added twice is notified twice, and each
            // remove drops one occurrence.
            listenerList.add(chatRoomStatusListener);
        }
    }

    public void unRegisterListener(OnNetworkChangeListener chatRoomStatusListener) {
        if (listenerList!= null) {
            listenerList.remove(chatRoomStatusListener);
        }
    }

    public void postNotify(boolean networkStatus) {
        if (listenerList != null) {
            // Listeners must not register or unregister from inside onNetworkChange, because the
            // for-each iterator over the live list would throw ConcurrentModificationException.
            for (OnNetworkChangeListener listener : listenerList) {
                listener.onNetworkChange(networkStatus);
            }
        }
    }

    public interface OnNetworkChangeListener {
        void onNetworkChange(boolean networkStatus);
    }
}
