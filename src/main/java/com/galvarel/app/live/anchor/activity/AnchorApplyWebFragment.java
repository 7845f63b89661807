/*
 * Hosts a web page whose loading placeholder is raised 37dp from the bottom and whose page titles
 * are sent to the host activity over an event bus instead of being shown here. The bus channel
 * name includes the host activity's hash code. back() walks the web history first and only
 * finishes the host activity when there is nothing left to go back to.
 */
package com.galvarel.app.live.anchor.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseWebFragment;
import com.galvarel.app.live.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * @Package:主播申请
 * @ClassPath: com.galvarel.app.live.anchor.activity.AnchorApplyWebFragment
 */
public class AnchorApplyWebFragment extends BaseWebFragment {

    @Override
    protected void initView() {
        super.initView();
        //调整占位视图 loading位置
        try {
            // Any failure here, such as the container view being absent, is caught and logged, so
            // the placeholder keeps its default position. The margin is changed only when the
            // container sits in a FrameLayout.
            View llPlaceHolder = placeholderView.findViewById(R.id.ll_place_holder_loading_container);
            ViewGroup.LayoutParams layoutParams = llPlaceHolder.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).bottomMargin = (int) AppUtils.getDimension(R.dimen.dp_37);
                llPlaceHolder.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setPageTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            // The channel name includes this activity instance's hash code, so each host activity
            // has its own channel, and a subscriber must build the same key to receive the title.
            LiveEventBus.get("KEY_LIVE_APPLY_TITLE__x" + activity.hashCode(), String.class)
                    .post(title);
        }
    }

    @Override
    protected boolean isProgressBarLoading() {
        return false;
    }

    public void back() {
        // If the fragment is detached, getActivity() returns null and nothing happens.
        if (baseWebView != null && baseWebView.canGoBack()) {
            baseWebView.goBack();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
