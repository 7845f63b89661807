/*
 * Shows one filter tab's leagues, grouped under titled sections, in a list with a side index bar
 * that jumps to each section. Depending on the tab id, it loads either the main filter data or the
 * data for one filter id through the view model. Selection changes come from a bus event, a reset
 * event and the select-all and invert hooks. Each one updates the beans the adapter holds, has the
 * view model record the change, redraws the list and posts selected and unselected match totals
 * keyed to the parent fragment. Every step reads matchFilterSubVM, so initVM has to assign it
 * first.
 */
package com.galvarel.app.score.ui.match.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.base.recycler.BaseRecyclerAdapter;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchEventFilterResponse;
import com.galvarel.app.base.score.data.MatchFilterDataLeagueBean;
import com.galvarel.app.base.score.data.MatchFilterDataTitleListBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchFilterEvent;
import com.galvarel.app.score.common.event.MatchFilterSingleEvent;
import com.galvarel.app.score.component.widget.sideBar.SideIndexBar;
import com.galvarel.app.score.ui.match.filter.adapter.MatchFilterSubAdapter;
import com.galvarel.app.score.ui.match.filter.vm.MatchFilterSubVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class MatchFilterSubFragment extends BaseMatchFilterFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private SideIndexBar sideBar;
    private TextView sideBarOverlay;
    public MatchFilterSubVM matchFilterSubVM;
    private RecyclerView recyclerView;
    private MatchFilterSubAdapter adapter;
    /**
     * Side bar labels, one per section and in section order, rebuilt on each showPageContent.
     */
    private ArrayList<String> mIndexItems = new ArrayList<>();
    private boolean isFirst = false;
    /**
     * Scratch set that getSelectNum reuses so each league id is counted only once per call.
     */
    private Set<String> sumLeague = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to this fragment's lifecycle. Events are handled only when the refresh type is 1
        // and the filter id equals this tab's type, so other tabs listening on the same key ignore
        // them.
        LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class).observe(this, new Observer<MatchFilterSingleEvent>() {
            @Override
            public void onChanged(MatchFilterSingleEvent singleEvent) {
                if (singleEvent.getIsRefreshType() == 1 && singleEvent.getFitlerId() == matchFilterSubVM.getTabType()) {
                    // The same league id can appear under more than one section, so every bean
                    // with a matching id is updated to keep the copies in step.
                    for (MatchFilterDataTitleListBean allDatum : adapter.getAllData()) {
                        for (MatchFilterDataLeagueBean matchFilterDataLeagueBean : allDatum.getResultList()) {
                            if (matchFilterDataLeagueBean.getId().equals(singleEvent.getId())) {
                                matchFilterDataLeagueBean.setSelected(singleEvent.isSelected());
                            }
                        }
                    }
                    // The view model is told about the change as well as the beans, with the size
                    // carried by the event.
                    matchFilterSubVM.selectedFilter(singleEvent.isSelected(), singleEvent.getId(), singleEvent.getSize());
                    // The beans were changed in place, so the whole list is redrawn.
                    adapter.notifyDataSetChanged();
                    sendEvent();
                }

            }
        });
    }

    @Override
    public void initVM() {
        matchFilterSubVM = getViewModel(MatchFilterSubVM.class);
    }

    @Override
    protected void observeEvent() {
        // 观察主过滤数据返回
        matchFilterSubVM.matchEventFilterResult.observe(this, new LiveDataObserver<MatchEventFilterResponse>() {
            @Override
            public void onSuccess(MatchEventFilterResponse data) {
                // The league id set is emptied after this response is parsed, so it only reflects
                // what later steps add.
                List<MatchFilterDataTitleListBean> list = matchFilterSubVM.parserMain(data);
                matchFilterSubVM.allLeagueId.clear();
                if (list == null || list.isEmpty()) {
                    // The fragment tag acts as a Boolean flag. Unless it is true, an empty result
                    // is ignored and the page keeps its loading state.
                    boolean first = false;
                    if (getTag() != null && getTag() instanceof Boolean) {
                        first = (boolean) getTag();
                    }
                    if (!first) {
                        return;
                    }
                    showEmpty();
                    // Totals come from whatever the adapter still holds, because an empty result
                    // does not clear it.
                    sendEvent();
                    return;
                }
                showPageContent(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Failures are gated by the same tag flag as empty results.
                boolean first = false;
                if (getTag() != null && getTag() instanceof Boolean) {
                    first = (boolean) getTag();
                }
                if (!first) {
                    return;
                }
                showError();
                sendEvent();
            }
        });

        // 观察子过滤数据返回
        matchFilterSubVM.matchEventFilterResult2.observe(this, new LiveDataObserver<MatchEventFilterResponse>() {
            @Override
            public void onSuccess(MatchEventFilterResponse data) {
                // Same as the main observer, but it parses with parserSub and leaves the league id
                // set untouched.
                List<MatchFilterDataTitleListBean> list = matchFilterSubVM.parserSub(data);
                if (list == null || list.isEmpty()) {
                    boolean first = false;
                    if (getTag() != null && getTag() instanceof Boolean) {
                        first = (boolean) getTag();
                    }
                    if (!first) {
                        return;
                    }
                    showEmpty();
                    sendEvent();
                    return;
                }
                showPageContent(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                boolean first = false;
                if (getTag() != null && getTag() instanceof Boolean) {
                    first = (boolean) getTag();
                }
                if (!first) {
                    return;
                }
                showError();
                sendEvent();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_event_filter_list_new;
    }


    @Override
    protected void initView() {
        // Reads the keys written by getInstance. A missing key falls back to today's date, type 1,
        // status 0, id 0 and the name "完整".
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // 读取参数
            matchFilterSubVM.setDate(bundle.getString("date", TimeUtils.getToday()));
            matchFilterSubVM.setFilterType(bundle.getInt("filterType", 1));
            matchFilterSubVM.setStatus(bundle.getInt("status", 0));
            matchFilterSubVM.setTabType(bundle.getInt("filterId", 0));
            matchFilterSubVM.setName(bundle.getString("fitlerName", "完整"));
        }
        // Main filter tabs replace the passed id with one derived from the filter type, so
        // isMainFilter and the adapter both see that derived id from here on.
        if (isMainFilter()) {
            matchFilterSubVM.setTabType(MatchFilterConstants.getMainFilterId(matchFilterSubVM.getFilterType()));
        }
        // 初始化控件
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        sideBar = (SideIndexBar) findView(R.id.matchEventFilterSideBar);
        sideBarOverlay = (TextView) findView(R.id.tvMatchFilterSideBarOverlay);

        initRefreshView();
        // 初始化列表
        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setHasFixedSize(true);
        }
        // Runs after initRefreshView, so these settings take effect after the base setup.
        setSmartLayoutAttrs();

        // 初始化适配器
        adapter = new MatchFilterSubAdapter(getContext(), matchFilterSubVM.getTabType(), getItemColumns(matchFilterSubVM.getFilterType()), matchFilterSubVM.getFilterType());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置刷新属性
     */
    private void setSmartLayoutAttrs() {
        // Every hook below returns false here, so refresh, load more and the scroll modes stay off
        // unless a subclass overrides them.
        smartRefreshLayout.setEnableAutoLoadMore(isEnableAutoLoadMore());
        smartRefreshLayout.setEnableLoadMore_2(isEnableLoadMore());
        smartRefreshLayout.setEnableRefresh_2(isEnableRefresh());
        smartRefreshLayout.setEnableOverScrollBounce_2(isEnableOverScrollBounce());
        smartRefreshLayout.setEnablePureScrollMode_2(isEnablePureScrollMode());
        smartRefreshLayout.setEnableOverScrollDrag_2(isEnableOverScrollDrag());
        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());
        // Enabling overscroll drag also forces pure scroll mode on, overriding the value set a few
        // lines above.
        if (isEnableOverScrollDrag()) {
            smartRefreshLayout.setEnablePureScrollMode_2(true);
        }
    }

    /**
     * 获取item列数 类型3和5为1列 其余3列
     *
     * @param filterType 列表类型
     * @return 显示的列数
     */
    private int getItemColumns(int filterType) {
        // For example, filterType 3 gives a single column and filterType 1 gives three.
        if (filterType == 3 || filterType == 5) {
            return 1;
        }
        return 3;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Picking a letter scrolls the item at the given position to the top edge of the list.
        sideBar.setOverlayTextView(sideBarOverlay).setOnIndexChangedListener((index, position) -> {
            scrollToPositionWithOffset(position);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Keeps the side bar highlight following the first visible item. initView installs
                // the LinearLayoutManager this cast relies on.
                int findFirstVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                sideBar.setScrollPosition(findFirstVisibleItemPosition);
            }
        });


        LiveEventBus.get("KEY_MATCH_FILTER_RESET", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value triggers the reset; false is ignored.
                if (aBoolean) {
                    returnSelected();
                }
            }
        });

    }

    private void returnSelected() {
        if (adapter != null) {
            // The view model rewrites the selection flags of the adapter's beans, and then the
            // list and totals are refreshed.
            matchFilterSubVM.reSelected(adapter.getAllData());
            adapter.notifyDataSetChanged();
            sendEvent();
        }
    }

    protected void scrollToPositionWithOffset(int position) {
        // An offset of 0 aligns the item with the top. Nothing happens if the view was not found.
        if (recyclerView != null) {
            ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 判断是否主过滤
     */
    private boolean isMainFilter() {
        return MatchFilterConstants.isMainFilterId(this.matchFilterSubVM.getTabType());
    }


    @Override
    protected void initData() {
        // The loading state is cleared by showPageContent, or replaced by showEmpty or showError
        // when the tag flag allows it.
        showPageLoading();
        if (isMainFilter()) {
            matchFilterSubVM.loadMatchesByMain(true);
        } else {
            matchFilterSubVM.loadMatchesByFilterId(true);
        }
    }

    /**
     * 设置侧边栏显示
     */
    public void getSideBarVisibility() {
        // Main filter tabs show the bar and reserve an 18dp right margin for it. The other branch
        // only clears the margin and leaves the bar's visibility as the layout set it.
        if (isMainFilter()) {
            sideBar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams());
            params.setMargins(0, 0, ViewUtils.dp2px(18), 0);
            smartRefreshLayout.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            smartRefreshLayout.setLayoutParams(params);
        }
    }


    /**
     * 显示内容
     */
    public void showPageContent(List<MatchFilterDataTitleListBean> datas) {
        hidePageLoading();
        // Both lists are cleared first, so a repeated response replaces the rows instead of
        // appending to them.
        mIndexItems.clear();
        adapter.clear();
        for (MatchFilterDataTitleListBean data : datas) {
            // The "热门" section gets the single character "热" on the side bar, and other sections
            // use their full title.
            if ("热门".equals(data.getTitle())) {
                mIndexItems.add("热");
            } else {
                mIndexItems.add(data.getTitle());
            }
        }
        getSideBarVisibility();
        sideBar.setIndexItems(mIndexItems);
        sideBar.postInvalidate();
        adapter.addAll(datas);
        // Runs after the rows are added so any restored selection applies to the new beans. It is
        // empty in this class.
        restoreSelect();
        isFirst = true;
        sendEvent();
    }

    public void sendEvent() {
        // Totals are posted only when this fragment sits inside a parent. The parent's hash code
        // lets the receiver tell which host's tabs sent them.
        if (getParentFragment() != null) {
            // getSelectNum runs twice here, and each call walks all the data again. The third
            // field is always 0.
            LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(getSelectNum()[0], getSelectNum()[1], 0, matchFilterSubVM.getTabType(), getParentFragment().hashCode()));
        }
    }

    public void reload() {
        // Only reposts the current totals and does not refetch.
        sendEvent();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void allSelect() {
        if (adapter != null) {
            // The view model marks every bean as selected, and the list and totals follow.
            matchFilterSubVM.allSelected(adapter.getAllData());
            adapter.notifyDataSetChanged();
            sendEvent();
        }
    }

    @Override
    public void invertSelect() {
        if (adapter != null) {
            // Calls the view model's unSelected on all rows, and then the list and totals are
            // refreshed.
            matchFilterSubVM.unSelected(adapter.getAllData());
            adapter.notifyDataSetChanged();
            sendEvent();
        }
    }

    @Override
    public void restoreSelect() {

    }


    @Override
    public void saveFilters() {
        // A null config posts nothing. Otherwise the same object is posted on both keys, with its
        // sport type converted from the filter type.
        MatchFilterConfig config = matchFilterSubVM.saveFilters();
        if (config != null) {
            MatchEventFilterLeagueConfig LeagueConfig = new MatchEventFilterLeagueConfig(config, MatchFilterConstants.covert2SportType(matchFilterSubVM.getFilterType()));
            LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).post(LeagueConfig);
            LiveEventBus.get("KEY_MATCH_EVENT_FILTER_LEAGUE_CONFIG", MatchEventFilterLeagueConfig.class).post(LeagueConfig);
        }
    }

    @Override
    public void feedbackCount() {
        sendEvent();
    }

    /**
     * Refresh hooks read by setSmartLayoutAttrs. They all default to false.
     */
    protected boolean isEnableAutoLoadMore() {
        return false;
    }

    protected boolean isEnableLoadMore() {
        return false;
    }

    protected boolean isEnableRefresh() {
        return false;
    }

    protected boolean isEnablePureScrollMode() {
        return false;
    }

    protected boolean isEnableOverScrollBounce() {
        return false;
    }

    protected boolean isEnableOverScrollDrag() {
        return false;
    }

    /**
     * 静态实例化
     *
     * @param filterType 筛选类型
     * @param filterId   筛选id
     * @param status     赛事状态
     * @param date       日期
     * @param name       名字
     * @param wordType   单字列表点击类型
     * @return 对象
     */
    public static MatchFilterSubFragment getInstance(int filterType, int filterId, int status, String date, String name, boolean wordType) {
        // The keys must match those read in initView, including "fitlerName".
        MatchFilterSubFragment fragment = new MatchFilterSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("filterId", filterId);
        bundle.putInt("filterType", filterType);
        bundle.putInt("status", status);
        bundle.putBoolean("wordType", wordType);
        bundle.putString("fitlerName", name);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns selected and unselected match totals. For example, league 7 with 5 matches appears
     * under two titles and is selected, and league 9 with 3 matches is unselected: id 7 is counted
     * once, giving {5, 3}. The set is cleared first so repeated calls do not add up.
     */
    private int[] getSelectNum() {
        sumLeague.clear();
        int sumSelect = 0;
        int unSumSelect = 0;
        for (MatchFilterDataTitleListBean allDatum : adapter.getAllData()) {
            for (MatchFilterDataLeagueBean matchFilterDataLeagueBean : allDatum.getResultList()) {
                if (!sumLeague.contains(matchFilterDataLeagueBean.getId())) {
                    sumLeague.add(matchFilterDataLeagueBean.getId());
                    if (matchFilterDataLeagueBean.isSelected()) {
                        sumSelect += matchFilterDataLeagueBean.getMatchCount();
                    } else {
                        unSumSelect += matchFilterDataLeagueBean.getMatchCount();
                    }
                }
            }
        }
        return new int[]{sumSelect, unSumSelect};
    }
}
