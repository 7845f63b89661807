/*
 * Shows the community posts from followed authors as a paged list on top of CommunityBaseFragment,
 * which owns the list view, adapter and load states. Paging is delegated to CommunityFollowVM, and
 * initDataObserver renders its refreshData and loadMoreData results into mAdapter. followVM is
 * only assigned in initVM, so refresh, loadMore and initDataObserver need that hook to have run
 * first. Login-success and logout bus events both reload the first page, and the publish button is
 * hidden on this tab.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.view.View;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityFollowAdapter;
import com.galvarel.app.news.information.ui.community.CommunityHotAdapter;
import com.galvarel.app.news.information.ui.community.presenter.CommunityFollowVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityFollowFragment extends CommunityBaseFragment {

    private CommunityFollowVM followVM;

    public static CommunityFollowFragment newInstance() {
        return new CommunityFollowFragment();
    }

    @Override
    public String showEmptyMsg() {
        return getString(R.string.now_no_data_attention);
    }

    @Override
    protected void initVM() {
        super.initVM();
        followVM = getViewModel(CommunityFollowVM.class);
    }

    @Override
    public CommunityHotAdapter getAdapter() {
        // Returned as a CommunityHotAdapter so the base fragment can hold either tab's adapter; it
        // starts empty and receives rows through replaceData in the refresh observer.
        return new CommunityFollowAdapter(new ArrayList<>());
    }

    @Override
    public void refresh() {
        followVM.refresh();
    }

    @Override
    public void loadMore() {
        followVM.loadMore();
    }

    @Override
    protected void initBusObserver() {
        super.initBusObserver();
        // The hot tab makes this same button visible, so hiding it here keeps it off the follow
        // tab only.
        btnPublish.setVisibility(View.GONE);
        // Any change of account reloads the list from the first page so it matches the current
        // user.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                refresh();
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent loginOrLogoutEvent) {
                refresh();
            }
        });
    }

    @Override
    public void initDataObserver() {
        followVM.refreshData.observe(this, result -> {
            onDataLoadComplete();
            // A null result only ends the loading indicator and leaves the current rows as they
            // are.
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> data = result.getData();
                // 是否展示圈心竞猜
                followVM.ifShowCircleJc(data);

                // Every post is tagged with view type 2 before it reaches the adapter.
                int realSize = data.size();
                for (int i = 0; i < realSize; i++) {
                    CommunityPost post = data.get(i);
                    post.setItemViewType(2);
                }
                mAdapter.replaceData(data);
                // Load-more is enabled only when the refreshed list has rows; for example, 0 posts
                // disables it and shows the empty page.
                boolean isEnableMore = (mAdapter.getData() != null && mAdapter.getData().size() > 0);
                setEnableLoadMore(isEnableMore);
                if (!isEnableMore) {
                    showPageEmpty();
                }
            } else if (result.getErrorCode() == Integer.MIN_VALUE) {
                mAdapter.setNewData(new ArrayList<>());
                setEnableLoadMore(false);
                showPageEmpty();
            } else {
                // While the device is online a failed refresh also shows the empty page; only when
                // offline does the error page with the server message appear.
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    mAdapter.setNewData(new ArrayList<>());
                    setEnableLoadMore(false);
                    showPageEmpty();
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        followVM.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> listData = result.getData();
                // An empty or null page adds nothing and keeps the existing rows.
                if (listData != null && listData.size() > 0) {
                    // 是否展示圈心竞猜
                    followVM.ifShowCircleJc(listData);
                    int size = listData.size();
                    for (int j = 0; j < size; j++) {
                        CommunityPost post = listData.get(j);
                        post.setItemViewType(2);
                    }
                    // Without a backing list the page becomes the whole list; otherwise it is
                    // appended in place and the entire adapter is redrawn.
                    if (mAdapter.getData() == null) {
                        mAdapter.replaceData(listData);
                    } else {
                        mAdapter.getData().addAll(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // This error code marks the end of the feed; any other load-more failure is
                // ignored silently.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
