/*
 * Shows the live-anchor recommendation page. A header holds banner, special, hot-match and rookie
 * blocks, and a grid below lists today's hot anchors. AnchorRecommendVM owns the LiveData streams,
 * and BaseAnchorRecommendVM is given that VM's recommendData, so each refresh() lands in the
 * recommendData observer set up in bindEvent. That observer moves the today-hot group out of the
 * header list and into mLiveData, the list the grid adapter shares. LiveEventBus keys drive
 * reloads, appointment-state sync and batched anchor updates. Pending appointments are kept in
 * fields while the user logs in.
 */
package com.galvarel.app.live.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.anchor.RandomAnchorInfo;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorSpecial;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorTodayHotGroup;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.AnchorTitleBuilder;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.BannerClickManager;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;
import com.galvarel.app.live.home.vm.AnchorRecommendVM;
import com.galvarel.app.live.home.vm.BaseAnchorRecommendVM;
import com.galvarel.app.live.provider.LiveLoadDataManager;
import com.galvarel.app.live.ui.activity.LiveVideoNewActivity;
import com.galvarel.app.live.ui.adapter.AnchorHeadAdapter;
import com.galvarel.app.live.ui.adapter.helper.OnAnchorItemClickListener;
import com.galvarel.app.live.ui.fragment.BaseAnchorFragment;
import com.galvarel.app.live.widget.AnchorRegisterDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The lifecycle hooks of BaseAnchorFragment call initVM, initView, bindEvent and loadOnResume, and
 * the fields below are shared by those hooks and by the event observers.
 */
public class AnchorRecommendFragment extends BaseAnchorFragment {

