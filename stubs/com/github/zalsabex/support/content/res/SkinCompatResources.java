// Stand-in for skin-support's SkinCompatResources: colours and drawables of the current skin. Only the default
// skin (the app's own resources) is available, so every lookup goes to the app's resources.
package com.github.zalsabex.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.github.zalsabex.support.SkinCompatManager;
import com.github.zalsabex.support.utils.SkinPreference;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public boolean isDefaultSkin() {
        return SkinPreference.getInstance().isDefaultSkin();
    }

    public int getColor(int resId) {
        return getColor(SkinCompatManager.getInstance().getContext(), resId);
    }

    public Drawable getDrawable(int resId) {
        return getDrawable(SkinCompatManager.getInstance().getContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * The default skin takes the text appearance styleRes; a loaded skin would take its colour colorRes.
     */
    public static void setTextViewColor(TextView textView, int styleRes, int colorRes) {
        if (getInstance().isDefaultSkin()) {
            TextViewCompat.setTextAppearance(textView, styleRes);
        } else {
            textView.setTextColor(getColorStateList(textView.getContext(), colorRes));
        }
    }
}
