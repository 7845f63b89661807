/*
 * Shows the user's followed tennis matches instead of the schedule. loadNetData asks followedVM
 * for them with the current sort and league, and the observer set in observeEvent ends the refresh
 * and passes the list to handlerNetResult. That method narrows the list to one league when a
 * league id is set, fills each match from locally stored extended data and hands it to
 * handlerCollectionResultData. An empty result clears the adapter, shows the prompt layout
 * inflated in initView and posts the count; the prompt's button posts an attention event for this
 * sport.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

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
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.AttentionCountEvent;
import com.galvarel.app.score.common.event.MatchAttentionEvent;
import com.galvarel.app.score.ui.match.scorelist.vm.MergeDataUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionTennisFragment extends BaseTennisFragment {

    /**
     * Prompt views inflated into rlListContentLayout by initView; they stay null when that
     * container is not found.
     */
    protected FrameLayout fsaLayout;
    private TextView fsaToAttention;
    private RelativeLayout rlListContentLayout;

    public static CollectionTennisFragment newInstance(int type) {
        CollectionTennisFragment fragment = new CollectionTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CollectionTennisFragment newInstance(int type, int leagueId) {
        CollectionTennisFragment fragment = new CollectionTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.index = type;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected boolean isAttentionPage() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        rlListContentLayout = (RelativeLayout) findView(R.id.rlListContentLayout);
        if (rlListContentLayout != null) {
            // The prompt is inflated into the list container first, because its views can only be
            // looked up after inflation.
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

    public void showFsaLayout() {
        fsaLayout.setVisibility(View.VISIBLE);
    }

    public void hintFsaLayout() {
        fsaLayout.setVisibility(View.GONE);
    }

    public void setAttentionListener(View.OnClickListener onClickListener) {
        fsaToAttention.setOnClickListener(onClickListener);
    }

    /**
     * Acts only when the placeholder is a HomePlaceholderView. An empty result shows the prompt; a
     * non-empty one hides it and the page loading.
     */
    @Override
    public void showAttentionEmpty(boolean isEmpty) {
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (isEmpty) {
                showFsaLayout();
            } else {
                hintFsaLayout();
                hidePageLoading();
            }
        }
    }


    @Override
    protected boolean checkNeedTimeRefresh() {
        // Timed refresh runs only when the stored main tab selection is 0, with -1 used when
        // unset. It then fires on the first check, and after that once more than 59 seconds have
        // passed: a refresh 60000 ms ago gives true, one 59000 ms ago gives false.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) return false;
        if (lastTimeRefresh == 0) {
            return true;
        }
        long time = System.currentTimeMillis() - lastTimeRefresh;
        return time > 59000L;
    }

    @Override
    protected void loadNetData(RefreshType refreshType) {
        followedVM.getMatchAttention(getSportType(), getSortType(), getLeagueId(), refreshType);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchListItemBeans) {
                // Both success and failure finish the pull refresh, hide the loading page and mark
                // init finished, so neither outcome leaves the loading state showing.
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                setInitFinished();
                handlerNetResult(matchListItemBeans);
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                setInitFinished();
                // On failure the empty prompt is hidden, so the error page is what shows.
                showAttentionEmpty(false);
                showPageError(errorMsg);
            }
        });
    }

    protected void handlerNetResult(List<MatchScheduleListItemBean> datalist) {

        // A league id of -1 means no league limit. Otherwise the list is filtered in place, so the
        // caller's list object ends up holding only that league's matches.
        if (datalist != null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> datalistTemp = new ArrayList<>();
            for (MatchScheduleListItemBean entity : datalist) {
                if (entity.getLeagueId() == getLeagueId()) {
                    datalistTemp.add(entity);
                }
            }
            datalist.clear();
            datalist.addAll(datalistTemp);
        }

        if (datalist == null || datalist.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            showAttentionEmpty(true);
            // The count event is posted even for an empty result, so listeners see zero; a null
            // list also reports 0.
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(datalist != null ? datalist.size() : 0, getSportType(), getLeagueId()));
            return;
        }

        // Match ids are collected in list order for a single batched lookup of extended data.
        // Matches with no stored entry keep their network fields unchanged.
        List<Integer> matchIds = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            matchIds.add(i, datalist.get(i).matchId);
        }

        //获取所有详情
        HashMap<Integer, MatchExtendsEntity> hashMap = MatchExtendsRepository.findMatchExtends(matchIds);
        for (int i = 0; i < datalist.size(); i++) {
            MatchExtendsEntity matchExtendsEntity = hashMap.get(datalist.get(i).matchId);
            if (matchExtendsEntity != null) {
                MergeDataUtil.fillExtendsToMatchItem(matchExtendsEntity, datalist.get(i));
            }
        }
        handlerCollectionResultData(datalist);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

}
