/*
 * Hosts three ranking pages for one league and sport in a pager driven by a tab strip. The
 * arguments supply leagueId and sportId, and initData then builds the pages. CS gets a map ranking
 * as the third tab and every other sport gets a hero ranking, with the team and player rankings
 * first in both cases.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.tab.OnTabSelectListener;
import com.galvarel.app.base.common.widget.ScoreInfoTabLayout;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataRankingFragment extends BaseESportsFragment {
    private NoScrollViewPager viewPager;
    private ScoreInfoTabLayout tabLayout;
    private long leagueId;
    private int sportId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_leaderboard;
    }

    public static DataRankingFragment newInstance(long leagueId, int sportId) {
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        args.putInt("sportId", sportId);
        DataRankingFragment fragment = new DataRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.vp_match_sub);
        tabLayout = findView(R.id.stl_tabLayout);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        // Without arguments, both ids stay 0.
        if (bundle == null) {
            return;
        }
        leagueId = bundle.getLong("leagueId");
        sportId = bundle.getInt("sportId");
    }

    /**
     * Reads sportId and leagueId, so it must run after the arguments have been read.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        String[] titleArr;
        if (sportId == MatchEnum.CS.code) {
            titleArr = new String[]{"战队榜", "选手榜", "地图榜"};
            fragmentList.add(CompetitionTeamRankingFragment.newInstance(leagueId, sportId));
            fragmentList.add(PlayerRankingFragment.newInstance(leagueId, this.sportId));
            fragmentList.add(MapRankingFragment.newInstance(leagueId));
        } else {
            titleArr = new String[]{"战队榜", "选手榜", "英雄榜"};
            fragmentList.add(CompetitionTeamRankingFragment.newInstance(leagueId, sportId));
            fragmentList.add(PlayerRankingFragment.newInstance(leagueId, this.sportId));
            fragmentList.add(HeroRankingFragment.newInstance(leagueId, this.sportId));
        }

        viewPager.setAdapter(new CommonVpStateAdapter(getChildFragmentManager(),fragmentList,titleArr));
        // The offscreen limit equals the page count (3), so each page stays created once built and
        // does not reload when tabs change.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager);
        tabLayout.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.bg_e3ac72_ffd1a1));
        tabLayout.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.common_indicator_gradient_4_un));
        tabLayout.setSnapOnTabClick(true);
        // Only selecting a new tab vibrates; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Pager scrolling is turned off after the tabs are wired, so pages change through the tab
        // strip.
        viewPager.setScroll(false);
    }

    @Override
    protected void initData() {
        initViewPager();
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void observeEvent() {

    }
}
