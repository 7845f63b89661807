/*
 * Builds the basketball home screen's tabs for the base index fragment. getTitles and getFragments
 * check the same MatchBasketballConfig flags in the same order, so the title at each position
 * belongs to the fragment at that position. The hot tab and its AllBasketballFragment are always
 * added, and each other tab only when its flag is on. In onCreate the fragment gives the shared
 * BasketballDataManager singleton a new ScoreAnimationHelper and starts the manager; in onDestroy
 * it stops the manager.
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
 * 篮球首页比赛
 */
public class BasketballIndexFragment extends BaseIndexFragment {

    public static BasketballIndexFragment newInstance() {
        return new BasketballIndexFragment();
    }

    @Override
    protected int getSportType() {
        // Fixed sport type handed to the base class; the no-hot variant returns the same value.
        return 2;
    }

    @Override
    protected List<String> getTitles() {
        // Example: with only the going and collect flags on, the titles are 热门, 进行中, 关注. They
        // match the fragments getFragments builds with indexes 5, 1 and 4.
        ArrayList<String> strings = new ArrayList<>();
        if (MatchBasketballConfig.isShowListAll()) {
            strings.add("完整");
        }
        strings.add("热门");
        if (MatchBasketballConfig.isShowListGoing()) {
            strings.add("进行中");
        }
        if (MatchBasketballConfig.isShowListSchedule()) {
            strings.add("赛程");
        }
        if (MatchBasketballConfig.isShowListFinish()) {
            strings.add("赛果");
        }
        if (MatchBasketballConfig.isShowListCollect()) {
            strings.add("关注");
        }
        return strings;
    }


    @Override
    protected List<ScoreLeagueTabBean> getTitlesLeague() {
        return ScoreTabUtil.INSTANCE.getBasketballTab();
    }

    @Override
    protected List<BaseScoreListFragment> getFragments() {
        // Any change to the flag checks or their order here must be made in getTitles too, or the
        // titles and pages will no longer line up.
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        if (MatchBasketballConfig.isShowListAll()) {
            fragments.add(AllBasketballFragment.newInstance(0));
        }
        // Always added, like the 热门 title; it is an AllBasketballFragment like the full tab but
        // with index 5 instead of 0.
        fragments.add(AllBasketballFragment.newInstance(5));
        if (MatchBasketballConfig.isShowListGoing()) {
            fragments.add(GoingBasketballFragment.newInstance(1));
        }
        if (MatchBasketballConfig.isShowListSchedule()) {
            fragments.add(OtherBasketballFragment.newInstance(2));
        }
        if (MatchBasketballConfig.isShowListFinish()) {
            fragments.add(OtherBasketballFragment.newInstance(3));
        }
        if (MatchBasketballConfig.isShowListCollect()) {
            fragments.add(CollectionBasketballFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    protected boolean showSettingBtn() {
        return MatchBasketballConfig.isShowScoreSet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is set before the manager's onCreate, so it is already there when the manager
        // starts.
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        BasketballDataManager.getInstance().setScoreAnimationHelper(scoreAnimationHelper);
        BasketballDataManager.getInstance().onCreate();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasketballDataManager.getInstance().onDestroy();
    }
}
