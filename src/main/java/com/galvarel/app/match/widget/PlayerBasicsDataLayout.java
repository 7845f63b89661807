/*
 * Shows a player's summary statistics in one of two inflated sections: a CS section with KD,
 * rating, ADR, a headshot ring and per-round rows, or a section for other titles with KDA,
 * win/loss, win-rate and war-rate rings and per-game rows. Every constructor runs init, which
 * binds each child view and styles the three rings once. setData then fills one section from a
 * PlayerDetailInfoData, chosen by the match type code. Ring values pass through setPieChart, which
 * splits a value pair into a coloured slice, a grey slice and thin white gaps between them.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.SpannableStringBuilderUtils;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PieInfo;
import com.galvarel.app.match.model.PlayerDetailInfoData;
import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;
import com.zalmebex.sncomponent.chartlib.view.piechart.PieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 选手详情数据
 */
public class PlayerBasicsDataLayout extends FrameLayout {

    /**
     * Views for the non-CS titles; cl_dota is made visible by the non-CS branch of setData.
     */
    private ConstraintLayout cl_dota;
    private PercentThreeColorLayout percent_kda;
    private HistoryPercentLayout percent_win_lost;
    private TextView tv_kda;
    private TextView tv_kda_desc;
    private TextView tv_win_lost;
    private TextView tv_win_rate;
    private TextView tv_war_rate;
    private PieChart pc_chat_warRate;

    /**
     * Views for the CS branch. Both branches of setData write the tv_value0–tv_value6 rows, but
     * only the CS branch sets all seven tv0–tv6 labels.
     */
    private ConstraintLayout cl_csgo;
    private PieChart pc_chat_headShotRate;
    private PieChart pc_chat_win;
    private HistoryPercentLayout percent_kd;
    private TextView tv0;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv_value0;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private TextView tv_value4;
    private TextView tv_value5;
    private TextView tv_value6;
    private TextView tv_kd;
    private TextView tv_kd_desc;
    private TextView tv_rating;
    private TextView tv_adr;
    private TextView tv_headShotRate;

