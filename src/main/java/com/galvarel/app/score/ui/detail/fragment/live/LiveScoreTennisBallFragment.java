/*
 * Tennis version of the match detail screen, using MatchTennisballConfig switches for three
 * possible tabs: match info, live and odds. It follows the football screen's flow: loadData
 * requests the match, and bindEvent stores the result and passes success or failure to the parent
 * class.
 */
package com.galvarel.app.score.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.config.match.MatchTennisballConfig;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.TennisMatchOutsFragment;

/**
 * 网球赛果详情
 */
@Route(path = "/SCORE/LiveScoreTennisBallFragment")
public class LiveScoreTennisBallFragment extends LiveScoreBaseFragment {

    /**
     * Clearing both lists keeps titles and fragments in step across repeated calls, one title per
     * added fragment, in the order of the if blocks.
     */
    @Override
    protected void initTabPages() {
        titles.clear();
        fragments.clear();
        if (MatchTennisballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(TennisMatchOutsFragment.newInstance(matchItemBean));
        }
        if (MatchTennisballConfig.isShowAnchor()) {
            titles.add(AppUtils.getString(R.string.score_live));
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), anchorId));
        }
        if (MatchTennisballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            // Match type 5 is the tennis value for the odds request, and the match time is added
            // only once matchItemBean is loaded.
            params.setMatchType(5);
            if (matchItemBean != null) {
                params.setMatchTime(matchItemBean.getMatchTime());
            }
            fragments.add(IndexFragment.newInstance(params, matchItemBean));
        }

    }


    @Override
    protected void loadData() {
        // Only the id is sent; the result arrives through the LiveData observed in bindEvent.
        liveScoreBaseVM.loadMatchInfo(getMatchId());
    }

    @Override
    protected void bindEvent() {
        // matchItemBean is assigned before loadMatchInfoSuccess runs, so that handler works with
        // the freshly loaded match.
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
