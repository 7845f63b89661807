/*
 * Shows a dialog with a caller-supplied string and copies that string to the clipboard when its
 * data is bound. The copy is already done before any button is pressed, so the copy button and the
 * close button both only dismiss the dialog.
 */
package com.galvarel.app.base.common.sharesdk;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.ClipboardUtil;
import com.galvarel.app.baselib.R;

public class DouWordDialog extends BaseDialogFragment {

    private TextView contentTv;
    private String contentStr;
    private Button copyBtn;
    private ImageButton imt_close;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_dou_word;
    }

    @Override
    protected void initView() {
        contentTv = findView(R.id.tv_dialog_content);
        copyBtn = findView(R.id.btn_dialog_copy);
        imt_close = findView(R.id.imt_close);
    }

    @Override
    protected void initData() {
        contentTv.setText(contentStr);
        ClipboardUtil.copyText(getHostActivity(), contentStr);
    }

    @Override
    protected void setListener() {
        copyBtn.setOnClickListener(v -> {
            isShowing();
            dismiss();
        });

        imt_close.setOnClickListener(v -> {
            isShowing();
            dismiss();
        });
    }


    /**
     * Package-private and returns this, so code in the same package can chain it right after
     * construction; initData reads the stored value once.
     */
    DouWordDialog setContentStr(String content) {
        this.contentStr = content;
        return this;
    }
}
