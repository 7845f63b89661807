/*
 * Turns football season statistics into bar-chart groups and a labelled list of team highlights
 * for the UI, and can also fill barData with randomly generated bars. handBarStatData reads four
 * lists from the stat object and scales each list against its own maximum, found by getMaxValue.
 * It returns the groups in a fixed order. handSeasonTeamBest and getBarData need no request;
 * getBarData posts its result straight to the inherited barData field.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.BaseMatchLibInfoVM;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoBarStat;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoBarStatItem;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.material.entity.BarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * @describe 足球比赛资料
 */
public class MatchLibInfoFootballVM extends BaseMatchLibInfoVM {


    public MatchLibInfoFootballVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Always returns four groups in fixed positions: goal time (type 0), goal count (type 1),
     * corners (type 3) and hot point scores (type 4). A null or empty source list leaves its group
     * empty but still present, so index 2 is always the corner group. A null data throws
     * NullPointerException on the first getter.
     */
    @Override
    public List<List<BarInfo>> handBarStatData(MatchLibInfoBarStat data) {
        List<List<BarInfo>> barList = new ArrayList<>();

        List<BarInfo> goalTimeBars = new ArrayList<>();
        /**
         * @describe 各个时间段进球数
         **/
        List<MatchLibInfoBarStatItem> goalTimeList = data.getGoalTime();
        if (goalTimeList != null && !goalTimeList.isEmpty()) {

            // getMaxValue is only called with a non-empty list, so the Collections.max call inside
            // it has an element to return.
            float maxV = getMaxValue(goalTimeList);

            for (int i = 0; i < goalTimeList.size(); i++) {
                MatchLibInfoBarStatItem item = goalTimeList.get(i);
                if (item != null) {
                    BarInfo barInfo = new BarInfo();
                    barInfo.setContent(item.getDesc());
                    // Percent is each value divided by the maximum. For values 4, 8 and 2 the
                    // maximum is 8, giving 0.5, 1.0 and 0.25. A zero or negative maximum leaves
                    // the percent unset, so nothing is divided by zero.
                    if (maxV > 0) {
                        float v = StringParser.toFloat(item.getValue()) / maxV;
                        barInfo.setPercent(v);
                    }

                    barInfo.setContentBGColor(new Point(0xFFFAAE5E, 0xFFFFCD99));
                    barInfo.setName(item.getName());
                    barInfo.setType(0);
                    goalTimeBars.add(barInfo);
                }
            }
        }
        /**
         * @describe 各进球次序
         **/
        List<BarInfo> goalBars = new ArrayList<>();
        List<MatchLibInfoBarStatItem> goalList = data.getGoal();
        if (goalList != null && !goalList.isEmpty()) {
            float maxV = getMaxValue(goalList);

            for (int i = 0; i < goalList.size(); i++) {
                MatchLibInfoBarStatItem item = goalList.get(i);
                if (item != null) {
                    BarInfo barInfo = new BarInfo();
                    barInfo.setContent(item.getDesc());
                    if (maxV > 0) {
                        float v = StringParser.toFloat(item.getValue()) / maxV;
                        barInfo.setPercent(v);
                    }

                    // Indices 0 to 3 take the first color pair and every later index takes the
                    // second.
                    if (i < 4) {
                        barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                    } else {
                        barInfo.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
                    }

                    barInfo.setName(item.getName());
                    barInfo.setType(1);
                    goalBars.add(barInfo);
                }
            }
        }

        /**
         * @describe 各个球队平均角球数
         **/
        List<BarInfo> cornerBars = new ArrayList<>();
        List<MatchLibInfoBarStatItem> conerList = data.getCorner();
        if (conerList != null && !conerList.isEmpty()) {
            float maxV = getMaxValue(conerList);

            for (int i = 0; i < conerList.size(); i++) {
                MatchLibInfoBarStatItem item = conerList.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                if (maxV > 0) {
                    float v = StringParser.toFloat(item.getValue()) / maxV;
                    barInfo.setPercent(v);
                }
                // The corner group switches color pair after three bars instead of four.
                if (i < 3) {
                    barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else {
                    barInfo.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
                }
                barInfo.setName(item.getName());
                barInfo.setType(3);
                cornerBars.add(barInfo);
            }
        }
        /**
         * @describe 各个具体比分出现场次
         **/

        List<BarInfo> hotPointBars = new ArrayList<>();
        List<MatchLibInfoBarStatItem> hotPointList = data.getHotPoint();
        if (hotPointList != null && !hotPointList.isEmpty()) {
            float maxV = getMaxValue(hotPointList);

            for (int i = 0; i < hotPointList.size(); i++) {
                MatchLibInfoBarStatItem item = hotPointList.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                if (maxV > 0) {
                    float v = StringParser.toFloat(item.getValue()) / maxV;
                    barInfo.setPercent(v);
                }
                // Colors fall into three bands: indices 0 to 3, then 4 and 5, then 6 and above.
                // With eight items, four bars fall in the first band and two in each of the
                // others.
                if (i < 4) {
                    barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else if (i < 6) {

                    barInfo.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
                } else {
                    barInfo.setContentBGColor(new Point(0xFF6DA1FF, 0xFF90BDFF));
                }
                barInfo.setName(item.getName());
                barInfo.setType(4);

                hotPointBars.add(barInfo);
            }
        }

        // Each group is added even when empty, which keeps every group at the same position in
        // every result.
        barList.add(goalTimeBars);
        barList.add(goalBars);
        barList.add(cornerBars);
        barList.add(hotPointBars);


        return barList;
    }


    /**
     * Adds the win rate, attack and defend items in that order, setting a display name on each
     * first. A null item is skipped, so the result holds zero to three entries. A null teamStat
     * throws NullPointerException.
     */
    @Override
    public List<MatchLibInfoSeasonTeamStatItem> handSeasonTeamBest(MatchLibInfoSeasonTeamStat teamStat) {
        List<MatchLibInfoSeasonTeamStatItem> mList = new ArrayList<>();
        MatchLibInfoSeasonTeamStatItem winRate = teamStat.getWinRate();
        if (winRate != null) {
            winRate.setName("胜率");
            mList.add(winRate);
        }
        MatchLibInfoSeasonTeamStatItem attack = teamStat.getAttack();
        if (attack != null) {
            attack.setName("进攻");
            mList.add(attack);
        }
        MatchLibInfoSeasonTeamStatItem defend = teamStat.getDefend();
        if (defend != null) {
            defend.setName("防守");
            mList.add(defend);
        }

        return mList;

    }


    /**
     * Parses every value with StringParser.toFloat and returns the largest. The list must not be
     * empty, because Collections.max throws NoSuchElementException on an empty collection. Each
     * element must be non-null, because getValue is called on it.
     */
    private float getMaxValue(List<MatchLibInfoBarStatItem> mList) {
        List<Float> numberList = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            numberList.add(StringParser.toFloat(mList.get(i).getValue()));
        }
        //取出list中最大值
        return Collections.max(numberList);
    }




    /**
     * Posts four groups of random bars to barData without a request. All four groups are always
     * present, in the same order as in handBarStatData. Contents are random integers from 0 to 99
     * with a unit suffix, and percents are random floats in [0, 1).
     */
    public void getBarData() {
        LiveDataResult<List<List<BarInfo>>> dataLiveDataResult = new LiveDataResult<>();

        List<List<BarInfo>> barList = new ArrayList<>();

        Random random = new Random();

        //0
        List<BarInfo> goalTimeBars = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "球");
            barInfo.setPercent(random.nextFloat());

            barInfo.setContentBGColor(new Point(0xFFFAAE5E, 0xFFFFCD99));
            // Names are 15-minute spans with a prime mark, from 0′-15′ for i = 0 to 75′-90′ for i
            // = 5.
            barInfo.setName((i * 15) + "′" + "-" + ((i + 1) * 15) + "′");
            barInfo.setType(0);
            goalTimeBars.add(barInfo);
        }
        //1
        List<BarInfo> goalBars = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "场");
            barInfo.setPercent(random.nextFloat());
            if (i < 4) {
                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
            } else {

                barInfo.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
            }
            // Names run from 0球 to 6球 over the seven bars.
            barInfo.setName(i + "球");
            barInfo.setType(1);
            goalBars.add(barInfo);
        }

        //2
        List<BarInfo> cornerBars = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "场");
            barInfo.setPercent(random.nextFloat());

            if (i < 3) {
                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
            } else {
                barInfo.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
            }

            // Names start at 7个 for i = 0 and end at 12个 for i = 5.
            barInfo.setName((i + 7) + "个");
            barInfo.setType(3);

            cornerBars.add(barInfo);
        }
        //3
        List<BarInfo> hotPointBars = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "场");
            barInfo.setPercent(random.nextFloat());
            if (i < 4) {
                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
            } else if (i < 6) {
                barInfo.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
            } else {
                barInfo.setContentBGColor(new Point(0xFF6DA1FF, 0xFF90BDFF));

            }
            // Every hot point bar gets the same name.
            barInfo.setName("1-0");
            barInfo.setType(4);

            hotPointBars.add(barInfo);
        }

        barList.add(goalTimeBars);
        barList.add(goalBars);
        barList.add(cornerBars);
        barList.add(hotPointBars);

        dataLiveDataResult.setData(barList);
        barData.setValue(dataLiveDataResult);
    }

}
