/*
 * Wraps JPush setup and the upload of this device's JPush registration ID to the app server.
 * postJPRegistrationID reads the ID and does nothing while it is empty. Otherwise it sends the ID
 * with the device ID and the logged-in user's ID through one shared ImHttpApi. A failed upload is
 * logged and reported to Bugly as a caught exception carrying the device description built by
 * getDeviceIdInfo.
 */
package com.galvarel.app.base.common.im.jp.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.exception.UploadPushIDException;
import com.galvarel.app.base.common.im.ImHttpApi;
import com.galvarel.app.base.common.manager.LoginManager;
import com.zalmebex.sncomponent.loglib.Logan;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class PushManager {
    /**
     * Created once in the static initializer and shared by every upload.
     */
    private static ImHttpApi imHttpApi;

    static {
        PushManager.imHttpApi = new ImHttpApi();
    }

    public PushManager() {
        super();
    }

    /**
     * Builds a JSON string of manufacturer, brand, model, SDK level, OS release, package name,
     * version name and device ID. If a put throws, the fields added so far are still returned.
     */
    public static String getDeviceIdInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(BaseCommonConstant.Device_Manufacturer, Build.MANUFACTURER);
            json.put(BaseCommonConstant.Device_Brand, Build.BRAND);
            json.put(BaseCommonConstant.Device_Type, Build.MODEL);
            json.put(BaseCommonConstant.Device_SDK_Version, Build.VERSION.SDK_INT + "");
            json.put(BaseCommonConstant.Device_System_Version, Build.VERSION.RELEASE);
            json.put(BaseCommonConstant.Device_Package_Name, AppUtils.getPackageName());
            json.put(BaseCommonConstant.Device_Package_Version_Name, AppUtils.getVersionName() + "");
            json.put(BaseCommonConstant.Device_Id, AppUtils.getDeviceId32());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static String getRegistrationID() {
        return JPushInterface.getRegistrationID(PushManager.getContext());
    }

    private static Context getContext() {
        return AppUtils.getContext();
    }

    public static void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    public static void postJPRegistrationID() {
        String registrationId = PushManager.getRegistrationID();
        if(TextUtils.isEmpty(registrationId)) {
            return;
        }

        Logan.d("PushManager", "registrationId: " + registrationId);
        String deviceId = AppUtils.getDeviceId32();
        UserInfo userInfo = LoginManager.getUserInfo();
        String userId = "";
        // A missing user or a UID of 0 or below uploads an empty user ID, so the registration can
        // be reported before login.
        if(userInfo != null && userInfo.getUid() > 0L) {
            userId = userInfo.getUid() + "";
        }

        // Results arrive through OnUICallback; success is only logged.
        PushManager.imHttpApi.postJPRegistrationID(registrationId, deviceId, userId, new OnUICallback<String>() {
            @Override
            public void onUIFailed(int errCode, String errMsg) {
                Logan.d("PushManager", "onUIFailed: " + errCode + ", " + errMsg);
                CrashReport.postCatchedException(new UploadPushIDException("极光推送，上报RegistrationID到服务端，失败===》》 {errCode=" + errCode + ", errMsg=" + errMsg + "}, deviceInfo=" + PushManager.getDeviceIdInfo()));
            }

            @Override
            public void onUISuccess(String result) {
                Logan.d("PushManager", "onUISuccess: " + result);
            }
        });
    }
}
