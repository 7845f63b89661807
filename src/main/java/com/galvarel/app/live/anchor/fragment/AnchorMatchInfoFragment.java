/*
 * Shows a list of matches grouped under sticky date headers and lets the user jump back to today's
 * entries, open a live room, a replay or match detail, and book or cancel a match reminder. Data
 * comes from MatchInfoVM through its matchData LiveData. The observer in bindEvent reads the
 * result's error code to decide whether to prepend rows, merge rows around today, or replace the
 * whole list. After each result, hasTodayData updates the hasToday flag, which the scroll listener
 * reads to decide when the back-to-today button is shown. Appointment changes are posted on
 * LiveEventBus, and the fragment also listens there, so every list showing the same match stays in
 * sync.
 */
package com.galvarel.app.live.anchor.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.smartrefresh.CustomLoadMoreHeader;
import com.galvarel.app.base.common.utils.DynamicTimeFormat;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorMatchInfoAdapter;
import com.galvarel.app.live.anchor.vm.MatchInfoVM;
import com.galvarel.app.live.anchor.widget.AnchorSelectDialog;
import com.galvarel.app.live.ui.activity.LiveVideoNewActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Hosts one list per matchType value. The adapter's data list is the single source for the
 * headers, the scroll logic and the appointment sync.
 */
