/*
 * A lazily created singleton that caches the signing-key data and its app id in memory, backed by
 * the SpUtil keys SIGN_KEY and SIGN_KEY_APPID. Each save sets the memory field and then storage.
 * Each getter reads memory first and falls back to storage when the field is empty.
 */
package com.galvarel.app.base.common.api;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;

public class SignKeyHelper {
    private static volatile SignKeyHelper mSignKeyHelper = null;
    private SignKeyData signKeyData = null;
    private String appId = null;

    /**
     * Double-checked locking: the volatile field makes the instance visible to other threads once
     * built, and the lock stops two threads from creating it.
     */
    public static SignKeyHelper getInstance() {
        if (mSignKeyHelper == null) {
            synchronized (SignKeyHelper.class) {
                if (mSignKeyHelper == null) {
                    mSignKeyHelper = new SignKeyHelper();
                }
            }
        }
        return mSignKeyHelper;
    }

    public void saveSignKey(SignKeyData data) {
        try {
            signKeyData = data;
            SpUtil.put("SIGN_KEY", JsonUtil.toJsonStr(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SignKeyData getSignKey() {
        // A null result is not cached, so the next call reads storage again. Parse exceptions are
        // caught, and the method then returns whatever the field holds.
        try {
            if (signKeyData == null) {
                String jsonStr = SpUtil.getString("SIGN_KEY", "");
                signKeyData = JsonUtil.jsonToObject(jsonStr, SignKeyData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signKeyData;
    }

    public void saveSignKeyAppId(String appId) {
        try {
            this.appId = appId;
            SpUtil.put("SIGN_KEY_APPID", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSignKeyAppId() {
        // Empty or null values fall through to the AppUtils key. That fallback is not cached, so
        // each call reads storage again until an app id has been saved.
        try {
            if (TextUtils.isEmpty(appId)) {
                appId = SpUtil.getString("SIGN_KEY_APPID", "");
            }
            if (TextUtils.isEmpty(appId)) {
                return AppUtils.getRongyunAppKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }
}
