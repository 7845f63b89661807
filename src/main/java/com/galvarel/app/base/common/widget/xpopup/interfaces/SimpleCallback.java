/*
 * Implements every XPopupCallback method as a no-op, so subclasses override only the events they
 * need; onBackPressed returns false.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {

    @Override
    public void onCreated() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
