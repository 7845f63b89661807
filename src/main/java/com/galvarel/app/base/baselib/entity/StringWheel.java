/*
 * Formats a minute count as label text for a wheel picker, using the largest unit that divides it
 * evenly.
 */
package com.galvarel.app.base.baselib.entity;

import jsc.kit.wheel.base.IWheel;

/** A mute duration in minutes; Integer.MAX_VALUE is permanent. */
public class StringWheel implements IWheel {

    private int text;

    public StringWheel(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }

    @Override
    public String getShowText() {
        if (text == Integer.MAX_VALUE) {
            return "永久";
        } else if (text >= 24 * 60 && text % (24 * 60) == 0) {
            return text / (24 * 60) + "天";
        } else if (text >= 60 && text % 60 == 0) {
            return text / 60 + "小时";
        }
        return text + "分钟";
    }
}
