/*
 * Extends BaseFragment with three empty no-argument hooks that subclasses may override.
 */
package com.galvarel.app.base.common.base;

public abstract class BaseHomeFragment extends BaseFragment {
    public void isSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onSupportVisible() {
    }
}
