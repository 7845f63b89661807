package com.galvarel.app.news.material.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The notice after a tip is unlocked; type 1 is a paid unlock.
 */
public class MaterialPaySuccessToast {

    public static void show(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast toast = Toast.makeText(activity, type == 1 ? "支付成功，情报已解锁" : "情报已解锁", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
