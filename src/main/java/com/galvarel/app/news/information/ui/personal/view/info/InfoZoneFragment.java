/*
 * Builds a personal space page: a sliding tab strip over a ViewPager of child list fragments, all
 * driven by a PersonalInfo passed in the arguments. initVM reads that info, then initView builds
 * the tab titles and child fragments. The profile's owner, when logged in, gets five tabs; anyone
 * else gets three. The adapter and tabs are only wired when the two lists match in size. Child
 * fragments receive this fragment's hashCode, and bindEvent listens on an event key ending in the
 * same hashCode to rewrite a tab's "(n)" count. Visibility hints are forwarded to the current
 * page.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 个人中心空间首页
 */
public class InfoZoneFragment extends BaseFragment {

    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;

    private PersonalInfo personalInfo;
    private CommonFragmentStateAdapter fragmentAdapter;
    private List<String> titles;
    /**
     * Stores the info as a Serializable argument under "personalInfo", the same key initVM reads
     * back.
     */
    public static InfoZoneFragment newInstance(PersonalInfo personalInfo) {
        InfoZoneFragment fragment = new InfoZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            bundle = new Bundle();
        }
        // A missing bundle or entry falls back to an empty PersonalInfo, so the getters used by
        // the tab builders are called on a non-null object.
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
        return R.layout.fragment_user_space_layout;
    }

    @Override
    protected void initView() {
        xTabLayout = (SlidingTabLayout) findView(R.id.xTab);
        viewPager = (ViewPager) findView(R.id.viewPager);
        xTabLayout.setSnapOnTabClick(true);

        if (null == personalInfo) {
            showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
            return;
        }

        titles = getTabTitles();
        List<Fragment> fragments = getTabFragments();
        // Binds only when both lists are non-empty and equal in length; otherwise the pager and
        // tabs stay unbound and fragmentAdapter stays null.
        if (isNotEmpty(titles) && isNotEmpty(fragments) && titles.size() == fragments.size()) {
            xTabLayout.setGradientIndicatorDrawable(R.drawable.common_indicator_gradient_1);
            fragmentAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentAdapter);
            // The offscreen limit equals the page count, so all pages (five for the owner's own
            // profile) are kept alive and never torn down while swiping.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
            xTabLayout.setViewPager(viewPager, titles);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can arrive before initView has built the pager, or when binding was
        // skipped, hence the null guard.
        if (null != fragmentAdapter && null != viewPager) {
            int index = viewPager.getCurrentItem();
            int count = fragmentAdapter.getCount();
            // Forwards only for a valid page index, e.g. index 2 with count 3.
            if (count > index && index > -1) {
                Fragment fragment = fragmentAdapter.getItem(index);
                if (null != fragment) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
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
        // The hashCode suffix scopes the channel to this instance, matching the value handed to
        // each child fragment.
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + hashCode(), Count.class)
                .observe(this, new Observer<Count>() {
                    @Override
                    public void onChanged(Count count) {
                        // The catch absorbs a null titles list (initView not run or returned
                        // early) or a type outside the title range.
                        try {
                            if (null != count) {
                                // count.getType() is used as the tab index, matching the trailing
                                // index arguments 0 to 4 given in getTabFragments.
                                String title = titles.get(count.getType());
                                // When the title already carries a count, the index of its first
                                // "(" is handed to SubStringUtil before the new "(n)" is appended.
                                if (title.contains("(")) {
                                    int index = title.indexOf("(");
                                    title = SubStringUtil.subString(title, index);
                                    title += "(" + count.getCount() + ")";
                                } else {
                                    title += "(" + count.getCount() + ")";
                                }
                                titles.set(count.getType(), title);
                            }
                            // The tab strip is refreshed even when count is null.
                            xTabLayout.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    protected List<String> getTabTitles() {
        // Only the owner also gets the favorites and footprint tabs; title order must match
        // getTabFragments position by position.
        if (isSelf(personalInfo.getId())) {
            return add("发表(" + personalInfo.getArticleCount() + ")", "评论(" + personalInfo.getNewsCommentCount() + ")",
                    "视频(" + personalInfo.getVideoCount() + ")", "收藏(" + personalInfo.getNewsFavoriteCount() + ")",
                    "足迹(" + personalInfo.getNewsFootprintCount() + ")");
        }
        return add("发表(" + personalInfo.getArticleCount() + ")", "评论(" + personalInfo.getNewsCommentCount() + ")",
                "视频(" + personalInfo.getVideoCount() + ")");
    }

    protected List<Fragment> getTabFragments() {
        if (isSelf(personalInfo.getId())) {
            // The last-but-one int of each factory call is the tab index that count events use to
            // address this tab.
            return add(
                InfoZonePublishFragment.newInstance(personalInfo.getId(),
                        -1, 0, hashCode()),
                InfoZoneCommentFragment.newInstance(personalInfo.getId(),
                        personalInfo.getNickname(), personalInfo.getHeadImgUrl(), 1, hashCode()),
                InfoZonePublishFragment.newInstance(personalInfo.getId(),
                        100, 2, hashCode()),
                InfoZoneCollectionFragment.newInstance(personalInfo.getId(),
                        false, 3, hashCode()),
                InfoZoneFootprintFragment.newInstance(personalInfo.getId(),
                        4, hashCode()));
        }
        return add(
            InfoZonePublishFragment.newInstance(personalInfo.getId(),
                    -1, 0, hashCode()),
            InfoZoneCommentFragment.newInstance(personalInfo.getId(),
                    personalInfo.getNickname(), personalInfo.getHeadImgUrl(), 1, hashCode()),
            InfoZonePublishFragment.newInstance(personalInfo.getId(),
                    100, 2, hashCode()));
    }

    /**
     * Returns false for an empty id or a zero uid; otherwise compares as text, e.g. uid 42 matches
     * "42".
     */
    private boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        final long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }

    /**
     * Arrays.asList gives a fixed-size list, so titles.set in onChanged works but add or remove
     * would throw.
     */
    private <T> List<T> add(T...t) {
        return Arrays.asList(t);
    }
    protected boolean isNotEmpty(List<?> list) {
        return null != list && !list.isEmpty();
    }
}
