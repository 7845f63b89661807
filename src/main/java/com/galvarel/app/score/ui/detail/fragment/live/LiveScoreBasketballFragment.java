/*
 * Basketball live page that, once match info loads, builds up to six tabs in a fixed order: match
 * info, anchor, lineup data, index, analysis and material. Each tab is gated by a config flag.
 * Loading and result handling follow the baseball page: loadData asks the shared view model by
 * numeric id, and the observer passes success or failure to the base class, which then calls
 * initTabPages.
 */
package com.galvarel.app.score.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.BasketballAnalysisFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.galvarel.app.score.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;

@Route(path = "/SCORE/LiveScoreBasketballFragment")
public class LiveScoreBasketballFragment extends LiveScoreBaseFragment {


    @Override
    protected void initTabPages() {
        titles.clear();
        fragments.clear();
        /*比赛信息*/
        if (MatchBasketballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(BasketballMatchOutsLiveFragment.newInstance(matchItemBean));
        }

        /*直播*/
        if (MatchBasketballConfig.isShowAnchor()) {
            titles.add("\u76f4\u64ad");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), this.anchorId));
        }

        /*阵容数据*/
        if (MatchBasketballConfig.isShowBattle()
                && "1".equals(matchItemBean.getHasPlayerStat())) {
            // The lineup tab also requires getHasPlayerStat to equal the string "1". Any other
            // value, including null, leaves the tab out.
            titles.add(AppUtils.getString(R.string.score_match_data));
            fragments.add(BasketballMatchBattleArrayFragment.newInstance(matchItemBean));
        }
        /*指数*/
        if (MatchBasketballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));
            // Set up the same way as the baseball index tab except for matchType.
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            params.setMatchType(2);//篮球指数
            if (matchItemBean != null) {
                params.setMatchTime(matchItemBean.matchTime);
            }
            fragments.add(IndexFragment.newInstance(params, matchItemBean));
        }
        /*分析*/
        if (MatchBasketballConfig.isShowAnalyse()) {
            titles.add(AppUtils.getString(R.string.score_think));
            fragments.add(BasketballAnalysisFragment.newInstance(matchItemBean));
        }
        /*资料*/
        if (MatchFootballConfig.isShowMaterial()) {
            // Match time defaults to 0 when no item is loaded and is sent as text, so 0 becomes
            // "0".
            long matchTime = 0;
            if (this.matchItemBean != null) {
                matchTime = this.matchItemBean.getMatchTime();
            }
            titles.add(AppUtils.getString(R.string.score_you_liao));
            MaterialParams params = new MaterialParams();
            params.setMatchId(this.getMatchId() + "");
            // The material page receives every param as a string, including sportType "2".
            params.setSportType("2");
            params.setMatchTime(matchTime + "");
            // The material page is created through ARouter by path, with params passed under the
            // key "params". The result is cast to BaseFragment before it is added to the list,
            // keeping titles and fragments aligned.
            BaseFragment fragment = (BaseFragment) ARouter.getInstance()
                    .build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", params)
                    .navigation();
            fragments.add(fragment);
        }
    }

    @Override
    protected void loadData() {
        // An id that cannot be parsed is sent as 0.
        liveScoreBaseVM.loadMatchInfo(getMatchId());
    }

    @Override
    protected void bindEvent() {

        // Stores the item before building the tabs, because the lineup condition and several tab
        // factories read matchItemBean.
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
    }
}
