/*
 * Followed-matches football list. It loads data through followedVM.getMatchAttention rather than
 * the filter-based request. When leagueId is not -1, it keeps only that league's matches. It fills
 * each match from locally stored extension data and passes the list to
 * handlerCollectionResultData. An empty result clears the adapter, shows the prompt layout
 * inflated into rlListContentLayout, and posts an AttentionCountEvent. isAttentionPage returning
 * true makes the base followed-state observer skip this page. onResume and onPause toggle
 * isResume, which gates the base pull-refresh handler.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.AttentionCountEvent;
import com.galvarel.app.score.common.event.MatchAttentionEvent;
import com.galvarel.app.score.ui.match.scorelist.vm.MergeDataUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionFootballFragment extends BaseFootballFragment {

    /**
     * Only the list index goes into the arguments; leagueId and the league-filter flag stay at
     * whatever defaults the parent reads.
     */
    public static CollectionFootballFragment newInstance(int index) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the league-filter flag to the arguments alongside the index.
     */
    public static CollectionFootballFragment newInstance(int index, boolean isNeedLeagueFilter) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CollectionFootballFragment newInstance(int index, int leagueId) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        // Besides writing the arguments, this overload sets index and leagueId directly on the
        // instance, so both hold before any arguments are read.
        fragment.index = index;
        fragment.leagueId = leagueId;
        return fragment;
    }


    @Override
    protected boolean isAttentionPage() {
        return true;
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // A null header means this page never shows the league filter header.
        return null;
    }


    @Override
    protected void initView() {
        super.initView();
        // The prompt layout is inflated only when the content container exists. Its button posts
        // MatchAttentionEvent for this sport.
        rlListContentLayout = (RelativeLayout) findView(R.id.rlListContentLayout);
        if (rlListContentLayout != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_score_attention, rlListContentLayout);
            fsaLayout = (FrameLayout) findView(R.id.fsaLayout);
            fsaToAttention = (TextView) findView(R.id.fsaToAttention);
            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).post(new MatchAttentionEvent(getSportType()));
                }
            });
        }

    }

    protected FrameLayout fsaLayout;
    private TextView fsaToAttention;
    private RelativeLayout rlListContentLayout;

    public void showFsaLayout() {
        fsaLayout.setVisibility(View.VISIBLE);
    }

    public void hintFsaLayout() {
        fsaLayout.setVisibility(View.GONE);
    }


    public void setAttentionListener(View.OnClickListener listener) {
        fsaToAttention.setOnClickListener(listener);
    }

    @Override
    public void showAttentionEmpty(boolean show) {
        // Only a HomePlaceholderView page toggles the prompt. Hiding the prompt also hides page
        // loading.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (show) {
                showFsaLayout();
            } else {
                hintFsaLayout();
                hidePageLoading();
            }
        }
    }


    @Override
    protected boolean checkNeedTimeRefresh() {
        // Timed refresh runs only while the saved main tab index is 0. It always runs on the first
        // refresh (lastTimeRefresh 0), and after that only once more than 59 s have passed.
        // Example: last refresh at 100000 ms and now 160000 ms gives 60000 > 59000, so it
        // refreshes; at 158000 ms it does not.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastTimeRefresh == 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean isRefresh = currentTimeMillis - lastTimeRefresh > 59 * 1000;
        return isRefresh;
    }


    @Override
    protected void loadNetData(RefreshType refreshType) {
        // The request uses only sport, sort and league, ignoring the filter config. FILTER_LOADING
        // also shows the page loader.
        if (refreshType == RefreshType.FILTER_LOADING) showPageLoading();
        followedVM.getMatchAttention(getSportType(), getSortType(), getLeagueId(), refreshType);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();

        // Success and failure both end the pull-refresh, hide loading and mark init as finished.
        // Failure additionally hides the prompt and shows the error message.
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchListItemBeans) {
                if (getSmartRefreshLayout() != null) getSmartRefreshLayout().finishRefresh_2();
                hidePageLoading();
                setInitFinished();
                handlerNetResult(matchListItemBeans);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                if (getSmartRefreshLayout() != null) getSmartRefreshLayout().finishRefresh_2();
                hidePageLoading();
                setInitFinished();
                showAttentionEmpty(false);
                showPageError(errorMsg);
            }
        });

    }

    protected void handlerNetResult(List<MatchScheduleListItemBean> datalist) {
        // A leagueId of -1 means no league restriction. Filtering clears and refills the caller's
        // list in place, so the caller's list is changed too.
        if (datalist != null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> datalistTemp = new ArrayList<>();
            for (MatchScheduleListItemBean matchScheduleScoreBean : datalist) {
                if (matchScheduleScoreBean.getLeagueId() == getLeagueId()) {
                    datalistTemp.add(matchScheduleScoreBean);
                }
            }
            datalist.clear();
            datalist.addAll(datalistTemp);
        }

        // For an empty or null result, the count posted is 0, so listeners can reset their badge
        // for this sport and league.
        if (datalist == null || datalist.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            showAttentionEmpty(true);
            int size = datalist != null ? datalist.size() : 0;
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(size, getSportType(), getLeagueId()));
            return;
        }


        List<Integer> matchIds = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            matchIds.add(i, datalist.get(i).matchId);
        }

        // Extension data for all ids is fetched in one lookup. Matches without a stored entry are
        // left as they are.
        HashMap<Integer, MatchExtendsEntity> hashMap = MatchExtendsRepository.findMatchExtends(matchIds);
        List<Integer> matchIdss = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            matchIdss.add(i, datalist.get(i).matchId);

            MatchExtendsEntity matchExtendsEntity = hashMap.get(datalist.get(i).matchId);
            if (matchExtendsEntity != null) {
                MergeDataUtil.fillExtendsToMatchItem(matchExtendsEntity, datalist.get(i));
            }
        }


        // Only a non-empty, extension-filled list reaches this step.
        handlerCollectionResultData(datalist);
    }

    //页面在显示状态
    @Override
    public void onResume() {
        super.onResume();
        // Setting this after super.onResume lets the base pull-refresh handler act while the page
        // is visible.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so refresh broadcasts are ignored while the page is hidden.
        isResume = false;
    }

    /**
     * Reads sportType from the parameter map and defaults to 1 (football). A missing key or a
     * value that does not cast to int leaves it at 1.
     */
    protected int getSportType(Map<String, Object> paramMap) {
        int sportType = 1;
        try {
            if (paramMap.get("sportType") != null) {
                sportType = (int) paramMap.get("sportType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportType;
    }
}
