/*
 * Index page that holds the baseball tabs, sport type 3. It builds tab titles and child fragments
 * from the same MatchBaseballConfig flags, in the same order, so each title lines up with its
 * fragment. In onCreate it gives the BaseballDataManager singleton an animation helper and starts
 * it, and onDestroy stops it.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

import android.os.Bundle;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.config.match.MatchBaseballConfig;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.manager.BaseballDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseballIndexFragment extends BaseIndexFragment {


    public static BaseballIndexFragment newInstance() {
        BaseballIndexFragment fragment = new BaseballIndexFragment();
        return fragment;
    }

    @Override
    protected int getSportType() {
        return 3;
    }

    /**
     * Both return 4, the index given to CollectionBaseballFragment in getFragments.
     */
    @Override
    protected int attIndex() {
        return 4;
    }

    @Override
    protected int hotIndex() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.head_football_tab;
    }

    @Override
    protected List<String> getTitles() {
        // Each title uses the same flag and order as getFragments, so title n always belongs to
        // fragment n.
        ArrayList<String> titles = new ArrayList<>();

        if (MatchBaseballConfig.isShowListAll()) {
            titles.add("完整");
        }

        if (MatchBaseballConfig.isShowListGoing()) {
            titles.add("进行中");
        }

        if (MatchBaseballConfig.isShowListSchedule()) {
            titles.add("赛程");
        }

        if (MatchBaseballConfig.isShowListFinish()) {
            titles.add("赛果");
        }

        if (MatchBaseballConfig.isShowListCollect()) {
            titles.add("关注");
        }

        return titles;
    }

    @Override
    protected List<ScoreLeagueTabBean> getTitlesLeague() {
        // No league-specific tabs are supplied for baseball.
        return null;
    }

    @Override
    protected List<BaseScoreListFragment> getFragments() {
        // Each fragment keeps a fixed index whatever tabs are hidden. For example, with "all"
        // disabled the first tab is the going list and still has index 1.
        final List<BaseScoreListFragment> fragments = new ArrayList<>();

        if (MatchBaseballConfig.isShowListAll()) {
            fragments.add(AllBaseballFragment.newInstance(0));
        }

        if (MatchBaseballConfig.isShowListGoing()) {
            fragments.add(GoingBaseballFragment.newInstance(1));
        }

        if (MatchBaseballConfig.isShowListSchedule()) {
            // Schedule and results share OtherBaseballFragment and are told apart only by index 2
            // or 3.
            fragments.add(OtherBaseballFragment.newInstance(2));
        }

        if (MatchBaseballConfig.isShowListFinish()) {
            fragments.add(OtherBaseballFragment.newInstance(3));
        }

        if (MatchBaseballConfig.isShowListCollect()) {
            fragments.add(CollectionBaseballFragment.newInstance(4));
        }

        return fragments;
    }

    @Override
    protected boolean showSettingBtn() {
        return MatchBaseballConfig.isShowScoreSet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is set before the manager's onCreate runs. onDestroy then calls the manager's
        // onDestroy after this fragment's own teardown.
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        BaseballDataManager.getInstance().setScoreAnimationHelper(scoreAnimationHelper);
        BaseballDataManager.getInstance().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseballDataManager.getInstance().onDestroy();
    }

    @Override
    public String getTabText() {
        // Prefixes the inherited tab text with the baseball enum description and a hyphen.
        return MatchEnum.BASE_BALL.desc + "-" + super.getTabText();
    }

}
