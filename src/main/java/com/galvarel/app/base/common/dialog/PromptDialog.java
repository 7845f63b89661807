/*
 * A dialog fragment with a title, a message and confirm and cancel buttons, set up through chained
 * setters that only store values until initData copies them into the views. Each button reports to
 * its own optional listener and then dismisses, so either choice closes the prompt even when no
 * listener is set.
 */
package com.galvarel.app.base.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.baselib.R;

public class PromptDialog extends BaseDialogFragment {
    private TextView titleTv;
    private TextView contentTv;
    private Button confirmBtn;
    private Button cancelBtn;
    private String titleStr;
    private String contentStr;
    private String confirmText;
    private String cancelText;

    private OnPromptConfirmClickListener confirmClickListener;
    private OnPromptCancelClickListener cancelClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    protected void initView() {
        titleTv = findView(R.id.tv_dialog_title);
        contentTv = findView(R.id.tv_dialog_content);
        confirmBtn = findView(R.id.tv_dialog_confirm);
        cancelBtn = findView(R.id.tv_dialog_cancel);
    }

    /**
     * Runs once the views are bound; setters called after this point do not change the visible
     * dialog. Empty strings keep the layout's default title and button text.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            titleTv.setText(titleStr);
        }
        // Unlike the title, an empty message hides its view entirely so no blank gap remains.
        if (!TextUtils.isEmpty(contentStr)) {
            contentTv.setText(contentStr);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(v -> {
            if (confirmClickListener != null) confirmClickListener.clickConfirm();
            dismiss();
        });
        cancelBtn.setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.clickCancel();
            dismiss();
        });
    }

    /**
     * Returns this so calls can chain; the value is applied only in initData.
     */
    public PromptDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public PromptDialog setContent(String content) {
        this.contentStr = content;
        return this;
    }

    public PromptDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public PromptDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * A null listener is allowed; the button then only dismisses.
     */
    public PromptDialog setConfirmClickListener(OnPromptConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public PromptDialog setCancelClickListener(OnPromptCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    /**
     * Called before the dialog dismisses on a confirm tap.
     */
    public interface OnPromptConfirmClickListener {
        void clickConfirm();
    }

    public interface OnPromptCancelClickListener {
        void clickCancel();
    }
}
