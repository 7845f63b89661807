/*
 * Inflates a follow button made of a root container, an icon and a SelectorTextView, and keeps the
 * text view's selected state in step with this layout's. The icon is hidden at construction, and
 * setTextTheme applies the white background and icon. sameAttention maps a numeric follow status
 * onto the text view's selected and unselected text and state.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.baselib.R;

public class FollowLayout extends LinearLayout {


    ImageView ivFollow;

    private SelectorTextView tvFollow;

    private LinearLayout llRoot;

    private int currentTheme = 1;

    public FollowLayout(Context context) {
        super(context);
        init();
    }

    public FollowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attach set to true makes the ids below resolve among this layout's
        // children, so the lookups must follow this call.
        LayoutInflater.from(getContext()).inflate(R.layout.item_news_follow_layout, this, true);

        llRoot = findViewById(R.id.ll_root);
        ivFollow = findViewById(R.id.iv_follow);
        tvFollow = findViewById(R.id.tv_follow);
        ivFollow.setVisibility(GONE);
        // Runs after the lookups because it writes to ivFollow and llRoot and reads tvFollow
        // through setSelected.
        setTextTheme(1);
    }

    public void setRootViewBg(int id) {
        llRoot.setBackgroundResource(id);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Forwards the new state so the text view switches between its selected and unselected
        // text.
        setTextViewTheme(selected);

        tvFollow.setSelected(selected);
    }

    private void setTextViewTheme(boolean selected) {
        tvFollow.setSelected(selected);
    }

    public void setTextTheme(int type) {
        currentTheme = type;

        ivFollow.setImageResource(R.drawable.icon_guanzhu_2);
        llRoot.setBackgroundResource(R.drawable.bg_news_follow_theme_white);
        // Reapplies the layout's current selection so the text view agrees with it after the theme
        // change; at construction this leaves it unselected.
        setSelected(isSelected());
    }

    /**
     * Status 1 leaves the root and text unselected and any other value selects them; only 3 picks
     * Attention_Each_other as the selected text, so 2 shows Had_Attention. This layout's own
     * selected state is left as it was.
     */
    public void sameAttention(int attention) {
        setTextViewTheme(attention != 1);

        llRoot.setSelected(attention != 1);

        tvFollow.setSelectedText(attention == 3 ? BaseCommonConstant.Attention_Each_other : BaseCommonConstant.Had_Attention);

        tvFollow.setUnSelectedText(BaseCommonConstant.Attention);

        tvFollow.setSelected(attention != 1);
    }
}
