/*
 * Sends the user to the system screen that allows this package to install unknown apps, then
 * installs the APK at the given path if that was granted. startActivity passes the path, and
 * initVM reads it. initView shows a toast and opens the settings screen with request code 10087.
 * onActivityResult checks the permission itself, calls UpdateManager.installApk only when it is
 * granted and the path is non-empty, and then finishes.
 */
package com.galvarel.app.base.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.update.UpdateManager;
import com.galvarel.app.baselib.R;

public class InstallPermissoinActivity extends BaseRefreshActivity{

    /**
     * Set to "" when the intent lacks the extra. Stays null only if there is no intent, and
     * isEmpty treats both the same.
     */
    private String apkPath;

    public static void startActivity(Context context, String path) {
        if(context == null) return;
        Intent intent = new Intent(context,InstallPermissoinActivity.class);
        intent.putExtra("path",path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
    public void initVM() {
        Intent intent = getIntent();
        if(intent != null) {
            apkPath = intent.getStringExtra("path");
            if(apkPath == null) {
                apkPath = "";
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_install_permission_layout;
    }

    @Override
    protected void initView() {
        // Tapping anywhere on the container closes the screen without waiting for a result.
        findView(R.id.layout_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 弹出toast
        ToastUtils.showToast(mContext.getString(R.string.need_open_unknow_permission));

        // The package: URI points the settings screen at this app rather than a general list.
        Uri packgaeUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packgaeUri);
        try {
            startActivityForResult(intent, 10087);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not used. The permission is read directly from PackageManager.
        if (requestCode == 10087) {

            PackageManager packageManager = AppUtils.getApplication().getPackageManager();
            boolean flag = false;

            // Below API 26 the flag stays false, so nothing is installed from this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0以上
                flag = (packageManager != null && packageManager.canRequestPackageInstalls());
            }

            if(flag && !TextUtils.isEmpty(apkPath)) {
                UpdateManager.getInstance().installApk(apkPath);
            }
        }
        // Runs for every request code, so this screen never outlives a result.
        finish();
    }
}
