/*
 * Static helpers reading device and app details from the Android platform: OS release, device
 * model and the app's version name, the last also placed in a default header map beside a fixed
 * client-type value.
 */
package com.galvarel.app.domain.provider.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    public static Map<String, String> getHttpHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("client-type", "andorid-qiutx");
        headers.put("version", getLocalVersionName(context));
        return headers;
    }

    public static String getOsVersion() {
        String OsVersion = Build.VERSION.RELEASE;
        return OsVersion;
    }

    /**
     * @describe 获取本地软件版本名
     */
    public static String getLocalVersionName(Context ctx) {
        // Stays empty when the package lookup fails, so the version header then carries an empty
        // value.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            LogUtils.d("本软件的版本名：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static String getOsModel() {
        return Build.MODEL;
    }
}
