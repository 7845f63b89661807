package com.galvarel.app.base.baselib.widget;

import androidx.annotation.NonNull;

/**
 * A password as shown in its field: the same length as the typed text, every character a dot.
 */
public class PasswordCharSequence implements CharSequence {
    private static final char DOT = '\u2022';
    private final CharSequence source;

    public PasswordCharSequence(CharSequence source) {
        this.source = source == null ? "" : source;
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public char charAt(int index) {
        return DOT;
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return new PasswordCharSequence(source.subSequence(start, end));
    }

    @NonNull
    @Override
    public String toString() {
        char[] dots = new char[length()];
        java.util.Arrays.fill(dots, DOT);
        return new String(dots);
    }
}
