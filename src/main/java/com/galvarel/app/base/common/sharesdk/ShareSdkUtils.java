package com.galvarel.app.base.common.sharesdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.sharesdk.system.SystemShareManager;

/**
 * Opens the share sheet that fits the content; with system share switched on, links go straight
 * to the platform share sheet instead.
 */
public class ShareSdkUtils {

    public static void showShare(Activity activity, ShareSdkParamBean bean) {
        if (SystemShareManager.getInstance().isSystemShare()) {
            SystemShareManager.getInstance().share(activity, bean);
        } else {
            new InfoShareDialog(activity, bean).show();
        }
    }

    /** The invite share: counts as an invite when the share succeeds. */
    public static void showShare1(Activity activity, ShareSdkParamBean bean) {
        new InfoShareDialog2(activity, bean).show();
    }

    public static void showTopicDetailShare(AppCompatActivity activity, ShareSdkParamBean bean, TopicDetailShareDialog.OnOtherItemClickLister listener) {
        TopicDetailShareDialog dialog = new TopicDetailShareDialog(activity, bean);
        dialog.setItemClickLister(listener);
        dialog.show();
    }

    public static void showMicroVideoShare(Activity activity, ShareSdkParamBean bean, boolean isSelf, boolean isAdmin, boolean isFavorite,
                                           MicroVideoShareDialog.OnOtherItemClickLister listener) {
        new MicroVideoShareDialog(activity, bean, isSelf, isAdmin, isFavorite, listener).show();
    }
}
