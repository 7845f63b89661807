/*
 * Replaces WifiManager's internal mService with a dynamic proxy that implements IWifiManager. Each
 * call goes to the original service except getConnectionInfo. Its result is cached in memory and
 * in a preferences store, and the real service is asked again only after more than 60 seconds of
 * elapsedRealtime. hookNet installs the proxy and clears an old cache; resetData clears the cache
 * on request. The cached WifiInfo, its time and the preferences are static, and all proxy calls
 * share them under a lock on HookUtils.class.
 */
package com.galvarel.app.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.multiprocess.MmkvMultiProcessSpUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    /**
     * In-memory copy of the last WifiInfo; volatile so every thread sees the latest value.
     */
    private volatile static WifiInfo wifiInfo = null;
    /**
     * elapsedRealtime of the last real query. It is reloaded from preferences on every
     * getConnectionInfo call.
     */
    private volatile static Long initTime = 0L;
    /**
     * Opened lazily by hookNet or by the first proxied call.
     */
    private static SharedPreferences mSharedPreferences;
    private static Context mContext;

    public static void hookNet(Context context) {
        mContext = context;
        Field mService = null;
        Class iwmClass = null;
        try {
            // The interface and the private field are found by reflection. If either lookup fails,
            // the method returns without hooking anything.
            iwmClass = Class.forName("android.net.wifi.IWifiManager");
            mService = WifiManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(HookUtils.class.getSimpleName(), e.toString());
        }
        if (mService == null || iwmClass == null) {
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Keeps the original service so that pass-through calls and refreshes reach the real
            // implementation.
            Object originService = mService.get(wifiManager);
            // The proxy uses the interface's class loader and implements only IWifiManager.
            mService.set(wifiManager, Proxy.newProxyInstance(iwmClass.getClassLoader(), new Class[]{iwmClass},
                    new IWMInvocationHandler(originService)));
            Log.e(HookUtils.class.getSimpleName(), "wifiManager hook success");
            if (mSharedPreferences == null) {
                mSharedPreferences = getSharedPreference();
            }
            long temp = mSharedPreferences.getLong("initTime", 0);
            // The stored time comes from elapsedRealtime, which restarts at boot. A missing or
            // older than 60 s entry, or one stored before a reboot, is cleared, so the first
            // query goes to the real service.
            if (temp == 0 || SystemClock.elapsedRealtime() - temp > 60 * 1000 * 1
                    || SystemClock.elapsedRealtime() < temp) {
                mSharedPreferences.edit().putLong("initTime", 0).apply();
                mSharedPreferences.edit().putString("wifiInfo", "").apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting initTime to 0 forces a real query on the next call once the device has been up more
     * than 60000 ms. The in-memory WifiInfo is kept. Does nothing if the preferences were never
     * opened.
     */
    public static void resetData() {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putString("wifiInfo", "").apply();
            mSharedPreferences.edit().putLong("initTime", 0).apply();
        }
    }

    private static SharedPreferences getSharedPreference() {
        return MmkvMultiProcessSpUtil.getSharedPreferences(mContext, "My_ConnectionInfo", Context.MODE_PRIVATE);
    }

    private static class IWMInvocationHandler implements InvocationHandler {
        private Object real;

        public IWMInvocationHandler(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String currentThreadName = Thread.currentThread().getName();
            if (mSharedPreferences == null) {
                mSharedPreferences = getSharedPreference();
            }
            if (method.getName().equals("getConnectionInfo")) {
                // The lock keeps the load, the refresh and the return together, so concurrent
                // callers do not all query the service.
                synchronized (HookUtils.class) {
                    long currentTime = SystemClock.elapsedRealtime();
                    // Read again on each call, so a reset or a refresh stored elsewhere takes
                    // effect.
                    initTime = mSharedPreferences.getLong("initTime", 0);
                    Log.e(HookUtils.class.getSimpleName(), "initTime=" + String.valueOf(initTime));
                    // Uses the in-memory value first, then the JSON from preferences. A parse
                    // failure leaves it null.
                    if (wifiInfo == null) {
                        String tempStr = mSharedPreferences.getString("wifiInfo", "");
                        try {
                            if (!TextUtils.isEmpty(tempStr)) {
                                wifiInfo = JsonUtil.jsonToObject(tempStr, WifiInfo.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (wifiInfo == null) {
                    }
                    // For example, with initTime 100000, a call at 150000 is 50000 ms later and
                    // gets the cache, while a call at 170001 queries the service. A null result
                    // replaces the memory copy and updates initTime but writes no JSON.
                    if (currentTime - initTime > 60 * 1000) {
                        Object result;
                        try {
                            result = method.invoke(real, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() != null ? e.getCause() : e;
                        }
                        wifiInfo = (WifiInfo) result;
                        initTime = currentTime;
                        mSharedPreferences.edit().putLong("initTime", initTime).apply();
                        if (wifiInfo != null) {
                            String jsonStr = JsonUtil.toJsonStr(wifiInfo);
                            mSharedPreferences.edit().putString("wifiInfo", jsonStr).apply();
                        }
                    }
                    // Can be null when nothing is cached and the 60-second window has not passed.
                    return wifiInfo;
                }
            } else {
                // Method.invoke wraps exceptions from the real service in
                // InvocationTargetException, so the cause is rethrown as the service threw it.
                Object result;
                try {
                    result = method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() != null ? e.getCause() : e;
                }
                return result;
            }
        }
    }

}
