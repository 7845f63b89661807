/*
 * Text view with a checked flag that is mirrored into the view's selected state and switches the
 * text colour between two colours read from XML.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.supportappcompat.widget.SkinCompatTextView;
import com.galvarel.app.baselib.R;

public class CheckableTextView extends SkinCompatTextView {
    private boolean checked = false;
    @ColorInt
    private int checkColor;
    @ColorInt
    private int unCheckColor;

    public CheckableTextView(Context context) {
        this(context, null);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read through the theme with defStyleAttr, and the array is recycled only
        // after initAttributes has copied the values.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckableTextView, defStyleAttr, 0);

        initAttributes(context, attributes);

        attributes.recycle();
        initView();
    }

    private void initAttributes(Context mContext, TypedArray a) {
        checked = a.getBoolean(R.styleable.CheckableTextView_checked, false);
        try {
            // The checked colour is resolved through the skin library, falling back to plain
            // resources if that throws. The unchecked colour always comes from plain resources,
            // and both default to white.
            checkColor = SkinCompatResources.getColor(getContext(), a.getResourceId(R.styleable.CheckableTextView_check_color, R.color.white));
        } catch (Exception e) {
            checkColor = mContext.getResources().getColor(a.getResourceId(R.styleable.CheckableTextView_check_color, R.color.white));
        }
        unCheckColor = mContext.getResources().getColor(a.getResourceId(R.styleable.CheckableTextView_uncheck_color, R.color.white));
    }

    private void initView() {
        // The checked value from XML sets the colour and the selected state here.
        setSelected(checked);
        if (checked) {
            setTextColor(checkColor);
        } else {
            setTextColor(unCheckColor);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        // Returns early when nothing changes, so repeated calls do not reapply the selected state
        // or colour.
        if (this.checked == isChecked) return;
        setSelected(isChecked);
        this.checked = isChecked;
        if (checked) {
            setTextColor(checkColor);
        } else {
            setTextColor(unCheckColor);
        }
    }

    public void switchCheck() {
        // Toggles through setChecked, so the selected state and the colour change together.
        setChecked(!checked);
    }
}
