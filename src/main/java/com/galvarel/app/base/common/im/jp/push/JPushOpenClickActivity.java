/*
 * Handles a tap on a push notification without showing any screen. It reads the notification JSON
 * from the intent's data URI or from an extra and reports the open to JPush. It then rebroadcasts
 * the notification extras as a NOTIFICATION_OPENED broadcast limited to this app's package and
 * finishes at once.
 */
package com.galvarel.app.base.common.im.jp.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushOpenClickActivity extends Activity {
    public JPushOpenClickActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handleOpenClick();
    }

    private void handleOpenClick() {
        String data = null;
        if(this.getIntent().getData() != null) {
            data = this.getIntent().getData().toString();
        }

        String extras = "";
        // The extra is consulted only when the data URI is absent or empty.
        if(TextUtils.isEmpty(data) && this.getIntent().getExtras() != null) {
            data = this.getIntent().getExtras().getString(BaseCommonConstant.Android_Intent_JMessageExtra);
        }

        if(!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String msgId = jsonObject.optString("msg_id");
                // rom_type is narrowed to a byte because reportNotificationOpened takes the SDK
                // identifier as a byte.
                byte whichPushSdk = (byte)jsonObject.optInt("rom_type");
                extras = jsonObject.optString("n_extras");
                JPushInterface.reportNotificationOpened(this, msgId, whichPushSdk);
            }
            catch(JSONException e) {
                Logan.d("JPushOpenClickActivity", "jpush parse extra data error");
            }
        }

        // When the JSON is missing or cannot be parsed, extras stays an empty string and the
        // broadcast still goes out with it.
        Logan.d("JPushOpenClickActivity", "jpush extra data: " + extras);
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.EXTRA", extras);
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(AppUtils.getPackageName());
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
        this.finish();
    }
}
