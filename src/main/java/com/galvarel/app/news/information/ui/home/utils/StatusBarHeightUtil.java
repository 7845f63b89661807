/*
 * Sets a view's layout height to the given status bar height and reapplies its layout params;
 * despite its name, the method returns nothing.
 */
package com.galvarel.app.news.information.ui.home.utils;

import android.view.View;
import android.view.ViewGroup;

public class StatusBarHeightUtil {

    public static void getStatusBarHeight(View view, int statusBarHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }
}
