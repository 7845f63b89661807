/*
 * Builds an undismissable notice from the shared attention layout with a single submit button. The
 * message and button listener can be set before or after the dialog is created. Each setter stores
 * the value and also applies it to the view once that view exists, and onCreate applies whatever
 * was stored.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.baselib.R;

/**
 * Tells the user this version no longer works; it cannot be dismissed, its only button runs the
 * listener (which leads to the new version).
 */
public class DepretedAlertDialog extends Dialog {
    private TextView contentTv;
    private TextView submitTv;
    private String msg;
    private View.OnClickListener sureOrCancelListener;

    public DepretedAlertDialog(Context context) {
        super(context, R.style.dialogBlack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attention_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.titleTv).setVisibility(View.GONE);
        findViewById(R.id.cancelTv).setVisibility(View.GONE);
        contentTv = findViewById(R.id.contentTv);
        submitTv = findViewById(R.id.submitTv);
        submitTv.setText("确定");
        // If no message was set, the layout's own text is left unchanged.
        if (msg != null) contentTv.setText(msg);
        submitTv.setOnClickListener(sureOrCancelListener);
    }

    /**
     * The view is null until onCreate runs, so the value is stored for onCreate to apply.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if (contentTv != null) contentTv.setText(msg);
    }

    public void setSureOrCancelListener(View.OnClickListener listener) {
        this.sureOrCancelListener = listener;
        if (submitTv != null) submitTv.setOnClickListener(listener);
    }
}
