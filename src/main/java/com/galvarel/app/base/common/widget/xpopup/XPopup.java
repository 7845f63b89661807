/*
 * The Builder collects options into one PopupInfo, and asCustom hands that object to a popup,
 * which reads it when shown. Options that are never set keep PopupInfo's defaults.
 */
package com.galvarel.app.base.common.widget.xpopup;

import android.content.Context;
import android.view.View;

import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;
import com.galvarel.app.base.common.widget.xpopup.core.PopupInfo;
import com.galvarel.app.base.common.widget.xpopup.enums.PopupPosition;
import com.galvarel.app.base.common.widget.xpopup.interfaces.XPopupCallback;

/**
 * Entry point of the popups: collect the options with a Builder, then {@link Builder#asCustom}.
 */
public class XPopup {

    public static class Builder {
        /**
         * Each setter writes into this one object and returns the builder for chaining.
         */
        private final PopupInfo popupInfo = new PopupInfo();

        /**
         * The context is neither stored nor used.
         */
        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public Builder watchView(View watchView) {
            popupInfo.watchView = watchView;
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            popupInfo.popupPosition = popupPosition;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        /** Gives the popup these options; show it with {@link BasePopupView#show()}. */
        public BasePopupView asCustom(BasePopupView popupView) {
            // The popup gets this same object, not a copy. Setters called on the builder
            // afterwards still change the popup, and two popups built from one builder share their
            // options.
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
