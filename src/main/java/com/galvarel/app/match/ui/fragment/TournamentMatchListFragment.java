/*
 * Shows the matches of one tournament in a list and lets a logged-in user follow or unfollow each
 * match. The tournament id and game type come from the arguments written by newInstance, and
 * onRefreshData sends them with the user id to MatchDataVM. The observed result replaces the
 * adapter's rows. The follow icon calls CommonMatchVM, whose results flip that row's hasFollow
 * flag through changeCollection and post an app-wide event. initVM and getIntentData must have run
 * before onRefreshData, because it reads the view model and both fields they set.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.model.TournamentMatchListBean;
import com.galvarel.app.match.ui.adapter.TournamentMatchListAdapter;
import com.galvarel.app.match.vm.MatchDataVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 赛事下的比赛列表
 */
public class TournamentMatchListFragment extends BaseRefreshESportsFragment {

    /**
     * Starts as the DOTA code, but getIntentData overwrites it whenever arguments exist;
     * Bundle.getInt returns 0 if the key is missing, so the default only survives when there are
     * no arguments at all.
     */
    private int matchType = MatchEnum.DOTA.code;
    private String tournamentId;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TournamentMatchListAdapter matchListAdapter; //赛程adapter

    private MatchDataVM dataListVM;
    private CommonMatchVM commonMatchVM;

    /**
     * The keys "matchType" and "id" written here must match the ones getIntentData reads back.
     */
    public static TournamentMatchListFragment newInstance(int matchType, String tournamentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("matchType", matchType);
        bundle.putString("id", tournamentId);
        TournamentMatchListFragment fragment = new TournamentMatchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tournament_match_list;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchType = bundle.getInt("matchType");
            tournamentId = bundle.getString("id");
        }
    }

    @Override
    protected void initVM() {
        dataListVM = getViewModel(MatchDataVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_refresh);
        recyclerView = findView(R.id.rcv_recycler);
        placeholderView = findView(R.id.pv_placeholder);
        // A colour int of 0 is fully transparent, so the fragment's own background shows through
        // the list.
        recyclerView.setBackgroundColor(0);
        initRefreshLayout();
        initRecyclerView();
        // Paging is switched off: each refresh replaces the whole list instead of appending a
        // page.
        enableLoadMore(false);
    }

    @Override
    protected void initData() {
        onRefreshData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onRefreshData() {
        // The uid is turned into a String by concatenating it with an empty string, because the
        // request takes the user id as text.
        dataListVM.getMatchDataList(matchType, tournamentId, LoginManager.getUid() + "");
    }

    @Override
    protected void observeEvent() {
        // Both outcomes end the pull-to-refresh animation and the loading page first, so neither
        // stays on screen whatever the result.
        dataListVM.getTournamentMatchDataListResult.observe(this, new LiveDataObserver<List<TournamentMatchListBean>>() {
            @Override
            public void onSuccess(List<TournamentMatchListBean> datas) {
                stopRefresh();
                hidePageLoading();
                // Only a null list switches to the empty placeholder; a non-null list replaces the
                // adapter's rows, cleared first so a refresh does not pile duplicates on top of
                // the old rows.
                if (datas == null) {
                    showPageEmpty();
                    return;
                }
                matchListAdapter.getData().clear();
                matchListAdapter.addData(datas);
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                stopRefresh();
                hidePageLoading();
                // A failed load shows the empty placeholder with a "no data" text rather than an
                // error page.
                showPageEmpty("暂无数据");
            }
        });
        // Both collection results deliver the affected match id as a String, which
        // changeCollection uses to find the row to update.
        commonMatchVM.addCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast("收藏成功");
                changeCollection(result, true);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
        commonMatchVM.cancelCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String v) {
                ToastUtils.showToast("取消成功");
                changeCollection(v, false);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    private void initRecyclerView() {
        matchListAdapter = new TournamentMatchListAdapter(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(matchListAdapter);
        // Rows with no id are ignored; otherwise the detail screen opens with the row's sport and
        // match ids, an empty third argument and whether hasLive equals 1.
        matchListAdapter.setOnItemClickListener((adapter, view, position) -> {
            TournamentMatchListBean matchListBean = (TournamentMatchListBean) adapter.getItem(position);
            if (matchListBean == null) return;
            if (TextUtils.isEmpty(matchListBean.id)) return;
            RouterIntent.startESportMatchDetailActivity(getBaseActivity(), matchListBean.sportId, matchListBean.id, "", matchListBean.hasLive == 1);
        });
        // Only the collect icon is handled; the row is read straight from the adapter's data list
        // at the clicked position.
        matchListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_collect) {
                TournamentMatchListBean matchListBean = matchListAdapter.getData().get(position);
                if (matchListBean == null) return;
                // Logged-out users are sent to the login screen, and no request is made.
                if (!LoginManager.isLogin()) {
                    RouterIntent.startLoginActivity(getBaseActivity());
                    return;
                }
                // A hasFollow of 0 means the match is not followed yet, so it is added; any other
                // value cancels the follow.
                if (matchListBean.hasFollow == 0) {
                    commonMatchVM.addCollection(matchListBean.sportId, matchListBean.id);
                } else {
                    commonMatchVM.cancelCollection(matchListBean.sportId, matchListBean.id);
                }
            }
        });
        // Image loading is paused while the list is dragged or flinging and resumed once it comes
        // to rest, which keeps scrolling smooth.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getBaseActivity()).resumeRequests();
                } else {
                    Glide.with(getBaseActivity()).pauseRequests();
                }
            }
        });
    }

    /**
     * 收藏与取消收藏后的处理方式
     */
    private void changeCollection(String matchId, boolean isAdd) {
        // Looks up the row by id with a linear scan, sets hasFollow to 1 for an add or 0 for a
        // cancel, and redraws only that row; for ids ["a","b","c"] and matchId "b", position 1 is
        // updated and notified.
        if (matchListAdapter == null) return;
        int changePosition = -1;
        int size = matchListAdapter.getData().size();
        TournamentMatchListBean matchListBean;
        for (int i = 0; i < size; i++) {
            matchListBean = matchListAdapter.getData().get(i);
            if (!TextUtils.isEmpty(matchId) && matchId.equals(matchListBean.id)) {
                matchListBean.hasFollow = isAdd ? 1 : 0;
                changePosition = i;
                break;
            }
        }
        matchListAdapter.notifyItemChanged(changePosition);
        // The event carries true for both adds and cancels, so listeners learn that the followed
        // set changed, not in which direction.
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
    }
}
