/*
 * Callback interface that reports the tab position that was selected, or selected again.
 */
package com.galvarel.app.base.baselib.widget.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
