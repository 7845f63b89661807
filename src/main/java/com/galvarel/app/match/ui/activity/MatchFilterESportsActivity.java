/*
 * Lets the user pick which tournaments to keep for one match type and date, then saves the choice
 * and notifies listeners. The launch extras set matchType and selectDate. initData turns a blank
 * date into today and asks MatchListVM for the filters, and bindVM copies the result into
 * filterList, which the grid adapter holds by reference. Item taps, select-all and invert change
 * MatchFilter selection flags in place, then call updateRcv and setResultTv to refresh the grid,
 * the count text and the button states. Confirm saves only the selected entries in
 * MatchFilterManager under matchType and selectDate, posts an event keyed by the type, and
 * finishes.
 */
package com.galvarel.app.match.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.StrUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.manager.MatchFilterManager;
import com.galvarel.app.match.model.MatchFilter;
import com.galvarel.app.match.ui.adapter.MatchFilterRcvAdapter;
import com.galvarel.app.match.vm.MatchListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 赛事筛选act
 */
public class MatchFilterESportsActivity extends BaseESportsActivity {
    private CommonTitleBar commonTitleView;
    private RecyclerView recyclerView;
    private TextView allSelectTv;
    private TextView reverseSelectTv;
    private TextView selectResultTv;
    private TextView confirmBtn;
    private MatchFilterRcvAdapter rcvAdapter;
    private MatchListVM matchListVM;
    private PlaceholderView placeholderView;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<MatchFilter> filterList = new ArrayList<>();
    /**
     * Stays DOTA when the launch intent has no matchType extra.
     */
    private int matchType = MatchEnum.DOTA.code;
    /**
     * Null unless the intent provides it; initData replaces a null or empty value with the current
     * date.
     */
    private String selectDate;

