/*
 * Declares a single no-argument callback, onShow, which implementers supply for callers to invoke.
 */
package com.galvarel.app.news.information.widget.listener;

public interface OnScrollBarShowListener {
    void onShow();
}
