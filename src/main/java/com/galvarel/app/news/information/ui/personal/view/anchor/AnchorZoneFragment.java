/*
 * Builds an anchor's space as three swipeable tabs in a ViewPager linked to a SlidingTabLayout:
 * latest posts, live reservations and replays. newInstance packs the arguments, and getIntentData
 * reads them back. initView then builds the titles and the child pages, and each page gets the
 * anchor id, the profile id, its tab index and this fragment's hashCode. Two LiveEventBus
 * observers, bound in bindEvent, add one to a counter on the shared PersonalInfo and reset the tab
 * titles. They do this only when the logged-in user owns the profile and the adapter exists.
 */
package com.galvarel.app.news.information.ui.personal.view.anchor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;

/**
 * @describe 主播空间
 */
public class AnchorZoneFragment extends BaseRefreshFragment {

    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;

    private List<String> titles;
    private CommonFragmentStateAdapter fragmentAdapter;
    private PersonalInfo personalInfo;
    /**
     * May be null when the arguments hold no anchorId; it is passed as-is into every tab's params.
     */
    private String anchorId;

    /**
     * Stores the profile as a Serializable and the anchor id as a String under the same keys
     * getIntentData reads, so the key strings must match on both sides.
     */
    public static AnchorZoneFragment newInstance(PersonalInfo personalInfo, String anchorId) {
        AnchorZoneFragment fragment = new AnchorZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        bundle.putString("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle arguments = getArguments();
        // A missing Bundle becomes an empty one so both reads return null instead of throwing. A
        // missing profile then becomes an empty PersonalInfo, so later getters such as getId can
        // be called without a null check.
        if (arguments == null) {
            arguments = new Bundle();
        }
        personalInfo = (PersonalInfo) arguments.getSerializable("personalInfo");
        anchorId = arguments.getString("anchorId");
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
        return R.layout.fragment_user_community_layout;
    }

    @Override
    protected void initView() {
        xTabLayout = (SlidingTabLayout) findView(R.id.xTab);
        viewPager = (ViewPager) findView(R.id.viewPager);
        initTabView();
    }

    private void initTabView() {
        titles = getTabTitles();
        List<Fragment> tabFragments = getTabFragments();
        // The adapter is set up only when both lists are non-empty and equally long. Otherwise the
        // pager has no adapter and fragmentAdapter stays null, which also makes both event
        // observers skip their refresh.
        if (isNotEmpty(titles) && isNotEmpty(tabFragments) && titles.size() == tabFragments.size()) {
            fragmentAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), tabFragments);
            viewPager.setAdapter(fragmentAdapter);
            // The limit is the page count minus one: with three tabs it is 2, so every other page
            // stays alive while any tab is shown.
            viewPager.setOffscreenPageLimit(tabFragments.size() - 1);
            viewPager.setCurrentItem(0);
            xTabLayout.setSnapOnTabClick(true);
            xTabLayout.setViewPager(viewPager, titles);
            xTabLayout.setGradientIndicatorDrawable(R.drawable.common_indicator_gradient_1);
        }
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void bindEvent() {
        //主播回帖数量刷新
        eventIfIsMySelfRefreshDynamicCount();
        //点赞以及回帖刷新
        eventIfIsMySelfRefreshReplayCount();
    }

