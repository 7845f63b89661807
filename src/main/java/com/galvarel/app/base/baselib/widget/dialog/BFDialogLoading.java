package com.galvarel.app.base.baselib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.galvarel.app.baselib.R;

/** Small modal loading dialog: a spinner on a transparent, dimmed window; touches outside do not close it. */
public class BFDialogLoading extends Dialog {

    public BFDialogLoading(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
