/*
 * Sets the contract each share platform implements: sharing text, images and link-style media with
 * results reported through a ShareListener, checking that the platform's app is installed,
 * handling a result Intent, and cleanup through recycle.
 */
package com.galvarel.app.base.common.sharesdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ShareInstance {
	void shareText(int shareType, String text, Activity mActivity, ShareListener shareListener);

	void shareImage(int shareType, ShareImageObject shareImageObject, Activity mActivity, ShareListener shareListener);

	void shareMedia(int shareType, String title, String text, String targetUrl, ShareImageObject imageObject, Activity mActivity, ShareListener shareListener);

	void recycle();

	void handleResult(Intent data);

	boolean isInstall(Context context);
}