    public PlayerBasicsDataLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public PlayerBasicsDataLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerBasicsDataLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated into this view first because each findViewById below searches the
     * inflated children. The three rings get the skin background colour before initPieChart
     * applies their shared drawing settings.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_basics_data, this);
        percent_kda = (PercentThreeColorLayout) findViewById(R.id.percent_kda);
        percent_win_lost = (HistoryPercentLayout) findViewById(R.id.percent_win_lost);
        tv_kda = (TextView) findViewById(R.id.tv_kda);
        tv_kda_desc = (TextView) findViewById(R.id.tv_kda_desc);
        tv_win_lost = (TextView) findViewById(R.id.tv_win_lost);
        tv_win_rate = (TextView) findViewById(R.id.tv_win_rate);
        tv_war_rate = (TextView) findViewById(R.id.tv_war_rate);
        pc_chat_warRate = (PieChart) findViewById(R.id.pc_chat_warRate);
        cl_dota = (ConstraintLayout) findViewById(R.id.cl_dota);

        pc_chat_win = (PieChart) findViewById(R.id.pc_chat_win);
        tv0 = (TextView) findViewById(R.id.tv0);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv_value0 = (TextView) findViewById(R.id.tv_value0);
        tv_value1 = (TextView) findViewById(R.id.tv_value1);
        tv_value2 = (TextView) findViewById(R.id.tv_value2);
        tv_value3 = (TextView) findViewById(R.id.tv_value3);
        tv_value4 = (TextView) findViewById(R.id.tv_value4);
        tv_value5 = (TextView) findViewById(R.id.tv_value5);
        tv_value6 = (TextView) findViewById(R.id.tv_value6);
        cl_csgo = (ConstraintLayout) findViewById(R.id.cl_csgo);
        pc_chat_headShotRate = (PieChart) findViewById(R.id.pc_chat_headShotRate);
        percent_kd = (HistoryPercentLayout) findViewById(R.id.percent_kd);
        tv_kd = (TextView) findViewById(R.id.tv_kd);
        tv_kd_desc = (TextView) findViewById(R.id.tv_kd_desc);
        tv_rating = (TextView) findViewById(R.id.tv_rating);
        tv_adr = (TextView) findViewById(R.id.tv_adr);
        tv_headShotRate = (TextView) findViewById(R.id.tv_headShotRate);
        pc_chat_warRate.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));
        pc_chat_win.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));
        pc_chat_headShotRate.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));
        initPieChart(pc_chat_warRate);
        initPieChart(pc_chat_win);
        initPieChart(pc_chat_headShotRate);
    }

    /**
     * The CS code takes the first branch, and every other code, LOL included, takes the second. A
     * null data is replaced by an empty PlayerDetailInfoData, so each field read below comes from
     * a real object. Only the chosen section is set VISIBLE here; the other section's visibility
     * is left unchanged.
     */
    public void setData(PlayerDetailInfoData data, int matchType) {
        if (data == null) {
            data = new PlayerDetailInfoData();
        }
        if (matchType == MatchEnum.CS.code) {
            cl_csgo.setVisibility(VISIBLE);
            tv_kd.setText("KD " + DefaultV.string00(data.kda));
            tv_kd_desc.setText(DefaultV.string00(data.kpr) + "/" + DefaultV.string00(data.dpr));
            tv_rating.setText(DefaultV.string000(data.rating));
            tv_adr.setText(DefaultV.string00(data.adr));
            tv_headShotRate.setText(DefaultV.string00(data.headShotRate) + "%");
            // The headshot ring is teal, the same colour the war-rate ring uses in the other
            // branch.
            setPieChart(pc_chat_headShotRate, new PieInfo("", data.headShotRate, new int[]{0x38, 0xB7, 0xAD}));
            percent_kd.setShowAll(true);
            percent_kd.setLeftValue(DefaultV.string0(data.kpr));
            percent_kd.setRightValue(DefaultV.string0(data.dpr));
            // Kills per round are drawn in orange and deaths per round in blue, the same blue as
            // the win-rate ring.
            percent_kd.setColor(0xFFF6B32D, 0xFFF6B32D, 0xFF477ED8, 0xFF477ED8);
            percent_kd.invalidate();

            tv0.setText("地图总数（地图胜率）");
            // Each row shows a total, then a bracketed average passed as the second part together
            // with the txt_secondary colour resource.
            tv_value0.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.mapCount), "（" + DefaultV.string00(data.mapRate) + "%）", R.color.txt_secondary));
            tv1.setText("回合总数（场均回合）");
            tv_value1.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.roundCount), "（" + DefaultV.string000(data.pround) + "）", R.color.txt_secondary));
            tv2.setText("总击杀数（回合平均）");
            tv_value2.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.killCount), "（" + DefaultV.string000(data.killRound) + "）", R.color.txt_secondary));
            tv3.setText("总死亡数（回合平均）");
            tv_value3.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.deathCount), "（" + DefaultV.string000(data.deathRound) + "）", R.color.txt_secondary));
            tv4.setText("总助攻数（回合平均）");
            tv_value4.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.assistsCount), "（" + DefaultV.string000(data.assistsRound) + "）", R.color.txt_secondary));
            tv5.setText("KAST");
            tv_value5.setText(DefaultV.string00(data.kast) + "%");
            tv6.setText("IMPACT");
            tv_value6.setText(DefaultV.string00(data.impact));
        } else {
            cl_dota.setVisibility(VISIBLE);
            tv_kda.setText("KDA " + DefaultV.string00(data.kda));
            // The ratio line lists kills, deaths and assists per round in the same order they are
            // passed to percent_kda below.
            tv_kda_desc.setText(DefaultV.string00(data.kpr) + "/" + DefaultV.string00(data.dpr) + "/" + DefaultV.string00(data.apr));
            tv_win_lost.setText(DefaultV.string0(data.win) + "胜  " + DefaultV.string0(data.lose) + "负");
            tv_win_rate.setText(DefaultV.string00(data.winRate) + "%");
            tv_war_rate.setText(DefaultV.string00(data.warRate) + "%");

            // Win rate gets a blue ring and war rate a teal one, each given as the value of a
            // PieInfo.
            setPieChart(pc_chat_win, new PieInfo("", data.winRate, new int[]{0x47, 0x7E, 0xD8}));
            setPieChart(pc_chat_warRate, new PieInfo("", data.warRate, new int[]{0x38, 0xB7, 0xAD}));
            percent_kda.settValue(data.kpr, data.dpr, data.apr);
            percent_kda.invalidate();
            // Unlike percent_kd's show-all mode, only-show-left is turned on here. The right-side
            // colours 0xFFF6F7F9 equal the grey 246,247,249 that setPieChart uses for the
            // remainder slice.
            percent_win_lost.setOnlyShowLeft(true);
            percent_win_lost.setLeftValue(DefaultV.string00(data.win));
            percent_win_lost.setRightValue(DefaultV.string00(data.lose));
            percent_win_lost.setColor(0xFFF6B32D, 0xFFF6B32D, 0xFFF6F7F9, 0xFFF6F7F9);
            percent_win_lost.invalidate();


            // In this branch only the value rows are written; the tv0–tv5 labels are not set here.
            // Gold, damage and damage-taken rows format both parts with string00.
            tv_value0.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.kills), "（" + DefaultV.string00(data.kpr) + "）", R.color.txt_secondary));
            tv_value1.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.death), "（" + DefaultV.string00(data.dpr) + "）", R.color.txt_secondary));
            tv_value2.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string0(data.assists), "（" + DefaultV.string00(data.apr) + "）", R.color.txt_secondary));
            tv_value3.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string00(data.goldPerAvg), "（" + DefaultV.string00(data.goldPerMin) + "）", R.color.txt_secondary));
            tv_value4.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string00(data.damageAvg), "（" + DefaultV.string00(data.damageMin) + "）", R.color.txt_secondary));
            tv_value5.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string00(data.bearDamageAvg), "（" + DefaultV.string00(data.bearDamageMin) + "）", R.color.txt_secondary));
            // LOL gets its own last label and a single minion average. Other non-CS titles show
            // two slash-separated averages with two per-minute figures, and tv6 keeps its existing
            // label.
            if (matchType == MatchEnum.LOL.code) {
                tv6.setText("场均补刀（分均）");
                tv_value6.setText(SpannableStringBuilderUtils.getSpannable(DefaultV.string00(data.soldierAvg), "（" + DefaultV.string00(data.soldierMin) + "）", R.color.txt_secondary));
            } else {
                tv_value6.setText(SpannableStringBuilderUtils.getSpannable(
                        DefaultV.string00(data.soldierAvg) + "/" + DefaultV.string00(data.soldierSelfAvg),
                        "（" + DefaultV.string00(data.soldierMin) + "/" + DefaultV.string00(data.soldierSelfMin) + "）", R.color.txt_secondary));
            }
        }

    }

    /**
     * Settings shared by all three rings: no loading state, zero-value slices still shown, start
     * angle -90, and a ring width read from the dp_6 dimension.
     */
    private void initPieChart(PieChart pieChart) {
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);//显示空的块

        pieChart.setStartAngle(-90);

        pieChart.setRingWidth((int) AppUtils.getDimension(R.dimen.dp_6));//圆环宽度
    }

    /**
     * Builds up to four slices from a PieInfo: the right value, a gap, the left value and a gap,
     * added in that order. A null chart or a null info draws nothing.
     */
    private void setPieChart(PieChart pieChart, PieInfo data) {
        if (pieChart == null || data == null) {
            return;
        }
        // Colours are RGB triples listed in slice order: the info's own colour for the right
        // value, white for gaps, and grey 246,247,249 for the left value. The array has six rows,
        // although at most four slices are added.
        int[] color_bg = new int[]{246, 247, 249};
        int[] color_line = data.getColor();
        int[] color_empty = new int[]{255, 255, 255};
        int[][] arrColorRgb =
                new int[][]{
                        color_line,
                        color_empty,
                        color_bg, color_empty,
                        color_bg, color_empty};
        String leftValueStr = data.getLeftValue();
        String rightValueStr = data.getRightValue();
        // When both values are zero the ring would be empty, so left becomes 1 and right becomes
        // 0. The slices are then 0, gap, 1, gap, and only the grey part shows.
        if (StringParser.toFloat(leftValueStr) == 0 && StringParser.toFloat(rightValueStr) == 0) {
            leftValueStr = "1";
            rightValueStr = "0";
        }
        // A zero left with a non-zero right is filled with the remainder to 100, which treats
        // right as a percentage: right 30 gives left 70.0. Right 100 gives left 0, so no gaps are
        // added below.
        if (StringParser.toFloat(leftValueStr) == 0 && StringParser.toFloat(rightValueStr) != 0) {
            leftValueStr = String.valueOf(100 - StringParser.toFloat(rightValueStr));
        }
        List<PieChartBean> pieList = new ArrayList();
        // Each gap is sized from the slice total, so it stays near 2 degrees when slices are drawn
        // in proportion to their values. With 70 and 30, each gap is 100*2/360 ≈ 0.556, and
        // 0.556/101.11*360 ≈ 1.98 degrees.
        float empty = (StringParser.toFloat(leftValueStr) + StringParser.toFloat(rightValueStr)) * 2 / 360;
        pieList.add(new PieChartBean(StringParser.toFloat(rightValueStr), ""));
        // Gaps are added only while the left slice is positive, so a lone right slice is drawn
        // without seams.
        if(StringParser.toFloat(leftValueStr) > 0) {
            pieList.add(new PieChartBean(empty, ""));
        }
        pieList.add(new PieChartBean(StringParser.toFloat(leftValueStr), ""));
        if(StringParser.toFloat(leftValueStr) > 0) {
            pieList.add(new PieChartBean(empty, ""));
        }
        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pieList, null);
    }

}
