/*
 * Lists a player's matches one season at a time, with a row of season tabs above the list.
 * setSeason, called from outside, stores the season data, splits it into parallel lists of tab
 * names and season ids, and builds the tabs; building the tabs also requests matches for the first
 * tab. Tapping another tab restyles both tabs, updates seclectIndex and requests matches for that
 * season id. Results come back through the playerMatch observer, which either fills the adapter or
 * shows the empty page. isBasketBall selects the adapter mode and header labels, and it is passed
 * along with each request.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerMatch;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.BasketballPlayerMatchRcvAdapter;
import com.galvarel.app.score.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasketballPlayerMatchFragment extends BaseRefreshFragment {

    private RecyclerView rv_list;
    private String playerId;
    private LinearLayout ll_tabs;
    private BasketBallPlayerDetailVM detailVM;
    private BasketballPlayerMatchRcvAdapter adapter;
    private boolean isBasketBall;
    /**
     * Parallel to seasonNamelist: entry i is the id requested when tab i is chosen.
     */
    private List<String> seasonIdlist = new ArrayList<>();
    private List<String> seasonNamelist = new ArrayList<>();
    private MatchLibTeamSeason season;
    /**
     * Index of the selected tab and of its id in seasonIdlist. It also matches the child index in
     * ll_tabs, because tabs are added in order after removeAllViews.
     */
    private int seclectIndex = 0;

    public static BasketballPlayerMatchFragment newInstance(String playerId, boolean isBasketBall) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putBoolean("isBasketBall", isBasketBall);
        BasketballPlayerMatchFragment fragment = new BasketballPlayerMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basketball_player_match_layout;
    }

    @Override
    protected void initView() {
        ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        initRecycleView();
        // Builds tabs for a season that setSeason stored before ll_tabs existed.
        if (season != null) setSeason(season);
    }

    private void initRecycleView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.basketball_player_match_head, null);
        // For other sports, two header column titles are relabelled.
        if (!isBasketBall) {
            ((TextView) headView.findViewById(R.id.tv_schedule_asia_rate_title)).setText("时间");
            ((TextView) headView.findViewById(R.id.tv_schedule_big_small_title)).setText("评分");
        }
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BasketballPlayerMatchRcvAdapter(isBasketBall);
        adapter.addHeaderView(headView);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initVM() {
        super.initVM();
        detailVM = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Supplies this layout's placeholder view to the base class.
        return ((PlaceholderView) findViewById(R.id.pv_match_lib_placeholder));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            // Defaults to true when the key is missing, but stays false when there are no
            // arguments at all.
            isBasketBall = getArguments().getBoolean("isBasketBall", true);
        }
    }

    @Override
    protected void bindEvent() {
        detailVM.playerMatch.observe(this, new LiveDataObserver<List<BasketBallPlayerMatch>>() {
            @Override
            public void onSuccess(List<BasketBallPlayerMatch> data) {
                hideDialogLoading();
                // A non-empty list hides the placeholder page. Null, an empty list or a failure
                // clears the list and shows the empty page instead.
                if (data != null && data.size() > 0) {
                    hidePage();
                    adapter.setNewData(data);
                } else {
                    showPageEmpty();
                    adapter.setNewData(null);
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                super.onFailed(errorCode, error);
                adapter.setNewData(null);
                showPageEmpty();
                hideDialogLoading();
            }
        });
    }


    private void initTabSelect(List<String> seasonNamelist) {
        // Removes the old tabs so a repeated setSeason does not add a second set.
        ll_tabs.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DpUtil.dp2px(10f);
        for (int i = 0; i < seasonNamelist.size(); i++) {
            TextView tvTab = new TextView(getContext());
            tvTab.setGravity(Gravity.CENTER);
            // The tag holds the tab's index, which the click handler reads back.
            tvTab.setTag(i);
            tvTab.setPadding(DpUtil.dp2px(12f), 0, DpUtil.dp2px(12f), 0);
            tvTab.setText(seasonNamelist.get(i));
            // Tab 0 starts in the selected style, matching the seclectIndex reset to 0 in
            // setSeason.
            if (i == 0) {
                tvTab.setTextColor(AppUtils.getColor(R.color.color_ffffff));
            } else {
                SkinCompatResources.setTextViewColor(tvTab, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            }
            tvTab.setBackground(SkinCompatResources.getDrawable(getContext(), i == 0 ? R.drawable.bg_maincolor_c4 : R.drawable.bg_anchor_home_match_time1));
            tvTab.setOnClickListener(v -> {
                VibratorManager.INSTANCE.optGlobeVibrator();
                int index = (int) v.getTag();
                // Tapping the selected tab only vibrates. Otherwise the new tab takes the selected
                // style, and the old tab, found through seclectIndex, goes back to the skin
                // colours before the index moves.
                if (index != seclectIndex) {
                    v.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.bg_maincolor_c4));
                    ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                    ll_tabs.getChildAt(seclectIndex).setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.bg_anchor_home_match_time1));
                    SkinCompatResources.setTextViewColor(((TextView) ll_tabs.getChildAt(seclectIndex)), R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                    seclectIndex = (int) v.getTag();
                    showDialogLoading();
                    detailVM.getBasketBallPlayerMatch(playerId, seasonIdlist.get(seclectIndex), isBasketBall);
                }
            });
            ll_tabs.addView(tvTab, layoutParams);
        }
        // Requests matches for the selected tab as soon as the tabs are built; the bounds check
        // avoids an out-of-range read.
        if (seclectIndex < seasonIdlist.size()) {
            detailVM.getBasketBallPlayerMatch(playerId, seasonIdlist.get(seclectIndex), isBasketBall);
        }
    }

    /**
     * This is called from outside, possibly before initView has made ll_tabs: the season is kept
     * and initView builds its tabs. seasons must be non-null. The name and id strings must split
     * into the same number of parts, or tab indexes will not line up with ids. For ids "11,12"
     * and names "A,B", the names are [全部, A, B] and the ids are ["11,12", "11", "12"]. The first
     * tab therefore sends the whole joined id string.
     */
    public void setSeason(MatchLibTeamSeason seasons) {
        season = seasons;
        if (ll_tabs == null) return;
        seasonIdlist.clear();
        seasonNamelist.clear();
        // A comma in the id string chooses between several seasons, which get a leading combined
        // tab, and a single season, which gets a single tab.
        if (seasons.getSeasonIdArray().contains(",")) {
            String[] array = seasons.getLeagueNameArray().split(",");
            seasonNamelist.add(0, "全部");
            seasonNamelist.addAll(Arrays.asList(array));
            array = seasons.getSeasonIdArray().split(",");
            seasonIdlist.add(0, seasons.getSeasonIdArray());
            seasonIdlist.addAll(Arrays.asList(array));
        } else {
            seasonNamelist.add(seasons.getLeagueNameArray());
            seasonIdlist.add(seasons.getSeasonIdArray());
        }
        // Reset before the tabs are built, so that tab 0's style and the first request agree.
        seclectIndex = 0;
        initTabSelect(seasonNamelist);
    }

    /**
     * Loads nothing here; match requests start only when setSeason builds the tabs after the view
     * exists.
     */
    @Override
    protected void initData() {
    }

}
