/*
 * Passes on a click only if 500 ms have passed since the last accepted one.
 */
package com.galvarel.app.base.common.utils;

import android.view.View;

/**
 * 防抖动點擊
 */

public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * Static, so the interval is shared by every listener: a click on one view blocks clicks on
     * all others for 500 ms.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= 500) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);

}
