/*
 * Base class for playback callbacks whose methods do nothing, so subclasses override only the
 * events they need.
 */
package com.dueeeke.videoplayer.observable;

public class VideoObserver<T> {

    public void onStart(T dkVideoView){}

    public void onDefinitionChange(String definition){}

    public void onMute(boolean isMute){}
}
