/*
 * Draws a span of text at its own pixel size and color, and moves it vertically so that its glyph
 * center sits at the middle of the line rather than on the shared baseline.
 */
package com.galvarel.app.base.information.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class VerticalCenterSpan extends ReplacementSpan {

    private float fontSizePx;
    /**
     * Zero, the value the one-argument constructor leaves, selects the fixed fallback color in
     * draw.
     */
    private int color;

    public VerticalCenterSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    public VerticalCenterSpan(float fontSizePx, int color) {
        this.fontSizePx = fontSizePx;
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        // Sets the size on the given paint so that the reported width matches what draw renders.
        paint.setTextSize(fontSizePx);
        return (int) paint.measureText(charSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        paint.setTextSize(fontSizePx);
        if (color != 0) {
            paint.setColor(color);
        } else {
            paint.setColor(0xFFE3AC72);
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: top 0, bottom 60, baseline 45, ascent -30 and descent 8 give a text center of
        // 34 against a line center of 30, so the text is drawn on baseline 41.
        float textCenter = (y + fm.descent + y + fm.ascent) / 2f;
        canvas.drawText(charSequence.toString(), x, y - (textCenter - (top + bottom) / 2f), paint);
    }
}
