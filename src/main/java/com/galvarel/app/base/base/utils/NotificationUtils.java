/*
 * Wraps a Context to create notification builders on one shared channel id, with a
 * NotificationManager fetched lazily. On Android O and later, getChannelNotification registers a
 * low-importance channel before returning a platform builder. getNotificationCompat returns a
 * compat builder on the same id without registering the channel. Both apply the title, text, small
 * icon and the onlyAlertOnce flag, and turn on auto-cancel.
 */
package com.galvarel.app.base.base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/** Builds the app's plain notifications (one low-noise channel from Android 8 on) and gives the manager to post them. */
public class NotificationUtils extends ContextWrapper {
    /**
     * Both builders post on this id, so they share whatever channel is registered under it.
     */
    private static final String CHANNEL_ID = "app_common_channel";
    /**
     * The channel name the system shows to the user.
     */
    private static final String CHANNEL_NAME = "通知";

    private NotificationManager manager;
    /**
     * Read when a builder is made, so setOnlyAlertOnce must come before that call; it defaults to
     * false.
     */
    private boolean onlyAlertOnce;

    public NotificationUtils(Context base) {
        super(base);
    }

    public void setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
    }

    /**
     * Fetched once and cached on this instance.
     */
    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, int smallIcon) {
        // Creating a channel whose id already exists does not change its importance, so repeated
        // calls are harmless.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        getManager().createNotificationChannel(channel);
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);
    }

    /**
     * On Android O and later a channel id takes effect only once registered, which
     * getChannelNotification does and this method does not.
     */
    public NotificationCompat.Builder getNotificationCompat(String title, String content, int smallIcon) {
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);
    }
}
