/*
 * Shows an anchor's upcoming match reservations in a refreshable list with sticky date headers,
 * and lets a logged-in user reserve a match from a row. initView reads AnchorZoneParams from the
 * arguments: the anchor id goes to the view model, and the parent hash code and index become part
 * of event-bus keys that tell a host screen when refresh and load-more start or end. initVM must
 * run before initView, because initView calls mPresenter, and initView must have set zoneParams
 * before bindEvent builds keys from it. Refresh results from the view model get a formatted match
 * date and are pushed into the adapter. A successful reservation updates the row and posts events
 * so other lists can refresh.
 */
package com.galvarel.app.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorAppointment;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsFooter;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.widget.AnchorReservationSelectDialog;
import com.galvarel.app.live.ui.adapter.AnchorReservationAdapter;
import com.galvarel.app.live.vm.AnchorReservationVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/LIVE/AnchorReservationRcvFragment")
public class AnchorReservationRcvFragment extends BaseRcvFragment {

    private AnchorReservationVM mPresenter;
    /**
     * Owner id from the zone params, compared with the logged-in uid so a user cannot reserve
     * their own stream.
     */
    private String userId;

    private AnchorZoneParams zoneParams;
    /**
     * Created when the field is initialised, so the group listener, the reservation callbacks and
     * the data observer in bindEvent all read this same instance.
     */
    private AnchorReservationAdapter adapter = new AnchorReservationAdapter(new ArrayList<>());
    /**
     * Built in initView and dismissed in onDestroyView; picking an anchor in it opens that
     * anchor's live page.
     */
    private AnchorReservationSelectDialog anchorSelectorDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_reservation;
    }

    @Override
    protected void initView() {
        super.initView();

        PlaceholderView placeholderView = getPlaceholderView();
        try {
            // In the light skin the placeholder gets a white background; an exception here, for
            // example a missing view, is printed and the setup continues.
            if (!SkinUpdateManager.getInstance().isDarkSkin()) {
                View layout = placeholderView.findViewById(R.id.placeholderLayout);
                layout.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        placeholderView.setClickable(false);
        ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object params = arguments.getSerializable("params");
            // Any argument that is not AnchorZoneParams is replaced with empty params, so the
            // getters below are still called on an object.
            if (params instanceof AnchorZoneParams) {
                zoneParams = (AnchorZoneParams) params;
            } else {
                zoneParams = new AnchorZoneParams();
            }
            String anchorId = zoneParams.getAnchorId();
            userId = zoneParams.getUserId();
            if (!TextUtils.isEmpty(anchorId)) {
                mPresenter.setAnchorId(anchorId);
            }
            String from = zoneParams.getFrom();
            // Inside the "zone" host the placeholder fills the parent. Other hosts turn off
            // pull-to-refresh, let the placeholder wrap its content, and push it down by dp_40.
            if ("zone".equals(from)) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                placeholderView.setLayoutParams(layoutParams);
            } else {
                enableRefresh(false);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                placeholderView.setLayoutParams(layoutParams);

                int dimension = (int) getResources().getDimension(R.dimen.dp_40);
                // The dp_40 value is added to the placeholder's current top padding; the other
                // three sides are kept as they are.
                placeholderView.setPadding(getPlaceholderView().getPaddingLeft(), getPlaceholderView().getPaddingTop() + dimension, getPlaceholderView().getPaddingRight(), getPlaceholderView().getPaddingBottom());
            }
        }

        anchorSelectorDialog = new AnchorReservationSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (anchorSelectorDialog != null) {
                        anchorSelectorDialog.dismiss();
                    }

                    // The item comes from the dialog's own adapter. A room status of "1" opens the
                    // live page directly, any other status opens it on a named tab, and an item
                    // without an anchor id shows an error toast.
                    AnchorInfo2 anchor = (AnchorInfo2) adapter.getData().get(position);
                    if (anchor != null && !TextUtils.isEmpty(anchor.getAnchorId())) {
                        if ("1".equals(anchor.getRoomStatus())) {
                            LiveLauncher.toLiveActivity(getActivity(), new LiveParams(anchor.getAnchorId()));
                        } else {
                            LiveParams liveDetailParams = new LiveParams(anchor.getAnchorId());
                            liveDetailParams.setTabName("主播");
                            LiveLauncher.toLiveActivity(getActivity(), liveDetailParams);
                        }
                    } else {
                        showToastMsgShort("网络出了小差，连接失败~");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The cast requires the layout's refresh footer to be a CustomClassicsFooter; the footer
        // text set here is shown when no more data remains.
        CustomClassicsFooter refreshFooter = (CustomClassicsFooter) smartRefreshLayout.getRefreshFooter();
        refreshFooter.setTextNothing("我是有底线的人");
        refreshFooter.setTextNothingColor(0xffd9d9d9);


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
                // A new header view is inflated on each call, which works with the cache being
                // turned off in the builder below.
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
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 20))
                .setGroupBackground(Color.TRANSPARENT)
                .setCacheEnable(false)
                .build();

        recyclerView.addItemDecoration(decoration);

        if (!SkinUpdateManager.getInstance().isDarkSkin()) {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorReservationVM.class);
    }


    @Override
    protected void refreshData() {
        mPresenter.refresh();
    }


    /**
     * After asking the view model for the next page, posts this list's index on the parent-keyed
     * start event so the host can follow the load.
     */
    @Override
    protected void loadMoreData() {
        mPresenter.loadMore();

        LiveEventBus
                .get("KEY_ANCHOR_LOAD_MORE_START____" + zoneParams.getParentHashCode(), Integer.class)
                .post(zoneParams.getIndex());
    }

    /**
     * Posts this list's index on the parent-keyed load-more end event.
     */
    private void onloadMorefinish() {
        LiveEventBus
                .get("KEY_ANCHOR_LOAD_MORE_END____" + zoneParams.getParentHashCode(), Integer.class)
                .post(zoneParams.getIndex());
    }

    /**
     * Posts this list's index on the parent-keyed refresh end event; it is called first in the
     * refreshData observer.
     */
    private void onRefreshFinish() {
        LiveEventBus
                .get("KEY_ANCHOR_REFRESH_END____" + zoneParams.getParentHashCode(), Integer.class)
                .post(zoneParams.getIndex());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the reservation button act. A button showing one particular status label is
        // ignored, and rows already reserved return early, so this path only creates reservations.
        if (R.id.tvReservation == view.getId()) {
            TextView tvReservation = (TextView) view;
            String text = tvReservation.getText().toString();
            if ("未开赛".equals(text)) {
                return;
            }

            VibratorManager.INSTANCE.optGlobeVibrator();

            AnchorAppointment matchInfo = (AnchorAppointment) adapter.getData().get(position);
            boolean userIsAppointment = matchInfo.isUserIsAppointment();
            if (userIsAppointment) {
                return;
            } else {
                appointmentAction(view, position);
            }
        }
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private void appointmentAction(View view, int pos) {
        // A logged-in user goes straight to the request unless the page owner's id equals the
        // user's uid as a string; a user who is not logged in gets a dialog whose confirm button
        // opens the login screen.
        if (LoginManager.isLogin()) {
            if (!TextUtils.isEmpty(userId)) {
                if (userId.equals(LoginManager.getUid()+"")) {
                    ToastUtils.showToast("不能预约自己的直播哦~");
                    return;
                }
            }
            postAppointment(view, pos);
            return;
        }


        AppointmentDialog dialog = new AppointmentDialog(getActivity());
        dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                toLogin();
            }
        });
        dialog.show();
    }

    protected void toLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 0xbb8);
    }

    /**
     * The button is disabled while the request runs and enabled again in both callbacks, so a
     * second tap cannot send a duplicate request.
     */
    private void postAppointment(View view, int position) {
        AnchorAppointment matchInfo = adapter.getData().get(position);

        view.setEnabled(false);
        boolean userIsAppointment = matchInfo.isUserIsAppointment();
        mPresenter.postAppointment(userIsAppointment, matchInfo.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String msg) {
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                // The flag is flipped only after the server succeeds; coming from onItemChildClick
                // it goes from false to true, and the row is redrawn at its position.
                matchInfo.setUserIsAppointment(!userIsAppointment);
                adapter.notifyItemChanged(position);
                // Posts this fragment's hash code so that its own observer in bindEvent can skip
                // the refresh while other instances reload.
                LiveEventBus
                        .get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class)
                        .post(AnchorReservationRcvFragment.this.hashCode());

                // A second event carries the match id and the new reservation state in an Intent
                // extra pair for other listeners.
                Intent intent = new Intent();
                intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                LiveEventBus
                        .get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                        .post(intent);
            }

            @Override
            public void onFailed(int code, String msg) {
                view.setEnabled(true);
                showToastMsgShort(TextUtils.isEmpty(msg) ? (userIsAppointment ? "取消失败" : "预约失败") : msg);
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();


        LiveEventBus
                .get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Refreshes only when the change came from another instance; this fragment
                        // already updated its row in postAppointment.
                        if (AnchorReservationRcvFragment.this.hashCode() != integer) {
                            onRefreshData();
                        }

                    }
                });
        // The host screen starts a refresh through the key built from the parent hash code.
        LiveEventBus
                .get("KEY_ANCHOR_REFRESH_START____" + zoneParams.getParentHashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        onRefreshData();
                    }
                });

        // Redraws every visible row when the score refresh event arrives, but only if the list has
        // items.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, timeToRefreshScoreDataEvent -> {
            if (adapter != null && !adapter.getData().isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        });

        mPresenter.refreshData.observe(this, result -> {
            // Both finish calls run before the result is checked, so the host and the refresh
            // layout stop loading even when the result is null.
            onRefreshFinish();
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<AnchorAppointment> list = result.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AnchorAppointment info = list.get(i);
                        // matchTime is parsed as a long timestamp and formatted as yyyy-MM-dd; the
                        // sticky decoration groups rows by this string.
                        String time = TimeUtil.getStringByFormat(StringParser.toLong(info.getMatchTime()), "yyyy-MM-dd");
                        info.setMatchDate(time);
                    }

                    adapter.setNewData(list);
                    // Right after each successful refresh, load-more is enabled and then marked
                    // finished with no more data, so the footer shows its end text.
                    enableLoadMore(true);
                    getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                } else {
                    showPageEmpty("暂无预告\n看看其他内容吧~");
                }
            } else {
                // On failure the list is cleared either way. When the device is online the empty
                // page is shown; when it is offline the error page shows the result's message.
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无预告\n看看其他内容吧~");
                } else {
                    adapter.setNewData(new ArrayList<>());
                    showPageError(result.getErrorMsg());
                }
            }
        });

        // Keep the list background in step with whether the adapter has items
        if (adapter != null) {
            // Every kind of adapter change calls setRvBG, so the background is updated after
            // inserts, removals, moves and full reloads.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    setRvBG();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    setRvBG();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    setRvBG();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    setRvBG();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    setRvBG();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    setRvBG();
                }
            });
        }

    }

    /**
     * Only the light skin changes the background: a tinted colour when the list has items and
     * white when it is empty. The dark skin keeps its own background.
     */
    private void setRvBG() {
        if (adapter != null && recyclerView != null) {
            List data = adapter.getData();
            if (!SkinUpdateManager.getInstance().isDarkSkin()) {
                if (data != null && data.size() > 0) {
                    recyclerView.setBackgroundColor(0xfff8faff);
                } else {
                    recyclerView.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The selector dialog is dismissed before the view is torn down, so it does not outlive
        // the fragment's view.
        if (anchorSelectorDialog != null) {
            anchorSelectorDialog.dismiss();
        }
        super.onDestroyView();
    }


}
