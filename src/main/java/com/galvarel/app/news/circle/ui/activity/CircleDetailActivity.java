/*
 * Shows one circle's detail screen. It reads the circle id from the launching intent and starts
 * two requests, one for the circle's info and one for the user's freeze status. When the circle
 * arrives, it fills the header and hosts a single post-list fragment in a ViewPager. Filter and
 * sort choices live in the recommendStatus and sort fields and are broadcast over LiveEventBus as
 * a CircleSortBean, so the fragment reloads in place instead of being rebuilt. The app bar's
 * expanded or collapsed state drives toolbar visibility and status bar mode, and is also posted on
 * the bus so the fragment can switch pull-to-refresh on or off.
 */
package com.galvarel.app.news.circle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.model.api.CircleApi;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;
import com.galvarel.app.news.circle.model.entity.CircleSortBean;
import com.galvarel.app.news.circle.ui.widget.AppBarStateChangeListener;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.community.view.CommunityNewActivity;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情
 */

public class CircleDetailActivity extends BaseActivity {

    /**
     * shPost is the publish button inside the inflated bottom bar; it is found in
     * initBottomLayout, which runs from initView before bindEvent attaches its click listener.
     */
    private ImageView ivCircleBg, shPost, ivCircleLogo;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private LinearLayout llSort, topLayout, bottomLayout;
    private CommonTitleBar commonTitleBar;
    private TextView tvCircleDesc, tvCircleName, tvTitle;
    private Selector selector;
    private TextView tvSort;
    /**
     * Starts as an empty bean, so handlers that read circleBean.id or circleName before the circle
     * request succeeds get default values instead of hitting a null reference.
     */
    private CircleHotItemBean circleBean = new CircleHotItemBean();
    /**
     * Query codes sent with every CircleSortBean. recommendStatus is "0" for the first selector
     * item and "1" for the second. sort is "1" while llSort is unselected and "0" while it is
     * selected. The defaults match the initial UI set in initView.
     */
    private String recommendStatus = "0", sort = "1";
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set only by a successful freeze check, so it stays false until that response arrives or if
     * the request fails.
     */
    private boolean hasFrozen = false;

