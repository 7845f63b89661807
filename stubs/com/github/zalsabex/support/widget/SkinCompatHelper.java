// Stand-in for skin-support's SkinCompatHelper: base of the per-view skin helpers.
package com.github.zalsabex.support.widget;

public abstract class SkinCompatHelper {

    public static final int INVALID_ID = 0;

    /**
     * Framework (android:) resources are not skinned: they give INVALID_ID.
     */
    public static int checkResourceId(int resId) {
        return (resId & 0xff000000) == 0x01000000 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
