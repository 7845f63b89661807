/*
 * Shows a fixed message in the shared attention layout with only the submit button visible. The
 * back key and outside touches cannot close it. Tapping the button runs the listener if one is
 * set, and otherwise closes the dialog.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.baselib.R;

/**
 * A message with a single confirm button; the dialog cannot be cancelled, only confirmed.
 */
public class ConfirmDialog extends Dialog {
    private final String message;
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.dialogBlack);
        this.message = message;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attention_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The shared layout also has a title and a cancel button, and both are hidden here.
        findViewById(R.id.titleTv).setVisibility(View.GONE);
        findViewById(R.id.cancelTv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.contentTv)).setText(message);
        TextView submit = findViewById(R.id.submitTv);
        submit.setText("确定");
        // When a listener is set, the dialog is not dismissed here, so it stays open unless the
        // listener closes it.
        submit.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            } else {
                dismiss();
            }
        });
    }
}