    /**
     * The id travels in the "circle_id" extra, which initData reads back with -1 as the fallback.
     */
    public static void launch(Context context, long circleId) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("circle_id", circleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initView() {
        selector = findViewById(R.id.selectorLayout);
        tvSort = findViewById(R.id.tvSort);
        llSort = findViewById(R.id.llSort);
        List<String> selects = new ArrayList<>();
        selects.add(getString(R.string.info_total));
        selects.add(getString(R.string.info_jin_tie));
        selector.setItems(selects);
        // Marks the first item ("total") as selected, which matches the default recommendStatus of
        // "0".
        selector.setSelectItemNoAction(0);
        tvSort.setText(getString(R.string.info_new_notice));
        tvTitle = findViewById(R.id.tvTitle);
        topLayout = findViewById(R.id.topLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        // These lookups must happen here because bindEvent later uses commonTitleBar and shPost.
        initTopLayout();
        initBottomLayout();
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        toolbar = findViewById(R.id.toolbar);
        VibratorManager.INSTANCE.addVibratorView(selector);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // If the extra is missing, -1 is still passed on to the circle request.
            long circleId = getIntent().getLongExtra("circle_id", -1L);
            getCircleInfo(circleId);
        }
        // bindEvent is invoked from initData, so it runs after every view lookup done in initView.
        bindEvent();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Starts two independent requests. If the circle request succeeds, it stores the bean, fills
     * the header and creates the list fragment; if it fails, the header stays empty and no
     * fragment is added. The freeze check only updates hasFrozen. The circle callback is a
     * LifecycleCallback bound to this activity, while the freeze check uses a plain ApiCallback.
     */
    private void getCircleInfo(long circleId) {
        new CircleApi().getCircleInfo(circleId, new LifecycleCallback<CircleHotItemBean>(this) {
            @Override
            public void onSuccess(CircleHotItemBean data) {
                circleBean = data;
                initCircleData();
                addCircleFragment();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
        new CommunityHttpApi().judgeUserFreeze(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                hasFrozen = data;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    private void initTopLayout() {
        ivCircleBg = findViewById(R.id.ivCircleBg);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        ivCircleLogo = findViewById(R.id.ivCircleLogo);
        tvCircleName = findViewById(R.id.tvCircleName);
        tvCircleDesc = findViewById(R.id.tvCircleDesc);
    }

    private void initBottomLayout() {
        // Inflates with a null parent and then adds the result to the bottomLayout container;
        // because this local shadows the field, the container has to be reached as
        // this.bottomLayout.
        View bottomLayout = LayoutInflater.from(this).inflate(R.layout.circle_detail_bottom_layout, null);
        shPost = bottomLayout.findViewById(R.id.iv_publish);
        this.bottomLayout.addView(bottomLayout);
    }

    private void initCircleData() {
        ImgLoadUtil.loadWrap(this, circleBean.backgroundMap, ivCircleBg,R.drawable.ic_circel_default_bg);
        ivCircleLogo.setImageResource(R.drawable.icon_default_match_event);
        tvCircleName.setText(circleBean.circleName);
        tvTitle.setText(circleBean.circleName);
        tvTitle.getPaint().setFakeBoldText(true);
        tvCircleDesc.setText(circleBean.circleBriefIntroduction);
        // The publish button is made visible only here, once circle data with a real id and name
        // has arrived.
        shPost.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pager from one fragment and one empty title. The fragment receives the loaded
     * circle id plus the current recommendStatus and sort as its starting query. The offscreen
     * limit equals the fragment count, which is 1 after the first successful load.
     */
    private void addCircleFragment() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("");
        fragments.add(CircleDetailFragment.newInstance(new CircleSortBean(circleBean.id, recommendStatus, sort)));
        BaseFragmentStateAdapter viewPagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        commonTitleBar.setListener((v, action, extra) -> finish());

        // Each tap flips the selected state and then derives sort from it. For example, the first
        // tap selects llSort, sort becomes "0", and refreshData switches the label to the
        // newest-callback text.
        llSort.setOnClickListener(v -> {
            llSort.setSelected(!llSort.isSelected());
            sort = llSort.isSelected() ? "0" : "1";
            refreshData();
        });
        selector.setOnItemClickListener(position -> {
            // Position 0 maps to "0" and every other position maps to "1".
            recommendStatus = position == 0 ? "0" : "1";
            refreshData();
        });
        // Tapping the already selected item posts its position; the visible fragment then scrolls
        // to the top and auto-refreshes.
        selector.setOnItemReClickListener(position -> {
            LiveEventBus.get("KEY_CIRCLE_TAB_SELECT_EVENT", Integer.class).post(position);
        });
        shPost.setOnClickListener(v -> {
            // There are three outcomes: with no logged-in user, it opens the login flow; with a
            // frozen user, it shows a toast; otherwise, it opens the post editor with the circle's
            // id, name and icon.
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                NavigateToDetailUtil.toLogin(this);
                return;
            }
            if (!hasFrozen) {
                CommunityNewActivity.start(this, circleBean.id, circleBean.circleName, circleBean.icon);
            } else {
                showToastMsgShort(getString(R.string.info_user_freeze));
            }
        });
        VibratorManager.INSTANCE.addVibratorView(shPost);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset <= -topLayout.getHeight() / 2) {
                collapsingToolbarLayout.setTitle(" ");
            } else {
                collapsingToolbarLayout.setTitle(" ");
            }
        });
        // EXPANDED and COLLAPSED are posted on KEY_CIRCLE_ACTIVITY_APP_BAR_STATE, and the fragment
        // enables pull-to-refresh only for EXPANDED. Intermediate states hide the toolbar as
        // EXPANDED does but post nothing, so the fragment keeps its last setting.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    toolbar.setVisibility(View.GONE);
                    commonTitleBar.setStatusBarMode(1);
                    LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", State.class).post(State.EXPANDED);
                } else if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    commonTitleBar.setStatusBarMode(0);
                    LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", State.class).post(State.COLLAPSED);
                } else {
                    toolbar.setVisibility(View.GONE);
                    commonTitleBar.setStatusBarMode(1);
                }
            }
        });
        setSupportActionBar(toolbar);
    }

    /**
     * Updates the sort label and then posts a new CircleSortBean built from the current circle id,
     * recommendStatus and sort. The fragment copies these values into its own bean and reloads.
     */
    private void refreshData() {
        if ("1".equals(sort)) {
            tvSort.setText(getString(R.string.info_new_notice));
        } else {
            tvSort.setText(getString(R.string.info_newest_callback));
        }
        LiveEventBus.get("KEY_COMMUNITY_CIRCLE_SORT", CircleSortBean.class).post(new CircleSortBean(circleBean.id, recommendStatus, sort));
    }
}
