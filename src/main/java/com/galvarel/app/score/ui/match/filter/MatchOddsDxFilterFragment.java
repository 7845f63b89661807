/*
 * Shows the over/under odds filter list and keeps its selection in step with other screens over
 * LiveEventBus. The view model gets the date, filter type and status from the arguments and loads
 * the odds data. Its parsed title rows fill a MatchFilterOddsAdapter of type 4. Row taps come back
 * as MatchFilterSingleEvent, the view model updates the selection, and each change is posted as a
 * MatchFilterEvent with selected and unselected counts. The prompt names the odds company stored
 * in SpUtil, and a settings event for the company id reloads the data.
 */
package com.galvarel.app.score.ui.match.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.data.FilterOddsAllBean;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchFilterOddsTitleListBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchFilterEvent;
import com.galvarel.app.score.common.event.MatchFilterSingleEvent;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.component.widget.sideBar.SideIndexBar;
import com.galvarel.app.score.ui.match.filter.adapter.MatchFilterOddsAdapter;
import com.galvarel.app.score.ui.match.filter.vm.MatchOddsDxFilterVM;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 大小联赛过滤
 */
public class MatchOddsDxFilterFragment extends BaseMatchFilterFragment {

    /**
     * Becomes true once showPageContent has filled the list.
     */
    private boolean isFirst = false;
    private MatchFilterOddsAdapter adapter;
    private RecyclerView recyclerView;
    private SideIndexBar sideBar;
    private TextView sideBarOverlay;
    /**
     * Side-index labels built from the row titles in showPageContent, with the "热门" title
     * shortened to "热".
     */
    private ArrayList<String> mIndexItems = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private MatchOddsDxFilterVM matchOddsDxFilterVM;