public class AnchorMatchInfoFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AnchorMatchInfoAdapter adapter;
    /**
     * Sticky header decoration; its cache is off and is cleared on every successful load, so
     * headers are redrawn from the current dates after rows are inserted or removed.
     */
    private PowerfulStickyDecoration decoration;
    /**
     * Floating button that scrolls back to today. Its visibility is set by the scroll listener, by
     * hasTodayData and by scrollTOToday.
     */
    private GifImageView sh_back_today;
    /**
     * True only while the adapter holds at least one row dated today. It is recomputed after each
     * load, and without it the scroll listener never shows the button.
     */
    private boolean hasToday;
    private HomePlaceholderView placeholderView;
    /**
     * Anchor picker for a single match; the match it was opened for is read back through
     * getTemMatchInfo when an anchor is chosen.
     */
    private AnchorSelectDialog dialog;
    private MatchInfoVM mPresenter;
    /**
     * Read from the arguments in initVM and passed to both the view model and the adapter, so
     * initVM must run before initView for the adapter to get it.
     */
    private int matchType;
    private ObjectAnimator objectAnimator;

    /**
     * Stores matchType in the arguments bundle rather than a field, so the value is still there
     * when the system recreates the fragment.
     */
    public static AnchorMatchInfoFragment newInstance(int matchType) {
        AnchorMatchInfoFragment fragment = new AnchorMatchInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matchType", matchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        // With no arguments, matchType keeps its default of 0, and that 0 is what the view model
        // receives.
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchType = bundle.getInt("matchType");
        }
        mPresenter = getViewModel(MatchInfoVM.class);
        mPresenter.setMatchType(matchType);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected RefreshHeader getRefreshHeader() {
        return new CustomLoadMoreHeader(getContext())
                .setEnableLastTime(false)
                .setTimeFormat(new DynamicTimeFormat("更新于 %s"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_match_layout;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        sh_back_today = (GifImageView) findView(R.id.sh_back_today);
        placeholderView = (HomePlaceholderView) findView(R.id.placeholder);
        adapter = new AnchorMatchInfoAdapter(new ArrayList(),matchType);
        recyclerView.setAdapter(adapter);
        initRefreshView();
        // Pull-to-refresh is the only paging gesture; it asks for earlier days rather than later
        // ones.
        refreshLayout.setEnableLoadMore(false);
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
                // Inflates item_time_title with a null parent and casts the root to TextView, so
                // that layout's root must be a TextView or the text is never set and the error is
                // only printed.
                View view = getLayoutInflater().inflate(R.layout.item_time_title, null, false);
                try {
                    String date = adapter.getData().get(position).getMatchDate();
                    ((TextView) view).setText(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };

        decoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 30.0f))
                .setCacheEnable(false)
                .build();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        // When an anchor is picked, the dialog closes first. For a match whose status is "3" it
        // opens the replay player with the recorded stream; otherwise it opens the live room for
        // that anchor. An anchor without an id gets a toast instead.
        dialog = new AnchorSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AnchorInfo2 anchorInfo = (AnchorInfo2) adapter.getData().get(position);
                    if (anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getAnchorId())) {
                        if ("3".equals(dialog.getTemMatchInfo().getStatus())) {
                            String playUrl = "";
                            // A missing record address throws inside this block and is swallowed,
                            // so the player is launched with an empty play URL instead of aborting
                            // the click.
                            try {
                                playUrl = anchorInfo.getRecordAddr().getCanPlayUrl();
                            } catch (Exception e) {
                            }
                            LiveVideoParams params = new LiveVideoParams();
                            params.setAnchorId(anchorInfo.getAnchorId());
                            params.setUserId(anchorInfo.getUserId());
                            params.setPlayUrl(playUrl);
                            params.setTitle(anchorInfo.getTitle());
                            params.setThumbUrl(anchorInfo.getRecordImg());
                            params.setRecordId(anchorInfo.getRoomRecordId());
                            params.setLeagueId(anchorInfo.getLeagueId());
                            LiveVideoNewActivity.startActivity(getActivity(), params);
                            return;
                        }
                        LiveLauncher.toLiveActivity(getActivity(),
                                new LiveParams(anchorInfo.getAnchorId()));
                    } else {
                        showToastMsgShort("网络异常，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        settingSkin();
    }

    private void settingSkin() {
        sh_back_today.setImageResource(R.drawable.floating_but_jt);
    }

    @Override
    protected void bindEvent() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean ishistory;
            private int lastPosition = -1;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int postion = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    // Works only when the first visible row has changed since the last callback
                    // and today's rows exist. The first callback only records the position.
                    if (lastPosition != -1 && postion != lastPosition && hasToday) {

                        String d = AnchorMatchInfoFragment.this.adapter.getData().get(postion).getMatchDate();
                        String lastD = AnchorMatchInfoFragment.this.adapter.getData().get(lastPosition).getMatchDate();

                        // Compares whole days: for rows at positions 4 and 5 both dated 2024-03-10
                        // the millis are equal, so visibility is left as it is. A date that fails
                        // to parse gives 0 and is skipped.
                        long date = DateUtil.dateToMillis(d, "yyyy-MM-dd");
                        long lastDate = DateUtil.dateToMillis(lastD, "yyyy-MM-dd");
                        if (date != 0 && date != lastDate) {
                            ishistory = false;
                            // Scrolling into future days or past days shows the button; reaching a
                            // row dated today hides it.
                            if (DateUtil.isFuture(date)) {
                                sh_back_today.setVisibility(View.VISIBLE);
                            } else if (DateUtil.isHistory(date)) {
                                ishistory = true;
                                sh_back_today.setVisibility(View.VISIBLE);
                            } else {
                                sh_back_today.setVisibility(View.GONE);
                            }
                        }
                        // While in past days, look at the bottom of the screen. If the last
                        // visible row is no longer in the past, today's rows are on screen and the
                        // button is hidden.
                        if (ishistory) {
                            int p = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                    .findLastVisibleItemPosition();
                            String dt = adapter.getData().get(p).getMatchDate();
                            if (!DateUtil.isHistory(DateUtil.dateToMillis(dt, "yyyy-MM-dd"))) {
                                sh_back_today.setVisibility(View.GONE);
                            } else {
                                sh_back_today.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Updated on every callback, including ones skipped above, so the next
                    // comparison is always against the row seen just before.
                    lastPosition = postion;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sh_back_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollTOToday();
            }
        });
        // With rows present, reload from the day before the first row's date so earlier days can
        // be put in front. With no rows, start again from the default date.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                try {
                    if (hasData()) {
                        MatchInfo info = adapter.getData().get(0);
                        mPresenter.load(getPreviewDate(info.getMatchDate()), true, false);
                    } else {
                        mPresenter.load(getDefaultDate(), false,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.load(getDefaultDate(), false,false);
            }
        });
        // Every result ends the loading page and the refresh animation, even a null one.
        // hasTodayData runs last so the today flag matches whatever list is now shown.
        mPresenter.matchData.observe(this, new Observer<LiveDataResult<List<MatchInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchInfo>> result) {

                try {
                    hidePageLoading();
                    refreshLayout.finishRefresh();
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccessed()) {
                        if (decoration != null) {
                            decoration.clearCache();
                        }
                        // Integer.MAX_VALUE means the new rows go in front of the current ones.
                        if (result.getErrorCode() == Integer.MAX_VALUE) {
                            if (adapter.getData() == null) {
                                adapter.setNewData(result.getData());
                            } else {//上滑
                                List<MatchInfo> matchInfos = adapter.getData();
                                List<MatchInfo> tempList = result.getData();
                                try {
                                    // Walks the new rows from the end, inserting each at index 0
                                    // so their order is kept: current [C] with new [A, B] becomes
                                    // [B, C] and then [A, B, C].
                                    for (int i = tempList.size() - 1; i >= 0; i--) {
                                        matchInfos.add(0, tempList.get(i));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adapter.notifyDataSetChanged();
                                // The old first row now sits at index tempList.size(), so
                                // scrolling there keeps the user's place instead of jumping to the
                                // new rows.
                                scrollTOPostion(tempList.size());
                            }
                        } else if (result.getErrorCode() == 2147483645) {//获取明天的数据，需要和今天的合并起来
                            List<MatchInfo> matchInfos = adapter.getData();

                            if (matchInfos == null && matchInfos.isEmpty()) {
                                adapter.setNewData(result.getData());
                            } else {
                                // Yesterday, today and tomorrow are worked out from the device
                                // clock with a fixed 24-hour step, in the same yyyy-MM-dd form as
                                // matchDate, so the string comparison below matches rows exactly.
                                String today = DateUtil.millisToDate(System.currentTimeMillis(),"yyyy-MM-dd");
                                String tommorw = DateUtil.millisToDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000,"yyyy-MM-dd");
                                String yesterday = DateUtil.millisToDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000,"yyyy-MM-dd");
                                // Drops the current rows dated yesterday, today or tomorrow before
                                // appending the result. Those three days are then present only as
                                // the new data, and null rows are kept.
                                Iterator<MatchInfo> iterator = matchInfos.iterator();
                                while (iterator.hasNext()) {
                                    MatchInfo matchInfo = iterator.next();
                                    if (matchInfo == null) {
                                        continue;
                                    }
                                    String date = matchInfo.getMatchDate();
                                    if (today.equals(date) || tommorw.equals(date) || yesterday.equals(date)) {
                                        iterator.remove();
                                    }
                                }
                                matchInfos.addAll(result.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any other success code replaces the list outright and then scrolls
                            // to today's entry.
                            if (adapter.getData() != null) {
                                adapter.getData().clear();
                            }
                            adapter.setNewData(result.getData());
                            scrollTOToday();
                        }
                    } else {
                        // Integer.MIN_VALUE shows the empty page, 2147483646 only shows a toast,
                        // 2147483644 is ignored, and every other failure shows the error page with
                        // the server message.
                        if (result.getErrorCode() == Integer.MIN_VALUE) {
                            showPageEmpty(result.getErrorMsg());
                        } else if (result.getErrorCode() == 2147483646) {//已加载全部
                            showToastMsgShort("已加载全部");
                        } else if (result.getErrorCode() != 2147483644) {
                            showPageError(result.getErrorMsg());
                        }
                    }
                    hasTodayData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A row whose status is "2" and that has anchors opens the live room of the anchor chosen
        // by getHotAnchorId. Every other row opens match detail with the parsed match id and this
        // fragment's matchType.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    tempPositon = position;
                    MatchInfo matchInfo = (MatchInfo) adapter.getData().get(position);
                    if ("2".equals(matchInfo.getStatus()) && matchInfo.getAnchors() != null
                            && !matchInfo.getAnchors().isEmpty()) {
                        List<AnchorInfo2> anchors = matchInfo.getAnchors();
                        String hotAnchorId = mPresenter.getHotAnchorId(anchors);
                        LiveLauncher.toLiveActivity(getActivity(),
                                new LiveParams(hotAnchorId));
                    } else {
                        RouterIntent.startMatchDetailActivity(getActivity(),
                                StringParser.toInt(matchInfo.getMatchId()), matchType,"直播");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Child clicks come from two views. The appointment button books only for status "1" rows
        // that are not yet booked and whose label still reads 预约; in every other case the click is
        // passed to the row click listener. The anchor area opens the picker, or shows a toast
        // when the match has no anchors.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_appointment) {
                try {
                    MatchInfo matchInfo = (MatchInfo) adapter1.getData().get(position);
                    if ("1".equals(matchInfo.getStatus())) {
                        if (!matchInfo.isUserIsAppointment() && "预约".equals(((TextView) view).getText().toString())) {
                            appointmentAction(view, matchInfo);
                        } else {
                            if (adapter1.getOnItemClickListener() != null) {
                                adapter1.getOnItemClickListener().onItemClick(adapter1, view, position);
                            }
                        }
                    } else {
                        if (adapter1.getOnItemClickListener() != null) {
                            adapter1.getOnItemClickListener().onItemClick(adapter1, view, position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.layout_anchor1) {//直播
                try {
                    MatchInfo matchInfo = (MatchInfo) adapter1.getData().get(position);
                    if (dialog != null
                            && matchInfo != null && matchInfo.getAnchors() != null
                            && matchInfo.getAnchors().size() > 0) {
                        dialog.show(matchInfo);
                    } else {
                        if ("3".equals(matchInfo.getStatus())) {//已结束的比赛
                            showToastMsgShort("该比赛已结束");
                        } else {
                            showToastMsgShort("暂无主播开播");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Syncs appointment state posted by any screen. Only rows with the same match id and a
        // different state are changed and redrawn. When postAppointment posts from this fragment,
        // the row was already flipped, so it is not redrawn a second time.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                //state false 取消预约，true 预约成功
                try {
                    boolean state = intent.getBooleanExtra("key_appointment_match_state", false);
                    String matchId = intent.getStringExtra("key_appointment_match_id");
                    if (!TextUtils.isEmpty(matchId)) {
                        List<MatchInfo> list = adapter.getData();
                        for (int i = 0; i < list.size(); i++) {
                            MatchInfo matchInfo = list.get(i);
                            // Assumes every row has a non-null match id; one null id throws here,
                            // which ends the loop, and the error is only printed.
                            if (matchInfo.getMatchId().equals(matchId) && matchInfo.isUserIsAppointment() != state) {
                                matchInfo.setUserIsAppointment(state);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Redraws all rows on the shared timer event without reloading, so the adapter can rebind
        // values that change over time.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, timeToRefreshScoreDataEvent -> {
                    if (adapter != null && !adapter.getData().isEmpty()) {
                        adapter.notifyDataSetChanged();
                    }
                });
        // Login, logout and appointment changes elsewhere all reload from the default date,
        // because the appointment flags in the rows depend on the user.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this,
                userInfo -> {
                    mPresenter.load(getDefaultDate(), false,false);
                });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutEvent -> {
            mPresenter.load(getDefaultDate(), false,false);
        });
        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class).observe(this, integer -> {
            mPresenter.load(getDefaultDate(), false,false);
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.load(getDefaultDate(), false,false);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }


    private int tempPositon;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Safe on a null list; the refresh listener uses it to choose between paging back and a fresh
     * load.
     */
    private boolean hasData() {
        return adapter.getData() != null && !adapter.getData().isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Result of getPositon: postion is the row to scroll to, and isFirst says whether that row is
     * the first one dated today, which selects the smaller scroll offset.
     */
    public class Position {
        boolean isFirst;
        int postion;
    }

    /**
     * Scans today's rows in list order and stops at the first live row (status "2"), or the first
     * status "1" row that can still be booked, or the row marked last, which scrolls back to the
     * first row of today. An empty list returns -1. If none of these rows is found, the fields
     * keep their defaults, postion 0 and isFirst false.
     */
    private Position getPositon(List<MatchInfo> matchInfos) {
        Position position = new Position();
        if (matchInfos == null || matchInfos.isEmpty()) {
            position.postion = -1;
            return position;
        }
        // If formatting fails this is empty, and every row is then skipped by the check below.
        String today = millisToDate(System.currentTimeMillis() + "", "yyyy-MM-dd");
        int firstPostion = -1;
        for (int i = 0; i < matchInfos.size(); i++) {
            MatchInfo match = matchInfos.get(i);
            if (match == null || TextUtils.isEmpty(today) || !today.equals(match.getMatchDate())) {
                continue;
            }
            if (firstPostion == -1) {
                firstPostion = i;
            }
            if ("2".equals(match.getStatus())) {
                position.postion = i;
                position.isFirst = firstPostion == i;
                return position;
            } else if ("1".equals(match.getStatus()) && !match.isUserIsAppointment() && match.enableAppointment()) {
                position.postion = i;
                position.isFirst = firstPostion == i;
                return position;
            } else if (match.isLast()) {
                position.postion = firstPostion;
                position.isFirst = true;
                return position;
            }
        }
        return position;
    }

    /**
     * Takes the millis as a string and returns an empty string if it does not parse as a long,
     * instead of throwing.
     */
    private String millisToDate(String timeMillis, String f) {
        try {
            Date date = new Date(Long.valueOf(timeMillis));
            SimpleDateFormat format = new SimpleDateFormat(f);
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Waits 500 ms so the adapter has laid out new data before the target row is found. The first
     * row of today gets a 5dp offset; other rows get 30dp, room for their date header. The button
     * is hidden 300 ms after the scroll, and nothing happens when getPositon returns -1.
     */
    private void scrollTOToday() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MatchInfo> matchInfos = adapter.getData();
                    Position position = getPositon(matchInfos);
                    if (position.postion != -1) {
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (position.isFirst) {
                            mLayoutManager.scrollToPositionWithOffset(position.postion, (int) getResources().getDimension(R.dimen.dp_5));
                        } else {
                            mLayoutManager.scrollToPositionWithOffset(position.postion, (int) getResources().getDimension(R.dimen.dp_30));
                        }
                    } else {
                        return;
                    }
                    sh_back_today.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sh_back_today.setVisibility(View.GONE);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 500);
    }

    /**
     * Scrolls only to a real index above 0; position 0 needs no move and an index past the end
     * would be out of range. The 80dp offset leaves room above the row.
     */
    private void scrollTOPostion(int postion) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MatchInfo> matchInfos = adapter.getData();
                    if (postion > 0 && postion < matchInfos.size()) {
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(postion, (int) getResources().getDimension(R.dimen.dp_80));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }


    /**
     * Tomorrow at the current time of day: now plus 86,400,000 ms, which fits in an int, so the
     * multiplication cannot overflow.
     */
    private long getDefaultDate() {
        return System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    /**
     * One day before the given match date, parsed by the view model. For a first row dated
     * 2024-03-10 at 00:00 this is 2024-03-09 at 00:00.
     */
    private long getPreviewDate(String matchDate) {
        long date = mPresenter.dateToMillis(matchDate);
        return date - 24 * 60 * 60 * 1000;
    }


    private void startAnimator(View view) {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            objectAnimator.setDuration(500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(1);
        }
        objectAnimator.setTarget(view);
        objectAnimator.start();
    }

    private void stopAnimator() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    /**
     * Sets hasToday if any row is dated today by the device clock, and hides the button when none
     * is, since there is nowhere to go back to.
     */
    private void hasTodayData() {

        hasToday = false;
        try {
            List<MatchInfo> list = adapter.getData();
            if (list != null && list.size() > 0) {
                String today = DateUtil.millisToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                for (int i = list.size() - 1; i > -1; i--) {
                    MatchInfo matchInfo = list.get(i);
                    if (matchInfo == null || TextUtils.isEmpty(today)) {
                        continue;
                    }
                    if (today.equals(matchInfo.getMatchDate())) {
                        hasToday = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!hasToday) {
            sh_back_today.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the button until the request returns so a second tap cannot send a duplicate
     * request. The original state is captured first, so the toast text and the flip both use the
     * value from before the call.
     */
    private void postAppointment(View view, MatchInfo matchInfo) {
        view.setEnabled(false);
        boolean userIsAppointment = matchInfo.isUserIsAppointment();
        mPresenter.postAppointment(userIsAppointment, matchInfo.getMatchId(),
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        view.setEnabled(true);
                        showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                        matchInfo.setUserIsAppointment(!userIsAppointment);
                        // After the local row and button are updated, the new state is broadcast
                        // with the match id and sport type so other screens showing this match can
                        // update.
                        adapter.setAppointmentView((TextView) view, matchInfo);

                        Intent intent = new Intent();
                        intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                        intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                        intent.putExtra("key_appointment_match_sport_type", matchInfo.getSportType());
                        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        view.setEnabled(true);
                        // A server message wins over the local text; with no message, the text
                        // depends on whether a cancel or a booking failed.
                        showToastMsgShort(TextUtils.isEmpty(errMsg) ? userIsAppointment ? "取消失败" : "预约失败" : errMsg);
                    }
                });
    }


    /**
     * Booking needs a signed-in user. Otherwise a dialog offers to log in, and nothing is sent;
     * the list is reloaded later by the login event.
     */
    private void appointmentAction(View view, MatchInfo matchInfo) {
        if (isLogin()) {
            postAppointment(view, matchInfo);
        } else {//弹窗，去登陆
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
    }

    /**
     * Opens the login screen through ARouter with request code 3000 so the host activity can
     * receive a result.
     */
    private void toLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    /**
     * Logged in means LoginManager holds a user object; no token or session check is made here.
     */
    private boolean isLogin() {
        UserInfo mUserInfo = LoginManager.getUserInfo();
        return mUserInfo != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibility(false);
    }

    /**
     * Each resume scrolls back to today's entry, so returning to the tab lands on the current day.
     * Pausing does nothing.
     */
    private void onVisibility(boolean visible) {
        if (visible) {
            scrollTOToday();
        }
    }

}
