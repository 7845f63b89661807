/*
 * Receives push-service callbacks by extending the JPush message receiver. Custom messages go to a
 * private handler, and command results are looked at only for command 10000. For that command the
 * extras supply a token string and an integer platform code. The code is mapped to a label from
 * ScoreConstantString and logged with the token. Alias, tag-check and tag results are passed
 * unchanged to the base class.
 */
package com.galvarel.app.score.component.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galvarel.app.score.component.constant.ScoreConstantString;

/*
 自定义接收器
 */
public class PushTagReceiver extends JPushMessageReceiver {

    /**
     * Log tag taken from the class's simple name, so it follows a rename of the class.
     */
    private static final String TAG = PushTagReceiver.class.getSimpleName();

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The callback only forwards, so any handling of custom messages is kept in
        // processCustomMessage.
        processCustomMessage(context, customMessage);
    }

    /**
     * 处理极光推送自定义消息
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
        // A null message stops here, after logging; reading cmdMessage.cmd below would otherwise
        // throw a NullPointerException.
        if (cmdMessage == null) {
            return;
        }
        // Only command 10000 has a case. Any other command value leaves the switch with nothing
        // done.
        switch (cmdMessage.cmd) {
            // 获取厂商通道 token 的结果
            case 10000:
                // Label used when the platform code matches no case below. For example, a code of
                // 6 or 7 is logged with this default.
                String message = "unkown";
                // Without extras there is no token or platform to read, so the method returns
                // before calling getString or getInt.
                if (cmdMessage.extra == null) {
                    return;
                }
                String token = cmdMessage.extra.getString("token");
                // Codes 1 to 5 and 8 each pick their own label constant; every other code goes to
                // the default branch and keeps the fallback label.
                int platForm = cmdMessage.extra.getInt("platform");
                switch (platForm) {
                    case 1:
                        //XiaoMi
                        message = ScoreConstantString.Score_Phone_XiaoMi;
                        break;
                    case 2:
                        //HuaWei
                        message = ScoreConstantString.Score_Phone_HuaWei;
                        break;
                    case 3:
                        //MeiZu
                        message = ScoreConstantString.Score_Phone_MeiZu;
                        break;
                    case 4:
                        //OPPO
                        message = ScoreConstantString.Score_Phone_OPPO;
                        break;
                    case 5:
                        //VIVO
                        message = ScoreConstantString.Score_Phone_VIVO;
                        break;
                    case 8:
                        //Firebase cloud messaging
                        message = ScoreConstantString.Score_Phone_FCM;
                        break;
                    default:
                        break;
                }
                // Logged at error level with the label and token; token is null if the extras held
                // no "token" entry.
                Log.e(TAG, "获取到 " + message + " 的token:" + token);
                break;
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The alias, tag-check and tag overrides do nothing of their own; each only calls the
        // JPush base implementation.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
