package com.galvarel.app.base.skin;

import android.content.Context;

/**
 * Skin loader strategy for skin packages downloaded by SkinUpdateManager to app storage;
 * registered with SkinCompatManager and selected with strategy type Integer.MAX_VALUE.
 */
public class CustomSDCardLoader {
    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;

    public String getSkinPath(Context context, String skinName) {
        return SkinUpdateManager.getInstance().getFileSavePath();
    }

    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
