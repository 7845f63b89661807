/*
 * Top title bar with a back button and a scrolling title, shown and hidden by the player
 * controller through the IControlComponent callbacks. Each constructor inflates the layout, starts
 * the bar GONE and wires the back button. In full screen, back requests portrait and leaves full
 * screen; otherwise it calls the listener from setOnBackListener or finishes the Activity.
 * onPlayStateChanged records the state in mPlayState, which hide reads to keep the bar up while
 * preparing or buffering. setPortratHintBack decides whether onPlayerStateChanged hides the back
 * button outside full screen, and attach must come before a back press or a player state change,
 * since both use mControlWrapper.
 */
package com.dueeeke.videocontroller.component.news;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 顶部标题栏
 */
public class NewsTitleView extends FrameLayout implements IControlComponent {

    protected MarqueeTextView mTitle;
    /**
     * Called instead of finishing the Activity when back is pressed outside full screen; when
     * null, the Activity is finished.
     */
    protected View.OnClickListener backListener;
    private ControlWrapper mControlWrapper;
    private LinearLayout mTitleContainer;
    /**
     * Holds the last value passed to onPlayStateChanged; it is 0 until the first call.
     */
    private int mPlayState;
    protected ImageView back;

    /**
     * Set through setPortratHintBack, and it takes effect only at the next onPlayerStateChanged
     * call.
     */
    private boolean isPortratHintBack; // 非全屏模式是否隐藏返回按钮

    public NewsTitleView(@NonNull Context context) {
        super(context);
        // The bar starts hidden; show and onPlayStateChanged make it visible later.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.news_title_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no Activity is found for this view's Context, the click does nothing.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // Full screen takes priority: the orientation is forced back to portrait before
                // leaving full screen, and neither backListener nor finish runs in that case.
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else if (activity != null) {
                    if (backListener != null) {
                        backListener.onClick(v);
                    } else {
                        activity.finish();
                    }
                }
            }
        });
        mTitle = findViewById(R.id.title);

    }

    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.news_title_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else if (activity != null) {
                    if (backListener != null) {
                        backListener.onClick(v);
                    } else {
                        activity.finish();
                    }
                }
            }
        });
        mTitle = findViewById(R.id.title);
    }

    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.news_title_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else if (activity != null) {
                    if (backListener != null) {
                        backListener.onClick(v);
                    } else {
                        activity.finish();
                    }
                }
            }
        });
        mTitle = findViewById(R.id.title);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Only touches the title view, so it can be called before attach.
        mTitle.setText(title);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation showAnim) {
        // Acts only when the bar is GONE, so a bar that is already visible does not replay the
        // show animation.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) {
                startAnimation(showAnim);
            }
        }
    }

    @Override
    public void hide(Animation hideAnim) {
        if (getVisibility() == VISIBLE) {
            if (hideAnim != null) {
                // 准备中或缓冲中时保持显示
                if (mPlayState == 6
                        || mPlayState == 1) {
                    bringToFront();
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                // The animation starts in both branches, after visibility is set, so in states 1
                // and 6 it plays while the bar stays VISIBLE.
                startAnimation(hideAnim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        // Error and completion also bring the bar to the front, while idle, prepared and stopped
        // only make it visible. States not listed leave it as it is; for example, state 3 does not
        // hide it.
        switch (playState) {
            case -1: // 出错
            case 5: // 播放完成
                setVisibility(VISIBLE);
                bringToFront();
                break;
            case 0: // 空闲
            case 2: // 准备完成
            case 8: // 中止播放
                setVisibility(VISIBLE);
                break;
            case 1: // 准备中
            case 6: // 缓冲中
                bringToFront();
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Visibility is raised only when the controller is showing; this method never hides the
        // bar itself.
        if (mControlWrapper.isShowing()) setVisibility(VISIBLE);

        // With the flag set, back is INVISIBLE rather than GONE outside full screen, so it still
        // takes up its space in the layout.
        if (isPortratHintBack) {
            switch (playerState) {
                case 11:
                    //全屏
                    back.setVisibility(VISIBLE);
                    mTitle.setNeedFocus(true);
                    break;
                default:
                    back.setVisibility(INVISIBLE);
                    mTitle.setNeedFocus(true);
                    break;
            }
        } else {
            back.setVisibility(VISIBLE);
            mTitle.setNeedFocus(true);
        }


    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {


        // Locking hides the whole bar, back button included. Unlocking shows it again even if the
        // controller is not showing.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void adjustView(int orientation, int space) {

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitleContainer.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Both landscape directions put the same dp_26 dimension on the left and right,
            // converted to pixels by getDimension and truncated to int. The space argument is not
            // used here, unlike in NewsSimpleModeView.
            int padding = (int) this.getResources().getDimension(R.dimen.dp_26);
            mTitleContainer.setPadding(padding, 0, padding, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int padding = (int) this.getResources().getDimension(R.dimen.dp_26);
            mTitleContainer.setPadding(padding, 0, padding, 0);
        }

    }

    /**
     * Replaces the default finish() for back presses outside full screen; passing null restores
     * it.
     */
    public void setOnBackListener(OnClickListener listener) {
        this.backListener = listener;
    }


    /**
     * Only stores the flag; the back button changes at the next onPlayerStateChanged call.
     */
    public void setPortratHintBack(boolean portratHintBack) {
        isPortratHintBack = portratHintBack;
    }
}
