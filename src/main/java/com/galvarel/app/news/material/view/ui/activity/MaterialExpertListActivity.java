/*
 * Shows four ranking lists as swipeable pages under a sliding tab strip, opening on the tab index
 * the launcher passes. getIntentData reads that index, initView pairs four titles with four
 * fragments and selects the tab, and processClick sends header taps to back, subscriptions or
 * search. Any back press posts a refresh signal on the subscribe channel before the screen closes.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.view.ui.fragemnt.CelebrityFragment;
import com.galvarel.app.news.material.view.ui.fragemnt.ExpertCelebrityFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

public class MaterialExpertListActivity extends SystemBarActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int tabIndex;

    /**
     * A null activity starts nothing; the tab index travels in the "tabIndex" extra, which
     * getIntentData reads back under the same key.
     */
    public static void toMaterialExpertListActivity(Activity activity, int tabIndex) {
        if (activity == null) return;
        Intent intent = new Intent(activity, MaterialExpertListActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
    }


    @Override
    public void initVM() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        // Falls back to the first tab (0) when the extra is absent.
        tabIndex = intent.getIntExtra("tabIndex", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_expert_list_layout;
    }

    @Override
    protected void initView() {
        // Sizes the placeholder view to the status bar height so the header content starts below
        // it.
        View viewById = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = viewById.getLayoutParams();
        params.height = statusBarHeight;
        viewById.setLayoutParams(params);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.iv_follow).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Titles and fragments are matched by position, so both lists must keep the same length
        // and order; for example tab 2 shows the ExpertCelebrityFragment built with argument 2.
        titles.add(AppUtils.getString(R.string.info_ming_jia_rank));
        titles.add(AppUtils.getString(R.string.info_win_rank));
        titles.add(AppUtils.getString(R.string.info_hui_bao_rank));
        titles.add(AppUtils.getString(R.string.info_lian_hong_rank));

        fragments.add(CelebrityFragment.newInstance());
        fragments.add(ExpertCelebrityFragment.newInstance(1));
        fragments.add(ExpertCelebrityFragment.newInstance(2));
        fragments.add(ExpertCelebrityFragment.newInstance(3));

        BaseFragmentStateAdapter baseFragmentStateAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count (4) keeps every page alive while swiping between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(baseFragmentStateAdapter);
        tabLayout.setViewPager(viewPager,titles);
        // Selects the launcher's tab only after the strip is bound to the pager, passing the index
        // on as given.
        tabLayout.setCurrentTab(tabIndex);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a different tab vibrates; reselecting the current tab does nothing.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (R.id.ivBack == id) {
            onBackPressed();
        } else if (R.id.iv_follow == id) {
            //查看该用户是否登录
            if (NavigateToDetailUtil.isLogin()) {
                //查看我的订阅
                MySubscribeActivity.goMySubscribeActivity(mContext, 103);
            } else {
                NavigateToDetailUtil.toLogin(this);
            }
        } else if (R.id.iv_search == id) {
            MaterialSpecialSearchActivity.lunch(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Posts an empty string on the subscribe-refresh channel before finishing, so its
        // observers hear of every back press, including the back icon, which calls this method.
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY").post("");
        super.onBackPressed();
    }
}
