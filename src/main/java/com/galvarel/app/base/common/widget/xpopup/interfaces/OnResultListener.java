/*
 * Declares one callback that delivers a single boolean result named isLogin.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

public interface OnResultListener {
    void onResult(boolean isLogin);
}
