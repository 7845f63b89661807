/*
 * Material list whose refreshes are driven by a parent MaterialHomeFragment. It loads when
 * initData runs or when the "KEY_REFRESH_EVENT_START_XX" bus event carries 0. Each load copies the
 * parent's current SelectorFilter into MaterialListVM and refreshes. Progress goes back over the
 * bus by posting 1 when a refresh ends, when load-more starts and when load-more ends. A
 * scroll-to-top event jumps the list to its first row. If the parent's filter is not ready yet,
 * one retry is scheduled after one second.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.SelectorFilter;
import com.galvarel.app.news.material.model.vm.MaterialListVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 智库中心--智库的各种列表分类
 */
public class MaterialListFragment extends BaseMaterialListFragment {

    //ui
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private RecyclerView recyclerView;

    //data
    private MaterialListVM mPresenter;
    /**
     * Becomes true once the delayed retry is scheduled and is never reset, so each instance
     * retries at most once.
     */
    private boolean isReload;

    public static MaterialListFragment newInstance(MaterialParams params) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        super.initVM();
        // Unlike the consume list, no user id is given to the VM; the parent's filter supplies the
        // query at refresh time.
        mPresenter = getViewModel(MaterialListVM.class);
    }

    @Override
    public LoadMoreVM<MaterialData> getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_list_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshView();
        // Both gestures start disabled because refreshes come from the parent; handleRefresh later
        // calls setEnableLoadMore_2 with true when a page has items.
        enableRefresh(false);
        enableLoadMore(false);
        setFooterNoMoreDataMsg("暂无更多内容");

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
        placeholder.setPageErrorRetryListener(v -> initData());
        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 0 starts a reload; any other value is ignored.
                if (integer == 0) {
                    refreshNewData();
                }
            }
        });

        LiveEventBus.get("KEY_MATERIAL_List_SCROLL_TOP_xx", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // A null list view is skipped, and any exception from the scroll is caught and
                    // printed.
                    if (null != recyclerView) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        refreshNewData();
    }

    /**
     * Left empty so a pull gesture does not refresh the VM directly; the parent decides when to
     * refresh.
     */
    @Override
    protected void onRefreshData() {
        //由外部的父类Fragment控制
    }

    @Override
    protected void onLoadMoreData() {
        //上拉加载更多通知外部父类Fragment来处理
        LiveEventBus.get("KEY_LOADMORE_EVENT_START_XX", Integer.class).post(1);
        super.onLoadMoreData();
    }

    @Override
    protected void handleRefresh(LiveDataResult<List<MaterialData>> listLiveDataResult) {
        // Posted first so the parent learns the refresh has ended even when the result or adapter
        // is null. The dialog loading shown by refreshNewData is also hidden here.
        LiveEventBus.get("KEY_REFRESH_EVENT_END_XX", Integer.class).post(1);
        hidePageLoading();
        hideDialogLoading();
        getSmartRefreshLayout().finishLoadMore_2();
        getSmartRefreshLayout().finishRefresh_2();
        getSmartRefreshLayout().resetNoMoreData();
        if (null == listLiveDataResult || null == adapter) {
            return;
        }
        if (listLiveDataResult.isSuccessed()) {
            // The result tag sets the adapter's display type through getType before the rows are
            // rebound.
            adapter.setType(getType(listLiveDataResult.getTag()));
            List<MaterialData> list = adapter.getData();
            if (null != list) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                list = new ArrayList<>();
            }
            list.addAll(listLiveDataResult.getData());
            if (!list.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                showPageEmpty(getEmptyMsg());
            }
            boolean aliveLoadMore = !list.isEmpty();
            getSmartRefreshLayout().setEnableLoadMore_2(aliveLoadMore);
        } else {
            adapter.setNewData(new ArrayList<>());
            getSmartRefreshLayout().setEnableLoadMore_2(false);
            if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                showPageEmpty(getEmptyMsg());
            } else {
                // Unlike the base class, failures other than Integer.MIN_VALUE show the empty page
                // with no-network text instead of the error page.
                showPageEmpty(getString(R.string.info_place_holder_no_net));
            }
        }
    }

    @Override
    protected void handleLoadMore(LiveDataResult<List<MaterialData>> listLiveDataResult) {
        // Signals the end of paging to the parent, then lets the base append the page or mark no
        // more data.
        LiveEventBus.get("KEY_LOADMORE_EVENT_END_XX", Integer.class).post(1);
        super.handleLoadMore(listLiveDataResult);
    }

    private void refreshNewData() {
        Fragment parentFragment = getParentFragment();
        // Loads only when hosted by MaterialHomeFragment; with any other parent, or none, nothing
        // happens.
        if (null != parentFragment && parentFragment instanceof MaterialHomeFragment) {
            if (null == params || null == mPresenter) {
                return;
            }
            SelectorFilter selectFilter = ((MaterialHomeFragment) parentFragment).getSelectFilter();
            if (null != selectFilter) {
                // The filter is set before the refresh so the request uses the current selection;
                // the dialog loading shown next is hidden in handleRefresh.
                mPresenter.setFilter(selectFilter);
                mPresenter.refresh();
                showDialogLoading();
            } else {
                if (!isReload) {
                    //父fragment 的筛选条件尚未就绪时，延迟一秒重试一次
                    isReload = true;
                    // The retry is posted on the list view to run 1000 ms later. If recyclerView
                    // is null, no retry happens, yet isReload is already true.
                    if (null != recyclerView) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshNewData();
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    private int getType(Object object) {
        int type = 0;
        // Only the String "2" yields 1: tag "2" gives type 1, while null, other strings and
        // non-strings give 0.
        if (null != object && object instanceof String && ((String) object).equals("2")) {
            type = 1;
        }
        return type;
    }

    /**
     * Purchase and publish events both reload with the parent's current filter; materialId and
     * type are not used.
     */
    @Override
    protected void onEventRefresh(String materialId, int type) {
        //购买成功和智库创建成功后，刷新列表数据
        refreshNewData();
    }
}
