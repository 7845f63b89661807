/*
 * Builds the football match detail screen's tab pages and loads the match they show. initTabPages
 * clears and refills the titles and fragments lists, adding one title and one child fragment for
 * each section whose MatchFootballConfig switch is on, so the title at index i labels the fragment
 * at index i. loadData asks the view model for the match, and bindEvent observes the reply,
 * storing the returned MatchItemBean before handing success or failure to the parent class
 * handlers. The if blocks run top to bottom, so their order is the tab order: info, live, lineup,
 * odds, analysis, tips, material.
 */
package com.galvarel.app.score.ui.detail.fragment.live;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballAnalysisFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballMatchOutsFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.MatchTipsFragment;

/**
 * 赛果详情-足球
 */
@Route(path = "/SCORE/LiveScoreFootballFragment")
public class LiveScoreFootballFragment extends LiveScoreBaseFragment {


    /**
     * Puts the id in the arguments Bundle under the key "matchId", so Android hands it back when
     * it re-creates the fragment.
     */
    public static LiveScoreFootballFragment newInstance(String matchId) {
        LiveScoreFootballFragment liveScoreFragment = new LiveScoreFootballFragment();
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        liveScoreFragment.setArguments(args);
        return liveScoreFragment;
    }

    /**
     * Both lists are cleared first so that a second call rebuilds the tabs instead of appending a
     * duplicate set after the old ones.
     */
    @Override
    protected void initTabPages() {
        titles.clear();
        fragments.clear();

        // 比赛详情数据
        if (MatchFootballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(FootballMatchOutsFragment.newInstance(matchItemBean));
        }

        // 直播
        if (MatchFootballConfig.isShowAnchor()) {
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), anchorId));
        }

        // 阵型
        if (MatchFootballConfig.isShowBattle() && ("1".equals(matchItemBean.getHasLineup()) || "2".equals(matchItemBean.getHasLineup()))) {
            // The lineup tab needs the config switch and a hasLineup value of exactly "1" or "2";
            // any other value, null included, skips it.
            titles.add(AppUtils.getString(R.string.score_battle_array));
            fragments.add(FootballMatchBattleArrayFragment.newInstance(matchItemBean, 1));
        }

        // 赔率
        if (MatchFootballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));

            // matchId + "" turns the id into a String for IndexParams, and type 1 marks this as
            // the football request (the tennis screen passes 5).
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            params.setMatchType(1);
            // Match time is copied only once the bean is loaded; before that the params keep
            // whatever default IndexParams has.
            if (matchItemBean != null) {
                params.setMatchTime(matchItemBean.getMatchTime());
            }
            fragments.add(IndexFragment.newInstance(params, matchItemBean));
        }

        // 即时分析
        if (MatchFootballConfig.isShowAnalyse()) {
            titles.add(AppUtils.getString(R.string.score_think));
            fragments.add(FootballAnalysisFragment.newInstance(matchItemBean));
        }

        // The config switch is tested first, so hasMatchTip() is only consulted when the tips
        // section is enabled.
        if (MatchFootballConfig.isShowMatchTip() && hasMatchTip()) {
            titles.add(AppUtils.getString(R.string.score_about_match_info));
            fragments.add(MatchTipsFragment.newInstance(getMatchId(), matchItemBean.getHostTeamName(), matchItemBean.getGuestTeamName()));
        }

        if (MatchFootballConfig.isShowMaterial()) {
            titles.add("有料");
            // The material tab is built through ARouter from its route path, with the params
            // passed as the serializable extra "params", and navigation() is cast to BaseFragment.
            // Sport type "1" is sent as a string here, where IndexParams takes an int.
            MaterialParams params = new MaterialParams();
            params.setMatchId(getMatchId() + "");
            params.setSportType("1");
            params.setMatchTime(matchItemBean.getMatchTime() + "");
            fragments.add((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", params).navigation());
        }

    }

    @Override
    protected void loadData() {
        // Starts the request only; the reply reaches liveScoreBaseVM.data, which bindEvent
        // observes.
        liveScoreBaseVM.loadMatchInfo(getMatchId());
    }

    @Override
    protected void bindEvent() {
        // The observer is bound to this fragment's lifecycle. onSuccess stores the bean before
        // calling loadMatchInfoSuccess, so anything that handler reads from matchItemBean sees the
        // new data.
        liveScoreBaseVM.data.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean data) {
                matchItemBean = data;
                loadMatchInfoSuccess();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loadMatchInfoFailure(errCode, errMsg);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
