/*
 * Shows the post results of a live search as a list. The search term travels from newInstance
 * through the fragment arguments into LiveSearchResultPostVM. bindEvent observes that view model's
 * refreshData result and pushes it into the adapter. When IndexCommunityConfig hides that circle,
 * posts whose circle name contains 竞猜 are dropped before display. An empty result or a failure
 * switches to the empty or error page, and refreshSearch lets the host rerun the query with a new
 * term.
 */
package com.galvarel.app.live.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorSearchPostAdapter;
import com.galvarel.app.live.search.vm.LiveSearchResultPostVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 直播-搜索-帖子
 */
public class LiveSearchResultPostFragment extends BaseRcvFragment {

    /**
     * Assigned in initVM; every later use here depends on initVM having run first.
     */
    private LiveSearchResultPostVM mPresenter;
    /**
     * Starts with an empty list. bindEvent replaces its data on each result, and onItemClick reads
     * items back from it by position.
     */
    private AnchorSearchPostAdapter postAdapter = new AnchorSearchPostAdapter(new ArrayList<>());


    /**
     * The term is stored under the "search" key, which initVM reads back; a null term is stored as
     * it is.
     */
    public static LiveSearchResultPostFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString("search", search);
        LiveSearchResultPostFragment fragment = new LiveSearchResultPostFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveSearchResultPostVM.class);
        Bundle arguments = getArguments();
        // Without arguments the view model keeps whatever term it already holds.
        if (arguments != null) {
            mPresenter.setSearch(arguments.getString("search"));
        }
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
    protected BaseQuickAdapter getAdapter() {
        return postAdapter;
    }


    @Override
    protected void initView() {
        super.initView();
        placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);
        // Refresh and load-more are both disabled; refreshSearch restarts the query directly
        // through the view model.
        enableRefresh(false);
        enableLoadMore(false);
    }


    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommunityPost> data = postAdapter.getData();
        // A position at or past the end of the current data, or a null post, does nothing.
        if (data != null && position < data.size()) {
            CommunityPost communityPost = data.get(position);
            if (communityPost != null) {
                // Opens the topic detail page for the post's id, with isToFirst set to true.
                ARouter.getInstance().build("/INFORMATION/TopicDetailActivity")
                        .withString("topicId", communityPost.id)
                        .withBoolean("isToFirst", true)
                        .navigation(getContext());
            }
        }
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on child views act exactly like a click on the whole item.
        onItemClick(adapter, view, position);
    }


    @Override
    protected void bindEvent() {
        super.bindEvent();
        mPresenter.refreshData.observe(this, listLiveDataResult -> {
            // Called before the null check so the loading state ends for every delivered value,
            // even a null one.
            onDataLoadComplete();
            if (listLiveDataResult == null) {
                return;
            }
            if (listLiveDataResult.isSuccessed()) {
                List<CommunityPost> data = listLiveDataResult.getData();
                if (data != null && data.size() > 0) {
                    // The filter runs before setNewData, so removed posts are never shown. If it
                    // removes every post, the adapter gets an empty list and the empty page is
                    // shown.
                    ifShowCircleJc(data);//是否显示竞彩头
                    postAdapter.setNewData(data);
                    if (data.isEmpty()) {
                        showPageEmpty("暂无相关帖子");
                    }
                } else {
                    postAdapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无相关帖子");
                }
            } else {
                // On failure the page depends on connectivity. With a network the failure is shown
                // as "no posts", and only without one does the error page show the server message.
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    postAdapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无相关帖子");
                } else {
                    postAdapter.setNewData(new ArrayList<>());
                    showPageError(listLiveDataResult.getErrorMsg());
                }
            }
        });
    }

    public void refreshSearch(String search) {
        mPresenter.setSearch(search);
        mPresenter.refresh();
    }

    /**
     * Filters the list in place, so the caller's list itself shrinks, and does nothing when
     * IndexCommunityConfig allows the circle. Removal goes through the iterator so the loop does
     * not hit ConcurrentModificationException. Null posts and posts with an empty circle name are
     * kept. Example: circle names 竞猜圈, null, 足球 leave the last two. Any exception stops the loop
     * and is only printed, so the posts removed up to that point stay removed.
     */
    public void ifShowCircleJc(List<CommunityPost> articles) {
        if (!IndexCommunityConfig.isShowCircleJc()) {
            try {
                //当自身不显示竞彩圈时，将 竞彩圈 数据剔除
                Iterator<CommunityPost> iterator = articles.iterator();
                while (iterator.hasNext()) {
                    CommunityPost next = iterator.next();
                    if (next != null && !TextUtils.isEmpty(next.circleName)) {
                        if (next.circleName.contains("竞猜")) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
