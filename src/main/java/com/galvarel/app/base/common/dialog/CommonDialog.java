/*
 * Centered, full-width confirmation dialog built from the dialog_common layout, with a title, a
 * message and sure and cancel buttons. Each button tap vibrates through VibratorManager and
 * reports to a SureOrCancelListener. The constructor only stores its arguments, and onCreate
 * applies them through initView. With an empty title, the title view is hidden and the message is
 * restyled. With oneBtn set, the cancel button is hidden. The text setters only take effect once
 * onCreate has bound the views.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.baselib.R;

/**
 * 二次确认界面
 */
public class CommonDialog extends Dialog {

    private Context context;

    private TextView tvTitle;

    private TextView tvMsg;

    private TextView tvCancel;

    private TextView tvSure;

    private String title;

    private String msg;

    private SureOrCancelListener mSureOrCancelListener;

    /**
     * When true, only the sure button is visible and the cancel callback can never fire.
     */
    private boolean oneBtn;

    public CommonDialog(@NonNull Context context, String title, String msg) {
        this(context, title, msg, false);
    }

    public CommonDialog(@NonNull Context context, String title, String msg, boolean oneBtn) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.oneBtn = oneBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Window setup and view binding are wrapped together, so any exception is only printed and
        // the dialog may show with unbound buttons.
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
        tvTitle = findViewById(R.id.tvTitle);
        // Fake bold makes the title look bold without needing a bold typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        tvMsg = findViewById(R.id.tvMsg);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);

        if (TextUtils.isEmpty(title)) {
            //只有内容
            tvTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvMsg.getLayoutParams();
            // Without a title, the message moves down by dp_25 and gets a fixed dp_56 height at
            // 16sp, so a message-only dialog keeps a similar shape.
            lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_25);
            lp.height = (int) getContext().getResources().getDimension(R.dimen.dp_56);
            tvMsg.setLayoutParams(lp);
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tvTitle.setText(title);
        }
        tvMsg.setText(msg);
        if (oneBtn) {
            tvCancel.setVisibility(View.GONE);
        } else {
            // Neither button dismisses the dialog; the listener has to call dismiss itself if the
            // dialog should close.
            tvCancel.setOnClickListener(v -> {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            });
        }
        tvSure.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
    }

    public void setCancelText(String cancelText) {
        // The views are bound in onCreate, so a call made before the dialog is first created is
        // silently ignored; set button texts after show().
        if (tvCancel != null) {
            tvCancel.setText(cancelText);
        }
    }

    public void setSureText(String sureText) {
        if (tvSure != null) {
            tvSure.setText(sureText);
        }
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        mSureOrCancelListener = sureOrCancelListener;
    }

    /**
     * Callback for the two buttons; cancel is only reported when oneBtn is false.
     */
    public interface SureOrCancelListener {

        void cancel();

        void sure();
        
    }
}
