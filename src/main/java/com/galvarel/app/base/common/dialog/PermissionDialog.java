/*
 * A centred permission prompt whose open action calls sure() and whose close text and delete icon
 * both call cancel(). The dialog never dismisses itself: outside taps and the back key are
 * ignored, so the SureOrCancelListener or other code must close it.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.baselib.R;

public class PermissionDialog extends Dialog {
    private SureOrCancelListener mSureOrCancelListener;

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        mSureOrCancelListener = sureOrCancelListener;
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_permission_single);
        // If any window step throws, the trace is printed and initView is skipped, leaving the
        // buttons without click handlers.
        try {
            this.setCanceledOnTouchOutside(false);
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // A transparent window background lets only the layout's own drawing show, and
            // WRAP_CONTENT keeps the dialog as wide as its content.
            window.setBackgroundDrawableResource(R.color.transparent);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        TextView tvOpen = findViewById(R.id.tv_click_open);
        ImageView tvDel = findViewById(R.id.iv_del);
        TextView tvClose = findViewById(R.id.tv_click_close);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing, since none of the buttons dismisses on
                // its own.
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.sure();
                }
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }
}
