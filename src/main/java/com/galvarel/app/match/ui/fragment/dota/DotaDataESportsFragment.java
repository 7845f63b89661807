/*
 * Hosts two tabs for a match, head-to-head history and recent data, each a child fragment built
 * from the same MatchInfo. getIntentData reads that MatchInfo from the arguments, and initView
 * finds the tab layout and pager and then wires them together. The VM, data, listener and event
 * hooks are left empty, so every request for data happens in the child pages.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * dota 数据（历史交手、近期数据）
 */
@Route(path = "/E_MATCH/DOTA_DATA_FRAGMENT")
public class DotaDataESportsFragment extends BaseESportsFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MatchInfo matchInfo;

    public static DotaDataESportsFragment newInstance(MatchInfo matchInfo) {
        DotaDataESportsFragment fragment = new DotaDataESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // When the bundle holds no match info, an empty MatchInfo is used so that both child pages
        // still get an object. If there is no bundle at all, the field stays null.
        matchInfo = bundle.getParcelable("MATCH_INFO");
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_dota_data;
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.stl_tabLayout);
        viewPager = (ViewPager) findView(R.id.vp_viewPager);
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void observeEvent() {

    }

    private void initViewPager() {
        // The order of the titles must match fragmentList: index 0 is the history page and index 1
        // is the recent-data page.
        String[] titleArr = new String[]{"历史交手", "近期数据"};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(DotaDataHistoryESportsFragment.newInstance(matchInfo));
        fragmentList.add(DotaDataRecentESportsFragment.newInstance(matchInfo));
        // Nested pages go through the child fragment manager, so their lifecycle follows this
        // fragment.
        viewPager.setAdapter(new CommonVpStateAdapter(getChildFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, titleArr);
        tabLayout.setSnapOnTabClick(true);
        // The limit equals the page count (2), so neither page is torn down and rebuilt when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VibratorManager.INSTANCE.addVibratorView(tabLayout);
    }
}
