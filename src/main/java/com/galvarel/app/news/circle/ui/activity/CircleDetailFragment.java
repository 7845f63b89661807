/*
 * Shows the paged post list of one circle, loaded through CircleVM. Its starting query arrives as
 * a serialized CircleSortBean argument; later changes come from the activity over LiveEventBus and
 * are copied into that same bean before a refresh. refresh and loadMore ask the view model to
 * load, and the view model's refreshData and loadMoreData LiveData deliver results to the
 * observers set up in initDataObserver. Those observers tag each post with item view type 2 and
 * update the adapter and the paging state. Further bus events insert a new reply post, turn
 * pull-to-refresh on or off by app bar state, and scroll up and reload when the tab is tapped
 * again.
 */
package com.galvarel.app.news.circle.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.circle.model.entity.CircleSortBean;
import com.galvarel.app.news.circle.model.presenter.CircleVM;
import com.galvarel.app.news.circle.ui.widget.AppBarStateChangeListener;
import com.galvarel.app.news.information.ui.community.CommunityHotAdapter;
import com.galvarel.app.news.information.ui.community.view.CommunityBaseFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailFragment extends CommunityBaseFragment {

    private CircleVM circleVM;
    private boolean initLoad = true;
    /**
     * Default query used until initData reads the argument; its circle id is -1.
     */
    private CircleSortBean circleSortBean = new CircleSortBean(-1L, "0", "0");

    /**
     * Putting the query in the arguments Bundle lets it come back when the framework recreates the
     * fragment.
     */
    public static CircleDetailFragment newInstance(CircleSortBean circleSortBean) {
        CircleDetailFragment fragment = new CircleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("circleSortBean", circleSortBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        circleVM = getViewModel(CircleVM.class);
    }


    @Override
    public CommunityHotAdapter getAdapter() {
        return new CommunityHotAdapter(new ArrayList<>());
    }

    @Override
    protected void initData() {
        // The argument is read before super.initData, so circleSortBean already holds the passed
        // query when the base setup runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleSortBean = (CircleSortBean) bundle.getSerializable("circleSortBean");
        }
        super.initData();
    }

    @Override
    public void refresh() {
        // Sends the current query and forces a network load. loadMore does not resend parameters,
        // so it continues with whatever query the latest refresh set.
        circleVM.setLoadParams(circleSortBean);
        circleVM.setFromCache(false);
        circleVM.refresh();
        if (initLoad) {
            initLoad = false;
        }
    }

    @Override
    public void loadMore() {
        circleVM.setFromCache(false);
        circleVM.loadMore();
    }

    @Override
    protected void initBusObserver() {
        super.initBusObserver();
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class).observe(this, post -> {
            if (post == null || mAdapter == null) {
                return;
            }
            // The copy arrives in onMainThread. If the list already has items, the post is
            // inserted at index 0. If the list is empty, the loading page is hidden and the post
            // is appended as the only item.
            CommunityPost.clone(post, new OnRxMainListener<CommunityPost>() {
                @Override
                public void onMainThread(@Nullable CommunityPost data) {
                    if (data != null) {
                        data.setItemViewType(2);
                        int postStartPos = -1;
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            postStartPos = 0;
                        }
                        if (postStartPos > -1) {
                            mAdapter.addData(postStartPos, data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hidePageLoading();
                            mAdapter.addData(data);
                        }
                    }
                }
            });
        });

        // The fields are copied instead of replacing this.circleSortBean, so the same instance
        // keeps being passed to setLoadParams on each refresh.
        LiveEventBus.get("KEY_COMMUNITY_CIRCLE_SORT", CircleSortBean.class).observe(this, circleSortBean -> {
            this.circleSortBean.setCircleId(circleSortBean.getCircleId());
            this.circleSortBean.setRecommendStatus(circleSortBean.getRecommendStatus());
            this.circleSortBean.setSort(circleSortBean.getSort());
            refresh();
        });
        LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", AppBarStateChangeListener.State.class).observe(this, s -> {
            // Any state other than EXPANDED disables refresh, including COLLAPSED, which is the
            // only other state the activity posts.
            if (s == AppBarStateChangeListener.State.EXPANDED) {
                setEnableRefresh(true);
            } else {
                setEnableRefresh(false);
            }
        });
        LiveEventBus.get("KEY_CIRCLE_TAB_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                // Only a visible fragment whose list exists reacts. Exceptions thrown while
                // scrolling or auto-refreshing are caught and printed.
                if (!isVisible || mListView == null) {
                    return;
                }
                try {
                    mListView.scrollToPosition(0);
                    mLayoutRefresh.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initDataObserver() {
        circleVM.refreshData.observe(this, result -> {
            // onDataLoadComplete runs before the null check, so the loading indicators stop even
            // when no result is delivered.
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> data = result.getData();
                circleVM.ifShowCircleJc(data);
                int size = data.size();
                for (int i = 0; i < size; ++i) {
                    data.get(i).setItemViewType(2);
                }
                mAdapter.replaceData(data);
                // Load more is enabled only when the refreshed list has items; an empty result
                // shows the empty page instead.
                boolean hasData = mAdapter.getData() != null && mAdapter.getData().size() > 0;
                setEnableLoadMore(hasData);
                if (!hasData) {
                    showPageEmpty();
                }
            } else {
                // An Integer.MIN_VALUE error code, or any error while the network is connected,
                // clears the list and shows the empty page. The error page with its message
                // appears only when the device is offline.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    mAdapter.setNewData(new ArrayList<>());
                    setEnableLoadMore(false);
                    showPageEmpty();
                } else {
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        mAdapter.setNewData(new ArrayList<>());
                        setEnableLoadMore(false);
                        showPageEmpty();
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });
        circleVM.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> data = result.getData();
                // A successful but empty page leaves the list unchanged. A non-empty page is
                // appended to the existing adapter data, or replaces it when the adapter has no
                // data list.
                if (data != null && data.size() > 0) {
                    circleVM.ifShowCircleJc(data);
                    int size = data.size();
                    for (int i = 0; i < size; ++i) {
                        data.get(i).setItemViewType(2);
                    }
                    if (mAdapter.getData() == null) {
                        mAdapter.replaceData(data);
                    } else {
                        mAdapter.getData().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            } else {
                // Only Integer.MAX_VALUE ends paging with "no more data"; any other failure just
                // stops the indicator through onDataLoadComplete.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    finishLoadMoreWithNoMoreData();
                }
            }

        });
    }

}
