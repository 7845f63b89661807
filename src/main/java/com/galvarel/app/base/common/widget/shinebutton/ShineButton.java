package com.galvarel.app.base.common.widget.shinebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvarel.app.baselib.R;

/**
 * The follow star of a match row: the selected or the plain star, after setChecked.
 */
public class ShineButton extends AppCompatImageView {
    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setImageResource(checked ? R.drawable.icon_match_collect_sel : R.drawable.icon_match_collect_nor);
    }
}
