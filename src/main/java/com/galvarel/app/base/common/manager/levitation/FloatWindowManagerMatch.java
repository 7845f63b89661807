package com.galvarel.app.base.common.manager.levitation;

import android.content.Context;

/**
 * The floating window of the match pages; it follows the same switch and overlay permission as the
 * live floating window.
 */
public class FloatWindowManagerMatch {
    private static final FloatWindowManagerMatch INSTANCE = new FloatWindowManagerMatch();

    public static FloatWindowManagerMatch getInstance() {
        return INSTANCE;
    }

    public boolean isFloatWindowAvailable(Context context) {
        return FloatWindowManager.getInstance().isFloatWindowAvailable(context);
    }
}
