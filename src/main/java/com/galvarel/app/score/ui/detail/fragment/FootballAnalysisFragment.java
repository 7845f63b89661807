/*
 * Builds a two-page pager for one match, with an FBBasicAnaFragment page and an FBProAnaFragment
 * page. newInstance copies the match fields from a MatchItemBean into a MatchTeamInfo and stores
 * it as the serializable argument "data". getIntentData reads that argument back, and initView
 * creates both child fragments from it, binds them to the ViewPager and the SlidingTabLayout, and
 * vibrates when a tab is selected. Lazy data loading is turned on through enableLazyData.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class FootballAnalysisFragment extends BaseRefreshFragment {
    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;
    private MatchTeamInfo matchTeamInfo;

    public static FootballAnalysisFragment newInstance(MatchItemBean matchItemBean) {
        // Returns null for a null match, so callers must check the result before adding the
        // fragment.
        if (matchItemBean == null) return null;

        MatchTeamInfo matchTeamInfo = new MatchTeamInfo();
        matchTeamInfo.setMatchId(String.valueOf(matchItemBean.getMatchId()));
        matchTeamInfo.setLeagueId(matchItemBean.getLeagueId());
        // String concatenation turns leagueName here, and seasonId below, into the String fields
        // that MatchTeamInfo takes.
        matchTeamInfo.setLeagueName(matchItemBean.leagueName + "");
        matchTeamInfo.setAsiaRate(matchItemBean.getAsiaRate());
        matchTeamInfo.setHostTeamId(matchItemBean.getHostTeamId());
        matchTeamInfo.setHostTeamName(matchItemBean.getHostTeamName());
        matchTeamInfo.setHostTeamLogo(matchItemBean.getHostTeamLogo());
        matchTeamInfo.setGuestTeamId(matchItemBean.getGuestTeamId());
        matchTeamInfo.setGuestTeamName(matchItemBean.getGuestTeamName());
        matchTeamInfo.setGuestTeamLogo(matchItemBean.getGuestTeamLogo());
        matchTeamInfo.setSeasonId(matchItemBean.seasonId + "");

        FootballAnalysisFragment fragment = new FootballAnalysisFragment();

        Bundle bundle = new Bundle();
        // The key "data" must match the key that getIntentData reads.
        bundle.putSerializable("data", matchTeamInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_anlysis_fb_layout;
    }

    @Override
    protected void initView() {
        xTabLayout = findView(R.id.x_tab);
        viewPager = findView(R.id.viewPager);

        List<Fragment> list = getFragments();
        List<String> titles = getTitles();
        // getFragments returns null only when matchTeamInfo is null; a toast is then shown and the
        // pager gets no adapter or tabs.
        if (list == null) {
            ToastUtils.showToast(AppUtils.getString(R.string.no_data));
            return;
        }
        BaseFragmentStateAdapter stateAdapter = new BaseFragmentStateAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(stateAdapter);
        // The offscreen limit equals the page count, which is 2, so both child pages stay alive
        // instead of being recreated on swipe.
        viewPager.setOffscreenPageLimit(stateAdapter.getCount());
        xTabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab selection triggers the global vibrator; reselecting a tab does nothing.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        VibratorManager.INSTANCE.addVibratorView(xTabLayout);
    }

    private List<String> getTitles() {
        // Title order must match the page order in getFragments: the first title goes with
        // FBBasicAnaFragment and the second with FBProAnaFragment.
        List<String> list = new ArrayList<>(2);
        list.add(AppUtils.getString(R.string.score_jiben_face));
        list.add(AppUtils.getString(R.string.score_jishu_face));
        return list;
    }

    private List<Fragment> getFragments() {
        List<Fragment> list = null;
        if (matchTeamInfo != null) {
            list = new ArrayList(2);
            list.add(FBBasicAnaFragment.newInstance(matchTeamInfo));
            list.add(FBProAnaFragment.newInstance(matchTeamInfo));
        }
        return list;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing value is replaced with an empty MatchTeamInfo, so getFragments still builds
        // both pages afterwards.
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchTeamInfo == null) matchTeamInfo = new MatchTeamInfo();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

    }
}
