/*
 * Builds the control components for a live anchor player screen. Each call creates new prepare,
 * error, live control, title, complete, gesture and danmu setting views on the given context. It
 * presets the title to a fixed text and returns all seven views in one array.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videocontroller.component.anchor.AnchorCompleteView;
import com.dueeeke.videocontroller.component.anchor.AnchorDanmuSettingView;
import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videocontroller.component.anchor.AnchorTitleView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * 组件构造类
 */
public class ComponentBuilder {

    public static IControlComponent[] anchorComponent(Context context) {
        MatchPrepareView mPrepareView = new MatchPrepareView(context);

        MatchErrorView mErrorView = new MatchErrorView(context);

        AnchorLiveControlView mLiveControlView = new AnchorLiveControlView(context);

        AnchorTitleView mTitleView = new AnchorTitleView(context);
        mTitleView.setTitle("西班牙对阵英格兰西班牙对阵英格兰西班牙对阵英格兰");

        AnchorCompleteView mCompleteView = new AnchorCompleteView(context);
        MatchGestureView mGestureView = new MatchGestureView(context);
        AnchorDanmuSettingView mDanmuSettingView = new AnchorDanmuSettingView(context);
        // A new array and new views are made on every call, so two players built from this method
        // never share a component instance.
        return new IControlComponent[]{mPrepareView, mErrorView, mLiveControlView, mTitleView, mCompleteView, mGestureView, mDanmuSettingView};
    }
}
