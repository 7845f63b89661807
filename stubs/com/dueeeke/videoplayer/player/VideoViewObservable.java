// Stand-in for DKPlayer (com.dueeeke.videoplayer): the per-player observable that control
// components register with to hear of mute and definition changes.
package com.dueeeke.videoplayer.player;

import android.database.Observable;

import com.dueeeke.videoplayer.observable.VideoObserver;

public class VideoViewObservable extends Observable<VideoObserver> {

    public void onMute(boolean isMute) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onMute(isMute);
            }
        }
    }

    public void onDefinitionChange(String definition) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onDefinitionChange(definition);
            }
        }
    }
}
