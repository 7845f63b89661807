/*
 * Models one row of a host-versus-away comparison bar: a label, both displayed values, each side's
 * bar length as a fraction, a background color, and a color for each side. The three-argument
 * constructor works out the fractions, colors and one-decimal text from two raw floats. The
 * eight-argument one stores caller-chosen values as given. The setters can later override any of
 * them.
 */
package com.galvarel.app.base.baselib.api.data;

import android.graphics.Color;

/**
 * 主客队值比较控件bean
 * 双队值bean
 */
public class FootballHostAwayValueBean {
    private float hostPercent;
    private String hostValue;
    private String des;
    private float awayPercent;
    private String awayValue;

    private int bgColor;//背景色
    private int startColorLeft;//进度条左颜色
    private int startColorRight;//进度条右颜色

    /**
     * Stores every value exactly as passed, with no scaling, formatting or color choice.
     */
    public FootballHostAwayValueBean(float hostPercent, String hostValue, String des, float awayPercent, String awayValue, int bgColor, int startColorLeft, int startColorRight) {
        this.hostPercent = hostPercent;
        this.hostValue = hostValue;
        this.des = des;
        this.awayPercent = awayPercent;
        this.awayValue = awayValue;
        this.bgColor = bgColor;
        this.startColorLeft = startColorLeft;
        this.startColorRight = startColorRight;
    }

    /**
     * The larger side gets a fraction of 1 and the solid color, while the smaller side gets its
     * ratio to the larger and the faded color. For example, host 3, away 2 gives hostPercent 1,
     * awayPercent about 0.667, a solid left color and a faded right color.
     */
    public FootballHostAwayValueBean(float hostValue, String des, float awayValue) {
        // The _2 colors repeat the _1 RGB with a leading 4c alpha byte in Color.parseColor's
        // #AARRGGBB form, so they draw partly transparent.
        int bgColor = Color.parseColor("#f2f4f9");
        int startColor_left_1 = Color.parseColor("#ff5d5d");
        int startColor_left_2 = Color.parseColor("#4cff5d5d");
        int startColor_right_1 = Color.parseColor("#647aef");
        int startColor_right_2 = Color.parseColor("#4c647aef");

        int startColorLeft = startColor_left_1;
        int startColorRight = startColor_right_2;
        float hostPercent = 1;
        float awayPercent = 1;

        // The divisor is always the larger value here, so awayPercent stays within 0..1 for
        // non-negative inputs. For example, host 5, away 0 gives awayPercent 0.
        if (hostValue > awayValue) {
            hostPercent = 1;
            awayPercent = awayValue / hostValue;
            startColorLeft = startColor_left_1;
            startColorRight = startColor_right_2;
        } else if (hostValue == awayValue) {
            hostPercent = 1;
            awayPercent = 1;
            startColorLeft = startColor_left_2;
            startColorRight = startColor_right_2;
        } else {
            // The else branch is reached when awayValue is larger, and also when the comparisons
            // fail, as they do with NaN. For example, host 1, away 4 gives hostPercent 0.25 with a
            // solid right color.
            hostPercent = hostValue / awayValue;
            awayPercent = 1;
            startColorLeft = startColor_left_2;
            startColorRight = startColor_right_1;
        }

        this.hostPercent = hostPercent;
        // String.format uses the default locale, so the value is one decimal place, such as 3.0,
        // but the separator follows the device locale.
        this.hostValue = String.format("%.1f", hostValue);
        this.des = des;
        this.awayPercent = awayPercent;
        this.awayValue = String.format("%.1f", awayValue);
        this.bgColor = bgColor;
        this.startColorLeft = startColorLeft;
        this.startColorRight = startColorRight;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getStartColorLeft() {
        return startColorLeft;
    }

    public void setStartColorLeft(int startColorLeft) {
        this.startColorLeft = startColorLeft;
    }

    public int getStartColorRight() {
        return startColorRight;
    }

    public void setStartColorRight(int startColorRight) {
        this.startColorRight = startColorRight;
    }

    public float getHostPercent() {
        return hostPercent;
    }

    public void setHostPercent(float hostPercent) {
        this.hostPercent = hostPercent;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public float getAwayPercent() {
        return awayPercent;
    }

    public void setAwayPercent(float awayPercent) {
        this.awayPercent = awayPercent;
    }

    public String getHostValue() {
        return hostValue;
    }

    public void setHostValue(String hostValue) {
        this.hostValue = hostValue;
    }

    public String getAwayValue() {
        return awayValue;
    }

    public void setAwayValue(String awayValue) {
        this.awayValue = awayValue;
    }

}
