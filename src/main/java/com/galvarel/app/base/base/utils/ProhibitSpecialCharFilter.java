/*
 * Drops every character that is not a letter or digit and truncates what is left to the room under
 * maxLength.
 */
package com.galvarel.app.base.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only letters and digits in, up to maxLength characters. */
public class ProhibitSpecialCharFilter implements InputFilter {
    private final int maxLength;

    public ProhibitSpecialCharFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        // Room left once the replaced range is removed. With maxLength 10, 8 characters in the
        // field and 2 of them selected for replacement, room is 10 - (8 - 2) = 4.
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        // Truncates to room. Returns null (keep the source as is) only when nothing was stripped
        // and it fits; otherwise returns the filtered text.
        return sb.length() > room ? sb.subSequence(0, room) : (sb.length() == end - start ? null : sb);
    }
}
