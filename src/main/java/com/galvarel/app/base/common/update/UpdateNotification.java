/*
 * Shows the download as one system notification with a 0 to 100 progress bar and a title, always
 * under one fixed id, so every update replaces it and cancel removes it. The constructor builds a
 * channel-based platform builder from API 26 or a compat builder below, and every later method
 * branches on the SDK level the same way. Tapping it opens UpdateActivity with the package info
 * that UpdateManager held when the notification was constructed.
 */
package com.galvarel.app.base.common.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.base.utils.NotificationUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.activity.UpdateActivity;
import com.galvarel.app.baselib.R;

public class UpdateNotification {

	private NotificationUtils notificationUtils;
	/**
	 * Shared by every notify and cancel call so they all act on the same notification.
	 */
	private int natification_id = 100;
	/**
	 * Used only from API 26, with compatBuilder used below that, so only the builder for the
	 * running SDK is non-null.
	 */
	private Notification.Builder builder;

	private NotificationCompat.Builder compatBuilder;
	public UpdateNotification() {
		notificationUtils = new NotificationUtils(AppUtils.getApplication());
		notificationUtils.setOnlyAlertOnce(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			builder = notificationUtils.getChannelNotification(BaseCommonConstant.Downloading, "0/100", R.mipmap.ic_launcher_5);
			builder.setProgress(100,0,false);
			builder.setContentIntent(getMainActivityIntent(AppUtils.getApplication(), 123456));
		} else {
			compatBuilder = notificationUtils.getNotificationCompat(BaseCommonConstant.Downloading, "0/100",R.mipmap.ic_launcher_5);
			compatBuilder.setProgress(100,0,false);
			compatBuilder.setContentIntent(getMainActivityIntent(AppUtils.getApplication(), 123456));
		}
	}
	private PendingIntent getMainActivityIntent(Context context, int requestCode) {

		final Intent intent = new Intent();
		// A unique action per call makes the intent distinct, so a new PendingIntent is created
		// instead of matching an older one with other extras.
		intent.setAction(Long.toString(System.currentTimeMillis()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isForceUpdate",  UpdateManager.getInstance().getDownloadingPkgInfo());
		intent.putExtra("pkgInfo",  UpdateManager.getInstance().getDownloadingPkgInfo());
		intent.putExtra("from",  1);
		intent.setComponent(new ComponentName(context, UpdateActivity.class));

		// FLAG_ONE_SHOT lets this pending intent fire only once.
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
	}

	/**
	 * Takes a percentage: 37 sets the bar to 37 of 100 and the text to 37/100. Exceptions from
	 * posting are only logged.
	 */
	public void updateProgress(int progress) {
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setProgress(100, progress, false);
				builder.setContentText(progress + "/100");
				notificationUtils.getManager().notify(natification_id, builder.build());
			} else {
				compatBuilder.setProgress(100, progress, false);
				compatBuilder.setContentText(progress + "/100");
				notificationUtils.getManager().notify(natification_id, compatBuilder.build());
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setTitle(String title) {
		try {
			// A null title is shown as an empty title.
			if(title == null) {
				title = "";
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setContentTitle(title);
				notificationUtils.getManager().notify(natification_id, builder.build());
			} else {
				compatBuilder.setContentTitle(title);
				notificationUtils.getManager().notify(natification_id, compatBuilder.build());
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public void cancel() {
		try {
			notificationUtils.getManager().cancel(natification_id);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
