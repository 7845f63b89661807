/*
 * Shows a match's odds-history list for one bookmaker, with a head of opening values. The user can
 * switch bookmaker or toggle the title bar's right view, and either change reloads the list.
 * Callers go through start, which parks the bookmaker list in a static map keyed by the params
 * key, because only params and a title string travel in the Intent; initVM reads the list back and
 * onDestroy removes it. initVM must run before initView, since view setup reads params and the
 * strategy chosen from the index type. Every reload goes through load, which pushes match id,
 * bookmaker id, index type and toggle state into the view model, whose results the observers in
 * bindEvent render.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.score.data.CompanyWheel;
import com.galvarel.app.base.score.data.IndexHistoryData;
import com.galvarel.app.base.score.data.IndexHistoryItem;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.vm.IndexHistoryDetailVM;
import com.galvarel.app.score.ui.detail.widget.IndexHistoryHeadView;
import com.galvarel.app.score.ui.match.dialog.IndexCompanySelectDialog;
import com.galvarel.app.score.ui.match.score.adapter.DXIndexHistoryStrategy;
import com.galvarel.app.score.ui.match.score.adapter.EURIndexHistoryStrategy;
import com.galvarel.app.score.ui.match.score.adapter.IndexHistoryStrategy;
import com.galvarel.app.score.ui.match.score.adapter.JQIndexHistoryStrategy;
import com.galvarel.app.score.ui.match.score.adapter.RQIndexHistoryStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 历史盘口详情
public class IndexHistoryDetailActivity extends BaseRefreshActivity {

    private CommonTitleBar commonTitleBar;
    private FrameLayout titleContainer;
    private HomePlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private IndexHistoryHeadView headView;
    private RecyclerView recyclerView;

    private IndexHistoryDetailVM indexHistoryDetailVM;
    private BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> adapter;

    /**
     * Chosen once in initVM from the index type, it supplies the title, column title view, head
     * name, adapter and the head's third value row, so the whole screen follows one strategy for
     * its lifetime.
     */
    private IndexHistoryStrategy strategy;
    private IndexParams params;

    /**
     * Bookmakers offered by the company dialog, read from the static map in initVM.
     */
    private List<CompanyWheel> companyList;
    /**
     * Starts from the params' book name and id and is replaced by each dialog pick; its book id
     * goes into every request.
     */
    private CompanyWheel selectedCompany;

    /**
     * Title bar right view used as a toggle: its selected state is the last argument of every
     * setParams call, so flipping it changes what the next load fetches.
     */
    private View rightView;

    /**
     * Hands the bookmaker list from start to the new instance outside the Intent; starting again
     * with the same key replaces the stored list.
     */
    private static Map<String, List<CompanyWheel>> map = new HashMap<>();

    public static void start(Context context,
            IndexParams params, List<CompanyWheel> companyList, String allHalfTitle) {
        // A missing params or empty key stores nothing, so the company dialog gets no list from
        // this call, though the screen still opens.
        if (params != null && !TextUtils.isEmpty(params.getKey())) {
            map.put(params.getKey(), companyList);
        }

        Intent intent = new Intent(context, IndexHistoryDetailActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("allHalfTitle", allHalfTitle);
        context.startActivity(intent);
    }

    @Override
    public void initVM() {
        this.indexHistoryDetailVM = getViewModel(IndexHistoryDetailVM.class);

        Intent intent = getIntent();
        if (intent != null) {
            // Anything that is not an IndexParams is ignored and params falls back to a fresh
            // IndexParams below, so later code reads params without null checks.
            Serializable serializable = intent.getSerializableExtra("params");
            if (serializable != null && serializable instanceof IndexParams) {
                params = (IndexParams) serializable;
            }
        }

        if (params == null) {
            params = new IndexParams();
        }

        companyList = map.get(params.getKey());
        // Passed through DefaultV.listV because map.get yields null when start stored nothing for
        // this key.
        companyList = DefaultV.listV(companyList);
        selectedCompany = new CompanyWheel(params.getBookName(), params.getBookId());

        strategy = getStrategy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_history_detail;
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
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                // Only action code 2 closes the screen; every other title bar action is ignored.
                switch (action) {
                    case 2:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // rightView is assigned only here, so bindEvent, load and onLoadMoreData depend on
        // initView having run; its first state comes from params.isSameHistory().
        this.rightView = commonTitleBar.getRightCustomView();
        rightView.setSelected(params.isSameHistory());
        commonTitleBar
                .setCenterTitle(strategy.getTitle() + "-" + getIntent().getStringExtra("allHalfTitle"));

        placeholder = findViewById(R.id.placeholder);

        this.titleContainer = findViewById(R.id.layout_title_container);
        // The strategy builds the column header row for the match type and it is added into the
        // layout's container.
        titleContainer.addView(strategy.getTitleView(this, titleContainer, params.getMatchType()));

        this.headView = findViewById(R.id.layout_head);
        // Head label is the strategy's name, defaulted through DefaultV.stringV, followed by a
        // string resource.
        headView.setTypeName(
                DefaultV.stringV(strategy.getName()) + AppUtils.getString(R.string.score_chu_pan));

        this.headView.setCompanyName(selectedCompany.getBookName());

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        initRefreshView();
        enableRefresh(true);
        // Load more stays off until a refresh returns a non-empty list, when the refreshData
        // observer turns it on.
        enableLoadMore(false);
        setFooterNoMoreDataMsg(AppUtils.getString(R.string.score_no_more_content));

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        this.adapter = strategy.getAdapter(params.getMatchType());
        recyclerView.setAdapter(adapter);
    }

    // Index type codes grouped per market; anything else falls back to RQ
    private IndexHistoryStrategy getStrategy() {
        int indexType = params.getIndexType();
        // For example indexType 14 falls in the second group and yields DXIndexHistoryStrategy,
        // while 5 matches no group and yields RQIndexHistoryStrategy.
        if (indexType == 2 ||
                indexType == 128 ||
                indexType == 12 ||
                indexType == 133) {
            return new EURIndexHistoryStrategy();
        } else if (indexType == 3 ||
                indexType == 122 ||
                indexType == 14 ||
                indexType == 134) {
            return new DXIndexHistoryStrategy();
        } else if (indexType == 9 ||
                indexType == 130 ||
                indexType == 26 ||
                indexType == 135) {
            return new JQIndexHistoryStrategy();
        } else {
            return new RQIndexHistoryStrategy();
        }
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        load();
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // Sends the same four values as load, so a page appended after a toggle or bookmaker
        // change belongs to the current selection.
        indexHistoryDetailVM.setParams(params.getMatchId(), selectedCompany.getBookId(),
                params.getIndexType(), rightView.isSelected());
        indexHistoryDetailVM.loadMore();
    }

    @Override
    protected void bindEvent() {
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns initData, which shows full-page loading and then loads.
                initData();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State flips before load so the request reads the new value; the dialog loading
                // indicator is hidden again by the observers.
                v.setSelected(!v.isSelected());
                showDialogLoading();

                load();
            }
        });

        headView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectDialog(companyList);
            }
        });

        // 刷新数据
        indexHistoryDetailVM.refreshData
                .observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
                    @Override
                    public void onChanged(LiveDataResult<List<IndexHistoryItem>> result) {
                        // Every result, including null, first clears all loading indicators;
                        // resetNoMoreData lets a new list load more pages after an earlier run
                        // reached its end.
                        hidePageLoading();
                        hideDialogLoading();
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        getSmartRefreshLayout().resetNoMoreData();

                        // A null result leaves the list and the head as they were.
                        if (result == null) {
                            return;
                        }

                        IndexHistoryData headData = null;
                        if (result.isSuccessed()) {
                            List<IndexHistoryItem> data = result.getData();
                            data = DefaultV.listV(data);
                            if (!data.isEmpty()) {
                                // Head values come from the first row's getIndexHistory; a null
                                // first row leaves headData null.
                                IndexHistoryItem indexHistoryItem = data.get(0);
                                if (indexHistoryItem != null) {
                                    headData = indexHistoryItem.getIndexHistory();
                                }
                            } else {
                                showPageEmpty(AppUtils.getString(R.string.no_data));
                            }

                            adapter.setNewData(data);
                            // Load more is enabled only when this page had rows.
                            getSmartRefreshLayout().setEnableLoadMore(!data.isEmpty());
                        } else {
                            // Failure clears the list so rows from the previous bookmaker or
                            // toggle state are not left on screen.
                            adapter.setNewData(new ArrayList<>());
                            getSmartRefreshLayout().setEnableLoadMore(false);
                            showPageEmpty(AppUtils.getString(R.string.no_data));
                        }

                        if (headData == null) {
                            // Falling back to an empty object means the head is still rewritten
                            // when there is no data, instead of keeping the previous values.
                            headData = new IndexHistoryData();
                        }

                        String[] tv03 = strategy.getMultTV03(headData);
                        // Indexes 0 to 2 are read, so the strategy must return at least three
                        // strings.
                        headView.setMulTV003(tv03[0], tv03[1], tv03[2]);
                        headView.setMulTV002(headData.getWinRate(), headData.getDrawRate(),
                                headData.getLoseRate());
                        headView.setMulTV001(headData.getValue0(), headData.getValuex(),
                                headData.getValue1());
                    }
                });


        // 加载更多数据
        indexHistoryDetailVM.loadMoreData
                .observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
                    @Override
                    public void onChanged(LiveDataResult<List<IndexHistoryItem>> result) {
                        hidePageLoading();
                        hideDialogLoading();
                        // Unlike the refresh observer this does not reset no-more-data, so a
                        // footer set by an earlier end stays.
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();

                        if (result == null) {
                            return;
                        }

                        if (result.isSuccessed()) {
                            // With no list in the adapter the page becomes the list; otherwise
                            // rows are appended in place and the whole list is redrawn.
                            if (adapter.getData() == null) {
                                adapter.setNewData(result.getData());
                            } else {
                                adapter.getData().addAll(DefaultV.listV(result.getData()));
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Only error code Integer.MAX_VALUE switches the footer to
                            // no-more-data; other failures just stop the spinner and keep the
                            // loaded rows.
                            if (result.getErrorCode() == Integer.MAX_VALUE) {
                                getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same check as start, so only keys that could have been stored are removed; this also
        // drops the entry for any other open instance using the same key.
        if (params != null && !TextUtils.isEmpty(params.getKey())) {
            map.remove(params.getKey());
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        load();
    }

    /**
     * 公司选择
     */
    private void showDateSelectDialog(List<CompanyWheel> companyWheels) {
        // With no bookmakers the dialog is not shown and tapping the company name does nothing.
        if (companyWheels == null || companyWheels.isEmpty()) {
            return;
        }

        IndexCompanySelectDialog indexCompanySelectDialog = new IndexCompanySelectDialog()
                .setList(companyWheels)
                .setOnCompanySelectListener(companyWheel -> {
                    if (companyWheel == null) {
                        return;
                    }

                    // The pick replaces selectedCompany before load so the request uses its book
                    // id.
                    selectedCompany = companyWheel;

                    headView.setCompanyName(companyWheel.getBookName());

                    showDialogLoading();
                    load();
                });
        // Preselects the current bookmaker in the dialog.
        if (selectedCompany != null) {
            indexCompanySelectDialog.setSelectCompany(selectedCompany);
        }
        indexCompanySelectDialog
                .showDialog(getSupportFragmentManager());
    }

    private void load() {
        // Reads the current bookmaker and toggle each time, so refresh, retry, toggle and dialog
        // paths can all call it without extra state.
        indexHistoryDetailVM.setParams(params.getMatchId(), selectedCompany.getBookId(),
                params.getIndexType(), rightView.isSelected());
        indexHistoryDetailVM.refresh();
    }
}
