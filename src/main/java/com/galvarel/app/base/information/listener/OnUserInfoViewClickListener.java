/*
 * Click callback for a user-info view that receives the clicked View.
 */
package com.galvarel.app.base.information.listener;

import android.view.View;

public interface OnUserInfoViewClickListener {
    void onClick(View view);
}
