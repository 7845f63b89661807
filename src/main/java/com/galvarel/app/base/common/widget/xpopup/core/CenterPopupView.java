package com.galvarel.app.base.common.widget.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A popup in the middle of the screen; its width is capped by {@link #getMaxWidth()}.
 */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
