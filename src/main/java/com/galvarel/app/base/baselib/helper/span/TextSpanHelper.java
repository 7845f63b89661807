/*
 * Loads the bundled number font from the app's assets, building a new Typeface on every call.
 */
package com.galvarel.app.base.baselib.helper.span;

import android.graphics.Typeface;

import com.galvarel.app.base.baselib.utils.AppUtils;

public class TextSpanHelper {

    public static Typeface getNewNumberFontTypeface() {
        return Typeface.createFromAsset(AppUtils.getContext().getAssets(), "font/DINCondensedBold.ttf");
    }

}
