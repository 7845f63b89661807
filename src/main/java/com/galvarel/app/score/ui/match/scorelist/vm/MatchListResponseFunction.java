/*
 * Post-processes the match-list payload. StringStreamParser builds a MatchScheduleTodayResponse,
 * then follow, static-info and extension records for all its match ids are loaded from local
 * repositories and merged into every match bean of the finished, upcoming, going and unknown
 * sections. checkMatchScheduleTodayItem does the per-match work and returns the upcoming matches
 * whose start time has already passed. apply moves those from the upcoming section into the going
 * section and adjusts both counts. Exceptions are logged, and a missing or data-less result is
 * returned flagged empty, so subscribers never receive null.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.data.response.MathScheduleTodayResponseItem;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.repository.MatchListItemRepository;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.data.DispatchPushEvent;
import com.galvarel.app.score.ui.match.parser.StringStreamParser;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据后处理
 */
public class MatchListResponseFunction implements Function<String, MatchScheduleTodayResponse> {

    /**
     * Set only through the constructor. When true, apply sets the repository complete tag for
     * sportType; the value is also forwarded to every checkMatchScheduleTodayItem call.
     */
    private boolean isComplete = true;
    private int sportType = 0;

    public MatchListResponseFunction(boolean isComplete, int sportType) {
        this.isComplete = isComplete;
        this.sportType = sportType;
    }

    /**
     * Picks the key for the follow lookup. A logged-in user is looked up by uid, and whenever uid
     * ends up empty the device-id query is used instead. The result maps match id to followed
     * entity.
     */
    private HashMap<Integer, FollowedEntity> getFollowedMap(ArrayList<Integer> matchIds) {
        HashMap<Integer, FollowedEntity> followedEntityHashMap;
        String uid = null;
        String deviceId = null;
        if (LoginManager.getUserInfo() != null) {
            uid = BaseHttpApi.getUidStr();
        } else {
            deviceId = BaseHttpApi.getDeviceId();
        }
        if (!TextUtils.isEmpty(uid)) {
            followedEntityHashMap = FollowedRepository.findFollowed4User(matchIds, uid);
        } else {
            followedEntityHashMap = FollowedRepository.findFollowed4Device(matchIds, deviceId);
        }
        return followedEntityHashMap;
    }

