/*
 * Draws a row of text cells side by side, each optionally on a rounded background. Plain
 * CharSequence items share the width equally and use the default styling. When the first item is a
 * StyleString, the whole list is treated as StyleString: cal assigns the widths, and each cell
 * takes its own color, size, background, alignment, padding and margin, falling back to the
 * defaults where a value is 0 or null. Defaults come from the MultText attributes in init. The
 * default text color is tied to a resource id so applySkin can resolve it again when the skin
 * changes.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatHelper;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.baselib.R;

import java.util.Arrays;
import java.util.List;

public class MultTextView<T extends CharSequence> extends View implements SkinCompatSupportable {

    private int defTextSize;
    private int defTextColor;
    private int defTextBgColor;
    private boolean defTextBold;
    /**
     * Items are drawn left to right. The field stays null until setTexts gets a non-empty list,
     * and nothing is drawn before then.
     */
    private List<T> texts;
    /**
     * Resource id behind defTextColor. A value of 0 means the color was set directly, and skin
     * changes leave it alone.
     */
    private int mTextColorResId = 0;

    /**
     * This constructor reads no attributes, so size takes its default and color stays 0 until it is set.
     */
    public MultTextView(Context context) {
        super(context);
        init(context,null);
    }

    public MultTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MultTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        TypedArray tp = context.obtainStyledAttributes(attrs,R.styleable.MultText);
        // Text size falls back to 20 pixels when the attribute is absent.
        defTextSize = tp.getDimensionPixelSize(R.styleable.MultText_mTextSize,20);
        if (tp.hasValue(R.styleable.MultText_mTextColor)){
            // The color is kept as a resource id rather than a value so that
            // getTextColorByResource and applySkin can resolve it again later.
            mTextColorResId =tp.getResourceId(R.styleable.MultText_mTextColor,0);
        }
        // Resolves to 0, which is fully transparent, when no color resource is given or the lookup
        // fails.
        defTextColor = getTextColorByResource();
        defTextBgColor =tp.getColor(R.styleable.MultText_mTextBGColor,0);
        defTextBold = tp.getBoolean(R.styleable.MultText_mTextBold,false);
        tp.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts == null) return;

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(defTextSize);

        if (defTextBold){
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            p.setTypeface(font);
        }
        // Font metrics come from the default size and the optional bold face. Vertical centering
        // below therefore uses the default size, even for items that have their own size.
        Paint.FontMetrics fontMetrics =p.getFontMetrics();

        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        int mW = getMeasuredWidth();
        int mH = getMeasuredHeight();

        int len = texts.size();

        // Only the first item is checked, and the cast assumes every item is then a StyleString.
        // cal rewrites their widths in place on each draw, so later draws see the widths written
        // by earlier ones.
        if (texts.get(0) instanceof StyleString) {
            cal((List<StyleString>) texts,mW);
        }

        float left = 0;
        float right;

        for (int i = 0;i < len;i ++){
            int color ;
            int size ;
            int bgColor ;
            int raduis = 0;
            T text = texts.get(i);
            RectF rF;
            Paint.Align align;
            int lPadding = 0;
            int rPadding = 0;
            int lMargin = 0;
            int rMargin = 0;
            if (text instanceof StyleString){
                StyleString sT = (StyleString) text;
                right = left + sT.getWidth();
                // A zero color, size or background means "use the default". An item therefore
                // cannot ask for transparent text or a size of 0.
                color = sT.getTextColor() == 0 ? defTextColor : sT.getTextColor();
                size = sT.getTextSize() == 0 ? defTextSize : sT.getTextSize();
                bgColor = sT.getBgColor() == 0 ? defTextBgColor :sT.getBgColor();
                raduis = sT.getBgRaduis();
                align = sT.getAlign() == null ? Paint.Align.CENTER : sT.getAlign();
                lPadding = sT.getLeftPadding();
                rPadding = sT.getRightPadding();
                lMargin = sT.getLeftMargin();
                rMargin = sT.getRightMargin();
            }else {
                // Plain items split the measured width equally; for example, 3 items in 300 pixels
                // get 100 each.
                right =  left + mW * 1f/len;
                color = defTextColor;
                size = defTextSize;
                bgColor = defTextBgColor;
                align = Paint.Align.CENTER;
            }
            // The cell spans the full height and is inset by the margins. Padding only moves the
            // text anchor, not the background.
            rF = new RectF(left + lMargin,0, right - rMargin,mH);
            float x = getStartX(rF,align,lPadding,rPadding);
            // The background is skipped when its color is 0.
            if (bgColor != 0){
                p.setColor(bgColor);
                canvas.drawRoundRect(rF,raduis,raduis,p);
            }


            p.setTextAlign(align);
            p.setTextSize(size);
            p.setColor(color);

            String label;

            label = text == null ?"" : DefaultV.stringV(text.toString());

            if (label.contains("\n")){
                String[] strings = label.split("\n");
                if (strings != null){
                    Rect bounds = new Rect();
                    // Line height is the bounds height of a single CJK glyph at the current size.
                    p.getTextBounds("中", 0, 1, bounds);
                    int textHeight = bounds.height();
                    // cy lifts the block by half its extra lines. For example, with 3 lines of
                    // height 30, cy is 30, so the baselines sit 30 above, at, and 30 below the
                    // single-line baseline.
                    float cy = textHeight * ((strings.length - 1) / 2.0f);
                    float y = rF.centerY() - top / 2 - bottom / 2 - cy;

                    for (int j = 0;j < strings.length;j ++) {
                        canvas.drawText(getFormatText(DefaultV.stringV(strings[j])),x,j * textHeight + y,p);
                    }
                }
            }else {
                // top is negative and bottom positive, so subtracting their mean centers the glyph
                // box in the cell. For example, top -40 and bottom 10 put the baseline 15 below
                // centerY.
                int y = (int) (rF.centerY() - top / 2 - bottom / 2);
                canvas.drawText(getFormatText(label),x,y,p);
            }

            left = right;
        }
    }

    /**
     * Strings of 12 or more characters keep their first 12 and gain "..."; a string of exactly 12
     * therefore also gets the suffix.
     */
    private String getFormatText(String str){
        if (str.length() >= 12) {
            str = str.substring(0, 12) + "...";
        }
        return str;
    }

    /**
     * Widths below 1 count as unset. If the sum of all widths exceeds mW, every item gets mW /
     * count (integer division); otherwise the leftover is split among the unset items. For
     * example, with mW 300, widths 100, 0, 0 become 100, 100, 100, and widths 200, 150 both become
     * 150. The division runs only when an unset item exists, so its count is never 0 there.
     */
    private void cal(List<StyleString> list,int mW){
        if (list == null || list.isEmpty()) return;
        int maxW = 0;
        int comPlexCount = 0;
        for (StyleString s : list) {
            int w = s.getWidth();
            maxW = maxW + w;
            if (w < 1) {
                comPlexCount = comPlexCount + 1;
            }
        }

        if (maxW > mW){
            for (StyleString s : list) {
                s.setWidth((mW / list.size()));
            }
        }else {
            for (StyleString s : list) {
                int w = s.getWidth();
                if (w < 1) {
                    s.setWidth((mW - maxW)/comPlexCount);
                }
            }
        }
    }

    /**
     * Returns the anchor x for the paint's alignment. LEFT starts after the left padding and RIGHT
     * ends before the right padding. CENTER is nudged right by the left padding or, when that is
     * 0, left by the right padding, never by both.
     */
    private float getStartX(RectF r, Paint.Align align, int lP, int rP){
        if (align == Paint.Align.LEFT){
            return r.left + lP;
        }else if (align == Paint.Align.RIGHT){
            return r.right - rP;
        }else {
            if (lP > 0){
                return r.centerX() + lP;
            }else if (rP > 0){
                return r.centerX() - rP;
            }else {
                return r.centerX();
            }
        }
    }

    /**
     * Null or empty input is ignored, so the previous texts keep showing. The list reference
     * itself is stored, so later changes to it appear on the next redraw.
     */
    public void setTexts(List<T> texts){
        if (texts == null || texts.isEmpty()) return;
        this.texts = texts;
        invalidate();
    }

    public void setTexts(T... texts){
        if (texts == null || texts.length == 0) return;
        // Arrays.asList gives a fixed-size list backed by the argument array.
        this.texts = Arrays.asList(texts);
        invalidate();
    }

    public void setDefTextColor(int defTextColor) {
        // Clearing the resource id keeps applySkin from replacing a color that was set directly.
        this.defTextColor = defTextColor;
        mTextColorResId = 0;
        invalidate();
    }

    public void setDefTextColorResId(int resId) {
        mTextColorResId = resId;
        this.defTextColor = getTextColorByResource();
        invalidate();
    }

    private int getTextColorByResource() {
        // Returns 0 when the checked id is ID_NULL or the skin color lookup throws.
        mTextColorResId = SkinCompatHelper.checkResourceId(mTextColorResId);
        if (mTextColorResId != Resources.ID_NULL) {
            try {
                return SkinCompatResources.getColor(getContext(), mTextColorResId);
            } catch (Exception e) {
                // falls back to no color
            }
        }
        return 0;
    }

    @Override
    public void applySkin() {
        // Only a resource-backed color is resolved again. postInvalidate queues the redraw and may
        // be called from any thread.
        if (mTextColorResId != Resources.ID_NULL) {
            this.defTextColor = getTextColorByResource();
        }
        postInvalidate();

    }
}
