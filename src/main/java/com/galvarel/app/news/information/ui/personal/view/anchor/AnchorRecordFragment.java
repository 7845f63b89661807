/*
 * Shows an anchor's recorded broadcasts in a refreshable list backed by AnchorRecordPresenter.
 * initVM reads the AnchorZoneParams argument and hands it to the presenter. initData shows the
 * loading page and requests a refresh. The presenter answers on two LiveData streams observed in
 * bindEvent: refresh results replace the adapter data, and load-more results append to it. Load
 * more stays disabled until a refresh returns items. Tapping a child view of a record opens the
 * video player with that record's details. onRefreshFinish and onloadMorefinish are empty hooks,
 * called on every result, for subclasses to extend.
 */
package com.galvarel.app.news.information.ui.personal.view.anchor;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.anchor.AnchorRecordBean;
import com.galvarel.app.base.anchor.AnchorRecordGroup;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsFooter;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.personal.adapter.anchor.AnchorRecordNewAdapter;
import com.galvarel.app.news.information.ui.personal.vm.anchor.AnchorRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecordFragment extends BaseRefreshFragment {

    private SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;
    private PlaceholderView placeholder;
    /**
     * Assigned only in initVM; bindEvent and initData call it directly, so they rely on initVM
     * having run first.
     */
    private AnchorRecordPresenter mPresenter;
    /**
     * Protected so subclasses can read the anchor ids, parent hash code and index. It stays null
     * when the fragment has no arguments.
     */
    protected AnchorZoneParams params;
    /**
     * Holds the items from both refresh and load-more, since load-more results are appended to its
     * existing list.
     */
    private AnchorRecordNewAdapter releaseAdapter;

    public static AnchorRecordFragment newInstance(AnchorZoneParams params) {
        AnchorRecordFragment fragment = new AnchorRecordFragment();
        Bundle bundle = getBundle(params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores params under the key "params", the same key initVM reads back; subclasses build their
     * arguments through this too.
     */
    protected static Bundle getBundle(AnchorZoneParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        return bundle;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        // With no arguments at all, params is left null and null is passed to the presenter.
        // Arguments that lack a usable AnchorZoneParams get a default instance instead.
        if (bundle != null) {
            Object data = bundle.getSerializable("params");
            if (data != null && data instanceof AnchorZoneParams) {
                params = (AnchorZoneParams) data;
            } else {
                params = new AnchorZoneParams();
            }
        }
        // The presenter receives params right after it is obtained, before any refresh or load can
        // be issued.
        mPresenter = getViewModel(AnchorRecordPresenter.class);
        mPresenter.setParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_video;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        placeholder = findView(R.id.placeholder);

        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts with an empty list, which the first refresh result replaces.
        releaseAdapter = new AnchorRecordNewAdapter(getActivity(), new ArrayList());
        recyclerView.setAdapter(releaseAdapter);

        initRefreshView();
        // The cast assumes the footer from getRefreshFooter is a CustomClassicsFooter; any other
        // type throws ClassCastException here.
        CustomClassicsFooter customClassicsFooter = (CustomClassicsFooter) smartRefreshLayout.getRefreshFooter();
        customClassicsFooter.setTextNothing(AppUtils.getString(R.string.info_i_have_bottom));

        // Load more starts disabled; the refresh observer enables it only after a successful
        // result that contains items.
        enableLoadMore(false);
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
    protected void processClick(View v) {
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected void bindEvent() {
        // Retry on the error page repeats a full refresh rather than a load-more.
        placeholder.setPageErrorRetryListener(v -> mPresenter.refresh());
        // A click on any child view of a row opens playback for that row.
        releaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Object object = adapter.getData().get(position);
                    // Items that are not AnchorRecordBean, including nulls, are ignored.
                    if (object == null || !(object instanceof AnchorRecordBean)) return;
                    AnchorRecordBean group = (AnchorRecordBean) object;
                    String playUrl = "";
                    // A missing record address or a failure in getCanPlayUrl leaves the play URL
                    // as an empty string, and navigation still proceeds.
                    try {
                        playUrl = group.getRecordAddr().getCanPlayUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LiveVideoParams videoParams = new LiveVideoParams();
                    videoParams.setAnchorId(params.getAnchorId());
                    videoParams.setUserId(params.getUserId());
                    videoParams.setPlayUrl(playUrl);
                    videoParams.setTitle(group.getTitle());
                    videoParams.setThumbUrl(group.getRecordImg());
                    // Concatenating with an empty string turns the id into its decimal text.
                    videoParams.setRecordId(group.getId() + "");
                    videoParams.setLeagueId(group.getLeagueId());

                    // The player activity is reached by route path, with the params passed under
                    // the key "params".
                    ARouter.getInstance().build("/LIVE/LiveVideoActivity")
                            .withSerializable("params", videoParams)
                            .navigation(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every result first closes the loading page and both refresh indicators, whatever its
        // outcome.
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<AnchorRecordGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorRecordGroup>> listLiveDataResult) {
                //关闭页面Loading
                hidePageLoading();
                //刷新、加载关闭
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                // Resetting the no-more-data flag lets load-more run again after a previous page
                // reported the end.
                getSmartRefreshLayout().resetNoMoreData();

                // The hook runs before the null check, so subclasses are notified even when the
                // result is null.
                onRefreshFinish();

                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccessed()) {
                    // Clearing and notifying before setNewData makes the list drop the old rows
                    // first.
                    if (releaseAdapter.getData() != null) {
                        releaseAdapter.getData().clear();
                        releaseAdapter.notifyDataSetChanged();
                    }
                    releaseAdapter.setNewData(listLiveDataResult.getData());
                    // For example, 5 returned items enable load more; 0 items, or null data,
                    // disable it and show the empty page.
                    boolean hasData = releaseAdapter.getData() != null && releaseAdapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore_2(hasData);
                    if (!hasData) {
                        showPageEmpty(AppUtils.getString(R.string.info_no_callback_play_look_other));
                    }
                } else {
                    // On failure the list is emptied and shows the same empty message as a
                    // successful empty result.
                    releaseAdapter.setNewData(new ArrayList());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    showPageEmpty(AppUtils.getString(R.string.info_no_callback_play_look_other));
                }
            }
        });

        // Load-more results are appended to the current data instead of replacing it.
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<AnchorRecordGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorRecordGroup>> listLiveDataResult) {
                //关闭页面Loading
                hidePageLoading();
                //刷新、加载关闭
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                // As with refresh, the hook runs before the null check, so subclasses hear of
                // every completion.
                onloadMorefinish();

                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccessed()) {
                    // When the adapter has no list yet, the page becomes its data; otherwise the
                    // items are added to the existing list and the whole list is redrawn.
                    if (releaseAdapter.getData() == null) {
                        releaseAdapter.setNewData(listLiveDataResult.getData());
                    } else {
                        releaseAdapter.getData().addAll(listLiveDataResult.getData());
                        releaseAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An error code of Integer.MAX_VALUE marks the list as having no more data;
                    // any other error just ends the load indicator, so load more can be attempted
                    // again.
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The loading page stays up until the refresh observer calls hidePageLoading.
        mPresenter.refresh();
    }

    /**
     * Empty hook, called after each refresh result is delivered; subclasses override it to report
     * completion.
     */
    protected void onRefreshFinish() {

    }

    /**
     * Empty hook, called after each load-more result is delivered.
     */
    protected void onloadMorefinish() {

    }


}
