/*
 * Hosts a user's micro video zone: a ViewPager with one MicroVideoReleaseFragment page per list
 * type, under a SlidingTabLayout whose titles carry counts. When the logged-in uid matches the
 * profile id, the works, likes and favorites pages are shown. Any other viewer sees only works and
 * likes. Titles and pages come from parallel lists built on the same isSelf check, so index i of
 * each belongs together. Each child posts a Count on the event bus after refreshing, and bindEvent
 * writes that number into the matching title.
 */
package com.galvarel.app.news.micro_video.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;

/**
 * <p>描述： 个人短视频区域
 */
public class MicroVideoZoneFragment extends BaseRefreshFragment {
    private PersonalInfo personalInfo;
    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    /**
     * The type values 1, 2 and 3 are passed to the child pages and map to title indices 0, 1 and 2
     * in the count observer.
     */
    public final static int TYPE_ZUO_PING = 1;//作品
    public final static int TYPE_XI_HUAN = 2;//喜欢
    public final static int TYPE_SHOU_CANG = 3;//收藏
    /**
     * Base names used to rebuild a title with its count, e.g. "作品" + "(" + 7 + ")".
     */
    public final static String TAB_NAME_ZUO_PING = "作品";
    public final static String TAB_NAME__XI_HUAN = "喜欢";
    public final static String TAB_NAME__SHOU_CANG = "收藏";

    public static MicroVideoZoneFragment newInstance(PersonalInfo personalInfo) {
        MicroVideoZoneFragment fragment = new MicroVideoZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        personalInfo = (PersonalInfo) arguments.getSerializable("personalInfo");
        // A blank PersonalInfo has a null id, so isSelf() is false and only two tabs are built.
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_micro_video_zone_layout;
    }

    @Override
    protected void initView() {
        xTabLayout = findView(R.id.xTab);
        viewPager = findView(R.id.viewPager);
        xTabLayout.setSnapOnTabClick(true);
        initTabView();
    }

    private void initTabView() {
        titles = getTabTitles();
        List<Fragment> fragments = getTabFragments();
        // The pager gets an adapter only when both lists are non-empty and equal in size.
        // Otherwise the pager and the tabs stay empty.
        if (isNotEmpty(titles) && isNotEmpty(fragments) && titles.size() == fragments.size()) {
            CommonFragmentStateAdapter fragmentStateAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentStateAdapter);
            // A limit equal to the page count keeps every page within the retained range, so no
            // child is torn down while switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(fragmentStateAdapter.getCount());
            xTabLayout.setViewPager(viewPager, titles);
            xTabLayout.setGradientIndicatorDrawable(R.drawable.common_indicator_gradient_1);
        }
    }

    @Override
    protected void bindEvent() {
        // Example: Count(5, 2) rewrites titles[1] to "喜欢(5)". A type-3 count arriving while there
        // are only two titles throws IndexOutOfBoundsException, which the catch swallows.
        LiveEventBus.get("KEY_EVENT_MICRO_VIDEO_ZONE_COUNT_", Count.class).observe(this, new Observer<Count>() {
            @Override
            public void onChanged(Count count) {
                try {
                    if (count != null) {
                        if (count.getType() == TYPE_ZUO_PING) {
                            titles.set(0, TAB_NAME_ZUO_PING + "(" + count.getCount() + ")");
                        } else if (count.getType() == TYPE_XI_HUAN) {
                            titles.set(1, TAB_NAME__XI_HUAN + "(" + count.getCount() + ")");
                        } else if (count.getType() == TYPE_SHOU_CANG) {
                            titles.set(2, TAB_NAME__SHOU_CANG + "(" + count.getCount() + ")");
                        }
                    }
                    // Tab titles are reapplied even when the count is null or its type matches no
                    // tab.
                    xTabLayout.setTitles(titles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 获取tab标题
     */
    protected List<String> getTabTitles() {
        // Returns two titles when there is no profile; this matches getTabFragments, where
        // isSelf() is false for a null profile.
        if (personalInfo == null) {
            return add("作品(0)", "喜欢(0)");
        }

        if (isSelf()) {
            return add("作品(0)", "喜欢(0)", "收藏(0)");
        } else {
            return add("作品(0)", "喜欢(0)");
        }
    }

    /**
     * 获取tab对应的fragment
     */
    private List<Fragment> getTabFragments() {
        // The order must match getTabTitles so each page sits under its own title.
        if (isSelf()) {
            return add(MicroVideoReleaseFragment.newInstance(personalInfo, TYPE_ZUO_PING), MicroVideoReleaseFragment.newInstance(personalInfo, TYPE_XI_HUAN), MicroVideoReleaseFragment.newInstance(personalInfo, TYPE_SHOU_CANG));
        } else {
            return add(MicroVideoReleaseFragment.newInstance(personalInfo, TYPE_ZUO_PING), MicroVideoReleaseFragment.newInstance(personalInfo, TYPE_XI_HUAN));
        }
    }

    /**
     * 是否己方
     */
    private boolean isSelf() {
        if (personalInfo != null) {
            String id = personalInfo.getId();
            return String.valueOf(LoginManager.getUid()).equals(id);
        } else {
            return false;
        }
    }

    private boolean isNotEmpty(List<?> list) {
        return !(list == null || list.isEmpty());
    }

    @SafeVarargs
    private final <T> List<T> add(T... t) {
        return Arrays.asList(t);
    }
}
