/*
 * Shows a short toast in the centre of the screen confirming a report, only for type 1; any other
 * type, or a null or finishing activity, shows nothing.
 */
package com.galvarel.app.base.baselib.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.galvarel.app.baselib.R;

/** Centred confirmation toast after a report/block; type 1: the content was reported. */
public class BlockToast {

    public static void show(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (type == 1) {
            Toast toast = Toast.makeText(activity, R.string.info_had_report, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
