/*
 * Shows one fan ranking board of a live room: the first three entries fill a fixed podium of name,
 * avatar, score and follow views, and the rest go to a RecyclerView through FansBaseRankAdapter.
 * loadType, read from the arguments, is sent to AnchorRankFansVM.getFansRank on first load,
 * pull-to-refresh and error retry, and the rankList observer splits each result into mRankTopList
 * and mRankBottomList. Those two lists are the shared state that the click handlers, followAction
 * and refreshDAta index into, so they only hold entries after a response has arrived. FollowState
 * events patch the matching bean in place and redraw only its slot or row; for boards 2 and 3 a
 * header also counts down to the next weekly or monthly reset.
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
import com.galvarel.app.live.liveroom.vm.AnchorRankFansVM;
import com.galvarel.app.live.ui.adapter.FansBaseRankAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @des 直播间粉丝榜单数据
 */
public class LiveRankFansDataFragment extends BaseRefreshFragment {
    /**
     * Board kind: 0 hides the refresh-time header, 2 counts down to next Monday, 3 to the first
     * day of next month; any other value shows the header with empty text.
     */
    private int loadType;
    private AnchorRankFansVM mPresenter;

    private SmartRefreshLayout smartLayout;//刷新
    private PlaceholderView placeholder;

    private LinearLayout llRefreshTime;
    private TextView tvRefresh, tvUserName01, tvUserName02, tvUserName03,
            tvExNumber01, tvExNumber02, tvExNumber03;
    private ImageView ivHeader01, ivHeader02, ivHeader03;
    private AnchorRankAttentionView attentionView01, attentionView02, attentionView03;
    /**
     * Up to three podium beans in rank order, index 0 being first place; cleared and refilled on
     * every response.
     */
    private List<AnchorRankBean> mRankTopList = new ArrayList<>();
    private List<AnchorRankBean> mRankBottomList = new ArrayList<>();//前3之后部分的list
    private FansBaseRankAdapter rankAdapter;

