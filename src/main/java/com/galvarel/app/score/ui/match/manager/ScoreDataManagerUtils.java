/*
 * Turns a day's schedule response into one flat list of adapter rows for the score list. Each
 * build method walks one status group in response order and wraps every match in a
 * MatchScheduleScoreBean with a group-specific third argument. When isAddTime is true it also
 * inserts a MatchTimeBean date header wherever the month-day label changes. getBasketAllDataList
 * joins the going, upcoming, finished and unknown groups in that order with headers off, then
 * marks followed matches. All methods share the static formatMonthDayDefault formatter, so labels
 * follow the device's default locale and time zone.
 */
package com.galvarel.app.score.ui.match.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.data.response.MathScheduleTodayResponseItem;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.score.ui.match.scorelist.vm.MergeDataUtil;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoreDataManagerUtils {
  /**
   * Shared by every builder and by checkDifferentDate, so the header text and the same-day
   * comparison come from one pattern; two matches on the same calendar day in the default time
   * zone give equal strings.
   */
  static SimpleDateFormat formatMonthDayDefault = new SimpleDateFormat("MM月dd日",
      Locale.getDefault());
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");

    /**
   * 篮球综合数据的整理
   */
  public static List<MultiItemEntity> getBasketAllDataList(MatchScheduleTodayResponse matchScheduleTodayResponse) {
      // Headers are off for every group here, so the result holds only MatchScheduleScoreBean
      // rows: going first, then upcoming, finished and unknown.
      List<MultiItemEntity> list = new ArrayList<>();

      List<MultiItemEntity> goingList = buildGoingDataList(matchScheduleTodayResponse.going,false);
      if (goingList != null){
           list.addAll(goingList);
      }
      Logan.d("scorelist--> buildGoingDataList");

      List<MultiItemEntity> uncomingList = buildUncomingDataList(matchScheduleTodayResponse.uncoming,false);
      if (uncomingList != null){
          list.addAll(uncomingList);
      }
      Logan.d("scorelist--> buildUncomingDataList");

      List<MultiItemEntity> finishedList = buildFinishedDataList(matchScheduleTodayResponse.finished,false);
      if (finishedList != null){
            list.addAll(finishedList);
      }
      Logan.d("scorelist--> buildFinishedDataList");

      List<MultiItemEntity> unknownList = buildUnknownDataList(matchScheduleTodayResponse.unknown,false);
      if (unknownList != null){
           list.addAll(unknownList);
      }
      Logan.d("scorelist--> buildUnknownDataList");

      Logan.d("scorelist--> getBasketAllDataList");
      // Holds soft references to each row's match keyed by matchId; the map is local to this call.
      final Map<Integer, SoftReference<MatchScheduleListItemBean>> tempMap = new HashMap<>();
      String userId = BaseHttpApi.getUidStr();
      for (MultiItemEntity entity : list) {
          if (entity instanceof MatchScheduleScoreBean) {
              //重构数据源
              MatchScheduleScoreBean matchScheduleScoreBean=((MatchScheduleScoreBean) entity);
              if (matchScheduleScoreBean != null) {
                    if (matchScheduleScoreBean.match != null) {
                        tempMap.put(matchScheduleScoreBean.match.matchId, new SoftReference<>(matchScheduleScoreBean.match));
                      }
                  }
              // This follow lookup passes an empty device id with type 2. A hit sets focus to 1,
              // and a miss leaves the row's existing focus, so going rows already marked by
              // buildGoingDataList stay marked.
              boolean has=FollowedRepository.checkMatchId(userId,"",String.valueOf(matchScheduleScoreBean.match.matchId),2);
              if (has){
                  matchScheduleScoreBean.match.setFocus(1);
              }
            }
        }
        Logan.d("scorelist--> tempMap");
      return list;
  }

    /**
     * 处理进行中的数据
     */
    public static List<MultiItemEntity> buildGoingDataList(MathScheduleTodayResponseItem goingParam, boolean isAddTime){
        List<MultiItemEntity> list = new ArrayList<>();
        // Unlike the other builders this one does not check getCount(), so a non-null match list
        // is walked even when the count is zero.
        if (goingParam == null || goingParam.getMatches()==null){
            return list;
        }
        String lastDate = null;
        String userId = BaseHttpApi.getUidStr();
        for (MatchScheduleListItemBean itemBean:goingParam.getMatches()) {
            String newDate = formatMonthDayDefault.format(itemBean.matchTime);
            // lastDate advances whenever a header would be created, even if isAddTime drops it, so
            // date tracking is the same with headers on or off.
            if (checkDifferentDate(itemBean,lastDate,newDate)) {
                MatchTimeBean matchTimeBean = createTimeItemData(itemBean,newDate);
                if (isAddTime) { //如果isAddTime为false，则不需要添加头部
                    list.add(matchTimeBean);
                }
                lastDate = newDate;
            }
            // The third argument differs per group: 2 for going rows here, 1 upcoming, 3 finished,
            // 4 unknown.
            MatchScheduleScoreBean matchScheduleScoreBean =  new MatchScheduleScoreBean(itemBean, 1, 2);
            list.add(matchScheduleScoreBean);

            // Only going rows are checked against the follow store here, using both user id and
            // device id; a found match gets focus 1.
            boolean has = FollowedRepository.checkMatchId(userId, BaseHttpApi.getDeviceId(), String.valueOf(matchScheduleScoreBean.match.matchId), 2);
            if (has){
                matchScheduleScoreBean.match.setFocus(1);
            }
        }
        return list;
    }

    /**
     * 处理未开始的比赛
     */
    public static List<MultiItemEntity> buildUncomingDataList(MathScheduleTodayResponseItem uncomingParam, boolean isAddTime){
        List<MultiItemEntity> list = new ArrayList<>();
        if (uncomingParam == null || uncomingParam.getMatches()== null || uncomingParam.getCount()==0){
            return list;
        }
        String lastDate = null;
        for (MatchScheduleListItemBean itemBean:uncomingParam.getMatches()) {
            String newDate = formatMonthDayDefault.format(itemBean.matchTime);
            if (checkDifferentDate(itemBean,lastDate,newDate)) {
                MatchTimeBean matchTimeBean = createTimeItemData(itemBean,newDate);
                if (isAddTime) { //如果isAddTime为false，则不需要添加头部
                    list.add(matchTimeBean);
                }
                lastDate = newDate;
            }
            list.add(new MatchScheduleScoreBean(itemBean, 2, 1));
        }
        return list;
    }

    /**
     * 处理已完成的数据，已完成需要额外添加比分扩展
     * @param finishedParam 完成的比赛请求参数
     * @param isAddTime 是否添加日期头部
     */
    public static List<MultiItemEntity> buildFinishedDataList(MathScheduleTodayResponseItem finishedParam, boolean isAddTime){
        List<MultiItemEntity> list = new ArrayList<>();
        if (finishedParam == null){
            return list;
        }
        // Extension data is fetched by the response's match ids before the empty check, so the
        // lookup runs even when there are no matches to show.
        HashMap<Integer, MatchExtendsEntity> hashMap = MatchExtendsRepository.findMatchExtends(finishedParam.getMatchIds());
        if (finishedParam.getMatches()== null || finishedParam.getCount()==0){
            return list;
        }
        String lastDate = null;
        for (MatchScheduleListItemBean itemBean:finishedParam.getMatches()) {
            String newDate = formatMonthDayDefault.format(itemBean.matchTime);
            if (checkDifferentDate(itemBean,lastDate,newDate)) {
                MatchTimeBean matchTimeBean = createTimeItemData(itemBean,newDate);
                if (isAddTime) { //如果isAddTime为false，则不需要添加头部
                    list.add(matchTimeBean);
                }
                lastDate = newDate;
            }

            // Stored extension fields are merged into the match bean itself before it is wrapped,
            // so the row and anything else holding itemBean see the merged values.
            MatchExtendsEntity matchExtendsEntity=hashMap.get(itemBean.matchId);
            if (matchExtendsEntity!=null){
                MergeDataUtil.fillExtendsToMatchItem(matchExtendsEntity, itemBean);
            }
            list.add(new MatchScheduleScoreBean(itemBean, 1, 3));
        }
        return list;
    }

    /**
     * 处理开赛时间未知
     */
    public static List<MultiItemEntity> buildUnknownDataList(MathScheduleTodayResponseItem unknownParam, boolean isAddTime){
        List<MultiItemEntity> list = new ArrayList<>();
        if (unknownParam == null || unknownParam.getMatches()== null || unknownParam.getCount()==0){
            return list;
        }

        String lastDate = null;
        for (MatchScheduleListItemBean itemBean:unknownParam.getMatches()) {
            String newDate = formatMonthDayDefault.format(itemBean.matchTime);
            if (checkDifferentDate(itemBean,lastDate,newDate)) {
                MatchTimeBean matchTimeBean = createTimeItemData(itemBean,newDate);
                if (isAddTime) { //如果isAddTime为false，则不需要添加头部
                    list.add(matchTimeBean);
                }
                lastDate = newDate;
            }
            list.add(new MatchScheduleScoreBean(itemBean, 1, 4));
        }
        return list;
    }
    /**
     * 是否是不同日期，用于判断是否需要生成时间条
     * @param itemBean /
     * @param lastDate 前一个日期
     * @param newDate 新计算的日期
     */
    static boolean checkDifferentDate(MatchScheduleListItemBean itemBean , String lastDate,String newDate){
        String currentTime = formatMonthDayDefault.format(System.currentTimeMillis());
        // While lastDate is null, a header is wanted only for a day other than today. Tracing
        // today, today, tomorrow: the first two equal today and return false, so lastDate stays
        // null; the third returns true and the caller sets lastDate to tomorrow. Today's leading
        // matches never get a header, while each later day gets one at its first match. itemBean
        // is not read.
        if (lastDate == null){
            return !newDate.equals(currentTime);
        } else {
            return !lastDate.equals(newDate);
        }
    }
    /**
     * 创建日期时间条时会调用这个方法；主要是在时间后拼接周几
     */
    static MatchTimeBean createTimeItemData(MatchScheduleListItemBean itemBean , String newDate){
        // The label is the month-day text, four spaces and TimeUtils' day of week for the match
        // time; the header also carries that match's time and status.
        String  ofWeek = TimeUtils.getDayOfWeek(itemBean.matchTime);
        return new MatchTimeBean(newDate + "    " + ofWeek,  itemBean.matchTime, itemBean.status);
    }
}
