/*
 * Baseball live page that, once match info loads, builds up to three tabs: match info, anchor and
 * index, each added only when MatchBaseballConfig enables it. loadData requests the match by
 * numeric id through the shared view model. bindEvent routes the observed result to the base
 * class's success or failure handling.
 */
package com.galvarel.app.score.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.config.match.MatchBaseballConfig;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.BaseballMatchOutsFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;

@Route(path = "/SCORE/LiveScoreBaseballFragment")
public class LiveScoreBaseballFragment extends LiveScoreBaseFragment {

    @Override
    protected void initTabPages() {
        // Clearing first keeps the lists from growing with duplicates when the info loads again,
        // for example after a retry.
        titles.clear();
        fragments.clear();
        /*比赛信息*/
        if (MatchBaseballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(BaseballMatchOutsFragment.newInstance(matchItemBean));
        }

        /*直播*/
        if (MatchBaseballConfig.isShowAnchor()) {
            // This title is a string literal rather than a string resource.
            titles.add("\u76f4\u64ad");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), this.anchorId));
        }

        /*指数*/
        if (MatchBaseballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            params.setMatchType(3);//棒球指数
            // When no item has loaded, the match time stays unset on the params.
            if (matchItemBean != null) {
                params.setMatchTime(matchItemBean.matchTime);
            }
            fragments.add(IndexFragment.newInstance(params, matchItemBean));
        }
    }

    @Override
    protected void loadData() {
        // An id that cannot be parsed is sent as 0.
        liveScoreBaseVM.loadMatchInfo(getMatchId());
    }

    @Override
    protected void bindEvent() {

        // Relies on initVM having set liveScoreBaseVM. Success stores the item before the tabs are
        // built, because initTabPages reads it.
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
