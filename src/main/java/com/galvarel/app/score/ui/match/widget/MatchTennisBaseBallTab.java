/*
 * Draws the tennis/baseball switcher with a search icon and reports taps as MatchEnum name/code
 * pairs. Every constructor inflates, so the views exist as soon as the object does. This view
 * moves its own highlight: a tab tap runs setViewState with that tab's desc before notifying the
 * listener. The current desc is kept in mCurMatchType so that applySkin can set the same
 * highlighted state again after a skin change.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.score.R;

import rxhttp.wrapper.utils.LogUtil;

/**
 * 赛事导航(view) 主要：网球，棒球切换
 */

public class MatchTennisBaseBallTab extends FrameLayout implements SkinCompatSupportable {
    private LinearLayout ll_wangqiu;
    private LinearLayout ll_bangqiu;
    private TextView tv_wangqiu;
    private TextView tv_bangqiu;
    private ImageView iv_wangqiu;
    private ImageView iv_bangqiu;
    private ImageView iv_search;
    private OnMatchTabSelectedListener listener;
    /**
     * Starts as the tennis desc even though init highlights nothing. The first applySkin therefore
     * highlights tennis even before any tap.
     */
    private String mCurMatchType = MatchEnum.TENNIS_BALL.desc;
    public MatchTennisBaseBallTab(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MatchTennisBaseBallTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchTennisBaseBallTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this frame with attachToRoot true. The local name aside, the layout used
        // is the tennis/baseball one.
        View layoutMatchBasketFootBallTab = LayoutInflater.from(context).inflate(R.layout.layout_match_tenis_base_ball_tab, this, true);
        ll_wangqiu = layoutMatchBasketFootBallTab.findViewById(R.id.ll_wangqiu);
        ll_bangqiu = layoutMatchBasketFootBallTab.findViewById(R.id.ll_bangqiu);
        tv_wangqiu = layoutMatchBasketFootBallTab.findViewById(R.id.tv_wangqiu);
        tv_bangqiu = layoutMatchBasketFootBallTab.findViewById(R.id.tv_bangqiu);
        iv_wangqiu = layoutMatchBasketFootBallTab.findViewById(R.id.iv_wangqiu);
        iv_bangqiu = layoutMatchBasketFootBallTab.findViewById(R.id.iv_bangqiu);
        iv_search = layoutMatchBasketFootBallTab.findViewById(R.id.iv_search);
        // The labels come from the same desc strings that are sent to the listener and compared in
        // setViewState, so the text shown matches the reported name.
        tv_wangqiu.setText(MatchEnum.TENNIS_BALL.desc);
        tv_bangqiu.setText(MatchEnum.BASE_BALL.desc);
        // The highlight changes before, and regardless of, the listener check, so a tap redraws
        // the tabs even when no listener is set.
        ll_wangqiu.setOnClickListener(v -> {
            setViewState(MatchEnum.TENNIS_BALL.desc);
            if (listener != null) {
                listener.tabSelected(MatchEnum.TENNIS_BALL.desc,MatchEnum.TENNIS_BALL.code);
            }
        });
        // Search only notifies the listener; it leaves the current tab highlight and mCurMatchType
        // as they are.
        iv_search.setOnClickListener(v->{
            if (listener != null) {
                listener.tabSelected(MatchEnum.SEARCH.desc, MatchEnum.SEARCH.code);
            }
        });
        ll_bangqiu.setOnClickListener(v->{
            setViewState(MatchEnum.BASE_BALL.desc);
            if (listener != null) {
                listener.tabSelected(MatchEnum.BASE_BALL.desc, MatchEnum.BASE_BALL.code);
            }
        });
        // Makes the frame clickable so taps on its empty areas are consumed here and do not fall
        // through.
        this.setOnClickListener(v->LogUtil.log("拦截事件"));
    }

    /**
     * Resets both tabs to their plain state, then highlights the one whose desc equals matchType.
     * matchType must not be null because equals is called on it. A SEARCH desc, or any unknown
     * string, leaves both tabs plain but is still stored.
     */
    private void setViewState(String matchType) {
        mCurMatchType = matchType;
        // Passing null removes any earlier suspend background, so only the tab chosen below shows
        // one.
        ll_wangqiu.setBackground(null);
        ll_bangqiu.setBackground(null);
        tv_wangqiu.setVisibility(GONE);
        tv_bangqiu.setVisibility(GONE);
        iv_wangqiu.setImageResource(R.drawable.icon_wangqiu_n);
        iv_bangqiu.setImageResource(R.drawable.icon_bangqiu_n);
        iv_search.setImageResource(R.drawable.icon_search_n);
        if (matchType.equals(MatchEnum.TENNIS_BALL.desc)) {
            ll_wangqiu.setBackgroundResource(R.drawable.icon_suspend_bg);
            iv_wangqiu.setImageResource(R.drawable.icon_wangqiu_s);
            tv_wangqiu.setVisibility(VISIBLE);
        } else if (matchType.equals(MatchEnum.BASE_BALL.desc)) {
            ll_bangqiu.setBackgroundResource(R.drawable.icon_suspend_bg);
            iv_bangqiu.setImageResource(R.drawable.icon_bangqiu_s);
            tv_bangqiu.setVisibility(VISIBLE);
        }else if (matchType.equals(MatchEnum.SEARCH.desc)) {
        }
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Runs setViewState again with the stored type, so the background and icon resources are
     * applied again under the new skin.
     */
    @Override
    public void applySkin() {
        setViewState(mCurMatchType);
    }

    /**
     * Receives the MatchEnum desc as name and its code, for the tab or the search icon that was
     * tapped.
     */
    public interface OnMatchTabSelectedListener {
        void tabSelected(String name, int code);
    }

}
