/*
 * Hosts the community tabs, a SlidingTabLayout bound to a ViewPager whose pages are the hot and
 * follow fragments, each added only when IndexCommunityConfig enables it. initView finds the views
 * and builds the pages, and bindEvent then wires the collect button, so rlCollect must already be
 * found when bindEvent runs. Each page selection calls the chosen fragment's initData.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;

import java.util.ArrayList;

public class CommunityHomeFragment extends BaseRefreshFragment {

    private ViewPager viewPager;
    private SlidingTabLayout xTabLayout;
    private CommonFragmentStateAdapter adapter;

    /**
     * Filled in pairs with titles, so index i in both lists describes the same tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    private RelativeLayout rlCollect;

    public static CommunityHomeFragment newInstance() {
        return new CommunityHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_community;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public boolean enableLazyData() {
        // Returning true marks this fragment for lazy data loading, which is why initData can stay
        // empty.
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        initClickEvent();
    }

    @Override
    protected void processClick(View view) {

    }

    private void initViews() {
        xTabLayout = (SlidingTabLayout) findView(R.id.xtablayout_info);
        viewPager = (ViewPager) findView(R.id.viewPager_info);
        intTabAndFragment();
        // Must be assigned before bindEvent, because initClickEvent dereferences it.
        rlCollect = (RelativeLayout) findView(R.id.rl_right_collect);
    }

    /**
     * Hot is added before follow, which fixes the tab order; if both flags are off, the pager gets
     * no pages and no titles.
     */
    private void intTabAndFragment() {
        if (IndexCommunityConfig.isShowHot()) {//热门帖子
            titles.add("热门");
            fragments.add(CommunityHotFragmentNew.newInstance());
        }
        if (IndexCommunityConfig.isShowFollow()) {
            titles.add("关注");//关注帖子
            fragments.add(CommunityFollowFragment.newInstance());
        }
        adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so with two tabs the pager keeps the neighbouring page
        // alive instead of destroying it on switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        xTabLayout.setViewPager(viewPager, titles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the lookup so a position outside the fragment list is ignored.
                if (position < fragments.size()) {
                    Fragment fragment = fragments.get(position);
                    // initData is called on every selection, not only the first, so revisiting a
                    // tab reloads it.
                    if (fragment instanceof CommunityHotFragmentNew) {
                        CommunityHotFragmentNew hotFragment = (CommunityHotFragmentNew) fragment;
                        hotFragment.initData();
                    } else if (fragment instanceof CommunityFollowFragment) {
                        CommunityFollowFragment followFragment = (CommunityFollowFragment) fragment;
                        followFragment.initData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        VibratorManager.INSTANCE.addVibratorView(xTabLayout);
    }

    private void initClickEvent() {
        rlCollect.setOnClickListener(v -> {
            try {
                // The page argument is passed as given; any exception during navigation is printed
                // and swallowed so the click never crashes the screen.
                NavigateToDetailUtil.navigateToCollect(getContext(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
