/*
 * Pins the popup's container to the bottom edge at full width. show() calls initPopupContent each
 * time, so these params are set again before every attach.
 */
package com.galvarel.app.base.common.widget.xpopup;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;

/**
 * A popup across the full width at the bottom of the screen.
 */
public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The base call runs first, so its settings are overridden here.
        LayoutParams lp = (LayoutParams) popupContentContainer.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        popupContentContainer.setLayoutParams(lp);
    }
}
