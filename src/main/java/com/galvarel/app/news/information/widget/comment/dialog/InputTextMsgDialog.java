/*
 * Opens a full-width text box at the bottom of the screen with the keyboard raised, checks the
 * typed text on confirm and passes it on before closing. A hint may be set before onCreate and is
 * applied once the view exists. dismiss hides the keyboard, closes the window and then notifies
 * the listener, both after a send and on any other close.
 */
package com.galvarel.app.news.information.widget.comment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.galvarel.app.news.R;

/**
 * The bottom input bar for a micro-video comment: the text goes to OnTextSendListener.onTextSend
 * and the dialog closes; closing it in any way also calls OnTextSendListener.dismiss.
 */
public class InputTextMsgDialog extends Dialog {

    /**
     * Set by the comment sheet when the emoji keyboard may be offered.
     */
    public static boolean isShowEmoji;

    private EditText etInput;
    /**
     * Kept so that a hint set before the view is inflated survives until onCreate; null means the
     * default string resource is used.
     */
    private String hint;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text_msg);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // Shows the keyboard when the dialog opens and resizes the window so the input bar
            // sits above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        etInput = findViewById(R.id.etInputMessage);
        etInput.setHint(hint != null ? hint : getContext().getString(R.string.info_say_some_love_notice));
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and gets a toast
            // instead of being sent.
            String msg = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast("请输入内容");
                return;
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg);
            }
            // Clearing the text before dismiss means a reused dialog opens with an empty box.
            etInput.setText("");
            dismiss();
        });
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Before onCreate etInput is null; the stored hint is applied there instead.
        if (etInput != null) {
            etInput.setHint(hint);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        if (etInput != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Runs before super.dismiss, while the view still has a window token to hide the
                // keyboard from.
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            }
        }
        super.dismiss();
        // Runs after the window has closed, including after a successful send, so the listener
        // sees onTextSend first and then dismiss.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }
}
