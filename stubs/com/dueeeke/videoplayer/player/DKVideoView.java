// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer.player): a FrameLayout that runs a
// player through the play states, tells its controller and listeners of each state change, and
// moves itself into the activity's content view for full screen. The player behind it comes from
// a PlayerFactory (the plain stand-in player unless one is set).
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DKVideoView<P extends AbstractPlayer> extends FrameLayout
        implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    protected P mMediaPlayer;
    protected PlayerFactory<P> mPlayerFactory;
    @Nullable
    protected BaseVideoController mVideoController;

    protected FrameLayout mPlayerContainer;
    protected ImageView mVideoBgView;
    protected FrameLayout mDanmuContainer;
    protected FrameLayout maskContainer;
    protected FrameLayout controllerContainer;

    protected final VideoViewObservable observable = new VideoViewObservable();

    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected String mDefinitionName;
    protected long mCurrentPosition;
    protected int[] mVideoSize = {0, 0};
    protected boolean mIsMute;
    protected boolean mIsLooping;

    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;

    protected List<OnStateChangeListener> mOnStateChangeListeners;

    public DKVideoView(@NonNull Context context) {
        this(context, null);
    }

    public DKVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        mVideoBgView = new ImageView(getContext());
        mVideoBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mDanmuContainer = new FrameLayout(getContext());
        maskContainer = new FrameLayout(getContext());
        controllerContainer = new FrameLayout(getContext());
        mPlayerContainer.addView(mVideoBgView, matchParent());
        mPlayerContainer.addView(mDanmuContainer, matchParent());
        mPlayerContainer.addView(maskContainer, matchParent());
        mPlayerContainer.addView(controllerContainer, matchParent());
        addView(mPlayerContainer, matchParent());
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setPlayerFactory(PlayerFactory<P> playerFactory) {
        mPlayerFactory = playerFactory;
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public String getmUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setDefinitionName(String definitionName) {
        mDefinitionName = definitionName;
        observable.onDefinitionChange(definitionName);
    }

    public String getDefinitionName() {
        return mDefinitionName;
    }

    public ImageView getVideoBgView() {
        return mVideoBgView;
    }

    /**
     * Playback starts at this position the next time the player is prepared.
     */
    public void skipPositionWhenPlay(long position) {
        mCurrentPosition = position;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /**
     * From idle (or an aborted start) this builds the player and prepares it; in a playback state
     * it resumes. Every start is announced to the process-wide observable, so a floating player
     * elsewhere can close.
     */
    @Override
    public void start() {
        boolean isStarted = false;
        if (isInIdleState() || mCurrentPlayState == STATE_START_ABORT) {
            isStarted = startPlay();
        } else if (isInPlaybackState()) {
            startInPlaybackState();
            isStarted = true;
        }
        if (isStarted) {
            mPlayerContainer.setKeepScreenOn(true);
            VideoPlayObservable.getObservable().onStartPlay(this);
        }
    }

    /**
     * Always returns true and never sets STATE_START_ABORT, unlike DKPlayer's VideoView, whose
     * startPlay can abort after a mobile network warning and also sets up audio focus, restores
     * saved progress and adds a render view before preparing.
     */
    protected boolean startPlay() {
        initPlayer();
        startPrepare(false);
        return true;
    }

    @SuppressWarnings("unchecked")
    protected void initPlayer() {
        PlayerFactory<P> factory = mPlayerFactory;
        if (factory == null) {
            factory = DKVideoViewManager.getConfig().mPlayerFactory;
        }
        if (factory == null) {
            mMediaPlayer = (P) new PlainPlayer();
        } else {
            mMediaPlayer = factory.createPlayer(getContext());
        }
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setLooping(mIsLooping);
        float volume = mIsMute ? 0.0f : 1.0f;
        mMediaPlayer.setVolume(volume, volume);
    }

    protected void startPrepare(boolean reset) {
        if (reset) {
            mMediaPlayer.reset();
            mMediaPlayer.setLooping(mIsLooping);
        }
        mMediaPlayer.setDataSource(mUrl, mHeaders);
        mMediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
        setPlayerState(isFullScreen() ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }

    protected void startInPlaybackState() {
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            mPlayerContainer.setKeepScreenOn(false);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            mPlayerContainer.setKeepScreenOn(true);
        }
    }

    public void release() {
        if (!isInIdleState()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mPlayerContainer.setKeepScreenOn(false);
            mCurrentPosition = 0;
            setPlayState(STATE_IDLE);
        }
    }

    @Override
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        if (mMediaPlayer == null) {
            initPlayer();
        }
        startPrepare(true);
        mPlayerContainer.setKeepScreenOn(true);
    }

    protected boolean isInIdleState() {
        return mCurrentPlayState == STATE_IDLE;
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            return mCurrentPosition;
        }
        return 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mMediaPlayer != null) {
            float volume = isMute ? 0.0f : 1.0f;
            mMediaPlayer.setVolume(volume, volume);
        }
        observable.onMute(isMute);
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public int[] getVideoSize() {
        return mVideoSize;
    }

    // ---- player events ----

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            seekTo(mCurrentPosition);
        }
        mMediaPlayer.start();
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case AbstractPlayer.MEDIA_INFO_BUFFERING_START:
                setPlayState(STATE_BUFFERING);
                break;
            case AbstractPlayer.MEDIA_INFO_BUFFERING_END:
                setPlayState(STATE_BUFFERED);
                break;
            case AbstractPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setPlayState(STATE_PLAYING);
                mPlayerContainer.setKeepScreenOn(true);
                break;
        }
    }

    @Override
    public void onError() {
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Only the size is stored here, and no render view is sized, unlike DKPlayer's VideoView,
        // which passes the new size on to its render view.
        mVideoSize[0] = videoWidth;
        mVideoSize[1] = videoHeight;
    }

    // ---- controller and state ----

    public void setVideoController(@Nullable BaseVideoController mediaController) {
        controllerContainer.removeView(mVideoController);
        mVideoController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this, observable, null);
            controllerContainer.addView(mVideoController, matchParent());
        }
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
                if (l != null) {
                    l.onPlayStateChanged(playState);
                }
            }
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
                if (l != null) {
                    l.onPlayerStateChanged(playerState);
                }
            }
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public void addOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        }
        mOnStateChangeListeners.add(listener);
    }

    public void removeOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.remove(listener);
        }
    }

    /**
     * Replaces every listener added before with this one.
     */
    public void setOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        } else {
            mOnStateChangeListeners.clear();
        }
        mOnStateChangeListeners.add(listener);
    }

    // ---- full screen ----

    /**
     * The player container leaves this view for the activity's content view, which it then fills.
     */
    @Override
    public void startFullScreen() {
        if (mIsFullScreen) return;
        // The container goes into the content view and the system bars stay shown, unlike
        // DKPlayer's VideoView, which uses the decor view and hides the system bars.
        ViewGroup contentView = getContentView();
        if (contentView == null) return;
        mIsFullScreen = true;
        removeView(mPlayerContainer);
        contentView.addView(mPlayerContainer, matchParent());
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        if (!mIsFullScreen) return;
        ViewGroup contentView = getContentView();
        if (contentView == null) return;
        mIsFullScreen = false;
        contentView.removeView(mPlayerContainer);
        addView(mPlayerContainer, matchParent());
        setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    protected ViewGroup getContentView() {
        Activity activity = PlayerUtils.scanForActivity(mVideoController != null ? mVideoController.getContext() : getContext());
        if (activity == null) return null;
        return activity.findViewById(android.R.id.content);
    }

    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    public interface OnStateChangeListener {

        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
