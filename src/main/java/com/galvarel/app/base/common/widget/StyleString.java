/*
 * Holder for a piece of text plus display settings such as text size, colors, width, alignment,
 * padding, margins and background radius. Setters return the same instance so calls can be
 * chained, as in new StyleString("Total").setTextSize(24).setWidth(120). The getters let a caller
 * read the settings back when drawing.
 */
package com.galvarel.app.base.common.widget;

import android.graphics.Paint;

import androidx.annotation.NonNull;

public class StyleString implements CharSequence {

    private int textSize;
    private int bgColor;

    private int textColor;


    private String content;

    private int width;

    private Paint.Align align;

    private int leftPadding;
    private int rightPadding;

    private int leftMargin;

    private int rightMargin;

    private int bgRaduis;

    public StyleString(String content, int textColor) {
        this.content = content;
        this.textColor = textColor;
    }

    public StyleString(String content) {
        this.content = content;
    }

    public StyleString() {
        content = content;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Returns this for chaining; the value is stored as given, with no unit conversion.
     */
    public StyleString setTextSize(int textSize) {
        this.textSize = textSize;

        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public StyleString setTextColor(int textColor) {
        this.textColor = textColor;

        return this;
    }

    @Override
    public int length() {
        // A null content counts as length 0, matching the empty string from toString.
        return null == content ? 0 : content.length();
    }

    @Override
    public char charAt(int index) {
        return 0;
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }

    @Override
    @NonNull
    public String toString() {
        // Never returns null, so callers can measure or draw the result directly.
        return content == null ? "" : content;
    }

    public int getWidth() {
        return width;
    }

    public StyleString setWidth(int width) {
        this.width = width;

        return this;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public StyleString setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;

        return this;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public StyleString setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;

        return this;
    }

    public int getBgRaduis() {
        return bgRaduis;
    }
}
