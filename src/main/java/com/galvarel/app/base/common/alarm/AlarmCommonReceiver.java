/*
 * Reschedules the alarm that delivered this intent, at now plus its intervalMillis, through
 * AlarmManagerUtil; a zero or missing interval ends the repetition.
 */
package com.galvarel.app.base.common.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmCommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        if (intervalMillis != 0) {
            AlarmManagerUtil.setAlarmTime(context, System.currentTimeMillis() + intervalMillis, intent);
        }
    }
}
