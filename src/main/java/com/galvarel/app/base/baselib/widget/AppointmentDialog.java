/*
 * Shows a centred, full-width dialog built from the live_appoint_dialog layout, with a cancel icon
 * and a confirm text that each pass their tap to one SureOrCancelListener.
 */
package com.galvarel.app.base.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.baselib.R;

public class AppointmentDialog extends Dialog {
    private ImageView ivCancel;
    private TextView tvSure;
    private SureOrCancelListener mSureOrCancelListener;

    public AppointmentDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_appoint_dialog);
        // Window setup and view binding share one try block, so a failure there is only logged and
        // leaves the buttons without click handlers.
        try {
            this.setCanceledOnTouchOutside(true);

            Window mWindow = getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            mWindow.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivCancel = findViewById(R.id.ivCancel);
        tvSure = findViewById(R.id.tvSure);
        // Handlers read the listener when tapped, so it may be set before or after show. Neither
        // handler dismisses the dialog; that is left to the listener or an outside touch.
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

    public void setSureOrCancelListener(SureOrCancelListener mSureOrCancelListener) {
        this.mSureOrCancelListener = mSureOrCancelListener;
    }

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }

}
