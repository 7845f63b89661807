/*
 * Hosts the football screen: a league tab strip over a pager of up to two pages. Page 0 is
 * FootballIndexFragment; page 1, FootBallIndexNoHotFragment, is added only when ScoreTabUtil
 * returns league tabs at initData. Choosing tab 0 shows page 0. Any other tab publishes that
 * league's ScoreLeagueTabBean through the football LiveData, switches to page 1 and refreshes that
 * page's current list. The strip is hidden when there are no league tabs. onResume shows a
 * one-time guide over the strip and registers the strip with VibratorManager.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.util.ScoreTabUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class MatchTopFootballLeagueFragment extends BaseFragment {

    private SlidingTabLayout sTabLayoutLeague;
    private NoScrollViewPager vpMatchContainer;

    /**
     * The order matters: index 0 is always the full index page and index 1, when present, the
     * no-hot page, matching the pager positions used by the show methods.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set only when the league list is non-empty in initData; tab positions above 0 dereference
     * it.
     */
    private FootBallIndexNoHotFragment ballIndexNoHotFragment;

    public static MatchTopFootballLeagueFragment newInstance() {
        MatchTopFootballLeagueFragment footballIndexFragment = new MatchTopFootballLeagueFragment();
        return footballIndexFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_top_league;
    }


    @Override
    protected void initView() {
        sTabLayoutLeague = getView().findViewById(R.id.sTabLayoutLeague);
        vpMatchContainer = getView().findViewById(R.id.vpMatchContainer);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        fragments.add(FootballIndexFragment.newInstance());
        // The league list is read again in setLeagueTab, so the page count and the strip both
        // depend on what ScoreTabUtil returns at each call.
        if (!ListUtil.isEmpty(getTitlesLeague())) {
            ballIndexNoHotFragment = FootBallIndexNoHotFragment.newInstance();
            fragments.add(ballIndexNoHotFragment);
        }

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        vpMatchContainer.setAdapter(adapter);
        // The pager starts on page 0 before the strip is configured.
        showWithHotFragment();
        setLeagueTab();
    }

    private void setLeagueTab(){
        if (ListUtil.isEmpty(getTitlesLeague())) {
            sTabLayoutLeague.setVisibility(View.GONE);
            sTabLayoutLeague.getDrawingCache();
        } else {
            sTabLayoutLeague.setVisibility(View.VISIBLE);

            sTabLayoutLeague.setTitles(ScoreTabUtil.INSTANCE.getTabName(getTitlesLeague()));
            sTabLayoutLeague.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Strip position 0 maps to the full index page; every other position is an
                    // index into the league list.
                    if (position == 0) {
                        showWithHotFragment();
                        Fragment fragment = ListUtil.getItem(fragments, 0);
                        if (fragment != null && fragment instanceof BaseIndexFragment) {
                            ((BaseIndexFragment) fragment).notifyByTabChangeToIvMatchFilter();
                        }
                    } else {
                        // Posts false under key_hide_filter_button before switching to the league
                        // page.
                        LiveEventBus.get("key_hide_filter_button").post(false);

                        // The strip position indexes the league list directly; for example, tab 2
                        // publishes element 2.
                        ScoreLeagueTabBean tabBean = getTitlesLeague().get(position);
                        // The tab bean is published before the page switch and the refresh below
                        // run. LiveData.setValue must run on the main thread, where tab callbacks
                        // are delivered.
                        ScoreTabUtil.INSTANCE.getFootballLiveData().setValue(tabBean);
                        showNoHotFragment();
                        Fragment fragment = ballIndexNoHotFragment.getCurFragment();
                        if (fragment != null && fragment instanceof BaseScoreListFragment) {
                            ((BaseScoreListFragment) fragment).refreshData(RefreshType.TAB_LOADING);
                            ballIndexNoHotFragment.notifyByTabChangeToIvMatchFilter();
                        }
                    }

                    // Posted on every tab selection, whichever branch ran.
                    LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").post(true);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    private void checkLeagueGuide() {
        // The flag is written before the guide is shown, and alwaysShow(true) stops the guide
        // library from applying its own once-only check, so this preference is the only thing
        // limiting the guide to one showing.
        if (!AndroidSpUtils.getBoolean("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB", false)) {
            AndroidSpUtils.put("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB", true);//已显示引导不再显示
            NewbieGuide.with(getActivity())
                    .setLabel("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB")
                    .alwaysShow(true)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(@NonNull Controller controller) {

                        }

                        @Override
                        public void onRemoved(@NonNull Controller controller) {

                        }
                    })
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(sTabLayoutLeague,
                                    new RelativeGuide(R.layout.view_guide_five_league_tab, Gravity.BOTTOM,
                                            30)))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLeagueGuide();
        VibratorManager.INSTANCE.addVibratorView(sTabLayoutLeague);
    }

    private void showNoHotFragment(){
        // Page 1 is selected only once the pager has child views; before that the call does
        // nothing.
        if(vpMatchContainer.getChildCount() > 0){
            vpMatchContainer.setCurrentItem(1);
        }
    }

    private void showWithHotFragment(){
        vpMatchContainer.setCurrentItem(0);
    }

    private List<ScoreLeagueTabBean> getTitlesLeague() {
        return ScoreTabUtil.INSTANCE.getFootballTab();
    }

    private View getFirstFragmentTabView() {
        Fragment fragment = ListUtil.getItem(fragments, 0);
        if (fragment instanceof BaseIndexFragment) {
            BaseIndexFragment frg = (BaseIndexFragment) fragment;
            return frg.getTabView();
        }
        return null;
    }



    /**
     * Separator used to join the parts of getTabText.
     */
    String tabLink = "-";
    /**
     * Returns an empty string before initView has run. With the strip visible, a tab titled X and
     * an index page reporting Y give "足球-X-Y", while page 1 adds no third part ("足球-X"). With the
     * strip hidden, the result is "足球-Y".
     */
    public String getTabText() {
        List<String> contentList = new ArrayList<>();
        contentList.add("足球");
        if (sTabLayoutLeague == null) {
            return "";
        } else {
            if (sTabLayoutLeague.getVisibility() == View.VISIBLE) {
                int index = sTabLayoutLeague.getCurrentTab();
                contentList.add(sTabLayoutLeague.getTitleView(index).getText().toString());
                int indexFra = vpMatchContainer.getCurrentItem();
                Fragment fragment = fragments.get(indexFra);
                if (fragment != null && fragment instanceof FootballIndexFragment) {
                    contentList.add(((FootballIndexFragment) fragment).getTabText());
                }
                return StringUtils.join(tabLink, contentList);
            } else {
                int indexFra = vpMatchContainer.getCurrentItem();
                Fragment fragment = fragments.get(indexFra);
                if (fragment != null && fragment instanceof FootballIndexFragment) {
                    contentList.add(((FootballIndexFragment) fragment).getTabText());
                }
                return StringUtils.join(tabLink, contentList);
            }

        }
    }


    public boolean isCurLeagueTab() {
        // True only when the strip is visible and the pager's current page is the no-hot league
        // page.
        return sTabLayoutLeague.getVisibility() == View.VISIBLE && fragments.get(vpMatchContainer.getCurrentItem()) instanceof FootBallIndexNoHotFragment;
    }
}
