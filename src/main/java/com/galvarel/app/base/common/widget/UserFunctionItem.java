/*
 * Inflates an icon-plus-label layout into itself, loads the label and icon from XML attributes,
 * and keeps the fields and the two child views in step through the setters. initView must run
 * before any setter, because the setters write straight to the inflated views.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.baselib.R;

/**
 * @description: 功能选择按钮
 */
public class UserFunctionItem extends RelativeLayout {


    private ImageView imageView;
    private TextView textView;
    /**
     * Starts empty, but getString returns null when the attribute is absent, so after init this
     * can be null.
     */
    private String ufiText = "";
    private Drawable ufiIcon = null;

    public UserFunctionItem(Context context) {
        super(context);
        init(context, null);
    }

    public UserFunctionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserFunctionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserFunctionItem);
            if (typedArray != null) {
                ufiText = typedArray.getString(R.styleable.UserFunctionItem_ufi_text);
                ufiIcon = typedArray.getDrawable(R.styleable.UserFunctionItem_ufi_icon);
            }
            typedArray.recycle();
        }
        initView();
    }

    private void initView() {
        // Removes any earlier children so the inflated layout is the only content.
        removeAllViews();
        View view = View.inflate(getContext(), R.layout.view_user_function_item, this);
        imageView = view.findViewById(R.id.ufiIcon);
        textView = view.findViewById(R.id.ufiText);
        textView.setText(ufiText);
        // Unlike UserFunctionHorItem, a null icon or label leaves the views visible and just
        // blank.
        imageView.setImageDrawable(ufiIcon);
    }

    public String getUfiText() {
        return ufiText;
    }

    public void setUfiText(String ufiText) {
        this.ufiText = ufiText;
        textView.setText(ufiText);
    }

    public Drawable getUfiIcon() {
        return ufiIcon;
    }

    public void setUfiIcon(Drawable ufiIcon) {
        this.ufiIcon = ufiIcon;
        imageView.setImageDrawable(ufiIcon);
    }
}
