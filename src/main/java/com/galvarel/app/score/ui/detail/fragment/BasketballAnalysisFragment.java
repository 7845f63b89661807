/*
 * Hosts a basketball match's two analysis pages in a ViewPager with a sliding tab strip.
 * newInstance copies the match fields into a serializable MatchTeamInfo argument, and
 * getIntentData reads it back; that must happen before initView, which passes the object to both
 * child fragments. The adapter pages through the children, and selecting a tab calls
 * VibratorManager.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

public class BasketballAnalysisFragment extends BaseRefreshFragment {

    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;

    private MatchTeamInfo matchTeamInfo;

    /**
     * Returns null rather than a fragment when info is null, so callers must handle a null result.
     * The match id is stored as a string, while the other fields are copied as given.
     */
    public static BasketballAnalysisFragment newInstance(MatchItemBean info) {
        if (info == null) {
            return null;
        }

        MatchTeamInfo matchTeamInfo = new MatchTeamInfo();
        matchTeamInfo.setMatchId(String.valueOf(info.getMatchId()));
        matchTeamInfo.setLeagueId(info.getLeagueId());
        matchTeamInfo.setAsiaRate(info.getAsiaRate());
        matchTeamInfo.setHostTeamId(info.getHostTeamId());
        matchTeamInfo.setHostTeamName(info.getHostTeamName());
        matchTeamInfo.setHostTeamLogo(info.getHostTeamLogo());
        matchTeamInfo.setGuestTeamId(info.getGuestTeamId());
        matchTeamInfo.setGuestTeamName(info.getGuestTeamName());
        matchTeamInfo.setGuestTeamLogo(info.getGuestTeamLogo());

        BasketballAnalysisFragment fragment = new BasketballAnalysisFragment();
        Bundle bundle = new Bundle();
        // The "data" key must match the one getIntentData reads; the object is passed as
        // Serializable, not Parcelable.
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
        return R.layout.fragment_base_anlysis_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        xTabLayout = findView(R.id.x_tab);
        viewPager = findView(R.id.viewPager);

        List<Fragment> fragments = getFragments();
        List<String> titls = getTitles();

        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (2 here), so both child pages stay alive once
        // created and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        xTabLayout.setViewPager(viewPager, titls);
        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a new selection vibrates; tapping the tab that is already selected does
                // nothing.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * 获取Title的集合
     */
    private List<String> getTitles() {
        // Titles are matched to pages by index, so this order must follow getFragments: index 0 is
        // the basic page and index 1 the technical page.
        List<String> list = new ArrayList<>(2);
        list.add(AppUtils.getString(R.string.score_jiben_face));
        list.add(AppUtils.getString(R.string.score_jishu_face));
        return list;
    }

    /**
     * 创建基本面、技术面两个子页面
     */
    private List<Fragment> getFragments() {
        // Both children receive the same MatchTeamInfo instance read in getIntentData.
        List<Fragment> list = new ArrayList<>(2);
        list.add(BBBasicAnaFragment.newInstance(matchTeamInfo));
        list.add(BBProAnaFragment.newInstance(matchTeamInfo));
        return list;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // If the "data" entry is missing, an empty MatchTeamInfo is used instead, so the child
        // fragments always get a non-null object.
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View view) {

    }
}
