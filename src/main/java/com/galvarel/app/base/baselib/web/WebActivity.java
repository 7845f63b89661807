/*
 * Opens a web page screen. Every public start overload funnels into one private start, which packs
 * the url, title, flags, bridge code and right-hand text into intent extras. getIntentData copies
 * those extras into a bundle, initView hands the bundle to a single PageFragment in flContainer,
 * and back presses are forwarded to that fragment.
 */
package com.galvarel.app.base.baselib.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.baselib.R;

/**
 * The in-app browser: one {@link WebNavFragment2} page with the title bar. The int passed to
 * start selects the page's JavaScript bridge: 1 to 7 are the bridges 201 to 207 of
 * WebNavFragment2, 0 or less means none.
 */
public class WebActivity extends SystemBarActivity {

    /**
     * PageFragment.getRightText reads this extra back with the same constant, so both sides stay
     * in step.
     */
    private static final String KEY_RIGHT_TEXT = "KEY_WEB_RIGHT_TEXT";

    private Bundle args;

    public static void start(Context context, String url, String title, boolean showTitleBar, int type) {
        start(context, url, title, showTitleBar, false, type, "");
    }

    public static void start(Context context, String url, String title, boolean showTitleBar, boolean showCloseImage, int type) {
        start(context, url, title, showTitleBar, showCloseImage, type, "");
    }

    /** rightText is shown at the right of the title bar and closes the page when tapped. */
    public static void start(Context context, String url, String title, boolean showTitleBar, int type, String rightText) {
        start(context, url, title, showTitleBar, false, type, rightText);
    }

    private static void start(Context context, String url, String title, boolean showTitleBar,
                              boolean showCloseImage, int type, String rightText) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", title);
        intent.putExtra("KEY_WEB_SHOW_BACK", showTitleBar);
        intent.putExtra("KEY_WEB_Show_Right_Image", showCloseImage);
        // Turns the caller's type into the fragment's bridge code: 3 becomes 203, and 0 or a
        // negative value is stored as -1.
        intent.putExtra("KEY_WEB_JS_TYPE", type > 0 ? 200 + type : -1);
        intent.putExtra(KEY_RIGHT_TEXT, rightText);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_web;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // A missing intent or missing extras yields an empty bundle rather than null, so the
        // fragment always gets arguments.
        args = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
    }

    @Override
    protected void initView() {
        // After a configuration change the fragment manager restores the old page, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.flContainer) == null) {
            PageFragment fragment = new PageFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back goes to the page's back() first; the default behaviour applies only when the
        // container holds something else.
        if (getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof PageFragment) {
            ((PageFragment) getSupportFragmentManager().findFragmentById(R.id.flContainer)).back();
        } else {
            super.onBackPressed();
        }
    }

    /** The page of this screen; its right-hand text closes the screen. */
    public static class PageFragment extends WebNavFragment2 {

        @Override
        protected String getRightText() {
            // Falls back to an empty string when there are no arguments or no such key.
            return getArguments() == null ? "" : getArguments().getString(KEY_RIGHT_TEXT, "");
        }

        @Override
        protected void rightClick() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
