/*
 * Centered, full-width payment-success dialog built from the dialog_common_pay_success layout. It
 * shows a message, a close icon and a sure button, and both controls forward to a
 * SureOrCancelListener. The message is stored by the constructor and set in onCreate. Each click
 * handler reads the listener field at tap time, so the listener can be set before or after the
 * dialog is shown.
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

public class CommonPaySuccessDialog extends Dialog {

    private TextView tvMsg;

    private ImageView ivCancel;

    private TextView tvSure;

    private String msg;

    private SureOrCancelListener mSureOrCancelListener;

    public CommonPaySuccessDialog(@NonNull Context context, String msg) {
        super(context, R.style.common_dialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_pay_success);
        // Any failure in window setup or view binding is only printed; the dialog still shows,
        // possibly without the message or handlers.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvMsg = findViewById(R.id.tvMsg);
        ivCancel = findViewById(R.id.ivCancel);
        tvSure = findViewById(R.id.tvSure);
        tvMsg.setText(msg);
        // Neither handler dismisses the dialog; the listener decides whether to close it after
        // cancel or sure.
        ivCancel.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
        tvSure.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        mSureOrCancelListener = sureOrCancelListener;
    }

    /**
     * cancel is reported for the close icon and sure for the sure button.
     */
    public interface SureOrCancelListener {

        void cancel();

        void sure();
        
    }
}
