/*
 * Abstract base for refreshable list fragments. It supplies a shared layout with a RecyclerView, a
 * SmartRefreshLayout and a PlaceholderView. It reads a MatchInfo from the "MATCH_INFO" argument.
 * The loading, empty and error states show the placeholder and set the list to INVISIBLE, and
 * hidePageLoading makes the list visible again. getMatchInfo creates an empty MatchInfo on first
 * use when none was passed, so callers never receive null.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseMatchESportsFragment extends BaseRefreshESportsFragment {
    private MatchInfo matchInfo;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected PlaceholderView placeholderView;

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        // Without arguments, matchInfo stays null until getMatchInfo fills it in.
        if (bundle == null) {
            return;
        }
        matchInfo = (MatchInfo) bundle.getParcelable("MATCH_INFO");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_layout_refresh_list;
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.rcv_recycler);
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_refresh);
        //禁用加载更多
        refreshLayout.setEnableLoadMore_2(false);
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
        // Runs after the refresh layout is looked up, because that setup works on refreshLayout.
        initRefreshLayout();
    }

    @Override
    public void showPageLoading() {
        // The null checks let state calls made before initView do nothing instead of failing.
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
        if (recyclerView != null) {
            // INVISIBLE keeps the list's space in the layout, so the placeholder can show without
            // the page resizing.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hideLoading();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPageEmpty() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty("暂无比赛数据");
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPageError(String msg) {
        if (getPlaceholderView() != null) {
            // The raw message goes through ErrorUtil.getMsg before it is shown.
            getPlaceholderView().showError(ErrorUtil.getMsg(msg));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lazily replaces a missing argument with a default MatchInfo, which is then reused on later
     * calls.
     */
    protected MatchInfo getMatchInfo() {
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
        return matchInfo;
    }

}