    private void eventIfIsMySelfRefreshReplayCount() {
        // Observing with this fragment as lifecycle owner delivers events only while it is active
        // and drops the observer when it is destroyed. Each non-null post adds one to the
        // profile's comment count before the titles are rebuilt.
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost topic) {
                if (null == topic) {
                    return;
                }
                // fragmentAdapter is null when initTabView's size check failed, and in that case
                // nothing is refreshed.
                if (isSelf() && fragmentAdapter != null) {
                    titles = getRefreshTabTitlesReturnTieNum();
                    if (xTabLayout != null && viewPager != null) {
                        // Re-linking the tab layout to the pager with a fresh title array redraws
                        // the tab strip, and notifyDataSetChanged then makes the pager re-query
                        // its pages.
                        xTabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
                    }
                    fragmentAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 主播中心发动态，刷新title
     */
    private void eventIfIsMySelfRefreshDynamicCount() {
        // Follows the same steps as the like and reply observer, but each non-null event adds one
        // to the post count instead of the comment count.
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class).observe(this, (Observer<CommunityPost>) topic -> {
            if (null == topic) {
                return;
            }
            if (isSelf() && fragmentAdapter != null) {
                titles = getRefreshTabTitles();
                if (xTabLayout != null && viewPager != null) {
                    xTabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
                }
                fragmentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * As a side effect it raises postCount on the shared PersonalInfo by one, e.g. 4 becomes 5. It
     * then returns the three titles, which are built from string resources only.
     */
    private List<String> getRefreshTabTitles() {
        if (this.personalInfo == null) {
            return add(isSelf() ? getString(R.string.info_my_newest_info) : getString(R.string.info_anchor_newest_info),
                    getString(R.string.info_live_fore_show),
                    getString(R.string.info_play_live_again));
        } else {
            int dynamicNum = personalInfo.getPostCount();
            personalInfo.setPostCount(dynamicNum + 1);
            return add(isSelf() ? getString(R.string.info_my_newest_info) : getString(R.string.info_anchor_newest_info),
                    getString(R.string.info_live_fore_show),
                    getString(R.string.info_play_live_again));
        }
    }


    /**
     * Works like getRefreshTabTitles but raises commentCount instead, e.g. 0 becomes 1, adding
     * exactly one per call.
     */
    private List<String> getRefreshTabTitlesReturnTieNum() {
        if (this.personalInfo == null) {
            return add(isSelf() ? getString(R.string.info_my_newest_info) : getString(R.string.info_anchor_newest_info),
                    getString(R.string.info_live_fore_show),
                    getString(R.string.info_play_live_again));
        } else {
            int tieNum = personalInfo.getCommentCount();
            personalInfo.setCommentCount(tieNum + 1);
            return add(isSelf() ? getString(R.string.info_my_newest_info) : getString(R.string.info_anchor_newest_info),
                    getString(R.string.info_live_fore_show),
                    getString(R.string.info_play_live_again));
        }
    }


    /*** 获取主播用户 发布者动态的tab文案*/
    protected List<String> getTabTitles() {
        // Both branches return the same three titles. Only the first one depends on isSelf, which
        // picks the "my" wording for the owner and the "anchor" wording for anyone else.
        if (personalInfo == null) {
            return add(isSelf() ? getString(R.string.info_my_newest_info) : getString(R.string.info_anchor_newest_info),
                    getString(R.string.info_live_fore_show),
                    getString(R.string.info_play_live_again));
        }
        return add(isSelf() ? getString(R.string.info_my_newest_info) : getString(R.string.info_anchor_newest_info),
                getString(R.string.info_live_fore_show),
                getString(R.string.info_play_live_again));
    }


    /**
     * Creates the pages in tab order, so indexes 0, 1 and 2 match the positions of the titles from
     * getTabTitles. All three params objects share this fragment's hashCode as the parent hash.
     */
    private List<Fragment> getTabFragments() {
        // Calls personalInfo.getId directly, which relies on getIntentData having replaced a null
        // profile.
        AnchorZoneParams zoneParams0 = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(personalInfo.getId()).setIndex(0).setParentHashCode(this.hashCode());
        AnchorZoneParams zoneParams1 = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setFrom("zone").setUserId(personalInfo.getId()).setIndex(1).setParentHashCode(this.hashCode());
        AnchorZoneParams zoneParams2 = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(personalInfo.getId()).setIndex(2).setParentHashCode(this.hashCode());
        // The middle page is resolved through the router path with its params under the key
        // "params", and the navigation result is cast to Fragment. Only its params carry from set
        // to "zone".
        return add(
                //最新动态
                AnchorDynamicFragment.newInstance(zoneParams0),
                //预约直播
                (Fragment) ARouter.getInstance().build("/LIVE/AnchorReservationRcvFragment").withSerializable("params", zoneParams1).navigation(),
                //正在回放
                AnchorRecordFragment.newInstance(zoneParams2)
        );
    }

    /**
     * Converts the logged-in uid to text and compares it with the profile id. A null profile id
     * gives false, since String.equals(null) is false.
     */
    private boolean isSelf() {
        if (personalInfo != null) {
            String id = personalInfo.getId();
            String uidStr = String.valueOf(LoginManager.getUid());
            return uidStr.equals(id);
        } else {
            return false;
        }
    }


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

    private boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @SafeVarargs
    private final <T> List<T> add(T... t) {
        // Arrays.asList returns a fixed-size list backed by the argument array: reading and set
        // work, but add or remove throw UnsupportedOperationException.
        return Arrays.asList(t);
    }
}
