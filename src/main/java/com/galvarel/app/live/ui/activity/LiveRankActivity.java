/*
 * Shows ranking lists as swipeable tabs: an anchor rank and a fans rank always, plus a web page
 * tab when the service setting's SSR URL is non-empty. Titles and fragments are added in pairs, so
 * the same index in each list belongs to one tab. The title bar is moved below the status bar, and
 * a light image swings endlessly. The tab and page listeners in bindEvent do nothing.
 */
package com.galvarel.app.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.H5WebFragment;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.skin.ServiceSettingManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.fragment.LiveRankAnchorFragment;
import com.galvarel.app.live.liveroom.fragment.LiveRankFansFragment;

import java.util.ArrayList;

/**
 * Description: 直播排行
 */
public class LiveRankActivity extends SystemBarActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewpager;

    /**
     * Kept parallel to fragments; the tab layout takes its labels from here by position.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RelativeLayout rlTopBgContainer;

    /**
     * A null activity is ignored, so nothing starts.
     */
    public static void goLiveRankActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, LiveRankActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_rank;
    }

    @Override
    protected void initView() {
        View rlTitle = findView(R.id.rlTitle);
        int marginTop = StatusBarUtils.getStatusBarHeight(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        // Top margin equals the status bar height, so the title row sits below it.
        layoutParams.topMargin = marginTop;
        rlTitle.setLayoutParams(layoutParams);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);

        tabLayout.setGradientIndicatorDrawable(R.drawable.bg_indicator_shape_white);

        titles.add("人气主播榜");
        titles.add("壕气达人榜");
        fragments.add(LiveRankAnchorFragment.newInstance());
        fragments.add(LiveRankFansFragment.newInstance());
        // The web tab exists only when the URL is non-empty; the same URL is read again for the
        // fragment.
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getSsrUrl())) {
            titles.add("世界杯大V主播榜");
            fragments.add(H5WebFragment.newInstance(ServiceSettingManager.getInstance().getSsrUrl()));
        }
        BaseFragmentStateAdapter fragmentStateAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);

        viewpager.setAdapter(fragmentStateAdapter);
        // Binds labels to pages by index, which relies on both lists having the same length.
        tabLayout.setViewPager(viewpager, titles);
        tabLayout.setCurrentTab(0);

        ImageView ivLight = (ImageView) findView(R.id.ivLight);
        ivLight.startAnimation(shakeAnimation());

        rlTopBgContainer = findViewById(R.id.rl_live_rank_top_container);
        rlTopBgContainer.setBackgroundResource(R.drawable.iocn_beijingtu);
    }

    /**
     * Rotates around the top centre (pivot x 0.5, y 0). CycleInterpolator(1) traces one sine cycle
     * every 2000 ms, so the angle swings 0 → 20 → 0 → -20 → 0. A repeat count of -1 is
     * Animation.INFINITE.
     */
    private static Animation shakeAnimation() {
        Animation animation = new RotateAnimation(0,20
                , Animation.RELATIVE_TO_SELF, 0.5f
                ,Animation.RELATIVE_TO_SELF, 0f);
        animation.setInterpolator(new CycleInterpolator(1));
        animation.setRepeatCount(-1);
        animation.setDuration(2000);
        return animation;
    }

    @Override
    protected void initData() {
    }

    /**
     * Both listeners are empty callbacks, so tab and page changes trigger nothing beyond the
     * ViewPager's default behaviour.
     */
    @Override
    protected void bindEvent() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
