/*
 * Writes the app's Android ID, from AppUtils.getAndroidId(), into the Umeng SDK's static
 * DeviceConfig.sAndroidID field by reflection.
 */
package com.galvarel.app.base.utils;

import android.content.Context;
import android.util.Log;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.lang.reflect.Field;

public class HookGetAndroidID {

    public static void  hookAndroidId(Context context){
        try {
            Class clazz = DeviceConfig.class;
            Field sAndroidIDField = clazz.getDeclaredField("sAndroidID");
            sAndroidIDField.setAccessible(true);
            sAndroidIDField.set(null, AppUtils.getAndroidId());
        } catch (Exception | Error e) {
            e.printStackTrace();
            Log.e(HookGetAndroidID.class.getSimpleName(), e.toString());
        }
        Log.e(HookGetAndroidID.class.getSimpleName(), "settingsSystem hook success");
    }
}
