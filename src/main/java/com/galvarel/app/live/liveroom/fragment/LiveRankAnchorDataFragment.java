/*
 * Shows one anchor leaderboard (total, weekly or monthly, chosen by the loadType argument) inside
 * a live room. initData asks AnchorRankRechargeVM for the ranking, and the rankList observer
 * splits each result into a three-place podium drawn into fixed views and a remaining list fed to
 * the RecyclerView adapter. Taps on podium slots or rows open the user's home page, follow buttons
 * go through followAction, and FollowState events are written back into both lists by refreshDAta
 * so follow badges stay current. Weekly and monthly boards also show a countdown to the next
 * reset, computed from the server time.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ButtonUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.AnchorRankAttentionView;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.activity.LiveDetailsHelper;
import com.galvarel.app.live.ui.adapter.AnchorBaseRankAdapter;
import com.galvarel.app.live.vm.AnchorRankRechargeVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：直播间主播数据榜单
 */
public class LiveRankAnchorDataFragment extends BaseRefreshFragment {
    /**
     * First up-to-three entries of the latest result, by rank; index i feeds podium slot i+1, so
     * the podium click handlers and refreshDAta read positions 0 to 2 only.
     */
    private List<AnchorRankBean> mRankTopList = new ArrayList<>();
    /**
     * Entries ranked after the podium; its indices match adapter positions, which is why the item
     * and child click listeners index it directly with the adapter position.
     */
    private List<AnchorRankBean> mRankBottomList = new ArrayList<>();
    private AnchorBaseRankAdapter rankAdapter;
    private int loadType;//0总榜  2周榜 3月榜
    private TextView tvUserName01, tvExNumber01;
    private ImageView ivHeader01, ivLevel01;
    private AnchorRankAttentionView attentionView01;
    private TextView tvUserName02, tvExNumber02;
    private ImageView ivHeader02, ivLevel02;
    private AnchorRankAttentionView attentionView02;
    private TextView tvUserName03, tvExNumber03;
    private ImageView ivHeader03, ivLevel03;
    private AnchorRankAttentionView attentionView03;
    /**
     * Source of the ranking LiveData, follow requests and the self check used in followAction.
     */
    private AnchorRankRechargeVM mPresenter;
    private PlaceholderView placeholder;
    private TextView tvRefresh;
    private LinearLayout llRefreshTime;
    private SmartRefreshLayout smartLayout;

    /**
     * @param loadType 0总榜  2周榜 3月榜
     */
    public static LiveRankAnchorDataFragment newInstance(int loadType) {

        Bundle args = new Bundle();
        args.putInt("loadType", loadType);
        LiveRankAnchorDataFragment fragment = new LiveRankAnchorDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorRankRechargeVM.class);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // A missing key falls back to 0, so a fragment built without newInstance shows the
            // total board.
            loadType = getArguments().getInt("loadType", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_rank_data;
    }

