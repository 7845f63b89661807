/*
 * Wraps a fixed string as a wheel-picker item; getShowText returns it unchanged, the same value as
 * getText.
 */
package com.galvarel.app.base.baselib.entity;

import jsc.kit.wheel.base.IWheel;

public class TimeStringWheel implements IWheel {

    private String text;

    public TimeStringWheel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getShowText() {
        return text;
    }
}
