/*
 * Turns a server-provided list of tab labels into a swipeable set of news, video, web and hot-list
 * pages under a sliding tab strip. `bindEvent` subscribes to `InfoTabVM.tabData`, and `initData`
 * asks that view model to load. A successful result goes to `adapterTab`, which builds parallel
 * title and fragment lists off the main thread. It then wires them into the `ViewPager` and
 * `SlidingTabLayout` on the UI thread. Empty results and failures show the placeholder instead,
 * and the error retry reruns the same load.
 */
package com.galvarel.app.news.information;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.H5WebFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.config.index.IndexInfoConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.TabEntity;
import com.galvarel.app.news.information.ui.home.view.InfoHotListFragment;
import com.galvarel.app.news.information.ui.home.view.InfoNewsListFragment;
import com.galvarel.app.news.information.ui.home.view.InfoVideoListFragment;
import com.galvarel.app.news.information.ui.home.vm.InfoTabVM;
import com.galvarel.app.news.micro_video.fragment.MicroVideoHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter path lets other modules obtain this fragment by route string rather than by class
 * reference.
 */
@Route(path = "/INFORMATION/MainInformationFragment")
public class MainInformationFragment extends BaseRefreshFragment {
    private LifecycleHandler handler = new LifecycleHandler(this);

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonFragmentStateAdapter fragmentAdapter;

    private PlaceholderView placeholder;

    /**
     * `titleList` and `fragmentList` grow in step, so title i always names page i; the tab layout
     * relies on that pairing when it is attached to the pager.
     */
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;

    /**
     * Assigned in `initVM`; `bindEvent` and `initData` both dereference it, so it must be set
     * before either runs.
     */
    private InfoTabVM infoTabVM;

