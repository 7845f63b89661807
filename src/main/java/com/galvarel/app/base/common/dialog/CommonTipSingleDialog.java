/*
 * Tip dialog that shows a content string with a single cancel-style button. A tap on cancelTv
 * reports false to an optional OnCloseListener and then dismisses the dialog. setListener returns
 * the dialog, so it can be chained after construction. onCreate picks the layout, and initView
 * fills the content and applies the optional button text and color.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.baselib.R;

public class CommonTipSingleDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String negativeName;
    private int btnCancelColor = 0;
    private int btnSubmitColor = 0;
    private boolean titleVisible = true;
    private CommonTipSingleDialog.OnCloseListener listener;
    private int layoutId = 0;
    private String content;

    public CommonTipSingleDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommonTipSingleDialog setListener(CommonTipSingleDialog.OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutId of 0 selects the default dialog_tip_single_common layout; any other value is
        // used as a layout resource id.
        this.setContentView(this.layoutId == 0 ? R.layout.dialog_tip_single_common : this.layoutId);
        this.setCanceledOnTouchOutside(false);
        this.initView();
    }

    private void initView() {
        TextView contentTxt = this.findViewById(R.id.contentTv);
        TextView cancelTxt = this.findViewById(R.id.cancelTv);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(this.content);
        if (!TextUtils.isEmpty(this.negativeName)) {
            cancelTxt.setText(this.negativeName);
        }

        // This overrides the false set in onCreate, so touching outside the dialog does dismiss
        // it.
        this.setCanceledOnTouchOutside(true);
        // Only a positive color resource id is applied; at 0 the button keeps its color from the
        // layout.
        if (this.btnCancelColor > 0) {
            cancelTxt.setTextColor(this.mContext.getResources().getColor(this.btnCancelColor));
        }

        this.setOnDismissListener((DialogInterface dialog) -> {
        });
    }

    @Override
    public void onClick(View v) {
        // In initView, only cancelTv is given this click handler.
        int i = v.getId();
        if (i == R.id.cancelTv) {
            if (this.listener != null) {
                this.listener.onClick(this, false);
            }

            // Dismiss runs after the callback, so the listener is still called while the dialog is
            // showing.
            this.dismiss();
        } else if (i == R.id.submitTv) {
            // The submit branch reports true but does not dismiss the dialog.
            if (this.listener != null) {
                this.listener.onClick(this, true);
            }
        }

    }

    /**
     * confirm is false for the cancel button and true for the submit button.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
