/*
 * Shows one user's material space as swipeable tabs. newInstance stores a PersonalInfo in the
 * arguments and initVM reads it back. initView then asks getTabTitles and getTabFragments for two
 * parallel lists and binds them to a ViewPager and a SlidingTabLayout through
 * CommonFragmentStateAdapter. The publish tab appears only when getIsProphecyAuthor returns 1 and
 * the buy tab only when the profile id matches the logged-in uid; the subscribe tab always
 * appears. Titles and pages are paired by index, so both builders must test the same conditions in
 * the same order.
 */
package com.galvarel.app.news.material.view.ui.fragemnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.view.ui.home.MaterialConsumeFragment;
import com.galvarel.app.news.material.view.ui.home.MaterialSubscribeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 智库中心--智库宣传间
 *
 */
public class MaterialZoneFragment extends BaseFragment {

    //ui
    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;

    //data
    private PersonalInfo personalInfo;

    public static MaterialZoneFragment newInstance(PersonalInfo personalInfo) {
        MaterialZoneFragment fragment = new MaterialZoneFragment();
        Bundle bundle = new Bundle();
        // The key "personalInfo" must match the one initVM reads back.
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        Bundle bundle = getArguments();
        // A missing bundle or profile falls back to an empty PersonalInfo, so the tab builders can
        // call its getters without null checks.
        if (null == bundle) {
            bundle = new Bundle();
        }
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        if (null == personalInfo) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_user_space_layout;
    }

    @Override
    protected void initView() {
        xTabLayout = (SlidingTabLayout) findView(R.id.xTab);
        viewPager = (ViewPager) findView(R.id.viewPager);
        if (null == personalInfo) {
            showPageEmpty(getString(R.string.info_place_holder_no_data));
            return;
        }
        List<String> titles = getTabTitles();
        List<Fragment> fragments = getTabFragments();
        // The pager is filled only when both lists are non-empty and the same size. Example: an
        // author opening their own page gets three titles and three pages, while a visitor to a
        // non-author's page gets one of each.
        if (isNotEmpty(titles) && isNotEmpty(fragments)
                && titles.size() == fragments.size()) {
            xTabLayout.setSnapOnTabClick(true);
            CommonFragmentStateAdapter fragmentAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
            viewPager.setCurrentItem(0);
            // This later call, with the adapter's count, overrides the limit set two lines above,
            // so every tab page stays in memory.
            viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
            xTabLayout.setViewPager(viewPager, titles);
            xTabLayout.setGradientIndicatorDrawable(R.drawable.common_indicator_gradient_1);

        }
    }

    /**
     * 获取分类标题 Tab
     */
    protected List<String> getTabTitles() {
        List<String> list = new ArrayList<>();
        // The order of these checks must mirror getTabFragments so that each title lines up with
        // its page.
        if (1 == personalInfo.getIsProphecyAuthor()) {
            list.add(getString(R.string.mtl_publish));
        }
        list.add(getString(R.string.mtl_subscribe));
        if (isSelf(personalInfo.getId())) {
            list.add(getString(R.string.mtl_buy));
        }
        return list;
    }

    /**
     * 获取列表
     */
    protected List<Fragment> getTabFragments() {
        // The subscribe and buy pages share one MaterialParams holding only the profile id, while
        // the publish page receives the whole PersonalInfo.
        MaterialParams params = new MaterialParams();
        params.setUserId(personalInfo.getId());
        List<Fragment> fragments = new ArrayList<>();
        if (1 == personalInfo.getIsProphecyAuthor()) {
            fragments.add(MaterialPublishFragment.newInstance(personalInfo));
        }
        fragments.add(MaterialSubscribeFragment.newInstance(params));
        if (isSelf(personalInfo.getId())) {
            fragments.add(MaterialConsumeFragment.newInstance(params));
        }
        return fragments;
    }

    private boolean isSelf(String userId) {
        // An empty id or a uid of 0 never counts as self. Otherwise ids are compared as text: uid
        // 42 matches "42" but not "042".
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    protected boolean isNotEmpty(List<?> list) {
        // A null list and an empty list are both treated as empty.
        return list != null && !list.isEmpty();
    }
}
