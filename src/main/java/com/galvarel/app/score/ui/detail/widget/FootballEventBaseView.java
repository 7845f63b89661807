/*
 * Base for a small football event badge. The constructor inflates the layout named by
 * getLayoutResId into this LinearLayout and binds an icon and a count text. setData then shows the
 * icon for an event code and an "xN" count. Subclasses choose the layout and may override imgResId
 * to supply a different icon set.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

public abstract class FootballEventBaseView extends LinearLayout {
    private ImageView ivEvent;
    private TextView tvCount;

    public FootballEventBaseView(Context context) {
        this(context, null);
    }

    public FootballEventBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballEventBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getLayoutResId runs inside the superclass constructor, before a subclass's own fields
        // are initialised, so overrides must return a constant; the layout must contain iv_event
        // and tv_count.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        ivEvent = findViewById(R.id.iv_event);
        tvCount = findViewById(R.id.tv_count);
    }

    public void setData(int index, int count) {
        ivEvent.setImageResource(imgResId(index));
        // The count shows only when it is above 1, so 3 shows "x3", while 0 or 1 clears and hides
        // the text.
        if (count > 1) {
            tvCount.setText("x" + count);
            tvCount.setVisibility(VISIBLE);
        } else {
            tvCount.setText("");
            tvCount.setVisibility(GONE);
        }
    }

    /**
     * Maps event codes 1 to 11 to icons; any other code returns 0.
     */
    protected int imgResId(int index) {
        int resId = 0;
        switch (index) {
            case 1://进球
                resId = R.drawable.icon_jinqiu_1;
                break;
            case 2://点球
                resId = R.drawable.icon_dianqiu_1;
                break;
            case 3://点球没有进球
                resId = R.drawable.icon_dianqiubujin_1;
                break;
            case 4://乌龙球
                resId = R.drawable.icon_wulongqiu_1;
                break;
            case 5://助攻
                resId = R.drawable.icon_zhugong_1;
                break;
            case 6://黄牌
                resId = R.drawable.icon_huangpai_1;
                break;
            case 7://红牌
                resId = R.drawable.icon_hngpai_1;
                break;
            case 8://换上
                resId = R.drawable.icon_huanren_up;
                break;
            case 9://换下
                resId = R.drawable.icon_huanren_down;
                break;
            case 10://两牌
                resId = R.drawable.icon_liangpai_1;
                break;
            case 11://角球
                resId = R.drawable.icon_jiaoqiu_1;
                break;
        }
        return resId;
    }

    protected abstract int getLayoutResId();
}
