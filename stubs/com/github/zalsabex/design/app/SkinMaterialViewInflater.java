// Stand-in for skin-support's SkinMaterialViewInflater (material views): only the default skin exists, so views are inflated as they are
// (null = no replacement).
package com.github.zalsabex.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.zalsabex.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
