/*
 * Coordinates app self-update: check asks the server for package info for the current channel and
 * version and, by the returned status, opens the forced-update, discontinued or optional-update
 * screen. One shared instance tracks a single download at a time through isDownloading,
 * downloadingPkgInfo and disposable, mirrors progress into an UpdateNotification and passes events
 * on to subscribed callbacks. A finished file goes to the installer, which tries a FileProvider
 * intent first and then falls back to a permission screen or AppUtils.installApp. Per-package
 * values in SpUtil use path plus channel plus version as the key, with suffixes for install
 * clicks, cancel clicks and the last dialog time.
 */
package com.galvarel.app.base.common.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.activity.DepretedAlertActivity;
import com.galvarel.app.base.common.activity.InstallPermissoinActivity;
import com.galvarel.app.base.common.activity.UpdateActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.utils.SpUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Progress;

public class UpdateManager {

    /**
     * Created on the first getInstance call; every later call returns the same object, so download
     * state is shared app-wide.
     */
    private static UpdateManager instance;
    private static UpdateApi api = new UpdateApi();

    /**
     * Guards both downloadApk overloads so only one download runs; set by the two-argument
     * overload and cleared on success, failure or cancelDownload.
     */
    private boolean isDownloading;
    //正在下载的更新信息
    private PkgInfo downloadingPkgInfo;
    //是否强制更新
    private boolean isForceUpdate;
    /**
     * Handle returned by api.download; cancelDownload disposes it to stop the transfer.
     */
    private Disposable disposable;

    /**
     * Last percentage seen by the list-based download's progress handler; setNewUpdateNotification
     * uses it to redraw a fresh notification at the same point.
     */
    private int curProgress = 0;
    private UpdateNotification notification;
    /**
     * Filled by callers through getCallbackList; the two-argument downloadApk forwards every
     * progress event to these as well as to its own callback.
     */
    private List<LifecycleDownloadCallback<String>> callbackList = new ArrayList<>(); // 用于订阅回调的集合