    @Override
    protected void initView() {
        // The refresh layout is looked up before initRefreshView so that getSmartRefreshLayout
        // already returns it when that setup runs.
        smartLayout = findView(R.id.smartRefreshLayout);
        initRefreshView();
        placeholder = findView(R.id.placeholder);
        llRefreshTime = findViewById(R.id.llRefreshTime);
        tvRefresh = findViewById(R.id.tvRefreshTime);
        tvUserName01 = findViewById(R.id.tv_rank_name_01);
        tvExNumber01 = findViewById(R.id.tv_rank_ex_01);
        ivHeader01 = findViewById(R.id.iv_rank_header_01);
        ivLevel01 = findViewById(R.id.iv_rank_level_01);
        attentionView01 = findViewById(R.id.follow_attention_01);
        tvUserName02 = findViewById(R.id.tv_rank_name_02);
        tvExNumber02 = findViewById(R.id.tv_rank_ex_02);
        ivHeader02 = findViewById(R.id.iv_rank_header_02);
        ivLevel02 = findViewById(R.id.iv_rank_level_02);
        attentionView02 = findViewById(R.id.follow_attention_02);
        tvUserName03 = findViewById(R.id.tv_rank_name_03);
        tvExNumber03 = findViewById(R.id.tv_rank_ex_03);
        ivHeader03 = findViewById(R.id.iv_rank_header_03);
        ivLevel03 = findViewById(R.id.iv_rank_level_03);
        attentionView03 = findViewById(R.id.follow_attention_03);

        RecyclerView rvAnchorRank = findView(R.id.recycler_anchor_rank);
        // The adapter starts empty; rows arrive only through setNewData in the rankList observer.
        rvAnchorRank.setAdapter(rankAdapter = new AnchorBaseRankAdapter(new ArrayList<>()));
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartLayout;
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_live_fans_top_1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each podium tap checks the list size first because a short result leaves later
                // slots showing the vacancy placeholder with no backing entry.
                if (!mRankTopList.isEmpty() && mRankTopList.get(0) != null) {
                    goPersonalActivity(mRankTopList.get(0));
                }
            }
        });
        findViewById(R.id.ll_live_fans_top_2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRankTopList.size() > 1 && mRankTopList.get(1) != null) {
                    goPersonalActivity(mRankTopList.get(1));
                }
            }
        });
        findViewById(R.id.ll_live_fans_top_3_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRankTopList.size() > 2 && mRankTopList.get(2) != null) {
                    goPersonalActivity(mRankTopList.get(2));
                }
            }
        });
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRankBottomList.get(position) != null) {
                    goPersonalActivity(mRankBottomList.get(position));
                }
            }
        });
        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.attention_rank == view.getId()) {
                    if (!mRankBottomList.isEmpty() && mRankBottomList.get(position) != null) {
                        followAction(mRankBottomList.get(position));
                    }
                }
            }
        });

        // Follow changes made anywhere come back here, so a follow started from this page updates
        // its badge only when such an event arrives.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState != null) {
                    refreshDAta(followState);
                }
            }
        });

        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns initData, which shows the loading page and also refreshes the
                // countdown text.
                initData();
            }
        });
        // 主播榜：前三名单独展示，其余进列表
        mPresenter.rankList.observe(this, result -> {
            // Ends both the pull-to-refresh spinner and the full-page loading state, whichever
            // started this request.
            smartLayout.finishRefresh();
            hidePageLoading();
            // Rows and the podium and row lists are cleared before each result, so an empty or
            // failed response never leaves old rows on screen or behind a tap.
            rankAdapter.setNewData(null);
            mRankTopList.clear();
            mRankBottomList.clear();
            if (result.isSuccessed()) {
                if (result.getData() != null) {
                    List<AnchorRankBean> tempList = result.getData();
                    // Example: 5 entries give topCount 3, podium gets indices 0 to 2 and the list
                    // gets 3 to 4; 2 entries give topCount 2, slot three gets a placeholder and
                    // the list stays empty; 0 entries give three placeholders and the empty page.
                    int topCount = Math.min(3, tempList.size());
                    mRankTopList.addAll(tempList.subList(0, topCount));
                    mRankBottomList.addAll(tempList.subList(topCount, tempList.size()));
                    setRank01Data(topCount > 0 ? mRankTopList.get(0) : new AnchorRankBean("虚位以待", "-100"));
                    setRank02Data(topCount > 1 ? mRankTopList.get(1) : new AnchorRankBean("虚位以待", "-100"));
                    setRank03Data(topCount > 2 ? mRankTopList.get(2) : new AnchorRankBean("虚位以待", "-100"));
                    // The adapter receives the field itself, so later setFansType calls on these
                    // beans are visible to the adapter without a new setNewData.
                    rankAdapter.setNewData(mRankBottomList);
                    if (topCount == 0) {
                        showPageEmpty("暂无数据");
                    }
                } else {
                    // A successful response with no data is treated like an empty board rather
                    // than an error.
                    initEmptyData();
                }
            } else {
                initErrorData();
            }
        });
        attentionView01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-double-click check is keyed by view id, so each of the three follow
                // buttons is throttled separately.
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                followAction(mRankTopList.isEmpty() ? null : mRankTopList.get(0));
            }
        });
        attentionView02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                followAction(mRankTopList.isEmpty() ? null : mRankTopList.get(1));
            }
        });
        attentionView03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                followAction(mRankTopList.isEmpty() ? null : mRankTopList.get(2));
            }
        });
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh only re-requests the ranking; unlike initData it leaves the
                // countdown text unchanged and shows no loading page.
                mPresenter.getAnchorRank(loadType);
            }
        });
    }

    /**
     * Finds the bean whose user id matches the event and sets its fans type to "1" when followed
     * or "0" when not, stopping at the first match. The podium is searched first and the matched
     * slot is redrawn directly; only if no podium entry matches is the rest of the list searched.
     * A matched list row is refreshed by position when the adapter holds that many items,
     * otherwise the whole adapter is redrawn.
     */
    private void refreshDAta(FollowState followState) {
        boolean isChange = false;
        for (int i = 0; i < mRankTopList.size(); i++) {
            if (mRankTopList.get(i).getUserId().equals(followState.getUserId())) {
                isChange = true;
                mRankTopList.get(i).setFansType(followState.isFollow() ? "1" : "0");
                if (i == 0)
                    setRank01Data(mRankTopList.get(i));
                else if (i == 1)
                    setRank02Data(mRankTopList.get(i));
                else if (i == 2)
                    setRank03Data(mRankTopList.get(i));
                break;
            }
        }
        if (!isChange) {
            for (int index = 0; index < mRankBottomList.size(); index++) {
                if (mRankBottomList.get(index).getUserId().equals(followState.getUserId())) {
                    mRankBottomList.get(index).setFansType(followState.isFollow() ? "1" : "0");
                    if (rankAdapter.getData().size() > index) {
                        rankAdapter.notifyItemChanged(index);
                    } else {
                        rankAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Used when a successful response carries no data: all three podium slots become vacancy
     * placeholders and the empty page is shown.
     */
    private void initEmptyData() {
        //初始化第一个数据
        setRank01Data(new AnchorRankBean("虚位以待", "-100"));
        //初始化第二个数据
        setRank02Data(new AnchorRankBean("虚位以待", "-100"));
        //初始化第三个数据
        setRank03Data(new AnchorRankBean("虚位以待", "-100"));
        showPageEmpty("暂无数据");
    }

    /**
     * Same placeholder podium as initEmptyData, but the error page is shown, whose retry button
     * calls initData.
     */
    private void initErrorData() {
        //初始化第一个数据
        setRank01Data(new AnchorRankBean("虚位以待", "-100"));
        //初始化第二个数据
        setRank02Data(new AnchorRankBean("虚位以待", "-100"));
        //初始化第三个数据
        setRank03Data(new AnchorRankBean("虚位以待", "-100"));
        showPageError("网络出了小差，连接失败~");
    }

    /**
     * Decides what a follow button does. Without login it opens the login flow; a null bean or the
     * viewer's own entry does nothing. An anchor whose isShow is "1" opens that anchor's live room
     * by anchor id instead of following; otherwise a follow request is sent only when fans type is
     * not already "1".
     */
    protected void followAction(AnchorRankBean itemBean) {
        if (LoginManager.isLogin()) {
            if (itemBean == null) {
                return;
            }
            String userId = itemBean.getUserId();
            if (mPresenter.isSelf(userId)) {
                return;
            }
            if (itemBean.getIsShow().equals("1")) {
                LiveParams params = new LiveParams();
                params.setAnchorId(itemBean.getAnchorId());
                LiveLauncher.toLiveActivity(getActivity(), params);
            } else {
                if (itemBean.getFansType().equals("1")) {
                    //已关注
                    return;
                }
                //未关注
                mPresenter.follow(userId);
            }
        } else {
            LiveDetailsHelper.toLogin(getActivity());
        }
    }

    private void goPersonalActivity(AnchorRankBean temp) {
        // A null bean still navigates, with an empty user id.
        String uid = "";
        if (temp != null) {
            uid = temp.getUserId();
        }
        // Type 4 is passed to the home page screen as given; the user id comes from the bean's
        // userId, not its anchorId.
        ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                .withString("userId", uid)
                .withInt("type", 4)
                .navigation();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    /**
     * Fills podium slot three; setRank01Data and setRank02Data do the same for slots one and two.
     */
    private void setRank03Data(AnchorRankBean data) {
        if (data == null) {
            return;
        }
        tvUserName03.setText(data.getNickname());
        // A bean whose anchor id is "-100" is treated as an empty slot; the vacancy beans built in
        // this class pass "-100" for that purpose. Such a slot hides the follow view but keeps its
        // space, removes the level icon, clears the popularity text and switches to the wider
        // empty-slot margins.
        boolean setData = !data.getAnchorId().equals("-100");
        attentionView03.setVisibility(setData ? View.VISIBLE : View.INVISIBLE);
        ivLevel03.setVisibility(setData ? View.VISIBLE : View.GONE);
        tvExNumber03.setText(setData ? "人气 " + StringUtils.getWanStr2(data.getExperience()) : "");
        setLayoutParams(tvUserName03, setData);
        setAttentionParams(attentionView03, setData);
        ImgLoadUtil.loadWrap(mContext, data.getHeadImageUrl(), ivHeader03, R.drawable.ic_user_default);
        ImgLoadUtil.loadWrap(mContext, data.getLevelLogo(), ivLevel03);
        // 是否正在直播  0否  1是
        if (data.getIsShow().equals("1")) {
            attentionView03.setAttentionIsTop(0);
        } else {
            attentionView03.setAttentionIsTop(data.getFansType().equals("1") ? 1 : 2);
        }
    }

    private void setRank02Data(AnchorRankBean data) {
        if (data == null) {
            return;
        }
        tvUserName02.setText(data.getNickname());
        boolean setData = !data.getAnchorId().equals("-100");
        attentionView02.setVisibility(setData ? View.VISIBLE : View.INVISIBLE);
        ivLevel02.setVisibility(setData ? View.VISIBLE : View.GONE);
        tvExNumber02.setText(setData ? "人气" + StringUtils.getWanStr2(data.getExperience()) : "");
        setLayoutParams(tvUserName02, setData);
        setAttentionParams(attentionView02, setData);
        ImgLoadUtil.loadWrap(mContext, data.getHeadImageUrl(), ivHeader02, R.drawable.ic_user_default);
        ImgLoadUtil.loadWrap(mContext, data.getLevelLogo(), ivLevel02);

        // 是否正在直播  0否  1是
        if (data.getIsShow().equals("1")) {
            attentionView02.setAttentionIsTop(0);
        } else {
            attentionView02.setAttentionIsTop(data.getFansType().equals("1") ? 1 : 2);
        }
    }

    /**
     * Moves the name down when the slot is empty: 2dp top margin with data, 11dp without. The cast
     * assumes the name's parent is a LinearLayout.
     */
    private void setLayoutParams(TextView view, boolean setData) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtil.dip2px(setData ? 2.0F : 11.0F), 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Follow view margins: 9dp top and 10dp bottom with data, 3dp and 5dp for an empty slot; the
     * cast needs a LinearLayout parent.
     */
    private void setAttentionParams(View view, boolean setData) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtil.dip2px(setData ? 9.0F : 3.0F), 0, DisplayUtil.dip2px(setData ? 10.0F : 5.0F));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fills the first podium slot and renders the vacancy bean the same way as slots two and
     * three.
     */
    private void setRank01Data(AnchorRankBean data) {
        if (data == null) {
            return;
        }
        tvUserName01.setText(data.getNickname());
        boolean setData = !data.getAnchorId().equals("-100");
        attentionView01.setVisibility(setData ? View.VISIBLE : View.INVISIBLE);
        ivLevel01.setVisibility(setData ? View.VISIBLE : View.GONE);
        tvExNumber01.setText(setData ? "人气" + StringUtils.getWanStr2(data.getExperience()) : "");
        setLayoutParams(tvUserName01, setData);
        setAttentionParams(attentionView01, setData);
        ImgLoadUtil.loadWrap(mContext, data.getHeadImageUrl(), ivHeader01, R.drawable.ic_user_default);
        ImgLoadUtil.loadWrap(mContext, data.getLevelLogo(), ivLevel01);
        // 是否正在直播  0否  1是
        if (data.getIsShow().equals("1")) {
            attentionView01.setAttentionIsTop(0);//正在直播
        } else {
            attentionView01.setAttentionIsTop(data.getFansType().equals("1") ? 1 : 2);//1已关注，2未关注
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.getAnchorRank(loadType);
        // The total board never resets, so its countdown row is hidden with INVISIBLE, which keeps
        // its space in the layout.
        llRefreshTime.setVisibility(loadType == 0 ? View.INVISIBLE : View.VISIBLE);
        String strTime = "";
        if (loadType == 2) {
            strTime = "距榜单刷新还有" + getWeek(ResourceConfigApi.getCurrentServerTime()) + "！";
        } else if (loadType == 3) {
            strTime = "距榜单刷新还有" + getMonth(ResourceConfigApi.getCurrentServerTime()) + "！";
        }
        tvRefresh.setText(strTime);
    }

    /**
     * @param time 时间戳
     *             计算下周1到当前时间的相差时间
     */
    public static String getWeek(long time) {
        String week = "0天0小时";
        try {
            Date currentTime = new Date();
            currentTime.setTime(time);
            Date nextWeekTime = DateUtil.getNextWeekMonday(currentTime);
            long cha = (nextWeekTime.getTime() - time) / 1000;
            week = DateUtil.mathDay(cha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * @param time 时间戳
     *             计算下个月1到当前时间的相差时间
     */
    public static String getMonth(long time) {
        String month = "0天0小时";
        try {
            Date currentTime = new Date();
            currentTime.setTime(time);
            Date nextWeekTime = DateUtil.nextMonthFirstDate(currentTime);
            long cha = (nextWeekTime.getTime() - time) / 1000;
            month = DateUtil.mathDay(cha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }
}