    /**
     * loadType is stored under the "loadType" key, which getIntentData reads back.
     */
    public static LiveRankFansDataFragment newInstance(int loadType) {
        Bundle args = new Bundle();
        args.putInt("loadType", loadType);
        LiveRankFansDataFragment fragment = new LiveRankFansDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorRankFansVM.class);
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments loadType stays 0, the board with no refresh header.
        if (getArguments() != null) {
            loadType = getArguments().getInt("loadType", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_live_rank_fans_data;
    }

    @Override
    protected void initView() {
        smartLayout = findView(R.id.smartRefreshLayout);
        initRefreshView();

        placeholder = findView(R.id.placeholder);
        llRefreshTime = findViewById(R.id.llRefreshTime);
        tvRefresh = findViewById(R.id.tvRefreshTime);

        tvUserName01 = findViewById(R.id.tv_rank_name_01);
        tvExNumber01 = findViewById(R.id.tv_rank_ex_01);
        ivHeader01 = findViewById(R.id.iv_rank_header_01);
        attentionView01 = findViewById(R.id.follow_attention_01);

        tvUserName02 = findViewById(R.id.tv_rank_name_02);
        tvExNumber02 = findViewById(R.id.tv_rank_ex_02);
        ivHeader02 = findViewById(R.id.iv_rank_header_02);
        attentionView02 = findViewById(R.id.follow_attention_02);

        tvUserName03 = findViewById(R.id.tv_rank_name_03);
        tvExNumber03 = findViewById(R.id.tv_rank_ex_03);
        ivHeader03 = findViewById(R.id.iv_rank_header_03);
        attentionView03 = findViewById(R.id.follow_attention_03);

        RecyclerView rvAnchorRank = findView(R.id.recycler_anchor_rank);//除了前3的排名
        // The adapter starts empty and gets rows through setNewData in the rankList observer; it
        // must exist here because bindEvent attaches its click listeners.
        rvAnchorRank.setAdapter(rankAdapter = new FansBaseRankAdapter(new ArrayList<>()));
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartLayout;
    }

    @Override
    protected void initData() {
        // The loading page shown here is hidden by the rankList observer. initData is also the
        // error-retry action, so each retry recomputes the countdown text too.
        showPageLoading();
        mPresenter.getFansRank(loadType);
        llRefreshTime.setVisibility(loadType == 0 ? View.INVISIBLE : View.VISIBLE);
        String strTime = "";
        // The countdown uses server time, not device time. Example: loadType 2 with server time 36
        // hours before next Monday passes 129600 seconds to DateUtil.mathDay.
        if (loadType == 2) {
            strTime =  "距榜单刷新还有" + getWeek(ResourceConfigApi.getCurrentServerTime()) + "！";
        } else if (loadType == 3) {
            strTime = "距榜单刷新还有" + getMonth(ResourceConfigApi.getCurrentServerTime()) + "！";
        }
        tvRefresh.setText(strTime);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_live_fans_top_1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A podium tap opens the user's homepage only when that rank exists; before any
                // data, or with fewer entries, the tap does nothing.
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
        // Adapter positions are used directly as indices into mRankBottomList, which holds the
        // fourth rank onward.
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRankBottomList != null && mRankBottomList.get(position) != null) {
                    goPersonalActivity(mRankBottomList.get(position));
                }
            }
        });

        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow control inside a row triggers followAction; taps on other child
                // views are ignored.
                if (R.id.attention_rank == view.getId()) {
                    if (!mRankBottomList.isEmpty()) {
                        followAction(mRankBottomList.get(position));
                    }
                }
            }
        });

        // Follow changes made elsewhere arrive here, bound to this fragment's lifecycle, and
        // refreshDAta applies them to the cached beans.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState != null) {
                    refreshDAta(followState);
                }
            }
        });

        placeholder.setPageErrorRetryListener(v -> initData());
        // Every response, success or not, ends the refresh animation and loading page and resets
        // both lists, so old ranks never mix with new ones.
        mPresenter.rankList.observe(this, result -> {
            smartLayout.finishRefresh();
            hidePageLoading();
            // The adapter is emptied first so that every branch, including the error branch,
            // leaves no old rows on screen.
            rankAdapter.setNewData(null);
            mRankTopList.clear();
            mRankBottomList.clear();
            if (result.isSuccessed()) {
                List<AnchorRankBean> tempList = result.getData();
                if (tempList != null && !tempList.isEmpty()) {
                    // The split point is index 3, capped by the list size. Example: 5 entries give
                    // top = indices 0–2 and bottom = 3–4; 2 entries give top = 0–1 and an empty
                    // bottom, and the third slot gets a placeholder bean.
                    mRankTopList.addAll(tempList.subList(0, Math.min(3, tempList.size())));
                    mRankBottomList.addAll(tempList.subList(Math.min(3, tempList.size()), tempList.size()));
                    setRank01Data(mRankTopList.get(0));
                    // A missing place gets a placeholder bean whose anchor id "-100" makes the
                    // setRank methods hide its follow view and score.
                    setRank02Data(mRankTopList.size() > 1 ? mRankTopList.get(1) : new AnchorRankBean("虚位以待", "-100"));
                    setRank03Data(mRankTopList.size() > 2 ? mRankTopList.get(2) : new AnchorRankBean("虚位以待", "-100"));
                    rankAdapter.setNewData(mRankBottomList);
                } else {
                    // A successful response with null or empty data is treated as an empty board; a failed
                    // response shows the error page instead. Both put placeholder beans in the
                    // three podium slots.
                    initEmptyData();
                }

            } else {
                initErrorData();
            }
        });

        attentionView01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Podium follow taps are debounced per view id before followAction runs; an empty
                // top list passes null, which followAction ignores.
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
                // Re-requests the same board; the rankList observer ends the refresh animation
                // when the result arrives.
                mPresenter.getFansRank(loadType);
            }
        });
    }

    /**
     * 进入用户个人主页
     *
     * @param temp 头部的data数据或者底部的rv数据
     */
    private void goPersonalActivity(AnchorRankBean temp) {
        // A null bean still navigates, with an empty userId; type is always passed as 1.
        String uid = "";
        if (null != temp) {
            uid = temp.getUserId();
        }
        ARouter.getInstance()
                .build("/USER/PersonalHomepageActivity")
                .withString("userId", uid)
                .withInt("type", 1)
                .navigation();
    }

    /**
     * Looks for the user of followState first among the podium beans, then among the rows, and
     * updates only the first match. fansType becomes "1" when followed and "0" otherwise, and only
     * that podium slot or row is redrawn.
     */
    private void refreshDAta(FollowState followState) {
        //查找匹配
        boolean hasChange = false;
        for (int i = 0; i < mRankTopList.size(); i++) {
            if (mRankTopList.get(i).getUserId().equals(followState.getUserId())) {
                mRankTopList.get(i).setFansType(followState.isFollow() ? "1" : "0");
                hasChange = true;
                if (i == 0) {
                    setRank01Data(mRankTopList.get(i));
                } else if (i == 1) {
                    setRank02Data(mRankTopList.get(i));
                } else if (i == 2) {
                    setRank03Data(mRankTopList.get(i));
                }
                break;//找出来了
            }
        }
        // Rows are searched only when no podium bean matched.
        if (!hasChange) {
            //前3的头部没匹配到
            for (int i = 0; i < mRankBottomList.size(); i++) {
                if (mRankBottomList.get(i).getUserId().equals(followState.getUserId())) {
                    mRankBottomList.get(i).setFansType(followState.isFollow() ? "1" : "0");
                    // Bottom index i is used as the adapter position since the adapter was given
                    // mRankBottomList. Example: a match at index 4 calls notifyItemChanged(4) when
                    // the adapter holds at least five items, otherwise the whole list is redrawn.
                    if (rankAdapter.getData().size() > i) {
                        rankAdapter.notifyItemChanged(i);
                    } else {
                        rankAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * 初始化虚位以待
     */
    private void initEmptyData() {
        setRank01Data(new AnchorRankBean("虚位以待", "-100"));
        setRank02Data(new AnchorRankBean("虚位以待", "-100"));
        setRank03Data(new AnchorRankBean("虚位以待", "-100"));
        String msg = "暂无数据";
        showPageEmpty(msg);
    }

    /** 错误状态下显示数据 */
    private void initErrorData() {
        setRank01Data(new AnchorRankBean("虚位以待", "-100"));
        setRank02Data(new AnchorRankBean("虚位以待", "-100"));
        setRank03Data(new AnchorRankBean("虚位以待", "-100"));
        showPageError("网络出了小差，连接失败~");
    }

    /**
     * Checks run in order: not logged in opens login; a null bean or the current user does
     * nothing; a bean whose isShow is "1" opens that anchor's live room instead of following; an
     * already followed bean (fansType "1") does nothing; otherwise the view model is asked to
     * follow the user. The follow marker is not changed here; refreshDAta updates it when a
     * FollowState change is observed.
     */
    protected void followAction(AnchorRankBean itemBean) {
        if (LoginManager.isLogin()) {
            if (null == itemBean) {
                return;
            }
            if (mPresenter.isSelf(itemBean.getUserId())) {
                return;
            }
            if (itemBean.getIsShow().equals("1")) {
                //直播中，进直播间
                LiveParams params = new LiveParams();
                params.setAnchorId(itemBean.getAnchorId());
                LiveLauncher.toLiveActivity(getActivity(), params);
                return;
            }
            //已经关注了，不在进行二次关注操作
            if (itemBean.getFansType().equals("1")) {
                return;
            }
            mPresenter.follow(itemBean.getUserId());
        } else {
            LiveDetailsHelper.toLogin(getActivity());
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    /**
     * Fills the third podium slot the same way setRank01Data and setRank02Data fill the first two.
     * A bean with anchor id "-100" counts as no data: its follow view turns invisible, its score
     * text is empty and the name and follow view take the placeholder margins.
     */
    private void setRank03Data(AnchorRankBean rankBean) {
        if (null == rankBean) {
            return;
        }
        tvUserName03.setText(rankBean.getNickname());
        boolean hasRankData = !(rankBean.getAnchorId().equals("-100"));
        attentionView03.setVisibility(hasRankData ? View.VISIBLE : View.INVISIBLE);
        String strMoney = StringUtils.getBlance(rankBean.getPrice());
        // The score shows only for real ranks, as the label plus the price passed through
        // StringUtils.getBlance and then getWanStr2.
        tvExNumber03.setText(hasRankData ? "壕气 " + StringUtils.getWanStr2(strMoney) : "");
        setLayoutParams(tvUserName03, hasRankData);
        setAttentionParams(attentionView03, hasRankData);
        ImgLoadUtil.loadWrap(mContext, rankBean.getHeadImageUrl(), ivHeader03, R.drawable.ic_user_default);
        //用户是否关注
        if (rankBean.getIsShow().equals("1")) {//直播
            attentionView03.setAttentionIsTop(0);
        } else {
            attentionView03.setAttentionIsTop(rankBean.getFansType().equals("1") ? 1 : 2);
        }
    }

    private void setRank02Data(AnchorRankBean rankBean) {
        if (null == rankBean) {
            return;
        }
        tvUserName02.setText(rankBean.getNickname());
        boolean hasRankData = !(rankBean.getAnchorId().equals("-100"));
        attentionView02.setVisibility(hasRankData ? View.VISIBLE : View.INVISIBLE);
        String strMoney = StringUtils.getBlance(rankBean.getPrice());
        tvExNumber02.setText(hasRankData ? "壕气 " + StringUtils.getWanStr2(strMoney) : "");
        setLayoutParams(tvUserName02, hasRankData);
        setAttentionParams(attentionView02, hasRankData);
        ImgLoadUtil.loadWrap(mContext, rankBean.getHeadImageUrl(), ivHeader02, R.drawable.ic_user_default);
        //用户是否关注
        if (rankBean.getIsShow().equals("1")) {//直播
            attentionView02.setAttentionIsTop(0);
        } else {
            attentionView02.setAttentionIsTop(rankBean.getFansType().equals("1") ? 1 : 2);
        }
    }

    /**
     * Sets the name's top margin to 2dp with data and 11dp for a placeholder; the cast requires
     * the view's parent to be a LinearLayout.
     */
    private void setLayoutParams(TextView view, boolean hasRankData) {
        LinearLayout.LayoutParams param02 = (LinearLayout.LayoutParams) view.getLayoutParams();
        param02.setMargins(0, DisplayUtil.dip2px((hasRankData ? 2 : 11)), 0, 0);
        view.setLayoutParams(param02);
    }

    private void setAttentionParams(View view, boolean hasRankData) {
        // Follow view margins are 9dp top and 10dp bottom with data, 3dp and 5dp for a
        // placeholder, with the same LinearLayout parent requirement.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.setMargins(0, DisplayUtil.dip2px((hasRankData ? 9 : 3)), 0,
                DisplayUtil.dip2px((hasRankData ? 10 : 5)));
        view.setLayoutParams(param);
    }

    private void setRank01Data(AnchorRankBean rankBean) {
        if (null == rankBean) {
            return;
        }
        tvUserName01.setText(rankBean.getNickname());
        boolean hasRankData = !(rankBean.getAnchorId().equals("-100"));
        attentionView01.setVisibility(hasRankData ? View.VISIBLE : View.INVISIBLE);
        String strMoney = StringUtils.getBlance(rankBean.getPrice());
        tvExNumber01.setText(hasRankData ? "壕气 " + StringUtils.getWanStr2(strMoney) : "");
        setLayoutParams(tvUserName01, hasRankData);
        setAttentionParams(attentionView01, hasRankData);
        ImgLoadUtil.loadWrap(mContext, rankBean.getHeadImageUrl(), ivHeader01, R.drawable.ic_user_default);
        //用户是否关注
        if (rankBean.getIsShow().equals("1")) {//直播
            attentionView01.setAttentionIsTop(0);
        } else {
            attentionView01.setAttentionIsTop(rankBean.getFansType().equals("1") ? 1 : 2);
        }
    }

    /**
     * 距下周一的剩余时间
     *
     * @param time 当前的时间点
     */
    public static String getWeek(long time) {
        // The millisecond gap to DateUtil's next Monday is divided by 1000 and DateUtil.mathDay
        // turns the seconds into text. If DateUtil throws, the exception is printed and this
        // preset text is returned.
        String week = "0天0小时";
        Date date = new Date();
        try {
            date.setTime(time);
            Date nextMonday = DateUtil.getNextWeekMonday(date);
            week = DateUtil.mathDay((nextMonday.getTime() - time) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 距下月1号的剩余时间
     *
     * @param time 当前的时间点
     */
    public static String getMonth(long time) {
        // Same steps as getWeek, but measured up to DateUtil's first day of next month; on any
        // exception the preset text is returned.
        String month = "0天0小时";
        Date date = new Date();
        try {
            date.setTime(time);
            Date nextMonth = DateUtil.nextMonthFirstDate(date);
            month = DateUtil.mathDay((nextMonth.getTime() - time) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

}
