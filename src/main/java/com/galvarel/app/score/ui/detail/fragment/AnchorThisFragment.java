/*
 * Shows the anchors tied to one match: a header grid of anchors on this match and a two-column
 * grid of anchors on other matches, both filled from a single anchor-group request. getAnchors on
 * AnchorThisVM is fired by pull-to-refresh, the error retry, lazy first load, later resumes, a
 * 30-second timer event and match-status pushes. Each request ends in the anchorsData observer,
 * which sets the title, visibility, padding and both adapters. The header list is held in
 * currentAnchorList and trimmed by the isUp toggle. Header items can also open a replay or add or
 * cancel an appointment.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.anchor.AnchorRecordBean;
import com.galvarel.app.base.anchor.MatchAnchorGroup;
import com.galvarel.app.base.anchor.MatchLiveAnchor;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.routerApi.IAnchorDetailProvider;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.AnchorThisHeadAdapter;
import com.galvarel.app.score.ui.detail.vm.AnchorThisVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@Route(path = "/SCORE/AnchorThisFragment")
public class AnchorThisFragment extends BaseRefreshFragment {

    /**
     * Header inflated in initHead and attached to the other-match adapter, so the current-match
     * grid scrolls above the other-match grid; the observer hides it when no current-match anchors
     * come back.
     */
    private View headView;

    private RecyclerView recyclerView;
    private AnchorThisVM anchorThisVM;
    private BaseQuickAdapter<AnchorInfo, BaseViewHolder> adapter;
    private AnchorThisHeadAdapter headAdapter;
    /**
     * Match id sent with every anchor request and compared with incoming status pushes; e-sport
     * matches carry it in the arguments as a string.
     */
    private int matchId;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private int isESport = 0;
    private RecyclerView headRecyclerView;
    private TextView tv_switch;
    private View layoutMore;
    private TextView tvTitle;
    /**
     * Lets onResume skip the first resume, since the lazy initData call already loads the page.
     */
    private boolean isFirst = true;
    /**
     * True means the header is collapsed to at most five anchors; the switch label then offers to
     * expand.
     */
    private boolean isUp = true;
    /**
     * Set only by initData, so onResume does not fetch before the first lazy load has happened.
     */
    private boolean isInit;
    private String anchorId;
    /**
     * Full current-match list from the latest successful response; setAnchorList reads it again
     * whenever the collapse state changes.
     */
    private List<MatchLiveAnchor> currentAnchorList;

    public static AnchorThisFragment newInstance(int matchId, String anchorId) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_ID", matchId);
        bundle.putString("anchorId", anchorId);
        AnchorThisFragment fragment = new AnchorThisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        anchorThisVM = getViewModel(AnchorThisVM.class);
        getParams();
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            matchId = bundle.getInt("LIVE_ID");
            // For e-sport matches LIVE_ID is parsed again from a string; if parsing fails, matchId
            // keeps the value read by getInt just above.
            isESport = bundle.getInt("LIVE_MATCH_IS_ESPORT", 0);//比赛类型 1电竞 0普通比赛
            if (isESport == 1) {
                try {
                    matchId = Integer.parseInt(bundle.getString("LIVE_ID", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
             anchorId = bundle.getString("anchorId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_this;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        recyclerView = (RecyclerView) findView(R.id.rv_anchor_ranking);
        // Two columns for the other-match grid only; the header view sets up its own inner
        // RecyclerView.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        initRefreshView();
        IAnchorDetailProvider provider = (IAnchorDetailProvider) ARouter.getInstance().build("/LIVE/anchor_detail").navigation();//列表适配器
        // The grid adapter comes from the live module through the router; initHead must run after
        // this line because it adds the header to this adapter.
        adapter = provider.getCommonAdapter();
        recyclerView.setAdapter(adapter);
        initHead();
        enableRefresh(true);
        enableLoadMore(false);
        // The loading placeholder stays until the first response reaches the anchorsData observer.
        showPageLoading();
    }

    private void initHead() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_match_anchor_head_layout, recyclerView, false);
        headRecyclerView = headView.findViewById(R.id.head_recycle_view);
        tvTitle = headView.findViewById(R.id.tv_title);
        tv_switch = headView.findViewById(R.id.tv_switch);
        tv_switch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap flips the collapse state and then rebuilds the header data; the arrow
                // and label describe what the next tap will do.
                isUp = !isUp;
                if (isUp) {
                    tv_switch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_gray, 0);
                    tv_switch.setText("全部");
                } else {
                    tv_switch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_gray, 0);
                    tv_switch.setText("收起");
                }
                setAnchorList();
            }
        });
        layoutMore = headView.findViewById(R.id.layout_more);
        headAdapter = new AnchorThisHeadAdapter();
        headRecyclerView.setAdapter(headAdapter);
        adapter.addHeaderView(headView);
    }

    /**
     * With lazy data on, initData runs when the fragment is first shown rather than at creation.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void onRefreshData() {
        anchorThisVM.getAnchors(matchId, isESport);
    }

    @Override
    protected void bindEvent() {
        // Retry shows the full-page loader again and requests again; the observer hides the
        // loader.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                anchorThisVM.getAnchors(matchId, isESport);
            }
        });
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickEvent(position);
            }
        });

        headAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MatchLiveAnchor anchor = (MatchLiveAnchor) adapter.getData().get(position);
            // Only the status area on a header item acts; a match status of "3" means replay, and
            // any other status goes to the appointment flow.
            if (view.getId() == R.id.rl_status_container) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                String status = headAdapter.getStatus();
                if ("3".equals(status)) {
                    //回播
                    playBack(headAdapter.getItem(position));
                } else {
                    //预约
                    appointmentAction(view, anchor);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfo info = null;
                try {
                    // The cast and lookup sit in a try so that a bad position or a wrong item type
                    // leaves info null and nothing happens.
                    info = (AnchorInfo) adapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    // Opening a live room also finishes the host activity, so the user does not
                    // return to this match page.
                    LiveLauncher.toLiveActivity(getActivity(), new LiveParams(info.getAnchorId()));
                    getActivity().finish();
                }
            }
        });
        anchorThisVM.anchorsData.observe(this, new Observer<LiveDataResult<MatchAnchorGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MatchAnchorGroup> anchorInfoLiveDataResult) {
                // Refresh and every loader are stopped before the result is checked, so a failed
                // request does not leave a spinner running.
                getSmartRefreshLayout().finishRefresh_2();
                hidePageLoading();
                hideDialogLoading();
                if (anchorInfoLiveDataResult.isSuccessed()) {
                    MatchAnchorGroup group = anchorInfoLiveDataResult.getData();
                    currentAnchorList = group.getMatchList();
                    List<AnchorInfo> moreList = group.getOtherMatchList();
                    //设置title
                    String matchState = group.getMatchStatus();
                    // Status "3" shows the replay title; every other status shows the
                    // current-match title.
                    if ("3".equals(matchState)) {
                        //回播
                        tvTitle.setText(AppUtils.getString(R.string.score_live_play_back));
                    } else {
                        tvTitle.setText(AppUtils.getString(R.string.score_current_match_anchor));
                    }


                    if (currentAnchorList.isEmpty()) {
                        //当前没有主播
                        headView.setVisibility(View.GONE);
                    } else {
                        headView.setVisibility(View.VISIBLE);
                    }

                    if (moreList.isEmpty()) {
                        layoutMore.setVisibility(View.GONE);
                    } else {
                        layoutMore.setVisibility(View.VISIBLE);
                    }
                    // The empty page appears only when both lists are empty; if either has data,
                    // the list stays visible.
                    if (currentAnchorList.isEmpty() && moreList.isEmpty()) {
                        showPageEmpty(AppUtils.getString(R.string.no_data));
                    }

                    // With no header, the other-match grid gets 8dp of top padding so it does not
                    // start flush with the top; otherwise the header supplies the spacing.
                    if (currentAnchorList.isEmpty() && !moreList.isEmpty()) {
                        recyclerView.setPadding(0, (int) AppUtils.getDimension(R.dimen.dp_8), 0, 0);
                    } else {
                        recyclerView.setPadding(0, 0, 0, 0);
                    }
                    // The status must be set before the new header data so that rows bound by
                    // setAnchorList show the right replay or appointment state.
                    headAdapter.setStatus(matchState);
                    setAnchorList();
                    // A non-empty moreList is what keeps layoutMore visible, matching the
                    // visibility chosen above.
                    adapter.setNewData(moreList);
                } else {
                    showPageError(anchorInfoLiveDataResult.getErrorMsg());
                }
            }
        });
        // One observer handles all four sports' status channels; it ignores pushes for other
        // matches.
        LiveEventBus.get("status_football_single", PushStatus.class).observe(this, observer);
        LiveEventBus.get("status_basketball_single", PushStatus.class).observe(this, observer);
        LiveEventBus.get("status_tennisball_single", PushStatus.class).observe(this, observer);
        LiveEventBus.get("status_baseball_single", PushStatus.class).observe(this, observer);
        //定时器
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                // The timer refresh runs only while the fragment is visible, so hidden tabs do not
                // poll.
                if (isVisible() && anchorThisVM != null) {
                    anchorThisVM.getAnchors(matchId, isESport);
                }
            }
        });
    }

    private void setAnchorList() {
        // Null until the first successful response, so a switch tap before then does nothing.
        if (currentAnchorList == null) {
            return;
        }
        if (isUp) {
            // Collapsed mode passes a subList view of the first five. For example, 8 anchors show
            // 0 to 4 with the switch visible; 5 anchors show all five and the switch is hidden.
            if (currentAnchorList.size() > 5) {
                headAdapter.setNewData(currentAnchorList.subList(0, 5));
            } else {
                headAdapter.setNewData(currentAnchorList);
            }
        } else {
            headAdapter.setNewData(currentAnchorList);
        }
        if (currentAnchorList != null && currentAnchorList.size() > 5) {
            tv_switch.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the switch's space in the header layout.
            tv_switch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * head列表点击
     */
    private void onItemClickEvent(int position) {
        MatchLiveAnchor info = null;
        try {
            // getItem is guarded in the same way as the grid click; a missing item leaves info
            // null and no navigation happens.
            info = headAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            LiveLauncher.toLiveActivity(getActivity(), new LiveParams(info.getAnchorId()));
            getActivity().finish();
        }
    }

    /**
     * head列表回播
     */
    private void playBack(MatchLiveAnchor info) {
        AnchorRecordBean.RecordAddrBean addrBean = info.getPlayAddr();
        // If the record has no address or getCanPlayUrl throws, the player still opens, with an
        // empty URL.
        String playUrl = "";
        try {
            playUrl = addrBean.getCanPlayUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveVideoParams videoParams = new LiveVideoParams();
        videoParams.setAnchorId(info.getAnchorId());
        videoParams.setUserId(info.getUserId());
        videoParams.setPlayUrl(playUrl);
        videoParams.setTitle(info.getLiveTitle());
        videoParams.setThumbUrl(info.getScreenShotUrl());
        videoParams.setRecordId(info.getRecordId());
        // The replay screen gets the whole parameter object as one Serializable extra under
        // "params".
        ARouter.getInstance().build("/LIVE/LiveVideoActivity")
                .withSerializable("params", videoParams)
                .navigation(getActivity());
    }

    private final Observer<PushStatus> observer = new Observer<PushStatus>() {
        @Override
        public void onChanged(PushStatus pushStatus) {
            // Null pushes and pushes for other match ids are dropped before any UI work.
            if (pushStatus == null) {
                return;
            }
            if (matchId != pushStatus.getMatchId()) {
                return;
            }
            //本场比赛状态变为3或4时延迟刷新
            if (pushStatus.getStatus() == 4
                    || pushStatus.getStatus() == 3) {
                // Statuses 3 and 4 trigger a full reload with the page loader after one second;
                // the activity check stops a reload after the screen has closed.
                if (recyclerView != null) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                initData();
                            }
                        }
                    }, 1000);
                }
            }
        }
    };

    @Override
    protected void processClick(View v) {
    }

    /**
     * Runs on the lazy first show and after a status push; it marks the fragment as initialised so
     * later resumes refresh quietly.
     */
    @Override
    protected void initData() {
        showPageLoading();
        anchorThisVM.getAnchors(matchId, isESport);
        isInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            //刚进来不要刷新两次接口
            return;
        }
        // Later resumes, for example back from login or from a live room, refetch without the page
        // loader so that appointment and live states are current.
        if (isInit) {
            anchorThisVM.getAnchors(matchId, isESport);
        }
    }

    /**
     * 预约
     */
    private void appointmentAction(View view, MatchLiveAnchor matchInfo) {
        // A logged-in user goes straight to the request with a dialog loader; a guest is asked
        // first and can open login with request code 3000.
        if (isLogin()) {
            showDialogLoading();
            postAppointment(view, matchInfo);
        } else {
            AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
                }
            });
            dialog.show();
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin() {
        // Logged in means only that LoginManager returns a non-null user.
        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo == null) {
            return false;
        }
        return true;
    }


    /**
     * 添加预约，或者取消预约
     */
    private void postAppointment(View view, MatchLiveAnchor matchInfo) {
        // The current flag is captured before the call: true sends a cancel and false sends a new
        // appointment, and the callbacks use the same value for their toasts.
        boolean userIsAppointment = matchInfo.isUserIsAppointment();
        anchorThisVM.postAppointment(userIsAppointment, String.valueOf(matchId), matchInfo.getAnchorId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                // The local item is flipped on success instead of refetching, and
                // notifyDataSetChanged redraws the header row.
                matchInfo.setUserIsAppointment(!userIsAppointment);
                headAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                view.setEnabled(true);
                // A non-empty server message takes priority; otherwise the toast says either that
                // the cancel failed or that the appointment failed, chosen by the captured flag.
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? userIsAppointment ? "取消失败" : "预约失败" : errMsg);
            }
        });
    }
}
