/*
 * Renders the football/basketball match navigation strip with three tabs (all, hot and search) and
 * reports taps as MatchEnum name/code pairs through OnMatchTabSelectedListener. setSportType
 * stores 1 for football or 2 for basketball and inflates the layout. That value decides which enum
 * entries the all and hot taps send, and which config flag gates the third tab. Taps never move
 * the highlight themselves; the owner calls setViewState with 1, 2 or 3 to redraw it. Only the
 * three-argument constructor inflates on its own, so with the other two, setSportType must run
 * before setViewState, which reads the looked-up views.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.score.R;

import rxhttp.wrapper.utils.LogUtil;

/**
 * 赛事导航(view) 主要：篮球，足球切换
 */

public class MatchBasketFootBallTab extends FrameLayout implements SkinCompatSupportable {
    /**
     * Each tab has a container, a label that is visible only while the tab is selected, and an
     * icon that is swapped between normal and selected drawables.
     */
    private LinearLayout ll_All;
    private LinearLayout ll_hot;
    private LinearLayout ll_search;
    private TextView tv_All;
    private TextView tv_hot;
    private TextView tv_search;
    private ImageView iv_All;
    private ImageView iv_hot;
    private ImageView iv_search;
    private OnMatchTabSelectedListener listener;
    /**
     * 1 selects football codes and 2 basketball codes. Click handlers read this field when tapped,
     * so a later setSportType changes what they send.
     */
    private int sportType;
    public void setSportType(int sportType){
        this.sportType = sportType;
        init(getContext());
    }
    public MatchBasketFootBallTab(@NonNull Context context) {
        super(context);
    }

    public MatchBasketFootBallTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchBasketFootBallTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this frame with attachToRoot true, looks up every tab view and attaches the
     * handlers. The handlers read listener and sportType only at tap time, so both may be set
     * after this runs.
     */
    private void init(Context context) {
        View layoutMatchBasketFootBallTab = LayoutInflater.from(context).inflate(R.layout.layout_match_basket_foot_ball_tab, this, true);
        ll_All = layoutMatchBasketFootBallTab.findViewById(R.id.ll_All);
        ll_hot = layoutMatchBasketFootBallTab.findViewById(R.id.ll_hot);
        ll_search = layoutMatchBasketFootBallTab.findViewById(R.id.ll_search);
        tv_All = layoutMatchBasketFootBallTab.findViewById(R.id.tv_All);
        tv_hot = layoutMatchBasketFootBallTab.findViewById(R.id.tv_hot);
        tv_search = layoutMatchBasketFootBallTab.findViewById(R.id.tv_search);
        iv_All = layoutMatchBasketFootBallTab.findViewById(R.id.iv_All);
        iv_hot = layoutMatchBasketFootBallTab.findViewById(R.id.iv_hot);
        iv_search = layoutMatchBasketFootBallTab.findViewById(R.id.iv_search);
        LinearLayout containerTab = (LinearLayout) findViewById(R.id.containerTab);
        ll_All.setOnClickListener(v -> {
            // Skips the tap entirely when ClickQuitUtil.isFastClick reports true, so the listener
            // is not called for it.
            if (ClickQuitUtil.isFastClick()) return;
            if (listener != null) {
                // Only sportType 1 or 2 produces a callback; any other value makes this tap do
                // nothing.
                if(1 == sportType) {
                    listener.tabSelected(MatchEnum.ALL_FOOTBALL.desc, MatchEnum.ALL_FOOTBALL.code);
                } else if(2 == sportType) {
                    listener.tabSelected(MatchEnum.ALL_BASKETBALL.desc, MatchEnum.ALL_BASKETBALL.code);
                }
            }
        });
        // The search handler is on the icon, not on ll_search, and sends SEARCH for every sport
        // type.
        iv_search.setOnClickListener(v -> {
            if (ClickQuitUtil.isFastClick()) return;
            if (listener != null) {
                listener.tabSelected(MatchEnum.SEARCH.desc, MatchEnum.SEARCH.code);
            }
        });
        ll_hot.setOnClickListener(v -> {
            if (ClickQuitUtil.isFastClick()) return;
            if (listener != null) {
                if(1 == sportType) {
                    listener.tabSelected(MatchEnum.HOT_FOOTBALL.desc,MatchEnum.HOT_FOOTBALL.code);
                } else if(2 == sportType) {
                    listener.tabSelected(MatchEnum.HOT_BASKETBALL.desc,MatchEnum.HOT_BASKETBALL.code);
                }
            }
        });
        // Giving the frame its own click listener makes it clickable, so taps on its empty areas
        // are consumed here and do not pass to views beneath.
        setOnClickListener(v -> LogUtil.log("拦截事件"));
    }

    /**
     * Returns the inverse of the stored "riskFlag" preference; since the default is true, an unset
     * flag gives false.
     */
    boolean getJc() {
        return !SpUtil.getBoolean("riskFlag", true);
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index 1 highlights all, 2 hot and 3 search. Index 3 falls back to 1 when the sport's config
     * id is not shown. Example: sportType 1, index 3 and the football config hidden gives index 1,
     * so the all tab is selected. Any index outside 1 to 3 leaves every tab in the reset state.
     */
    public void setViewState(int index) {
        // Every sportType other than 1, including 0 before setSportType, is checked against the
        // basketball config id.
        if(1 == sportType) {
            if (!BaseConfig.isShowById( ConfigId.getJCFootBall())&& index == 3)
                index = 1;
        }
        else {
            if (!BaseConfig.isShowById( ConfigId.getJCBasketBall())&& index == 3)
            index = 1;
        }
        // Clears all three tabs first, so exactly one tab at most ends up highlighted, whatever
        // state came before.
        ll_All.setSelected(false);
        ll_hot.setSelected(false);
        ll_search.setSelected(false);
        tv_All.setVisibility(GONE);
        tv_hot.setVisibility(GONE);
        tv_search.setVisibility(GONE);
        iv_All.setImageResource(R.drawable.icon_all_n);
        iv_hot.setImageResource(R.drawable.icon_hot_n);
        iv_search.setImageResource(R.drawable.icon_jingcai_y);
        // The casts require the tabs' parent to supply margin-aware layout params. The margins
        // below are written into these existing objects.
        ViewGroup.MarginLayoutParams llAllParams = (ViewGroup.MarginLayoutParams) ll_All.getLayoutParams();
        ViewGroup.MarginLayoutParams llHotParams = (ViewGroup.MarginLayoutParams) ll_hot.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_search.getLayoutParams();
        if (index == 1) {
            ll_All.setSelected(true);
            iv_All.setImageResource(R.drawable.icon_all_s);
            tv_All.setVisibility(VISIBLE);
        } else if (index == 2) {
            ll_hot.setSelected(true);
            iv_hot.setImageResource(R.drawable.icon_hot_s);
            tv_hot.setVisibility(VISIBLE);
        } else if (index == 3) {
            ll_search.setSelected(true);
            iv_search.setImageResource(R.drawable.icon_jingcai_w);
            tv_search.setVisibility(VISIBLE);
            // The dp resources are converted to pixels and truncated to int. They are applied only
            // when the search tab is chosen.
            llAllParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_11);
            llHotParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_8);
        }
    }

    @Override
    public void applySkin() {

    }

    /**
     * Receives the MatchEnum desc as name and its code, for whichever tab was tapped.
     */
    public interface OnMatchTabSelectedListener {
        void tabSelected(String name, int code);
    }

}
