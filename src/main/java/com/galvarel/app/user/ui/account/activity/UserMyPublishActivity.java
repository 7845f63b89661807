/*
 * Builds tabs for the logged-in user's own published content from that user's profile. initData
 * and the error page's retry button show a loading state and ask MyPublishVM for the detail of the
 * current uid. The observer set in bindEvent hides loading, then shows an error or an empty page,
 * or calls initFragmentByUserIdentity. That method creates pages through ARouter paths. Which
 * pages exist depends on the anchor, editor and prophecy-author fields, and every page is given
 * the user id. myPublishVM is set in initVM and must exist before bindEvent attaches the observer.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.activity.vm.MyPublishVM;

import java.util.ArrayList;

public class UserMyPublishActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private PlaceholderView mPlaceView;
    private RelativeLayout rl_tab_container;
    private SlidingTabLayout xTabLayout;
    private ViewPager viewpager;
    /**
     * Parallel to titles: entry i is the page shown under tab i, and both are filled by
     * initFragmentByUserIdentity.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private CommonFragmentStateAdapter adapter;
    private MyPublishVM myPublishVM;

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_publish;
    }

    /**
     * 获取标题栏对象
     */
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return mPlaceView;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        mPlaceView = findViewById(R.id.placeView);
        rl_tab_container = findViewById(R.id.rl_tab_container);
        xTabLayout = findViewById(R.id.xtablayout_info);
        viewpager = findViewById(R.id.viewpager);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    /**
     * Fills titles and fragments for the given profile, then attaches the adapter and tab strip.
     * Each title carries a count, so a postCount of 12 gives "帖子(12)".
     */
    private void initFragmentByUserIdentity(PersonalInfo infoData) {
        // The tab row is shown when any role field is set, but the extra pages below check for
        // exactly 1. Example: isAnchor false, isEditor 1 and isProphecyAuthor 0 give posts and 头条,
        // two tabs. With isEditor 2 instead, the row is shown with only the posts tab.
        if (infoData.isAnchor() || infoData.getIsEditor() != 0 || infoData.getIsProphecyAuthor() != 0) {
            rl_tab_container.setVisibility(View.VISIBLE);
            //帖子
            titles.add("帖子(" + infoData.getPostCount() + ")");
            // navigation() returns the page registered for the path, cast to Fragment. This page
            // takes its params through setArguments rather than a postcard extra.
            Fragment homeInfoFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment").navigation();
            Bundle bundle = new Bundle();
            // The user id goes in as a String, together with this activity's hashCode as the
            // parent.
            bundle.putSerializable("params", new ZoneParams().setUserId(infoData.getUserId() + "").setParentHashCode(UserMyPublishActivity.this.hashCode()));
            homeInfoFragment.setArguments(bundle);
            fragments.add(homeInfoFragment);

            if (infoData.isAnchor()) {
                //动态
                titles.add("动态(" + infoData.getDynamicCount() + ")");
                // The anchor page gets anchor id, user id, index 0 and the parent hash code in one
                // AnchorZoneParams, passed as the "params" extra.
                AnchorZoneParams params = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(infoData.getAnchorId())
                        .setUserId(infoData.getUserId() + "").setIndex(0).setParentHashCode(this.hashCode());
                Fragment liveDynamicFragment = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment")
                        .withSerializable("params", params).navigation();
                fragments.add(liveDynamicFragment);
            }
            if (infoData.getIsProphecyAuthor() == 1) {
                //有料
                titles.add("有料(" + infoData.getInformationCount() + ")");
                // A fresh PersonalInfo holding only the user id is passed, not the whole profile.
                PersonalInfo info = new PersonalInfo();
                info.setUserId(infoData.getUserId());
                Fragment material = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialPublishFragment").withSerializable("personalInfo", info).navigation();
                fragments.add(material);
            }

            if (infoData.getIsEditor() == 1) {
                //头条
                titles.add("头条(" + infoData.getArticleCount() + ")");
                // The headline page takes separate extras instead of a params object: the user id
                // as text, type -1, index 0 and the parent hash code.
                Fragment news = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZonePublishFragment")
                        .withString("personal_user_id", infoData.getUserId() + "").withInt("type", -1)
                        .withInt("index", 0)
                        .withInt("parentHashCode", UserMyPublishActivity.this.hashCode()).navigation();
                fragments.add(news);
            }
        } else {
            // Users with no role field set get a single posts page and no tab row.
            rl_tab_container.setVisibility(View.GONE);
            //帖子
            titles.add("帖子(" + infoData.getPostCount() + ")");
            Fragment homeInfoFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment").navigation();
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", new ZoneParams().setUserId(infoData.getUserId() + "").setParentHashCode(UserMyPublishActivity.this.hashCode()));
            homeInfoFragment.setArguments(bundle);
            fragments.add(homeInfoFragment);
        }
        // The adapter gets no titles; the labels come from setViewPager on the tab strip below.
        adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
        // Keeps all pages alive, at most four, so switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(fragments.size());
        xTabLayout.setViewPager(viewpager, titles);

        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void initVM() {
        // Must run before bindEvent, which observes this view model's userDetailInfo.
        myPublishVM = getViewModel(MyPublishVM.class);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            // back image or back text tapped
            if (action == 2 || action == 1) {
                finish();
            }
        });
        myPublishVM.userDetailInfo.observe(this, new Observer<LiveDataResult<PersonalInfo>>() {
            @Override
            public void onChanged(LiveDataResult<PersonalInfo> personalInfo) {
                // Loading is hidden on every result, before the code chooses between pages, the
                // empty state and the error page.
                hidePageLoading();
                if (personalInfo.isSuccessed()) {
                    if (personalInfo.getData() != null) {
                        PersonalInfo infoData = personalInfo.getData();
                        initFragmentByUserIdentity(infoData);
                    } else {
                        showPageEmpty();
                    }
                } else {
                    // Any failed result shows the error page, whose retry listener is set below.
                    showPageError("");
                }
            }
        });
        setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry repeats initData's request. With no logged-in user info nothing happens
                // and the error page stays.
                UserInfo mUserInfo = LoginManager.getUserInfo();
                if (mUserInfo != null) {
                    showPageLoading();
                    myPublishVM.getUserInfoDetail(mUserInfo.getUid());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no logged-in user info, no request is made and no loading state is shown.
        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo != null) {
            showPageLoading();
            myPublishVM.getUserInfoDetail(mUserInfo.getUid());
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
