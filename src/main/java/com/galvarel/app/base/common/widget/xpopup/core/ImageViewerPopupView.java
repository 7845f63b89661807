/*
 * A popup whose content is a bare ImageView, placed in the centred base container over the default
 * dimmed background.
 */
package com.galvarel.app.base.common.widget.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A popup that shows a picture over a dimmed screen.
 */
public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Runs inside the base constructor; no image or scale type is set here.
        return new ImageView(getContext());
    }
}
