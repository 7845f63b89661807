/*
 * Wheel-picker item that pairs a field kind with a number and renders the number zero-padded with
 * a unit suffix for year, month, day, hour or minute (kinds 0 to 4).
 */
package com.galvarel.app.base.baselib.widget.wheel;

import java.util.Locale;

import jsc.kit.wheel.base.IWheel;

public class DateItem implements IWheel {

    private int type;
    private int value;

    public DateItem(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override public String getShowText() {
        // Values below 10 get a leading zero, so kind 1 with value 3 shows "03" followed by the
        // month suffix, and value 12 shows "12" unchanged.
        return String.format(Locale.CHINA, getFormatStringByType(), (value < 10 ? "0" : "") + value);
    }

    private String getFormatStringByType() {
        String ret = "";
        switch (type) {
            case 0:
                ret = "%s年";
                break;
            case 1:
                ret = "%s月";
                break;
            case 2:
                ret = "%s日";
                break;
            case 3:
                ret = "%s时";
                break;
            case 4:
                ret = "%s分";
                break;
            // Any kind outside 0–4 leaves the format empty, so getShowText returns an empty string
            // whatever the value.
            default:
                break;
        }
        return ret;
    }
}
