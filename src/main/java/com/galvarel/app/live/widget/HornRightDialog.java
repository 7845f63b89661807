/*
 * A centred, full-width confirmation dialog that reports button taps through a
 * SureOrCancelListener. onCreate sets the content layout, adjusts the window and then wires the
 * buttons. Each click reads the listener field at tap time, so the listener can be set before or
 * after the dialog is shown. The dialog never dismisses itself; closing it is left to the
 * listener.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.live.R;

public class HornRightDialog extends Dialog {

    public HornRightDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private ImageView ivCancel;
    private TextView tvCancel;
    private TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_horn_right);
        // Any exception while adjusting the window or finding views is printed and swallowed. The
        // dialog still shows, but buttons after the failing step get no click handler.
        try {
            setCanceledOnTouchOutside(false);

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private SureOrCancelListener mSureOrCancelListener;

    private void initView() {
        ivCancel = findViewById(R.id.ivCancel);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tvSure);
        tvCancel.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
        // The icon and the text cancel both route to cancel(), so a listener cannot tell them
        // apart.
        ivCancel.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
        tvSure.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
    }


    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.mSureOrCancelListener = listener;
    }
}
