/*
 * Shows the team or player statistics board for one season as a list of stat categories and a
 * sortable ranking table. Loading runs in a chain: initData asks the ViewModel for the category
 * list, handleArchiveResult selects the first category and requests its ranking, and
 * handleTeamResult fills teamList. orderList sorts and ranks teamList by the column picked in the
 * header built by showStatisticsTitle. The fields index, state, column, currentPosition and
 * currentStatType are shared between these steps. A new ranking request is sent whenever the
 * category, the season or the full/home/away tab changes.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.AnimUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.TextOrderView;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamArchiveRcvAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamRcvAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDetailVM;
import com.galvarel.app.score.ui.match.widget.MatchFloatTab;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 赛事库-球队/球员 统计榜的Fragment
 */
public class MatchLibFootballBestChildFragment extends BaseRefreshFragment {

    private RecyclerView archiveRcv;
    private RecyclerView teamRcv;
    private MatchLibTeamArchiveRcvAdapter archiveRcvAdapter;
    private MatchLibTeamRcvAdapter teamRcvAdapter;
    private TextView nameTitleTv;
    private PlaceholderView wholePlaceholderView;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llTeamTitleLayout;

    private MatchFloatTab matchFloatTab;

    //1:全场 2:主 3:客 4:上半场 5:下半场
    private int hostGuestType = 1;

    //档案列表
    private List<TeamArchive> archiveList = new ArrayList<>();

    //统计列表
    private List<MatchLibBest> teamList = new ArrayList<>();

    /**
     * Stays as given to newInstance until a season selection event replaces it; every ranking
     * request sends the current value.
     */
    private String seasonId = "";

    private int sportType = 0;

    /**
     * Index into archiveList of the selected category; handleTeamResult reads that entry to
     * rebuild the table.
     */
    private int currentPosition = 0;
    //当前选中的统计列表的type
    private int currentStatType = 0;
    //当前统计列表的列数
    private int column = 1;
    //赛事库球队/球员 1:球队，2:球员
    private int bestType = 1;

    private MatchLibDetailVM mPresenter;

