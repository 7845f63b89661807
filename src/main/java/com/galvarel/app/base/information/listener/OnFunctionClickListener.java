/*
 * Shared single-method click callback that receives the clicked View.
 */
package com.galvarel.app.base.information.listener;

import android.view.View;

/**
 * 公共的功能点击函数
 */

public interface OnFunctionClickListener {
    void onClick(View view);
}
