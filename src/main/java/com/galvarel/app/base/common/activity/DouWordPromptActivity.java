/*
 * Asks whether to enter a given anchor's live room and, if confirmed, requests that room through
 * LiveEventBus. The anchor id and name come as extras from start and are read in getIntentData.
 * The prompt is shown once, when the window first gains focus. Any dismissal of the prompt, after
 * confirm or otherwise, finishes this activity.
 */
package com.galvarel.app.base.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.dialog.PromptDialog;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * @Description im打开直播间提示
 */
public class DouWordPromptActivity extends BaseRefreshActivity {

    private String anchorId;
    private String anchorName;
    /**
     * Ensures the prompt is built at most once, even though window focus can be gained many times.
     */
    private boolean isLoadView = false;

    /**
     * The extra keys here must match the ones read in getIntentData.
     */
    public static void start(Activity activity, String anchorId, String anchorName) {
        Intent intent = new Intent(activity, DouWordPromptActivity.class);
        intent.putExtra("EXTRA_ANCHOR_ID", anchorId);
        intent.putExtra("EXTRA_ANCHOR_NAME", anchorName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dou_word_prompt;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = this.getIntent();
        // With no intent, both fields stay null and onWindowFocusChanged shows nothing.
        if (null == intent) {
            return;
        }
        this.anchorId = intent.getStringExtra("EXTRA_ANCHOR_ID");
        this.anchorName = intent.getStringExtra("EXTRA_ANCHOR_NAME");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View view) {
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set before the field check, so an empty id or name is never checked again.
        // In that case no dialog appears, and nothing here finishes the activity.
        if (!this.isLoadView && hasFocus) {
            this.isLoadView = true;
            if (TextUtils.isEmpty(this.anchorId) || TextUtils.isEmpty(this.anchorName)) {
                return;
            }
            this.showDouWordPromptDialog(this.anchorId, this.anchorName);
        }
    }

    private void showDouWordPromptDialog(String anchorId, String anchorName) {
        // The title is is_go + anchorName + live_room.
        String title = this.mContext.getString(R.string.is_go) + anchorName + this.mContext.getString(R.string.live_room);
        PromptDialog promptDialog = new PromptDialog().setTitle(title).setConfirmClickListener(() -> {
            LiveParams params = new LiveParams();
            params.setAnchorId(anchorId);
            params.setFlag(131072);
            // The confirm action only posts the request on this event bus key. The receiver must
            // listen on the same key and type.
            LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(params);
        });
        // Confirm and cancel both end in a dismiss, and either one closes this host activity.
        promptDialog.setOnDismissListener(this::finish);
        promptDialog.showDialog(this.getSupportFragmentManager());
    }
}
