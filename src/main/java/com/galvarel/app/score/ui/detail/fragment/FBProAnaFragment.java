/*
 * Shows a football match's analysis page in four sections: goal-time distribution, goal counts
 * with a host and a guest pie chart, over/under trend, and hot-score tables. initVM reads the
 * MatchTeamInfo from the arguments and hands it to FBProAnaVM. observeEvent routes each of the
 * VM's five LiveData streams to a matching onSuccess or onFail method, which hides the loading UI
 * and fills one adapter or chart. initView builds the adapters from matchTeamInfo's team names, so
 * it relies on initVM having run first. bindEvent turns selector taps into VM requests, and
 * initData, retry and pull-to-refresh all go through loadData, which reads the selectors built in
 * initView.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.api.entity.BaseGoalInfo;
import com.galvarel.app.base.baselib.api.entity.Bodan;
import com.galvarel.app.base.baselib.api.entity.Distribution;
import com.galvarel.app.base.baselib.api.entity.GoalInfo;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.common.widget.SelectorView;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.AnaBodanAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaBodanAdapterTop;
import com.galvarel.app.score.ui.detail.adapter.AnaGoalNumAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaGoalTimeAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaGoalTrendAdapter;
import com.galvarel.app.score.ui.detail.vm.FBProAnaVM;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;
import com.zalmebex.sncomponent.chartlib.view.piechart.PieChart;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球 专业版 分析页面
 */
public class FBProAnaFragment extends BaseAnaSubFragment {

    /**
     * Every request goes through this view model, and every result comes back on the LiveData
     * fields observed in observeEvent.
     */
    private FBProAnaVM fbProAnaVM;
    /**
     * Not null once initVM has run. Its team names feed the section headers and adapters, and its
     * league and season ids feed the detail launch in bindEvent.
     */
    private MatchTeamInfo matchTeamInfo;

    /**
     * Goal-time section. For selectorTImeNum, and for every other count selector here, index 0 is
     * sent to the VM as "10" and any other index as "20".
     */
    private AnaGoalTimeAdapter adapterTime; // 进球时间
    private TableList tableTime;
    private Selector selectorTImeNum;
    private SelectorView selectorTimeSameTeam;
    private TextView titleTime;

    private TextView titleTrend;
    private AnaGoalTrendAdapter adapterTrend;
    private TableList tableTrend;
    private Selector selectorTrend;
    private SelectorView selectorTrendSameTeam;

    /**
     * The top and bottom hot-score tables come from separate LiveData streams, but loadData and
     * the bodan selectors only ever call getHotScoreList.
     */
    private AnaBodanAdapterTop adapterHosScoreTop;
    private TextView titleBodan;
    private Selector selectorBodan;
    private SelectorView selectorBobanSameTeam;
    private TableList tableHosScoreTop;
    private TableList tableHosScore; // 热门波胆
    private AnaBodanAdapter adapterHosScore;

    /**
     * Each pie chart is configured once in setPieChart; its data is replaced on every call to
     * drawGoalTopLayout.
     */
    private PieChart pieChartGoalSumHost; // 主队进失球饼图
    private TextView tvGoalSumProHost; // 主队进失球总数
    private TextView tvGoalSumHost; // 主队进失球文案
    private PieChart pieChartGoalSumGuest; // 客队进失球饼图
    private TextView tvGoalSumProGuest; // 客队进失球总数
    private TextView tvGoalSumGuest; // 客队进失球文案

    private TextView titleNum;
    private Selector selectorNum;
    private SelectorView selectorNumberSameTeam;
    private TableList tableNum;
    private AnaGoalNumAdapter adapterNum;

    /**
     * The key "data" must match the key that initVM reads back.
     */
    public static FBProAnaFragment newInstance(MatchTeamInfo matchTeamInfo) {
        FBProAnaFragment flbProAnaFragment = new FBProAnaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", matchTeamInfo);
        flbProAnaFragment.setArguments(bundle);
        return flbProAnaFragment;
    }

    @Override
    public void initVM() {
        // Reads back the Serializable that newInstance stored. A missing value is replaced by an
        // empty MatchTeamInfo, so the getters called later in initView and bindEvent have an
        // object to work on.
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
        // The VM gets the match before observeEvent or loadData can trigger any request.
        fbProAnaVM = getViewModel(FBProAnaVM.class);
        fbProAnaVM.setInfo(matchTeamInfo);
    }

