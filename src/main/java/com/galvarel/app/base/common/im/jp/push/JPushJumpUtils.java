/*
 * Starts the screen an opened push leads to. forwardBiz parses the push's extra JSON into
 * JPushExtraData and picks a match, live or news intent by business type, falling back to
 * forwardMain. forwardSplash relaunches the app through its launch intent. forwardMain opens the
 * main activity named by the application's loader factory. Both of the last two pass the push
 * bundle along when given one.
 */
package com.galvarel.app.base.common.im.jp.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.common.baseapp.AppContext;

public class JPushJumpUtils {
    public JPushJumpUtils() {
        super();
    }

    public static void forwardBiz(Context context, Bundle bundle) {
        if(bundle != null) {
            String text = bundle.getString("cn.jpush.android.EXTRA");
            // Gson yields null for a null or empty string, which ends in the main-screen fallback.
            JPushExtraData jPushExtraData = new Gson().fromJson(text, JPushExtraData.class);
            Intent intent = null;
            // An ID of 0 or below, such as a field Gson left unset, also falls back to the main
            // screen.
            if(jPushExtraData != null && jPushExtraData.getId() > 0) {
                int id = jPushExtraData.getId();
                int businessType = jPushExtraData.getBusinessType();
                // Types 2 and 3 pass the ID as a string, e.g. id 57 becomes "57"; any other
                // business type leaves intent null.
                if(1 == businessType) {
                    intent = RouterIntent.matchIntent(context, jPushExtraData.getType(), id);
                }
                else if(2 == businessType) {
                    intent = RouterIntent.LiveIntent(context, jPushExtraData.getType(), id + "");
                }
                else if(3 == businessType) {
                    intent = RouterIntent.NewsIntent(context, jPushExtraData.getType(), id + "");
                }

                if(intent != null) {
                    // NEW_TASK lets the start work from a non-activity context such as the
                    // receiver's.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                else {
                    // The fallback passes no bundle, so the main screen gets no push extra.
                    JPushJumpUtils.forwardMain(context, null);
                }

                return;
            }

            JPushJumpUtils.forwardMain(context, null);
        }
    }

    public static void forwardSplash(Context context, String packageName, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if(intent != null) {
            // When the launch intent is missing, nothing is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if(bundle != null) {
                intent.putExtra(BaseCommonConstant.Android_Launch_Intent_Name, bundle);
            }

            context.startActivity(intent);
        }
    }

    public static void forwardMain(Context context, Bundle bundle) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, Class.forName(AppContext.getBaseApplication().getLoaderClassFactory().loadMainActivity()));
            // A failure to resolve or start the class is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(bundle != null) {
                intent.putExtra(BaseCommonConstant.Android_Launch_Intent_Name, bundle);
            }

            context.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
