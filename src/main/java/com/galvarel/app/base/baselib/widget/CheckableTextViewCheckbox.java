/*
 * Row of title, subtitle and check icon inflated from item_checkbox, with a checked flag whose
 * only visible effect is the icon.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.baselib.R;

public class CheckableTextViewCheckbox extends LinearLayout {
    private boolean checked = false;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView imageView;

    public CheckableTextViewCheckbox(Context context) {
        this(context, null);
    }

    public CheckableTextViewCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableTextViewCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated in every constructor path, so the setters work right after
        // construction.
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_checkbox, this, true);
        tvTitle = mView.findViewById(R.id.tvTitle);
        tvSubTitle = mView.findViewById(R.id.tvSubTitle);
        imageView = mView.findViewById(R.id.ivImg);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setSubTitle(String text) {
        tvSubTitle.setText(text);
    }

    public void setChecked(boolean isChecked) {
        // Returns early when nothing changes. Because checked starts false, the icon from the
        // layout stays until the first setChecked(true).
        if (this.checked == isChecked) return;
        this.checked = isChecked;
        if (checked) {
            // The selected icon is loaded through the skin library, while the normal icon is a
            // plain resource.
            imageView.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.icon_checkbox_selected));
        } else {
            imageView.setImageResource(R.drawable.icon_checkbox_normal);
        }
    }

    public void switchCheck() {
        setChecked(!checked);
    }
}
