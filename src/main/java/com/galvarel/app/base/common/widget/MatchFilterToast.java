/*
 * Shows a centered toast with bold custom-layout text, keeping one shared static Toast so that
 * each new message cancels the previous one instead of queueing behind it.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvarel.app.baselib.R;

public class MatchFilterToast {
    public static Toast toast = null;
    /**
     * Synchronized so concurrent callers cannot interleave cancelling and replacing the shared
     * toast. The application context is used, so the toast does not hold the caller's context.
     */
    public synchronized static void show(final Context context, final String msg) {
        if (toast != null) {
            toast.cancel();
        }
        Context appContext = context.getApplicationContext();
        toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toast_root_view = inflater.inflate(
                R.layout.layout_match_filter_toast, null);
        TextView toast_text = (TextView) toast_root_view
                .findViewById(R.id.toast_text);
        toast_text.getPaint().setFakeBoldText(true);
        toast_text.setText(msg);
        toast.setView(toast_root_view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Cancels the last shown toast if there is one.
     */
    public static void cancle() {
        if (toast != null)
            toast.cancel();
    }
}
