/*
 * Lists the user's followed baseball matches. It loads them through followedVM instead of the base
 * request, and results arrive through the attentionDataList observer. When a league id is set,
 * results are cut down to that league. Local extended data from MatchExtendsRepository is merged
 * into them before they go to handlerCollectionResultData. An empty result clears the list, shows
 * the "go follow" panel inflated in initView and posts a zero attention count.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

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

/**
 * 棒球[关注]fragment
 */
public class CollectionBaseballFragment extends BaseBaseballFragment {

    /**
     * Holder for the inflated attention layout. It stays null if the page layout has no such id.
     */
    private RelativeLayout rlListContentLayout;

    public static CollectionBaseballFragment newInstance(int index) {
        CollectionBaseballFragment collectionBaseballFragment = new CollectionBaseballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        collectionBaseballFragment.setArguments(bundle);
        return collectionBaseballFragment;
    }

    /**
     * Like AllBaseballFragment, this variant also sets index and leagueId on the instance. The
     * leagueId drives the filter in handlerNetResult.
     */
    public static CollectionBaseballFragment newInstance(int index, int leagueId) {
        CollectionBaseballFragment collectionBaseballFragment = new CollectionBaseballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        collectionBaseballFragment.setArguments(bundle);
        collectionBaseballFragment.index = index;
        collectionBaseballFragment.leagueId = leagueId;
        return collectionBaseballFragment;
    }

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    protected boolean isAttentionPage() {
        return true;
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // The attention panel and its button are only bound when the container exists. Otherwise
        // fsaLayout and fsaToAttention stay null, and the show, hide and listener methods below
        // would throw.
        if ((rlListContentLayout = findView(R.id.rlListContentLayout)) != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_score_attention, rlListContentLayout);
            fsaLayout = findView(R.id.fsaLayout);
            fsaToAttention = findView(R.id.fsaToAttention);

            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click posts a MatchAttentionEvent carrying this sport type.
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).post(
                            new MatchAttentionEvent(getSportType())
                    );
                }
            });
        }
    }

    protected FrameLayout fsaLayout;
    private TextView fsaToAttention;

    public void showFsaLayout() {
        fsaLayout.setVisibility(View.VISIBLE);
    }

    public void hintFsaLayout() {
        fsaLayout.setVisibility(View.GONE);
    }

    public void setAttentionListener(View.OnClickListener onClickListener) {
        fsaToAttention.setOnClickListener(onClickListener);
    }

    @Override
    public void showAttentionEmpty(boolean isShow) {
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (isShow) {
                showFsaLayout();
            } else {
                hintFsaLayout();
                hidePageLoading();
            }
        }
    }

    @Override
    protected boolean checkNeedTimeRefresh() {
        if (!Integer.valueOf(0).equals(SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1))) {
            return false;
        }
        if (lastTimeRefresh == 0) {
            return true;
        } else {
            return System.currentTimeMillis() - lastTimeRefresh > 59 * 1000;
        }
    }

    @Override
    protected void loadNetData(RefreshType refreshType) {
        followedVM.getMatchAttention(
                getSportType(),
                getSortType(),
                getLeagueId(),
                refreshType
        );
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();

        // Both outcomes end the pull-to-refresh, hide loading and mark init finished. Success then
        // hands the list to handlerNetResult, and failure hides the empty panel and shows the
        // error message.
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onSuccess(List<MatchScheduleListItemBean> response) {
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh();
                }
                hidePageLoading();

                setInitFinished();
                handlerNetResult(response);
            }

            @Override
            public void onFailed(int errorCode, @Nullable String message) {
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                setInitFinished();

                showAttentionEmpty(false);
                showPageError(message);
            }
        });

    }

    protected void handlerNetResult(List<MatchScheduleListItemBean> response) {
        // A leagueId of -1 means no league filter. Otherwise the list is filtered in place; for
        // example, with leagueId 7 and items in leagues 7, 9 and 7, two items remain.
        if (response!=null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> response_ = new ArrayList<>();
            for (MatchScheduleListItemBean matchScheduleListItemBean:response) {
                if (matchScheduleListItemBean.getLeagueId() == getLeagueId()) {
                    response_.add(matchScheduleListItemBean);
                }
            }
            response.clear();
            response.addAll(response_);
        }
        // The count event gets 0 for both a null and an empty list.
        if (response == null || response.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            showAttentionEmpty(true);
            LiveEventBus.get(
                    "KEY_ATTENTION_COUNT_EVENT",
                    AttentionCountEvent.class
            ).post(new AttentionCountEvent(
                    response != null ? response.size() : 0,
                    getSportType(),
                    getLeagueId()
            ));
        } else {
            // Ids are gathered in list order so the extended data can be fetched in one repository
            // call. Matches with no stored entity are left as they are.
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                ids.add(i, response.get(i).matchId);
            }
            HashMap<Integer, MatchExtendsEntity> extendsEntityMaps = MatchExtendsRepository.findMatchExtends(ids);
            for (int i = 0; i < response.size(); i++) {
                MatchExtendsEntity matchExtendsEntity = extendsEntityMaps.get(response.get(i).matchId);
                if (matchExtendsEntity != null) {
                    MergeDataUtil.fillExtendsToMatchItem(matchExtendsEntity, response.get(i));
                }
            }
            handlerCollectionResultData(response);
        }
    }

    /**
     * Keeps isResume current so the base KEY_DataRefresh handler only acts while this page is
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResume = false;
    }

}
