/*
 * Builds one scrolling team page from three row sources: header rows passed in the arguments,
 * honor rows from a first request, and transfer-record rows from a second, paged request. The
 * honor observer rebuilds honerLists as headers, an optional title row and the honors. For the KOG
 * sport it shows honerLists alone; for other sports it chains the transfer request. The transfer
 * observer puts honerLists in front of page 1 and appends later pages. transType, firtIn,
 * honerLists and tranferTitle are shared by both observers and the tab click handler, so they must
 * stay consistent.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRecyclerViewFragment;
import com.galvarel.app.match.model.CompetetionTeamInfoBean;
import com.galvarel.app.match.ui.activity.CompetetionMatchHonorActivity;
import com.galvarel.app.match.ui.adapter.CompetetionTeamInfoAdapter;
import com.galvarel.app.match.vm.CompetitionTeamVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompetetionTeamInfoFragment extends BaseRecyclerViewFragment {

    private CompetitionTeamVM honorVM;
    private CompetetionTeamInfoAdapter adapter;
    private int leagueId;
    private int sportId;
    /**
     * Header rows from the arguments; they are put back at the front of honerLists on every honor
     * result, and the first one supplies teamLogo.
     */
    private List<CompetetionTeamInfoBean> headLists;
    /**
     * Rows shown above the transfer records. Its indexes match adapter positions on page 1, which
     * the tab click handler relies on.
     */
    private List<CompetetionTeamInfoBean> honerLists;

    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static CompetetionTeamInfoFragment newInstance(
            int leagueId, int sportId, List<CompetetionTeamInfoBean> lists) {
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        args.putInt("sportId", sportId);
        args.putSerializable("lists", (Serializable) lists);
        CompetetionTeamInfoFragment fragment = new CompetetionTeamInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        honorVM = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {
        honorVM.getCompetetionteamMemberTransferRecord(sportId, leagueId, transType, getLoadMorePage(), 10);
    }

    @Override
    protected void onPageErrorRetry() {

    }

    /**
     * Transfer direction sent with each record request: 0 for transfers in, 1 for transfers out,
     * matching the tv_transfer_in and tv_transfer_out taps.
     */
    private int transType = 0;

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new CompetetionTeamInfoAdapter();
        // Tapping the direction already selected returns early, so no duplicate request goes out.
        // A switch marks the tapped row, redraws it, shows the dialog loader that the transfer
        // observer hides, and requests the refresh page.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_inspect_more) {
                CompetetionMatchHonorActivity.startActivity(getContext(), leagueId, sportId, teamLogo);
            } else if (view.getId() == R.id.tv_transfer_in) {
                if (transType == 0) return;
                transType = 0;
                honerLists.get(position).transfer = 0;
                adapter.notifyItemChanged(position);
                showDialogLoading();
                honorVM.getCompetetionteamMemberTransferRecord(sportId, leagueId, transType, getRefreshPage(), 10);
            } else if (view.getId() == R.id.tv_transfer_out) {
                if (transType == 1) return;
                transType = 1;
                honerLists.get(position).transfer = 1;
                adapter.notifyItemChanged(position);
                showDialogLoading();
                honorVM.getCompetetionteamMemberTransferRecord(sportId, leagueId, transType, getRefreshPage(), 10);
            }

        });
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
        honorVM.competetionteamInfoHonorDataResult.observe(
                this,
                new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
                    @Override
                    public void onSuccess(PageResponse<CompetetionTeamInfoBean> data) {
                        stopRefresh();
                        stopLoadMore();
                        hidePageLoading();
                        hideDialogLoading();
                        // A non-empty result replaces honerLists and tags each honor row titleType
                        // 2; an empty or null result keeps the previous list, and a null list
                        // becomes an empty one below.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            honerLists = data.getList();
                            for (int i = 0; i < honerLists.size(); i++) {
                                honerLists.get(i).titleType = 2;
                            }
                        }
                        if (honerLists == null) {
                            honerLists = new ArrayList<>();
                        }
                        // The type 1 title row is added only when rows follow it. Example: 2
                        // headers and 3 honors give [header, header, title, honor, honor, honor];
                        // 2 headers and no honors give just the two headers.
                        if (headLists != null) {
                            if (honerLists.size() > 0) {
                                CompetetionTeamInfoBean headTitle = new CompetetionTeamInfoBean();
                                headTitle.titleType = 1;
                                honerLists.add(0, headTitle);
                            }
                            honerLists.addAll(0, headLists);
                        }
                        // KOG has no transfer section, so the list is shown here and paging is
                        // turned off; other sports fetch transfer records, whose observer displays
                        // honerLists.
                        if (sportId != MatchEnum.KOG.code) {
                            // 荣誉成员转会记录
                            honorVM.getCompetetionteamMemberTransferRecord(
                                    sportId, leagueId, transType, getCurrentPage(), 10);
                        } else {
                            adapter.getData().clear();
                            adapter.addData(honerLists);
                            enableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailed(int code, @Nullable String msg) {
                        super.onFailed(code, msg);
                        // On failure only the header rows are kept, and the transfer request
                        // starts with transfers in, 10 per page.
                        honerLists = new ArrayList<>();
                        if (headLists != null) {
                            honerLists.addAll(headLists);
                        }
                        if (sportId != MatchEnum.KOG.code) {
                            // 荣誉成员转会记录
                            honorVM.getCompetetionteamMemberTransferRecord(
                                    sportId, leagueId, 0, getCurrentPage(), 10);
                        } else {
                            adapter.getData().clear();
                            adapter.addData(honerLists);
                            enableLoadMore(false);
                        }
                    }
                });

        honorVM.competetionteamMeberTransferRecordResult.observe(
                this,
                new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
                    @Override
                    public void onSuccess(PageResponse<CompetetionTeamInfoBean> data) {
                        stopRefresh();
                        stopLoadMore();
                        hidePageLoading();
                        hideDialogLoading();
                        // With no rows, the first load may switch to transfers out and wait for
                        // that answer; otherwise page 1 falls back to honerLists without a
                        // transfer section.
                        if (data == null || data.getList() == null || data.getList().size() == 0) {
                            if (confirmExistTransferRecord()) return;
                            // 荣誉成员
                            if (data.getPageNum() == 1) {
                                adapter.getData().clear();
                                adapter.addData(honerLists);
                                enableLoadMore(false);
                            }
                            return;
                        }
                        // A first result reached after the automatic switch to transfers out is
                        // emptied and the direction reset to 0, so page 1 shows only honerLists
                        // and the transfer title row.
                        if (firtIn && transType == 1) {
                            transType = 0;
                            data.getList().clear();
                        }
                        addTransferItemHead();
                        firtIn = false;
                        // Record rows get titleType 4, after 1 for the honor title, 2 for honors
                        // and 3 for the transfer title.
                        for (int i = 0; i < data.getList().size(); i++) {
                            data.getList().get(i).titleType = 4;
                        }
                        // Page 1 replaces the adapter data with honerLists followed by the
                        // records; later pages are appended and mainCurrentPage advances.
                        if (data.getPageNum() == 1) {
                            adapter.getData().clear();
                            data.getList().addAll(0, honerLists);
                            adapter.addData(data.getList());
                        } else {
                            mainCurrentPage++;
                            adapter.getData().addAll(data.getList());
                            adapter.notifyDataSetChanged();
                        }
                        // Paging stays on while pages remain: page 2 of 3 enables it, page 3 of 3
                        // disables it.
                        enableLoadMore(data.getPageNum() < data.getTotalPage());
                    }

                    @Override
                    public void onFailed(int code, @Nullable String msg) {
                        super.onFailed(code, msg);
                        stopRefresh();
                        stopLoadMore();
                        hidePageLoading();
                        hideDialogLoading();
                        // A failed later page leaves the shown rows as they are.
                        if (getCurrentPage() != 1) return;
                        if (confirmExistTransferRecord()) return;
                        // 荣誉成员 只有第一页时才显示
                        if (getCurrentPage() == 1) {
                            adapter.getData().clear();
                            adapter.addData(honerLists);
                        }
                    }
                });
    }

    /**
     * True until the first transfer rows arrive or both directions have come back empty.
     */
    private boolean firtIn = true;

    /**
     * Returns true when it has just sent a transfers-out request, telling the caller to wait. An
     * empty transfers-in result on the first load sets transType 1 and returns true. A following
     * empty transfers-out result sets transType 0 and firtIn false and returns false. From then on
     * it always returns false.
     */
    private boolean confirmExistTransferRecord() {
        if (firtIn) {
            // 转入记录无数据 则查转出记录
            if (transType == 0) {
                transType = 1;
                honorVM.getCompetetionteamMemberTransferRecord(
                        sportId, leagueId, transType, getRefreshPage(), 10);
                return true;
            } else {
                transType = 0;
                firtIn = false;
            }
        }
        return false;
    }

    /**
     * Appends the transfer title row (titleType 3, postion "0") to honerLists once; the non-null
     * tranferTitle stops later pages from adding another.
     */
    private void addTransferItemHead() {
        if (tranferTitle == null) {
            tranferTitle = new CompetetionTeamInfoBean();
            tranferTitle.titleType = 3;
            tranferTitle.postion = "0";
            honerLists.add(tranferTitle);
        }
    }

    private CompetetionTeamInfoBean tranferTitle;
    private String teamLogo;
    @Override
    protected void initView() {
        super.initView();
        enableLoadMore(true);
        enableRefresh(false);
    }

    @Override
    protected void initData() {
        honorVM.getCompetetionteamInfoHonor(sportId, leagueId, getCurrentPage(), 5);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        leagueId = getArguments().getInt("leagueId");
        sportId = getArguments().getInt("sportId");
        headLists =
                (List<CompetetionTeamInfoBean>) getArguments().getSerializable("lists"); // 头部基本数据
        if (headLists != null && headLists.size() > 0) {
            teamLogo = headLists.get(0).middleText;
        }
    }
}
