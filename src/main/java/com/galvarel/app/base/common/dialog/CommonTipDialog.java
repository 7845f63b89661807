package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.baselib.R;

/**
 * Tip dialog with a title, a message and cancel/confirm buttons; the listener gets which one was tapped.
 */
public class CommonTipDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String title;
    private String negativeName;
    private String positiveName;
    private boolean titleVisible = true;
    private OnCloseListener listener;

    public CommonTipDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.content = content;
    }

    public CommonTipDialog(Context context, String content, OnCloseListener listener) {
        this(context, content);
        this.listener = listener;
    }

    public CommonTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonTipDialog setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    public CommonTipDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CommonTipDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommonTipDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_common);
        setCanceledOnTouchOutside(false);
        TextView titleTv = findViewById(R.id.titleTv);
        TextView contentTv = findViewById(R.id.contentTv);
        TextView cancelTv = findViewById(R.id.cancelTv);
        TextView submitTv = findViewById(R.id.submitTv);
        contentTv.setText(content);
        titleTv.setText(title);
        titleTv.setVisibility(titleVisible && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTv.setText(negativeName);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submitTv.setText(positiveName);
        }
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.submitTv;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