    @Override
    protected void observeEvent() {

        // Passing this binds the observer to the fragment's lifecycle. A failure is passed on with
        // the code and the message.
        fbProAnaVM.successTimeLiveData.observe(this, new LiveDataObserver<List<Distribution>>() {
            @Override
            public void onSuccess(List<Distribution> result) {
                onSuccessTime(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                onFailTime(code, msg);
            }
        });

        fbProAnaVM.successNumLiveData.observe(this, new LiveDataObserver<BaseGoalInfo>() {
            @Override
            public void onSuccess(BaseGoalInfo result) {
                onSuccessNum(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                onFailNum(code, msg);
            }
        });

        fbProAnaVM.successTrendLiveData.observe(this, new LiveDataObserver<List<Trend>>() {
            @Override
            public void onSuccess(List<Trend> result) {
                onSuccessTrend(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                onFailTrend(code, msg);
            }
        });

        // Results arrive as a list of rows, each row a list of Bodan, and the adapter consumes
        // them in that shape.
        fbProAnaVM.successHotScoreTopLiveData.observe(this, new LiveDataObserver<List<List<Bodan>>>() {
            @Override
            public void onSuccess(List<List<Bodan>> result) {
                onSuccessHotScoreTop(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // If getTag() returns an ArrayList, it is used as fallback rows and shown when a
                // failure happens while the device is online. Without it, the plain failure
                // handler runs and the table keeps its old content.
                Object tag = getTag();
                if (tag != null && tag instanceof ArrayList) {
                    onFailHotScoreTop(code, msg, (ArrayList<List<Bodan>>) tag);
                } else {
                    onFailHotScoreTop(code, msg);
                }
            }
        });

        fbProAnaVM.successHotScoreBottomLiveData.observe(this, new LiveDataObserver<List<HotScoreBottomData>>() {
            @Override
            public void onSuccess(List<HotScoreBottomData> result) {
                onSuccessHotScoreBottom(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                onFailHotScoreBottom(code, msg);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // ivDataDetail comes from the base class; making it visible here pairs with the click
        // handler set in bindEvent.
        ivDataDetail.setVisibility(View.VISIBLE);

        // Each section's title, count switch and same-team toggle share the ids tv_title_name,
        // switch_num and selector_same_team, so every lookup is scoped to that section's title
        // container.
        titleTime = findView(R.id.title_time).findViewById(R.id.tv_title_name);
        tableTime = findView(R.id.table_time);
        selectorTimeSameTeam = findView(R.id.title_time).findViewById(R.id.selector_same_team);
        selectorTImeNum = findView(R.id.title_time).findViewById(R.id.switch_num);
        // The labels only affect display; the request value comes from the selected index (0 gives
        // "10", 1 gives "20").
        selectorTImeNum.setItems(R.layout.item_selector_ana_switch_fb, "10场", "20场");
        selectorTImeNum.setSelectItem(0);
        titleTime.setText(AppUtils.getString(R.string.score_statistics_time));

        adapterTime = new AnaGoalTimeAdapter();
        tableTime.setAdapter(adapterTime);

        titleTrend = findView(R.id.title_trend).findViewById(R.id.tv_title_name);
        selectorTrend = findView(R.id.title_trend).findViewById(R.id.switch_num);
        selectorTrendSameTeam = findView(R.id.title_trend).findViewById(R.id.selector_same_team);
        tableTrend = findView(R.id.table_trend);
        titleTrend.setText(AppUtils.getString(R.string.score_pan_lu_big_small));

        selectorTrend.setItems(R.layout.item_selector_ana_switch_fb, "10场", "20场");
        selectorTrend.setSelectItem(0);

        // The trend adapter takes the team names at construction, so matchTeamInfo must already be
        // set.
        adapterTrend = new AnaGoalTrendAdapter(matchTeamInfo.getHostTeamName(), matchTeamInfo.getGuestTeamName());
        tableTrend.setAdapter(adapterTrend);

        titleBodan = findView(R.id.title_bodan).findViewById(R.id.tv_title_name);
        selectorBodan = findView(R.id.title_bodan).findViewById(R.id.switch_num);
        selectorBobanSameTeam = findView(R.id.title_bodan).findViewById(R.id.selector_same_team);


        // The column headers of the hot-score tables show the host and guest names.
        RelativeLayout rlHotScore = findView(R.id.rl_hot_score_header_layout);
        TextView tvHotScoreHostName = rlHotScore.findViewById(R.id.tv_goal_host_name);
        tvHotScoreHostName.setText(matchTeamInfo.getHostTeamName());
        TextView tvHotScoreGuestName = rlHotScore.findViewById(R.id.tv_goal_guest_name);
        tvHotScoreGuestName.setText(matchTeamInfo.getGuestTeamName());

        tableHosScoreTop = findView(R.id.table_hot_score_top);
        tableHosScore = findView(R.id.table_hot_score);

        titleBodan.setText(AppUtils.getString(R.string.score_hot_gate_statistics));
        selectorBodan.setItems(R.layout.item_selector_ana_switch_fb, "10场", "20场");
        selectorBodan.setSelectItem(0);


        adapterHosScoreTop = new AnaBodanAdapterTop();
        tableHosScoreTop.setAdapter(adapterHosScoreTop);

        adapterHosScore = new AnaBodanAdapter(matchTeamInfo.getHostTeamName(), matchTeamInfo.getGuestTeamName());
        tableHosScore.setAdapter(adapterHosScore);

        // The assignment inside the call both stores the field and configures the chart. The host
        // and guest layouts reuse the ids pie_chart, tv_00 (scored and conceded text) and tv_01
        // (total), so each lookup goes through its own parent layout.
        setPieChart(pieChartGoalSumHost = findView(R.id.layout_host_sum_goal).findViewById(R.id.pie_chart));
        tvGoalSumProHost = findView(R.id.layout_host_sum_goal).findViewById(R.id.tv_01);
        tvGoalSumHost = findView(R.id.layout_host_sum_goal).findViewById(R.id.tv_00);

        setPieChart(pieChartGoalSumGuest = findView(R.id.layout_guest_sum_goal).findViewById(R.id.pie_chart));
        tvGoalSumProGuest = findView(R.id.layout_guest_sum_goal).findViewById(R.id.tv_01);
        tvGoalSumGuest = findView(R.id.layout_guest_sum_goal).findViewById(R.id.tv_00);

        RelativeLayout rlAllScoreHeader = findView(R.id.rl_all_goal_header_layout);
        TextView tvGoalHostName = rlAllScoreHeader.findViewById(R.id.tv_goal_host_name);
        tvGoalHostName.setText(matchTeamInfo.getHostTeamName());
        TextView tvGoalGuestName = rlAllScoreHeader.findViewById(R.id.tv_goal_guest_name);
        tvGoalGuestName.setText(matchTeamInfo.getGuestTeamName());

        titleNum = findView(R.id.title_goal_num).findViewById(R.id.tv_title_name);
        selectorNum = findView(R.id.title_goal_num).findViewById(R.id.switch_num);
        selectorNumberSameTeam = findView(R.id.title_goal_num).findViewById(R.id.selector_same_team);
        tableNum = findView(R.id.table_goal_num);

        titleNum.setText(AppUtils.getString(R.string.score_in_ball_statistics));
        // These labels differ from the other sections, but the index-to-count mapping is the same.
        selectorNum.setItems(R.layout.item_selector_ana_switch_fb, "近10场", "近20场");
        selectorNum.setSelectItem(0);
        adapterNum = new AnaGoalNumAdapter(matchTeamInfo.getHostTeamName(), matchTeamInfo.getGuestTeamName());
        tableNum.setAdapter(adapterNum);
    }

    /**
     * Sets up display only: no loading state, zero-valued slices still drawn, a skin-aware
     * background colour and a ring width of 10dp converted to pixels. Data is added later by
     * drawGoalTopLayout.
     */
    private void setPieChart(PieChart pieChart) {
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_bg_FFFFFF_181920));
        pieChart.setRingWidth(DensityUtil.dip2px(mContext, 10.0F));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fb_pro_ana_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Makes the placeholder background transparent before returning the base-class
        // placeholder.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        ivDataDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the match library detail for this match's league and season, then sets the
                // FootballDataManager singleton's detail match id to 0.
                ActivityLauncher.matchLibDetailActivity(getActivity(), new MatchLibDetailParams(1, matchTeamInfo.getLeagueId(), matchTeamInfo.getSeasonId()));
                FootballDataManager.getInstance().setDetailMatchId(0L);
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves every count switch back to index 0 and clears every same-team toggle.
                // loadData then reads index 0 and sends "10" with both flags false, so the UI
                // matches what is requested.
                selectorTImeNum.setSelectItemNoAction(0);
                selectorTimeSameTeam.setSelected(false);
                selectorNum.setSelectItemNoAction(0);
                selectorNumberSameTeam.setSelected(false);
                selectorBodan.setSelectItemNoAction(0);
                selectorBobanSameTeam.setSelected(false);
                selectorTrend.setSelectItemNoAction(0);
                selectorTrendSameTeam.setSelected(false);

                // Goes through initData, so the full-page loading view appears again before the
                // requests run.
                initData();
            }
        });
        // Resets the selectors the same way as retry, but calls loadData directly, so no page
        // loading is shown. The refresh indicator is finished only in onSuccessTime and
        // onFailTime, so it ends when the goal-time response arrives.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                selectorTImeNum.setSelectItemNoAction(0);
                selectorTimeSameTeam.setSelected(false);
                selectorNum.setSelectItemNoAction(0);
                selectorNumberSameTeam.setSelected(false);
                selectorBodan.setSelectItemNoAction(0);
                selectorBobanSameTeam.setSelected(false);
                selectorTrend.setSelectItemNoAction(0);
                selectorTrendSameTeam.setSelected(false);
                loadData();
            }
        });

        // A count tap keeps the current same-team state and shows a dialog loader; the matching
        // success or fail handler hides it.
        selectorTImeNum.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // Unlike getGoalNum, getTrends and getHotScoreList, getDistribution takes the
                // same-team flag as its third argument, with false in the second.
                fbProAnaVM.getDistribution(index == 0 ? "10" : "20", false, selectorTimeSameTeam.isSelected());
            }
        });
        selectorTimeSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean show) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // Reads the count from the current switch index, so toggling same-team keeps the
                // chosen 10 or 20.
                fbProAnaVM.getDistribution(
                        selectorTImeNum.getCurrentSelected() == 0 ? "10" : "20",
                        false, show
                );
            }
        });

        selectorNum.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // Here the same-team flag is the second argument and the third is always false.
                fbProAnaVM.getGoalNum(index == 0 ? "10" : "20", selectorNumberSameTeam.isSelected(), false);
            }
        });
        selectorNumberSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean show) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                fbProAnaVM.getGoalNum(selectorNum.getCurrentSelected() == 0 ? "10" : "20", show, false);
            }
        });

        selectorTrend.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                fbProAnaVM.getTrends(index == 0 ? "10" : "20", selectorTrendSameTeam.isSelected(), false);
            }
        });
        selectorTrendSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean show) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                fbProAnaVM.getTrends(selectorTrend.getCurrentSelected() == 0 ? "10" : "20", show, false);
            }
        });

        // Only getHotScoreList is called; both hot-score tables update through their own
        // observers.
        selectorBodan.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                fbProAnaVM.getHotScoreList(index == 0 ? "10" : "20", selectorBobanSameTeam.isSelected(), false);
            }
        });
        selectorBobanSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean show) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                fbProAnaVM.getHotScoreList(selectorBodan.getCurrentSelected() == 0 ? "10" : "20", show, false);
            }
        });

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        // Shows the full-page loader, which every success and fail handler hides.
        showPageLoading();
        loadData();
    }

    /**
     * Sends four requests, one per section, each with the count taken from its switch and both
     * flags false. A section's selectors must exist, so this only works after initView.
     */
    private void loadData() {
        fbProAnaVM.getDistribution(selectorTImeNum.getCurrentSelected() == 0 ? "10" : "20", false, false);
        fbProAnaVM.getGoalNum(selectorNum.getCurrentSelected() == 0 ? "10" : "20", false, false);
        fbProAnaVM.getTrends(selectorTrend.getCurrentSelected() == 0 ? "10" : "20", false, false);
        fbProAnaVM.getHotScoreList(selectorBodan.getCurrentSelected() == 0 ? "10" : "20", false, false);
    }

    /**
     * 数据获取成功
     */
    public void onSuccessTime(List<Distribution> result) {
        // This is the only success handler that also ends pull-to-refresh.
        hideDialogLoading();
        hidePageLoading();
        smartRefreshLayout.finishRefresh();
        adapterTime.update(result);
    }

    /**
     * 数据获取失败
     */
    public void onFailTime(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        smartRefreshLayout.finishRefresh();
        // When offline, any section's failure replaces the whole page with the error view. When
        // online, only this table is cleared to an empty list.
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        } else {
            adapterTime.update(new ArrayList<>());
        }
    }

    /**
     * 数据获取成功
     */
    public void onSuccessNum(BaseGoalInfo result) {
        // Draws the host and guest pies from their scored and conceded totals, which are strings,
        // then fills the per-rate rows. It does not finish the refresh indicator.
        hideDialogLoading();
        hidePageLoading();
        drawGoalTopLayout(
                tvGoalSumHost, tvGoalSumProHost, pieChartGoalSumHost,
                result.getHostScoreTotal(), result.getHostLostScoreTotal()
        );

        drawGoalTopLayout(
                tvGoalSumGuest, tvGoalSumProGuest, pieChartGoalSumGuest,
                result.getGuestScoreTotal(), result.getGuestLostScoreTotal()
        );

        adapterNum.update(result.getGoalStatRateVOS());
    }

    /**
     * 数据获取失败
     */
    public void onFailNum(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();

        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        } else {
            // With "0" and "0", each pie gets two zero slices (drawn because of
            // setShowZeroPart(true)), the text reads 进0 and 失0, and the total shows 0.
            drawGoalTopLayout(tvGoalSumHost, tvGoalSumProHost, pieChartGoalSumHost, "0", "0");
            drawGoalTopLayout(tvGoalSumGuest, tvGoalSumProGuest, pieChartGoalSumGuest, "0", "0");
            adapterNum.update(new ArrayList<>());
        }
    }

    /**
     * 数据获取成功
     */
    public void onSuccessCorner(List<GoalInfo> result) {
        hideDialogLoading();
        hidePageLoading();

    }

    /**
     * 数据获取失败
     */
    public void onFailCorner(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();

        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    /**
     * 数据获取成功
     */
    public void onSuccessTrend(List<Trend> result) {
        // Replaces the trend rows with the new list.
        hideDialogLoading();
        hidePageLoading();
        adapterTrend.update(result);
    }

    /**
     * 数据获取失败
     */
    public void onFailTrend(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();

        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        } else {
            adapterTrend.update(new ArrayList<>());
        }
    }

    /**
     * 数据获取成功
     */
    public void onSuccessHotScoreTop(List<List<Bodan>> result) {
        hideDialogLoading();
        hidePageLoading();
        // Passes the nested rows straight to the top adapter.
        adapterHosScoreTop.update(result);
    }

    /**
     * 数据获取失败
     */
    public void onFailHotScoreTop(int code, String msg) {
        // Unlike the other failure handlers, an online failure here leaves the current top table
        // unchanged.
        hideDialogLoading();
        hidePageLoading();

        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    /**
     * Used when fallback rows are available: when online, it shows those rows instead of leaving
     * the table as it was.
     */
    public void onFailHotScoreTop(int code, String msg, List<List<Bodan>> result) {
        hideDialogLoading();
        hidePageLoading();
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        } else {
            adapterHosScoreTop.update(result);
        }
    }

    /**
     * 数据获取成功
     */
    public void onSuccessHotScoreBottom(List<HotScoreBottomData> result) {
        hideDialogLoading();
        hidePageLoading();
        // Fills the lower hot-score table, whose adapter was built with both team names.
        adapterHosScore.update(result);
    }

    /**
     * 数据获取失败
     */
    public void onFailHotScoreBottom(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();

        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        } else {
            // An online failure clears the lower hot-score table to an empty list.
            adapterHosScore.update(new ArrayList<>());
        }
    }

    /**
     * Draws one team's pie and its two labels from the scored total (itemValue1) and the conceded
     * total (itemValue2). For example, "12" and "8" give slices 8 and 12 and the text 进12 and 失8,
     * and the total label shows 20.
     */
    private void drawGoalTopLayout(TextView tvHint, TextView tvPro, PieChart pieChart, String itemValue1, String itemValue2) {
        List<PieChartBean> pies = new ArrayList<>();
        PieChartBean bean = new PieChartBean(StringParser.toFloat(itemValue1), "");
        PieChartBean bean1 = new PieChartBean(StringParser.toFloat(itemValue2), "");

        // The conceded slice goes first, in the same position as the first colour {65,133,255}.
        // That colour has the same RGB as the 失 text tint 0xFF4185FF; the scored slice takes the
        // second colour.
        pies.add(bean1);
        pies.add(bean);

        int[][] arrColorRgb = new int[][]{{65, 133, 255}, {255, 96, 96}};
        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pies, null);

        SpannableStringBuilder item11 = new SpannableStringBuilder();
        item11.append(TextTinter.tint("进" + itemValue1, 0xFFFF4343)).append("    ")
                .append(TextTinter.tint("失" + itemValue2, 0xFF4185FF));
        tvHint.setText(item11);

        // The pie uses float parsing but the total uses int parsing: "12" plus "8" gives 20, shown
        // in red above the total-goals label at 8dp.
        int sum = StringParser.toInt(itemValue1) + StringParser.toInt(itemValue2);

        SpannableStringBuilder itemGoal1 = new SpannableStringBuilder();
        itemGoal1.append(TextTinter.tint(sum + "", 0xFFF26161)).append("\n")
                .append(TextTinter.tintSize("" + AppUtils.getString(R.string.score_total_in_ball), DisplayUtil.dip2px(8.0F)));
        tvPro.setText(itemGoal1);
    }
}
