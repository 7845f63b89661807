/*
 * Shows four ring charts that compare a left (host) value with a right (away) value, each with
 * both values as text and a title. setCamp stores the game type and host camp, and setPieChart0 to
 * setPieChart3 read those fields to pick slice colours. setCamp therefore needs to be called
 * before the chart setters. Each setter hands its PieInfo to the shared setPieChart helper, which
 * turns the two values into a slice list with thin white gaps between them. It then fills the
 * matching number labels with the raw value strings.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PieInfo;
import com.galvarel.app.match.util.MatchUtil;
import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;
import com.zalmebex.sncomponent.chartlib.view.piechart.PieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形占比图
 *
 */

/**
 * The type Dota round percent layout.
 */
public class DotaRoundPercentLayout extends ConstraintLayout {

    private TextView leftNameTv;
    private TextView rightNameTv;

    private TextView leftNum0Tv;
    private TextView leftNum1Tv;
    private TextView leftNum2Tv;
    private TextView leftNum3Tv;

    private TextView rightNum0Tv;
    private TextView rightNum1Tv;
    private TextView rightNum2Tv;
    private TextView rightNum3Tv;

    private TextView title0Tv;
    private TextView title1Tv;
    private TextView title2Tv;
    private TextView title3Tv;

    private View leftCamp;
    private View rightCamp;

    private PieChart pieChart0;
    private PieChart pieChart1;
    private PieChart pieChart2;
    private PieChart pieChart3;

    /**
     * matchType and hostCamp stay at 0 until setCamp runs; with those defaults setPieChart takes
     * the non-DOTA branch and the hostCamp-not-1 colours.
     */
    private int matchType;

    private int hostCamp;
    private int awayCamp;

    /**
     * Instantiates a new Dota round percent layout.
     *
     * @param context the context
     */
    public DotaRoundPercentLayout(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new Dota round percent layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DotaRoundPercentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new Dota round percent layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public DotaRoundPercentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, caches every label, marker and chart, and gives each
     * chart the same base styling. All three constructors run this.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_header_outs_circle_percent, this);
        leftNameTv = findViewById(R.id.tv_left_name);
        rightNameTv = findViewById(R.id.tv_right_name);

        leftNum0Tv = findViewById(R.id.tv_left_num_0);
        leftNum1Tv = findViewById(R.id.tv_left_num_1);
        leftNum2Tv = findViewById(R.id.tv_left_num_2);
        leftNum3Tv = findViewById(R.id.tv_left_num_3);

        rightNum0Tv = findViewById(R.id.tv_right_num_0);
        rightNum1Tv = findViewById(R.id.tv_right_num_1);
        rightNum2Tv = findViewById(R.id.tv_right_num_2);
        rightNum3Tv = findViewById(R.id.tv_right_num_3);

        title0Tv = findViewById(R.id.tv_title_0);
        title1Tv = findViewById(R.id.tv_title_1);
        title2Tv = findViewById(R.id.tv_title_2);
        title3Tv = findViewById(R.id.tv_title_3);

        leftCamp = findViewById(R.id.view_left_camp);
        rightCamp = findViewById(R.id.view_right_camp);

        pieChart0 = findViewById(R.id.pc_chat_0);
        pieChart1 = findViewById(R.id.pc_chat_1);
        pieChart2 = findViewById(R.id.pc_chat_2);
        pieChart3 = findViewById(R.id.pc_chat_3);

