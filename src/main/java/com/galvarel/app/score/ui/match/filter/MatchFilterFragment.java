/*
 * Fragment that shows one sport's match filters as a tabbed pager, one sub-page per filter
 * category. getInstance packs the date, sport type, status and filter id into arguments, and
 * initView copies them into MatchFilterVM. initData either asks the view model to load the
 * categories or builds a single tab directly. Loaded categories reach showPageContent through the
 * observer, which drops some entries, prepends an "全部" tab, creates the sub-fragments and opens
 * the requested one. Select, save and count actions go to whichever sub-fragment is current, and
 * page changes keep that sub-fragment and the view model's tab type in step.
 */
package com.galvarel.app.score.ui.match.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.data.FilterConfig;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchFilterEvent;
import com.galvarel.app.score.ui.match.filter.vm.MatchFilterVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchFilterFragment extends BaseMatchFilterFragment {

    /**
     * Sub-fragments in tab order, so a ViewPager position indexes straight into this list in
     * onPageSelected.
     */
    private ArrayList<MatchFilterSubFragment> fragments = new ArrayList<>();

    private SlidingTabLayout tabLayout;
    private FrameLayout tablayoutParent;
    private PlaceholderView placeholder;
    private ViewPager viewPager;

    private MatchFilterVM matchFilterVM;

    private BaseFragmentStateAdapter adapter;
    /**
     * Id of the tab to open first, matched against each config id in showPageContent. initView
     * overwrites it from the arguments and forces it to 9 for football.
     */
    private int specifyFilterId = 9;
    /**
     * Sub-fragment currently shown and the target of allSelect, invertSelect, saveFilters,
     * feedbackCount and restoreSelect. It stays null until showPageContent runs, which is why each
     * of those methods checks it.
     */
    public MatchFilterSubFragment filterSubFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_event_filter_new;
    }

    @Override
    protected void initVM() {
        super.initVM();
        matchFilterVM = getViewModel(MatchFilterVM.class);

    }

    @Override
    protected void observeEvent() {
        super.observeEvent();

        matchFilterVM.filterConfigResult.observe(this, new LiveDataObserver<List<FilterConfig>>() {
            @Override
            public void onSuccess(List<FilterConfig> data) {
                // A null list and an empty list are treated the same. The empty state still posts
                // a zeroed event so "KEY_MATCH_FILTER" listeners get an answer.
                boolean isShowEmpty = false;
                if (data == null || data.isEmpty()) {
                    isShowEmpty = true;
                }
                if (isShowEmpty) {
                    showEmpty();
                    int keyMatchFilter = 0;
                    // The key stays 0 unless the fragment's tag is an Integer.
                    if (getTag() != null && getTag() instanceof Integer) {
                        keyMatchFilter = (int) getTag();
                    }
                    LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(0, 0, 0, 0, keyMatchFilter));
                } else {
                    showPageContent(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failure posts the same zeroed event as the empty case, so bus listeners cannot
                // tell the two apart.
                showError();
                int keyMatchFilter = 0;
                if (getTag() != null && getTag() instanceof Integer) {
                    keyMatchFilter = (int) getTag();
                }
                LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(0, 0, 0, 0, keyMatchFilter));
            }
        });
    }

    @Override
    protected void initView() {
        // Missing keys fall back to today's date, type 1, status 0 and filter id 0. Without a
        // bundle, specifyFilterId keeps its initial 9. This method uses matchFilterVM, so initVM
        // must already have set it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchFilterVM.setDate(bundle.getString("date", TimeUtils.INSTANCE.getToday()));

            matchFilterVM.setFilterType(bundle.getInt("filterType", 1));
            matchFilterVM.setStatus(bundle.getInt("status", 0));
            specifyFilterId = bundle.getInt("filterId", 0);
            if (1 == matchFilterVM.getFilterType()) {
                //足球 默认设为热门 （全部的值）
                specifyFilterId = 9;
            }
        }
        tabLayout = findView(R.id.tabLayout);
        tablayoutParent = findView(R.id.tablayoutParent);
        viewPager = findView(R.id.viewPager);
        placeholder = findView(R.id.placeholder);
        if (tablayoutParent != null) {
            // Only the wrapper is hidden here. initData separately hides tabLayout when isNeedTabs
            // rejects the type.
            if ((5 == matchFilterVM.getFilterType()) || (3 == matchFilterVM.getFilterType())) {
                //网球及棒球不显示tab
                tablayoutParent.setVisibility(View.GONE);
            } else {
                tablayoutParent.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isMainFilter() {
        return MatchFilterConstants.isMainFilterId(matchFilterVM.getTabType());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public int getFitlerId() {
        return matchFilterVM.getTabType();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check skips positions with no stored fragment. The view model then
                // takes the page's own tab type, and reload refreshes that page for it.
                if (position < fragments.size()) {
                    filterSubFragment = fragments.get(position);
                    matchFilterVM.setTabType(filterSubFragment.matchFilterSubVM.getTabType());
                    filterSubFragment.reload();
                }
                //切换时 重置显示的状态（选中的以外）
                LiveEventBus.get("KEY_MATCH_FILTER_RESET", Boolean.class).post(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        if (MatchFilterConstants.isNeedTabs(matchFilterVM.getFilterType())) {
            // hashCode is passed so the load is tied to this instance. sendEvent posts the same
            // value as its key.
            matchFilterVM.loadTabs(hashCode());
        } else {
            tabLayout.setVisibility(View.GONE);
            // With an empty list, the only tab is the "全部" entry prepended in showPageContent.
            showPageContent(new ArrayList<>());
        }
    }

    public void showPageContent(List<FilterConfig> data) {
        hidePageLoading();
        try {
            if (data != null && !data.isEmpty()) {
                // The explicit iterator lets entries be removed during the loop without a
                // ConcurrentModificationException.
                Iterator<FilterConfig> iter = data.iterator();
                String name;
                while (iter.hasNext()) {
                    FilterConfig filterConfig = iter.next();
                    if (filterConfig != null && !TextUtils.isEmpty(filterConfig.name)) {
                        name = filterConfig.name;
                        // For football, "竞彩" and "北单" stay only when their config flags allow, and
                        // "足彩" is always dropped. For basketball only "竞彩" depends on a flag.
                        // Other types, and entries with a null or empty name, are kept.
                        if (1 == matchFilterVM.getFilterType()) {
                            if ("竞彩".equals(name)) {
                                if (!MatchFootballConfig.isShowMatchFilterJc()) {
                                    iter.remove();
                                }
                            } else if ("北单".equals(name)) {
                                if (!MatchFootballConfig.isShowMatchFilterBd()) {
                                    iter.remove();
                                }
                            } else if ("足彩".equals(name)) {
                                iter.remove();
                            }
                        } else if (2 == matchFilterVM.getFilterType()) {
                            if ("竞彩".equals(name)) {
                                if (!MatchBasketballConfig.isShowMatchFilterJc()) {
                                    iter.remove();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Position 0 is always "全部" with id 0. That id also sets the last getInstance argument to
        // true for this tab only.
        data.add(0, new FilterConfig(0, "全部", 99, 1));
        ArrayList<String> titles = new ArrayList<>(data.size());
        int specifyFragmentPosition = 0;
        ArrayList<Fragment> tabFragments = new ArrayList<>(data.size());
        int currentIndex = 0;
        // Example: football, specifyFilterId 9, loaded [热门 id 401, 竞彩 id 5]. After the prepend the
        // list is [全部 0, 热门 401→9, 竞彩 5]. The "热门" title becomes "足球-热门", and its id 9 matches at
        // index 1, so specifyFragmentPosition is 1.
        for (FilterConfig filterConfig : data) {
            titles.add(filterConfig.name);
            // id 401 is mapped to 9
            if (filterConfig.id == 401) {
                filterConfig.id = 9;
            }
            int filterType = matchFilterVM.getFilterType();
            String realFilterTitle = filterConfig.name;
            if (/*足球*/1 == filterType && "全部".equals(filterConfig.name)) {
                realFilterTitle = "足球-全部";
            } else if (/*足球*/1 == filterType && "热门".equals(filterConfig.name)) {
                realFilterTitle = "足球-热门";
            } else if (/*篮球*/2 == filterType && "全部".equals(filterConfig.name)) {
                realFilterTitle = "篮球-全部";
            } else if (/*网球*/5 == filterType && "全部".equals(filterConfig.name)) {
                realFilterTitle = "网球-全部";
            } else if (/*棒球*/3 == filterType && "全部".equals(filterConfig.name)) {
                realFilterTitle = "棒球-全部";
            }
            MatchFilterSubFragment tempFragment = MatchFilterSubFragment.getInstance(filterType, filterConfig.id, matchFilterVM.getStatus(), matchFilterVM.getDate(), realFilterTitle, filterConfig.id == 0);
            tabFragments.add(tempFragment);
            fragments.add(tempFragment);
            // If several ids match, the last matching index wins.
            if (specifyFilterId == filterConfig.id) {
                specifyFragmentPosition = currentIndex;
            }
            currentIndex++;
        }
        // Position 0 means either no id matched or the match was the "全部" tab. Both cases use the
        // sport's main filter id instead of specifyFilterId.
        if (specifyFragmentPosition > 0) {
            matchFilterVM.setTabType(specifyFilterId);
        } else {
            matchFilterVM.setTabType(MatchFilterConstants.getMainFilterId(matchFilterVM.getFilterType()));
        }

        // The current target is set before any page event fires, so forwarded actions work right
        // away.
        filterSubFragment = fragments.get(specifyFragmentPosition);
        adapter = new BaseFragmentStateAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so every sub-fragment stays alive and keeps
        // its selection state across tab switches.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        tabLayout.setViewPager(viewPager, titles);
        // The tab strip and the pager are both moved to the chosen position so the highlighted tab
        // matches the shown page.
        tabLayout.setCurrentTab(specifyFragmentPosition);
        viewPager.setCurrentItem(specifyFragmentPosition, true);
    }

    @Override
    protected void processClick(View v) {

    }


    @Override
    public void allSelect() {
        if (filterSubFragment != null) {
            filterSubFragment.allSelect();
        }
    }

    @Override
    public void invertSelect() {
        if (filterSubFragment != null) {
            filterSubFragment.invertSelect();
        }
    }

    @Override
    public void saveFilters() {
        if (filterSubFragment != null) {
            filterSubFragment.saveFilters();
        }
    }

    public void sendEvent() {
        // The event carries the current tab type and this instance's hashCode, the same key given
        // to loadTabs.
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(0, 0, 0, matchFilterVM.getTabType(), hashCode()));
    }

    @Override
    public void feedbackCount() {
        // The bus event is posted before the current sub-fragment is asked for its own count.
        sendEvent();
        if (filterSubFragment != null) {
            filterSubFragment.feedbackCount();
        }
    }

    @Override
    public void restoreSelect() {
        if (filterSubFragment != null) {
            filterSubFragment.restoreSelect();
        }
    }

    /**
     * The bundle keys written here are the ones initView reads back.
     */
    public static MatchFilterFragment getInstance(int filterType, int filterId, int status, String date) {
        MatchFilterFragment fragment = new MatchFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("filterId", filterId);
        bundle.putInt("filterType", filterType);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }
}
