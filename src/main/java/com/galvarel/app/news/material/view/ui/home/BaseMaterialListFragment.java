/*
 * Base for paged MaterialData lists shown in a MaterialAdapter inside a refresh layout. A subclass
 * supplies the LoadMoreVM through getPresenter and creates adapter in initView. bindEvent then
 * routes the VM's refreshData to handleRefresh, which replaces the list, and its loadMoreData to
 * handleLoadMore, which appends to it. Pull gestures reach the VM through onRefreshData and
 * onLoadMoreData. Taps open a detail page or a user page, and purchase or publish events from
 * LiveEventBus are passed to onEventRefresh, which does nothing unless a subclass overrides it.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.material.model.entity.EventMtlBuyBean;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.MaterialPublishSuccessEvent;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMaterialListFragment extends BaseRefreshFragment {

    /**
     * May return null; bindEvent, onRefreshData and onLoadMoreData then skip the VM entirely.
     */
    public abstract LoadMoreVM<MaterialData> getPresenter();

    /**
     * Filled from the "params" argument in initVM and never null afterwards.
     */
    protected MaterialParams params;
    protected MaterialAdapter adapter;

    @Override
    public void initVM() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            Serializable serializable = bundle.getSerializable("params");
            // A value of any other type under "params" is ignored, leaving the default empty
            // params.
            if (serializable != null && serializable instanceof MaterialParams) {
                params = (MaterialParams) serializable;
            }
        }
        if (null == params) {
            params = new MaterialParams();
        }
    }

    protected void handleRefresh(LiveDataResult<List<MaterialData>> listLiveDataResult) {
        // Loading indicators and refresh animations are stopped first, so they end even when the
        // result or adapter is null.
        hidePageLoading();
        getSmartRefreshLayout().finishLoadMore_2();
        getSmartRefreshLayout().finishRefresh_2();
        // Clears any earlier no-more-data footer so a fresh list can page again.
        getSmartRefreshLayout().resetNoMoreData();
        if (null == listLiveDataResult || null == adapter) {
            return;
        }
        if (listLiveDataResult.isSuccessed()) {
            // The adapter's own list is cleared and refilled in place, so the new first page
            // replaces all earlier pages.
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
            // Paging is enabled only after a non-empty first page; an empty page shows the
            // placeholder with getEmptyMsg.
            boolean aliveLoadMore = !list.isEmpty();
            getSmartRefreshLayout().setEnableLoadMore_2(aliveLoadMore);
        } else {
            // On failure the list is emptied and paging disabled. Error code Integer.MIN_VALUE
            // shows the empty placeholder; any other code shows the network error page.
            adapter.setNewData(new ArrayList<>());
            getSmartRefreshLayout().setEnableLoadMore_2(false);
            if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                showPageEmpty(getEmptyMsg());
            } else {
                showPageError(getString(R.string.info_net_exception));
            }
        }
    }

    protected void handleLoadMore(LiveDataResult<List<MaterialData>> listLiveDataResult) {
        hidePageLoading();
        getSmartRefreshLayout().finishLoadMore_2();
        getSmartRefreshLayout().finishRefresh_2();
        if (null == listLiveDataResult || null == adapter) {
            return;
        }
        if (listLiveDataResult.isSuccessed()) {
            // When the adapter has no list yet, the page becomes its list; otherwise the page is
            // appended to the existing items.
            if (adapter.getData() == null) {
                adapter.setNewData(listLiveDataResult.getData());
            } else {
                adapter.getData().addAll(listLiveDataResult.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Only a failure with code Integer.MAX_VALUE marks the footer as having no more data.
            // Other failures just end the animation and keep the current items.
            if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
            }
        }
    }

    @Override
    protected void bindEvent() {
        if (null != getPresenter()) {
            // Both observers are tied to this fragment's lifecycle, so results stop arriving once
            // it is destroyed.
            getPresenter().refreshData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MaterialData>> listLiveDataResult) {
                    handleRefresh(listLiveDataResult);
                }
            });

            getPresenter().loadMoreData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MaterialData>> listLiveDataResult) {
                    handleLoadMore(listLiveDataResult);
                }
            });
        }
        // Click listeners are attached only if the subclass created adapter before bindEvent runs.
        if (null != adapter) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The field is passed instead of the callback's raw adapter so the handlers
                    // receive a typed MaterialAdapter.
                    onAdapterItemChildClick(BaseMaterialListFragment.this.adapter, view, position);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onAdapterItemClick(BaseMaterialListFragment.this.adapter, view, position);
                }
            });
        }

        LiveEventBus.get("KEY_MATERIAL_BUY_SUCCESS", EventMtlBuyBean.class).observe(this, new Observer<EventMtlBuyBean>() {
            @Override
            public void onChanged(EventMtlBuyBean eventMtlBuyBean) {
                // A null event gives an empty id. Purchases pass type 1 and publishes pass type 0
                // with an empty id.
                String id = "";
                if (null != eventMtlBuyBean) {
                    id = eventMtlBuyBean.getProId();
                }
                onEventRefresh(id, 1);
            }
        });

        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).observe(this, new Observer<MaterialPublishSuccessEvent>() {
            @Override
            public void onChanged(MaterialPublishSuccessEvent materialPublishSuccessEvent) {
                onEventRefresh("", 0);
            }
        });
    }

    protected void onAdapterItemClick(MaterialAdapter adapter, View view, int position) {
        MaterialData data = null;
        try {
            // A null list or out-of-range position is caught and leaves data null, so the click is
            // ignored.
            data = adapter.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == data) {
            return;
        }
        NavigateToDetailUtil.navigateToMaterialDetail((Activity) mContext, String.valueOf(data.getId()));
    }

    protected void onAdapterItemChildClick(MaterialAdapter adapter, View view, int position) {
        MaterialData data = null;
        try {
            data = adapter.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == data) {
            return;
        }
        // Only the child view with id view_user_info reacts; the user id is converted to text for
        // the user page.
        if (view.getId() == R.id.view_user_info) {
            InformationPersonalActivityNew.startActivity(getContext(), data.getUserId() + "", 3);
        }
    }

    /**
     * Hook for subclasses; materialId and type come from the bus observers in bindEvent.
     */
    protected void onEventRefresh(String materialId, int type) {
        //由子类来实现
    }

    @Override
    protected void onRefreshData() {
        if (null != getPresenter()) {
            getPresenter().refresh();
        }
    }

    @Override
    protected void onLoadMoreData() {
        if (null != getPresenter()) {
            getPresenter().loadMore();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Opens the detail page for the given id from the hosting activity.
     */
    protected void toDetail(String materialId) {
        NavigateToDetailUtil.navigateToMaterialDetail(getActivity(), materialId);
    }

    /**
     * Empty-state text used by handleRefresh; subclasses override it.
     */
    protected String getEmptyMsg() {
        return getString(R.string.info_place_holder_no_data);
    }
}
