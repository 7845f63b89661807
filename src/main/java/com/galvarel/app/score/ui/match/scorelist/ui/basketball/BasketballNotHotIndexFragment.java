/*
 * Builds a basketball tab set for the base index fragment without the hot and follow tabs, and
 * reports itself as a league tab. Titles and fragments come from the same four
 * MatchBasketballConfig flags in the same order, so each title lines up with its fragment. If
 * every flag is off, both lists are empty. Like the home variant, it gives the shared
 * BasketballDataManager a new ScoreAnimationHelper and starts it in onCreate, and stops it in
 * onDestroy.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.os.Bundle;

import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.util.ScoreTabUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球赛事列表 (去掉热门一级tab)
 */
public class BasketballNotHotIndexFragment extends BaseIndexFragment {

    public static BasketballNotHotIndexFragment newInstance() {
        return new BasketballNotHotIndexFragment();
    }

    @Override
    protected int getSportType() {
        return 2;
    }

    @Override
    protected List<String> getTitles() {
        // Example: with only the full and finish flags on, the titles are 完整, 赛果. The fragments
        // are AllBasketballFragment(0, true) and OtherBasketballFragment(3, true).
        ArrayList<String> strings = new ArrayList<>();
        if (MatchBasketballConfig.isShowListAll()) {
            strings.add("完整");
        }
        if (MatchBasketballConfig.isShowListGoing()) {
            strings.add("进行中");
        }
        if (MatchBasketballConfig.isShowListSchedule()) {
            strings.add("赛程");
        }
        if (MatchBasketballConfig.isShowListFinish()) {
            strings.add("赛果");
        }
        return strings;
    }


    @Override
    protected List<ScoreLeagueTabBean> getTitlesLeague() {
        return ScoreTabUtil.INSTANCE.getBasketballTab();
    }

    @Override
    protected List<BaseScoreListFragment> getFragments() {
        // In the Going and Collection overloads shown, the true second argument is stored in the
        // arguments under isNeedLeagueFilter.
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        if (MatchBasketballConfig.isShowListAll()) {
            fragments.add(AllBasketballFragment.newInstance(0, true));
        }
        if (MatchBasketballConfig.isShowListGoing()) {
            fragments.add(GoingBasketballFragment.newInstance(1, true));
        }
        if (MatchBasketballConfig.isShowListSchedule()) {
            fragments.add(OtherBasketballFragment.newInstance(2, true));
        }
        if (MatchBasketballConfig.isShowListFinish()) {
            fragments.add(OtherBasketballFragment.newInstance(3, true));
        }
        return fragments;
    }


    @Override
    protected boolean showSettingBtn() {
        return MatchBasketballConfig.isShowScoreSet();
    }

    @Override
    public boolean isLeagueTab() {
        // Always true here, while the home variant keeps the base class's answer.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper goes to the manager before its onCreate runs, in the same order as the home
        // variant.
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        BasketballDataManager.getInstance().setScoreAnimationHelper(scoreAnimationHelper);
        BasketballDataManager.getInstance().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasketballDataManager.getInstance().onDestroy();
    }
}
