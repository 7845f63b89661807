/*
 * Hosts three LiveRankFansDataFragment pages in a ViewPager tied to a SlidingTabLayout, one each
 * for load types 2, 3 and 0 in tab order. Data loading is lazy, and each page change toggles two
 * divider views.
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

public class LiveRankFansFragment extends BaseFragment {

    private ViewPager viewPager;
    private View viewLine1, viewLine2;

    public static LiveRankFansFragment newInstance() {
        Bundle args = new Bundle();
        LiveRankFansFragment fragment = new LiveRankFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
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
        // Fragment order must match the titles: load type 2 counts down to next Monday, 3 to the
        // next month and 0 shows no refresh header.
        fragments.add(LiveRankFansDataFragment.newInstance(2));
        fragments.add(LiveRankFansDataFragment.newInstance(3));
        fragments.add(LiveRankFansDataFragment.newInstance(0));

        // The child fragment manager makes the pages children of this fragment.
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setSnapOnTabClick(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // viewLine1 shows only on the third page and viewLine2 only on the first; the
                // middle page hides both. ViewPager does not call onPageSelected for the first
                // page shown, so the starting state comes from the layout.
                boolean showViewLine1 = position == 2;
                boolean showViewLine2 = position == 0;
                viewLine1.setVisibility(showViewLine1 ? View.VISIBLE : View.GONE);
                viewLine2.setVisibility(showViewLine2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }
}
