/*
 * Shows a football season's statistics: a summary block with result, handicap and total
 * percentages plus two ring charts, a pageable bar graph, and a per-team list. The season id comes
 * from the fragment arguments or from a season-select event, and every load (first show,
 * pull-to-refresh, error retry, season change) goes through the view model's loadData. The view
 * model answers through three LiveData streams. Each observer clears its section, records a -1/0/1
 * status in a field, fills the section when data is present, and then calls showPageStatus. That
 * method turns the three statuses into one error or empty placeholder once the view model reports
 * loading finished.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.baselib.api.data.MatchLibInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.material.entity.BarInfo;
import com.galvarel.app.base.material.widget.MatchLibGraphView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.FootballTeamAnalysisAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibInfoFootballVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;
import com.zalmebex.sncomponent.chartlib.view.piechart.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibInfoFootballFragment extends BaseRefreshFragment {

    /**
     * View fields are assigned in initView, so they and the two getters below return null until it
     * has run.
     */
    private PlaceholderView placeholder;
    private MatchLibInfoFootballVM mPresenter;
    private ViewGroup layoutInfo;
    private TextView tv0101;
    private TextView tv0102;
    private TextView tv0103;
    private MultTextView mt02;
    private TextView tvWin;
    private TextView tvDraw;
    private TextView tvLose;
    private TextView tvRefreshTime;
    private ImageView ivDataDesc;
    private TextView tvHandicapUpper;
    private TextView tvHandicapDown;
    private TextView tvHandicapDraw;
    private TextView tvTotalBig;
    private TextView tvTotalSmall;
    private TextView tvTotalDraw;
    private TextView tvAnalysisType;
    private ViewGroup layoutAnalysisMore;
    private ViewGroup layoutBarTitle;
    private MatchLibGraphView<List<BarInfo>> graphBar;
    private PieChart pieChart01;
    private View ivChart02Bg;
    private PieChart pieChart02;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvTeamSeason;
    private FootballTeamAnalysisAdapter teamAnalysisAdapter;
    private String seasonId;
    private int infoDataStatus;//数据 -1 错误 0 空数据 1 成功
    /**
     * Same -1/0/1 meaning as infoDataStatus, for the bar graph; a successful but empty list counts
     * as 0.
     */
    private int barDataStatus;
    /**
     * Same encoding for the season team list; if an exception is thrown in that observer, the
     * field keeps whichever value was set last.
     */
    private int bestStatus;
    /**
     * Stores the id under the same key that getIntentData reads; a null id is stored as is.
     */
    public static MatchLibInfoFootballFragment newInstance(String seasonId) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_SEASON_ID",seasonId);
        MatchLibInfoFootballFragment fragment = new MatchLibInfoFootballFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        // Without arguments seasonId stays null, and initData still passes it to loadData.
        if (getArguments() == null) return;
        seasonId = getArguments().getString("MATCH_SEASON_ID");
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibInfoFootballVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_info_football;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {

        // Every view is looked up once here; the handlers below use these fields without null
        // checks, except intPieChat.
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);

        placeholder = (PlaceholderView) findView(R.id.placeholder);
        layoutInfo = (ViewGroup) findView(R.id.layout_info);
        tv0101 = (TextView) findView(R.id.tv_01_01);
        tv0102 = (TextView) findView(R.id.tv_01_02);
        tv0103 = (TextView) findView(R.id.tv_01_03);
        mt02 = (MultTextView) findView(R.id.mt_tv_02);
        tvWin = (TextView) findView(R.id.tv_win);
        tvDraw = (TextView) findView(R.id.tv_draw);
        tvLose = (TextView) findView(R.id.tv_lose);
        tvRefreshTime = (TextView) findView(R.id.tv_refresh_time);
        ivDataDesc = (ImageView) findView(R.id.iv_data_desc);
        tvHandicapUpper = (TextView) findView(R.id.tv_handicap_upper);
        tvHandicapDown = (TextView) findView(R.id.tv_handicap_down);
        tvHandicapDraw = (TextView) findView(R.id.tv_handicap_draw);
        tvTotalBig = (TextView) findView(R.id.tv_total_big);
        tvTotalSmall = (TextView) findView(R.id.tv_total_small);
        tvTotalDraw = (TextView) findView(R.id.tv_total_draw);

        tvAnalysisType = (TextView) findView(R.id.tv_analysis_type);
        layoutAnalysisMore = (ViewGroup) findView(R.id.ll_analysis_more);
        layoutBarTitle = (ViewGroup) findView(R.id.layout_bar_title);
        graphBar = (MatchLibGraphView<List<BarInfo>>) findView(R.id.layout_bar);

        pieChart01 = (PieChart) findView(R.id.pie_chart_01);
        ivChart02Bg = findView(R.id.iv_chart_02_bg);
        pieChart02 = (PieChart) findView(R.id.pie_chart_02);
        // Both charts get the same ring style; intPieChat skips a chart that is null.
        intPieChat(pieChart01);
        intPieChat(pieChart02);

        tvTeamSeason = (TextView) findView(R.id.tv_team_season);
        RecyclerView rvTeamAnalysis = (RecyclerView) findView(R.id.rv_team_analysis);
        DividerItemDecoration driver = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        // The divider drawable replaces DividerItemDecoration's default divider.
        driver.setDrawable(getContext().getResources().getDrawable(R.drawable.bg_rv_divider_e9eaeb_1));
        rvTeamAnalysis.addItemDecoration(driver);
        // The adapter starts empty and is kept in a field so showSeasonTeamStat and clearTeamStat
        // can swap its list.
        rvTeamAnalysis.setAdapter(teamAnalysisAdapter = new FootballTeamAnalysisAdapter(new ArrayList<>()));

        initRefreshView();
    }

    /**
     * Applies the shared ring styling: zero-sized parts are still drawn, the start angle is -90,
     * and the ring width comes from the dp_12 dimension, cast down to whole pixels.
     */
    private void intPieChat(PieChart pieChart01) {
        if (pieChart01 == null) return;
        pieChart01.setLoading(false);
        pieChart01.setDebug(false);
        pieChart01.setShowZeroPart(true);
        pieChart01.setStartAngle(-90);
        int ringWidth = (int) AppUtils.getDimension(R.dimen.dp_12);
        pieChart01.setRingWidth(ringWidth);
    }

    @Override
    protected void bindEvent() {
        // Retry shows the page loader first, then reloads with the current seasonId, which a
        // season-select event may have changed.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            mPresenter.loadData(seasonId);
        });
        layoutAnalysisMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivDataDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long toast that explains what the statistics are counted from.
                showToastMsgLong("数据统计均以bet365初盘为准，让\n球输赢参照主队。");
            }
        });
        // Tracks the page the user swipes to, so the title follows it and the next reload reopens
        // the same page.
        graphBar.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setBarStatTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On each emission the status starts at -1 (failure), moves to 0 on success, and moves to
        // 1 only when data is present. The section is cleared first so a failed reload leaves no
        // old numbers behind.
        mPresenter.infoData.observe(this, new Observer<LiveDataResult<MatchLibInfo>>() {
            @Override
            public void onChanged(LiveDataResult<MatchLibInfo> libInfoLiveDataResult) {
                infoDataStatus = -1;
                clearInfoData();
                if(libInfoLiveDataResult != null && libInfoLiveDataResult.isSuccessed()){
                    infoDataStatus = 0;
                    if(libInfoLiveDataResult.getData() != null){
                        infoDataStatus = 1;
                        layoutInfo.setVisibility(View.VISIBLE);
                        showInfoData(libInfoLiveDataResult.getData());
                    }
                }
                showPageStatus();
            }
        });
        // Same status steps as infoData, except that a successful empty list also counts as 0. The
        // graph gets currentIndex, so a reload keeps the selected page.
        mPresenter.barData.observe(this, new Observer<LiveDataResult<List<List<BarInfo>>>>() {
            @Override
            public void onChanged(LiveDataResult<List<List<BarInfo>>> listLiveDataResult) {
                barDataStatus = -1;
                clearBarData();
                if(listLiveDataResult != null && listLiveDataResult.isSuccessed()){
                    barDataStatus = 0;
                    if(listLiveDataResult.getData() != null && !listLiveDataResult.getData().isEmpty()){
                        barDataStatus = 1;
                        layoutBarTitle.setVisibility(View.VISIBLE);
                        graphBar.setVisibility(View.VISIBLE);
                        graphBar.setData(listLiveDataResult.getData(), currentIndex);
                        setBarStatTitle(currentIndex);//默认为 0
                    }
                }
                showPageStatus();
            }
        });
        // Wrapped in try/catch so an exception while clearing or filling the list is only printed;
        // showPageStatus still runs afterwards, so the loaders are still hidden.
        mPresenter.seasonTeamData.observe(this, new Observer<LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> seasonTeamStat) {
                bestStatus = -1;
                try {
                    clearTeamStat();
                    if(seasonTeamStat != null && seasonTeamStat.isSuccessed()){
                        bestStatus = 0;
                        if(seasonTeamStat.getData() != null && !seasonTeamStat.getData().isEmpty()){
                            bestStatus  = 1;
                            tvTeamSeason.setVisibility(View.VISIBLE);
                            showSeasonTeamStat(seasonTeamStat.getData());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                showPageStatus();
            }
        });

        // A season chosen elsewhere replaces seasonId and reloads without showing the page loader;
        // a null season is ignored.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, (Observer<MatchLibSeason>) matchLibSeason -> {

            Log.d("打印赛季选择器消息分发","收到消息4");
            if (matchLibSeason != null) {
                seasonId = matchLibSeason.getSeasonId();
                mPresenter.loadData(seasonId);
            }
        });
    }

    /**
     * Selected bar-graph page, shared by the page listener and the barData observer; it starts at
     * 0, so the first load opens page 0.
     */
    private int currentIndex = 0;
    /**
     * Maps pages 0 to 3 to their section titles; any other index sets an empty title.
     */
    private void setBarStatTitle(int index) {
        String type = "";
        if(index == 0){
            type = "进球时间分布";
        } else if(index == 1){
            type = "进球数分布";
        } else if(index == 2){
            type = "角球数分布";
        }else if(index == 3){
            type = "热门比分";
        }
        tvAnalysisType.setText(type);
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads without the page loader; showPageStatus calls stopRefresh once
        // loading is finished.
        mPresenter.loadData(seasonId);
    }

    @Override
    protected void initData() {
        // The first load shows the full-page loader, which showPageStatus later hides.
        showPageLoading();
        mPresenter.loadData(seasonId);
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Called after each of the three observers. Loaders are hidden on every call, but the refresh
     * is stopped and a placeholder chosen only once the view model says loading is finished. The
     * error page needs all three statuses at -1, and the empty page needs all three at 0. Any mix,
     * for example -1, 0, 0 or 1, -1, 0, calls neither showPageError nor showPageEmpty.
     */
    private void showPageStatus(){

        hidePageLoading();
        hideDialogLoading();
        if(mPresenter.isDataLoadFinished()){
            stopRefresh();
            if(infoDataStatus == -1 && barDataStatus == -1 && bestStatus == -1){
                showPageError("");
            }else if(infoDataStatus == 0 && barDataStatus == 0 && bestStatus == 0){
                showPageEmpty("");
            }
        }
    }

    /**
     * Builds type followed by value and colours only the value part. Example: type "赢盘" (2 chars)
     * and value "40%" give "赢盘40%" with the span from 2 to 5; an empty value gives a span from 2
     * to 2.
     */
    private SpannableString getColorStr(String type, String value, int color) {
        int start = type.length();
        int end = (type + value).length();
        SpannableString spannableString = new SpannableString(type + value);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Fills the summary texts straight from the data's string getters and builds both ring charts
     * from the Asia and Dx counts.
     */
    private void showInfoData(MatchLibInfo libInfo) {
        tv0101.setText(libInfo.getTotalNum());
        tv0102.setText(libInfo.getGoalNum());
        tv0103.setText(libInfo.getAvgGoal());
        mt02.setTexts("已赛", "进球", "场均进球");
        // The result labels end with a space but the handicap and total labels do not, so in those
        // rows the coloured value sits directly after the label.
        tvWin.setText(getColorStr("主胜 ", libInfo.getHomeWinPercent(), Color.parseColor("#FFFF0505")));
        tvDraw.setText(getColorStr("平局 ", libInfo.getDrawPercent(), Color.parseColor("#FF009900")));
        tvLose.setText(getColorStr("客胜 ", libInfo.getGuestWinPercent(), Color.parseColor("#FF4185FF")));
        tvHandicapUpper.setText(getColorStr("赢盘", libInfo.getOverAsiaPercent(), Color.parseColor("#FFFF5D5D")));
        tvHandicapDown.setText(getColorStr("输盘", libInfo.getUnderAsiaPercent(), Color.parseColor("#FF6DA1FF")));
        tvHandicapDraw.setText(getColorStr("走盘", libInfo.getDrawAsiaPercent(), Color.parseColor("#FF63D087")));
        tvTotalBig.setText(getColorStr("大球", libInfo.getOverDxPercent(), Color.parseColor("#FFFF5D5D")));
        tvTotalSmall.setText(getColorStr("小球", libInfo.getUnderDxPercent(), Color.parseColor("#FF6DA1FF")));
        tvTotalDraw.setText(getColorStr("走盘", libInfo.getDrawDxPercent(), Color.parseColor("#FF63D087")));

        // white entries are the gaps between the coloured segments
        int[][] arrColorRgb = new int[][]{{255, 93, 93},{0xff, 0xff, 0xff},{109, 161, 255},{0xff, 0xff, 0xff},{99, 208, 135},{0xff, 0xff, 0xff},};
        List<PieChartBean> pieChartBeans = new ArrayList<>();
        // The gap size is 2/360 of the summed counts. Example: 10 + 6 + 2 = 18 gives 18 * 2 / 360
        // = 0.1, so the beans are 10, 0.1, 6, 0.1, 2, 0.1. With all three counts at zero, mar is 0
        // and the list holds four zero beans: over, gap, under and draw.
        float mar = (StringParser.toFloat(libInfo.getOverAsiaNum()) + StringParser.toFloat(libInfo.getUnderAsiaNum()) + StringParser.toFloat(libInfo.getDrawAsiaNum())) * 2 / 360;
        pieChartBeans.add(new PieChartBean(StringParser.toFloat(libInfo.getOverAsiaNum()), ""));
        // The gap before the second segment is always added, sized zero when that segment is not
        // positive, so slices stay aligned with the colour list. The gap before the last segment
        // is added only when it is positive. Zero segments are still added, since the chart is
        // set to show zero parts.
        pieChartBeans.add(new PieChartBean(StringParser.toFloat(libInfo.getUnderAsiaNum()) > 0 ? mar : 0, ""));
        pieChartBeans.add(new PieChartBean(StringParser.toFloat(libInfo.getUnderAsiaNum()), ""));
        if(StringParser.toFloat(libInfo.getDrawAsiaNum()) > 0) pieChartBeans.add(new PieChartBean(mar, ""));
        pieChartBeans.add(new PieChartBean(StringParser.toFloat(libInfo.getDrawAsiaNum()), ""));
        if(StringParser.toFloat(libInfo.getDrawAsiaNum()) > 0) pieChartBeans.add(new PieChartBean(mar, ""));
        pieChart01.setArrColorRgb(arrColorRgb);//更换颜色
        pieChart01.setData(pieChartBeans, null);
        if (StringParser.toFloat(libInfo.getOverAsiaNum()) > 0
                || StringParser.toFloat(libInfo.getUnderAsiaNum()) > 0
                || StringParser.toFloat(libInfo.getDrawAsiaNum()) > 0) {
        } else {
        }

        List<PieChartBean> pieChartBeans2 = new ArrayList<>();
        // Same bean layout and gap rule as the first chart, built from the Dx counts.
        float mar2 = (StringParser.toFloat(libInfo.getOverDxNum()) + StringParser.toFloat(libInfo.getUnderDxNum()) + StringParser.toFloat(libInfo.getDrawDxNum())) * 2 / 360;
        pieChartBeans2.add(new PieChartBean(StringParser.toFloat(libInfo.getOverDxNum()), ""));
        pieChartBeans2.add(new PieChartBean(StringParser.toFloat(libInfo.getUnderDxNum()) > 0 ? mar2 : 0, ""));
        pieChartBeans2.add(new PieChartBean(StringParser.toFloat(libInfo.getUnderDxNum()), ""));
        if(StringParser.toFloat(libInfo.getDrawDxNum()) > 0) pieChartBeans2.add(new PieChartBean(mar2, ""));
        pieChartBeans2.add(new PieChartBean(StringParser.toFloat(libInfo.getDrawDxNum()), ""));
        if(StringParser.toFloat(libInfo.getDrawDxNum()) > 0) pieChartBeans2.add(new PieChartBean(mar2, ""));
        pieChart02.setArrColorRgb(arrColorRgb);//更换颜色
        pieChart02.setData(pieChartBeans2, null);
        // True only when none of the three Dx counts parses to a positive value; in that case the
        // second chart's background is hidden.
        boolean zero2 = !(StringParser.toFloat(libInfo.getOverDxNum()) > 0
                || StringParser.toFloat(libInfo.getUnderDxNum()) > 0
                || StringParser.toFloat(libInfo.getDrawDxNum()) > 0);

        if (zero2) {
            ivChart02Bg.setVisibility(View.INVISIBLE);
        } else {
            ivChart02Bg.setVisibility(View.VISIBLE);
        }
    }

    private void showSeasonTeamStat(List<MatchLibInfoSeasonTeamStatItem> matchLibInfoSeasonTeamStatItems) {
        // Replaces the adapter's list with the received items.
        teamAnalysisAdapter.setNewData(matchLibInfoSeasonTeamStatItems);
    }

    /**
     * Resets every summary text to its bare label and empties both charts, so a failed or empty
     * reload shows no stale values.
     */
    private void clearInfoData(){
        tv0101.setText("");
        tv0102.setText("");
        tv0103.setText("");
        mt02.setTexts("已赛", "进球", "场均进球");
        tvWin.setText(getColorStr("主胜 ", "", Color.parseColor("#FFFF0505")));
        tvDraw.setText(getColorStr("平局 ", "", Color.parseColor("#FF009900")));
        tvLose.setText(getColorStr("客胜 ", "", Color.parseColor("#FF4185FF")));
        tvHandicapUpper.setText(getColorStr("赢盘", "", Color.parseColor("#FFFF5D5D")));
        tvHandicapDown.setText(getColorStr("输盘", "", Color.parseColor("#FF6DA1FF")));
        tvHandicapDraw.setText(getColorStr("走盘", "", Color.parseColor("#FF63D087")));
        tvTotalBig.setText(getColorStr("大球", "", Color.parseColor("#FFFF5D5D")));
        tvTotalSmall.setText(getColorStr("小球", "", Color.parseColor("#FF6DA1FF")));
        tvTotalDraw.setText(getColorStr("走盘", "", Color.parseColor("#FF63D087")));

        // Three colours only, without the white gap entries that showInfoData uses.
        int[][] arrColorRgb = new int[][]{{255, 93, 93},{109, 161, 255},{99, 208, 135},};
        pieChart01.setArrColorRgb(arrColorRgb);//更换颜色
        pieChart01.setData(null, null);

        pieChart02.setArrColorRgb(arrColorRgb);//更换颜色
        pieChart02.setData(null, null);

        // Matches the zero-data case in showInfoData, where this background is also hidden.
        ivChart02Bg.setVisibility(View.INVISIBLE);
    }

    private void clearBarData() {
        // Sets an empty list with index -1. currentIndex is left alone, so the next successful
        // load still reopens the last selected page.
        graphBar.setData(new ArrayList<>(), -1);
    }

    private void clearTeamStat() {
        // Empties the team list by giving the adapter a new empty list.
        teamAnalysisAdapter.setNewData(new ArrayList<>());
    }
}
