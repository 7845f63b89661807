/*
 * Text view that swaps its text, text size and bold style when its selected state changes. Each of
 * these has a selected and an unselected value, read once from the SelectorTextView XML attributes
 * when the view is built. The constructors chain into obtainStyleAttr, which fills the fields.
 * setSelected reads them on every call before handing the state to the parent view, and the text
 * setters only change what later calls show.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.github.zalsabex.supportappcompat.widget.SkinCompatTextView;
import com.galvarel.app.baselib.R;

public class SelectorTextView extends SkinCompatTextView {

    private String unSelectedText;
    private String selectedText;

    private float unSelectedTextSize;
    private float selectedTextSize;

    private float unSelectedBold;
    private float selectedBold;

    public SelectorTextView(Context context) {
        this(context, null);
    }

    public SelectorTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyleAttr(context, attrs, defStyleAttr);
    }

    /**
     * Unset dimensions and integers default to -1, the value setSelected checks for; if reading
     * fails, the error is printed and the fields keep their Java defaults of null and 0.
     */
    private void obtainStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectorTextView, defStyleAttr, 0);
            selectedText = ta.getString(R.styleable.SelectorTextView_selectedText);
            unSelectedText = ta.getString(R.styleable.SelectorTextView_unselectedText);
            unSelectedTextSize = ta.getDimension(R.styleable.SelectorTextView_unselectedTextSize, -1f);
            selectedTextSize = ta.getDimension(R.styleable.SelectorTextView_selectedTextSize, -1f);
            // Stored as a float though read as an integer; 1 means bold and any other set value
            // means normal.
            unSelectedBold = ta.getInteger(R.styleable.SelectorTextView_unselectedBold, -1);
            selectedBold = ta.getInteger(R.styleable.SelectorTextView_selectedBold, -1);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setSelected(boolean selected) {
        // Text is swapped only when both strings are non-null, and an empty string keeps whatever
        // text is already showing.
        if (selectedText != null && unSelectedText != null) {
            if (selected) {
                if (!TextUtils.isEmpty(selectedText)) {
                    setText(selectedText);
                }
                if (selectedTextSize != -1 && unSelectedTextSize != -1) {
                    setTextSize(selectedTextSize);
                }
            } else {
                if (!TextUtils.isEmpty(unSelectedText)) {
                    setText(unSelectedText);
                }
                if (selectedTextSize != -1 && unSelectedTextSize != -1) {
                    setTextSize(unSelectedTextSize);
                }
            }
        }
        // Sizes apply only when both are set. getDimension already returned pixels, and this
        // pixel-unit call runs last, so it decides the final size: a 14sp attribute at a scale of
        // 2 ends up as 28 pixels.
        if (selectedTextSize != -1 && unSelectedTextSize != -1) {
            if (selected) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize);
            }
        }

        // Bold is applied only when both attributes are set, so leaving one out keeps the current
        // typeface.
        if (selectedBold != -1 && unSelectedBold != -1) {
            if (selected) {
                if (selectedBold == 1) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else {
                if (unSelectedBold == 1) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
        // Runs after the styling, so the parent view records the new state last.
        super.setSelected(selected);
    }

    @Override
    protected void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
    }

    public String getUnSelectedText() {
        return unSelectedText;
    }

    /**
     * Only stores the value; it shows on the next setSelected call.
     */
    public void setUnSelectedText(String unSelectedText) {
        this.unSelectedText = unSelectedText;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }
}
