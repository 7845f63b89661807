/*
 * Shows an app-update prompt on a portrait screen with no transition animation, and any context
 * can launch it. The package comes from the launch intent or, failing that, from UpdateManager's
 * downloading package; if neither is a PkgInfo, the screen finishes. The first dialog offers
 * install when a saved APK exists, or otherwise opens a progress dialog that foregroudCallback
 * feeds. In a forced update, back and cancel never close the screen. Every exit runs
 * onActivityFinish, which detaches foregroudCallback and dismisses the dialogs.
 */
package com.galvarel.app.base.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.update.PkgInfo;
import com.galvarel.app.base.common.update.UpdateManager;
import com.galvarel.app.base.common.widget.dialog.UpdateDialog;
import com.galvarel.app.base.common.widget.dialog.UpdateProgressDialog;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Progress;

/**
 * @description APP更新页面
 */
public class UpdateActivity extends BaseRefreshActivity {


    private UpdateDialog dialog;
    private UpdateProgressDialog progressDialog;
    private List<LifecycleDownloadCallback<String>> callbackList;

    private PkgInfo pkgInfo;
    private boolean isForceUpdate;
    private int from;//更新弹出来源


    /**
     * Does nothing when context or pkgInfo is null. FLAG_ACTIVITY_NEW_TASK is required by Android
     * when starting an activity from a non-activity context. The extra keys must match the ones
     * getIntentData reads.
     */
    public static void startActivity(Context context, PkgInfo pkgInfo, boolean isForceUpdate, int from) {
        if (context == null || pkgInfo == null) {
            return;
        }

        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("isForceUpdate", isForceUpdate);
        intent.putExtra("pkgInfo", pkgInfo);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();

        try {
            // 上下布局
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Object object = intent.getSerializableExtra("pkgInfo");
        isForceUpdate = intent.getBooleanExtra("isForceUpdate", false);
        from = intent.getIntExtra("from", 0);

        // Covers a launch without a pkgInfo extra by falling back to the package UpdateManager
        // reports as downloading.
        if (object == null) {
            object = UpdateManager.getInstance().getDownloadingPkgInfo();
        }
        // The instanceof check also rejects null, so pkgInfo stays null only on a path that has
        // already called finish.
        if (object == null || !(object instanceof PkgInfo)) {
            finish();
            return;
        }

        pkgInfo = (PkgInfo) object;

        // After more than five recorded install taps (for example 6), the saved APK is deleted and
        // the count is reset to 0; a count of exactly 5 changes nothing.
        int clickInstallCount = UpdateManager.getInstance().getClickInstallCount(pkgInfo);
        if (clickInstallCount > 5) {
            UpdateManager.getInstance().deleteDownloadAPk(pkgInfo);
            UpdateManager.getInstance().saveClickInstallCount(pkgInfo, 0);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_layout;
    }

    @Override
    protected void initView() {
        // The list is created even when pkgInfo is null, so later code finds a list to work with.
        callbackList = new ArrayList<>();

        // With no package the screen is already finishing, so no dialog is shown.
        if (pkgInfo == null) {
            return;
        }
        showUpdateDialog();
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
    public void onBackPressed() {
        // In a forced update the back key is swallowed, so the screen cannot be dismissed.
        if (!isForceUpdate) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish so callbacks are detached and dialogs closed while the window
        // still exists; overridePendingTransition(0, 0) suppresses the exit animation.
        onActivityFinish();

        super.finish();

        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Repeats the cleanup for a destroy that did not pass through finish; running it twice is
        // harmless because removing an absent item and dismissing only showing dialogs are both
        // no-ops.
        onActivityFinish();
    }

    /**
     * 弹出更新对话框
     */

    private void showUpdateDialog() {
        // The dialog is reused, and the isShowing guard keeps a second call from re-registering
        // the listener or showing it twice.
        if (dialog == null) {
            dialog = new UpdateDialog(this, pkgInfo, isForceUpdate);
        }

        if (dialog.isShowing()) {
            return;
        }

        dialog.setSureOrCancelListener(new UpdateDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                // Cancel has no effect in a forced update. When from is 1 the cancel is counted,
                // and when the count reaches exactly 2 the current time is stored as the last pop
                // time.
                if (!isForceUpdate) {
                    if (from == 1) {
                        UpdateManager.getInstance().recordCancelCount(pkgInfo);
                        int clickCancelCount = UpdateManager.getInstance().getClickCancelCount(pkgInfo);
                        if (clickCancelCount == 2) {
                            UpdateManager.getInstance().setLastPopDialogTime(pkgInfo, System.currentTimeMillis());
                        }
                    }

                    finish();
                }
            }

            @Override
            public void sure() {
                // If the APK is already saved, it is installed and the tap is counted; in a forced
                // update the screen stays open so install can be tapped again. Otherwise this
                // dialog gives way to the progress dialog.
                boolean hasDownloadApk = UpdateManager.getInstance().hasDownalod(
                        pkgInfo);
                if (hasDownloadApk) {//文件存在
                    UpdateManager.getInstance().installApk(UpdateManager.getInstance().getSavePath(pkgInfo));
                    UpdateManager.getInstance().recordInstallCount(pkgInfo);

                    if (!isForceUpdate) {
                        finish();
                    }
                } else {//点开始下载显示进度条
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    showProgressDialog();
                }
            }

        });

        // The confirm text is set after show. If a download is already running, the prompt is
        // skipped and the progress dialog attaches to that download.
        dialog.show();

        boolean hasDownloadApk = UpdateManager.getInstance().hasDownalod(
                pkgInfo);
        if (hasDownloadApk) {//文件存在
            dialog.setConfirmText(mContext.getString(R.string.install));
        } else {//点开始下载显示进度条
            boolean isDownloading = UpdateManager.getInstance().isDownloading();
            if (isDownloading) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                showProgressDialog();
            }
        }
    }


