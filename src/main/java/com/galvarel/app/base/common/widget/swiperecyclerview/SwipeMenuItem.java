package com.galvarel.app.base.common.widget.swiperecyclerview;

import android.content.Context;

/**
 * One button of a swipe menu: its size in pixels (0 height for the row's height), background
 * colour, text and text colour.
 */
public class SwipeMenuItem {
    private final Context context;
    private int width;
    private int height;
    private int backgroundColor;
    private int textColor = 0xFFFFFFFF;
    private String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
