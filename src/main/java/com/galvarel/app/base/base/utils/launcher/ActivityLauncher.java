/*
 * Opens the screen registered at the ARouter path "/SCORE/MatchLibDetailActivity", handing it
 * params as a Serializable extra under the key "params"; a null activity or params does nothing.
 */
package com.galvarel.app.base.base.utils.launcher;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;

public class ActivityLauncher {
    public static void matchLibDetailActivity(Activity activity, MatchLibDetailParams params) {
        if (activity == null || params == null) {
            return;
        }
        ARouter.getInstance().build("/SCORE/MatchLibDetailActivity")
                .withSerializable("params", params)
                .navigation(activity);
    }
}
