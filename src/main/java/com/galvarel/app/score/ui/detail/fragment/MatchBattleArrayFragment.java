/*
 * Shows the host and guest line-ups of one match as a two-column list. The view model's lineup
 * LiveData feeds bindEvent, which checks that both teams have players and then calls convertData.
 * convertData flattens the data into adapter rows in a fixed order: a coach row, paired starter
 * rows, one separator row, then paired substitute rows. matchId, read from the arguments in
 * initData, is shared by the first load, pull-to-refresh and the error-retry listener. All three
 * load through the same view model call.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.MatchBattleArrayItem;
import com.galvarel.app.base.baselib.api.data.MatchLineup;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.MatchBattleArrayAdapter;
import com.galvarel.app.score.ui.detail.vm.MatchBattleArrayVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh is on and load-more is off, so each load replaces the whole list rather than appending.
 */
public class MatchBattleArrayFragment extends BaseRefreshFragment {
    private PlaceholderView mPlaceholder;
    private RecyclerView mRvBattleArray;
    private MatchBattleArrayAdapter mBattleArrayAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Obtained in initVM; initData, onRefreshData and the retry listener all call it, so it must
     * be set before any of them runs.
     */
    private MatchBattleArrayVM matchBattleArrayVM;
    /**
     * Stays 0 when the fragment has no arguments; in that case initData requests nothing.
     */
    private int matchId;
    /**
     * Read once in initData and handed to the adapter's constructor; it is not passed on again
     * after that.
     */
    private int sportType;