    //设置赔率布局
    private TextView odds_prompt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda uses matchOddsDxFilterVM and adapter, which are assigned in initVM and
        // initView, so both must have run before any event is delivered. The observer is tied to
        // this fragment's lifecycle.
        LiveEventBus
                .get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                .observe(this, event -> {
                    // Only events of refresh type 4 are handled here, matching the adapter type 4
                    // passed in initView, and other types are ignored. After the view model's
                    // selection changes, the whole list is redrawn and the new counts are posted.
                    if (event.getIsRefreshType() == 4) {
                        matchOddsDxFilterVM.selectedFilter(event.isSelected(), event.getId(), event.getSize());
                        adapter.notifyDataSetChanged();
                        sendEvent();
                    }
                });
    }

    @Override
    public void initVM() {
        matchOddsDxFilterVM = getViewModel(MatchOddsDxFilterVM.class);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        matchOddsDxFilterVM.filterOddsAllBeanResult.observe(this, new LiveDataObserver<FilterOddsAllBean>() {
            @Override
            public void onSuccess(FilterOddsAllBean data) {
                // parserMain turns the raw bean into title rows, and a null or empty result takes
                // the empty branch.
                List<MatchFilterOddsTitleListBean> list = matchOddsDxFilterVM.parserMain(data);
                if (list == null || list.isEmpty()) {
                    boolean needShowEmpty;
                    // The fragment tag acts as a flag. Only a Boolean tag of true lets an empty
                    // result show the empty placeholder and post counts. A missing or non-Boolean
                    // tag leaves the page unchanged.
                    if (getTag() != null && getTag() instanceof Boolean) {
                        needShowEmpty = (boolean) getTag();
                    } else {
                        needShowEmpty = false;
                    }
                    if (needShowEmpty) {
                        showEmpty();
                        sendEvent();
                    }
                } else {
                    showPageContent(list);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                boolean needShowError;
                // Same Boolean-tag rule as the empty case: without a true tag, a failure shows
                // nothing and posts no counts.
                if (getTag() != null && getTag() instanceof Boolean) {
                    needShowError = (boolean) getTag();
                } else {
                    needShowError = false;
                }
                if (needShowError) {
                    showError();
                    sendEvent();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_event_filter_list_new;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to today's date, filter type 1 and status 0. With no
            // arguments at all, none of the view model setters are called.
            matchOddsDxFilterVM.setDate(bundle.getString("date", TimeUtils.getToday()));
            matchOddsDxFilterVM.setFilterType(bundle.getInt("filterType", 1));
            matchOddsDxFilterVM.setStatus(bundle.getInt("status", 0));
        }

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        sideBar = (SideIndexBar) findView(R.id.matchEventFilterSideBar);
        sideBarOverlay = (TextView) findView(R.id.tvMatchFilterSideBarOverlay);
        //设置赔率布局窗体
        odds_prompt = (TextView) findView(R.id.odds_prompt);
        ViewGroup layout_set_odd = (ViewGroup) findView(R.id.layout_set_odd);

        // Company name saved under "f_odd_company_name_dx", defaulting to "BET365". The prompt
        // says the index is based on this company's opening line.
        String company_name =  SpUtil.getString("f_odd_company_name_dx", "BET365");
        odds_prompt.setText("根据您的设置，指数以"+company_name+"初盘为准");
        layout_set_odd.setVisibility(View.VISIBLE);
        // Tapping the odds row opens the football settings screen with oddType set to the same
        // preference key. The null check skips the launch when the fragment has no activity.
        layout_set_odd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        if (activity != null){
                            Intent intent = new Intent(activity, ScoreFootballSetActivity.class);
                            intent.putExtra("oddType", "f_odd_company_name_dx");
                            intent.putExtra("setOdd",true);
                            activity.startActivity(intent);
                        }
                    }
                }
        );

        initRefreshView();

        // Vertical scrollbar only, with a linear layout. The linear manager is required by the
        // casts in bindEvent and scrollToPositionWithOffset.
        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setHasFixedSize(true);
        }
        setSmartLayoutAttrs();

        // Type 4 matches the refresh type filtered in onCreate.
        adapter = new MatchFilterOddsAdapter(getContext(), 4);
        recyclerView.setAdapter(adapter);
    }

    private void setSmartLayoutAttrs() {
        // Every isEnable* hook used here returns false, so auto load-more is off and pure scroll
        // mode stays off. Load-more and refresh are switched off with literal false values, not
        // through their hooks.
        smartRefreshLayout.setEnableAutoLoadMore(isEnableAutoLoadMore());
        enableLoadMore(false);
        enableRefresh(false);
        smartRefreshLayout.setEnableOverScrollBounce_2(isEnableOverScrollBounce());
        smartRefreshLayout.setEnablePureScrollMode_2(isEnablePureScrollMode());
        smartRefreshLayout.setEnableOverScrollDrag_2(isEnableOverScrollDrag());
        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());
        // Enabling over-scroll drag would also force pure scroll mode on, overriding the value set
        // from isEnablePureScrollMode.
        if (isEnableOverScrollDrag()) {
            smartRefreshLayout.setEnablePureScrollMode_2(true);
        }
    }

    /**
     * Returns one column for types 3 and 5 and three for any other type, so type 4 gives 3.
     */
    private int getItemColumns(int type) {
        if (type == 3 || type == 5) {
            return 1;
        } else {
            return 3;
        }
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
        // Picking an index on the side bar scrolls the list so that row sits at the top with zero
        // offset.
        sideBar.setOverlayTextView(sideBarOverlay).setOnIndexChangedListener((index, position) -> {
            scrollToPositionWithOffset(position);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                 // Keeps the side bar's highlight on the first
                                                 // visible row while scrolling. The cast relies on
                                                 // the LinearLayoutManager set in initView.
                                                 int firstVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                                                 sideBar.setScrollPosition(firstVisibleItemPosition);
                                             }
                                         }
        );

        // Reacts only to the "f_odd_company_id" key. It rereads the saved company name for the
        // prompt and reloads the odds filter.
        LiveEventBus
                .get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, event -> {
                    String KeyType = event.getKeyType();
                    if("f_odd_company_id".equals(KeyType)){
                        String company_name =  SpUtil.getString("f_odd_company_name_dx", "BET365");
                        odds_prompt.setText("根据您的设置，指数以"+company_name+"初盘为准");

                        //赔率公司变更后重新请求刷新数据
                        matchOddsDxFilterVM.loadOddsFilter(true);
                    }
                });
    }

    /**
     * Does nothing while the list view is still null.
     */
    protected void scrollToPositionWithOffset(int position) {
        if (null != recyclerView) {
            ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Always returns false, so getSideBarVisibility always takes its else branch.
     */
    private boolean isMainFilter() {
        return false;
    }

    @Override
    protected void initData() {
        showPageLoading();
        matchOddsDxFilterVM.loadOddsFilter(true);
    }

    /**
     * With isMainFilter false, this never shows the side bar and only resets the refresh layout's
     * margins to zero. The other branch would keep an 18dp right margin for the bar.
     */
    public void getSideBarVisibility() {
        if (isMainFilter()) {
            sideBar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
            lp.setMargins(0, 0, ViewUtils.dp2px(18), 0);
            smartRefreshLayout.setLayoutParams(lp);
        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            smartRefreshLayout.setLayoutParams(lp);
        }
    }


    public void showPageContent(List<MatchFilterOddsTitleListBean> datas) {
        hidePageLoading();
        // Old rows are cleared before the new list is added, and the title loop skips a null list.
        adapter.clear();
        if (datas != null) {
            for (MatchFilterOddsTitleListBean item : datas) {
                if ("热门".equals(item.getTitle())) {
                    mIndexItems.add("热");
                } else {
                    mIndexItems.add(item.getTitle());
                }
            }
        }
        adapter.addAll(datas);
        // restoreSelect has no body in this class, so the displayed selection comes only from the
        // view model.
        restoreSelect();
        isFirst = true;
        sendEvent();
    }


    /**
     * Logs the selected count, then posts both counts with this fragment's hashCode, which marks
     * this instance as the sender. The fixed 2 and 0 are passed as they stand.
     */
    public void sendEvent() {
        Logan.e4("大小球数量 = " + matchOddsDxFilterVM.getSelectedCount());
        LiveEventBus
                .get("KEY_MATCH_FILTER", MatchFilterEvent.class)
                .post(new MatchFilterEvent(matchOddsDxFilterVM.getSelectedCount(), matchOddsDxFilterVM.unSelectedCount(), 2, 0, hashCode()));
    }


    @Override
    protected void processClick(View view) {

    }

    @Override
    public void allSelect() {
        if (adapter != null) {
            // The view model marks every adapter row selected, then the list is redrawn and the
            // new counts are posted. The adapter check guards calls made before initView.
            matchOddsDxFilterVM.allSelected(adapter.getAllData());
            adapter.notifyDataSetChanged();
            sendEvent();
        }
    }

    @Override
    public void invertSelect() {
        if (adapter != null) {
            // Passes all rows to the view model's unSelected, then redraws and posts the counts as
            // allSelect does.
            matchOddsDxFilterVM.unSelected(adapter.getAllData());
            adapter.notifyDataSetChanged();
            sendEvent();
        }
    }

    @Override
    public void saveFilters() {
        if (adapter != null) {
            // The view model turns the current rows into a filter config, and a null result posts
            // nothing. Otherwise the config is sent with the sport type converted from the filter
            // type.
            MatchFilterConfig matchEventFilterConfig = matchOddsDxFilterVM.saveFilters(adapter.getAllData());
            if (null != matchEventFilterConfig) {
                LiveEventBus
                        .get("key_MatchEventFilterLeagueConfigOdds", MatchEventFilterLeagueConfig.class)
                        .post(new MatchEventFilterLeagueConfig(matchEventFilterConfig, MatchFilterConstants.covert2SportType(matchOddsDxFilterVM.getFilterType())));
            }
        }
    }

    @Override
    public void feedbackCount() {
        sendEvent();
    }

    @Override
    public void restoreSelect() {

    }

    /**
     * These overridable hooks all return false in this class.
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
     * Factory that stores the date, filterType and status that initView reads, with wordType
     * stored alongside them.
     */
    public static MatchOddsDxFilterFragment getInstance(int filterType, int status, String date, boolean wordType) {
        MatchOddsDxFilterFragment fragment = new MatchOddsDxFilterFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putInt("filterType", filterType);
        args.putInt("status", status);
        args.putBoolean("wordType", wordType);
        fragment.setArguments(args);
        return fragment;
    }

}
