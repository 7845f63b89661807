/*
 * Shows a team's season statistics: an averages panel, a strip of season tabs, and a sortable
 * player table split into a fixed name column and a stat column. It shares the host activity's
 * view model, asks it for tabs and player data in initData, and fills the views from three
 * observed results. The first tab, or a clicked tab, sets seasonId and requests team averages.
 * Both player lists get the same row list, with a header row first, and scroll in step. The
 * header's sort callback stores orderIndex and orderStatue and rebuilds the rows.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamTabSelect;
import com.galvarel.app.base.baselib.api.data.TeamData;
import com.galvarel.app.base.baselib.api.data.TeamDataPlayer;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailDataLeftAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailDataRightAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MatchLibTeamDetailDataBasketBallFragment extends BaseRefreshIntervalFragment {
    private int teamId;
    private String seasonId = "";

    private MatchLibTeamDetailVM vm;

    RecyclerView rc_player;
    RecyclerView rc_info;
    private int sportId;
    private PlaceholderView placeholderView;
    View iv_animation_view;

    /**
     * Stores the three values straight into fields of the new instance; initData later replaces
     * seasonId with the host activity's value.
     */
    public static Fragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailDataBasketBallFragment matchLibTeamDetailDataBasketBallFragment = new MatchLibTeamDetailDataBasketBallFragment();

        matchLibTeamDetailDataBasketBallFragment.teamId = teamId;
        matchLibTeamDetailDataBasketBallFragment.seasonId = seasonId;
        matchLibTeamDetailDataBasketBallFragment.sportId = sportId;

        return matchLibTeamDetailDataBasketBallFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_lib_team_detail_data_basketball;
    }

    @Override
    public void initVM() {
        // The view model belongs to the host activity, so this fragment must sit inside
        // MatchLibTeamDetailActivity or the cast throws; the activity and this fragment then
        // observe the same data.
        vm = ((MatchLibTeamDetailActivity) getActivity()).getVm();
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout);

        return smartRefreshLayout;
    }

    @Override
    protected void initView() {

        // The same refresh layout that getSmartRefreshLayout returns, fetched again here to give
        // it the shared refresh header.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout);

        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());

        placeholderView = (PlaceholderView) findView(R.id.pv_match_lib_placeholder);

        rc_player = (RecyclerView) findView(R.id.rc_player);
        rc_player.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // leftAdapter and rightAdapter are created as field initializers, so they already exist
        // here even though both start with no data.
        rc_player.setAdapter(leftAdapter);

        rc_info = (RecyclerView) findView(R.id.rc_info);
        rc_info.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        rc_info.setAdapter(rightAdapter);

        // With nested scrolling off, neither list passes its scroll to a parent, which keeps the
        // two columns under the paired scroll listeners in bindEvent.
        rc_player.setNestedScrollingEnabled(false);
        rc_info.setNestedScrollingEnabled(false);

        iv_animation_view = findView(R.id.iv_animation_view);

        // The page stays in its empty state until the tab result arrives with at least one entry.
        showPageEmpty("");
    }

    @Override
    protected void bindEvent() {
        // Rebuilds the whole tab strip on each result; removeAllViews stops tabs from an earlier
        // result from piling up.
        vm.tabSelect.observe(this, listLiveDataResult -> {
            if (listLiveDataResult.getData().size() > 0) {
                hidePage();
            }

            LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_tabs);
            linearLayout.removeAllViews();

            // With zero or one season there is nothing to switch between, so the tab container is
            // hidden.
            if (listLiveDataResult.getData().size() <= 1) {
                findView(R.id.fl_schedule_round_container).setVisibility(View.GONE);
            } else {
                findView(R.id.fl_schedule_round_container).setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < listLiveDataResult.getData().size(); i++) {
                MatchLibTeamTabSelect tabSelect = listLiveDataResult.getData().get(i);


                TextView tv = new TextView(mContext);
                tv.setText(tabSelect.getSelectName());
                // The tag holds the tab's season id value, which the click handler reads back as
                // the new seasonId.
                tv.setTag(tabSelect.getSeasonIdArray());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                // Only the first tab starts out highlighted, and building it also loads that
                // season's team averages, so each new tab result resets the averages to the first
                // season.
                if (i == 0) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
                    seasonId = tabSelect.getSeasonIdArray();
                    vm.getTeamData(teamId, seasonId, sportId);
                } else {
                    tv.setTextColor(Color.parseColor("#959db0"));
                    tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtil.dp2px(80), DpUtil.dp2px(32));
                params.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
                params.gravity = Gravity.CENTER;
                // Resets every tab in the strip to the unselected look before highlighting this
                // one, so only one tab is ever highlighted. Only team averages are reloaded; the
                // player list is not requested again here.
                tv.setOnClickListener(v -> {
                    for (int x = 0; x < linearLayout.getChildCount(); x++) {
                        ((TextView) linearLayout.getChildAt(x)).setTextColor(Color.parseColor("#959db0"));
                        linearLayout.getChildAt(x).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                    }
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
                    seasonId = tv.getTag().toString();

                    vm.getTeamData(teamId, seasonId, sportId);
                });
                linearLayout.addView(tv, params);
            }
        });

        vm.teamData.observe(this, liveDataResult -> {
            TeamData teamData = liveDataResult.getData();
            // The averages block is hidden while its text is replaced and shown again when done.
            findView(R.id.ll_avg).setVisibility(View.GONE);
            // When sportId is 1 the values come from the nested average object; for any other
            // sport the getters are looked up on TeamData itself.
            if (sportId == 1) {
                setAvgText((LinearLayout) findView(R.id.ll_avg), teamData.getAvgStat());
            } else {
                setAvgText((LinearLayout) findView(R.id.ll_avg), teamData);
            }
            findView(R.id.ll_avg).setVisibility(View.VISIBLE);
        });

        vm.teamDataPlayer.observe(this, liveDataResult -> {
            setNewData();
        });

        // A list forwards its scroll only while its own scroll state is non-zero, meaning not
        // idle, so it is moving from touch or fling. The list that receives scrollBy stays idle
        // and does not send the distance back, which avoids an endless loop between the two.
        rc_player.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rc_player.getScrollState() != 0) {
                    rc_info.scrollBy(dx, dy);
                }

            }
        });

        rc_info.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rc_info.getScrollState() != 0) {
                    rc_player.scrollBy(dx, dy);
                }
            }
        });
    }


    /**
     * orderIndex picks the stat column used for sorting (0 to 13, see orderList). orderStatue 2
     * sorts high to low, 3 sorts low to high, and any other value keeps the fetched order. The
     * defaults sort by games played, high to low.
     */
    int orderIndex = 0;
    int orderStatue = 2;

    MatchLibTeamDetailDataLeftAdapter leftAdapter = new MatchLibTeamDetailDataLeftAdapter(null);
    /**
     * Called from the stat column's header with the new sort direction and column; it stores both
     * and rebuilds both lists.
     */
    MatchLibTeamDetailDataRightAdapter rightAdapter = new MatchLibTeamDetailDataRightAdapter(null, (s, i) -> {
        orderIndex = i;
        orderStatue = s;

        setNewData();

        return null;
    });

    /**
     * Gives each player a float sort key from the chosen stat, then sorts the list that getData
     * returns, in place, and returns that same list. Values with a colon count as minutes:seconds,
     * so "32:15" becomes 32*60+15 = 1935. An empty value or "-" becomes -0.0f, which puts those
     * players last when sorting high to low.
     */
    List<TeamDataPlayer> orderList() {
        List<TeamDataPlayer> teamDataPlayers = vm.teamDataPlayer.getData();

        for (int i = 0; i < teamDataPlayers.size(); i++) {
            try {
                String orderData = "";
                if (orderIndex == 0) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getMatches());
                } else if (orderIndex == 1) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getMinutesPlayed());
                } else if (orderIndex == 2) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getPoints());
                } else if (orderIndex == 3) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getRebounds());
                } else if (orderIndex == 4) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getAssists());
                } else if (orderIndex == 5) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getBlocks());
                } else if (orderIndex == 6) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getSteals());
                } else if (orderIndex == 7) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getTurnovers());
                } else if (orderIndex == 8) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getPersonalFouls());
                } else if (orderIndex == 9) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getFieldGoalsMade());
                } else if (orderIndex == 10) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getThreePointersMade());
                } else if (orderIndex == 11) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getFreeThrowsMade());
                } else if (orderIndex == 12) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getDoubleDoubles());
                } else if (orderIndex == 13) {
                    orderData = String.valueOf(teamDataPlayers.get(i).getTripleDoubles());
                }

                // An orderIndex outside 0 to 13 leaves orderData empty, so every player gets -0.0f
                // and the sort leaves their order as it was.
                if (!TextUtils.isEmpty(orderData) && !orderData.equals("-")) {
                    if (orderData.contains(":")) {
                        teamDataPlayers.get(i).setOrder(Float.parseFloat(orderData.split(":")[0]) * 60 + Float.parseFloat(orderData.split(":")[1]));
                    } else {
                        teamDataPlayers.get(i).setOrder(Float.parseFloat(orderData));
                    }
                } else {
                    teamDataPlayers.get(i).setOrder(-0.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both comparators give 0 for equal keys, and Collections.sort is stable, so players with
        // the same value keep their earlier relative order.
        if (orderStatue == 2) {
            Collections.sort(teamDataPlayers, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()) {
                    return -1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            });
        } else if (orderStatue == 3) {
            Collections.sort(teamDataPlayers, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()) {
                    return 1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }

        return teamDataPlayers;
    }

    void setNewData() {
        List<TeamDataPlayer> l = new LinkedList<>();

        // The player placeholder hides when there is data and otherwise shows an empty message.
        // The list rebuild below runs in both cases.
        if (vm.teamDataPlayer.getData().size() > 0) {
            findView(R.id.placeholder).setVisibility(View.GONE);
        } else {
            ((PlaceholderView) findView(R.id.placeholder)).showEmpty("暂无数据");
        }

        // A header row with item type 1 goes first and carries the current sort column and
        // direction so the adapters can draw the sort indicator.
        TeamDataPlayer teamDataPlayer = new TeamDataPlayer();
        teamDataPlayer.setItemType(1);
        teamDataPlayer.setOrderIndex(orderIndex);
        teamDataPlayer.setOrderStatue(orderStatue);

        l.add(teamDataPlayer);
        l.addAll(orderList());

        // Both adapters get the same list, so row n in the name column and row n in the stat
        // column always belong to the same player.
        leftAdapter.setNewData(l);
        rightAdapter.setNewData(l);
    }


    /**
     * Walks the layout tree depth-first. Each TextView tagged "X" gets the string from calling
     * getX() on avgStat through reflection. The three shooting tags also get a "%" added.
     */
    void setAvgText(LinearLayout linearLayout, Object avgStat) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                setAvgText((LinearLayout) linearLayout.getChildAt(i), avgStat);
            } else if (linearLayout.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) linearLayout.getChildAt(i);
                if (tv.getTag() != null) {
                    try {
                        Method m = avgStat.getClass().getMethod("get" + tv.getTag().toString());
                        String text = m.invoke(avgStat).toString();

                        if (tv.getTag().equals("FieldGoalsMade") ||
                                tv.getTag().equals("ThreePointersMade") ||
                                tv.getTag().equals("FreeThrowsMade")
                        ) {
                            text += "%";
                        }
                        tv.setText(text);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Replaces the season passed to newInstance with the host activity's current season before
        // the first requests.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        vm.tabSelect(teamId, seasonId, sportId);
        // Players are requested only here, with the starting season; tab changes do not call this
        // again.
        vm.getDataPlayer(teamId, seasonId);
    }



    @Override
    protected void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        // Returning true turns on lazy data loading in the base class, so the requests in initData
        // are deferred.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "1" tag marks the animation as played, so later resumes skip it while this view
        // exists. The null check covers a resume before initView has run.
        if (iv_animation_view != null && iv_animation_view.getTag() == null) {
            iv_animation_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_animation_view.setTag("1");
                    // Slides the view 300 px along translationX over 2000 ms, after a 1000 ms
                    // delay. A repeat count of 2 means it plays three times in all.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_animation_view, "translationX", 0, 300);
                    objectAnimator.setDuration(2000);
                    objectAnimator.setRepeatCount(2);
                    objectAnimator.start();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
