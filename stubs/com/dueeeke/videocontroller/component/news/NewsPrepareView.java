// Stand-in for the news player's cover view built on DKPlayer
// (com.dueeeke.videocontroller.component.news): the standard cover, whose image the caller loads
// through a callback. In the controller's simple portrait mode it stays over the playing video as
// a clear layer, and a tap on it goes to the simple-mode listener instead of the player.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsPrepareView extends PrepareView {

    private String mThumbURL;
    private OnLoadThumbCallback mLoadThumbCallback;
    private OnClickPlayListener mClickPlayListener;
    private OnClickListener mSimpleModeClickListener;

    public NewsPrepareView(@NonNull Context context) {
        super(context);
    }

    public NewsPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A tap starts playback (telling the play listener first), or in simple mode goes to the
     * simple-mode listener.
     */
    @Override
    public void setClickStart() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSimpleMode() && mSimpleModeClickListener != null) {
                    mSimpleModeClickListener.onClick(v);
                    return;
                }
                if (mClickPlayListener != null) {
                    mClickPlayListener.onClickPlay(mThumb, mThumbURL);
                }
                if (mControlWrapper != null) {
                    mControlWrapper.start();
                }
            }
        });
    }

    public void setThumbURL(String thumbURL) {
        mThumbURL = thumbURL;
        loadThumb();
    }

    public void setOnLoadThumbCallback(OnLoadThumbCallback callback) {
        mLoadThumbCallback = callback;
        loadThumb();
    }

    private void loadThumb() {
        if (mLoadThumbCallback != null && mThumbURL != null) {
            mLoadThumbCallback.onLoadThumb(mThumb, mThumbURL);
        }
    }

    public void setOnClickPlayListener(OnClickPlayListener listener) {
        mClickPlayListener = listener;
    }

    public void setOnSimpleModeClickListener(OnClickListener listener) {
        mSimpleModeClickListener = listener;
    }

    private boolean isSimpleMode() {
        if (mControlWrapper == null || mControlWrapper.isFullScreen()) return false;
        Boolean simple = mControlWrapper.getData(NewsVideoController.KEY_SIMPLE_PORTRAIT_MODE, Boolean.class);
        return simple != null && simple;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        boolean playing = playState == DKVideoView.STATE_PLAYING || playState == DKVideoView.STATE_PAUSED
                || playState == DKVideoView.STATE_BUFFERING || playState == DKVideoView.STATE_BUFFERED;
        if (playing && isSimpleMode()) {
            setVisibility(VISIBLE);
            setBackgroundColor(Color.TRANSPARENT);
            mThumb.setVisibility(GONE);
            mStartPlay.setVisibility(GONE);
            mLoading.setVisibility(GONE);
        } else {
            setBackgroundColor(Color.BLACK);
            mThumb.setVisibility(VISIBLE);
        }
    }

    public interface OnLoadThumbCallback {
        void onLoadThumb(ImageView imageView, String url);
    }

    public interface OnClickPlayListener {
        void onClickPlay(ImageView imageView, String thumbURL);
    }
}
