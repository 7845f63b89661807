/*
 * Shows a user's community activity as four tabs: posts, replies, favorites and footprints. Each
 * tab title carries a count taken from PersonalInfo, e.g. 发帖(3). getIntentData reads the profile,
 * and initView builds the titles and the pages, giving each page the numeric user id as text, its
 * index and this fragment's hashCode. bindEvent listens on a channel named with that same hashCode
 * and rewrites one tab's count when a Count arrives, while setUserVisibleHint passes visibility on
 * to the page currently shown.
 */
package com.galvarel.app.news.information.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.community.view.CommunityNewActivity;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;

public class CommunityZoneFragment extends BaseRefreshFragment {

    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;

    private List<String> titles;
    private CommonFragmentStateAdapter fragmentAdapter;
    private PersonalInfo personalInfo;

    public static CommunityZoneFragment newInstance(PersonalInfo personalInfo) {
        CommunityZoneFragment fragment = new CommunityZoneFragment();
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
        // A missing Bundle reads as null, and a null profile is then replaced by an empty
        // PersonalInfo so the title and id getters can run safely later.
        personalInfo = (PersonalInfo) arguments.getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_community_layout;
    }

    @Override
    protected void initView() {
        xTabLayout = (SlidingTabLayout) findView(R.id.xTab);
        viewPager = (ViewPager) findView(R.id.viewPager);
        // Snap-on-click is set before initTabView links the layout to the pager.
        xTabLayout.setSnapOnTabClick(true);
        initTabView();
    }

    private void initTabView() {
        titles = getTabTitles();
        List<Fragment> tabFragments = getTabFragments();
        // When the four titles and four pages don't line up, no adapter is created, and
        // setUserVisibleHint then forwards nothing.
        if (isNotEmpty(titles) && isNotEmpty(tabFragments) && titles.size() == tabFragments.size()) {
            fragmentAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), tabFragments);
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(tabFragments.size());
            viewPager.setCurrentItem(0);
            // This second call replaces the limit set just above, so the effective limit is the
            // adapter's count.
            viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
            xTabLayout.setViewPager(viewPager, titles);
            xTabLayout.setGradientIndicatorDrawable(R.drawable.common_indicator_gradient_1);
        }
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // The channel name ends with this instance's hashCode, the same value every tab receives
        // through setParentHashCode, so two open zones don't share counts.
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + hashCode(), Count.class).observe(this, new Observer<Count>() {
            @Override
            public void onChanged(Count count) {
                try {
                    if (count != null) {
                        // count.getType() is used as a tab index: 0 posts, 1 replies, 2 favorites,
                        // 3 footprints, following getTabFragments' order.
                        String title = titles.get(count.getType());
                        if (title.contains("(")) {
                            // For 发帖(3), index is 2, the position of the first "(". The text is
                            // handed to SubStringUtil.subString with that index, and then the new
                            // count is appended in parentheses.
                            int index = title.indexOf("(");
                            title = SubStringUtil.subString(title, index);
                            title = title + "(" + count.getCount() + ")";
                        } else {
                            title = title + "(" + count.getCount() + ")";
                        }
                        // set is allowed because titles comes from Arrays.asList, which supports
                        // replacing elements but not adding them.
                        titles.set(count.getType(), title);
                    }
                    // Runs even when count is null, so the tab strip is redrawn with unchanged
                    // titles.
                    xTabLayout.setTitles(titles);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * @describe:设置是否显示在前台
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the hint down only once the pager and adapter exist, so before initTabView
        // succeeds, only this fragment's own hint changes.
        if (fragmentAdapter != null && viewPager != null) {
            int currentTab = viewPager.getCurrentItem();
            int count = fragmentAdapter.getCount();
            // Guards the index, e.g. currentTab 2 with count 4 passes, while currentTab 4 would be
            // skipped.
            if (count > currentTab && currentTab > -1) {
                Fragment fragment = fragmentAdapter.getItem(currentTab);
                if (fragment != null) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }

    /*** 获取用户社区tab文案*/
    protected List<String> getTabTitles() {
        // Each count is appended in parentheses, e.g. a postCount of 3 gives 发帖(3). This bracketed
        // suffix is the part bindEvent later replaces.
        return add("发帖(" + personalInfo.getPostCount() + ")",
                "回帖(" + personalInfo.getCommentCount() + ")",
                "收藏(" + personalInfo.getFavoriteCount() + ")",
                "足迹(" + personalInfo.getFootprintCount() + ")");
    }


    private List<Fragment> getTabFragments() {
        // getUserId() + "" turns the id into text, e.g. 42 becomes "42", and every failure case
        // becomes "-1".
        return add(
                //发帖
                PersonalPostReleaseFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(0).setParentHashCode(this.hashCode())),
                //回帖
                PersonalPostReplyFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(1).setParentHashCode(this.hashCode())),
                //收藏
                PersonalPostCollectionFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(2).setParentHashCode(this.hashCode())),
                //足迹
                PersonalPostHistoryFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(3).setParentHashCode(this.hashCode()))
        );
    }

    private boolean isSelf() {
        if (personalInfo != null) {
            String id = personalInfo.getId();
            String uidStr = String.valueOf(LoginManager.getUid());
            return uidStr.equals(id);
        } else {
            return false;
        }
    }


    /**
     * 判断用户状态
     */

    private void judgeUserState() {
        new CommunityHttpApi().judgeUserFreeze(new LifecycleCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!aBoolean) {
                    CommunityNewActivity.start(CommunityZoneFragment.this.getContext());
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_user_freeze));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Returns -1 for a missing profile, an empty id, or an id Integer.valueOf can't parse, such as
     * "abc" or a number outside int range. A leading-zero id such as "007" becomes 7.
     */
    private int getUserId() {
        if (personalInfo == null) {
            return -1;
        }
        if (TextUtils.isEmpty(personalInfo.getId())) {
            return -1;
        }
        try {
            return Integer.valueOf(personalInfo.getId());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void toLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    private boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private <T> List<T> add(T... t) {
        // Arrays.asList wraps the arguments in a fixed-size list backed by the argument array, so
        // the list supports set but not add or remove.
        return Arrays.asList(t);
    }
}
