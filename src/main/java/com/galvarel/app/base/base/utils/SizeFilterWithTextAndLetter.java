package com.galvarel.app.base.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input by weight: a Latin letter, digit or other ASCII character counts 1, any other
 * character (e.g. Chinese) counts 2, so (400, 200) allows 400 letters or 200 Chinese characters.
 */
public class SizeFilterWithTextAndLetter implements InputFilter {
    private final int maxLetters;
    private final int maxText;

    public SizeFilterWithTextAndLetter(int maxLetters, int maxText) {
        this.maxLetters = maxLetters;
        this.maxText = maxText;
    }

    private int weight(char c) {
        return c < 128 ? 1 : Math.max(1, maxLetters / Math.max(1, maxText));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                used += weight(dest.charAt(i));
            }
        }
        int keep = start;
        while (keep < end && used + weight(source.charAt(keep)) <= maxLetters) {
            used += weight(source.charAt(keep));
            keep++;
        }
        return keep == end ? null : source.subSequence(start, keep);
    }
}
