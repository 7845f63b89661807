/*
 * Wraps a caller-supplied view in a centered dialog that neither dims the screen nor blocks
 * touches outside its window.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galvarel.app.live.R;

public class LuckyPkgDialog extends Dialog {
    private View contentView;

    public LuckyPkgDialog(@NonNull Context context, View contentView) {
        super(context, R.style.common_dialog);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(contentView != null){
            setContentView(contentView);
        }
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // A dim amount of zero leaves the content behind fully visible.
            params.dimAmount = 0;
            // Assigning instead of OR-ing replaces the window's existing flags. NOT_TOUCH_MODAL
            // lets outside touches reach the windows behind. WATCH_OUTSIDE_TOUCH still reports
            // them here, so setCanceledOnTouchOutside can dismiss the dialog.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            window.setAttributes(params);
        }
        initView();
    }

    private void initView() {

    }
}
