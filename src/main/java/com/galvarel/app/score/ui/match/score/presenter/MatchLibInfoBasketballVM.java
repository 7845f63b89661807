/*
 * Supplies basketball season data to the UI through LiveData fields inherited from
 * BaseMatchLibInfoVM. loadBasketballData starts three independent requests for one season id. Each
 * request's callback calls setResultCallBack, wraps the payload or the error code and message in a
 * LiveDataResult, and posts it to that request's own field. handBarStatData and handSeasonTeamBest
 * turn already-fetched stats into bar-chart groups and a labelled list of team highlights.
 * getBarData instead fills barData with randomly generated bars without any request.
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
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.material.entity.BarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * @describe 篮球赛事资料
 */
public class MatchLibInfoBasketballVM extends BaseMatchLibInfoVM {


    public MatchLibInfoBasketballVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts the three season requests only when isDataLoadFinished returns true; otherwise the
     * call does nothing.
     */
    public void loadBasketballData(String seasonId) {

        if (isDataLoadFinished()) {

            // count is set to 3, the number of requests started below, before any of them is
            // issued.
            count = 3;
            getBasketballSurveySchedule(seasonId);

            getBasketballSurveyDigital(seasonId);

            getBasketballSurveyInfo(seasonId);


        }
    }

    private void getBasketballSurveySchedule(String seasonId) {

        // The callback takes this view model as its scope. Both branches call setResultCallBack
        // before posting, so it runs once for each finished request, whether it succeeded or
        // failed.
        ScopeCallback<List<MatchPlanBean>> scopeCallback = new ScopeCallback<List<MatchPlanBean>>(this) {

            @Override
            public void onSuccess(List<MatchPlanBean> data) {
                setResultCallBack();

                LiveDataResult<List<MatchPlanBean>> dataLiveDataResult = new LiveDataResult<>();
                dataLiveDataResult.setData(data);
                matchPlanBeanList.setValue(dataLiveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();

                // On failure only the error code and message are set and data is not, so observers
                // of matchPlanBeanList tell the two outcomes apart through the LiveDataResult
                // itself.
                LiveDataResult<List<MatchPlanBean>> dataLiveDataResult = new LiveDataResult<>();
                dataLiveDataResult.setError(errCode, errMsg);
                matchPlanBeanList.setValue(dataLiveDataResult);
            }
        };
        // The handle returned by the api call goes to onScopeStart; the response arrives later
        // through scopeCallback.
        onScopeStart(api.getBasketballSurveySchedule(seasonId, scopeCallback));
    }

    private void getBasketballSurveyDigital(String seasonId) {

        ScopeCallback<SoccerSurveyDigital> scopeCallback = new ScopeCallback<SoccerSurveyDigital>(this) {

            @Override
            public void onSuccess(SoccerSurveyDigital data) {

                setResultCallBack();

                LiveDataResult<SoccerSurveyDigital> dataLiveDataResult = new LiveDataResult<>();
                dataLiveDataResult.setData(data);
                // A success posts the payload to matchData, and a failure below posts the error to
                // the same field.
                matchData.setValue(dataLiveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();

                LiveDataResult<SoccerSurveyDigital> dataLiveDataResult = new LiveDataResult<>();
                dataLiveDataResult.setError(errCode, errMsg);
                matchData.setValue(dataLiveDataResult);
            }
        };
        onScopeStart(api.getBasketballSurveyDigital(seasonId, scopeCallback));
    }

    private void getBasketballSurveyInfo(String seasonId) {

        ScopeCallback<SoccerSurveyInfo> scopeCallback = new ScopeCallback<SoccerSurveyInfo>(this) {

            @Override
            public void onSuccess(SoccerSurveyInfo data) {

                setResultCallBack();

                LiveDataResult<SoccerSurveyInfo> dataLiveDataResult = new LiveDataResult<>();
                dataLiveDataResult.setData(data);
                // Survey info goes to matchZiLiao, the third field filled by this set of requests.
                matchZiLiao.setValue(dataLiveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();

                LiveDataResult<SoccerSurveyInfo> dataLiveDataResult = new LiveDataResult<>();
                dataLiveDataResult.setError(errCode, errMsg);
                matchZiLiao.setValue(dataLiveDataResult);
            }
        };
        onScopeStart(api.getBasketballSurveyInfo(seasonId, scopeCallback));
    }

    /**
     * Builds up to three bar groups from the quarter, gap and win lists of data, in that order,
     * with types 0, 1 and 3. Each group's percents are scaled against that group's own maximum. A
     * null or empty list yields no group, so the result may hold fewer than three entries, and a
     * group is identified by its type, not its position. A null data throws NullPointerException
     * on the first getter.
     */
    @Override
    public List<List<BarInfo>> handBarStatData(MatchLibInfoBarStat data) {
        List<List<BarInfo>> barList = new ArrayList<>();
        List<BarInfo> qtList = new ArrayList<>();

        List<MatchLibInfoBarStatItem> quarter = data.getQuarter();
        if (quarter != null && !quarter.isEmpty()) {

            List<Float> numberList = new ArrayList<>();
            for (int i = 0; i < quarter.size(); i++) {
                // Values arrive as strings and are parsed with StringParser.toFloat before the
                // maximum is found. Collections.max is only reached with a non-empty list, so it
                // has an element to return.
                numberList.add(StringParser.toFloat(quarter.get(i).getValue()));
            }
            //取出list中最大值
            float maxV = Collections.max(numberList);

            for (int i = 0; i < quarter.size(); i++) {
                MatchLibInfoBarStatItem item = quarter.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                // Percent is each value divided by the group maximum, so the largest bar gets 1.0.
                // For values 3, 6 and 12 the maximum is 12, giving 0.25, 0.5 and 1.0. When the
                // maximum is zero or negative the percent is left unset, so nothing is divided by
                // zero.
                if (maxV > 0) {
                    float v = StringParser.toFloat(item.getValue()) / maxV;
                    barInfo.setPercent(v);
                }
                // The first four bars use one color pair and every bar from index 4 on uses the
                // other. With five items, indices 0 to 3 share the first pair and index 4 gets the
                // second.
                if (i < 4) {
                    barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else {
                    barInfo.setContentBGColor(new Point(0xFF6DA1FF, 0xFF90BDFF));
                }
                barInfo.setName(item.getName());
                barInfo.setType(0);
                qtList.add(barInfo);
            }
        }

        // Gap bars are scaled the same way as the quarter group, use one color pair for every bar,
        // and have type 1.
        List<BarInfo> jsfList = new ArrayList<>();

        List<MatchLibInfoBarStatItem> gap = data.getGap();
        if (gap != null && !gap.isEmpty()) {

            List<Float> numberList = new ArrayList<>();
            for (int i = 0; i < gap.size(); i++) {
                numberList.add(StringParser.toFloat(gap.get(i).getValue()));
            }
            //取出list中最大值
            float maxV = Collections.max(numberList);

            for (int i = 0; i < gap.size(); i++) {
                MatchLibInfoBarStatItem item = gap.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                if (maxV > 0) {
                    float v = StringParser.toFloat(item.getValue()) / maxV;
                    barInfo.setPercent(v);
                }
                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                barInfo.setName(item.getName());
                barInfo.setType(1);
                jsfList.add(barInfo);
            }
        }
        /**
         * @describe 胜分差
         **/
        List<BarInfo> sfcList = new ArrayList<>();

        // Win bars follow the same steps with type 3; this method produces no group of type 2.
        List<MatchLibInfoBarStatItem> win = data.getWin();
        if (win != null && !win.isEmpty()) {

            List<Float> numberList = new ArrayList<>();
            for (int i = 0; i < win.size(); i++) {
                numberList.add(StringParser.toFloat(win.get(i).getValue()));
            }
            //取出list中最大值
            float maxV = Collections.max(numberList);

            for (int i = 0; i < win.size(); i++) {
                MatchLibInfoBarStatItem item = win.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                if (maxV > 0) {
                    float v = StringParser.toFloat(item.getValue()) / maxV;
                    barInfo.setPercent(v);
                }
                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                barInfo.setName(item.getName());
                barInfo.setType(3);
                sfcList.add(barInfo);
            }
        }


        // Only non-empty groups are appended, so with an empty quarter list the gap group ends up
        // at index 0.
        if (!qtList.isEmpty()) {
            barList.add(qtList);
        }
        if (!jsfList.isEmpty()) {
            barList.add(jsfList);
        }
        if (!sfcList.isEmpty()) {
            barList.add(sfcList);
        }

        return barList;
    }


    /**
     * Collects the win rate, attack and defend items of teamStat in that fixed order, setting a
     * display name on each before adding it. A null item is skipped, so the result holds zero to
     * three entries. A null teamStat throws NullPointerException on the first getter.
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
     * Posts three groups of random bars to barData without a request: six of type 0 named 第1节 to
     * 第6节, six of type 1, and seven of type 3. Contents are random integers from 0 to 99 with a
     * suffix, and percents are random floats in [0, 1), so each call yields different values.
     * Unlike handBarStatData, all three groups are always present.
     */
    public void getBarData() {
        LiveDataResult<List<List<BarInfo>>> dataLiveDataResult = new LiveDataResult<>();

        List<List<BarInfo>> barList = new ArrayList<>();

        //1
        Random random = new Random();
        List<BarInfo> list1 = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "");
            barInfo.setPercent(random.nextFloat());

            barInfo.setContentBGColor(new Point(0xFFFAAE5E, 0xFFFFCD99));
            barInfo.setName("第" + (i + 1) + "节");
            barInfo.setType(0);
            list1.add(barInfo);
        }

        List<BarInfo> list2 = new ArrayList<>();
        //2

        for (int i = 0; i < 6; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "场");
            barInfo.setPercent(random.nextFloat());
            barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
            // Names run in steps of five: 0-5, 5-10, and so on up to 25-30 for i = 5.
            barInfo.setName((i * 5) + "-" + ((i + 1) * 5));
            barInfo.setType(1);
            list2.add(barInfo);
        }
        //3

        List<BarInfo> list3 = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            BarInfo barInfo = new BarInfo();
            barInfo.setContent(random.nextInt(100) + "%");
            barInfo.setPercent(random.nextFloat());

            barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
            // Each name pairs i+1 with twice that value: 1-2, 2-4, and so on up to 7-14 for i = 6.
            barInfo.setName((i + 1) + "-" + ((i + 1) * 2));
            barInfo.setType(3);

            list3.add(barInfo);
        }


        barList.add(list1);
        barList.add(list2);
        barList.add(list3);

        dataLiveDataResult.setData(barList);
        barData.setValue(dataLiveDataResult);
    }
}
