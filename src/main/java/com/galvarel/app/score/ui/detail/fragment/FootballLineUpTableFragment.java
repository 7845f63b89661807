/*
 * Shows a team's lineup for a match: the coach's logo and name, plus a list that a SwitchView
 * toggles between the VM's getSeasonsMatchData (checked) and getThisMatchData (unchecked).
 * newInstance stores isHost, matchId, teamId and the season. initData builds the adapter, passes
 * these values to FootballLineupTableVM to start the loads, and subscribes to a periodic refresh
 * event. playerListLiveData sends success to updateData and failure to setError. Pull-to-refresh
 * and the error-page retry both call reload, and load-more is disabled.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.data.FootballLineupThisMatchData;
import com.galvarel.app.base.baselib.api.data.FootballPlayerListBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.SwitchView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.FootballLineUpThisAdapter;
import com.galvarel.app.score.ui.detail.vm.FootballLineupTableVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FootballLineUpTableFragment extends BaseRefreshFragment {
    private ImageView mLogo;
    private TextView mName;
    private SwitchView mSwitchView;
    private RecyclerView mRecyclerList;
    private FootballLineUpThisAdapter mAdapter;
    private FootballLineupTableVM footballLineupTableVM;
    private SmartRefreshLayout mRefreshLayout;

    private NestedScrollView scrollView;

    private PlaceholderView placeholderView;

    /**
     * The argument keys must match the ones initData reads; the season parameter is stored under
     * "seasonId".
     */
    public static FootballLineUpTableFragment newInstance(boolean isHost, int matchId, String teamId, int season) {
        FootballLineUpTableFragment fragment = new FootballLineUpTableFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHost", isHost);
        bundle.putInt("matchId", matchId);
        bundle.putString("teamId", teamId);
        bundle.putInt("seasonId", season);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_line_up_table;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void initVM() {
        super.initVM();
        footballLineupTableVM = getViewModel(FootballLineupTableVM.class);
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh only asks the VM to reload; stopRefresh runs once updateData or setError
        // handles the result.
        footballLineupTableVM.reload();
    }

    @Override
    protected void initView() {
        scrollView = findView(R.id.scroll_line_up);
        mRefreshLayout = findView(R.id.smartRefreshLayout);
        placeholderView = findView(R.id.placeholder);
        mLogo = findView(R.id.iv_line_up_logo);
        mName = findView(R.id.tv_line_up_name);
        mSwitchView = findView(R.id.switch_line_up);
        mRecyclerList = findView(R.id.recycler_football_lineup_this);
        // Retry reloads without showing the page loader first.
        placeholderView.setPageErrorRetryListener(v -> footballLineupTableVM.reload());
        initRefreshView();
        enableLoadMore(false);
    }

    @Override
    protected void bindEvent() {
        mSwitchView.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
            @Override
            public void onClickChecked() {
                // Picks the list for the new switch state and shows it; no reload is requested
                // here.
                List<FootballLineupThisMatchData> list;
                boolean isChecked = mSwitchView.isChecked();
                if (isChecked) {
                    list = footballLineupTableVM.getSeasonsMatchData();
                } else {
                    list = footballLineupTableVM.getThisMatchData();
                }
                if (list == null || list.isEmpty()) {
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                } else {
                    hidePageLoading();
                    mRecyclerList.setVisibility(View.VISIBLE);
                    // The scroll view fills the viewport only while the empty page shows, so this
                    // is turned off whenever the list is visible.
                    scrollView.setFillViewport(false);
                    mAdapter.setNewData(list);
                }
            }
        });
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        footballLineupTableVM.playerListLiveData.observe(this, new LiveDataObserver<FootballPlayerListBean>() {
            @Override
            public void onSuccess(FootballPlayerListBean data) {
                // A success always passes isThisData as true, so the coach logo and name are
                // refreshed on every result.
                updateData(data, true);
            }

            @Override
            public void onFailed(int showCode, String msg) {
                super.onFailed(showCode, msg);
                setError(showCode, msg);
            }
        });
    }

    @Override
    public void showPageEmpty(String noData) {
        // The list is hidden and the scroll view fills its viewport so the empty placeholder takes
        // the visible space.
        super.showPageEmpty(noData);
        mRecyclerList.setVisibility(View.GONE);
        scrollView.setFillViewport(true);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void initData() {
        // The switch starts unchecked, so the first display uses getThisMatchData.
        mSwitchView.setChecked(false);
        mRecyclerList.setVisibility(View.VISIBLE);
        // mAdapter is created only here, and both updateData and the switch handler call
        // setNewData on it.
        mAdapter = new FootballLineUpThisAdapter();
        mRecyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerList.setAdapter(mAdapter);
        mRecyclerList.setNestedScrollingEnabled(true);
        Bundle extras = getArguments();
        // Without arguments, nothing is loaded and no periodic refresh is registered.
        if (extras != null) {
            boolean isHost = extras.getBoolean("isHost");
            int matchId = extras.getInt("matchId");
            String teamId = extras.getString("teamId");
            int season = extras.getInt("seasonId");
            showPageLoading();
            footballLineupTableVM.setHost(isHost);
            footballLineupTableVM.loadMatchLineup(matchId);
            footballLineupTableVM.loadThisSeasonData(teamId, season);
            intervalLoad();
        }
    }

    private void intervalLoad() {
        // Observed with this fragment's lifecycle; every "KEY_REFRESH_RATE_60S" event reloads the
        // VM data.
        LiveEventBus
                .get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class)
                .observe(this, timeToRefreshScoreDataEvent -> footballLineupTableVM.reload());
    }


    // Shows the coach info, then the list matching the current switch state
    public void updateData(FootballPlayerListBean bean, boolean isThisData) {
        // Only when isThisData is true are the loader hidden and the coach set, and in that case
        // bean must not be null. stopRefresh then always ends any pull-to-refresh.
        if (isThisData) {
            hidePageLoading();
            ImgLoadUtil.loadWrapTeamLogo(mContext, bean.coachPic, mLogo);
            mName.setText(bean.coachName);
        }
        stopRefresh();
        List<FootballLineupThisMatchData> list;
        boolean isChecked = mSwitchView.isChecked();
        if (isChecked) {
            list = footballLineupTableVM.getSeasonsMatchData();
        } else {
            list = footballLineupTableVM.getThisMatchData();
        }
        if (list == null || list.isEmpty()) {
            // The empty page gets an empty text here, while the switch handler passes the no_data
            // string.
            showPageEmpty("");
        } else {
            hidePageLoading();
            mRecyclerList.setVisibility(View.VISIBLE);
            scrollView.setFillViewport(false);
            mAdapter.setNewData(list);
        }

    }

    public void setError(int showCode, String msg) {
        // Clears the loader and the refresh animation before the error page shows msg; showCode is
        // not used.
        hidePageLoading();
        stopRefresh();
        showPageError(msg);
    }
}
