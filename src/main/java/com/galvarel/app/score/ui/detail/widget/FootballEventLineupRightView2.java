/*
 * Right-side lineup variant of the event badge. It inflates view_football_event_lineup_right2 and
 * maps the base class's event codes to its "_3" icon set. Codes 8 and 9 keep the same substitution
 * icons as the base.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

public class FootballEventLineupRightView2 extends FootballEventBaseView {
    public FootballEventLineupRightView2(Context context) {
        this(context, null);
    }

    public FootballEventLineupRightView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballEventLineupRightView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        // Called from the superclass constructor, so it returns only a resource constant.
        return R.layout.view_football_event_lineup_right2;
    }

    @Override
    protected int imgResId(int index) {
        // As in the base mapping, codes outside 1 to 11 return 0.
        int resId = 0;
        switch (index) {
            case 1://进球
                resId = R.drawable.icon_jinqiu_3;
                break;
            case 2://点球
                resId = R.drawable.icon_dianqiu_3;
                break;
            case 3://点球没有进球
                resId = R.drawable.icon_dianqiubujin_3;
                break;
            case 4://乌龙球
                resId = R.drawable.icon_wulongqiu_3;
                break;
            case 5://助攻
                resId = R.drawable.icon_zhugong_3;
                break;
            case 6://黄牌
                resId = R.drawable.icon_huangpai_3;
                break;
            case 7://红牌
                resId = R.drawable.icon_hngpai_3;
                break;
            case 8://换上
                resId = R.drawable.icon_huanren_up;
                break;
            case 9://换下
                resId = R.drawable.icon_huanren_down;
                break;
            case 10://两牌
                resId = R.drawable.icon_liangpai_3;
                break;
            case 11://角球
                resId = R.drawable.icon_jiaoqiu_3;
                break;
        }
        return resId;
    }
}
