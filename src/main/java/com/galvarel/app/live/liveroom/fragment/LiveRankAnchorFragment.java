/*
 * Hosts the three anchor leaderboard pages in a ViewPager with a sliding tab bar. Tabs and pages
 * are built in matching order, weekly, monthly, total, each page being a
 * LiveRankAnchorDataFragment created with its board type. A page-change listener toggles two
 * divider lines according to the selected tab.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：直播间主播数据榜单
 */
public class LiveRankAnchorFragment extends BaseFragment {
    private ViewPager viewPager;
    private View viewLine1, viewLine2;

    public static LiveRankAnchorFragment newInstance() {

        Bundle args = new Bundle();

        LiveRankAnchorFragment fragment = new LiveRankAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_rank;
    }

    @Override
    protected void initView() {
        SlidingTabLayout tabLayout = findView(R.id.tabLayout);
        viewLine1 = findViewById(R.id.view_line_1);
        viewLine2 = findViewById(R.id.view_line_2);
        viewPager = findView(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        titles.add("周榜");
        titles.add("月榜");
        titles.add("总榜");

        // Board types 2, 3 and 0 must stay in the same order as the titles above, since the tab
        // bar pairs them by position.
        fragments.add(LiveRankAnchorDataFragment.newInstance(2));
        fragments.add(LiveRankAnchorDataFragment.newInstance(3));
        fragments.add(LiveRankAnchorDataFragment.newInstance(0));

        viewPager.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setSnapOnTabClick(false);

    }

    @Override
    protected void bindEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the total tab and position 0 the weekly tab; on the monthly tab
                // both lines are hidden. Until the first page change, the lines keep the
                // visibility set by the layout.
                boolean set1 = position == 2;
                boolean set2 = position == 0;
                viewLine1.setVisibility(set1 ? View.VISIBLE : View.GONE);
                viewLine2.setVisibility(set2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
    }

}
