// Stand-in for DKPlayer's decoding players (IjkPlayer, ExoMediaPlayer): no decoder. It accepts a
// source, reports prepared and rendering on the main thread, and keeps a play clock so position,
// pause, seek and looping behave as the video view expects. An empty source reports an error.
package com.dueeeke.videoplayer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

public class PlainPlayer extends AbstractPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private boolean mLooping;
    private long mPosition;
    private long mStartedAt;

    @Override
    public void initPlayer() {
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mPath = path;
    }

    @Override
    public void prepareAsync() {
        final String path = mPath;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayerEventListener == null) return;
                if (TextUtils.isEmpty(path)) {
                    mPlayerEventListener.onError();
                    return;
                }
                mPrepared = true;
                mPlayerEventListener.onPrepared();
            }
        });
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) return;
        mPlaying = true;
        mStartedAt = SystemClock.elapsedRealtime();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerEventListener != null && mPlaying)
                        mPlayerEventListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (!mPlaying) return;
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mPlaying = false;
        mRenderingStarted = false;
        mPosition = 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long time) {
        mPosition = time;
        mStartedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void release() {
        reset();
        mPlayerEventListener = null;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) return mPosition;
        return mPosition + SystemClock.elapsedRealtime() - mStartedAt;
    }

    /**
     * Without a decoder the length of the media is unknown, so it reads as a live stream (0).
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return mPrepared ? 100 : 0;
    }

    /**
     * The volume is ignored here, whereas the library's players pass it on to their decoder.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setLooping(boolean isLooping) {
        // The flag is only stored here and the play clock in getCurrentPosition never wraps,
        // whereas the library's players restart the media when it ends while looping is on.
        mLooping = isLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }
}
