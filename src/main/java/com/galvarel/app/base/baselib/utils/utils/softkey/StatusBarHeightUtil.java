package com.galvarel.app.base.baselib.utils.utils.softkey;

import android.view.View;
import android.view.ViewGroup;

public class StatusBarHeightUtil {

    /** Gives the status bar placeholder view the status bar height. */
    public static void getStateBarHeight(View statusBar, int statusHeight) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusHeight;
        statusBar.setLayoutParams(params);
    }
}