    /**
     * The three arguments are stored under the same keys that getIntentData reads back, so a
     * fragment rebuilt by the system keeps its season, sport and board type.
     */
    public static MatchLibFootballBestChildFragment newInstance(String seasonId, int sportType, int bestType) {
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        args.putInt("MATCH_LIB_BEST_TYPE", bestType);
        MatchLibFootballBestChildFragment fragment = new MatchLibFootballBestChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Without arguments the fields keep their defaults: seasonId "", sportType 0 and bestType 1
     * (team board).
     */
    @Override
    protected void getIntentData() {
        if (getArguments() == null) {
            return;
        }
        seasonId = getArguments().getString("MATCH_SEASON_ID");
        sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        bestType = getArguments().getInt("MATCH_LIB_BEST_TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_football_best_team;
    }

    @Override
    protected void initView() {
        //赛事库的积分数据刷新
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_best_team_refresh_layout);
        placeholderView = (PlaceholderView) findView(R.id.pv_best_team_placeholder);
        archiveRcv = (RecyclerView) findView(R.id.rcv_best_team_archive);
        teamRcv = (RecyclerView) findView(R.id.rcv_best_team_container);
        nameTitleTv = (TextView) findView(R.id.tv_best_name_title);
        wholePlaceholderView = (PlaceholderView) findView(R.id.pv_best_whole_placeholder);
        llTeamTitleLayout = (LinearLayout) findView(R.id.llTeamTitleLayout);

        // The tab strip is set up as sport type 1 with both half-time tabs hidden, so only full,
        // home and away can be picked here.
        matchFloatTab = (MatchFloatTab) findView(R.id.matchFloatTab);
        //设置类型
        matchFloatTab.setSportType(1);
        matchFloatTab.showHalfUp(false);
        matchFloatTab.showHalfDown(false);

        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        initArchiveRcv();


        // Any bestType other than 1 or 2 leaves the title text as the layout sets it.
        if (bestType == 1) {
            nameTitleTv.setText("球队");
        } else if (bestType == 2) {
            nameTitleTv.setText("球员");
        }
        llTeamTitleLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void bindEvent() {
        // bestType picks which pair of ViewModel results is observed; both pairs go to the same
        // two handlers. A value other than 1 or 2 observes nothing, so no data would ever arrive.
        if (bestType == 1) {
            mPresenter.teamArchiveListResult.observe(this,
                    new Observer<LiveDataResult<List<TeamArchive>>>() {
                        @Override
                        public void onChanged(LiveDataResult<List<TeamArchive>> liveDataResult) {
                            handleArchiveResult(liveDataResult);
                        }
                    });

            mPresenter.teamBestListResult.observe(this,
                    new Observer<LiveDataResult<List<MatchLibBest>>>() {
                        @Override
                        public void onChanged(LiveDataResult<List<MatchLibBest>> liveDataResult) {
                            handleTeamResult(liveDataResult);
                        }
                    });

        } else if (bestType == 2) {
            mPresenter.playerArchiveListResult.observe(this,
                    new Observer<LiveDataResult<List<TeamArchive>>>() {
                        @Override
                        public void onChanged(LiveDataResult<List<TeamArchive>> liveDataResult) {
                            handleArchiveResult(liveDataResult);
                        }
                    });

            mPresenter.playerBestListResult.observe(this,
                    new Observer<LiveDataResult<List<MatchLibBest>>>() {
                        @Override
                        public void onChanged(LiveDataResult<List<MatchLibBest>> liveDataResult) {
                            handleTeamResult(liveDataResult);
                        }
                    });
        }


        // Errors in the category list are shown on the whole-page placeholder, so retrying there
        // restarts the chain from the category list.
        wholePlaceholderView.setPageErrorRetryListener(v -> {
            showDialogLoading();
            mPresenter.getArchiveList(bestType, sportType);
        });
        // Retry on the inner placeholder only repeats the ranking request, using the category,
        // season and tab currently selected.
        placeholderView.setPageErrorRetryListener(v -> {
            showDialogLoading();
            mPresenter.getFootballBestList(seasonId, currentStatType, sportType, bestType, hostGuestType);
        });

        //侦听赛季选择事件
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, event -> {
            Log.d("打印赛季选择器消息分发","收到消息1");
            if (event != null) {
                handleSeasonSelectEvent(event);
            }
        });

        //显示悬浮切换栏
        showMatchFloatTabs();

        // Dragging the ranking list fades the tab strip out quickly (100 ms). It fades back in
        // over 400 ms once scrolling stops, and settling states leave it as it is.
        teamRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        showMatchFloatTabs();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        AnimUtil.fadeOut(matchFloatTab, 100L, sportType);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Football and basketball tab codes for full, home and away map to the same values 1, 2
        // and 3. A code that matches none keeps the previous hostGuestType, but the ranking is
        // still requested again.
        matchFloatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void tabSelected(String tabName, int type) {
                //1:全场 2:主 3:客 4:上半场 5:下半场
                if (type == MatchEnum.MATCH_FOOTBALL_ALL.code) {
                    hostGuestType = 1;
                } else if (type == MatchEnum.MATCH_FOOTBALL_HOST.code) {
                    hostGuestType = 2;
                } else if (type == MatchEnum.MATCH_FOOTBALL_AWAY.code) {
                    hostGuestType = 3;
                } else if (type == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) {
                    hostGuestType = 4;
                } else if (type == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) {
                    hostGuestType = 5;
                } else if (type == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    hostGuestType = 1;
                } else if (type == MatchEnum.MATCH_BASKETBALL_HOST.code) {
                    hostGuestType = 2;
                } else if (type == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    hostGuestType = 3;
                }

                showDialogLoading();
                mPresenter.getFootballBestList(seasonId, currentStatType, sportType, bestType, hostGuestType);
            }
        });

    }

    private void showMatchFloatTabs() {
        //显示悬浮切换栏
        AnimUtil.fadeIn(matchFloatTab, 400L);
    }

    @Override
    protected void initData() {
        // Only the category list is requested here; the ranking request follows from
        // handleArchiveResult once a category is known.
        showDialogLoading();
        mPresenter.getArchiveList(bestType, sportType);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads only the ranking. handleTeamResult calls stopRefresh to end the
        // refresh animation.
        mPresenter.getFootballBestList(seasonId, currentStatType, sportType, bestType, hostGuestType);
    }

    private void initArchiveRcv() {
        archiveRcvAdapter = new MatchLibTeamArchiveRcvAdapter(archiveList);
        archiveRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        archiveRcv.setAdapter(archiveRcvAdapter);
        // Tapping the category already selected does nothing. Any other tap resets sorting to the
        // first column, descending, before the header is rebuilt, so the new table starts in the
        // default order.
        archiveRcvAdapter.setOnTeamItemClickListener(position -> {
            if (position == currentPosition) {
                return;
            }
            index = 0;
            state = 2;

            currentPosition = position;
            // Only one category is flagged as selected at a time; clearing all flags first keeps
            // the old selection from staying highlighted.
            for (TeamArchive teamArchive : archiveList) {
                teamArchive.setSelectEnable(false);
            }
            TeamArchive teamArchive = archiveList.get(position);
            teamArchive.setSelectEnable(true);

            showStatisticsTitle(teamArchive);
            currentStatType = teamArchive.getStatType();
            updateArchiveRcv();
            showDialogLoading();
            //这里会网络请求统计列表
            mPresenter.getFootballBestList(seasonId, currentStatType, sportType, bestType, hostGuestType);
        });
    }

    private void updateArchiveRcv() {
        if (archiveRcvAdapter != null) {
            archiveRcvAdapter.notifyDataSetChanged();
        }
    }

    private void initTeamRcv(int column) {
        // A new adapter is built on every ranking result, wrapping the same teamList instance that
        // orderList sorts in place.
        teamRcvAdapter = new MatchLibTeamRcvAdapter(getActivity(), teamList, bestType);
        teamRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRcv.setAdapter(teamRcvAdapter);
    }

    private void updateTeamRcv() {
        if (teamRcvAdapter != null) {
            // column is set by showStatisticsTitle from the selected category, so the adapter gets
            // that category's column count before redrawing.
            teamRcvAdapter.setColumn(column);
            teamRcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loading indicators are cleared first so they also close on failure. getData() is added
     * without a null check, so a successful result must carry a list.
     */
    private void handleArchiveResult(LiveDataResult<List<TeamArchive>> liveDataResult) {
        hideDialogLoading();
        hidePageLoading();
        wholePlaceholderView.hideLoading();
        if (liveDataResult.isSuccessed()) {
            archiveList.clear();
            archiveList.addAll(liveDataResult.getData());

            if (!archiveList.isEmpty()) {
                TeamArchive teamArchive = archiveList.get(0);
                teamArchive.setSelectEnable(true);
                showStatisticsTitle(teamArchive);
                currentStatType = teamArchive.getStatType();
                // Only the first category is requested automatically. currentPosition is not
                // changed here, so it is expected to still be 0, which points at the same entry.
                mPresenter.getFootballBestList(seasonId, currentStatType, sportType, bestType, hostGuestType);
            } else {
                // An empty category list leaves no category to load, so no ranking request is made
                // and the whole page shows the empty state.
                wholePlaceholderView.showEmpty("");
            }
            updateArchiveRcv();
        } else {
            wholePlaceholderView.showError(liveDataResult.getErrorMsg());
        }
    }

    /**
     * Any exception in this block, such as archiveList having no entry at currentPosition, is
     * caught and shown as a page error with the result's message.
     */
    private void handleTeamResult(LiveDataResult<List<MatchLibBest>> liveDataResult) {

        try {

            stopRefresh();
            hideDialogLoading();
            hidePageLoading();
            wholePlaceholderView.hideLoading();
            TeamArchive teamArchive = archiveList.get(currentPosition);
            initTeamRcv(teamArchive.getColumn());

            if (liveDataResult.isSuccessed()) {
                teamList.clear();
                // A successful result with a null or empty list clears the table and shows the
                // empty state. The adapter is still refreshed so old rows disappear.
                if (liveDataResult.getData() == null || liveDataResult.getData().isEmpty()) {
                    showPageEmpty("");
                } else {
                    teamList.addAll(liveDataResult.getData());
                    //排序并且设置相应的排名
                    orderList();
                }
                updateTeamRcv();
            } else {
                showPageError(liveDataResult.getErrorMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This message comes from the result even when it was a success, since the failure
            // happened while handling it.
            showPageError(liveDataResult.getErrorMsg());
        }
    }

    /**
     * Rebuilds the header row from the comma separated column names. For example, "A,B,C" gives
     * three headers, each as wide as a row's value cell (score_lib_best_cell). Also records the
     * column count that is later passed to the list adapter.
     */
    private void showStatisticsTitle(TeamArchive teamArchive) {
        // The header and the adapter both use this count, so they stay in step for the selected
        // category.
        column = teamArchive.getColumn();
        String[] players = teamArchive.getColumnName().split(",");


        LinearLayout ll_title = (LinearLayout) findView(R.id.tv_title);
        ll_title.removeAllViews();

        int Max = getResources().getDimensionPixelSize(R.dimen.score_lib_best_cell);
        for (int i = 0; i < players.length; i++) {
            TextOrderView tv = new TextOrderView(mContext);
            tv.setWidth(Max);
            // Only the header cell of the sorted column gets the current sort state; every other
            // cell gets state 1.
            if (i == index) {
                tv.setStatue(state);
            } else {
                tv.setStatue(1);
            }

            tv.setIndex(i);
            tv.setText(players[i]);
            // Tapping a header cell stores the column and the state passed back by the view,
            // rebuilds the header, and re-sorts the rows in memory with no new request.
            tv.setFunClick((state, index) -> {
                this.index = index;
                this.state = state;
                showStatisticsTitle(archiveList.get(currentPosition));
                orderList();
                updateTeamRcv();
                return null;
            });
            tv.init();

            ll_title.addView(tv);
        }

    }

    //当前排序的列下标
    int index = 0;

    /**
     * Each row gets a float order key from the value in the sorted column: index 0 reads total, 1
     * extraTotal and 2 thirdTotal. The list is then sorted by that key and ranks 1..n are written
     * in the new order. Any other index leaves the value empty, so every key is zero and the
     * stable Collections.sort keeps the current order.
     */
    void orderList() {
        for (int i = 0; i < teamList.size(); i++) {
            try {
                String v = "";
                if (index == 0) {
                    v = teamList.get(i).getTotal();
                }
                if (index == 1) {
                    v = teamList.get(i).getExtraTotal();
                }
                if (index == 2) {
                    v = teamList.get(i).getThirdTotal();
                }
                // Missing values count as zero and are shown as "-". In a descending sort they
                // fall below positive values and above negative ones.
                if (TextUtils.isEmpty(v) || v.equals("-")) {
                    teamList.get(i).setOrder(-0f);
                    if (index == 0) {
                        teamList.get(i).setTotal("-");
                    }
                    if (index == 1) {
                        teamList.get(i).setExtraTotal("-");
                    }
                    if (index == 2) {
                        teamList.get(i).setThirdTotal("-");
                    }
                } else if (v.contains(":")) {
                    // A paired value such as "2:1" is ranked by the sum of both sides, here 3. A
                    // parse failure only skips that row, so it keeps its previous order key.
                    teamList.get(i).setOrder(Float.parseFloat(v.split(":")[0]) + Float.parseFloat(v.split(":")[1]));
                } else {
                    teamList.get(i).setOrder(Float.parseFloat(v));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // State 2 sorts descending and 3 ascending. Any other state keeps the current order and
        // only renumbers the ranks.
        if (state == 2) {
            Collections.sort(teamList, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()) {
                    return -1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return 1;
                }
                return 0;
            });
        } else if (state == 3) {
            Collections.sort(teamList, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()) {
                    return 1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return -1;
                }
                return 0;
            });
        }
        // Ranks follow list position, so rows with equal keys still get different ranks, for
        // example 1, 2 and 3 for three rows with the same score.
        for (int i = 0; i < teamList.size(); i++) {
            teamList.get(i).setRank("" + (i + 1));
        }
    }


    //排序状态 2:降序 3:升序
    int state = 2;


    /**
     * 处理赛季选择事件
     */
    private void handleSeasonSelectEvent(MatchLibSeason event) {
        // The new season replaces seasonId, and the ranking is reloaded for the selected category
        // and tab. The category list is not requested again.
        this.seasonId = event.getSeasonId();
        //reload
        showDialogLoading();
        mPresenter.getFootballBestList(seasonId, currentStatType, sportType, bestType, hostGuestType);
    }
}