        initPieChart(pieChart0);
        initPieChart(pieChart1);
        initPieChart(pieChart2);
        initPieChart(pieChart3);
    }

    private void initPieChart(PieChart pieChart) {
        if (pieChart == null) {
            return;
        }
        // Shared chart styling: a skin-aware background colour, a start angle of -90, zero-size
        // parts still shown, and a ring width taken from the dp_4 dimension. The method returns
        // silently if the layout lacks the chart.
        pieChart.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setStartAngle(-90);
        pieChart.setRingWidth((int) AppUtils.getDimension(R.dimen.dp_4));

    }

    /**
     * Sets team info.
     *
     * @param nameLeft  the name left
     * @param nameRight the name right
     */
    public void setTeamInfo(String nameLeft, String nameRight) {
        if (leftNameTv != null) {
            leftNameTv.setText(nameLeft);
        }
        if (rightNameTv != null) {
            rightNameTv.setText(nameRight);
        }
    }

    /**
     * Set title.
     *
     * @param titleArr the title arr
     */
    public void setTitle(String[] titleArr) {
        // Fewer than four titles updates nothing at all, and any titles past the fourth are
        // ignored.
        if (titleArr == null || titleArr.length < 4) {
            return;
        }
        if (title0Tv != null) {
            title0Tv.setText(titleArr[0]);
        }
        if (title1Tv != null) {
            title1Tv.setText(titleArr[1]);
        }
        if (title2Tv != null) {
            title2Tv.setText(titleArr[2]);
        }
        if (title3Tv != null) {
            title3Tv.setText(titleArr[3]);
        }
    }

    /**
     * Sets camp.
     *
     * @param matchType the match type
     * @param hostCamp  the host camp
     * @param awayCamp  the away camp
     */
    public void setCamp(int matchType, int hostCamp, int awayCamp) {
        // The stored values feed later setPieChart calls; the marker views are coloured now,
        // through MatchUtil, from the given type and each side's camp.
        this.matchType = matchType;
        this.hostCamp = hostCamp;
        this.awayCamp = awayCamp;

        if (leftCamp != null) {
            leftCamp.setBackgroundColor(MatchUtil.getCampColor(matchType, hostCamp));
        }
        if (rightCamp != null) {
            rightCamp.setBackgroundColor(MatchUtil.getCampColor(matchType, awayCamp));
        }
    }


    /**
     * Sets pie chart 0.
     *
     * @param pieInfo the pie info
     */
    public void setPieChart0(PieInfo pieInfo){
        // The chart and the labels get different data: the labels always show the original value
        // strings, even when setPieChart swaps a 0 and 0 pair for equal halves.
        setPieChart(pieChart0, pieInfo);
        if(leftNum0Tv != null){
            leftNum0Tv.setText(pieInfo.getLeftValue());
        }
        if(rightNum0Tv != null){
            rightNum0Tv.setText(pieInfo.getRightValue());
        }
    }


    /**
     * Sets pie chart 1.
     *
     * @param pieInfo the pie info
     */
    public void setPieChart1(PieInfo pieInfo){
        setPieChart(pieChart1, pieInfo);
        if(leftNum1Tv != null){
            leftNum1Tv.setText(pieInfo.getLeftValue());
        }
        if(rightNum1Tv != null){
            rightNum1Tv.setText(pieInfo.getRightValue());
        }
    }


    /**
     * Sets pie chart 2.
     *
     * @param pieInfo the pie info
     */
    public void setPieChart2(PieInfo pieInfo){
        setPieChart(pieChart2, pieInfo);
        if(leftNum2Tv != null){
            leftNum2Tv.setText(pieInfo.getLeftValue());
        }
        if(rightNum2Tv != null){
            rightNum2Tv.setText(pieInfo.getRightValue());
        }
    }


    /**
     * Sets pie chart 3.
     *
     * @param pieInfo the pie info
     */
    public void setPieChart3(PieInfo pieInfo){
        setPieChart(pieChart3, pieInfo);
        if(leftNum3Tv != null){
            leftNum3Tv.setText(pieInfo.getLeftValue());
        }
        if(rightNum3Tv != null){
            rightNum3Tv.setText(pieInfo.getRightValue());
        }
    }

    /**
     * Builds the slices for one ring. The right value comes first, then a gap, then the left
     * value, then a gap, each slice with an empty label.
     */
    private void setPieChart(PieChart pieChart, PieInfo pieInfo) {
        if (pieChart == null || pieInfo == null) {
            return;
        }

        int[] hostColor = {73, 128, 241};
        int[] awayColor = {248, 68, 66};
        int[] natureColor = {54, 181, 94};
        int[] leftColor = null;
        int[] rightColor = null;
        // For DOTA, a host camp of 1 gives the left side natureColor and the right awayColor, and
        // any other camp swaps them. Other games use hostColor in place of natureColor with the
        // same rule.
        if(matchType == MatchEnum.DOTA.code){
            if(hostCamp == 1){
                leftColor = natureColor;
                rightColor = awayColor;
            }else{
                leftColor = awayColor;
                rightColor = natureColor;
            }
        }else{
            if(hostCamp == 1){
                leftColor = hostColor;
                rightColor = awayColor;
            }else{
                leftColor = awayColor;
                rightColor = hostColor;
            }
        }
        int[] whiteColor = {255, 255, 255};

        // The colours are listed in the same order as the slices built below (right, gap, left,
        // gap), so each gap lines up with a white entry.
        int[][] arrColorRgb = new int[][]{rightColor, whiteColor, leftColor, whiteColor, leftColor, whiteColor};
        String left = pieInfo.getLeftValue();
        String right = pieInfo.getRightValue();
        // When both values parse to 0, the chart draws two equal halves in place of an empty ring.
        if(StringParser.toFloat(left) == 0 && StringParser.toFloat(right) == 0){
            left = "1";
            right = "1";
        }

        List<PieChartBean> pieList = new ArrayList<>();
        // Each gap is sized as 2/360 of the value total. For example, left 30 and right 60 give a
        // total of 90 and a space of 0.5; after both gaps are added the total is 91, so each gap
        // covers 0.5/91 × 360 ≈ 1.98 degrees.
        float space = (StringParser.toFloat(left)+StringParser.toFloat(right)) * 2.0f / 360;
        pieList.add(new PieChartBean(StringParser.toFloat(right), ""));
        // Gaps are added only when the left value is positive. With left 0, the list is just
        // [right, 0], and the zero slice takes the white entry from the colour array.
        if( StringParser.toFloat(left) > 0){
            pieList.add(new PieChartBean(space, ""));
        }
        pieList.add(new PieChartBean(StringParser.toFloat(left) , ""));
        if( StringParser.toFloat(left) > 0){
            pieList.add(new PieChartBean( space, ""));
        }

        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pieList, null);
    }
}
