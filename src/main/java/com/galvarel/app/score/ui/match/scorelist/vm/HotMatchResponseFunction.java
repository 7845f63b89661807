/*
 * Turns a raw response body for the hot-match list into a HotMatchResponse that holds one flat
 * list of HotMatchScoreBean. The body is parsed into schedule groups, and follow records plus
 * static and extended match info are looked up once for all match ids. Each group is then passed
 * with those maps to MatchListResponseFunction.checkMatchScheduleTodayItem before its beans are
 * converted. Groups are appended in a fixed order (finished, upcoming, going, then unknown), so
 * the list order follows match state.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.HotMatchResponse;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.data.response.MathScheduleTodayResponseItem;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.score.ui.match.parser.StringStreamParser;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotMatchResponseFunction implements Function<String, HotMatchResponse> {

    /**
     * In HotMatchVM this runs as a map step after subscribeOn, so the parsing and repository
     * lookups happen on that scheduler.
     */
    @Override
    public HotMatchResponse apply(String body) throws Exception {

        Logan.d("hot--> response--apply HotMatchResponse start");

        MatchScheduleTodayResponse data = null;
        // A null or empty body is not parsed, which leaves data null.
        if (!TextUtils.isEmpty(body)) {
            data = new StringStreamParser(body).startParse();
        }

        Logan.d("hot--> response--apply HotMatchResponse json");


        HotMatchResponse result = new HotMatchResponse();
        result.matches = new ArrayList<>();
        // With no parsed data the caller still gets a non-null response with an empty matches
        // list, and matchIds is left unassigned.
        if (data == null) {
            return result;
        }
        result.matchIds = data.matchIds;

        String userId = null;//用户id
        String deviceId = null;//设备id

        // A logged-in user is identified by the uid string; otherwise only the device id is filled
        // in.
        if (LoginManager.getUserInfo() != null) {
            userId = BaseHttpApi.getUidStr();
        } else {
            deviceId = BaseHttpApi.getDeviceId();
        }


        HashMap<Integer, FollowedEntity> records;
        // Follow records are looked up by user id when a non-empty one was found, otherwise by
        // device id.
        if (!TextUtils.isEmpty(userId)) {
            records = FollowedRepository.findFollowed4User(data.matchIds, userId);
        } else {
            records = FollowedRepository.findFollowed4Device(data.matchIds, deviceId);
        }

        // Both maps are fetched once for all match ids and shared by the four groups below, which
        // avoids a lookup per group.
        HashMap<Integer, MatchStaticInfoEntity> staticInfoEntityHashMap = StaticInfoRepository.findStaticInfo(data.matchIds);
        HashMap<Integer, MatchExtendsEntity> matchExtendsEntityHashMap = MatchExtendsRepository.findMatchExtends(data.matchIds);
        MathScheduleTodayResponseItem item;
        //已结束
        if (data != null && data.getFinished() != null) {
            item = data.getFinished();
            // The returned list is ignored for finished matches. The null check on matches comes
            // after the call because this group is not checked for being non-empty beforehand.
            MatchListResponseFunction.checkMatchScheduleTodayItem(item.getMatches(), records, staticInfoEntityHashMap, matchExtendsEntityHashMap, true);
            if (item.matches != null) {
                for (MatchScheduleListItemBean bean : item.matches) {
                    result.matches.add(result.buildHotMatchScoreBean(bean));
                }
            }
        }
        List<MatchScheduleListItemBean> unknownList = null;
        //未开始
        if (data != null && data.getUncoming() != null && data.getUncoming().matches != null && data.getUncoming().matches.size() > 0) {
            item = data.getUncoming();
            // The list returned for the upcoming group is kept in unknownList. Its size is taken
            // off this group's count and, further down, added to the going group's count, so a
            // count of 10 with 2 returned becomes 8 here.
            unknownList = MatchListResponseFunction.checkMatchScheduleTodayItem(item.getMatches(), records, staticInfoEntityHashMap, matchExtendsEntityHashMap, true);
            item.setCount(item.getCount() - unknownList.size());

            for (MatchScheduleListItemBean bean : item.matches) {
                result.matches.add(result.buildHotMatchScoreBean(bean));
            }
        }
        //进行中
        if (data != null && data.getGoing() != null && data.getGoing().matches != null && data.getGoing().matches.size() > 0) {
            item = data.getGoing();
            MatchListResponseFunction.checkMatchScheduleTodayItem(item.getMatches(), records, staticInfoEntityHashMap, matchExtendsEntityHashMap, true);
            // The returned upcoming entries are appended to the going list before it is converted,
            // so they appear right after the going matches.
            if (null != unknownList) {
                item.setCount(item.getCount() + unknownList.size());
                item.getMatches().addAll(unknownList);
            }
            for (MatchScheduleListItemBean bean : item.matches) {
                result.matches.add(result.buildHotMatchScoreBean(bean));
            }
        } else if (null != unknownList) {
            // With no going matches, the matches taken out of the upcoming group are added on
            // their own.
            for (MatchScheduleListItemBean bean : unknownList) {
                result.matches.add(result.buildHotMatchScoreBean(bean));
            }
        }
        //未知状态
        if (data != null && data.getUnknown() != null && data.getUnknown().matches != null && data.getUnknown().matches.size() > 0) {
            // Unknown-state matches are appended last.
            item = data.getUnknown();
            MatchListResponseFunction.checkMatchScheduleTodayItem(item.getMatches(), records, staticInfoEntityHashMap, matchExtendsEntityHashMap, true);
            for (MatchScheduleListItemBean bean : item.matches) {
                result.matches.add(result.buildHotMatchScoreBean(bean));
            }
        }

        Logan.d("hot--> response--apply HotMatchResponse end");

        return result;
    }
}
