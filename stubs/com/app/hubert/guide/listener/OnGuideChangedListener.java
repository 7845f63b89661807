// Stand-in for NewbieGuide's OnGuideChangedListener: told when a guide is shown and removed.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {

    default void onShowed(Controller controller) {
    }

    default void onRemoved(Controller controller) {
    }
}
