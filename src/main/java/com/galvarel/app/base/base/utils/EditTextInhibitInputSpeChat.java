/*
 * An input filter that rejects a whole insertion when any character in it falls outside the
 * allowed set.
 */
package com.galvarel.app.base.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Blocks special characters (punctuation, symbols, spaces) in a text field. */
public class EditTextInhibitInputSpeChat implements InputFilter {
    /**
     * Matches any character other than ASCII letters, digits, underscore and CJK ideographs in
     * U+4E00 to U+9FA5.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5_]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" drops the insertion and null keeps it, so pasting "ab c" inserts nothing
        // because of the space.
        return SPECIAL.matcher(source.subSequence(start, end)).find() ? "" : null;
    }
}
