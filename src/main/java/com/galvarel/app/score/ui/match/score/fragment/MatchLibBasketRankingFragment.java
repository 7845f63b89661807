/*
 * Lists the stages and groups of one basketball season and shows one child page per group in a
 * NoScrollViewPager that changes only when a group in SeasonStageGroupLayout is tapped. The season
 * id starts from the arguments. A season-select event on the LiveEventBus replaces it and fetches
 * the groups again. A non-empty group result rebuilds every page: groups flagged for promotion get
 * a MatchLibBasketPromotionFragment, and the others get a MatchLibBasketIntegralFragment. An empty
 * result shows the empty page, and a failure shows the error page with retry.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.SeasonStageGroup;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.galvarel.app.score.ui.match.widget.SeasonStageGroupLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class MatchLibBasketRankingFragment extends BaseRefreshIntervalFragment {

    private SeasonStageGroupLayout seasonStageGroupLayout;
    private NoScrollViewPager viewPager;
    private String seasonId;
    private PlaceholderView placeholder;
    private MatchLibIntegralVM matchLibIntegralVM;
    private List<SeasonStageGroup> groupList;

    public static MatchLibBasketRankingFragment newInstance(String seasonId) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_LEAGUE_ID", seasonId);
        MatchLibBasketRankingFragment fragment = new MatchLibBasketRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        matchLibIntegralVM = getViewModel(MatchLibIntegralVM.class);
        // Falls back to an empty string when the argument is absent.
        seasonId = getArguments().getString("MATCH_LIB_LEAGUE_ID", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_basket_ranking;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        seasonStageGroupLayout = findViewById(R.id.seasonStageGroupLayout);
        viewPager = findViewById(R.id.viewPager);
        placeholder = findViewById(R.id.placeholder);
    }

    @Override
    protected void bindEvent() {
        seasonStageGroupLayout.setGroupItemListener(new SeasonStageGroupLayout.OnGroupItemListener() {
            @Override
            public void onClick(SeasonStageGroup groupItem, int position) {
                // Page positions match group positions because initViewPager builds the fragments
                // in the same order as the list given to the group layout.
                viewPager.setCurrentItem(position);
            }
        });
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            matchLibIntegralVM.getBasketballBankSeasonStage(seasonId);
        });
    }

    @Override
    protected void observeEvent() {
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                // Events with no season or an empty season id are ignored, so the current season
                // and pages stay as they are.
                if (matchLibSeason == null || TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    return;
                }
                // The new id is stored before the request, so that retry and the fragments built
                // from the result use the new season.
                seasonId = matchLibSeason.getSeasonId();
                matchLibIntegralVM.getBasketballBankSeasonStage(seasonId);
            }
        });
        matchLibIntegralVM.seasonStageGroupResult.observe(this, new LiveDataObserver<List<SeasonStageGroup>>() {
            @Override
            public void onSuccess(List<SeasonStageGroup> data) {
                groupList = data;
                // Both the dialog and the page loading indicators are hidden, covering whichever
                // one started the request.
                hideDialogLoading();
                hidePageLoading();
                if (data != null && data.size() > 0) {
                    initViewPager(data);
                } else {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                hideDialogLoading();
                hidePageLoading();
                showPageError(errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        matchLibIntegralVM.getBasketballBankSeasonStage(seasonId);
    }

    private void initViewPager(List<SeasonStageGroup> datas) {
        seasonStageGroupLayout.setData(datas);
        // The group bar is hidden when there is exactly one group, because there is nothing to
        // switch between.
        if (datas == null || datas.size() == 1) {
            seasonStageGroupLayout.setVisibility(View.GONE);
        } else {
            seasonStageGroupLayout.setVisibility(View.VISIBLE);
        }
        List<Fragment> fragments = new ArrayList<>();
        if (datas != null) {
            for (SeasonStageGroup item : datas) {
                if (item.isPromotionFlag()) {
                    MatchLibBasketPromotionFragment fragment = MatchLibBasketPromotionFragment.newInstance(item.getGroupId(), seasonId);
                    fragments.add(fragment);
                } else {
                    MatchLibBasketIntegralFragment fragment = MatchLibBasketIntegralFragment.newInstance(item.getGroupId(), seasonId);
                    fragments.add(fragment);
                }
            }

        }
        // A new adapter with new fragments replaces the pages from any earlier season, and the
        // pager returns to the first group.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }
}
