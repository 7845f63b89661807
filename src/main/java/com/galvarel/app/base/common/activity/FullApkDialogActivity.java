/*
 * Hosts the tip dialog shown after a patch update finishes, with a transparent status bar so only
 * the dialog shows. Cancel closes the dialog and the activity, then has ChannelApkManager record
 * the time. Confirm closes the dialog, shows a restart toast and asks ChannelApkManager to restart
 * the app.
 */
package com.galvarel.app.base.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.config.api.ChannelApkManager;
import com.galvarel.app.base.config.ui.MajorVersionTipDialog;
import com.galvarel.app.baselib.R;

/**
 * 补丁更新完成 弹窗 Activity
 */
public class FullApkDialogActivity extends BaseRefreshActivity {

    private MajorVersionTipDialog tipDialog;

    /**
     * Requires an Activity, so no NEW_TASK flag is set. A null context does nothing.
     */
    public static void startActivity(Activity context) {
        if(context == null) return;

        Intent intent = new Intent(context, FullApkDialogActivity.class);
        context.startActivity(intent);
    }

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
    public int getLayoutId() {
        return R.layout.activity_full_apk_dialog_layout;
    }

    @Override
    protected void initView() {
        tipDialog = new MajorVersionTipDialog(this);
        tipDialog.setSureOrCancelListener(new MajorVersionTipDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                tipDialog.dismiss();

                // finish only schedules the close, so recordTime still runs after it.
                finish();

                // 记录时间
                ChannelApkManager.getInstance().recordTime();
            }

            @Override
            public void sure() {
                tipDialog.dismiss();

                ToastUtils.showToast(mContext.getString(R.string.app_will_restart));

                // This activity does not call finish here and leaves the restart to
                // ChannelApkManager.
                ChannelApkManager.getInstance().restartApp();
            }
        });
        tipDialog.show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Covers destroy paths where neither button was pressed, such as a system-initiated
        // destroy.
        if(tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }
}
