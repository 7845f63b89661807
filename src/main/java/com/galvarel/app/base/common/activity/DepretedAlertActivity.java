/*
 * Shows a blocking alert that the app has stopped, with a link fetched from UpdateApi, and on
 * confirm opens that link and exits the app. The caller passes a PkgInfo through startActivity.
 * initView shows the dialog at once and starts the fetch. A successful fetch stores the link and
 * rewrites the dialog message. Until a link is stored, each button press shows a toast and fetches
 * again. Back presses are ignored, so the dialog button is the only way forward.
 */
package com.galvarel.app.base.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.update.PkgInfo;
import com.galvarel.app.base.common.update.UpdateApi;
import com.galvarel.app.base.common.widget.dialog.DepretedAlertDialog;
import com.galvarel.app.baselib.R;

/**
 * 废弃后 启动容器
 */
public class DepretedAlertActivity extends BaseRefreshActivity {

    private UpdateApi api = new UpdateApi();

    private PkgInfo pkgInfo;

    private DepretedAlertDialog dialog;

    /**
     * Empty means no link has arrived yet. A button press on an empty value retries the fetch
     * instead of launching.
     */
    private String h5Url = "";

    /**
     * Returns silently if either argument is null. NEW_TASK lets a non-Activity context start this
     * screen.
     */
    public static void startActivity(Context context, PkgInfo pkgInfo) {
        if(context == null || pkgInfo == null) return;

        Intent intent = new Intent(context, DepretedAlertActivity.class);
        intent.putExtra(BaseCommonConstant.Android_Package_Info, pkgInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // A failure to lock the screen to portrait is printed and does not stop creation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_depreted_alert_layout;
    }

    @Override
    protected void initView() {
        // The dialog is shown before the link is known, and getH5Url's success callback fills in
        // its message later.
        dialog = new DepretedAlertDialog(this);
        dialog.show();

        dialog.setSureOrCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(h5Url)) {
                    ToastUtils.showLong(mContext.getString(R.string.net_error_please_try_a_moment));
                    getH5Url();
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(BaseCommonConstant.Android_Intent_Action_View);

                        Uri uri = Uri.parse(h5Url);
                        intent.setData(uri);

                        // The viewer is started before finish and exitApp, so the link opens even
                        // as this app shuts down.
                        startActivity(intent);
                        finish();

                        AppUtils.exitApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLong(mContext.getString(R.string.net_error_please_try_a_moment));
                        getH5Url();
                    }
                }
            }
        });

        getH5Url();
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

    /**
     * Left empty so the back key cannot close the alert.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The dialog is dismissed before super.finish so it does not stay attached to a closing
     * activity. overridePendingTransition(0, 0) removes the exit animation.
     */
    @Override
    public void finish() {
        onActivityFinish();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the dismissal for destroy paths that skip finish. The isShowing check makes a
        // second call do nothing.
        onActivityFinish();
    }

    private void onActivityFinish(){
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is bound to this activity. On success the data is stored even when empty, and
     * the message becomes app_had_stop + link + download_newest_version. On failure nothing
     * changes, so h5Url keeps its old value.
     */
    private void getH5Url() {
        api.getH5Url(new LifecycleCallback<String>(DepretedAlertActivity.this) {

            @Override
            public void onSuccess(String data) {
                h5Url = data;
                if(dialog != null && !TextUtils.isEmpty(data)) {
                    dialog.setMsg(mContext.getString(R.string.app_had_stop) + data +
                            mContext.getString(R.string.download_newest_version));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }
}
