/*
 * Shows a plain news tab: a paged list of InfoNews items with no header or publish button. refresh
 * and loadMore push an InfoListParam into InfoNewsListVM, with a cache flag that is true only for
 * the first request and the id of the first item of the last non-empty refresh. Two observers then
 * apply the refresh and load-more results to the adapter or to the empty and error pages.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.os.Bundle;

import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.adapter.InfoNewsListAdapter;
import com.galvarel.app.news.information.ui.home.bean.InfoListParam;
import com.galvarel.app.news.information.ui.home.vm.InfoNewsListVM;

import java.util.ArrayList;
import java.util.List;

public class InfoNewsListFragment extends BaseInfoListFragment {

    private InfoNewsListVM infoNewsListVM;
    /**
     * True only until the first setLoadParams call, so the first request may come from cache and
     * every later one does not.
     */
    private boolean initLoad = true;

    public static InfoNewsListFragment newInstance(
        String tabId,
        int labelType,
        String categoryId,
        String mediaType,
        String sportType) {
        InfoNewsListFragment fragment = new InfoNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LABELTYPE", labelType);
        bundle.putString("TAB_ID", tabId);
        bundle.putString("CATEGORYID", categoryId);
        bundle.putString("MEDIATYPE", mediaType);
        bundle.putString("SPORTTYPE", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public InfoNewsListAdapter getAdapter() {
        return new InfoNewsListAdapter(new ArrayList<>(), labelType);
    }

    @Override
    protected void initVM() {
        super.initVM();
        infoNewsListVM = getViewModel(InfoNewsListVM.class);
    }

    @Override
    public void refresh() {

        // Parameters are rebuilt before each request so targetId and the cache flag are current.
        setLoadParams();
        infoNewsListVM.refresh();
    }

    @Override
    public void loadMore() {

        setLoadParams();
        infoNewsListVM.loadMore();
    }

    private void setLoadParams() {
        InfoListParam param = new InfoListParam(tabId, categoryId, sportType, targetId, mediaType);
        infoNewsListVM.setLoadParams(param);
        infoNewsListVM.setFromCache(initLoad);
        initLoad = false;
    }

    @Override
    public void initDataObserver() {
        infoNewsListVM.refreshData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<InfoNews> infoList = result.getData();
                boolean hasData = false;
                if (infoList != null && infoList.size() > 0) {
                    // The first item's id becomes targetId, which keys later requests.
                    targetId = infoList.get(0).getId();
                    mAdapter.setNewData(setNewsShadowType(infoList));
                    hasData = true;
                }
                setEnableLoadMore(hasData);
                // A successful empty result leaves the adapter's existing items in place, disables
                // load-more and shows the empty placeholder.
                if (!hasData) {
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                }
            } else {

                // Integer.MIN_VALUE, or any other error while the network is connected, clears the
                // list and shows the empty placeholder; offline errors show the error page with
                // the server message.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    mAdapter.setNewData(new ArrayList<>());
                    setEnableLoadMore(false);
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                } else {
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        mAdapter.setNewData(new ArrayList<>());
                        setEnableLoadMore(false);
                        showPageEmpty(getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });
        infoNewsListVM.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<InfoNews> infoList = result.getData();
                if (infoList != null && infoList.size() > 0) {
                    List<InfoNews> newsData = setNewsShadowType(infoList);
                    // Appends new items to the existing list and redraws it; with no list yet, the
                    // page becomes the list.
                    if (mAdapter.getData() == null) {
                        mAdapter.setNewData(newsData);
                    } else {
                        mAdapter.getData().addAll(newsData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE marks the end of paging; other failures only end the current
                // load.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
