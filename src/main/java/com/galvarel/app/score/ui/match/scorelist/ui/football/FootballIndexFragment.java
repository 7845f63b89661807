/*
 * Builds the football score index screen from a set of tab titles and list pages. getTitles and
 * getFragments check the same MatchFootballConfig flags in the same order, so each title lines up
 * with its page by position, and the hot list is always included. On creation it makes one
 * ScoreAnimationHelperFoot for the activity and gives it to ScoreManager and to the
 * FootballDataManager singleton, then starts that manager. onDestroy stops the manager after the
 * superclass teardown, and getSportType reports type 1 to the base class.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import android.os.Bundle;

import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.ScoreManager;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.anima.ScoreAnimationHelperFoot;
import com.galvarel.app.score.util.ScoreTabUtil;

import java.util.ArrayList;
import java.util.List;

public class FootballIndexFragment extends BaseIndexFragment {

    public static FootballIndexFragment newInstance() {
        FootballIndexFragment footballIndexFragment = new FootballIndexFragment();
        return footballIndexFragment;
    }

    @Override
    protected int getSportType() {
        return 1;
    }

    @Override
    protected List<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        // Every flag check here must mirror the one in getFragments, or titles get paired with the
        // wrong pages. Example: with only the going flag on, titles are hot and going, and pages
        // are type 5 and type 1.
        if (MatchFootballConfig.isShowListAll()) {
            titles.add("完整");
        }
        // The hot tab is unconditional; its page is the AllFootballFragment built with type 5
        // below.
        titles.add("热门");
        if (MatchFootballConfig.isShowListGoing()) {
            titles.add("进行中");
        }
        if (MatchFootballConfig.isShowListSchedule()) {
            titles.add("赛程");
        }
        if (MatchFootballConfig.isShowListFinish()) {
            titles.add("赛果");
        }
        if (MatchFootballConfig.isShowListCollect()) {
            titles.add("关注");
        }
        return titles;
    }

    @Override
    protected List<ScoreLeagueTabBean> getTitlesLeague() {
        return ScoreTabUtil.INSTANCE.getFootballTab();
    }

    @Override
    protected List<BaseScoreListFragment> getFragments() {
        List<BaseScoreListFragment> fragments = new ArrayList<>();

        if (MatchFootballConfig.isShowListAll()) {
            fragments.add(AllFootballFragment.newInstance(0));
        }
        // The numbers passed to newInstance are list types, not pager positions, because skipped
        // tabs shift positions while each type stays fixed.
        fragments.add(AllFootballFragment.newInstance(5));
        if (MatchFootballConfig.isShowListGoing()) {
            fragments.add(GoingFootballFragment.newInstance(1));
        }
        if (MatchFootballConfig.isShowListSchedule()) {
            fragments.add(OtherFootballFragment.newInstance(2));
        }
        if (MatchFootballConfig.isShowListFinish()) {
            fragments.add(OtherFootballFragment.newInstance(3));
        }
        if (MatchFootballConfig.isShowListCollect()) {
            fragments.add(CollectionFootballFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    protected boolean showSettingBtn() {
        return MatchFootballConfig.isShowScoreSet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is handed to the manager before the manager's onCreate runs, so the manager
        // already holds it when it starts.
        ScoreAnimationHelperFoot scoreAnimationHelper = new ScoreAnimationHelperFoot(getActivity());
        ScoreManager.setScore(scoreAnimationHelper);
        FootballDataManager.getInstance().setScoreAnimationHelper(scoreAnimationHelper);
        FootballDataManager.getInstance().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is a singleton that outlives this fragment, so this call pairs with the
        // onCreate call made when the fragment was created.
        FootballDataManager.getInstance().onDestroy();
    }
}
