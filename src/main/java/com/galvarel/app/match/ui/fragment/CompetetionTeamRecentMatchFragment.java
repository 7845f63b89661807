/*
 * Shows one paged list of a league's matches, either recent results or upcoming matches, chosen by
 * isRecentMatch from the arguments. Each response item is flattened into a head title node
 * followed by its match nodes before it reaches the adapter. In upcoming mode a tap stores the row
 * in collectItem, and collectionEvent sends an add or cancel request. The result observers then
 * flip hasFollow and post a change event. initVM and setListener read isRecentMatch, so
 * getIntentData has to run before them.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRecyclerViewFragment;
import com.galvarel.app.match.model.CompetetionRecentMatchBean;
import com.galvarel.app.match.ui.adapter.CompetetionRecentMatchAdapter;
import com.galvarel.app.match.vm.CompetitionTeamVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class CompetetionTeamRecentMatchFragment extends BaseRecyclerViewFragment {

    private CompetitionTeamVM matchVM;
    private CommonMatchVM commonMatchVM;
    public CompetetionRecentMatchAdapter adapter = null;
    private int leagueId;
    private int sportId;

    /**
     * Defaults to true until getIntentData reads the argument.
     */
    private boolean isRecentMatch = true;

    public static CompetetionTeamRecentMatchFragment newInstance(
            int leagueId, int sportId, boolean isRecentMatch) {
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        args.putInt("sportId", sportId);
        args.putBoolean("isRecentMatch", isRecentMatch);
        CompetetionTeamRecentMatchFragment fragment = new CompetetionTeamRecentMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        matchVM = getViewModel(CompetitionTeamVM.class);
        // The collection VM exists only in upcoming mode; each use of it sits behind the same
        // !isRecentMatch check.
        if (!isRecentMatch)
            commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {
        matchVM.getCompetetionRecentMatch(sportId, leagueId, getLoadMorePage(), isRecentMatch);
    }

    @Override
    protected void onPageErrorRetry() {
        matchVM.getCompetetionRecentMatch(sportId, leagueId, getRefreshPage(), isRecentMatch);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new CompetetionRecentMatchAdapter(isRecentMatch, sportId);
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void setListener() {
        matchVM.competetionTeamRecentMatchDataResult.observe(
                CompetetionTeamRecentMatchFragment.this,
                new LiveDataObserver<PageResponse<CompetetionRecentMatchBean>>() {
                    @Override
                    public void onSuccess(PageResponse<CompetetionRecentMatchBean> data) {
                        stopRefresh();
                        stopLoadMore();
                        hidePageLoading();
                        hideDialogLoading();
                        // No data, or a response before getAdapter ran, shows the empty page and
                        // leaves the list untouched.
                        if (data == null || adapter == null) {
                            showPageEmpty();
                            return;
                        }
                        // Page 1 replaces the list; any later page is appended and advances
                        // mainCurrentPage.
                        if (data.getPageNum() == 1) adapter.getData().clear();
                        else mainCurrentPage++;
                        if (data.getList() != null) {
                            // Example: two items with 3 and 1 matches become [head, match, match,
                            // match, head, match], six nodes added in one call.
                            List<BaseNode> nodes = new ArrayList<>();
                            for (int i = 0; i < data.getList().size(); i++) {
                                CompetetionRecentMatchBean item = data.getList().get(i);
                                nodes.add(item.getHeadTitle());
                                nodes.addAll(item.getMatchMainInfoList());
                            }
                            adapter.addData(nodes);
                        }
                        // The empty page is also shown when a successful response leaves the
                        // adapter with no rows.
                        if (adapter.getData().isEmpty()) showPageEmpty();
                        // Paging stays on only while pageNum is below totalPage.
                        enableLoadMore(data.getPageNum() < data.getTotalPage());
                    }

                    @Override
                    public void onFailed(int code, @Nullable String msg) {
                        processPageFailed(msg, adapter);
                    }
                });
        // Collection wiring for upcoming matches only; it needs commonMatchVM from initVM and the
        // adapter from getAdapter to exist already.
        if (!isRecentMatch) {
            commonMatchVM.addCollectionResult.observe(this, new LiveDataObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToast("收藏成功");
                    // The flag is changed on the tapped row in place and the whole list redrawn;
                    // the same event with true is posted for both add and cancel.
                    collectItem.hasFollow = 1;
                    LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class)
                            .post(true);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(int code, @Nullable String msg) {
                    ToastUtils.showToast(msg);
                }
            });
            commonMatchVM.cancelCollectionResult.observe(this, new LiveDataObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToast("取消成功");
                    collectItem.hasFollow = 0;
                    LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class)
                            .post(true);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(int code, @Nullable String msg) {
                    ToastUtils.showToast(msg);
                }
            });
            // Only taps on iv_expand count; the tapped node is cast to MatchMainInfo and kept for
            // the result observers.
            adapter.setOnItemChildClickListener(
                    (adapter, view, position) -> {
                        if (view.getId() == R.id.iv_expand) {
                            collectItem = (CompetetionRecentMatchBean.MatchMainInfo) adapter.getItem(position);
                            collectionEvent();
                        }
                    });
        }
    }

    /**
     * Last row tapped for collecting. The result callbacks update this row, so a second tap before
     * the first result arrives moves that update to the newer row.
     */
    private CompetetionRecentMatchBean.MatchMainInfo collectItem;

    /**
     * When logged out, opens the login screen and sends nothing; otherwise hasFollow 0 means add
     * and any other value means cancel.
     */
    private void collectionEvent() {
        if (!LoginManager.isLogin()) {
            RouterIntent.startLoginActivity(getBaseActivity());
            return;
        }
        if (collectItem.hasFollow == 0) {
            commonMatchVM.addCollection(sportId, collectItem.matchId);
        } else {
            commonMatchVM.cancelCollection(sportId, collectItem.matchId);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Paging on, pull-to-refresh off; refreshData is empty.
        enableLoadMore(true);
        enableRefresh(false);
    }

    @Override
    protected void initData() {
        // First request for the current page; later pages come through loadMoreData.
        matchVM.getCompetetionRecentMatch(sportId, leagueId, getCurrentPage(), isRecentMatch);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        leagueId = getArguments().getInt("leagueId");
        sportId = getArguments().getInt("sportId");
        isRecentMatch = getArguments().getBoolean("isRecentMatch");
    }
}
