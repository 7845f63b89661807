/*
 * Callbacks for a view whose height follows the soft keyboard's height and its showing state.
 */
package com.galvarel.app.base.baselib.utils.utils.softkey;

public interface IPanelHeightTarget {
    void refreshHeight(int height);

    int getHeight();

    void onKeyboardShowing(boolean isShowing);
}
