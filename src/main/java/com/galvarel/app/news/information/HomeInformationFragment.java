/*
 * Builds the home information screen: a sliding tab bar over a ViewPager whose pages come from two
 * lists, titles and fragments, that are filled once and stay aligned by index. initView finds the
 * views, sizes the top bar for the status bar and calls intTabAndFragment, which fills both lists,
 * sets the adapter and installs the page and tab listeners. bindEvent attaches the collect-button
 * click and needs initView to have run first so that rlRightCollect is set. Third-party label tabs
 * hold blank pages; selecting one opens its URL in a web page and snaps the pager back to the
 * first page.
 */
package com.galvarel.app.news.information;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.NewLableDataManager;
import com.galvarel.app.base.common.api.bean.NewLableBean;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.BlankFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.config.index.IndexConfig;
import com.galvarel.app.base.config.index.IndexInfoConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.view.CommunityHomeFragment;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页资讯页签
 */
@Route(path = "/INFORMATION/HomeInformationFragment")
public class HomeInformationFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout xTabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private CommonFragmentStateAdapter adapter;
    private ImageView iv_search, rlRightCollect;
    private FrameLayout fl_top;
    private List<NewLableBean> newLableBeans;
    /**
     * Pager index recorded in onTabSelect; the collect button reads it to choose between
     * collection type 0 and 1.
     */
    int selectPosition;
    private ViewGroup tabContaner;//tab容器

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_info;
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    protected void bindEvent() {
        // selectPosition only changes in onTabSelect, so before any tab is tapped it is still 0
        // and the button opens collection type 0.
        rlRightCollect.setOnClickListener(v -> {
            try {
                if (selectPosition == 0) {
                    NavigateToDetailUtil.navigateToCollect(getActivity(), 0);
                } else {
                    NavigateToDetailUtil.navigateToCollect(getContext(), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    private void initViews() {
        tabContaner = (ViewGroup) findView(R.id.layout_tab_parent);
        fl_top = findView(R.id.fl_top);
        xTabLayout = findView(R.id.xtablayout_info);
        viewPager = findView(R.id.viewPager_info);
        iv_search = findView(R.id.iv_search);
        iv_search.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //比分搜索页面
                ARouter.getInstance().build("/SCORE/MatchSearchActivity").navigation((Activity) HomeInformationFragment.this.mContext);
            }
        });

        rlRightCollect = findView(R.id.rl_right_collect);
        // INVISIBLE rather than GONE keeps the button's space in the top bar when collections are
        // switched off.
        rlRightCollect.setVisibility(IndexInfoConfig.isShowCollection() ? View.VISIBLE : View.INVISIBLE);
        //全面屏手机解决顶部沉浸式状态栏沉浸式
        int statusHeight = StatusBarUtils.getStatusBarHeight(mContext);
        ViewGroup.LayoutParams layoutParams = fl_top.getLayoutParams();
        layoutParams.height = statusHeight + AppUtils.getDimensionPixelOffset(R.dimen.dp_44);
        fl_top.setPadding(0, statusHeight, 0, 0);
        intTabAndFragment();
    }

    /**
     * Linear search of the loaded labels by display name, returning the first match, or null when
     * nothing matches or no labels were loaded. Because it matches on title text, any tab whose
     * title equals a label name is treated as that label.
     */
    private NewLableBean containsName(String name) {
        if (newLableBeans != null) {
            for (NewLableBean lableBean : newLableBeans) {
                if (lableBean.getLableName().equals(name)) {
                    return lableBean;
                }
            }
        }
        return null;
    }

    /**
     * Tab order is headline (if enabled), each accepted label, community (if enabled), then
     * databank, which is always added and so always last. Example: with both flags off and two
     * labels, there are three tabs and the databank sits at index 2.
     */
    private void intTabAndFragment() {
        if (IndexConfig.isShowInfo()) {
            //头条
            titles.add(AppUtils.getString(R.string.info_head_line));
            fragments.add(MainInformationFragment.newInstance());
        }
        // 添加第三方资讯
        newLableBeans = NewLableDataManager.getInstance().getNewLableBeans();
        if (newLableBeans != null) {
            for (NewLableBean bean : newLableBeans) {
                // Null beans, empty names and the label named 欧洲杯 are skipped, so those never get
                // a tab.
                if (bean != null && !TextUtils.isEmpty(bean.getLableName()) && !bean.getLableName().equals("欧洲杯"))
                {
                    titles.add(bean.getLableName());
                    // 占位页面，选中时由 onPageSelected 打开网页
                    fragments.add(BlankFragment.newInstance());
                }
            }
        }

        if (IndexConfig.isShowCommunity()) {
            //论坛
            titles.add(AppUtils.getString(R.string.info_community));
            fragments.add(CommunityHomeFragment.newInstance());
        }
        //资料库
        titles.add(AppUtils.getString(R.string.info_databank));
        fragments.add(MatchLibFragment.newInstance());

        adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so no page's view is torn down when the user
        // swipes away from it.
        viewPager.setOffscreenPageLimit(fragments.size());
        xTabLayout.setViewPager(viewPager, titles);
        xTabLayout.setCurrentTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position < titles.size()) {
                    String name = titles.get(position);
                    NewLableBean newLableBean = containsName(name);
                    // Label tabs are intercepted: the web page opens, then the pager jumps back to
                    // index 0 without animation, so the blank placeholder is not left showing.
                    if (newLableBean != null) {
                        // 拦截
                        try {
                            WebActivity.start(getContext(), newLableBean.getUrl(), "", true, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This selects page 0, which re-enters onPageSelected with position 0 and
                        // takes the normal path below, unless page 0's title also matches a label.
                        viewPager.setCurrentItem(0, false);
                        return;
                    }
                }

                // Selecting any page other than the headline page posts a pause signal on the
                // event bus; selecting the headline page posts nothing.
                Fragment fragment = fragments.get(position);
                if (fragment != null) {
                    if (!(fragment instanceof MainInformationFragment)) {
                        LiveEventBus.get("KEY_INFO_PAUSE_PLAY").post(true);
                    }
                }
                // The analytics page event name is a fixed string resource followed by the
                // selected tab's title.
                UmengUtil.pageEvent1(mContext, AppUtils.getString(R.string.info_home_page_head_line) + titles.get(position));

                try {
                    // indexOf returns -1 when no tab has the video title, so no position matches
                    // and the tab container's elevation stays 0.
                    int videoPosition = titles.indexOf(AppUtils.getString(R.string.info_wei_video));
                    if (position == videoPosition) {
                        tabContaner.setTranslationZ(DensityUtil.dip2px(mContext, 4));
                    } else {
                        tabContaner.setTranslationZ(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The last tab, always the databank, shows search and hides the collect button;
                // every other tab hides search and restores the collect button as configured.
                iv_search.setVisibility((position == fragments.size() - 1) ? View.VISIBLE : View.GONE);
                rlRightCollect.setVisibility((position == fragments.size() - 1) ? View.GONE : (IndexInfoConfig.isShowCollection() ? View.VISIBLE : View.INVISIBLE));
                // This reads the pager's current item rather than the position passed in.
                selectPosition = viewPager.getCurrentItem();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already selected posts its index on the event bus.
                LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).post(position);
            }
        });
        VibratorManager.INSTANCE.addVibratorView(xTabLayout);
    }

}