    /**
     * Null until a download starts and never cleared afterwards; UpdateNotification reads it when
     * building its tap intent, and cancelDownload uses it to find the file to delete.
     */
    public PkgInfo getDownloadingPkgInfo() {
        return downloadingPkgInfo;
    }

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Starts the system installer for an .apk file and reports whether the intent was sent. A
     * null, missing or non-.apk file gives false. From API 24 it gets a content URI from androidx
     * FileProvider by reflection, using the package name plus ".fileProvider" as authority, and
     * grants read permission; below that it uses a file URI. Any exception yields false.
     */
    @SuppressLint("WrongConstant")
    private static boolean buglyInstall(Context context, File installFile) {
        try {
            if (null == installFile || !installFile.exists() || !installFile.getName().endsWith(".apk")) {
                return false;
            }

            // Makes the file readable by every app, not only the owner, so the installer process
            // can open it.
            installFile.setReadable(true, false);

            Intent intent = new Intent(Intent.ACTION_VIEW);

            String type = "application/vnd.android.package-archive";
            if (Build.VERSION.SDK_INT >= 24) {
                String fileProvider = "androidx.core.content.FileProvider";
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Throws ClassNotFoundException when FileProvider is not on the classpath, which
                // the catch turns into false.
                Class.forName(fileProvider);
                Object ret = reflectClass(fileProvider, "getUriForFile", null, new Class[]{Context.class, String.class, File.class},
                    new Object[]{context, getPackageName(), installFile});
                if (ret == null) {
                    return false;
                }
                intent.setDataAndType((Uri) ret, type);
            } else {
                intent.setDataAndType(Uri.fromFile(installFile), type);
            }
            // Required because the context passed in may be the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * FileProvider authority; install builds the same string, so both install paths use one
     * authority.
     */
    private static String getPackageName() {
        return AppUtils.getPackageName() + ".fileProvider";
    }

    /**
     * Calls a declared method by name, with instance as receiver (null for a static method). Any
     * failure, including a missing class or method or an exception thrown by the method, returns
     * null, so callers cannot tell a null result from an error.
     */
    public static Object reflectClass(String className, String methodName, Object instance,
        Class<?>[] params, Object[] args) {
        try {
            Class<?> cls = Class.forName(className);
            Method m = cls.getDeclaredMethod(methodName, params);
            m.setAccessible(true);
            return m.invoke(instance, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Version check with no result callback.
     */
    public void check(int from) {
        check(from, null);
    }

    /**
     * 检查更新
     */
    public void check(int from, LifecycleCallback<Boolean> callback) {
        // from is passed on to UpdateActivity, and the value 1 also throttles the optional-update
        // screen through enableTPopDialog. The callback gets true when no update screen was
        // triggered and false when one was.
        String channel = "";
        String version = "";
        try {
            // 渠道号
            channel = AppUtils.getQtxChannel();
            version = AppUtils.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading channel or version throws, both stay empty and the check is skipped with true
        // reported.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(version)) { // 渠道号或版本号为空时不检查
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        // The owner ties the network callback to the caller's lifecycle; with no caller callback
        // it stays null.
        LifecycleOwner owner = null;
        if (callback != null) {
            owner = callback.getOwner();
        }
        api.check(
            channel,
            version,
            new LifecycleCallback<PkgInfo>(owner) {
                @Override
                public void onSuccess(PkgInfo pkgInfo) {
                    // Stays true when pkgInfo is null, when the path is empty, or when an
                    // exception is thrown before a branch sets it.
                    boolean res = true;
                    try {
                        if (pkgInfo != null) {
                            String status = pkgInfo.getStatus();
                            // A forced update needs a download path; with an empty path nothing
                            // opens and res stays true.
                            if ("obsolete".equals(status)) {   // 强制更新
                                String path = pkgInfo.getPath();
                                if (!TextUtils.isEmpty(path)) {
                                    res = false;
                                    isForceUpdate = true;
                                    // 启动更新界面
                                    UpdateActivity.startActivity(AppUtils.getContext(), pkgInfo, isForceUpdate, from);
                                }
                            } else if ("obsolete_stop".equals(status)) {  // 版本已停用
                                String path = pkgInfo.getPath();

                                // A discontinued version opens the alert screen whether or not a
                                // path is present.
                                res = false;
                                DepretedAlertActivity.startActivity(AppUtils.getContext(), pkgInfo);
                            } else {            // 可选更新
                                String path = pkgInfo.getPath();
                                if (!TextUtils.isEmpty(path)) {
                                    // res turns false as soon as a path exists, before the from ==
                                    // 1 throttle decides whether the screen actually opens.
                                    res = false;
                                    isForceUpdate = false;
                                    // 启动更新界面
                                    if (from == 1) {
                                        if (enableTPopDialog(pkgInfo)) {
                                            UpdateActivity.startActivity(AppUtils.getContext(), pkgInfo, isForceUpdate,
                                                from);
                                        }
                                    } else {
                                        UpdateActivity.startActivity(AppUtils.getContext(), pkgInfo, isForceUpdate, from);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onSuccess(res);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (callback != null) {
                        // errCode is passed through, but the server message is replaced by a fixed
                        // retry message.
                        callback.onFailed(errCode, BaseCommonConstant.Net_Had_Exception_Please_Try_Again);
                    }
                }
            }
        );
    }

    /**
     * Replaces the notification with a new one, clears the old one by its id and redraws it at
     * curProgress, so a stored 42 shows 42/100 with the downloading title.
     */
    public void setNewUpdateNotification() {
        notification = new UpdateNotification();
        notification.cancel();
        notification.updateProgress(curProgress);
        notification.setTitle(BaseCommonConstant.Downloading);
    }

    /**
     * 下载安装包
     *
     * @param pkgInfo
     * @param callbackList
     */
    public void downloadApk(PkgInfo pkgInfo, List<LifecycleDownloadCallback<String>> callbackList) {
        // 后台异步下载
        if (isDownloading) {
            // A call during an active download is ignored, and the passed list gets no events from
            // it.
            return;
        }
        // 重置通知进度
        if (notification == null) {
            // The notification object is reused across downloads; cancel and reset to 0 so each
            // new download starts with an empty bar.
            notification = new UpdateNotification();
        }
        notification.cancel();
        notification.updateProgress(0);
        notification.setTitle(BaseCommonConstant.Downloading);
        // This inner callback mirrors progress to the notification and the given list and installs
        // on success; it has no owner, so it is not tied to any lifecycle.
        downloadApk(pkgInfo, new LifecycleDownloadCallback<String>(null) {
            @Override
            public void progress(Progress progress) {
                if (progress != null && notification != null) {
                    curProgress = progress.getProgress();
                    notification.updateProgress(progress.getProgress());
                }
                if (progress != null && callbackList != null) {
                    for (LifecycleDownloadCallback<String> callback : callbackList) {
                        if (callback != null) {
                            callback.progress(progress);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if (notification != null) {
                    notification.updateProgress(100);
                    notification.setTitle(BaseCommonConstant.Download_Complete);
                }
                // onSuccess only arrives after the size check in the two-argument overload; an
                // empty path is routed to onFailed, which sets the failure title.
                if (!TextUtils.isEmpty(filePath)) {
                    installApk(filePath);
                } else {
                    onFailed(-100, BaseCommonConstant.Download_Fail);
                }
                if (callbackList != null) {
                    for (LifecycleDownloadCallback<String> callback : callbackList) {
                        if (callback != null) {
                            callback.onSuccess(filePath);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (notification != null) {
                    notification.setTitle(BaseCommonConstant.Download_Fail);
                }
                if (callbackList != null) {
                    for (LifecycleDownloadCallback<String> callback : callbackList) {
                        if (callback != null) {
                            callback.onFailed(errCode, errMsg);
                        }
                    }
                }
            }
        });
    }

    /**
     * 返回订阅回调集合
     */
    public List<LifecycleDownloadCallback<String>> getCallbackList() {
        // Returns the live list, not a copy, so callers subscribe by adding to it; the
        // two-argument downloadApk reads it on every progress event.
        return this.callbackList;
    }

    /**
     * Starts the actual transfer into the file at getSavePath after deleting any leftover file
     * there. Success is reported only when the saved file is larger than 1 MiB and its length
     * equals the total size from the 100% progress event; that size is then stored under getSPKey
     * so hasDownalod can recognise the file later. Every other outcome goes through onFailed,
     * which clears isDownloading.
     */
    public void downloadApk(PkgInfo pkgInfo, LifecycleDownloadCallback<String> callback) {
        // 后台异步下载
        if (isDownloading) {
            return;
        }
        // Set before any work so a call made while this one runs returns at once.
        isDownloading = true;
        String filePath = getSavePath(pkgInfo);
        // 先删除未下载完成的安装包
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        LifecycleOwner owner = null;
        if (callback != null) {
            owner = callback.getOwner();
        }
        // Recorded before the request so cancelDownload can delete this package's file.
        downloadingPkgInfo = pkgInfo;
        final File finalFile = file;
        disposable = api.download(
            pkgInfo.getPath(),
            filePath,
            new LifecycleDownloadCallback<String>(owner) {
                // Only captured when a progress event reports 100; if none does, it stays 0 and no
                // file passes the size check.
                long totalSize = 0;

                @Override
                public void progress(Progress progress) {
                    if (callback != null) {
                        callback.progress(progress);
                    }
                    if (progress != null && progress.getProgress() == 100) {
                        totalSize = progress.getTotalSize();
                    }
                    if (null != callbackList) {
                        for (LifecycleDownloadCallback mdlCallback : callbackList) {
                            if (mdlCallback != null) {
                                mdlCallback.progress(progress);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(String filePath) {
                    isDownloading = false;
                    boolean isSuc = false;
                    if (!TextUtils.isEmpty(filePath) && finalFile.exists()) {
                        long downloadSize = finalFile.length();
                        // Example: a file of 26214400 bytes whose 100% event reported 26214400
                        // passes; an 800 KB file fails even when complete.
                        if (downloadSize > 1024 * 1024 && downloadSize == totalSize) {
                            isSuc = true;
                            String key = getSPKey(pkgInfo);
                            SpUtil.put(key, downloadSize);
                        }
                    }
                    if (isSuc) {
                        if (callback != null) {
                            callback.onSuccess(filePath);
                        }
                    } else {
                        // Calls this callback's own onFailed, so isDownloading is cleared and the
                        // caller receives error code -1.
                        onFailed(-1, BaseCommonConstant.Net_Exception);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    isDownloading = false;
                    if (callback != null) {
                        callback.onFailed(errCode, errMsg);
                    }
                }
            }
        );
    }

    /**
     * 如果正在下载app更新包，取消
     */
    public void cancelDownload() {
        // Does nothing when no download is active. Disposing ends the request, so isDownloading is
        // cleared here directly, and the partial file and its stored size are removed.
        if (isDownloading) {
            try {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                if (downloadingPkgInfo != null) {
                    deleteDownloadAPk(downloadingPkgInfo);
                }
                isDownloading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Builds the app's external files dir plus apk/channel/version/update.apk, e.g. channel c1 and
     * version 2.0 give .../apk/c1/2.0/update.apk. If external storage is unavailable or pkgInfo is
     * null, the exception is caught and an empty string is returned.
     */
    public String getSavePath(PkgInfo pkgInfo) {
        String result = "";
        try {
            String path = AppUtils
                .getContext()
                .getExternalFilesDir("apk/" + pkgInfo.getChannel() + "/" + pkgInfo.getVersion())
                .getAbsolutePath() + "/update.apk";
            result = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins path, channel and version with no separator; this base key holds the stored size, and
     * the suffixes install, available and pop_dialog mark the counters and the timestamp. A null
     * pkgInfo gives an empty string.
     */
    public String getSPKey(PkgInfo pkgInfo) {
        String key = "";
        try {
            key = pkgInfo.getPath() + pkgInfo.getChannel() + pkgInfo.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 安装
     *
     * @param filePath
     */
    public void installApk(String filePath) {

        // 先尝试通过 FileProvider 直接调起安装
        boolean suc = buglyInstall(AppUtils.getContext(), AppUtils.getFileByPath(filePath));
        // From Android O the app must be allowed to request package installs, so without that the
        // permission screen is opened with the path; otherwise AppUtils.installApp is used.
        if (!suc) {// 直接安装失败时走这个流程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    PackageManager pm = AppUtils.getApplication().getPackageManager();
                    if (pm != null && !pm.canRequestPackageInstalls()) {
                        InstallPermissoinActivity.startActivity(AppUtils.getContext(), filePath);
                    } else {
                        install(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                install(filePath);
            }
        }
    }

    /**
     * Uses the same authority as getPackageName and hands the install to AppUtils; failures are
     * only logged.
     */
    private void install(String filePath) {
        try {
            String pkgName = AppUtils.getPackageName();
            String authority = pkgName + ".fileProvider";
            AppUtils.installApp(filePath, authority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已下载
     *
     * @param pkgInfo
     * @return
     */
    public boolean hasDownalod(PkgInfo pkgInfo) {
        // True only when a size was stored after a verified download and the file at the save path
        // still has exactly that length.
        boolean result = false;
        try {
            String key = getSPKey(pkgInfo);
            long downloadSize = SpUtil.getLong(key, 0);
            if (downloadSize > 0) {
                String filePath = getSavePath(pkgInfo);
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.length() == downloadSize) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除已下载的安装包
     *
     * @param pkgInfo
     */
    public void deleteDownloadAPk(PkgInfo pkgInfo) {
        // The stored size is reset to 0 first, so hasDownalod reports false even if the delete
        // then fails.
        try {
            String key = getSPKey(pkgInfo);
            SpUtil.put(key, 0L);

            String filePath = getSavePath(pkgInfo);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under the base key plus install; negative counts are stored as 0.
     */
    public void saveClickInstallCount(PkgInfo pkgInfo, int count) {
        if (count < 0) {
            count = 0;
        }
        String key = getSPKey(pkgInfo) + "install";
        SpUtil.put(key, count);
    }

    /**
     * A missing key reads as 0 and is stored as 1; a stored 2 becomes 3.
     */
    public void recordInstallCount(PkgInfo pkgInfo) {
        int count = getClickInstallCount(pkgInfo);
        count++;
        saveClickInstallCount(pkgInfo, count);
    }

    public int getClickInstallCount(PkgInfo pkgInfo) {
        String key = getSPKey(pkgInfo) + "install";
        return SpUtil.getInt(key, 0);
    }

    /**
     * Counter under the base key plus available; enableTPopDialog reads it for its throttle.
     */
    public void recordCancelCount(PkgInfo pkgInfo) {
        if (pkgInfo == null) {
            return;
        }
        String key = getSPKey(pkgInfo) + "available";
        int count = getClickCancelCount(pkgInfo);
        count++;
        saveClickCancelCount(pkgInfo, count);
    }

    public int getClickCancelCount(PkgInfo pkgInfo) {
        String key = getSPKey(pkgInfo) + "available";
        return SpUtil.getInt(key, 0);
    }

    public void saveClickCancelCount(PkgInfo pkgInfo, int count) {
        if (count < 0) {
            count = 0;
        }
        String key = getSPKey(pkgInfo) + "available";
        SpUtil.put(key, count);
    }

    /**
     * With fewer than 2 recorded cancels it always returns true and leaves the timestamp alone.
     * After that it allows one showing per three days and stores the time when it does: with no
     * stored time (0) the call passes and stores now, a call two days later returns false, and one
     * more than three days later passes and resets the clock.
     */
    public boolean enableTPopDialog(PkgInfo pkgInfo) {
        if (pkgInfo == null) {
            return false;
        }

        // 取消次数少于 2 次时总是显示
        if (getClickCancelCount(pkgInfo) < 2) {
            return true;
        }
        String key = getSPKey(pkgInfo) + "pop_dialog";

        long lastTime = SpUtil.getLong(key, 0);

        long currentTime = System.currentTimeMillis();
        // Three days in milliseconds: 259200000.
        final long THREE_DAYS = 1000L * 60 * 60 * 24 * 3;

        if (currentTime - lastTime > THREE_DAYS) {
            setLastPopDialogTime(pkgInfo, currentTime);
            return true;
        }

        return false;
    }

    /**
     * Stored under the base key plus pop_dialog; a null pkgInfo is ignored.
     */
    public void setLastPopDialogTime(PkgInfo pkgInfo, long time) {
        if (pkgInfo == null) {
            return;
        }
        String key = getSPKey(pkgInfo) + "pop_dialog";

        SpUtil.put(key, time);
    }
}
