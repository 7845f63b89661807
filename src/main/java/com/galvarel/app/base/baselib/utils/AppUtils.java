/*
 * Static helpers that take the context from AppContext.getAppContext() whenever none is passed in,
 * so they can run outside an activity. Package, meta-data and IMEI lookups turn a caught failure
 * into "", 0 or null. getDeviceId32 combines getAndroidId, md5 and SpUtil preferences so the id is
 * computed once and then reread. Starting an activity from the application context needs
 * FLAG_ACTIVITY_NEW_TASK, which startBrowser, shareText and installApp add each time.
 */
package com.galvarel.app.base.baselib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.SpUtil;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * App-wide access to resources, package information, channel values from the manifest
 * meta-data, device ids and a few system intents, all through the application context.
 */
public class AppUtils {

    /**
     * Preferences key under which getDeviceId32 stores its result; changing it makes existing
     * installs compute the id again, and a random id then comes out different.
     */
    private static final String KEY_DEVICE_ID_32 = "app_device_id_32";

    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static Application getApplication() {
        // The cast holds because getApplicationContext returns the process's Application object.
        return (Application) getContext().getApplicationContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public static float getDimension(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return getContext().getResources().getDimensionPixelOffset(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** The colour that the context's theme gives to the attribute attrRes. */
    public static int getThemeColor(Context context, int attrRes) {
        // Resolves the single attribute against the context's theme; index 0 is attrRes, and 0
        // (transparent) comes back when the theme does not define it.
        TypedArray a = context.obtainStyledAttributes(new int[]{attrRes});
        int color = a.getColor(0, 0);
        // TypedArray instances are pooled, so the array must be recycled once the colour has been
        // read.
        a.recycle();
        return color;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * The provider is scoped to the activity, so repeated calls with the same class return the
     * same ViewModel for as long as that activity's ViewModelStore lives.
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity activity, Class<T> cls) {
        return new ViewModelProvider(activity).get(cls);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static ApplicationInfo getAppInfo() {
        return getContext().getApplicationInfo();
    }

    /**
     * Shared by getVersionName and getVersionCode; it returns null only when the package manager
     * cannot find this app's own package.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return 0;
        }
        // From API 28 the long version code also carries the major part in its upper 32 bits, and
        // the int versionCode is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return info.getLongVersionCode();
        }
        return info.versionCode;
    }

    /**
     * The version line of the about page: "V" and the version name, followed by the build time
     * when showBuildTime is set or the app is debuggable.
     */
    public static String getSettingVersion(boolean showBuildTime, String buildTime) {
        // Starts with a space: version name 2.1.0 gives " V2.1.0", and with buildTime "b12" on a
        // debuggable build it gives " V2.1.0 (b12)".
        StringBuilder sb = new StringBuilder(" V").append(getVersionName());
        // FLAG_DEBUGGABLE follows the manifest's debuggable setting, so debug builds show the
        // build time even when showBuildTime is false.
        boolean debuggable = (getAppInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if ((showBuildTime || debuggable) && !TextUtils.isEmpty(buildTime)) {
            sb.append(" (").append(buildTime).append(")");
        }
        return sb.toString();
    }

    /** A string value of the application's manifest meta-data, "" when absent. */
    public static String getChannel(String key) {
        try {
            // GET_META_DATA is required; without it metaData stays null and every key would come
            // back as "".
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.get is used rather than getString because the manifest parser stores
                // numeric-looking values as numbers; String.valueOf turns them back into text.
                Object value = metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The distribution channel code, meta-data "QTX_CHANNEL". */
    public static String getQtxChannel() {
        return getChannel("QTX_CHANNEL");
    }

    /** Comma-separated channels that skip the start image, meta-data "HIDE_START_IMAGE_CHANNEL". */
    public static String getHideStartImageChannel() {
        return getChannel("HIDE_START_IMAGE_CHANNEL");
    }

    /** The local IM app key, meta-data "RONG_CLOUD_APP_KEY". */
    public static String getRongyunAppKey() {
        return getChannel("RONG_CLOUD_APP_KEY");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Can be null on some devices; returning "" lets getDeviceId32 test it with isEmpty.
        return id == null ? "" : id;
    }

    /** The IMEI of the given SIM slot, "" when it cannot be read (no permission, no phone). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(int slotIndex) {
        // A missing READ_PHONE_STATE permission or a platform restriction surfaces as an
        // exception, and every exception maps to "".
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // getImei exists from API 26; older releases read the same slot through getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(slotIndex) : tm.getDeviceId(slotIndex);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUUID32() {
        // A random UUID without its four hyphens: 36 characters become 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A 32-character id for this device: the MD5 of the Android ID, or a random one when there is
     * none; kept in preferences so it stays the same.
     */
    public static String getDeviceId32() {
        // Once stored, the id is returned unchanged even if the Android ID changes later.
        String id = SpUtil.getString(KEY_DEVICE_ID_32, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = getAndroidId();
        // An empty Android ID falls back to a random UUID, which stays stable only because it is
        // stored on the next line.
        id = TextUtils.isEmpty(androidId) ? getUUID32() : md5(androidId);
        SpUtil.put(KEY_DEVICE_ID_32, id);
        return id;
    }

    private static String md5(String text) {
        try {
            // BigInteger(1, …) reads the 16 bytes as a positive number, and %032x pads it with
            // leading zeros, so a digest that starts with zero bytes still gives 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If the digest or the UTF-8 encoding throws, a random 32-character id takes its
            // place.
            return getUUID32();
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Only an Activity context can start an activity without FLAG_ACTIVITY_NEW_TASK;
        // application or service contexts need the flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the url in the system browser. */
    public static void startBrowser(String url) {
        // Empty or null urls are ignored, and an url that no app can open is caught and only
        // logged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Shares the text through the system chooser. */
    public static void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default title.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooser);
    }

    public static File getFileByPath(String filePath) {
        // Null for an empty or null path, which installApp treats like a missing file.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /** Starts the system installer for the apk at filePath, shared through the given FileProvider. */
    public static void installApp(String filePath, String authority) {
        File file = getFileByPath(filePath);
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Finishes every open activity and ends the process. */
    public static void exitApp() {
        ActivityHelper.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
