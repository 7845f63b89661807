/*
 * Shows the signed-in user's reserved matches in a paged list with sticky date headers, and opens
 * a live room, a match detail page or an anchor picker from it. MyReservationVM does the loading:
 * refresh() and loadMore() publish results on refreshData and loadMoreData. The two observers in
 * bindEvent give each MatchInfo a yyyy-MM-dd matchDate and mark it appointed before it reaches the
 * adapter, and the sticky decoration groups rows by that date. A reserved match can be cancelled
 * through a confirmation dialog and postAppointment. On success that call removes the row, lowers
 * the VM's total count and posts the new state on LiveEventBus.
 */
package com.galvarel.app.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.widget.AnchorReservationSelectDialog;
import com.galvarel.app.live.ui.adapter.MyReservationRcvAdapter;
import com.galvarel.app.live.vm.MyReservationVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyReservationRcvFragment extends BaseRcvFragment {

    /**
     * Starts with an empty list, so getData() has a list to index before the first refresh. The
     * header listener, the click handlers and postAppointment all read rows from this list.
     */
    private MyReservationRcvAdapter adapter = new MyReservationRcvAdapter(new ArrayList<>());
    /**
     * Assigned in initVM. Every refresh, load-more, count, hot-anchor and appointment call goes
     * through it.
     */
    private MyReservationVM mPresenter;

    /**
     * Built in initView and dismissed in onDestroyView. Choosing an anchor from it dismisses it
     * first and then opens that anchor's live room.
     */
    private AnchorReservationSelectDialog anchorSelectorDialog;

    public MyReservationRcvFragment() {

    }

    public static MyReservationRcvFragment newInstance() {
        return new MyReservationRcvFragment();
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MyReservationVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_reservation;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter parameter here is the dialog's own list, which is why the row is cast to
        // AnchorInfo2 rather than MatchInfo. A roomStatus of "1" launches with the anchor id
        // alone; any other status also passes "主播". An anchor without an id gets the
        // connection-failure toast instead of a launch.
        anchorSelectorDialog = new AnchorReservationSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (anchorSelectorDialog != null) {
                        anchorSelectorDialog.dismiss();
                    }
                    AnchorInfo2 anchorInfo = (AnchorInfo2) adapter.getData().get(position);
                    if (anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getAnchorId())) {
                        if ("1".equals(anchorInfo.getRoomStatus())) {
                            LiveLauncher.toLiveActivity(getActivity(), new LiveParams(anchorInfo.getAnchorId()));
                        } else {
                            LiveLauncher.toLiveActivity(getActivity(), new LiveParams(anchorInfo.getAnchorId(), "主播"));
                        }
                    } else {
                        showToastMsgShort("网络出了小差，连接失败~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The decoration groups rows by the string from getGroupName, so the matchDate set in
        // bindEvent decides where headers fall. A position outside the list is caught, and its
        // name stays the empty string.
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                String date = "";
                try {
                    date = adapter.getData().get(position).getMatchDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return date;
            }

            @Override
            public View getGroupView(int position) {
                // The header layout's root is cast straight to TextView. A fresh view is inflated
                // on every call, because caching is turned off below.
                View view = getLayoutInflater().inflate(R.layout.item_time_title_anchor, null, false);
                try {
                    String date = adapter.getData().get(position).getMatchDate();
                    ((TextView) view).setText(date);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return view;
            }
        };
        // The 20dp group height is converted to pixels for the current screen density. With
        // caching off, headers are rebuilt on each request instead of reused after rows are
        // removed or appended.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(listener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 20))
                .setCacheEnable(false).build();
        recyclerView.addItemDecoration(decoration);
    }

    private void setDataCount() {
        String s = "共" + mPresenter.getTotalCount() + "场比赛";
    }

    /**
     * Only a logged-in user triggers a VM refresh. Without one, the loading view is hidden and a
     * login prompt is shown as the empty page.
     */
    @Override
    protected void refreshData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            mPresenter.refresh();
        } else {
            hidePageLoading();
            showPageEmpty("想知道预约的比赛，请先登录");
        }
    }

    @Override
    protected void loadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * A tap on tvReservation opens the cancel confirmation only when status is "1" and the match
     * is still appointed. Any other tap is forwarded to the adapter's item click listener, so it
     * acts like a row tap. A tap on layoutAnchors opens the picker when there are anchors;
     * otherwise status "3" shows the match-ended toast and every other status shows the no-anchor
     * toast. A null anchors list throws inside the try block and is only logged.
     */
    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (R.id.tvReservation == id) {
            MatchInfo matchInfo = (MatchInfo) adapter.getData().get(position);
            if (("1".equals(matchInfo.getStatus())) && matchInfo.isUserIsAppointment()) {
                showReservationDialog(view, position);
            } else {
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                }
            }
        } else if (R.id.layoutAnchors == id) {
            try {
                MatchInfo matchInfo = (MatchInfo) adapter.getData().get(position);
                if (matchInfo != null) {
                    if (anchorSelectorDialog != null && !matchInfo.getAnchors().isEmpty()) {
                        anchorSelectorDialog.show(matchInfo);
                    } else {
                        if ("3".equals(matchInfo.getStatus())) {
                            showToastMsgShort("该比赛已结束");
                        } else {
                            showToastMsgShort("暂无主播开播");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A match with status "2" and a usable anchor id opens that live room. Every other match opens
     * the detail page, with its match id and sport type parsed to ints. Example: status "2",
     * anchorId "0" and no anchors make getAnchorId return "", so the detail page opens.
     */
    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            MatchInfo matchInfo = (MatchInfo) adapter.getData().get(position);
            String anchorId = getAnchorId(matchInfo);
            if ("2".equals(matchInfo.getStatus()) && !TextUtils.isEmpty(anchorId) && StringParser.toInt(anchorId) != 0) {
                LiveLauncher.toLiveActivity(getActivity(), new LiveParams(anchorId));
            } else {
                RouterIntent.startMatchDetailActivity(getActivity(), StringParser.toInt(matchInfo.getMatchId()), StringParser.toInt(matchInfo.getSportType()), "直播");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty anchor id, or one that parses to 0, falls back to the hot anchor the VM picks from
     * the match's anchors. If that list is null or empty, the result is "".
     */
    private String getAnchorId(MatchInfo matchInfo) {
        String anchorId = matchInfo.getAnchorId();
        if (TextUtils.isEmpty(anchorId) || StringParser.toInt(anchorId) == 0) {
            if (matchInfo.getAnchors() != null && !matchInfo.getAnchors().isEmpty()) {
                List<AnchorInfo2> anchors = matchInfo.getAnchors();
                return mPresenter.getHotAnchorId(anchors);
            }
            return "";
        }
        return anchorId;
    }

    /**
     * The tapped view is disabled until the callback arrives, which blocks repeat requests. Both
     * branches re-enable it. The appointed flag is read before the request, so the toast text and
     * the toggle both use the state that was sent.
     */
    private void postAppointment(View view, int position) {
        MatchInfo matchInfo = adapter.getData().get(position);
        view.setEnabled(false);
        final boolean userIsAppointment = matchInfo.isUserIsAppointment();
        mPresenter.postAppointment(userIsAppointment, matchInfo.getMatchId(), new LifecycleCallback<String>(this) {

            @Override
            public void onSuccess(String appointmentID) {
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                matchInfo.setUserIsAppointment(!userIsAppointment);
                // The broadcast carries the match id and the new appointed flag. Listeners on
                // "KEY_ANCHOR_REFRESH_APPOINTMENT_STATE" can update the same match elsewhere.
                Intent intent = new Intent();
                intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
                // The row is dropped and the count lowered by one. Example: a total of 1 becomes
                // 0, which shows the empty page instead of recounting.
                adapter.getData().remove(matchInfo);
                adapter.notifyDataSetChanged();
                mPresenter.setTotalCount(mPresenter.getTotalCount() - 1);
                if (mPresenter.getTotalCount() < 1) {
                    showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                } else {
                    setDataCount();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                view.setEnabled(true);
                // The server message is shown when it has one. Otherwise a cancel-failed or
                // reserve-failed toast is picked from the pre-request flag.
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? (userIsAppointment ? "取消失败" : "预约失败") : errMsg);
            }
        });
    }

    /**
     * Only the sure button sends the request; cancel just closes the dialog. The sure text is set
     * after show().
     */
    private void showReservationDialog(View view,int position) {
        CommonDialog commonDialog = new CommonDialog(getActivity(), "", "确定取消预约本场比赛？");
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    postAppointment(view,position);
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确认");
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        //页面刷新
        mPresenter.refreshData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) return;
            if (result.isSuccessed()) {
                List<MatchInfo> data = result.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0, size = data.size(); i < size; i++) {
                        MatchInfo matchInfo = data.get(i);
                        String stringByFormat = TimeUtil.getStringByFormat(StringParser.toLong(matchInfo.getMatchTime()), "yyyy-MM-dd");
                        matchInfo.setMatchDate(stringByFormat);
                        matchInfo.setUserIsAppointment(true);
                    }
                    adapter.setNewData(data);
                    enableLoadMore(true);
                } else {
                    showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                    enableLoadMore(false);
                }
                setDataCount();
            } else {
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    adapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                } else if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        //加载更多
        mPresenter.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) return;
            if (result.isSuccessed()) {
                List<MatchInfo> data = result.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0, size = data.size(); i < size; i++) {
                        MatchInfo matchInfo = data.get(i);
                        String stringByFormat = TimeUtil.getStringByFormat(StringParser.toLong(matchInfo.getMatchTime()), "yyyy-MM-dd");
                        matchInfo.setMatchDate(stringByFormat);
                        matchInfo.setUserIsAppointment(true);
                    }
                    if (adapter.getData() == null) {
                        adapter.replaceData(data);
                    } else {
                        adapter.getData().addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
                setDataCount();
            } else {
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The anchor picker is dismissed before the base class tears down the view.
        if (anchorSelectorDialog != null) {
            anchorSelectorDialog.dismiss();
        }
        super.onDestroyView();
    }
}