    public static void start(Activity activity, int matchType, String selectDate) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatchFilterESportsActivity.class);
        intent.putExtra("matchType", matchType);
        intent.putExtra("selectDate", selectDate);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The current field value is the fallback, so a missing extra keeps the DOTA default.
        matchType = intent.getIntExtra("matchType", matchType);
        selectDate = intent.getStringExtra("selectDate");
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_activity_filter;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initVM() {
        matchListVM = getViewModel(MatchListVM.class);
    }

    @Override
    protected void initView() {
        commonTitleView = findView(R.id.ctv_filter_title);
        recyclerView = findView(R.id.rcv_filter_list);
        placeholderView = findView(R.id.pv_filter_placeholder);
        allSelectTv = findView(R.id.tv_filter_all_select);
        reverseSelectTv = findView(R.id.tv_filter_reverse_select);
        selectResultTv = findView(R.id.tv_filter_select_result);
        confirmBtn = findView(R.id.btn_filter_confirm);

        // Chooses the title bar's status bar mode from the active skin.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            commonTitleView.setStatusBarMode(1);
        } else {
            commonTitleView.setStatusBarMode(0);
        }

        confirmBtn.setBackground(
                SkinCompatResources.getDrawable(
                        this, R.drawable.shape_material_more_gridient_bg2));

        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Loading is hidden on success; on failure the error page is shown, and its retry reruns
        // this method.
        showPageLoading();
        if (TextUtils.isEmpty(selectDate)) {
            // Any empty or null date becomes today in year-month-day form before the request is
            // made.
            selectDate =
                    TimeUtil.getCurrentTime("yyyy-MM-dd");
        }
        matchListVM.getMatchFilterList(matchType, selectDate);
    }

    @Override
    protected void setListener() {
        commonTitleView.setListener(
                (view, action, extra) -> {
                    // Only action code 2 closes the screen; other title bar actions are ignored.
                    if (action == 2) {
                        finish();
                    }
                });

        allSelectTv.setOnClickListener(
                v -> {
                    // Marks every filter selected, even ones already selected, then redraws and
                    // recounts.
                    for (MatchFilter filter : filterList) {
                        filter.setSelected(true);
                    }
                    updateRcv();
                    setResultTv();
                });

        reverseSelectTv.setOnClickListener(
                v -> {
                    // 反选：选中变不选、不选变选中
                    for (MatchFilter filter : filterList) {
                        filter.setSelected(!filter.isSelected());
                    }
                    updateRcv();
                    setResultTv();
                });

        confirmBtn.setOnClickListener(
                v -> {
                    // Keeps only the selected filters. setResultTv disables this button whenever
                    // nothing is selected.
                    List<MatchFilter> selectList = new ArrayList<>();
                    for (MatchFilter filter : filterList) {
                        if (filter.isSelected()) {
                            selectList.add(filter);
                        }
                    }

                    // The list is saved before the event is posted, so a listener that reads the
                    // manager on the event sees the new selection. The event name ends with
                    // matchType: for example, matchType 5 posts on MATCH_FILTER_CHANGE5, so only
                    // listeners for that type receive it.
                    MatchFilterManager.getInstance()
                            .setFilterList(matchType, selectDate, selectList);
                    // 发送筛选change event
                    LiveEventBus.get("MATCH_FILTER_CHANGE" + matchType).post(true);
                    finish();
                });

        placeholderView.setPageErrorRetryListener(
                new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Retry runs the full load again, including the loading page and the date
                        // default.
                        initData();
                    }
                });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindVM() {
        matchListVM
                .getMatchFilterListResult
                .observe(
                        this,
                        new LiveDataObserver<List<MatchFilter>>() {
                            @Override
                            public void onSuccess(List<MatchFilter> filters) {
                                hidePageLoading();
                                // A null result shows the empty page and leaves the old filterList
                                // as it was. An empty list goes through updateRcv, which shows the
                                // same empty page.
                                if (filters == null) {
                                    showPageEmpty("暂无比赛数据");
                                    return;
                                }
                                filterList.clear();
                                filterList.addAll(filters);
                                updateRcv();
                                setResultTv();
                            }

                            @Override
                            public void onFailed(int errCode, String errMsg) {
                                showPageError(ErrorUtil.getMsg(errMsg));
                            }
                        });
    }

    private void initRecyclerView() {
        // The adapter gets this same list object, so later in-place changes need only
        // notifyDataSetChanged.
        rcvAdapter = new MatchFilterRcvAdapter(filterList);
        recyclerView.setAdapter(rcvAdapter);
        // Lays the filters out in a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 2));
        rcvAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    // Ignores positions outside the current list, such as a tap that arrives after
                    // the list was cleared.
                    if (position < 0 || position >= filterList.size()) {
                        return;
                    }
                    MatchFilter filter = filterList.get(position);
                    filter.setSelected(!filter.isSelected());
                    updateRcv();
                    setResultTv();
                });
    }

    /**
     * Redraws the whole grid rather than single rows, because select-all and invert can change
     * every row.
     */
    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
        // This check runs after every refresh, so an empty list always leads to the empty page.
        if (filterList.isEmpty()) {
            showPageEmpty("暂无比赛数据");
        }
    }

    private void setResultTv() {
        // Counts the selected tournaments and sums each filter's match number twice: once for the
        // selected ones and once for the whole list.
        int selectTourCount = 0;
        int selectMatchCount = 0;
        int matchCount = 0;
        for (MatchFilter filter : filterList) {
            if (filter.isSelected()) {
                selectTourCount++;
                selectMatchCount += filter.getNumber();
            }
            matchCount += filter.getNumber();
        }

        String selectedText =
                "已选"
                        + selectMatchCount
                        + "/"
                        + matchCount
                        + "场";
        // Passes start 2 and an end of 2 plus the digit count of the selected number, which spans
        // exactly that number in the text. For example, with 12 of 30 selected the text is
        // 已选12/30场, the digits 12 sit at indices 2 and 3, and the end is 4.
        selectResultTv.setText(
                StrUtil.getSpannable(
                        this,
                        selectedText,
                        R.color.color_skin_main_secondary,
                        2,
                        String.valueOf(selectMatchCount).length() + 2));

        // Select-all is disabled and grayed when every tournament is selected. With an empty list,
        // a count of 0 equals the size of 0, so it is disabled then too.
        if (selectTourCount == filterList.size()) {
            allSelectTv.setEnabled(false);
            allSelectTv.setTextColor(
                    SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_66FFFFFF));
        } else {
            allSelectTv.setEnabled(true);
            allSelectTv.setTextColor(
                    SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
        }
        // Invert is enabled in both branches; only the confirm button depends on having at least
        // one selection.
        if (selectTourCount == 0) {
            reverseSelectTv.setEnabled(true);
            confirmBtn.setEnabled(false);
        } else {
            reverseSelectTv.setEnabled(true);
            confirmBtn.setEnabled(true);
        }
    }
}
