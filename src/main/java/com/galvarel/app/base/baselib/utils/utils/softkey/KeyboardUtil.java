package com.galvarel.app.base.baselib.utils.utils.softkey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Measures the soft keyboard height of an activity, keeps the last one, and hands it to a panel. */
public class KeyboardUtil {
    private static final String SP_NAME = "keyboard.common";
    private static final String KEY_HEIGHT = "sp.key.keyboard.height";
    private static final int DEFAULT_HEIGHT_DP = 230;

    /** Listens to layout changes of the activity; each shown keyboard's height is saved and given to the panel. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, KPSwitchFSPanelLinearLayout target) {
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) content.getTag(KEY_HEIGHT.hashCode());
        if (listener == null) {
            listener = () -> {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int keyboardHeight = content.getRootView().getHeight() - r.bottom;
                // Heights below a quarter of the screen are navigation bars, not a keyboard.
                if (keyboardHeight > content.getRootView().getHeight() / 4 && saveKeyboardHeight(activity, keyboardHeight) && target != null) {
                    target.refreshHeight(keyboardHeight);
                }
            };
            content.setTag(KEY_HEIGHT.hashCode(), listener);
            content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
        if (target != null) {
            target.refreshHeight(getKeyboardHeight(activity));
        }
        return listener;
    }

    private static boolean saveKeyboardHeight(Context context, int height) {
        if (getKeyboardHeight(context) == height) {
            return false;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
        return true;
    }

    /** The last measured keyboard height in px, or a default before any was measured. */
    public static int getKeyboardHeight(Context context) {
        int defaultHeight = (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, defaultHeight);
    }
}
