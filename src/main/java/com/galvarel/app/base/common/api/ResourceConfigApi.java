/*
 * Fetches three support endpoints (server time, the resource config and the signing public key)
 * and keeps each result both in memory and in SpUtil storage. Server time is saved as a pair with
 * the device's elapsed-realtime clock, so getCurrentServerTime can keep advancing it without
 * another request. getNewResourceConfig serves the in-memory config first, then the stored JSON,
 * then defaults built from string resources. Failed config and key requests schedule themselves
 * again on the main looper.
 */
package com.galvarel.app.base.common.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import rxhttp.RxHttp;

public class ResourceConfigApi extends BaseHttpApi {
    /**
     * Shared by all instances: set by saveResourceConfig and by getNewResourceConfig, and read by
     * getNewResourceConfig.
     */
    private static ResourceConfig RESOURCE_CONFIG = null;
    /**
     * serverTime and localCurrentTime form one anchor: the server time in ms, and the elapsed
     * realtime when it was taken.
     */
    private static long serverTime = 0;
    private static long localCurrentTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Maps each path this class requests to a BaseCommonConstant value; the shown code only builds
     * and returns the map.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/qiutx-support/domain/config", BaseCommonConstant.Get_Switch_Config);
        map.put("/qiutx-support/current/time", BaseCommonConstant.Get_TimeStamp);
        map.put("/qiutx-support/get/sign/public/key", BaseCommonConstant.Get_Sing_Public_Key);
        return map;
    }


    public Disposable getServerTime() {
        // Errors are dropped without a retry, so the previous anchor, in memory or stored, stays
        // in use.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-support/current/time")).asResponse(String.class)
                .subscribe(timeStr -> {
                    saveServerTime(timeStr);
                }, error -> {
                });
    }


    private static void saveServerTime(String timeStr) {
        try {
            // A non-numeric body throws before the assignment and is caught below, so the fields
            // and storage stay unchanged.
            serverTime = Long.parseLong(timeStr);

            // The server time is never kept behind the device clock: a server value of 1000 with a
            // device time of 1500 stores 1500.
            if (serverTime < System.currentTimeMillis()) {
                serverTime = System.currentTimeMillis();
            }
            // Elapsed realtime counts up steadily from boot and ignores changes to the wall clock,
            // so the gap from this value measures the true time since the sync.
            localCurrentTime = SystemClock.elapsedRealtime();
            SpUtil.put("SERVER_TIME", serverTime);
            SpUtil.put("LOCAL_CURRENT_TIME", localCurrentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getCurrentServerTime() {
        if (serverTime > 0) {
            // The anchor plus the time elapsed since it was taken, e.g. 1,000,000 + 8,000 - 5,000
            // = 1,003,000.
            return serverTime + SystemClock.elapsedRealtime() - localCurrentTime;
        } else {
            // With nothing stored, the defaults make the result equal to the current device time.
            serverTime = SpUtil.getLong("SERVER_TIME", System.currentTimeMillis());
            localCurrentTime = SpUtil.getLong("LOCAL_CURRENT_TIME", SystemClock.elapsedRealtime());
            // A pair saved before a reboot can fall behind the device clock; it is then re-based on it.
            if (serverTime + SystemClock.elapsedRealtime() - localCurrentTime < System.currentTimeMillis()) {
                serverTime = System.currentTimeMillis();
                localCurrentTime = SystemClock.elapsedRealtime();
            }
            return serverTime + SystemClock.elapsedRealtime() - localCurrentTime;
        }
    }

    public Disposable getResourceConfig() {
        // On success the config is cached. On error one retry is posted 10 × 60 × 1000 = 600,000
        // ms later, and each failed retry posts another, so attempts go on until one succeeds.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-support/domain/config")).asResponse(ResourceConfig.class)
                .subscribe(resourceConfig -> {
                    Logan.d(ResourceConfigApi.class.getSimpleName(), "resourceConfig:" + resourceConfig);
                    saveResourceConfig(resourceConfig);
                }, (OnError) error -> {
                    Logan.d(ResourceConfigApi.class.getSimpleName(), "ErrorCode:" + error.getErrorCode() + ", ErrorMsg:" + error.getErrorMsg());
                    //获取失败延时调用
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getResourceConfig();
                        }
                    },  10 * 60 * 1000);
                });
    }


    /**
     * Synchronized on the class together with getNewResourceConfig, so a reader never sees the
     * cache half-updated. A null config is ignored.
     */
    private static synchronized void saveResourceConfig(ResourceConfig resourceConfig) {
        try {
            if (null != resourceConfig) {
                SpUtil.put("KEY_VIDEO_LIVE_REFERER_", resourceConfig.getVideoDomain());
                SpUtil.put("DOMAIN_CONFIG", new Gson().toJson(resourceConfig));
                // The memory cache is set only after both storage writes succeed. If a write
                // throws, the old cached config stays.
                RESOURCE_CONFIG = resourceConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized ResourceConfig getNewResourceConfig() {
        if (null != RESOURCE_CONFIG) {
            return RESOURCE_CONFIG;
        }
        ResourceConfig resourceConfig = null;

        // A missing key returns the empty default, which skips parsing and goes straight to the
        // defaults.
        String domainConfig = SpUtil.getString("DOMAIN_CONFIG", "");

        if (!TextUtils.isEmpty(domainConfig)) {
            try {
                // Malformed JSON is caught here and leaves the config null, so the defaults below
                // are used.
                resourceConfig = new Gson().fromJson(domainConfig, ResourceConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The defaults are cached only in memory, never written to DOMAIN_CONFIG, so a later
        // successful fetch replaces them.
        if (null == resourceConfig) {
            resourceConfig = new ResourceConfig();
            resourceConfig.setNo2VideoAppkey("");
            resourceConfig.setNo2VideoRequestAddress("");
            resourceConfig.setNewsShareDomain(getShareAnchorRoomUrl());
            resourceConfig.setLiveContractQq(AppContext.getAppContext().getString(R.string.user_anchor_QQ));
            resourceConfig.setOnlineCustomerServiceQq(AppContext.getAppContext().getString(R.string.user_service_QQ_40680615));
        }

        RESOURCE_CONFIG = resourceConfig;

        return resourceConfig;
    }

    /**
     * 获取签名公钥
     */
    public Disposable getSignKey() {
        // Same pattern as getResourceConfig, but a failure retries after 2 × 60 × 1000 = 120,000
        // ms.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-support/get/sign/public/key")).asResponse(SignKeyData.class)
                .subscribe(d -> {
                    Logan.d("getSignKey", "getSignKey:" + d);
                    if (d != null) {
                        // The app id is stored a second time under its own key, so getSignKeyAppId
                        // can read it without parsing the whole object.
                        SignKeyHelper.getInstance().saveSignKey(d);
                        SignKeyHelper.getInstance().saveSignKeyAppId(d.getAppId());
                    }
                }, (OnError) error -> {
                    Logan.d("getSignKey", "ErrorCode:" + error.getErrorCode() + ", ErrorMsg:" + error.getErrorMsg());
                    //获取失败延时调用
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSignKey();
                        }
                    }, 2 * 60 * 1000);
                });
    }
}
