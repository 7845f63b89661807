/*
 * Hands one broadcast PendingIntent to AlarmManager, or does nothing when that service is missing.
 */
package com.galvarel.app.base.common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules a broadcast of the given intent at an exact wall-clock time.
 */
public class AlarmManagerUtil {

    public static void setAlarmTime(Context context, long triggerAtMillis, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // The int extra "id", 0 when absent, is the request code. A later call with the same id
        // and an equal intent reuses this PendingIntent and replaces its alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
