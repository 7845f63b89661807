// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service): turns the push broadcasts into callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_COMMAND = "cn.jpush.android.intent.COMMAND";

    /**
     * A custom message broadcast (extras cn.jpush.android.MSG_ID, .MESSAGE, .EXTRA) goes to
     * onMessage; a command broadcast (extras cmd, errorCode, msg and the rest) to onCommandResult.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.messageId = extras.getString("cn.jpush.android.MSG_ID");
            message.message = extras.getString("cn.jpush.android.MESSAGE");
            message.extra = extras.getString("cn.jpush.android.EXTRA");
            onMessage(context, message);
        } else if (ACTION_COMMAND.equals(intent.getAction())) {
            CmdMessage message = new CmdMessage();
            message.cmd = extras.getInt("cmd");
            message.errorCode = extras.getInt("errorCode");
            message.msg = extras.getString("msg");
            message.extra = extras;
            onCommandResult(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    /**
     * Nothing in this stub calls this or the two tag callbacks below, and onReceive never builds a
     * JPushMessage; in JPush the SDK reports the result of each alias or tag operation through
     * these callbacks.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
