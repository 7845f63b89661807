/*
 * Shows one match category of live anchors: a header with hot and rookie anchors sits above a list
 * of anchors, all filled from AnchorMatchVM. initVM reads the match type and group name from the
 * arguments, and initView wires the adapter to the shared mLiveData list. The initial, resume,
 * pull-refresh, retry and event paths all call loadData, and its result arrives through the
 * matchData observer into handResult. Rookie anchors refresh on their own five-minute timer, which
 * is re-armed after each result while not paused and cancelled in onPause. A 30-second bus event
 * reloads the page while it is resumed, and anchor messages of the same live type trigger one
 * debounced reload.
 */
package com.galvarel.app.live.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHot;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.TitleInfo;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.utils.AnchorTitleBuilder;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;
import com.galvarel.app.live.vm.AnchorMatchVM;
import com.galvarel.app.live.widget.AnchorHotLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：
 * <p>主播赛事
 */
public class AnchorMatchFrament extends BaseAnchorFragment {
    private String matchType; //赛事类型 新人主播数据传14，其他赛事按照赛事id传参
    private String gropName; //分组名称
    /**
     * Set by onPause and cleared by loadOnResume; while it is true, results do not re-arm the
     * rookie refresh timer.
     */
    private boolean isPause = false;

    private AnchorHotLayout headLayout;
    /**
     * The adapter keeps this same list object, so handResult clears and refills it in place
     * instead of replacing it.
     */
    private List<AnchorInfo> mLiveData;
    private AnchorsAdapter mAnchorsAdapter;
    private AnchorMatchVM mPresenter;

