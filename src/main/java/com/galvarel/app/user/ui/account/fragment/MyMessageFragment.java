/*
 * Shows a paged list of message items for a given type and user id, fed by a MyMessageVM view
 * model. The base fragment's refresh and load-more hooks call into the view model, and two
 * LiveData observers bound in bindEvent write the results back: the refresh stream replaces the
 * adapter's list, while the load-more stream appends to it. Arguments must be read in
 * getIntentData and the view model created in initVM before initData passes them on. Child clicks
 * on an item open a topic, rich article or text article screen.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MessageInfo;
import com.galvarel.app.user.ui.account.adapter.MyMessageAdapter;
import com.galvarel.app.user.ui.presenter.MyMessageVM;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseRcvFragment {

    private PlaceholderView placeholder;

    /**
     * Read from the "type" and "userId" arguments and passed to both the view model and the
     * adapter, so they must be set before initData and getAdapter run.
     */
    private int type;
    private String userId;

    private MyMessageVM mPresenter;

    /**
     * Stores the values in the arguments bundle so they survive fragment re-creation;
     * getIntentData reads them back under the same keys.
     */
    public static MyMessageFragment newInstance(int type, String userId) {
        MyMessageFragment fragment = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(MyMessageVM.class);
    }

    @Override
    protected void refreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void loadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initData() {
        // The parameters are handed over before super.initData(), so any first load it starts
        // already sees the type and user id.
        mPresenter.setDataParam(type, userId);
        super.initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        userId = bundle.getString("userId");
    }

    @Override
    protected void initView() {
        super.initView();
        placeholder = (PlaceholderView) findView(R.id.placeholder);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MyMessageAdapter(new ArrayList<>(), type, userId);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MessageInfo.MessageBean item = (MessageInfo.MessageBean) adapter.getItem(position);
        // Only taps on the two item containers navigate; any other child view is ignored.
        if (view.getId() != R.id.clt_middle && view.getId() != R.id.view_item_root) {
            return;
        }

        int infoType = item.getMediaType();
        // A type of 2 opens the topic screen whatever the media type, so this check must stay
        // ahead of the media-type branch.
        if (item.getType() == 2) {
            ARouter.getInstance().build("/INFORMATION/TopicDetailActivity")
                    .withString("topicId", item.getId())
                    .withBoolean("isToFirst", true)
                    .navigation(getContext());
            return;
        }
        if (1 == infoType) {
            ARouter.getInstance().build("/INFORMATION/InformationDetailActivity")
                    .withString("NEWS_ID", item.getId())
                    .withString("IS_REVIEW", "2").navigation(getContext());
        } else {
            // The route depends on the platform level: on API 21 the Lollipop variant opens, and
            // from API 22 upward the regular text screen does.
            ARouter.getInstance().build(Build.VERSION.SDK_INT > 21 ?
                    "/INFORMATION/NewsTextDetailActivity" :
                    "/INFORMATION/NewsTextDetailActivityLollipop"
            ).withString("NEWS_ID", item.getId())
                    .withString("IS_REVIEW", "2").navigation(getContext());
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<MessageInfo.MessageBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MessageInfo.MessageBean>> listLiveDataResult) {
                // The loading and both refresh indicators are finished before the null check, so
                // they stop even when a null result arrives.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (null == listLiveDataResult) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    adapter.setNewData(listLiveDataResult.getData());
                    // Load more is switched on only when the new page has rows; an empty or null
                    // list turns it off and shows the empty page.
                    boolean enableLoadMore = adapter.getData() != null && adapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore_2(enableLoadMore);
                    if (!enableLoadMore) {
                        showPageEmpty("\u6682\u65e0\u6570\u636e");
                    }
                } else {
                    // On failure the list is cleared and paging is disabled, so old rows never sit
                    // under the error or empty page.
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    //错误码为Integer.MIN_VALUE时只展示暂无数据界面
                    if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(listLiveDataResult.getErrorMsg());
                    } else {
                        showPageError(listLiveDataResult.getErrorMsg());
                    }
                }
            }
        });

        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<MessageInfo.MessageBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MessageInfo.MessageBean>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (null == listLiveDataResult) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        // Appends in place and redraws the whole list; if the adapter holds no
                        // list yet, the page becomes the list instead.
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Integer.MAX_VALUE marks the end of the data and puts the footer into its
                    // no-more state; other load-more errors leave the list and paging as they
                    // were.
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });
    }
}
