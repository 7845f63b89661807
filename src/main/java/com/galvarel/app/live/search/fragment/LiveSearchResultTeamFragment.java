/*
 * Shows the team results of a live search and opens a team's detail page on tap. The term passes
 * from newInstance through the fragment arguments into LiveSearchResultTeamhVM. bindEvent copies
 * each refreshData result into the adapter or switches to the empty or error page. refreshSearch
 * reruns the query with a new term.
 */
package com.galvarel.app.live.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.Teams;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorSearchTeamAdapter;
import com.galvarel.app.live.search.vm.LiveSearchResultTeamhVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播-搜索-球队
 */
public class LiveSearchResultTeamFragment extends BaseRcvFragment {


    private LiveSearchResultTeamhVM mPresenter;


    /**
     * Its data is replaced wholesale on every result in bindEvent, and onItemClick reads items
     * back from it by position.
     */
    private AnchorSearchTeamAdapter matchAdapter = new AnchorSearchTeamAdapter(new ArrayList<>());


    public static LiveSearchResultTeamFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString("search", search);
        LiveSearchResultTeamFragment fragment = new LiveSearchResultTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveSearchResultTeamhVM.class);
        Bundle arguments = getArguments();
        // Without arguments the view model keeps the term it already holds.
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
        return matchAdapter;
    }


    @Override
    protected void initView() {
        super.initView();
        // The cast requires the list to sit in a FrameLayout; any other layout params type throws
        // ClassCastException here. The 10 dp top margin is converted to pixels before it is
        // applied.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin= DisplayUtil.dp2px(10);
        recyclerView.setLayoutParams(params);

        placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);
        enableRefresh(false);
        enableLoadMore(false);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // An out-of-range position or a null item throws inside the try, and the exception is
            // only printed, so the tap does nothing.
            Teams matchInfo = matchAdapter.getData().get(position);
            // The sport id and team id are passed to the team detail page as Serializable extras.
            ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").
                    withSerializable("sportId", matchInfo.getSportId()).
                    withSerializable("teamId", matchInfo.getTeamId()).navigation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child-view clicks do nothing here, unlike the post list, where they act as item clicks.
     */
    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    protected void bindEvent() {
        super.bindEvent();
        mPresenter.refreshData.observe(this, listLiveDataResult -> {
            // Ends the loading state before the null check, so it runs for every delivered value.
            onDataLoadComplete();
            if (listLiveDataResult == null) {
                return;
            }
            if (listLiveDataResult.isSuccessed()) {
                List<Teams> data = listLiveDataResult.getData();
                // Unlike posts, team results are shown without any filtering.
                if (data != null && data.size() > 0) {
                    matchAdapter.setNewData(data);
                } else {
                    matchAdapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无相关球队");
                }
            } else {
                // A failure while connected is shown as an empty result; only without a network
                // does the error page show the message.
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    matchAdapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无相关球队");
                } else {
                    matchAdapter.setNewData(new ArrayList<>());
                    showPageError(listLiveDataResult.getErrorMsg());
                }
            }
        });
    }

    public void refreshSearch(String search) {
        mPresenter.setSearch(search);
        mPresenter.refresh();
    }
}
