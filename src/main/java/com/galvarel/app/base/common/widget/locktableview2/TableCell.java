package com.galvarel.app.base.common.widget.locktableview2;

import android.view.Gravity;

/**
 * One cell of a lock table: its text (optionally a second text shown after it, e.g. number and
 * name), background colour resource (0 for the table's default), gravity and width (0 for the
 * column's width).
 */
public class TableCell {
    private final String text;
    private String secondText;
    private int backgropColor;
    private int gravity = Gravity.CENTER;
    private float width;

    public TableCell(String text) {
        this.text = text;
    }

    public TableCell(String text, String secondText) {
        this.text = text;
        this.secondText = secondText;
    }

    public TableCell(String text, int backgropColor) {
        this.text = text;
        this.backgropColor = backgropColor;
    }

    public String getText() {
        return text;
    }

    public String getSecondText() {
        return secondText;
    }

    public int getBackgropColor() {
        return backgropColor;
    }

    public void setBackgropColor(int backgropColor) {
        this.backgropColor = backgropColor;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