    /**
     * The arguments are read back in initVM under these same keys.
     */
    public static AnchorMatchFrament newInstance(String matchType, String groupName){
        AnchorMatchFrament fragment = new AnchorMatchFrament();
        Bundle bundle = new Bundle();
        bundle.putString("matchType",matchType);
        bundle.putString("groupName",groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        Bundle bundle = getArguments();
        // A fragment created without arguments behaves as if both strings were empty, since
        // getString falls back to "" for a missing or null value.
        if (bundle == null) {
            bundle = new Bundle();
        }
        matchType = bundle.getString("matchType","");
        gropName = bundle.getString("groupName","");
        mPresenter = getViewModel(AnchorMatchVM.class);
        // The view model gets the match type before any load is requested.
        mPresenter.setLiveType(matchType);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setPadding(0,CommondUtil.dp2px(16),0,0);
        placeholder.setPageErrorRetryListener(v -> loadData(true));
        mLiveData = new ArrayList<>();
        mAnchorsAdapter = new AnchorsAdapter(mLiveData);
        // The header is built with the match type and added before the adapter is set, so it sits
        // above every anchor row.
        headLayout = new AnchorHotLayout(getActivity(),matchType);
        mAnchorsAdapter.addHeaderView(headLayout);
        recyclerView.setAdapter(mAnchorsAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true);
    }

    @Override
    protected void onRefreshData() {
        loadData(false);
    }

    @Override
    protected void loadOnResume() {
        // When enableRefresh is set, the whole page reloads without the loading placeholder;
        // otherwise only rookie data is fetched. Clearing the flag afterwards means the next
        // resume fetches only rookie data unless the flag is set again.
        isPause = false;
        if (enableRefresh){
            loadData(false);
        }else {
            mPresenter.loadRookieData();
        }
        enableRefresh = false;
    }


    @Override
    protected void bindEvent() {
        super.bindEvent();

        mPresenter.matchData.observe(this, new Observer<LiveDataResult<Anchor>>() {
            @Override
            public void onChanged(LiveDataResult<Anchor> result) {
                stopRefresh();
                // Removing before posting keeps at most one pending rookie refresh; 300000 ms is 5
                // minutes. This runs before the null check, so even a null result re-arms the
                // timer.
                if (!isPause){
                    //刷新新人主播
                    handler.removeCallbacks(rookieRefreshRun);
                    handler.postDelayed(rookieRefreshRun,300000L);
                }
                if(result == null){
                    return;
                }
                if (result.isSuccessed()) {
                    //成功
                    handResult(result.getData());
                } else {
                    //失败 网络异常  默认为网络请求失败 可根据接口返回的错误码处理异常类型
                    empty_view.setVisibility(View.GONE);
                    placeholder.hideLoading();
                    smartRefreshLayout.finishRefresh_2();
                    showPageError("网络出了小差，连接失败~");
                    placeholder.setClickable(true);
                }
            }
        });
        //listen 新人主播推荐数据
        mPresenter.matchRookieData.observe(this, new Observer<LiveDataResult<Anchor>>() {
            @Override
            public void onChanged(LiveDataResult<Anchor> result) {
                stopRefresh();
                if (!isPause){
                    //刷新新人主播
                    handler.removeCallbacks(rookieRefreshRun);
                    handler.postDelayed(rookieRefreshRun,300000L);
                }
                if(result == null){
                    return;
                }
                if (!result.isSuccessed()) {
                    //失败
                    return;
                }
                // Rookie updates are ignored for match type "14", the same type for which
                // handResult skips the rookie header.
                if("14".equals(matchType)){
                    return;
                }
                Anchor data = result.getData();
                List<AnchorInfo> rookieMatch = data.getRookieMatch();
                // fixData is applied before the header gets the list, the same order handResult
                // uses.
                mPresenter.fixData(rookieMatch);
                headLayout.updateRookie(rookieMatch);
            }
        });
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                // The periodic reload runs only while the fragment is resumed and after initVM has
                // created the view model.
                if(!isResumed() || mPresenter == null){
                    return;
                }
                //定时刷新数据
                mPresenter.reload();
            }
        });
        LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).observe(
                this, new Observer<AnchorInfo>() {
                    @Override
                    public void onChanged(AnchorInfo anchorInfo) {
                        if (anchorInfo != null && anchorInfo.getLiveType().equals(matchType)) {
                            if (handler != null) {
                                // hasAdd debounces bursts: the first matching message schedules
                                // one loadData(false) 2000 ms later, and later messages are
                                // dropped until that runnable runs and clears the flag.
                                if (!hasAdd) {
                                    handler.removeCallbacks(runnable);
                                    handler.postDelayed(runnable, 2000L);
                                    hasAdd = true;// 限制多次重复添加
                                }
                            }
                        }
                    }
                });

        headLayout.setOnItemClickListener((adapter, view, position) -> {
            try{
                //热门主播
                AnchorHot anchorHot = (AnchorHot) adapter.getItem(position);
                if (anchorHot != null) {
                    startAnchorLive(anchorHot.getAnchorId());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        //新人主播->点击以下区域
        headLayout.setMoreOnClickListener(v -> LiveEventBus.get("switch_tab_event_rookie",String.class).post(""));
        headLayout.setRookieOnItemClickListener((adapter, view, position) -> {
            AnchorInfo anchorInfo = (AnchorInfo) adapter.getItem(position);
            if (anchorInfo != null) {
                startAnchorLive(anchorInfo.getAnchorId());
            }
        });
        mAnchorsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    AnchorInfo anchorInfo = (AnchorInfo) adapter.getItem(position);
                    if (anchorInfo != null) {
                        startAnchorLive(anchorInfo.getAnchorId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Passing true shows the page loading placeholder first; pull refresh, resume and debounced
     * reloads pass false. The result comes back through the matchData observer.
     */
    private void loadData(boolean isShowLoadding) {
        if(isShowLoadding){
            showPageLoading();
        }
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }

    /**
     * Ends any loading, refresh and empty state first, then builds the header group and the list
     * from one result.
     */
    private void handResult(Anchor data) {
        placeholder.setClickable(false);
        placeholder.hideLoading();
        smartRefreshLayout.finishRefresh_2();
        empty_view.setVisibility(View.GONE);
        if (data != null) {
            AnchorHotGroup hotGroup = new AnchorHotGroup();
            //头部的热门主播
            if (!data.getHotAnchorList().isEmpty()) {
                hotGroup.setHots(data.getHotAnchorList());
            }
            List<AnchorInfo> infoList = new ArrayList<>();
            //处于LIVING和MATCH的主播列表
            if (!data.getMatchLiveList().isEmpty()) {
                infoList.addAll(data.getMatchLiveList());
            }
            //足球赛
            if ("1".equals(matchType)) {
                if (!data.getFootballMatch().isEmpty()) {
                    infoList.addAll(data.getFootballMatch());
                }
                //篮球赛
            } else if ("2".equals(matchType)) {
                if (!data.getBasketballMatch().isEmpty()) {
                    infoList.addAll(data.getBasketballMatch());
                }
                //网球赛事
            } else if ("5".equals(matchType)) {
                if (!data.getTennisMatch().isEmpty()) {
                    infoList.addAll(data.getTennisMatch());
                }
            } else if ("3".equals(matchType)) {
                //棒球赛事
                if (!data.getBaseballMatch().isEmpty()) {
                    infoList.addAll(data.getBaseballMatch());
                }
            }
            //主播列表布局的标题
            TitleInfo titleInfo = AnchorTitleBuilder.createAnchor(gropName, matchType);
            hotGroup.setTitleInfo(titleInfo);
            //最新的主播列表排序
            mPresenter.fixData(infoList);
            //设置头部热门主播布局
            headLayout.update(hotGroup);

            if(!"14".equals(matchType)){
                List<AnchorInfo> rookieMatch = data.getRookieMatch();
                mPresenter.fixData(rookieMatch);
                headLayout.updateRookie(rookieMatch);
            }
            // The list title in the header shows only when there are anchor rows.
            headLayout.setTitleLayoutVisible(!infoList.isEmpty());
            mLiveData.clear();
            mLiveData.addAll(DefaultV.listV(infoList));
            mAnchorsAdapter.notifyDataSetChanged();
            // An empty result still clears the old rows before the empty page is shown.
            if (infoList.isEmpty()) {
                showPageEmpty("暂无数据");
            }
        }else {
            showPageEmpty("暂无数据");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // Stops the rookie timer; the observers will not re-arm it until loadOnResume clears
        // isPause.
        handler.removeCallbacks(rookieRefreshRun);
    }

    private boolean hasAdd;
    /**
     * 主线程执行runnable
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            loadData(false);
            hasAdd = false;
        }
    };
    // 新人主播刷新 刷新时间 5分钟
    public static final int ROOKIE_REFRESH_DELAYED = 5 * 60 * 1000;

    /**
     * Fetches rookie data only; the observers re-arm this runnable after each result while not
     * paused.
     */
    private final Runnable rookieRefreshRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.loadRookieData();
        }
    };
}
