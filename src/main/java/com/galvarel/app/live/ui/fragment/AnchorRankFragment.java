/*
 * Shows two ranking pages for one anchor, a day list (type 0) and a week list (type 1), as
 * AnchorRankDayWeekFragment children inside a ViewPager, with a Selector acting as the tab bar.
 * initVM reads the LiveRoomParams argument, initView builds both children from its anchor id, and
 * bindEvent keys its event-bus subscription on its live UUID, so initVM has to run before the
 * other two. Page swipes and selector taps are kept in step, and each page switch reloads the
 * child that became visible. A tab-change event for this room reloads both children when the
 * ranking tab is shown.
 */
package com.galvarel.app.live.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.AnchorRankVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFragment extends BaseRefreshFragment {

    /**
     * Child pages in page order, index 0 for type 0 and index 1 for type 1; the adapter holds this
     * same list, so its page count follows the list's size.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Selector selectorView;
    private ViewPager viewPager;
    private AnchorRankVM mPresenter;
    private LiveRoomParams params;

    /**
     * Stores the params under the "params" key, which is the key initVM reads back through
     * ParamsUtil.
     */
    public static AnchorRankFragment newInstance(LiveRoomParams params) {
        AnchorRankFragment fragment = new AnchorRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processClick(View clickView) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorRankVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // Falls back to empty params when the argument is missing or unreadable, so initView and
        // bindEvent can call getAnchorId and getLiveUUID without a null check.
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_rank;
    }

    @Override
    protected void initView() {
        // This runs before the children are added, so on this call the list is empty and loadData
        // does nothing.
        getLocalData();

        viewPager = findView(R.id.vp_anchor_rank);
        selectorView = findView(R.id.selector_view);

        selectorView.setItems(new String[]{"日榜", "周榜"});


        fragments.add(AnchorRankDayWeekFragment.newInstance(params.getAnchorId(), 0));
        fragments.add(AnchorRankDayWeekFragment.newInstance(params.getAnchorId(), 1));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the child count (2), so both pages stay attached and loadData can reach
        // either one while the other is on screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        // Marks the first selector item so it matches the pager's starting page.
        selectorView.setSelectItemNoAction(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Copies the pager position into the selector; selector taps go the other way
                // through setCurrentItem, which lands back here and reloads that page.
                selectorView.setSelectItemNoAction(position);
                try {
                    Fragment fragment = fragments.get(position);
                    if (fragment != null && fragment instanceof AnchorRankDayWeekFragment) {
                        // The type set here equals the page index, matching the order in which the
                        // children were created.
                        if (position == 0) {
                            ((AnchorRankDayWeekFragment) fragment).setType(0);
                            ((AnchorRankDayWeekFragment) fragment).loadData(true);
                        } else {
                            ((AnchorRankDayWeekFragment) fragment).setType(1);
                            ((AnchorRankDayWeekFragment) fragment).loadData(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        selectorView.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        VibratorManager.INSTANCE.addVibratorView(selectorView);
    }

    @Override
    protected void bindEvent() {
        // The key ends with this room's UUID, so the subscription receives tab changes only for
        // this live room.
        LiveEventBus
                .get("KEY_LIVE_TAB_CHANGE_EVENT" + params.getLiveUUID(), String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String tab) {
                        // Only one tab label triggers a reload of both child pages.
                        if ("排行榜".equals(tab)) {
                            loadData();
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        // Reloads both children through getLocalData; if they have not been created yet, the list
        // is empty and nothing happens.
        getLocalData();
    }

    private void getLocalData() {
        loadData();
    }

    /**
     * Resets page 0 to type 0 and page 1 to type 1 and reloads both; any exception, such as a
     * failed cast, is printed and ignored.
     */
    private void loadData() {
        try {
            if (fragments != null && !fragments.isEmpty()) {
                AnchorRankDayWeekFragment fragment = (AnchorRankDayWeekFragment) fragments.get(0);
                fragment.setType(0);
                fragment.loadData(true);

                AnchorRankDayWeekFragment fragment1 = (AnchorRankDayWeekFragment) fragments.get(1);
                fragment1.setType(1);
                fragment1.loadData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves pages straight from the list passed in, so pages and count come from the fragment's
     * own list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


}
