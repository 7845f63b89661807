/*
 * Inflates the alternate follow button layout and mirrors this layout's selected state onto its
 * SelectorTextView. Unlike FollowLayout, the icon keeps whatever visibility and drawable the
 * layout gives it, and the theme setter only swaps the root background before reapplying the
 * selection.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvarel.app.baselib.R;

public class FollowLayout1 extends LinearLayout {


    ImageView ivFollow;

    private SelectorTextView tvFollow;

    private LinearLayout llRoot;

    private int currentTheme = 1;

    public FollowLayout1(Context context) {
        super(context);
        init();
    }

    public FollowLayout1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowLayout1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this layout lets the following findViewById calls find the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_news_follow_layout1, this, true);

        llRoot = findViewById(R.id.ll_root);
        ivFollow = findViewById(R.id.iv_follow);
        tvFollow = findViewById(R.id.tv_follow);
        // Must run after the lookups, since it uses llRoot and, through setSelected, tvFollow.
        setTextTheme(1);
    }

    public void setRootViewBg(int id) {
        llRoot.setBackgroundResource(id);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Keeps the text view's selected text in step with the layout's own selection.
        setTextViewTheme(selected);

        tvFollow.setSelected(selected);
    }

    private void setTextViewTheme(boolean selected) {
        tvFollow.setSelected(selected);
    }

    public void setTextTheme(int type) {
        currentTheme = type;
        llRoot.setBackgroundResource(R.drawable.bg_news_follow_theme_white1);
        // Re-runs the selection override with the current state so the text view still matches
        // after the background change.
        setSelected(isSelected());
    }
}
