/*
 * Confirmation dialog that differs from CommonDialog in two ways. Its buttons give no vibration
 * feedback. Its message view wraps its content with a dp_56 minimum height, so longer text grows
 * instead of being held at a fixed height. The constructor stores the arguments and onCreate
 * applies them. The cancel button is hidden when oneBtn is true. Button taps only forward to the
 * SureOrCancelListener and never dismiss the dialog.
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

import com.galvarel.app.baselib.R;

/**
 * 二次确认界面
 */
public class CommonDialog2 extends Dialog {

    private Context context;

    private TextView tvTitle;

    private TextView tvMsg;

    private TextView tvCancel;

    private TextView tvSure;

    private String title;

    private String msg;

    private SureOrCancelListener mSureOrCancelListener;

    private boolean oneBtn;

    public CommonDialog2(@NonNull Context context, String title, String msg) {
        this(context, title, msg, false);
    }

    public CommonDialog2(@NonNull Context context, String title, String msg, boolean oneBtn) {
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
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            // Gravity CENTER with MATCH_PARENT width places the dialog across the full screen
            // width, centered vertically.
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
        tvTitle.getPaint().setFakeBoldText(true);
        tvMsg = findViewById(R.id.tvMsg);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);

        if (TextUtils.isEmpty(title)) {
            //只有内容
            tvTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvMsg.getLayoutParams();
            lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_25);
            // Wrap content, together with the minimum height set below, lets a long message expand
            // rather than being limited to dp_56.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            tvMsg.setLayoutParams(lp);
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tvTitle.setText(title);
        }
        // The minimum height applies in both branches, so dialogs with a title also keep at least
        // dp_56 for the message.
        tvMsg.setMinHeight((int) getContext().getResources().getDimension(R.dimen.dp_56));
        tvMsg.setText(msg);
        if (oneBtn) {
            tvCancel.setVisibility(View.GONE);
        } else {
            // The cancel listener is attached only in two-button mode; in one-button mode the view
            // is hidden and has no handler.
            tvCancel.setOnClickListener(v -> {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            });
        }
        tvSure.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
    }

    public void setSureText(String sureText) {
        // tvSure is bound only in onCreate, so this has to be called after the dialog is created
        // (for example after show()); before that, tvSure is null and this call throws.
        tvSure.setText(sureText);
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        mSureOrCancelListener = sureOrCancelListener;
    }

    /**
     * sure is reported for the confirm button and cancel for the cancel button; a null listener
     * makes both taps do nothing.
     */
    public interface SureOrCancelListener {

        void cancel();

        void sure();

    }
}