    /**
     * The "matchId" and "sportType" keys must match the ones initData reads, or both values
     * silently fall back to 0.
     */
    public static MatchBattleArrayFragment newInstance(int matchId, int type) {
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putInt("sportType", type);

        MatchBattleArrayFragment fragment = new MatchBattleArrayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        matchBattleArrayVM = getViewModel(MatchBattleArrayVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_battle_array;
    }

    /**
     * Views are looked up before the refresh setup, because getSmartRefreshLayout returns
     * mSmartRefreshLayout and is presumably read by initRefreshView.
     */
    @Override
    protected void initView() {
        mRvBattleArray = findView(R.id.rv_battle_array);
        mPlaceholder = findView(R.id.placeholder);
        mSmartRefreshLayout = findView(R.id.smart_refresh_layout);

        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return mPlaceholder;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    /**
     * Pull-to-refresh reloads through the same call as the first load, so the result arrives
     * through the same observer in bindEvent.
     */
    @Override
    protected void onRefreshData() {
        matchBattleArrayVM.loadMatchLineup(matchId);
    }

    @Override
    protected void bindEvent() {
        // The observer is tied to this fragment's lifecycle, so every result, whether from the
        // first load, a refresh or a retry, passes through the one onSuccess/onFailed pair.
        matchBattleArrayVM.getMatchLineup().observe(this, new LiveDataObserver<MatchLineup>() {
            @Override
            public void onSuccess(MatchLineup data) {
                // Loading and refresh indicators are cleared before branching, so they stop in
                // every outcome, including the empty one.
                hidePageLoading();
                stopRefresh();
                if (data != null) {
                    List<MatchLineupItemBean> hostTeamMatchLineupList = data.getHostTeamMatchLineupList();
                    List<MatchLineupItemBean> guestTeamMatchLineupList = data.getGuestTeamMatchLineupList();

                    // Both teams must have at least one player; one team with players and the
                    // other null or empty still shows the empty page.
                    if (hostTeamMatchLineupList == null || guestTeamMatchLineupList == null || hostTeamMatchLineupList.size() == 0 || guestTeamMatchLineupList.size() == 0) {
                        showPageEmpty("");
                    } else {
                        convertData(data);
                    }
                } else {
                    showPageEmpty("");
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error page is shown with an empty message; errCode and errMsg are not used.
                hidePageLoading();
                stopRefresh();
                showPageError("");
            }
        });
    }

    @Override
    protected void initData() {
        // With no arguments, matchId and sportType keep their defaults of 0 and no request is
        // made, but the adapter is still created and attached below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            matchId = arguments.getInt("matchId");
            sportType = arguments.getInt("sportType");
            // The request is sent before the adapter exists; this relies on the result arriving
            // later, through the observer, after mBattleArrayAdapter has been assigned further
            // down.
            matchBattleArrayVM.loadMatchLineup(matchId);
        }

        List<MatchBattleArrayItem> battleArrayItemList = new ArrayList<>();

        // The adapter starts with an empty list; convertData later swaps in the real rows with
        // setNewData.
        mBattleArrayAdapter = new MatchBattleArrayAdapter(getContext(), battleArrayItemList, sportType);
        mRvBattleArray.setAdapter(mBattleArrayAdapter);
        initReLoadEvent();
    }

    private void initReLoadEvent() {
        // The retry listener repeats the initial request for the same matchId and does not show
        // the page loading state first.
        mPlaceholder.setPageErrorRetryListener(v -> matchBattleArrayVM.loadMatchLineup(matchId));
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Builds the full row list in display order. Row 1 is built with 1 and carries only the coach
     * fields. Next come rows built with 3 for starters, then one row built with 2, then rows built
     * with 3 for substitutes. Host and guest players are paired by their position in their own
     * list, not by shirt number or role.
     */
    private void convertData(MatchLineup data) {

        List<MatchBattleArrayItem> battleArrayDataList = new ArrayList<>();

        MatchBattleArrayItem itemCoach = new MatchBattleArrayItem(1);

        String hostCoachPic = data.getHostCoachPic();
        String hostCoachName = data.getHostCoachName();
        String guestCoachPic = data.getGuestCoachPic();
        String guestCoachName = data.getGuestCoachName();

        itemCoach.setHostPicUrl(hostCoachPic);
        itemCoach.setHostName(hostCoachName);
        itemCoach.setGuestPicUrl(guestCoachPic);
        itemCoach.setGuestName(guestCoachName);

        battleArrayDataList.add(itemCoach);

        List<MatchLineupItemBean> hostTeamMatchLineupList = data.getHostTeamMatchLineupList();
        List<MatchLineupItemBean> hostMainList = new ArrayList<>();
        List<MatchLineupItemBean> hostSubList = new ArrayList<>();
        // Each player is sorted by getSubstitute: 0 goes to the starters, and any other value goes
        // to the substitutes. Order within each group follows the source list.
        if (hostTeamMatchLineupList != null && hostTeamMatchLineupList.size() > 0 ) {
            for (int i = 0; i < hostTeamMatchLineupList.size(); i++) {
                MatchLineupItemBean hostTeamMatchLineupListBean = hostTeamMatchLineupList.get(i);
                int substitute = hostTeamMatchLineupListBean.getSubstitute();
                if (substitute == 0) {  // 主阵容
                    hostMainList.add(hostTeamMatchLineupListBean);
                } else {    // 替补
                    hostSubList.add(hostTeamMatchLineupListBean);
                }
            }
        }

        List<MatchLineupItemBean> guestTeamMatchLineupList = data.getGuestTeamMatchLineupList();
        List<MatchLineupItemBean> guestMainList = new ArrayList<>();
        List<MatchLineupItemBean> guestSubList = new ArrayList<>();
        if (guestTeamMatchLineupList != null && guestTeamMatchLineupList.size() > 0) {
            for (int i = 0; i < guestTeamMatchLineupList.size(); i++) {
                MatchLineupItemBean guestTeamMatchLineupListBean = guestTeamMatchLineupList.get(i);

                int substitute = guestTeamMatchLineupListBean.getSubstitute();
                if (substitute == 0) {
                    guestMainList.add(guestTeamMatchLineupListBean);
                } else {
                    guestSubList.add(guestTeamMatchLineupListBean);
                }
            }
        }

        if (hostMainList.size() > 0 || guestMainList.size() > 0) {
            List<MatchBattleArrayItem> itemMainList = new ArrayList<>();
            // The longer side sets the row count. With 11 host starters and 10 guest starters
            // there are 11 rows, and the guest fields of the eleventh row are never set.
            int max = Math.max(hostMainList.size(), guestMainList.size());

            for (int i = 0; i < max; i++) {
                MatchBattleArrayItem itemMain = new MatchBattleArrayItem(3);
                // The bounds checks let one row carry a player on one side and nothing on the
                // other, without indexing past the shorter list.
                if (i < hostMainList.size()) {
                    MatchLineupItemBean hostMainBean = hostMainList.get(i);
                    String playerName = hostMainBean.getPlayerName();
                    String picUrl = hostMainBean.getPicUrl();
                    String shirtNumber = hostMainBean.getShirtNumber();
                    String positionOften = hostMainBean.getPositionOften();
                    itemMain.setHostName(playerName);
                    itemMain.setHostPicUrl(picUrl);
                    itemMain.setHostNum(shirtNumber);
                    itemMain.setHostPositionOften(positionOften);
                }

                if (i < guestMainList.size()) {
                    MatchLineupItemBean guestMainBean = guestMainList.get(i);
                    String playerName = guestMainBean.getPlayerName();
                    String picUrl = guestMainBean.getPicUrl();
                    String shirtNumber = guestMainBean.getShirtNumber();
                    String positionOften = guestMainBean.getPositionOften();

                    itemMain.setGuestName(playerName);
                    itemMain.setGuestPicUrl(picUrl);
                    itemMain.setGuestNum(shirtNumber);
                    itemMain.setGuestPositionOften(positionOften);
                }

                itemMainList.add(itemMain);
            }

            battleArrayDataList.addAll(itemMainList);
        }


        // The row built with 2 is added even when neither team has substitutes, so it always
        // follows the starter rows.
        battleArrayDataList.add(new MatchBattleArrayItem(2));

        if (hostSubList.size() > 0 || guestSubList.size() > 0) {
            List<MatchBattleArrayItem> itemSubList = new ArrayList<>();
            int max = Math.max(hostSubList.size(), guestSubList.size());

            for (int i = 0; i < max; i++) {
                MatchBattleArrayItem itemSub = new MatchBattleArrayItem(3);

                if (i < hostSubList.size()) {
                    MatchLineupItemBean hostSubBean = hostSubList.get(i);
                    String playerName = hostSubBean.getPlayerName();
                    String picUrl = hostSubBean.getPicUrl();
                    String shirtNumber = hostSubBean.getShirtNumber();
                    String positionOften = hostSubBean.getPositionOften();

                    itemSub.setHostName(playerName);
                    itemSub.setHostPicUrl(picUrl);
                    itemSub.setHostNum(shirtNumber);
                    itemSub.setHostPositionOften(positionOften);
                }

                if (i < guestSubList.size()) {
                    MatchLineupItemBean guestSubBean = guestSubList.get(i);
                    String playerName = guestSubBean.getPlayerName();
                    String picUrl = guestSubBean.getPicUrl();
                    String shirtNumber = guestSubBean.getShirtNumber();
                    String positionOften = guestSubBean.getPositionOften();

                    itemSub.setGuestName(playerName);
                    itemSub.setGuestPicUrl(picUrl);
                    itemSub.setGuestNum(shirtNumber);
                    itemSub.setGuestPositionOften(positionOften);

                }

                itemSubList.add(itemSub);
            }

            battleArrayDataList.addAll(itemSubList);
        }


        // Replaces the adapter's data in one call, so a refresh rebuilds every row from the new
        // lineup instead of adding to the old one.
        mBattleArrayAdapter.setNewData(battleArrayDataList);
    }
}