    @Override
    public MatchScheduleTodayResponse apply(String s) throws Exception {
        Logan.d("scorelist--> MatchScheduleTodayResponse, apply start");
        MatchScheduleTodayResponse response = null;
        try {
            // A null or empty payload skips parsing and leaves response null, so the empty
            // fallback below is used.
            if (!TextUtils.isEmpty(s)) {
                response = new StringStreamParser(s).startParse();
            }

            if (response != null) {

                //获取所有比赛id
                ArrayList<Integer> matchIds = response.matchIds;

                //获取所有比赛关注信息
                HashMap<Integer, FollowedEntity> followedEntityHashMap = getFollowedMap(matchIds);

                //获取所有比赛静态数据
                HashMap<Integer, MatchStaticInfoEntity> staticInfoEntityHashMap = StaticInfoRepository.findStaticInfo(matchIds);

                //获取所有比赛数据扩展
                HashMap<Integer, MatchExtendsEntity> extendsEntityHashMap = MatchExtendsRepository.findMatchExtends(matchIds);

                Logan.d("scorelist--> MatchScheduleTodayResponse, apply query");

                if (isComplete) {
                    MatchListItemRepository.setCompleteTag(sportType, true);
                }

                MathScheduleTodayResponseItem finished = response.getFinished();
                if (finished != null) {
                    checkMatchScheduleTodayItem(finished.getMatches(),
                            followedEntityHashMap, staticInfoEntityHashMap, extendsEntityHashMap, isComplete);
                }

                List<MatchScheduleListItemBean> needToGoingList = null;
                MathScheduleTodayResponseItem uncoming = response.getUncoming();
                if (uncoming != null) {
                    // Upcoming must be processed before going, because this call produces the list
                    // of matches that have already started and must be moved across.
                    needToGoingList = checkMatchScheduleTodayItem(uncoming.getMatches(), followedEntityHashMap,
                            staticInfoEntityHashMap, extendsEntityHashMap, isComplete);
                    // The overdue matches have already been removed from the upcoming list, so the
                    // count drops by the same number. For example, a count of 10 with 2 overdue
                    // matches becomes 8.
                    int count = uncoming.getCount() - needToGoingList.size();
                    uncoming.setCount(count);
                }

                MathScheduleTodayResponseItem going = response.getGoing();
                if (going != null) {
                    // Going's own matches are checked before the moved ones are appended. The
                    // moved beans were already merged while they were in upcoming, so they are not
                    // processed a second time.
                    checkMatchScheduleTodayItem(going.getMatches(), followedEntityHashMap,
                            staticInfoEntityHashMap, extendsEntityHashMap, isComplete);
                    if (needToGoingList != null) {
                        // This mirrors the upcoming adjustment: a going count of 5 plus those 2
                        // moved matches becomes 7, and the beans are added at the end of the going
                        // list. It happens only when a going section exists.
                        int count = going.getCount() + needToGoingList.size();
                        going.setCount(count);
                        List<MatchScheduleListItemBean> matches = going.getMatches();
                        matches.addAll(needToGoingList);
                    }
                }

                MathScheduleTodayResponseItem unknown = response.getUnknown();
                if (unknown != null) {
                    checkMatchScheduleTodayItem(unknown.getMatches(), followedEntityHashMap,
                            staticInfoEntityHashMap, extendsEntityHashMap, isComplete);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logan.d("scorelist--> MatchListResponseFunction, e=" + e);
        }
        // Covers both an empty payload and an exception thrown before parsing finished.
        if (response == null) {
            response = new MatchScheduleTodayResponse();
            response.setEmpty(true);
        }

        // A response that parsed but holds no data is also reported as empty.
        if (!response.hasData()) {
            response.setEmpty(true);
        }
        Logan.d("scorelist--> MatchScheduleTodayResponse, apply end");
        return response;
    }

    /**
     * 数据进行本地校验处理
     */
    public static List<MatchScheduleListItemBean> checkMatchScheduleTodayItem(
            List<MatchScheduleListItemBean> matchItems,
            HashMap<Integer, FollowedEntity> followedEntityHashMap,
            HashMap<Integer, MatchStaticInfoEntity> staticInfoEntityHashMap,
            HashMap<Integer, MatchExtendsEntity> extendsEntityHashMap,
            boolean isComplete) {

        //对即将开始中的数据进行合并处理
        List<MatchScheduleListItemBean> goingStatusItems = new ArrayList<>();

        // Mutates each bean in matchItems in place and returns the overdue upcoming matches it
        // took out of the list. Null or empty input returns a new empty list, so callers can use
        // size() on the result safely.
        if (matchItems == null || matchItems.isEmpty()) {
            return goingStatusItems;
        }

        // The time is read once, so every item in the batch is compared against the same instant
        // in epoch milliseconds.
        long systemCurrentTime = System.currentTimeMillis();
        for (MatchScheduleListItemBean tempMatch : matchItems) {

            //篮球比分单独处理
            getCurrentScore(tempMatch);

            //更新关注状态
            if (followedEntityHashMap != null) {
                // Focus becomes 1 for any match present in the map and 0 otherwise, so an earlier
                // value is overwritten. When the map is null, focus is left untouched.
                FollowedEntity followedEntity = followedEntityHashMap.get(tempMatch.getMatchId());
                if (followedEntity != null) {
                    tempMatch.setFocus(1);
                } else {
                    tempMatch.setFocus(0);
                }
            }

            //对未开始并且开始时间小于系统时间的数据进行标记
            if ((tempMatch.getMatchTime() < systemCurrentTime)
                    && (tempMatch.getStatus() == 1)) {
                // The item stays in this loop and is still merged and checked below. It is only
                // collected here and is removed from matchItems after the loop, so the list is
                // never modified while it is being iterated.
                tempMatch.setStatus(2);
                // The status code becomes the first-period code that ConstantStatusCode gives for
                // the match's sport type.
                tempMatch.setStatusCode(ConstantStatusCode.getFirstPeriodStatus(tempMatch.getSportType()));
                goingStatusItems.add(tempMatch);
            }

            //合并静态数据
            if (staticInfoEntityHashMap != null) {
                MatchStaticInfoEntity staticInfoEntity = staticInfoEntityHashMap.get(tempMatch.matchId);
                if (staticInfoEntity != null) {
                    // Static info and then extension data are copied onto the bean from the maps
                    // loaded in apply. A match missing from either map keeps its parsed values.
                    MergeDataUtil.fillStaticInfoToMatchItem(staticInfoEntity, tempMatch);
                }
            }

            //合并数据扩展
            if (extendsEntityHashMap != null) {
                MatchExtendsEntity extendsEntity = extendsEntityHashMap.get(tempMatch.matchId);
                if (extendsEntity != null) {
                    MergeDataUtil.fillExtendsToMatchItem(extendsEntity, tempMatch);
                }
            }


            // The sport-specific ScoreListUtil checks run after the merges, so they see the merged
            // bean. Sport types other than 1, 2, 5 and 3 get no check.
            if (tempMatch.getSportType() == 1) {
                ScoreListUtil.checkFootballDataUpdate(tempMatch);
            } else if (tempMatch.getSportType() == 2) {
                ScoreListUtil.checkBasketballDataUpdate(tempMatch);
            } else if (tempMatch.getSportType() == 5) {
                ScoreListUtil.checkTennisDataUpdate(tempMatch);
            } else if (tempMatch.getSportType() == 3) {
                //棒球
                ScoreListUtil.checkBaseballDataUpdate(tempMatch);
            }

            //检查是否在推送中,设置是否推送标识
            if (DispatchPushEvent.isMatches(tempMatch.getSportType(), tempMatch.getMatchId())) {
                // Only matches that DispatchPushEvent reports for this sport type and match id are
                // passed to its proxy dispatch.
                DispatchPushEvent.proxyDispatchPushEvent(tempMatch);
            }
        }

        // List.removeAll matches elements through equals.
        if (!matchItems.isEmpty() && !goingStatusItems.isEmpty()) {
            matchItems.removeAll(goingStatusItems);
        }

        return goingStatusItems;
    }

    static void getCurrentScore(MatchScheduleListItemBean tempMatch) {
        if (tempMatch.sportType == 2) {
            // Applies only to sportType 2. Each side's total is raised to its current period score
            // when that score is higher.
            tempMatch.guestTeamScore = getScore(false, tempMatch);
            tempMatch.hostTeamScore = getScore(true, tempMatch);
        }
    }

    static int getScore(boolean isHost, MatchScheduleListItemBean match) {
        // Returns the larger of the current period score for the chosen side and the stored total.
        // For example, a current team1 score of 88 against hostTeamScore 85 gives 88, while 80
        // against 85 keeps 85. A null match yields 0, and a missing period or current score counts
        // as 0, so the stored total wins.
        int total = 0;
        if (match == null) {
            return total;
        }
        int currentTemp = 0;
        int totalTemp = 0;

        MatchScheduleTodayPeriodBean periodBean = match.period;
        if (periodBean != null && periodBean.getCurrent() != null) {
            MatchScheduleTodayPeriodItemScoreBean scoreBean = periodBean.getCurrent();
            currentTemp = isHost ? scoreBean.getTeam1() : scoreBean.getTeam2();
        }

        totalTemp = isHost ? match.hostTeamScore : match.guestTeamScore;

        total = currentTemp >= totalTemp ? currentTemp : totalTemp;
        return total;
    }
}
