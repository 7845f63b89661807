/*
 * Stacks the four lucky-package panels in one FrameLayout and hands them out through getters, so
 * callers wire listeners and switch visibility on each panel directly. The panels are added in the
 * order home, edit, list, pay, so where they overlap a later panel draws above an earlier one.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LuckyPkgView extends FrameLayout {


    private LuckyPkgHomeView luckyPkgHomeView;
    private LuckyPkgEditView luckyPkgEditView;
    private LuckyPkgListView luckyPkgListView;
    private LuckyPkgPayView luckyPkgPayView;


    public LuckyPkgView(@NonNull Context context) {
        super(context);
        // Every constructor builds the panels, so the view is complete whether it is created in
        // code or inflated from XML.
        initView(context);
    }

    public LuckyPkgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LuckyPkgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        luckyPkgHomeView = new LuckyPkgHomeView(context);
        // Each panel gets its own wrap-content layout params. In a FrameLayout without a gravity,
        // they all sit at the top-start corner.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(luckyPkgHomeView, layoutParams);

        luckyPkgEditView = new LuckyPkgEditView(context);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(luckyPkgEditView, layoutParams1);

        luckyPkgListView = new LuckyPkgListView(context);
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(luckyPkgListView, layoutParams2);

        luckyPkgPayView = new LuckyPkgPayView(context);
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(luckyPkgPayView, layoutParams3);
    }

    public LuckyPkgHomeView getLuckyPkgHomeView() {
        return luckyPkgHomeView;
    }

    public LuckyPkgEditView getLuckyPkgEditView() {
        return luckyPkgEditView;
    }

    public LuckyPkgListView getLuckyPkgListView() {
        return luckyPkgListView;
    }

    public LuckyPkgPayView getLuckyPkgPayView() {
        return luckyPkgPayView;
    }
}
