/*
 * Football event tab. It builds the titles and the child lists from the same four
 * MatchFootballConfig switches in the same order, so title i always names fragment i. Children get
 * fixed indices (0 full, 1 going, 2 schedule, 3 results) even when earlier tabs are hidden. Each
 * child is created with true as its second argument.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 足球--赛事
 **/
public class FootBallIndexNoHotFragment extends FootballIndexFragment {


    /**
     * Creates the fragment with no arguments, since the tab content comes only from the config
     * switches.
     */
    public static FootBallIndexNoHotFragment newInstance() {
        FootBallIndexNoHotFragment footballIndexFragment = new FootBallIndexNoHotFragment();
        return footballIndexFragment;
    }

    @Override
    protected List<String> getTitles() {
        // The order here must stay in step with getFragments, or titles and pages would mismatch.
        ArrayList<String> titles = new ArrayList<>();
        if (MatchFootballConfig.isShowListAll()) {
            titles.add("完整");
        }
        if (MatchFootballConfig.isShowListGoing()) {
            titles.add("进行中");
        }
        if (MatchFootballConfig.isShowListSchedule()) {
            titles.add("赛程");
        }
        if (MatchFootballConfig.isShowListFinish()) {
            titles.add("赛果");
        }
        return titles;
    }

    @Override
    protected List<BaseScoreListFragment> getFragments() {
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        // Schedule and results both use OtherFootballFragment and are told apart only by index 2
        // or 3.
        if (MatchFootballConfig.isShowListAll()) {
            fragments.add(AllFootballFragment.newInstance(0, true));
        }
        if (MatchFootballConfig.isShowListGoing()) {
            fragments.add(GoingFootballFragment.newInstance(1, true));
        }
        if (MatchFootballConfig.isShowListSchedule()) {
            fragments.add(OtherFootballFragment.newInstance(2, true));
        }
        if (MatchFootballConfig.isShowListFinish()) {
            fragments.add(OtherFootballFragment.newInstance(3, true));
        }
        return fragments;
    }

    @Override
    public boolean isLeagueTab() {
        // Marks this tab as the league tab.
        return true;
    }
}
