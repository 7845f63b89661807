/*
 * Edit text whose first fixedText.length() chars act as a read-only prefix. Delete presses that
 * would touch the prefix are swallowed, the cursor is pushed out of it, and getContentText returns
 * only the text after it.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class LiveChatEditText extends AppCompatEditText {
    /**
     * Only its length is used. The builder passed to setFixedText is kept as is, so later edits to
     * it change the protected length; null means no prefix.
     */
    private SpannableStringBuilder fixedText = new SpannableStringBuilder();

    public LiveChatEditText(Context context) {
        super(context);
    }

    public LiveChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of delete is checked. Returning true marks it handled, so super never
        // deletes.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (!isDelete()) {
                return !isDelete();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * With a 5-char prefix, a cursor at 5 is blocked because backspace would remove char 4, while
     * a cursor at 6 is allowed. A range selection is allowed when it starts at 5 or later.
     */
    private boolean isDelete() {
        if (getSelectionStart() == getSelectionEnd()) {
            if (getSelectionStart() <= getFixLen()) {
                return false;
            } else {
                return true;
            }
        } else {
            if (getSelectionStart() < getFixLen()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        try {
            // A cursor placed inside the prefix moves to its end, or to the end of the text if the
            // text is no longer than the prefix. A selection starting inside the prefix keeps its end.
            if (getSelectionStart() < getFixLen()) {
                Editable editable = getText();
                if (editable != null) {
                    int length = editable.length();
                    if (length <= getFixLen()) {
                        setSelection(length);
                    } else {
                        // The re-entrant call from this setSelection sees the start equal to the
                        // prefix length and makes no further change.
                        setSelection(getFixLen(), Math.max(getFixLen(), getSelectionEnd()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int getFixLen() {
        return fixedText != null ? fixedText.length() : 0;
    }

    public void setFixedText(SpannableStringBuilder fixedText) {
        this.fixedText = fixedText;
    }

    public String getContentText() {
        String value = getText().toString().trim();
        int len = value.length();
        // Trims both before and after dropping the prefix: text "@Ann hi " with a 5-char prefix
        // gives "hi". Text no longer than the prefix gives an empty string.
        if (len > getFixLen()) {
            return value.substring(getFixLen()).trim();
        } else {
            return "";
        }
    }
}
