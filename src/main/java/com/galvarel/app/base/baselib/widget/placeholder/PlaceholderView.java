/*
 * Full-screen placeholder on a skin-aware FrameLayout that inflates base_layout_place_holder and
 * starts GONE. showLoading starts an endless rotation on the loading image and shows the loading
 * container. showEmpty and showError optionally set a message and show their container. All three
 * go through performViewVisible, which records the state in errorType, makes the view visible and
 * shows exactly one container for a known flag. hideLoading stops the rotation and hides the whole
 * view, and subclasses can reuse the protected views, flags and performViewVisible.
 */
package com.galvarel.app.base.baselib.widget.placeholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.supportappcompat.widget.SkinCompatFrameLayout;
import com.galvarel.app.base.hook.HookedClickListenerProxy;
import com.galvarel.app.baselib.R;

/**
 * 全屏占位布局
 */
public class PlaceholderView extends SkinCompatFrameLayout {

    // 加载状态类型
    protected final int FLAG_LOADING = 0;
    /**
     * These are final with constant initializers, so they count as constants and can serve as case
     * labels in performViewVisible's switch.
     */
    protected final int FLAG_EMPTY = 1;
    protected final int FLAG_ERROR = 2;
    protected TextView errorTv;
    private ObjectAnimator animator;
    protected ImageView loadingIv;
    protected ImageView emptyIv;
    protected LinearLayout errorContainerLl;
    protected LinearLayout emptyContainerLl;
    protected LinearLayout loadingContainerLl;
    protected FrameLayout placeholderLayout;
    protected TextView retryTv;
    protected TextView emptyTv;

    /**
     * Starts as FLAG_LOADING, so isShowError() is false before any show call. hideLoading does not
     * reset it, so after showError followed by hideLoading, isShowError() still returns true.
     */
    protected int errorType = FLAG_LOADING;

    public PlaceholderView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, with null attrs and
        // defStyleAttr 0, so init runs exactly once per instance.
        this(context, null);
    }

    public PlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.base_layout_place_holder, this);
        placeholderLayout = findViewById(R.id.placeholderLayout);
        loadingIv = findViewById(R.id.iv_place_holder_loading);
        errorContainerLl = findViewById(R.id.ll_place_holder_error_container);
        emptyContainerLl = findViewById(R.id.ll_place_holder_empty_container);
        loadingContainerLl = findViewById(R.id.ll_place_holder_loading_container);
        errorTv = findViewById(R.id.tv_place_holder_error);
        retryTv = findViewById(R.id.tv_place_holder_retry);
        emptyTv = findViewById(R.id.tv_place_holder_empty);
        emptyIv = findViewById(R.id.iv_place_holder_empty);
    }

    public void setEmptyImage(@DrawableRes int resId) {
        if (null != emptyIv) {
            emptyIv.setImageResource(resId);
        }
    }


    public void showLoading() {
        // The rotation starts before the containers switch, and startRotateAnim cancels any
        // previous animator first, so repeated calls never stack rotations.
        startRotateAnim(loadingIv);
        performViewVisible(FLAG_LOADING);
    }

    /**
     * The rotation repeats forever, so it has to be cancelled here. The view is hidden whatever
     * state it was showing, including the empty and error states.
     */
    public void hideLoading() {
        if (loadingIv != null) {
            loadingIv.clearAnimation();
        }
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);
    }

    public void showEmpty(String msg) {
        // A null or empty msg keeps the text currently in emptyTv.
        if (!TextUtils.isEmpty(msg)) {
            emptyTv.setText(msg);
        }
        performViewVisible(FLAG_EMPTY);
    }

    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            errorTv.setText(msg);
        }
        performViewVisible(FLAG_ERROR);
    }

    public boolean isShowError() {
        return errorType == FLAG_ERROR;
    }

    public void setPageErrorRetryListener(View.OnClickListener onClickListener) {
        // The retry text is forced visible, and the listener is wrapped in a
        // HookedClickListenerProxy instead of being set directly.
        retryTv.setVisibility(VISIBLE);
        HookedClickListenerProxy hookedClickListenerProxy = new HookedClickListenerProxy(onClickListener);
        retryTv.setOnClickListener(hookedClickListenerProxy);
    }

    /**
     * 控制view可见性
     */
    protected void performViewVisible(int errorType) {
        // On every state change the loading image's background is re-read through
        // SkinCompatResources, so it follows the current skin.
        loadingIv.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.shape_mine_ffffff_181920_bg));
        // The value is stored before the switch. An unknown flag is still recorded and still makes
        // the view visible, but leaves every container as it was.
        this.errorType = errorType;
        setVisibility(VISIBLE);
        switch (errorType) {
            case FLAG_LOADING:
                if (loadingContainerLl != null) loadingContainerLl.setVisibility(VISIBLE);
                if (emptyContainerLl != null) emptyContainerLl.setVisibility(GONE);
                if (errorContainerLl != null) errorContainerLl.setVisibility(GONE);
                break;

            case FLAG_EMPTY:
                if (loadingContainerLl != null) loadingContainerLl.setVisibility(GONE);
                if (emptyContainerLl != null) emptyContainerLl.setVisibility(VISIBLE);
                if (errorContainerLl != null) errorContainerLl.setVisibility(GONE);
                break;

            case FLAG_ERROR:
                if (loadingContainerLl != null) loadingContainerLl.setVisibility(GONE);
                if (emptyContainerLl != null) emptyContainerLl.setVisibility(GONE);
                if (errorContainerLl != null) errorContainerLl.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setBgColor(@ColorInt int color) {
        if (placeholderLayout != null) {
            placeholderLayout.setBackgroundColor(color);
        }
    }

    public void setBgDraw(Drawable draw) {
        if (placeholderLayout != null) {
            placeholderLayout.setBackground(draw);
        }
    }

    public void setEmptyTvTextColor(@ColorInt int color) {
        if (emptyTv != null) {
            emptyTv.setTextColor(color);
        }
    }

    public void setEmptyTvTextSize(float size) {
        if (emptyTv != null) {
            // The size is taken in sp, so 14 means 14sp scaled by the user's font setting.
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    protected void startRotateAnim(ImageView img) {
        if (img == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Turns from 0 to 359 degrees once per 1000 ms with a linear interpolator, repeating
        // indefinitely until cancel() is called.
        animator = ObjectAnimator.ofFloat(img, "rotation", 0f, 359f).setDuration(1000);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setEmptyTvMarginTop(int dip2px) {
        if (emptyTv != null) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) emptyTv.getLayoutParams();
            // The offset is added to the existing topMargin, so calls accumulate: two calls with
            // 10 raise the margin by 20. The cast requires emptyTv's layout params to be
            // LinearLayout.LayoutParams.
            param.topMargin += dip2px;
            emptyTv.setLayoutParams(param);
        }
    }
}
