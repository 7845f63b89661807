/*
 * Replaces TextView's measuring and drawing. The size comes from one character's width and one
 * font line per character. onDraw paints each char separately down a centre line without calling
 * super, so the normal horizontal text layout is not drawn.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that writes its text top to bottom, one character per line, centred horizontally.
 */
public class TextViewVertical extends AppCompatTextView {
    public TextViewVertical(Context context) {
        super(context);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint paint = getPaint();
        CharSequence text = getText();
        float lineHeight = paint.getFontSpacing();
        // Width is one sample character plus horizontal padding. Height is font spacing times
        // character count plus vertical padding: spacing 20, 5 chars and 4px top and bottom give
        // 108. resolveSize lets an exact or at-most parent spec override either value.
        int width = (int) Math.ceil(paint.measureText("\u4e2d")) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(lineHeight * text.length()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        CharSequence text = getText();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // ascent is negative, so subtracting it sets the baseline low enough that the first
        // glyph's top sits on the top padding.
        float y = getPaddingTop() - paint.ascent();
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
            y += paint.getFontSpacing();
        }
    }
}
