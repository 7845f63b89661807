/*
 * Lists team score rankings with one tab and one CompetitionTeamScoreRankingFragment per esport
 * enabled in MatchESportConfig, tried in the fixed order DOTA, CS, LOL, KOG. Titles and fragments
 * are added together so tab index i matches page i. The back icon finishes the activity, and the
 * status and navigation bar colours follow whether the default skin is active.
 */
package com.galvarel.app.match.ui.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.config.match.MatchESportConfig;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.galvarel.app.match.ui.fragment.CompetitionTeamScoreRankingFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/E_MATCH/TEAM_SCORE_RANKING_ACTIVITY")
public class CompetitionTeamScoreRankingActivity extends BaseESportsActivity {
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Filled only by initViewPager in step with the fragment list; each title is the sport's desc.
     */
    private final List<String> titleList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_score_ranking;
    }


    @Override
    protected void initView() {
        viewPager = findView(R.id.vp_match_home);
        tabLayout = findView(R.id.stl_match_tab);
        initViewPager();

    }


    @Override
    protected void initImmersionBar() {
        // Default skin gets white bars, any other skin the dark 181920 colour; both use
        // fitsSystemWindows so content starts below the status bar.
        if (SkinCompatResources.getInstance().isDefaultSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(false)
                    .transparentNavigationBar()
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .navigationBarDarkIcon(false)
                    .transparentNavigationBar()
                    .init();
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_match_back).setOnClickListener(v -> finish());
    }


    @Override
    protected void observeEvent() {

    }

    /**
     * Builds the parallel lists, for example with only CS and LOL enabled giving two tabs where CS
     * is page 0 and LOL page 1, each fragment receiving its sport's code.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (MatchESportConfig.isShowDOTA2()) {
            titleList.add(MatchEnum.DOTA.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.DOTA.code));
        }
        if (MatchESportConfig.isShowCSGO()) {
            titleList.add(MatchEnum.CS.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.CS.code));
        }
        if (MatchESportConfig.isShowLOL()) {
            titleList.add(MatchEnum.LOL.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.LOL.code));
        }
        if (MatchESportConfig.isShowKOG()) {
            titleList.add(MatchEnum.KOG.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.KOG.code));
        }
        // With no sport enabled the pager is left without an adapter and the tab strip is not
        // bound.
        if (fragmentList.isEmpty() || titleList.isEmpty() || titleList.size() != fragmentList.size()) {
            return;
        }
        CommonVpStateAdapter adapter = new CommonVpStateAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps every enabled sport's page in the retained range, so switching tabs does not drop
        // a ranking page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager, titleList);
    }
}