    private RecyclerView headRecyclerView;
    private AnchorHeadAdapter headAdapter;
    private AnchorsAdapter anchorAdapter;
    /**
     * Backing list that anchorAdapter wraps directly, so every change is made in place and
     * followed by notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<AnchorInfo> mLiveData;
    /**
     * Anchor id of the first today-hot anchor from the latest successful recommend result, which
     * is also posted on KEY_MATCH_HOTS_ANCHOR.
     */
    private String hotAnchorId = "";
    private BaseAnchorRecommendVM baseAnchorRecommendVM;
    private AnchorRecommendVM mPresenter;
    /**
     * Set in onPause and cleared in loadOnResume. The rookie observer checks it so the five-minute
     * rookie timer is only rescheduled while the page is showing.
     */
    private boolean isPause = false;
    /**
     * The match and the button for an appointment that is waiting for login. They are set when the
     * user confirms the login dialog, and the KEY_APPOINTMENT_LOGIN_SUCCESS observer uses them to
     * resume the request.
     */
    private AnchorHotMatch appointMatch = null;
    private View appointView = null;
    /**
     * Title block of the hot-anchor grid inside the header. adapterHasContent shows it only when
     * the grid has rows.
     */
    private ViewGroup titleView;
    private View titleLayoutRookie;
    private AnchorsAdapter rookieAdapter;

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorRecommendVM.class);

        // Both view models come from getViewModel. The base VM receives the presenter's
        // recommendData, so results started by baseAnchorRecommendVM.refresh() arrive on the same
        // LiveData this fragment observes.
        baseAnchorRecommendVM = getViewModel(BaseAnchorRecommendVM.class);
        baseAnchorRecommendVM.setOwner(this);
        baseAnchorRecommendVM.setRecommendData(mPresenter.recommendData);
    }

    private RecyclerView recyclerRookie;

    @Override
    protected void loadOnResume() {
        // Resuming re-arms the rookie timer: loadRookieData fires the matchRookieData observer,
        // which reposts rookieRefreshRun while isPause is false.
        isPause = false;
        mPresenter.loadRookieData();
        // enableRefresh is a flag kept by the base fragment. A pending reload runs once, without
        // the full-page loader, and the flag is then cleared so the next resume does not reload
        // again.
        if (enableRefresh) {
            loadData(false);
        }
        enableRefresh = false;
    }

    @Override
    protected void initView() {
        super.initView();
        enableRefresh(true);
        enableLoadMore(false);
        setFooterNoMoreDataMsg("暂无更多内容");
        // The top padding comes from dp2px(16) and the bottom padding from the dp_12 dimension, so
        // the header and the last grid row keep a gap from the list edges.
        recyclerView.setPadding(0, CommondUtil.dp2px(16), 0, (int) getResources().getDimension(R.dimen.dp_12));
        mLiveData = new ArrayList<>();
        // The adapter is built on mLiveData itself. Any later clear and addAll on mLiveData is
        // what the grid shows after a notify.
        anchorAdapter = new AnchorsAdapter(mLiveData);
        // The header is inflated with attachToRoot false because anchorAdapter adds it as its
        // header view further down.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_anchor_hot_layout, recyclerView, false);

        headRecyclerView = headView.findViewById(R.id.recyclerView_headView);
        recyclerRookie = headView.findViewById(R.id.recyclerView_rookie);
        titleView = headView.findViewById(R.id.layout_title);
        TextView rookieTitle;

        ((TextView) headView.findViewById(R.id.tv_name)).getPaint().setFakeBoldText(true);

        headRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headAdapter = new AnchorHeadAdapter();
        headRecyclerView.setAdapter(headAdapter);

        // 新秀主播模块
        titleLayoutRookie = headView.findViewById(R.id.layout_title_rookie);
        rookieTitle = titleLayoutRookie.findViewById(R.id.tv_name);
        TextView tv_more;
        tv_more = titleLayoutRookie.findViewById(R.id.tv_more);
        ImageView iv_icon;
        iv_icon = titleLayoutRookie.findViewById(R.id.iv_icon);

        // Rookie anchors are shown as a two-column grid with their own adapter, separate from the
        // hot-anchor grid.
        recyclerRookie.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rookieAdapter = new AnchorsAdapter(new ArrayList<AnchorInfo>());
        recyclerRookie.setAdapter(rookieAdapter);

        rookieTitle.setText("新秀主播");
        tv_more.setVisibility(View.VISIBLE);
        iv_icon.setImageResource(AnchorTitleBuilder.getResIcon("14"));
        iv_icon.setBackgroundResource(0);
        // The "more" link handles nothing here. It only posts an empty string on
        // switch_tab_event_rookie for whichever observer switches tabs.
        tv_more.setOnClickListener(v ->
                LiveEventBus.get("switch_tab_event_rookie", String.class).post("")
        );
        // A null item is skipped, so a position outside the rookie data does not start a live
        // room.
        rookieAdapter.setOnItemClickListener((adapter, view, position) -> {
            AnchorInfo anchorInfo = (AnchorInfo) adapter.getItem(position);
            if (anchorInfo != null) {
                startAnchorLive(anchorInfo.getAnchorId());
            }
        });

        anchorAdapter.setHeaderView(headView);
        recyclerView.setAdapter(anchorAdapter);

        // A pull-to-refresh reloads without the page loader, because the refresh header already
        // shows progress.
        smartRefreshLayout.setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        smartRefreshLayout.setEnableLoadMore_2(false);
        // Retry from the error placeholder passes true, so the full-page loader appears again
        // unless cached recommend data exists.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        // First load at view creation. loadData decides whether to show the page loader.
        loadData(true);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The instanceof check covers positions whose item is not an AnchorInfo, which are
        // ignored.
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof AnchorInfo) {
                    AnchorInfo anchorInfo = (AnchorInfo) item;
                    startAnchorLive(anchorInfo.getAnchorId());
                }
            }
        });

        headAdapter.setOnBannerClickListener(new OnAnchorItemClickListener<CommonBannerInfo>() {
            @Override
            public void onItemClick(CommonBannerInfo item, int position) {
                BannerClickManager.bannerJump(
                        getActivity(),
                        item);
            }
        });

        headAdapter.setSpecailListener(new OnAnchorItemClickListener<AnchorSpecial>() {
            @Override
            public void onItemClick(AnchorSpecial item, int position) {
                // Special items branch on a type string: "1" opens an anchor room, "2" a match,
                // "3" news. Any other value does nothing.
                switch (item.getType()) {
                    case "1":
                        startAnchorLive(item.getAnchorId());
                        break;
                    case "2":
                        startMatchActivity(item.getMatchId(), item.getMatchType());
                        break;
                    case "3":
                        // The news branch runs inside a try, so an exception thrown while reading
                        // the item or starting the screen is only printed and the click is
                        // dropped.
                        try {
                            String newsType = item.getNewsType();
                            if ("1".equals(newsType)) { // 文章
                                startInformation("/INFORMATION/InformationDetailActivity", item.getNewsId());
                            } else if ("2".equals(newsType)) {
                                // SDK_INT greater than 21 means API 22 or newer. API 21 and older
                                // get the Lollipop variant of the text detail route.
                                String path = Build.VERSION.SDK_INT > 21 ? "/INFORMATION/NewsTextDetailActivity"
                                        : "/INFORMATION/NewsTextDetailActivityLollipop";
                                startInformation(path, item.getNewsId());
                            } else if ("3".equals(newsType)) {// 外链
                                WebActivity.start(getContext(),
                                        item.getUrl(),
                                        "详情",
                                        true,
                                        1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        headAdapter.setHotMatchListener(new OnAnchorItemClickListener<AnchorHotMatch>() {
            @Override
            public void onItemClick(AnchorHotMatch item, int position) {
                jumpAnchorSchedule(item);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reservation button is handled. An appointment request starts only when
                // the match status is "1", the user has not booked it and the button text reads
                // "预约". Every other case is passed to the adapter's item-click listener, if one is
                // set.
                if (R.id.tvReservation == view.getId()) {
                    Object item = adapter.getData().get(position);
                    if (item instanceof AnchorHotMatch) {
                        boolean userIsAppointment = ((AnchorHotMatch) item).isUserIsAppointment();
                        if ("1".equals(((AnchorHotMatch) item).getStatus())) {
                            if (!userIsAppointment && "预约".equals(((TextView) view).getText().toString())) {
                                // The vibration fires before the login check, so it also happens
                                // when the login dialog is shown next.
                                VibratorManager.INSTANCE.optGlobeVibrator();
                                appointmentAction((AnchorHotMatch) item, view);
                            } else {
                                if (adapter.getOnItemClickListener() != null) {
                                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                                }
                            }
                        } else {
                            if (adapter.getOnItemClickListener() != null) {
                                adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                            }
                        }
                    }
                }
            }
        });
        mPresenter.matchRookieData.observe(this, new Observer<LiveDataResult<Anchor>>() {
            @Override
            public void onChanged(LiveDataResult<Anchor> result) {
                // The timer is reposted before the result is checked, so a null or failed rookie
                // load still schedules the next attempt 5 × 60 × 1000 = 300000 ms later.
                if (!isPause) {// 当前页面正在展示
                    // Removing first keeps at most one rookieRefreshRun pending on the handler,
                    // even when results arrive back to back.
                    handler.removeCallbacks(rookieRefreshRun);
                    handler.postDelayed(rookieRefreshRun, 5 * 60 * 1000);
                }
                if (result == null) {
                    return;
                }
                if (!result.isSuccessed()) {
                    return;
                }
                Anchor data = result.getData();
                List<AnchorInfo> rookieMatch = data.getRookieMatch();
                if (rookieMatch != null && !rookieMatch.isEmpty()) {
                    titleLayoutRookie.setVisibility(View.GONE);
                    recyclerRookie.setVisibility(View.GONE);
                } else {
                    titleLayoutRookie.setVisibility(View.GONE);
                    recyclerRookie.setVisibility(View.GONE);
                }
            }
        });
        mPresenter.recommendData.observe(this, new Observer<LiveDataResult<List<MultiItemEntity>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MultiItemEntity>> result) {
                // Loading, refresh and load-more states are closed before the null check, so a
                // null result still stops the spinners.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                getSmartRefreshLayout().resetNoMoreData();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    List<MultiItemEntity> list = result.getData();
                    AnchorTodayHotGroup anchorTodayHotAnchors = null;
                    // The loop removes every AnchorTodayHotGroup from the header list and keeps
                    // the last one found, so hot anchors are shown only in the grid and never as a
                    // header row.
                    Iterator<MultiItemEntity> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        MultiItemEntity entity = iterator.next();
                        if (entity instanceof AnchorTodayHotGroup) {
                            anchorTodayHotAnchors = (AnchorTodayHotGroup) entity;
                            iterator.remove();
                        }
                    }
                    headAdapter.setNewData(list);

                    if (anchorTodayHotAnchors != null) {
                        // Clearing before adding means the grid holds only this result's hot
                        // anchors, with nothing kept from an earlier load.
                        mLiveData.clear();
                        mLiveData.addAll(anchorTodayHotAnchors.getHotAnchors());
                        anchorAdapter.notifyDataSetChanged();
                        try {
                            // 发出第一个热门主播的 id
                            hotAnchorId = anchorTodayHotAnchors.getHotAnchors().get(0).getAnchorId();
                            LiveEventBus.get("KEY_MATCH_HOTS_ANCHOR", String.class).post(hotAnchorId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    // For example, a header list with nothing left after removal and a hot group
                    // of three anchors counts as data. Both empty, or an empty header list with no
                    // hot group, shows the empty page.
                    boolean hasData = !list.isEmpty() || ((anchorTodayHotAnchors != null)
                            && anchorTodayHotAnchors.getHotAnchors() != null
                            && !anchorTodayHotAnchors.getHotAnchors().isEmpty());

                    if (!hasData) {
                        showPageEmpty("暂无数据");
                    }

                    // Called on both paths so the grid title follows whether mLiveData now has
                    // rows.
                    adapterHasContent();
                } else { // 请求失败
                    // On failure the grid is emptied before the error page is shown, so no stale
                    // anchors stay under it.
                    mLiveData.clear();
                    anchorAdapter.notifyDataSetChanged();

                    showPageError("网络出小差，连接失败～");
                }
            }
        });
        // The load-more result replaces the whole grid (clear, then addAll) rather than appending
        // to it. A failed result changes nothing except hiding the page loader.
        baseAnchorRecommendVM.getLoadMoreData().observe(this, new Observer<LiveDataResult<List<AnchorInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorInfo>> result) {
                hidePageLoading();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    mLiveData.clear();
                    mLiveData.addAll(result.getData());
                    anchorAdapter.notifyDataSetChanged();

                    adapterHasContent();
                }
            }
        });
        LiveEventBus
                .get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                .observe(AnchorRecommendFragment.this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        try {
                            // Missing extras default to false and null. A null or empty match id
                            // makes the loop below match nothing.
                            boolean userIsAppointment = intent.getBooleanExtra("key_appointment_match_state", false);
                            String matchId = intent.getStringExtra("key_appointment_match_id");

                            List<MultiItemEntity> list = headAdapter.getData();
                            if (list == null || list.isEmpty()) return;

                            for (MultiItemEntity entity : list) {
                                if (null != entity) {
                                    // Only header items of type 13 are checked, and they are cast
                                    // to AnchorHotMatchGroup.
                                    switch (entity.getItemType()) {

                                        case 13://AnchorHotMatchGroup
                                            AnchorHotMatchGroup hotMatchGroup = (AnchorHotMatchGroup) entity;
                                            for (AnchorHotMatch match : hotMatchGroup.getHotMatchs()) {
                                                // A match is updated only when its stored flag
                                                // differs from the event's flag. The item this
                                                // fragment already flipped in postAppointment is
                                                // skipped, while other matches with the same id are
                                                // brought in line.
                                                if (null != match &&
                                                        (!TextUtils.isEmpty(matchId))
                                                        && match.isUserIsAppointment() != userIsAppointment
                                                        && match.getMatchId().equals(matchId)) {
                                                    match.setUserIsAppointment(userIsAppointment);
                                                    headAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            // The return ends the whole scan after the first
                                            // type-13 group, so any later groups are not checked.
                                            return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // remove 保证只有一个在run
        LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).observe(this,
                new Observer<AnchorInfo>() {
                    @Override
                    public void onChanged(AnchorInfo anchorInfo) {
                        // Incoming anchors are buffered in list. hasAdd makes the first arrival
                        // schedule one merge 2000 ms later, and later arrivals in that window only
                        // join the buffer until setData resets the flag.
                        if (anchorInfo != null) {
                            list.add(anchorInfo);
                            if (mPresenter != null && handler != null && !hasAdd) {
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 2000);
                                hasAdd = true;
                            }
                        }
                    }
                });
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent s) {
                // The periodic signal only reloads when this fragment is resumed, so hidden pages
                // do not request data.
                if (AnchorRecommendFragment.this.isResumed()) {
                    baseAnchorRecommendVM.reload();
                }
            }
        });

        LiveEventBus.get("KEY_REFRESH_HOME_ANCHOR", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // An explicit true on KEY_REFRESH_HOME_ANCHOR triggers a reload. A false value
                // does nothing.
                if (aBoolean) {
                    baseAnchorRecommendVM.reload();
                }
            }
        });

        mPresenter.randomAnchorInfoData.observe(this, new Observer<LiveDataResult<RandomAnchorInfo>>() {
            @Override
            public void onChanged(LiveDataResult<RandomAnchorInfo> result) {
                if (result != null && result.isSuccessed()) {
                    RandomAnchorInfo randomAnchorInfo = result.getData();
                    if (randomAnchorInfo != null) {
                        // A dialog needs a live window, so a detached fragment or a finishing
                        // activity drops the result without showing anything.
                        if (getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        AnchorRegisterDialog dialog = new AnchorRegisterDialog(getActivity());
                        dialog.show();
                        dialog.setSureOrCancelListener(new AnchorRegisterDialog.SureOrCancelListener() {
                            @Override
                            public void cancel() {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void sure() {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // IsLive "1" opens the live room by anchor id. Any other value
                                // opens the replay player, built from the record fields.
                                if ("1".equals(randomAnchorInfo.getIsLive())) {
                                    LiveLauncher.toLiveActivity(getActivity(), new LiveParams(randomAnchorInfo.getAnchorId()));
                                } else {
                                    LiveVideoParams params = new LiveVideoParams();
                                    params.setAnchorId(randomAnchorInfo.getAnchorId());
                                    params.setUserId(randomAnchorInfo.getUserId());
                                    params.setTitle(randomAnchorInfo.getTitle());
                                    params.setThumbUrl(randomAnchorInfo.getThumbUrl());
                                    params.setRecordId(randomAnchorInfo.getRecordId());
                                    params.setLeagueId(randomAnchorInfo.getLeagueId());
                                    // The play URL is set only when getPlayUrl() is non-null.
                                    // Otherwise the params carry no play URL.
                                    if (randomAnchorInfo.getPlayUrl() != null) {
                                        params.setPlayUrl(randomAnchorInfo.getPlayUrl().getCanPlayUrl());
                                    }
                                    LiveVideoNewActivity.startActivity(getActivity(), params);
                                }
                            }
                        });
                    }
                }
            }
        });

        /**
         * 刷新 正在进行 的比赛的比分
         */
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, timeToRefreshScoreDataEvent -> {
            // A repaint with no data change re-renders the visible header rows, so in-progress
            // scores redraw from the match objects.
            if (null != headAdapter) {
                if (!headAdapter.getData().isEmpty()) {
                    headAdapter.notifyDataSetChanged();
                }
            }
        });

        // Logging in or out reloads the recommend data without the page loader.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(AnchorRecommendFragment.this, userInfo -> {
            loadData(false);
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutEvent -> {
            loadData(false);
        });
        LiveEventBus.get("KEY_APPOINTMENT_LOGIN_SUCCESS", Intent.class).observe(this, appointIntent -> {
            // A login that succeeds without a pending appointment, or after those fields were
            // cleared, does not send a request.
            if (appointView != null && appointMatch != null) {
                postAppointment(appointView, appointMatch);
            }
        });
        // 主播预约变化时重新加载列表
        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class)
                .observe(this, integer -> {
                    loadData(false);
                });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadRookieData();
    }

    public static AnchorRecommendFragment newInstance() {
        AnchorRecommendFragment fragment = new AnchorRecommendFragment();
        return fragment;
    }

    /**
     * Every path into this method calls refresh. Only a request with loading on and no cached
     * recommend data shows the page loader, so cached content stays visible meanwhile.
     */
    private void loadData(boolean isShowloading) {
        if (isShowloading && !LiveLoadDataManager.getInstance().hasRecommendCacheData()) {
            showPageLoading();
        }

        baseAnchorRecommendVM.refresh();
    }


    private void jumpAnchorSchedule(AnchorHotMatch matchHots) {
        if (matchHots != null) {
            // Match id and sport type are strings, converted with StringParser.toInt before they
            // are passed to the match detail route with the "直播" tab label.
            RouterIntent.startMatchDetailActivity(getActivity(), StringParser.toInt(matchHots.getMatchId()), StringParser.toInt(matchHots.getSportType()), "直播");
        }
    }

    private void postAppointment(final View view, AnchorHotMatch matchInfo) {
        // The button stays disabled until onSuccess or onFailed re-enables it, which blocks
        // repeated taps while a request is in flight.
        view.setEnabled(false);
        // The flag is captured once, and each callback decides from this value. So success with
        // false shows "预约成功", sets the match to booked, shows "已预约" and uses the un_yuyue3
        // background. Success with true does the opposite and sets the text color to -1.
        final boolean userIsAppointment = matchInfo.isUserIsAppointment(); // 是否已经预约
        mPresenter.postAppointment(userIsAppointment,
                matchInfo.getMatchId(),
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        view.setEnabled(true);
                        // The pending login fields are cleared on success, so a later login event
                        // does not repeat this request.
                        appointMatch = null;
                        appointView = null;
                        showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                        matchInfo.setUserIsAppointment(!userIsAppointment);
                        ((TextView) view).setText(userIsAppointment ? "预约" : "已预约");
                        ((TextView) view).setTextColor(!userIsAppointment ? SkinCompatResources.getColor(getContext(), R.color.skin_A4D3FF_66FFFFFF) : -1);
                        ((TextView) view).setBackgroundResource(!userIsAppointment ? R.drawable.ic_anchor_un_yuyue3 : R.drawable.ic_anchor_yuyue3);

                        // 发事件给本页面的触发
                        Intent intent = new Intent();
                        // The event carries the match's new state. The fragment's own
                        // KEY_ANCHOR_REFRESH_APPOINTMENT_STATE observer also receives it and syncs
                        // any other matches with this id.
                        intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                        intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                        intent.putExtra("key_appointment_match_sport_type", matchInfo.getSportType());
                        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        view.setEnabled(true);
                        // The error-code check runs only for a request resumed after login, where
                        // both pending fields are still set. That case clears them and suppresses
                        // the toast for that specific error.
                        if (appointMatch != null && appointView != null) {
                            appointMatch = null;
                            appointView = null;
                            //比赛不可重复预约 9046【预约失败:比赛不可重复预约!】
                            if ((9046 == errCode) && "预约失败:比赛不可重复预约!".equals(errMsg)) {
                                return;
                            }
                        }
                        // The server message is preferred. An empty one falls back to a cancel or
                        // book failure text, chosen by the captured flag.
                        showToastMsgShort(TextUtils.isEmpty(errMsg) ? (userIsAppointment ? "取消失败" : "预约失败") : errMsg);
                    }
                });
    }

    // 预约
    private void appointmentAction(AnchorHotMatch hotMatch, View view) {
        // A logged-in user sends the request at once. Otherwise the match and view are kept only
        // if the user confirms the dialog, and the request is resumed by the login-success event.
        if (isLogin()) {
            postAppointment(view, hotMatch);
        } else {
            // 弹框，点击确定去登录
            AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    appointMatch = hotMatch;
                    appointView = view;
                    appointmentLogin();
                }
            });
            dialog.show();
        }
    }

    private void appointmentLogin() {
        // The login screen is opened through ARouter with the appointment flag and request code
        // 3000, from the host activity.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").withBoolean("appointment", true).navigation(getActivity(), 3000);
    }

    /**
     * Login is judged only by whether LoginManager returns a UserInfo.
     */
    private boolean isLogin() {
        UserInfo mUserInfo = LoginManager.getUserInfo();
        return mUserInfo != null;
    }

    /**
     * Guards the 2000 ms merge so only one runnable is pending at a time. It is set in the
     * anchor-info observer and reset at the end of setData.
     */
    private boolean hasAdd = false;

    /**
     * The grid title is shown only when anchorAdapter has rows, and the page loader is hidden
     * then. With no rows the title is hidden and the loader is left as it is.
     */
    private void adapterHasContent() {
        if (anchorAdapter != null && titleView != null) {
            boolean hasData = anchorAdapter.getData() != null && !anchorAdapter.getData().isEmpty();
            titleView.setVisibility(hasData ? View.VISIBLE : View.GONE);
            if (hasData) {
                hidePageLoading();
            }
        }
    }

    /**
     * 合并收到的主播信息，排序过滤后刷新列表
     */
    private void setData() {
        // The adapter's rows are copied before mLiveData is cleared, because both names refer to
        // the same list. Clearing first would leave sortAndFilter no current rows to merge with
        // the buffer.
        if (mPresenter != null && anchorAdapter != null) {
            List<AnchorInfo> data = new ArrayList<>(anchorAdapter.getData());
            mLiveData.clear();
            mLiveData.addAll(mPresenter.sortAndFilter(data, list));
            // The buffer is emptied after merging, so each received anchor is merged once.
            list.clear();
            anchorAdapter.notifyDataSetChanged();
            adapterHasContent();
        }
        // The flag is reset outside the null check, so a later anchor can schedule a new merge
        // even when the merge was skipped.
        hasAdd = false;
    }

    /**
     * Buffer of anchors received from the IM event, kept until runnable merges them into the grid
     * through setData.
     */
    List<AnchorInfo> list = new ArrayList<>();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setData();
        }
    };

    // 5分钟执行一次
    private final Runnable rookieRefreshRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.loadRookieData();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the rookie timer, and the set isPause flag keeps the observer from
        // reposting it until loadOnResume clears the flag.
        isPause = true;
        handler.removeCallbacks(rookieRefreshRun);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending appointment references are dropped with the fragment, so a later login event
        // cannot reach this fragment's button.
        appointView = null;
        appointMatch = null;
    }
}
