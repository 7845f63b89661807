/*
 * Shows a ranked best-of table for one season, covering teams when bestType is 1 and players when
 * it is 2. initData asks the view model for the archive list of stat categories.
 * handleArchiveResult selects the first category, builds its column headers and requests that
 * category's rows. handleTeamResult then fills teamList, sorts and ranks it with orderList and
 * refreshes the list. The fields currentPosition and currentStatType, and index and state, hold
 * the selected category and sort column; the archive click handler, the header click handler,
 * showStatisticsTitle and orderList all read and write them, so any change to one must keep the
 * others consistent.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.TextOrderView;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibBasketballTeamRcvAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamArchiveRcvAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDetailVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchLibBasketballBestChildFragment extends BaseRefreshFragment {

    /**
     * Packs the three values under the keys that getIntentData reads back, so a fragment built any
     * other way keeps the field defaults.
     */
    public static MatchLibBasketballBestChildFragment newInstance(String seasonId, int sportType, int bestType) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_SEASON_ID", seasonId);
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        bundle.putInt("MATCH_LIB_BEST_TYPE", bestType);
        MatchLibBasketballBestChildFragment fragment = new MatchLibBasketballBestChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView archiveRcv;
    private RecyclerView teamRcv;

    private TextView nameTitleTv;
    private PlaceholderView wholePlaceholderView;

    private MatchLibDetailVM mPresenter;
    private MatchLibTeamArchiveRcvAdapter archiveRcvAdapter;
    private MatchLibBasketballTeamRcvAdapter teamRcvAdapter;
    private List<TeamArchive> archiveList = new ArrayList<>();
    private List<MatchLibBest> teamList = new ArrayList<>();

    private String seasonId = "";
    private int sportType = 0;
    private int currentPosition = 0;
    private int currentStatType = 0;
    private int column = 1;

    private int bestType = 1;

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

    @Override
    protected void getIntentData() {
        if (getArguments() == null) {
            return;
        }
        // Bundle.getString returns null and getInt returns 0 when a key is absent; newInstance
        // always sets all three keys.
        seasonId = getArguments().getString("MATCH_SEASON_ID");
        sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        bestType = getArguments().getInt("MATCH_LIB_BEST_TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_basketball_best_team;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_best_team_refresh_layout);
        placeholderView = (PlaceholderView) findView(R.id.pv_best_team_placeholder);
        archiveRcv = (RecyclerView) findView(R.id.rcv_best_team_archive);
        teamRcv = (RecyclerView) findView(R.id.rcv_best_team_container);

        nameTitleTv = (TextView) findView(R.id.tv_best_name_title);
        wholePlaceholderView = (PlaceholderView) findView(R.id.pv_best_whole_placeholder);

        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        initArchiveRcv();

        //队，球员
        if (bestType == 1) {
            nameTitleTv.setText("球队");
        } else if (bestType == 2) {
            nameTitleTv.setText("球员");
        }
    }

    @Override
    protected void bindEvent() {

        //队，球员
        if (bestType == 1) {
            mPresenter.teamArchiveListResult.observe(this, dataResult -> handleArchiveResult(dataResult));

            mPresenter.teamBestListResult.observe(this, dataResult -> handleTeamResult(dataResult));
        } else if (bestType == 2) {
            mPresenter.playerArchiveListResult.observe(this, dataResult -> handleArchiveResult(dataResult));

            mPresenter.playerBestListResult.observe(this, dataResult -> handleTeamResult(dataResult));
        }
        // The whole-page retry restarts from the archive list, because without categories there is
        // no stat type to request rows for.
        wholePlaceholderView.setPageErrorRetryListener(view -> {
            showDialogLoading();
            mPresenter.getArchiveList(bestType, sportType);
        });

        // This retry refetches only the rows for the current category and season, keeping the
        // selected category.
        placeholderView.setPageErrorRetryListener(view -> {
            showDialogLoading();
            mPresenter.getBasketballStatBest(seasonId, currentStatType, bestType);
        });

        // A season change keeps the selected category and sort column and refetches only the rows
        // for the new season.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, arg -> {
            Log.d("打印赛季选择器消息分发", "收到消息10");

            if (arg != null) {
                seasonId = arg.getSeasonId();
                showDialogLoading();
                mPresenter.getBasketballStatBest(seasonId, currentStatType, bestType);
            }
        });
    }

    @Override
    protected void initData() {
        showDialogLoading();
        mPresenter.getArchiveList(bestType, sportType);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Pull-to-refresh reloads the rows only; the category list and header stay as they are.
     */
    @Override
    protected void onRefreshData() {
        mPresenter.getBasketballStatBest(seasonId, currentStatType, bestType);
    }

    private void initArchiveRcv() {
        archiveRcvAdapter = new MatchLibTeamArchiveRcvAdapter(archiveList);
        archiveRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        archiveRcv.setAdapter(archiveRcvAdapter);

        // Tapping the current category does nothing. Any other tap resets the sort to column 0 in
        // state 2, marks only the tapped item as selected and rebuilds the header, then requests
        // that category's rows.
        archiveRcvAdapter.setOnTeamItemClickListener(position -> {
            if (position == currentPosition) {
                return;
            }
            // These are reset before showStatisticsTitle runs, so the new header highlights column
            // 0 with state 2, matching how orderList will sort the incoming rows.
            index = 0;
            state = 2;  //1 默认   2 降序   3 升序
            currentPosition = position;
            for (TeamArchive teamArchive : archiveList) {
                teamArchive.setSelectEnable(false);
            }
            TeamArchive teamArchive = archiveList.get(position);
            teamArchive.setSelectEnable(true);
            showStatisticsTitle(teamArchive); //添加控件
            currentStatType = teamArchive.getStatType();
            updateArchiveRcv();
            showDialogLoading();
            mPresenter.getBasketballStatBest(seasonId, currentStatType, bestType);
        });
    }

    private void updateArchiveRcv() {
        if (archiveRcvAdapter != null) {
            archiveRcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new adapter is built for each row result, because the column count can change with the
     * selected category.
     */
    private void initTeamRcv(int column) {
        teamRcvAdapter = new MatchLibBasketballTeamRcvAdapter(getActivity(), teamList, bestType, column);
        teamRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRcv.setAdapter(teamRcvAdapter);
    }

    private void updateTeamRcv() {
        if (teamRcvAdapter != null) {
            teamRcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success the list is replaced in place, keeping the adapter's reference valid. An empty
     * list shows the whole-page empty state and sends no row request.
     */
    private void handleArchiveResult(LiveDataResult<List<TeamArchive>> dataResult) {
        hideDialogLoading();
        hidePageLoading();
        wholePlaceholderView.hideLoading();
        if (dataResult.isSuccessed()) {
            archiveList.clear();
            archiveList.addAll(dataResult.getData());
            if (!archiveList.isEmpty()) {
                // Only the first item is flagged as selected here, while currentPosition is left
                // unchanged.
                TeamArchive teamArchive = archiveList.get(0);
                teamArchive.setSelectEnable(true);
                showStatisticsTitle(teamArchive); //添加控件
                currentStatType = teamArchive.getStatType();
                mPresenter.getBasketballStatBest(seasonId, currentStatType, bestType);
            } else {
                wholePlaceholderView.showEmpty("");
            }
            updateArchiveRcv();
        } else {
            wholePlaceholderView.showError(dataResult.getErrorMsg());
        }
    }

    /**
     * index is the header column currently sorted (0 to 2 map to total, extra total and third
     * total), and state is its sort state as shown on the header.
     */
    int index = 0;
    int state = 2;  //1 默认   2 降序   3 升序

    /**
     * Gives each row a float order key from the chosen column, sorts by that key and then rewrites
     * every rank as a 1-based string. For example, with index 0, state 2 and totals "12:8", "15.5"
     * and "-", the keys are 20, 15.5 and -0.0, giving ranks "1", "2", "3". A value that fails to
     * parse throws, and the catch skips setting that row's key in this pass.
     */
    void orderList() {
        for (int i = 0; i < teamList.size(); i++) {
            try {
                String cellValue = "";
                // An index above 2 leaves cellValue empty, so every row gets -0.0 and the sort keeps
                // the current order.
                if (index == 0) {
                    cellValue = teamList.get(i).getTotal();
                }
                if (index == 1) {
                    cellValue = teamList.get(i).getExtraTotal();
                }
                if (index == 2) {
                    cellValue = teamList.get(i).getThirdTotal();
                }
                if (!TextUtils.isEmpty(cellValue) && !cellValue.equals("-")) {
                    // "a:b" values are ordered by their sum
                    if (cellValue.contains(":")) {
                        float v = Float.parseFloat(cellValue.split(":")[0]) + Float.parseFloat(cellValue.split(":")[1]);
                        teamList.get(i).setOrder(v);
                    } else {
                        teamList.get(i).setOrder(Float.parseFloat(cellValue));
                    }
                } else {
                    // Empty or "-" cells sort as -0.0, which the comparators treat as equal to 0,
                    // and the cell is normalised to "-" for display.
                    teamList.get(i).setOrder(-0.0f);
                    if (index == 0) {
                        teamList.get(i).setTotal("-");
                    }
                    if (index == 1) {
                        teamList.get(i).setExtraTotal("-");
                    }
                    if (index == 2) {
                        teamList.get(i).setThirdTotal("-");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In state 2 rows are sorted by descending key and in state 3 by ascending key; any other
        // state skips sorting but still re-ranks rows in their current order. Collections.sort is
        // stable, so equal keys keep their relative order.
        if (state == 2) {
            Collections.sort(teamList, (v1, v2) -> {
                if (v1.getOrder() > v2.getOrder()) {
                    return -1;
                } else if (v1.getOrder() < v2.getOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            });
        } else if (state == 3) {
            Collections.sort(teamList, (v1, v2) -> {
                if (v1.getOrder() > v2.getOrder()) {
                    return 1;
                } else if (v1.getOrder() < v2.getOrder()) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }

        for (int i = 0; i < teamList.size(); i++) {
            teamList.get(i).setRank(i + 1 + "");
        }
    }

    private void handleTeamResult(LiveDataResult<List<MatchLibBest>> dataResult) {

        try {
            stopRefresh();
            hideDialogLoading();
            hidePageLoading();
            wholePlaceholderView.hideLoading();
            // If archiveList is empty or currentPosition is out of range, get throws, and the
            // catch shows the page error with the result's message.
            TeamArchive teamArchive = archiveList.get(currentPosition);
            initTeamRcv(teamArchive.getColumn());
            if (dataResult.isSuccessed()) {
                teamList.clear();
                // An empty or null payload clears the previous rows and shows the empty state.
                if (dataResult.getData() == null || dataResult.getData().isEmpty()) {
                    showPageEmpty("");
                } else {
                    teamList.addAll(dataResult.getData());
                    orderList();
                }
                updateTeamRcv();
            } else {
                showPageError(dataResult.getErrorMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showPageError(dataResult.getErrorMsg());
        }
    }


    /**
     * columnName is comma-separated, with one sortable header per name, each as wide as a row's
     * value cell (score_lib_best_cell), so it stands over its column. Only the header at index
     * shows the sort state; the others show state 1.
     */
    private void showStatisticsTitle(TeamArchive teamArchive) {
        column = teamArchive.getColumn();
        // Rebuilding the header clears the previous header views first, so calling this again does
        // not duplicate headers.
        String[] arrs = teamArchive.getColumnName().split(",");
        LinearLayout ll_title = (LinearLayout) findView(R.id.tv_title);
        ll_title.removeAllViews();

        int width = getResources().getDimensionPixelSize(R.dimen.score_lib_best_cell);
        for (int i = 0; i < arrs.length; i++) {
            TextOrderView textOrderView = new TextOrderView(mContext);
            textOrderView.setWidth(width);
            if (i == index) {
                textOrderView.setStatue(state);
            } else {
                textOrderView.setStatue(1);
            }
            textOrderView.setIndex(i);
            textOrderView.setText(arrs[i]);
            // A header click stores the tapped column and its new state, rebuilds the header so
            // only that column shows a sort state, and re-sorts the rows already loaded without a
            // new request.
            textOrderView.setFunClick((statue, position) -> {
                index = position;
                state = statue;

                showStatisticsTitle(archiveList.get(currentPosition)); //添加控件
                orderList();
                updateTeamRcv();
                return null;
            });
            textOrderView.init();

            ll_title.addView(textOrderView);
        }

    }

}