    /**
     * 弹出下载进度对话框
     */

    private void showProgressDialog() {
        // Reused like the first dialog; the isShowing guard also keeps a second call from starting
        // another downlaod.
        if (progressDialog == null) {
            progressDialog = new UpdateProgressDialog(this, pkgInfo, isForceUpdate);
        }

        if (progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
        // Resets the bar to 0, and in a forced update hides the buttons until a success or failure
        // callback shows them again.
        progressDialog.updateProgress(0);
        progressDialog.setLayoutButtonViisble(!isForceUpdate);

        progressDialog.setSureOrCancelListener(new UpdateProgressDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                // Clears callbackList even in a forced update; only the non-forced path also
                // cancels the download and closes the screen.
                if (callbackList != null) {
                    callbackList.clear();
                }

                if (!isForceUpdate) {
                    UpdateManager.getInstance().cancelDownload();

                    finish();

                }
            }

            @Override
            public void sure() {
                boolean hasDownloadApk = UpdateManager.getInstance().hasDownalod(
                        pkgInfo);
                // In a forced update the confirm button is the install or re-download button set
                // by foregroudCallback, so a missing APK restarts the download with a reset bar.
                if (isForceUpdate) {
                    if (hasDownloadApk) {
                        UpdateManager.getInstance().installApk(UpdateManager.getInstance().getSavePath(pkgInfo));
                        UpdateManager.getInstance().recordInstallCount(pkgInfo);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.updateProgress(0);
                            progressDialog.setLayoutButtonViisble(!isForceUpdate);
                        }

                        downlaod();

                    }
                } else {
                    if (hasDownloadApk) {
                        UpdateManager.getInstance().installApk(UpdateManager.getInstance().getSavePath(pkgInfo));
                        UpdateManager.getInstance().recordInstallCount(pkgInfo);

                        finish();
                    } else {
                        // Swaps foregroudCallback for backgroudCallback, so the callback left in
                        // the list before the screen closes does not touch dialogs.
                        if (callbackList != null) {
                            if (!callbackList.contains(backgroudCallback)) {
                                callbackList.add(backgroudCallback);
                            }

                            callbackList.remove(foregroudCallback);
                        }

                        finish();
                    }
                }
            }

        });

        // Reached only when the dialog was not already showing, so each showing starts or joins
        // exactly one download.
        downlaod();
    }

    /**
     * 暂停等后台下载监听回调
     * backgroudCallback
     */

    private LifecycleDownloadCallback<String> backgroudCallback = new LifecycleDownloadCallback<String>(null) {
        // Ignores progress; only completion and failure reach the user, as toasts.
        @Override
        public void progress(Progress progress) {

        }

        @Override
        public void onSuccess(String file) {
            try {
                ToastUtils.showToast(mContext.getString(R.string.download_complete));

                if (!TextUtils.isEmpty(file)) {
                    UpdateManager.getInstance().installApk(file);
                } else {
                    // An empty path counts as a failure, reported under code -100.
                    onFailed(-100, mContext.getString(R.string.download_error_try_again));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errCode, String errorMsg) {
            try {
                ToastUtils.showToast(mContext.getString(R.string.download_error_try_again));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * 监听回调
     */
    private LifecycleDownloadCallback<String> foregroudCallback = new LifecycleDownloadCallback<String>(null) {
        @Override
        public void progress(Progress progress) {
            // Drives the progress dialog's bar. The try also absorbs a call that arrives while
            // progressDialog is null.
            if (progress != null) {
                try {
                    progressDialog.updateProgress(progress.getProgress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSuccess(String file) {
            try {
                ToastUtils.showToast(mContext.getString(R.string.download_complete));

                if (!TextUtils.isEmpty(file)) {
                    UpdateManager.getInstance().installApk(file);

                    // A non-forced update closes the screen after handing the file to install. A
                    // forced one stays at 100 with an install button, which the progress dialog's
                    // sure handles.
                    if (!isForceUpdate) {
                        finish();
                    } else if (progressDialog != null) {
                        progressDialog.updateProgress(100);
                        progressDialog.setLayoutButtonViisble(true);
                        progressDialog.setConfirmText(mContext.getString(R.string.install));
                    }
                } else {
                    onFailed(-100, mContext.getString(R.string.download_error_try_again));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errCode, String errorMsg) {
            try {
                ToastUtils.showToast(mContext.getString(R.string.download_error_try_again));

                // A forced update stays open with a re-download button, whose sure handler calls
                // downlaod again.
                if (!isForceUpdate) {
                    finish();
                } else if (progressDialog != null) {
                    progressDialog.setLayoutButtonViisble(true);
                    progressDialog.setConfirmText(mContext.getString(R.string.re_download));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void onActivityFinish() {
        try {
            // Removes foregroudCallback from both the local list and UpdateManager's list so a
            // running download stops calling into this screen. Dismissing the dialogs avoids
            // leaking their windows.
            if (callbackList != null && callbackList.contains(foregroudCallback)) {
                callbackList.remove(foregroudCallback);
            }
            List<LifecycleDownloadCallback<String>> managerCallbackList = UpdateManager.getInstance().getCallbackList();
            if (managerCallbackList != null) {
                managerCallbackList.remove(foregroudCallback);
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downlaod() {
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }

        // The contains check keeps foregroudCallback in the local list at most once.
        if (!callbackList.contains(foregroudCallback)) {
            callbackList.add(foregroudCallback);
        }

        // With no download running, a new one starts with callbackList. Otherwise a new-update
        // notification is requested and foregroudCallback is appended to UpdateManager's current
        // list.
        boolean isDownloading = UpdateManager.getInstance().isDownloading();
        if (!isDownloading) {
            UpdateManager.getInstance().downloadApk(pkgInfo, callbackList);
        } else {
            UpdateManager.getInstance().setNewUpdateNotification();

            List<LifecycleDownloadCallback<String>> tempCallbackList = UpdateManager.getInstance().getCallbackList();
            tempCallbackList.add(foregroudCallback);
        }
    }

}
