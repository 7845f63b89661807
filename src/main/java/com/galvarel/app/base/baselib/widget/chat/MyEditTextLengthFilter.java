/*
 * Limits text to mMax characters and shows a toast once when the limit is reached; input that is
 * too long is cut to fit without splitting a surrogate pair.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.text.InputFilter;
import android.text.Spanned;

import com.bfw.util.ToastUtils;

/**
 *  description :文本长度过滤，达到上限时提示
 */

public class MyEditTextLengthFilter implements InputFilter {
    private final int mMax;
    private boolean isMax;

    public void setMax(boolean max) {
        isMax = max;
    }

    public MyEditTextLengthFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after removing the replaced range. Example: mMax 10, dest length 8, replacing
        // 2 characters leaves 4, so a 6-character paste is cut to 4.
        int keep = mMax - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            // isMax stops the toast from repeating until an accepted edit resets it.
            if (!isMax) {
                ToastUtils.showToast("您输入的文字已达上限！");
                isMax = true;
            }
            return "";
        } else if (keep >= end - start) {
            isMax = false;
            return null; // keep original
        } else {
            isMax = false;
            keep += start;
            // If the cut would fall inside a surrogate pair, it moves back one character; if that
            // leaves nothing, nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }


}
