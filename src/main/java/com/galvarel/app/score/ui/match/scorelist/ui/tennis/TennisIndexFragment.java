/*
 * Sets up the tennis section of the score screen with sport type 5 and builds a list of tab titles
 * and a list of pages. Both lists check the same MatchTennisballConfig flags in the same order, so
 * a title and its page share the same position. Each page gets a fixed list-type number from 0 to
 * 4, and types 2 and 3 both use OtherTennisFragment. onCreate gives the TennisDataManager
 * singleton a new ScoreAnimationHelper and calls its onCreate, and onDestroy calls its onDestroy.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

import android.os.Bundle;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.config.match.MatchTennisballConfig;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.manager.TennisDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class TennisIndexFragment extends BaseIndexFragment {

    public static TennisIndexFragment newInstance() {
        TennisIndexFragment tennisIndexFragment = new TennisIndexFragment();
        return tennisIndexFragment;
    }


    /**
     * @return sportType 5 (tennis)
     */
    @Override
    protected int getSportType() {
        return 5;
    }

    @Override
    protected int attIndex() {
        // attIndex and hotIndex both return 4, the same number passed to CollectionTennisFragment.
        return 4;
    }

    @Override
    protected int hotIndex() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        // The header reuses the head_football_tab layout resource.
        return R.layout.head_football_tab;
    }

    @Override
    protected List<String> getTitles() {
        // The flags and their order must stay in step with getFragments; if only one of them
        // changes, titles no longer match their pages.
        ArrayList<String> titles = new ArrayList<>();
        if (MatchTennisballConfig.isShowListAll()) {
            titles.add("\u5b8c\u6574");
        }
        if (MatchTennisballConfig.isShowListGoing()) {
            titles.add("\u8fdb\u884c\u4e2d");
        }
        if (MatchTennisballConfig.isShowListSchedule()) {
            titles.add("\u8d5b\u7a0b");
        }
        if (MatchTennisballConfig.isShowListFinish()) {
            titles.add("\u8d5b\u679c");
        }
        if (MatchTennisballConfig.isShowListCollect()) {
            titles.add("\u5173\u6ce8");
        }
        return titles;
    }

    @Override
    protected List<ScoreLeagueTabBean> getTitlesLeague() {
        // No league tabs are provided; this returns null rather than an empty list.
        return null;
    }


    @Override
    protected List<BaseScoreListFragment> getFragments() {
        // The number each page gets depends on its type, not its position. For example, with only
        // schedule and finish enabled, positions 0 and 1 hold OtherTennisFragment with types 2 and
        // 3.
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        if (MatchTennisballConfig.isShowListAll()) {
            fragments.add(AllTennisFragment.newInstance(0));
        }
        if (MatchTennisballConfig.isShowListGoing()) {
            fragments.add(GoingTennisFragment.newInstance(1));
        }
        if (MatchTennisballConfig.isShowListSchedule()) {
            fragments.add(OtherTennisFragment.newInstance(2));
        }
        if (MatchTennisballConfig.isShowListFinish()) {
            fragments.add(OtherTennisFragment.newInstance(3));
        }
        if (MatchTennisballConfig.isShowListCollect()) {
            fragments.add(CollectionTennisFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    protected boolean showSettingBtn() {
        return MatchTennisballConfig.isShowScoreSet();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate builds a new helper for the current activity and hands it to the singleton
        // before calling the manager's onCreate.
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        TennisDataManager.getInstance().setScoreAnimationHelper(scoreAnimationHelper);
        TennisDataManager.getInstance().onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TennisDataManager.getInstance().onDestroy();
    }

    @Override
    public String getTabText() {
        // The tab text joins the tennis enum description and the base text with a hyphen.
        return MatchEnum.TENNIS_BALL.desc + "-" + super.getTabText();
    }
}
