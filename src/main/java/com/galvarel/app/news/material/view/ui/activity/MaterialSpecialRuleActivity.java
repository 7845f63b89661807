/*
 * Shows a portrait-only rule page whose content starts below the title area and closes from its
 * close icon. lunch starts it from either a Fragment or an Activity, and initView pushes the root
 * view down by the title and status bar heights.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtil;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.news.R;

public class MaterialSpecialRuleActivity extends SystemBarActivity {
    /**
     * A null owner, or one that is neither a Fragment nor an Activity, starts nothing; a Fragment
     * starts the page through its own startActivity, with its host activity as the intent context.
     */
    public static void lunch(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) return;
        if (lifecycleOwner instanceof Fragment) {
            Intent intent = new Intent(((Fragment) lifecycleOwner).getActivity(), MaterialSpecialRuleActivity.class);
            ((Fragment) lifecycleOwner).startActivity(intent);
        } else if (lifecycleOwner instanceof Activity) {
            Intent intent = new Intent((Activity) lifecycleOwner, MaterialSpecialRuleActivity.class);
            ((Activity) lifecycleOwner).startActivity(intent);
        }
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Locks the orientation before the content is set; on failure the stack trace is printed
        // and the screen keeps its default orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_materil_special_auth_rule;
    }


    @Override
    protected void initView() {

        try {
            int titleHeight = ScreenUtils.dp2PxInt(getContext(), 44.0F);
            int statusBarHeight = StatusBarUtil.getStatusHeight(this);
            View root = findView(R.id.root_view);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
            // The top margin is the 44dp title height plus the status bar height, for example
            // 132px + 72px = 204px at 3x density with a 72px status bar; if the root's params are
            // not FrameLayout params, the cast throws and the margin stays as it was.
            lp.topMargin = titleHeight + statusBarHeight;
            root.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.ivClose).setOnClickListener(v -> {
            finish();
        });
    }


    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

}
