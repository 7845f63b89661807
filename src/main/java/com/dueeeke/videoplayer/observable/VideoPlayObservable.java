/*
 * Keeps one process-wide observer list in a static Android Observable; register and unregister add
 * and remove entries, and onStartPlay passes the started view to each registered observer.
 */
package com.dueeeke.videoplayer.observable;

import android.database.Observable;

public class VideoPlayObservable {

    private static PlayObservable observable = new PlayObservable();

    public static void register(VideoObserver o) {
        if (o == null) return;
        // Android's Observable throws on an observer that is already registered; the catch logs it
        // and leaves the list unchanged.
        try {
            observable.registerObserver(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(VideoObserver o)
    {
        if (o == null) return;
        // Throws when the observer was never registered; caught and logged.
        try {
            observable.unregisterObserver(o);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    public static PlayObservable getObservable()
    {
        return observable;
    }

    public static class PlayObservable<T> extends Observable<VideoObserver<T>>{

        public void onStartPlay(T videoView) {
            // Locks the same list that registration changes, so the loop does not see a concurrent
            // add or remove.
            synchronized(mObservers) {
                try{
                    // Walks from the end, newest registration first; an exception from one
                    // observer ends the loop for those after it.
                    for(int i = mObservers.size() - 1; i >= 0; i--)
                    {
                        mObservers.get(i).onStart(videoView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
