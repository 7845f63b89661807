/*
 * Header view for SmartRefreshLayout that follows the refresh states: entering Refreshing starts a
 * new frame animation in a centred image, while None, RefreshFinish and onFinish release it. The
 * one frameAnimation field holds the running animation, and stopAnimation runs before each start,
 * so the header keeps at most one reference.
 */
package com.galvarel.app.base.baselib.base.recycler.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvarel.app.base.baselib.utils.FrameAnimation;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Pull-down header of the app: plays the common_refresh frame animation while refreshing. */
public class CommonRefreshHeader extends FrameLayout implements RefreshHeader {
    private final ImageView imageView;
    private FrameAnimation frameAnimation;

    public CommonRefreshHeader(Context context) {
        super(context);
        // The image is a 40dp square, with a quarter of its size as top and bottom padding; at
        // density 2 that is 80 px with 20 px padding.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int padding = size / 4;
        setPadding(0, padding, 0, padding);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            // Releases any animation still held before loading a new one, so a repeated Refreshing
            // state does not drop an unreleased reference.
            stopAnimation();
            frameAnimation = ImgLoadUtil.loadCommonFrameAnimation(getContext(), imageView);
        } else if (newState == RefreshState.None || newState == RefreshState.RefreshFinish) {
            stopAnimation();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        // The returned value is the delay in milliseconds that SmartRefreshLayout waits before it
        // collapses the header.
        return 300;
    }

    private void stopAnimation() {
        // The null check lets both the state changes and onFinish call this; a second call finds
        // the field null and does nothing.
        if (frameAnimation != null) {
            frameAnimation.release();
            frameAnimation = null;
        }
    }
}
