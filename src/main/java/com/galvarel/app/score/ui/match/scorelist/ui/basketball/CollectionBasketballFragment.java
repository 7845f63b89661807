/*
 * Shows the user's followed basketball matches, plus an empty-state view with a button for
 * following matches. loadNetData asks followedVM for the list, and the observer registered in
 * observeEvent receives the reply. The observer ends the refresh and loading state and passes the
 * list to handlerNetResult. That method narrows the list to one league when a league id is set and
 * merges stored match extras into each item. It then either passes the list on or clears it and
 * shows the empty view. Timer refreshes happen only while the saved main tab selection is 0, and
 * after the first one only when more than 59 seconds have passed.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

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

/**
 * 篮球关注列表
 */
public class CollectionBasketballFragment extends BaseBasketballFragment {


    /**
     * This overload and the next only write the bundle and leave the index and leagueId fields as
     * they are; the league-id overload sets both.
     */
    public static CollectionBasketballFragment newInstance(int index) {
        CollectionBasketballFragment scoreListFragment = new CollectionBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        scoreListFragment.setArguments(bundle);
        return scoreListFragment;
    }

    public static CollectionBasketballFragment newInstance(int index, boolean isNeedLeague) {
        CollectionBasketballFragment scoreListFragment = new CollectionBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeague);
        bundle.putInt("index", index);
        scoreListFragment.setArguments(bundle);
        return scoreListFragment;
    }

    public static CollectionBasketballFragment newInstance(int index, int leagueId) {
        CollectionBasketballFragment scoreListFragment = new CollectionBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        scoreListFragment.setArguments(bundle);
        scoreListFragment.index = index;
        scoreListFragment.leagueId = leagueId;
        return scoreListFragment;
    }

    @Override
    protected boolean isAttentionPage() {
        return true;
    }

    /**
     * fsaLayout is the empty-state view and fsaToAttention its button. initView inflates both from
     * layout_score_attention.
     */
    protected FrameLayout fsaLayout;
    private TextView fsaToAttention;
    private RelativeLayout rlListContentLayout;

    @Override
    protected void initView() {
        super.initView();
        rlListContentLayout = (RelativeLayout) findView(R.id.rlListContentLayout);
        if (rlListContentLayout != null) {
            // Inflates the attention layout as a child of rlListContentLayout, so findView can
            // find the empty-state views right after.
            LayoutInflater.from(getContext()).inflate(R.layout.layout_score_attention, rlListContentLayout);
            fsaLayout = (FrameLayout) findView(R.id.fsaLayout);
            fsaToAttention = (TextView) findView(R.id.fsaToAttention);
            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap posts a MatchAttentionEvent with this list's sport type on the
                    // KEY_MATCH_ATTENTION_EVENT channel; this fragment does not handle the event
                    // itself.
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).post(new MatchAttentionEvent(getSportType()));
                }
            });
        }
    }

    //显示关注为空view
    public void showFsaLayout() {
        fsaLayout.setVisibility(View.VISIBLE);
    }


    //隐藏关注为空view
    public void hintFsaLayout() {
        fsaLayout.setVisibility(View.GONE);
    }

    public void setAttentionListener(View.OnClickListener listener) {
        fsaToAttention.setOnClickListener(listener);
    }

    //显示关注为空
    @Override
    public void showAttentionEmpty(boolean emptyShow) {
        // Does nothing unless the placeholder view is a HomePlaceholderView; when hiding the empty
        // view, it also hides the page loading.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (emptyShow) {
                showFsaLayout();
            } else {
                hintFsaLayout();
                hidePageLoading();
            }
        }
    }

    @Override
    protected boolean checkNeedTimeRefresh() {
        // Reads the saved main tab selection. The default -1, used when nothing is saved, blocks
        // the refresh like any value other than 0.
        int selectedTabFSA = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        if (selectedTabFSA != 0) { //是否是当前展示tab
            return false;
        }

        // A lastTimeRefresh of 0 means no refresh has happened yet, so the first one always goes
        // ahead.
        if (lastTimeRefresh == 0) { //是否初始化刷新
            return true;
        }

        // 与上次刷新间隔是否大于 59s
        return System.currentTimeMillis() - lastTimeRefresh > 59 * 1000L;
    }

    @Override
    protected void loadNetData(RefreshType loadType) {
        // The result is not returned here. It arrives through followedVM.attentionDataList, which
        // is observed in observeEvent.
        followedVM.getMatchAttention(getSportType(), getSortType(), getLeagueId(), loadType);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Both branches end the pull-to-refresh and page loading and mark the init finished, so no
        // reply leaves the list stuck loading.
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> data) {
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh_2();
                }
                hidePageLoading();
                setInitFinished();
                handlerNetResult(data);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh_2();
                }
                hidePageLoading();
                setInitFinished();
                // On failure the empty-follow view is hidden first, so the error page shows
                // instead.
                showAttentionEmpty(false);
                showPageError(errorMsg);
            }
        });
    }

    /**
     * 从接口处返回的数据
     */
    protected void handlerNetResult(List<MatchScheduleListItemBean> data) {
        // A league id of -1 means no filter. Otherwise the passed list itself is cut down in place
        // with clear and addAll. Example: items from leagues 7, 8, 7 with league id 7 leave two
        // items.
        if (data != null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> dataNew = new ArrayList<>();
            for (MatchScheduleListItemBean matchListItemBean : data) {
                if (matchListItemBean.getLeagueId() == getLeagueId()) {
                    dataNew.add(matchListItemBean);
                }
            }
            data.clear();
            data.addAll(dataNew);
        }
        if (data != null && data.size() != 0) {
            // Ids are collected by position so all extras come from one lookup. Items with no
            // stored entry keep the fields they arrived with.
            List<Integer> matchIds = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                matchIds.add(i, data.get(i).matchId);
            }
            HashMap<Integer, MatchExtendsEntity> matchExtends = MatchExtendsRepository.findMatchExtends(matchIds);
            for (int i = 0; i < data.size(); i++) {
                MatchExtendsEntity matchExtendsEntity = matchExtends.get(data.get(i).matchId);
                if (matchExtendsEntity != null) {
                    MergeDataUtil.fillExtendsToMatchItem(matchExtendsEntity, data.get(i));
                }
            }
            handlerCollectionResultData(data);
        } else {
            // The adapter is emptied before the empty view shows, so rows from an earlier reply do
            // not stay on screen.
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            showAttentionEmpty(true);
            // On this branch data is null or empty, so the count posted with the sport type and
            // league id is always 0.
            int count = (data != null) ? data.size() : 0;
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(count, getSportType(), getLeagueId()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is set after the base onResume, and cleared after the base onPause below.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