    /**
     * Kept so a reload can detach the previous listener before attaching a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static MainInformationFragment newInstance() {
        return new MainInformationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_info;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Null until `initViews` has looked the view up.
        return placeholder;
    }


    @Override
    public void initView() {
        initViews();
    }

    @Override
    protected void bindEvent() {
        // Uses `placeholder` and `infoTabVM`, so the views and view model must already be
        // initialised when this runs.
        initReLoadEvent();
        initClickEvent();
        // A null entity, a null label list and an empty label list all lead to the same empty
        // page. Only a non-empty list hides the loading state and builds tabs.
        infoTabVM.tabData.observe(this, new LiveDataObserver<TabEntity>() {
            @Override
            public void onSuccess(TabEntity tabEntity) {
                if (tabEntity != null) {
                    List<TabEntity.CustomLablesBean> list = tabEntity.getCustomLables();
                    if (list != null && list.size() != 0) {
                        placeholder.hideLoading();
                        adapterTab(list);
                    } else {
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    }
                } else {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error page carries the retry listener set in `initReLoadEvent`.
                showPageError(AppUtils.getString(R.string.info_place_holder_no_net));
            }
        });

    }

    private void initClickEvent() {
    }

    private void initReLoadEvent() {
        // Retry goes through `initData`, so it shows loading again and repeats the whole load and
        // tab-building path.
        placeholder.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void initVM() {
        super.initVM();
        infoTabVM = getViewModel(InfoTabVM.class);
    }

    @Override
    protected void initData() {
        // Loading is shown first; the observer in `bindEvent` later replaces it with tabs, an
        // empty page or an error page.
        showPageLoading();
        infoTabVM.loadData();

    }

    @Override
    protected void processClick(View view) {
    }

    private void initViews() {
        tabLayout = findView(R.id.xtablayout_info);
        viewPager = findView(R.id.viewPager_info);
        placeholder = findView(R.id.placeholder_new);
    }

    private void adapterTab(List<TabEntity.CustomLablesBean> data) {
        try {
            // Only exceptions thrown while starting the task reach the catch below, which prints
            // them and leaves the pager untouched.
            RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<List<TabEntity.CustomLablesBean>, String>(data) {
                @Override
                public String doInThread(List<TabEntity.CustomLablesBean> taskParam) {
                    // Both lists are recreated on every load. The UI-thread step takes the finished
                    // lists, and its listeners keep that copy, so a later rebuild does not change
                    // the pages they index.
                    fragmentList = new ArrayList<>();
                    titleList = new ArrayList<>();
                    // A null list leaves both lists empty, so the UI step would attach an adapter
                    // with no pages.
                    if (taskParam == null) {
                        return "";
                    }
                    for (TabEntity.CustomLablesBean homeIndexTabBean : taskParam) {
                        String name = homeIndexTabBean.getName();
                        String tabId = homeIndexTabBean.getId();
                        int labelType = homeIndexTabBean.getLableType();
                        String categoryId = homeIndexTabBean.getCategoryId();
                        String mediaType = homeIndexTabBean.getMediaType();
                        String sportType = homeIndexTabBean.getSportType();
                        String jumpUrl = homeIndexTabBean.getJumpUrl();
                        // Tab id "29" always opens the micro video home page
                        if ("29".equalsIgnoreCase(homeIndexTabBean.getId())) {
                            titleList.add(homeIndexTabBean.getName());
                            fragmentList.add(MicroVideoHomeFragment.newInstance());
                            continue;
                        }
                        // Label type 0 is content, split into video or news by media type. Type 1
                        // is a web page opened at `jumpUrl`, and every other type is a hot list.
                        // Each branch adds to both lists or to neither.
                        switch (labelType) {
                            case 0:
                                // A media type of "1" gives a video list only when
                                // `IndexInfoConfig.isShowVideo()` allows it. Otherwise the label
                                // is dropped.
                                if ("1".equals(mediaType)) {
                                    if (IndexInfoConfig.isShowVideo()) {
                                        titleList.add(isNotNull(name));
                                        fragmentList.add(InfoVideoListFragment.newInstance(tabId, isNotNull(categoryId), isNotNull(mediaType),
                                                isNotNull(sportType)));
                                    }

                                } else {
                                    addInfoNewsPages(titleList, name, tabId, labelType, categoryId, mediaType, sportType);
                                }
                                break;
                            case 1:
                                // Unlike the other branches, `jumpUrl` is passed to
                                // `H5WebFragment` as is, without going through `isNotNull`.
                                titleList.add(isNotNull(name));
                                fragmentList.add(H5WebFragment.newInstance(jumpUrl));
                                break;

                            default:
                                // Hot lists receive the raw label type, so the fragment can tell
                                // which non-0, non-1 type it came from.
                                if (IndexInfoConfig.isShowHot()) {
                                    titleList.add(isNotNull(name));
                                    fragmentList.add(InfoHotListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                                            isNotNull(sportType)));
                                }
                                break;
                        }

                    }
                    // The returned string is ignored by `doInUIThread`; the real output is the two
                    // rebuilt lists.
                    return "";
                }

                @Override
                public void doInUIThread(String result) {
                    // The listeners below index into this local reference rather than the field.
                    final ArrayList<Fragment> pages = fragmentList;
                    fragmentAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), pages);
                    viewPager.setAdapter(fragmentAdapter);
                    // Without removing the old listener, each retry would stack another one on the
                    // pager. Every page change would then trigger the `onResume` call several
                    // times.
                    if (pageChangeListener != null) {
                        viewPager.removeOnPageChangeListener(pageChangeListener);
                    }
                    pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Only news list pages get an explicit `onResume` when they are swiped
                            // into view. The tab listener below does the same for taps, so both
                            // routes behave alike.
                            if (pages.get(position) instanceof InfoNewsListFragment) {
                                pages.get(position).onResume();
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    // Integer division of the title count by 3 replaces the default once there are
                    // 3 or more titles. For example, 2 titles give 0 and the limit stays 3; 7
                    // titles give 2; 10 titles give 3; 14 give 4.
                    int offscreenPageLimit = 3;
                    if (titleList.size() / 3 > 0) {
                        offscreenPageLimit = titleList.size() / 3;
                    }
                    viewPager.setOffscreenPageLimit(offscreenPageLimit);
                    // Titles come from the field, which matches `pages` in length because both
                    // lists are filled together.
                    tabLayout.setViewPager(viewPager, titleList);
                    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            if (pages.get(position) instanceof InfoNewsListFragment) {
                                pages.get(position).onResume();
                            }
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                    // Each rebuild starts on the first tab, whatever was selected before.
                    tabLayout.setCurrentTab(0);
                    VibratorManager.INSTANCE.addVibratorView(tabLayout);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles go into the list passed in, but pages go into the `fragmentList` field. The caller
     * passes the field's partner list, so the pairing holds.
     */
    private void addInfoNewsPages(ArrayList<String> titleList, String name, String tabId, int labelType, String categoryId, String mediaType, String sportType) {
        // Each of these fixed tab names is shown only when its own `IndexInfoConfig` flag is on. A
        // name that matches none of them is always added, in the final else.
        if ("英超".equals(name)) {
            if (IndexInfoConfig.isShowYc()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("意甲".equals(name)) {
            if (IndexInfoConfig.isShowYj()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("德甲".equals(name)) {
            if (IndexInfoConfig.isShowDj()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("法甲".equals(name)) {
            if (IndexInfoConfig.isShowFj()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("国内".equals(name)) {
            if (IndexInfoConfig.isShowZc()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }
        } else if ("西甲".equals(name)) {
            if (IndexInfoConfig.isShowXj()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("国际".equals(name)) {
            if (IndexInfoConfig.isShowGj()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("篮球".equals(name)) {
            if (IndexInfoConfig.isShowLq()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }
        } else if ("有料".equals(name)) {
            if (IndexInfoConfig.isShowYl()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }

        } else if ("精选".equals(name)) {
            if (IndexInfoConfig.isShowJx()) {
                titleList.add(isNotNull(name));
                fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                        isNotNull(sportType)));
            }
        } else {
            // Names outside the fixed set have no config flag, so they are never filtered out.
            titleList.add(isNotNull(name));
            fragmentList.add(InfoNewsListFragment.newInstance(tabId, labelType, isNotNull(categoryId), isNotNull(mediaType),
                    isNotNull(sportType)));
        }
    }

    /**
     * Maps null to "" and returns any other value unchanged. An empty string also comes back as
     * "", so callers never pass null into the fragment factories.
     */
    private String isNotNull(String param) {
        if (!TextUtils.isEmpty(param)) {
            return param;
        } else {
            return "";
        }
    }


    @Override
    public boolean enableLazyData() {
        // Returning true opts this fragment into the lazy data behaviour that the base class
        // provides.
        return true;
    }

}
