/*
 * Shows a user's items awaiting review in a pull-to-refresh list, with the user id passed from
 * newInstance arguments into InfoAuditVM. Refresh and load-more requests go to the view model, and
 * its refreshData and loadMoreData results are observed here. Refresh results replace the
 * adapter's list and load-more results append to it; both first stop the loading indicators and
 * clear each item's gray flag. Failures lead to an empty page, an error page with retry, or the
 * no-more-data footer. An AutoPlayPresenter created in initData plays an item's video when its
 * play child is clicked, and releases the video view when the fragment pauses or becomes hidden.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsFooter;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.InfoPlayInfo;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoAuditAdapter;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.galvarel.app.news.information.ui.personal.vm.info.InfoAuditVM;
import com.galvarel.app.news.information.widget.GoodView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯 待审核
 */
public class InfoAuditFragment extends BaseRefreshFragment {

    /**
     * Holds the user id and issues the requests whose results arrive on refreshData and
     * loadMoreData.
     */
    private InfoAuditVM infoAuditVM;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    /**
     * Handed to the adapter once in initView; later updates go through the adapter's setNewData
     * and getData, not through this field.
     */
    private List<InfoNews> dataList = new ArrayList<>();
    private InfoAuditAdapter quickAdapter;
    private RecyclerView recyclerView;
    /**
     * Created only in initData, so each use below checks it for null first.
     */
    private AutoPlayPresenter playPresenter;
    private GoodView goodView;
    /**
     * Created in bindEvent and cleared in onDestroy, so onDestroy relies on bindEvent having run.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Stores the id under the "userId" key that initVM reads back.
     */
    public static InfoAuditFragment newInstance(String userid) {
        InfoAuditFragment fragment = new InfoAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initVM() {
        super.initVM();
        infoAuditVM = getViewModel(InfoAuditVM.class);
        Bundle bundle = getArguments();
        // Without arguments the view model never receives a user id.
        if (bundle != null) {
            String userId = bundle.getString("userId");
            infoAuditVM.setUserid(userId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infor_audit;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        initRefreshView();
        // The adapter must exist before bindEvent registers the play click listener on it.
        quickAdapter = new InfoAuditAdapter(getActivity(), dataList, "");
        recyclerView.setAdapter(quickAdapter);
        // Load-more starts disabled; the refresh observer enables it only when the adapter ends up
        // holding items.
        smartRefreshLayout.setEnableLoadMore_2(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected RefreshFooter getRefreshFooter() {
        return new CustomClassicsFooter(getActivity());
    }

    @Override
    protected void bindEvent() {
        compositeDisposable = new CompositeDisposable();
        initDataObserver();
        initReLoadEvent();
        // Clicks are ignored until initData has created playPresenter.
        quickAdapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(final int position) {
                if (playPresenter != null) {
                    playPresenter.startPlay(position);
                }
            }
        });
    }

    private void initDataObserver() {
        // Every result, even a null one, first ends the loading state through onDataLoadComplete.
        infoAuditVM.refreshData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                // This local list shadows the field. Each item's gray flag is reset, and the list
                // returned by setDataClassification, not the raw response, becomes the adapter
                // contents.
                List<InfoNews> dataList = result.getData();
                if (dataList != null && dataList.size() > 0) {
                    int size = dataList.size();
                    for (int i = 0; i < size; i++) {
                        dataList.get(i).setGray(false);
                    }
                    List<InfoNews> list = infoAuditVM.setDataClassification(dataList);
                    quickAdapter.setNewData(list);
                } else {
                    quickAdapter.setNewData(new ArrayList<>());
                }

                boolean hasData = false;
                // Judged on what the adapter now holds rather than on this response. A successful
                // response with no items clears the current list.
                if (quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
                    hasData = true;
                }
                enableLoadMore(hasData);
                if (!hasData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else {
                // Failure handling: MIN_VALUE clears the list and shows the empty page, and so
                // does any other code while the network is connected. Only offline is the error
                // page shown, with the server message and the retry set up in initReLoadEvent. For
                // example, code 500 while online clears the list; the same code offline keeps the
                // old items behind the error page.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    quickAdapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        quickAdapter.setNewData(new ArrayList<>());
                        enableLoadMore(false);
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });
        // A successful empty page changes nothing here and leaves load-more enabled.
        infoAuditVM.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<InfoNews> data = result.getData();
                if (data != null && data.size() > 0) {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        data.get(i).setGray(false);
                    }
                    List<InfoNews> list = infoAuditVM.setDataClassification(data);
                    // A null adapter list is replaced outright. Otherwise items are appended in
                    // place and the whole list is redrawn with notifyDataSetChanged.
                    if (quickAdapter.getData() == null) {
                        quickAdapter.replaceData(list);
                    } else {
                        quickAdapter.getData().addAll(list);
                        quickAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Only MAX_VALUE marks the end of the list. Other failures have already stopped
                // the footer in onDataLoadComplete, so the user can try again.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }

    /**
     * Stops both the header and the footer, because either gesture may have started the request.
     */
    private void onDataLoadComplete() {
        hidePageLoading();
        smartRefreshLayout.finishLoadMore_2();
        smartRefreshLayout.finishRefresh_2();
    }

    @Override
    protected void onRefreshData() {
        infoAuditVM.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        infoAuditVM.loadMore();
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The first load uses the refresh path, so its result arrives on refreshData like a
        // pull-to-refresh.
        infoAuditVM.refresh();
        playPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        // The presenter is bound to the RecyclerView found in initView.
        playPresenter.init(getActivity(), recyclerView);
    }

    @Override
    protected void processClick(View view) {

    }

    private void initReLoadEvent() {
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading page shown here is hidden again by onDataLoadComplete when the
                // refresh result arrives.
                showPageLoading();
                infoAuditVM.refresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as hidden, so any active video view is released.
        onVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible releases video; becoming visible does nothing here.
        onVisibility(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
    }

    private void onVisibility(boolean visible) {
        // Only the hidden case acts, so showing the page again does not resume playback.
        if (playPresenter != null && !visible) {
            playPresenter.releaseVideoView();
        }
    }
}
