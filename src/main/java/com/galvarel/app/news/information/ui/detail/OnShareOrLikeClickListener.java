/*
 * Extends View.OnClickListener with an onClick overload that also carries an int type.
 */
package com.galvarel.app.news.information.ui.detail;

import android.view.View;

public interface OnShareOrLikeClickListener extends View.OnClickListener {
    /**
     * 点击事件回调
     */
    void onClick(int type,View view);
}
