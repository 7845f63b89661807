/*
 * Static helpers for a match score list: they group fetched matches by status, build request
 * parameter maps from the list fragment and the saved filter, and open and handle the date picker.
 * They also merge cached live pushes into list items. For each sport, a check...DataUpdate method
 * reads the push cache by the key prefix plus matchId and passes any hit to an update method. That
 * method applies the push only when its updateTimestamp is strictly newer. A computeWhoScore
 * variant then decides whether scores moved forward and which side scored. Period scores are
 * merged so stored values are never lowered, except where matchNewData lets a positive pushed
 * value replace a larger one.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.Utils;
import com.galvarel.app.base.common.im.entity.BaseballScore;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.FootballScore;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.TennisballScore;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.base.common.widget.calendar.CalendarDialog;
import com.galvarel.app.base.common.widget.xpopup.XPopup;
import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.manager.BaseballDataManager;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.manager.TennisDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 比分列表静态方法处理类
 */
public class ScoreListUtil {

    /**
     * 根据返回数据再做一层拼装，分组
     *
     * @param datas 返回数据
     * @return 拼装好的数据
     */
    public static List<MultiItemEntity> handlerCollectionDatalist(List<MatchScheduleListItemBean> datas, List<Integer> matchIds) {

        // Each status gets its own bucket, so the output keeps the input order within a status
        // while the statuses appear in a fixed order.
        List<MultiItemEntity> goingList = new ArrayList<>();
        List<MultiItemEntity> uncomingList = new ArrayList<>();
        List<MultiItemEntity> finishedList = new ArrayList<>();
        List<MultiItemEntity> unknownList = new ArrayList<>();

        // datas must be non-null. An empty list skips the loop and returns an empty result, with
        // matchIds left unchanged.
        if (!datas.isEmpty()) {
            for (MatchScheduleListItemBean bean : datas) {
                // Every bean is marked focused and its matchId is appended to the caller's list.
                // The caller's matchIds list is mutated in place.
                bean.focus = 1;
                matchIds.add(bean.matchId);
                MultiItemEntity multiItemEntity = ScoreDataManager.buildMultiItemEntity(bean);
                // Status 1 goes to uncomingList, 2 to goingList, 3 to finishedList and 4 to
                // unknownList. Any other status is dropped from the result, although its id was
                // already added to matchIds.
                switch (bean.status) {
                    case 1:
                        uncomingList.add(multiItemEntity);
                        break;
                    case 2:
                        goingList.add(multiItemEntity);
                        break;
                    case 3:
                        finishedList.add(multiItemEntity);
                        break;
                    case 4:
                        unknownList.add(multiItemEntity);
                        break;

                    default:
                        break;
                }
            }
        }

        // The result is ordered going, then uncoming, then finished, then unknown. For example,
        // statuses [3, 1, 2] come out in the order 2, 1, 3.
        List<MultiItemEntity> list = new ArrayList<>();

        list.addAll(goingList);
        list.addAll(uncomingList);
        list.addAll(finishedList);
        list.addAll(unknownList);

        return list;
    }

    /**
     * 层级转状态
     *
     * @param matchListType
     * @return
     */
    public static String getMatchStatus(int matchListType) {
        // Maps a list tab type to a status string: 1 gives "going", 2 "uncoming", 3 "finish", and
        // 4 or any other value gives "all".
        String status;
        switch (matchListType) {
            case 1:
                status = "going"; // 进行中
                break;
            case 2:
                status = "uncoming"; // 未开始
                break;
            case 3:
                status = "finish"; // 已结束
                break;
            case 4:
            default:
                status = "all"; // 全部
                break;
        }
        return status;
    }

    /**
     * Uses a different numbering from getMatchStatus: "1" is "uncoming" and "2" is "going". Any
     * unmatched string gives "all". Switching on a String requires status to be non-null.
     */
    public static String getFilterStatus(String status) {
        String retStatus;
        switch (status) {
            case "1":
                retStatus = "uncoming"; // 未开始
                break;
            case "2":
                retStatus = "going"; // 进行中
                break;
            case "3":
                retStatus = "finish"; // 已结束
                break;
            default:
                retStatus = "all"; // 全部
                break;
        }
        return retStatus;
    }

    /**
     * Builds the request parameters for one list fragment. A null fragment yields an empty map
     * with no caching.
     */
    public static Map<String, Object> buildParamMap(BaseScoreListFragment baseScoreListFragment, MatchFilterConfig matchFilterConfig) {
        if (baseScoreListFragment == null) {
            return new HashMap<String, Object>();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("sportType", baseScoreListFragment.getSportType());
        map.put("date", baseScoreListFragment.getCurrentDate());
        map.put("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getFootball_odds_company_id()));
        map.put("sortType", baseScoreListFragment.getSortType());

        // A status of 0 or less is sent as an empty string rather than a number.
        if (baseScoreListFragment.getStatus() > 0) {
            map.put("status", String.valueOf(baseScoreListFragment.getStatus()));
        } else {
            map.put("status", "");
        }
        // When a league is selected (leagueId is not -1), the request is scoped to that tournament
        // with isAll "1", and any status set above is cleared.
        if (baseScoreListFragment.getLeagueId() != -1) {
            map.put("tournamentId", String.valueOf(baseScoreListFragment.getLeagueId()));
            map.put("isAll", String.valueOf(1));
            map.put("status", "");
        }

        // With no config, or with a league selected, no filter keys are added and nothing is
        // cached. The remaining branch runs only for list pages with a saved filter.
        if (matchFilterConfig == null || baseScoreListFragment.getLeagueId() != -1) {
            matchFilterConfig = new MatchFilterConfig();
        } else {
            // saveType 3, 4 and 5 are handled alike: the id list is sent as "matchIds" only when
            // the filter is not "all". A non-null but empty list is still sent.
            if (matchFilterConfig.saveType == 4) {
                if (!matchFilterConfig.isAll()) {
                    if (matchFilterConfig.getLeagueIdList() != null) {
                        map.put("matchIds", matchFilterConfig.getLeagueIdList());
                    }
                }
            } else if (matchFilterConfig.saveType == 5) {
                if (!matchFilterConfig.isAll()) {
                    if (matchFilterConfig.getLeagueIdList() != null) {
                        map.put("matchIds", matchFilterConfig.getLeagueIdList());
                    }
                }
            } else if (matchFilterConfig.saveType == 3) {
                if (!matchFilterConfig.isAll()) {//远足只传matchIds
                    if (matchFilterConfig.getLeagueIdList() != null) {
                        map.put("matchIds", matchFilterConfig.getLeagueIdList());
                    }
                }
            } else {
                // For other save types the list goes out as "leagueIds" only when it is non-empty,
                // whatever isAll says, and filterType is added only for a positive filter id.
                if (matchFilterConfig.getLeagueIdList() != null && matchFilterConfig.getLeagueIdList().size() > 0) {
                    map.put("leagueIds", matchFilterConfig.getLeagueIdList());
                }
                if (matchFilterConfig.getFilterId() > 0) {
                    map.put("filterType", String.valueOf(matchFilterConfig.getFilterId()));
                }
            }


            // This condition is always true inside this branch, because the league case was routed
            // away above.
            if (baseScoreListFragment.getLeagueId() == -1) {
                // Status 5 clears the status and forces filterType "9" for sportType 1 or "10"
                // otherwise. This overwrites any filterType taken from the config.
                if (baseScoreListFragment.getStatus() == 5) {//stats热门
                    map.put("status", "");

                    if (baseScoreListFragment.getSportType() == 1) {
                        map.put("filterType", "9");
                    } else {
                        map.put("filterType", "10");
                    }

                }
            }

            // The config is written to the filter cache, keyed by the sport's filter type and the
            // fragment status, only when it carries no id list.
            if (matchFilterConfig.getLeagueIdList() == null || matchFilterConfig.getLeagueIdList().size() == 0) {
                MatchFilterConstants.saveCacheFilter(MatchFilterConstants.covert2FilterType(baseScoreListFragment.getSportType()), baseScoreListFragment.getStatus(), matchFilterConfig);
            }
        }

        return map;
    }

    /**
     * Football-only variant that builds the parameters from today's date and global settings
     * alone, without a fragment.
     */
    public static Map<String, Object> buildParamMap(MatchFilterConfig matchFilterConfig) {
        Map<String, Object> map = new HashMap<>();
        map.put("sportType", 1);
        map.put("date", TimeUtils.getToday());
        map.put("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getFootball_odds_company_id()));
        // sortType is 1 when the match_sort setting is true and 2 otherwise.
        map.put("sortType", Constants.ScoreSetConstant.Companion.getMatch_sort() ? 1 : 2);
        map.put("status", "");
        map.put("isFormated", 1);
        map.put("isComplete", 1);

        if (matchFilterConfig != null) {
            if (matchFilterConfig.saveType == 4) {
                if (!matchFilterConfig.isAll()) {
                    if (matchFilterConfig.getLeagueIdList() != null) {
                        map.put("matchIds", matchFilterConfig.getLeagueIdList());
                    }
                }
            } else if (matchFilterConfig.saveType == 5) {
                if (!matchFilterConfig.isAll()) {
                    if (matchFilterConfig.getLeagueIdList() != null) {
                        map.put("matchIds", matchFilterConfig.getLeagueIdList());
                    }
                }
            } else if (matchFilterConfig.saveType == 3) {
                if (!matchFilterConfig.isAll()) {//远足只传matchIds
                    if (matchFilterConfig.getLeagueIdList() != null) {
                        map.put("matchIds", matchFilterConfig.getLeagueIdList());
                    }
                }
            } else {
                // Unlike the fragment overload, "leagueIds" is sent here only when the filter is
                // not "all".
                if (!matchFilterConfig.isAll()) {
                    if (matchFilterConfig.getLeagueIdList() != null && matchFilterConfig.getLeagueIdList().size() > 0) {
                        map.put("leagueIds", matchFilterConfig.getLeagueIdList());
                    }
                }
                if (matchFilterConfig.getFilterId() > 0) {
                    map.put("filterType", String.valueOf(matchFilterConfig.getFilterId()));
                }
            }
            // As in the other overload, only a config with no id list is cached, under football's
            // filter type and status 0.
            if (matchFilterConfig.getLeagueIdList() == null || matchFilterConfig.getLeagueIdList().size() == 0) {
                MatchFilterConstants.saveCacheFilter(MatchFilterConstants.covert2FilterType(1), 0, matchFilterConfig);
            }
        } else {
            // With no config, a fresh MatchFilterConfig is cached, so later loads find a default
            // rather than null.
            matchFilterConfig = new MatchFilterConfig();
            MatchFilterConstants.saveCacheFilter(MatchFilterConstants.covert2FilterType(1), 0, matchFilterConfig);
        }

        return map;
    }

    /**
     * 加载足球的筛选信息
     */
    public static MatchFilterConfig loadFootFilterConfig() {
        // Reads the cached football filter for status 0. The result is always saved back before it
        // is returned, which refreshes the cache even when nothing changed.
        MatchFilterConfig matchFilterConfig = MatchFilterConstants.loadMatchFilterConfig(1, 0);
        if (matchFilterConfig == null) {
            matchFilterConfig = buildDefault(0);
        } else {
            // A cached filter whose date is not today is replaced by the default, with
            // setAll(false). The getDate() value must be non-null. A first-time load (null cache)
            // keeps buildDefault's first constructor argument as true.
            if (!matchFilterConfig.getDate().equals(TimeUtils.getToday())) {//不是今天的缓存则重置为默认
                MatchFilterConfig defaultFilterConfig = buildDefault(0);
                defaultFilterConfig.setAll(false);
                matchFilterConfig = defaultFilterConfig;
            }
        }
        MatchFilterConstants.saveCacheFilter(1, 0, matchFilterConfig);
        return matchFilterConfig;
    }

    /**
     * 默认的筛选
     */
    public static MatchFilterConfig buildDefault(int showFilterType) {
        // Any showFilterType other than 0 or 9 returns this no-argument config unchanged.
        MatchFilterConfig matchFilterConfig = new MatchFilterConfig();
        if (showFilterType == 0) {
            // Type 0 builds a config with a true first argument, today's date, 0, the label "全部"
            // and an empty list. Type 9 uses false, 9 and "热门".
            matchFilterConfig = new MatchFilterConfig(true,
                    "",
                    TimeUtils.getToday(),
                    0,
                    "全部",
                    new ArrayList<>());
        } else if (showFilterType == 9) {
            matchFilterConfig = new MatchFilterConfig(false,
                    "",
                    TimeUtils.getToday(),
                    9,
                    "热门",
                    new ArrayList<>());
        }
        return matchFilterConfig;
    }

    /**
     * Two nulls count as equal, and exactly one null does not. Otherwise only id, type, isAll and
     * name are compared, so configs that differ only in date or id list are reported equal. id and
     * type are compared with equals, so they must be non-null on cache.
     */
    public static boolean compareMatchFilterConfig(MatchFilterConfig cache, MatchFilterConfig config) {
        if (cache == null && config == null) {
            return true;
        }

        if (cache == null) {
            return false;
        }

        if (config == null) {
            return false;
        }

        if (!cache.id.equals(config.id)) {
            return false;
        }

        if (!cache.type.equals(config.type)) {
            return false;
        }

        if (cache.isAll != config.isAll) {
            return false;
        }

        if (!cache.getName().equals(config.getName())) {
            return false;
        }

        return true;
    }

    /**
     * Opens a calendar popup and reports the chosen day through callback as a zero-padded
     * year-month-day string.
     */
    public static void showDateSet(Activity activity, boolean isSchedulePage, final Utils.Callback<String> callback) {

        CalendarDialog calendarDialog = new CalendarDialog(activity);
        calendarDialog.setOnDateSelectListener((year, month, day, week) -> {
            String dateDesc;
            String mStr = String.valueOf(month);
            String dStr = String.valueOf(day);
            // Pads single-digit parts so the string matches the fixed-width format. For example,
            // month 3 and day 7 become "03" and "07".
            if (month < 10) {
                mStr = "0" + month;
            }
            if (day < 10) {
                dStr = "0" + day;
            }
            dateDesc = year + "-" + mStr + "-" + dStr;
            // The callback may be null, in which case the selection is ignored.
            if (callback != null) {
                callback.onCall(dateDesc);
            }
        });

        // 可选范围为 30 天
        long currentTimeMillis = System.currentTimeMillis();
        // 2592000000 ms is 30 × 86,400,000 ms, or 30 days. The schedule page allows now through 30
        // days ahead, while other pages allow the 30 days up to now.
        if (isSchedulePage) {
            calendarDialog.setRange(currentTimeMillis, currentTimeMillis + 2592000000L);
        } else {
            calendarDialog.setRange(currentTimeMillis - 2592000000L, currentTimeMillis);
        }

        BasePopupView popupView = new XPopup.Builder(activity)
                .hasShadowBg(true)
                .asCustom(calendarDialog);
        popupView.show();

    }

    /**
     * Produces dateCount entries. For type 2 they run from today forward, flagging the first entry
     * (today). For every other type they run from dateCount-1 days back up to today, flagging the
     * last entry. For example, type 3 with dateCount 3 gives offsets -2, -1 and 0, with only the
     * last flagged. A dateCount of 0 gives an empty list.
     */
    public static List<FilterHeaderView.MatchDateBean> buildDateList(int matchListType, int dateCount) {
        Date currentDate = new Date(System.currentTimeMillis());
        List<FilterHeaderView.MatchDateBean> list = new ArrayList<>();

        if (matchListType == 2) {
            for (int i = 0; i < dateCount; i++) {
                list.add(new FilterHeaderView.MatchDateBean(TimeUtils.getYearMonthNextDay(currentDate, i), i == 0));
            }
        } else if (matchListType == 3) {
            for (int i = dateCount - 1; i >= 0; i--) {
                list.add(new FilterHeaderView.MatchDateBean(TimeUtils.getYearMonthNextDay(currentDate, 0 - i), i == 0));
            }
        } else {
            for (int i = dateCount - 1; i >= 0; i--) {
                list.add(new FilterHeaderView.MatchDateBean(TimeUtils.getYearMonthNextDay(currentDate, 0 - i), i == 0));
            }
        }

        return list;
    }

    /**
     * Validates a picked date against the list type, then reloads the fragment and moves the
     * header's selection. A null fragment does nothing.
     */
    public static void postSelectedDateData(int matchListType, final BaseScoreListFragment baseScoreListFragment, String dateDesc, String currentDate) {

        if (baseScoreListFragment == null) {
            return;
        }
        Date newDate = TimeUtils.getDate(dateDesc);

        // The schedule list (type 2) rejects days before today, and every other type rejects days
        // after today. Both show a toast and return before the same-date check.
        if (matchListType == 2) {
            //今天之前,都没有赛程
            if (newDate.before(TimeUtils.getDate(TimeUtils.getDate(new Date())))) {
                baseScoreListFragment.showToast("当天没有任何比赛");
                return;
            }
        } else {
            //今天之后,都没有赛程
            if (newDate.after(TimeUtils.getDate(TimeUtils.getDate(new Date())))) {
                baseScoreListFragment.showToast("当天没有任何比赛");
                return;
            }
        }

        // Re-picking the current date skips the reload. currentDate must be non-null.
        if (currentDate.equals(dateDesc)) {
            //相同的日期
            return;
        }

        if (matchListType == 2) {
            TimeUtils.isInNDayLater(newDate.getTime(), 5);
        } else if (matchListType == 3) {
            TimeUtils.isInNDayBefore(newDate.getTime(), 5);
        }

        // The reload comes before the header update, and the header is updated only when the
        // fragment has one.
        baseScoreListFragment.reloadData();
        if (baseScoreListFragment.getFilterHeaderView() != null) {
            baseScoreListFragment.getFilterHeaderView().currentDateSelected(newDate);
        }
    }

    /**
     * Applies a cached PushScore first and a FootballScore second. Each applies only if strictly
     * newer than the item's updateTimestamp, and the first one raises that timestamp. So the
     * second is skipped unless its own timestamp is higher still. Applying the main score first
     * means the Normaltime snapshot below sees it.
     */
    public static void checkFootballDataUpdate(MatchScheduleListItemBean listItemBean) {
        Object pushScoreObj = FootballDataManager.getInstance().getPushDataCache().get("PushScore_" + listItemBean.matchId);
        if (pushScoreObj instanceof PushScore && pushScoreObj != null) {
            PushScore pushScore = (PushScore) pushScoreObj;
            updateScore(listItemBean, pushScore);
        }

        Object footballScoreObj = FootballDataManager.getInstance().getPushDataCache().get("FootballScore_" + listItemBean.matchId);
        if (footballScoreObj instanceof FootballScore && footballScoreObj != null) {
            FootballScore footballScore = (FootballScore) footballScoreObj;
            updateBallScore(listItemBean, footballScore);
        }
    }

    public static void updateBallScore(MatchScheduleListItemBean listItemBean, FootballScore data) {
        //比较时间戳
        if (data != null && data.updateTimestamp > listItemBean.updateTimestamp) {
            listItemBean.updateTimestamp = data.updateTimestamp;
            //半场
            if (data.getHalfScore() != null) {
                // Half-time scores only ever increase: a smaller pushed value is ignored.
                if (data.getHalfScore().getTeam1() > listItemBean.hostHalfScore) {
                    listItemBean.hostHalfScore = data.getHalfScore().getTeam1();
                }
                if (data.getHalfScore().getTeam2() > listItemBean.guestHalfScore) {
                    listItemBean.guestHalfScore = data.getHalfScore().getTeam2();
                }
            }
            //角球
            if (data.getCornerKicks() != null) {
                // Corners, yellow cards and red cards are kept in the penalty bean. A missing bean
                // is created with all counts zero, using the push's matchId, and is then reused by
                // the later blocks in this method.
                MatchScheduleTodayStatsResponseItemBean temp = listItemBean.penalty;
                if (temp == null) {
                    temp = new MatchScheduleTodayStatsResponseItemBean(data.getMatchId(), 0, 0, 0, 0, 0, 0);
                }
                if (data.getCornerKicks().getTeam1() > temp.getHostCorner()) {
                    temp.setHostCorner(data.getCornerKicks().getTeam1());
                }
                if (data.getCornerKicks().getTeam2() > temp.getGuestCorner()) {
                    temp.setGuestCorner(data.getCornerKicks().getTeam2());
                }
                listItemBean.penalty = temp;
            }
            //黄牌
            if (data.getYellowCards() != null) {
                MatchScheduleTodayStatsResponseItemBean temp = listItemBean.penalty;
                if (temp == null) {
                    temp = new MatchScheduleTodayStatsResponseItemBean(data.getMatchId(), 0, 0, 0, 0, 0, 0);
                }
                if (data.getYellowCards().getTeam1() > temp.getHostYellow()) {
                    temp.setHostYellow(data.getYellowCards().getTeam1());
                }
                if (data.getYellowCards().getTeam2() > temp.getGuestYellow()) {
                    temp.setGuestYellow(data.getYellowCards().getTeam2());
                }
                listItemBean.penalty = temp;
            }
            //红牌
            if (data.getRedCards() != null) {
                MatchScheduleTodayStatsResponseItemBean temp = listItemBean.penalty;
                if (temp == null) {
                    temp = new MatchScheduleTodayStatsResponseItemBean(data.getMatchId(), 0, 0, 0, 0, 0, 0);
                }

                // Red cards go through computeWhoScore, so if either side's pushed count is lower
                // than the stored count, neither side is written. For example, stored 1-0 with a
                // push of 0-1 leaves 1-0.
                int[] RedCardArray = computeWhoScore(temp.getHostRed(), data.getRedCards().getTeam1(), temp.getGuestRed(), data.getRedCards().getTeam2());
                if (RedCardArray[2] > 0) {
                    temp.setHostRed(RedCardArray[0]);
                    temp.setGuestRed(RedCardArray[1]);
                }
                listItemBean.penalty = temp;
            }
            //点球
            if (ConstantStatusCode.isPenalties(listItemBean.statusCode) || ConstantStatusCode.isOverTime(1, listItemBean.statusCode)
                    || data.getOvertime() != null || data.getPenalties() != null
            ) {
                MatchScheduleTodayPeriodBean temp = listItemBean.period;
                if (temp == null) {
                    temp = new MatchScheduleTodayPeriodBean();
                }

                // Normaltime snapshots the item's main score, only ever raising each side. This
                // snapshot uses the main score as it stands, which may already include a PushScore
                // applied earlier.
                MatchScheduleTodayPeriodItemScoreBean overtimeTemp = temp.Normaltime;
                if (overtimeTemp == null) {
                    overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(listItemBean.hostTeamScore, listItemBean.guestTeamScore);
                } else {
                    if (overtimeTemp.getTeam1() < listItemBean.hostTeamScore) {
                        overtimeTemp.setTeam1(listItemBean.hostTeamScore);
                    }
                    if (overtimeTemp.getTeam2() < listItemBean.guestTeamScore) {
                        overtimeTemp.setTeam2(listItemBean.guestTeamScore);
                    }
                }
                temp.Normaltime = overtimeTemp;


                // Overtime and Penalties are created as 0-0 when absent, so the period bean always
                // holds all three after this block, even if the push had neither.
                overtimeTemp = temp.Overtime;
                if (overtimeTemp == null) {
                    overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                }

                if (data.getOvertime() != null) {
                    if (overtimeTemp.getTeam1() < data.getOvertime().getTeam1()) {
                        overtimeTemp.setTeam1(data.getOvertime().getTeam1());
                    }
                    if (overtimeTemp.getTeam2() < data.getOvertime().getTeam2()) {
                        overtimeTemp.setTeam2(data.getOvertime().getTeam2());
                    }
                }
                temp.Overtime = overtimeTemp;

                overtimeTemp = temp.Penalties;
                if (overtimeTemp == null) {
                    overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                }
                if (data.getPenalties() != null) {
                    if (overtimeTemp.getTeam1() < data.getPenalties().getTeam1()) {
                        overtimeTemp.setTeam1(data.getPenalties().getTeam1());
                    }
                    if (overtimeTemp.getTeam2() < data.getPenalties().getTeam2()) {
                        overtimeTemp.setTeam2(data.getPenalties().getTeam2());
                    }
                }
                temp.Penalties = overtimeTemp;

                listItemBean.period = temp;
            }
        }
    }

    /**
     * Merges a pushed main score into the item. The push object itself is also modified: its
     * matchTime is replaced with the item's matchTime.
     */
    public static void updateScore(MatchScheduleListItemBean listItemBean, PushScore data) {
        //比较时间戳
        if (data != null && data.updateTimestamp > listItemBean.updateTimestamp) {
            data.matchTime = listItemBean.matchTime;
            listItemBean.updateTimestamp = data.updateTimestamp;

            int[] scoreArray = computeWhoScore(listItemBean.hostTeamScore, data.hostTeamScore, listItemBean.guestTeamScore, data.guestTeamScore);
            // scoreArray[2] is 1 when the host scored and 2 when the guest scored. setHostScore
            // records which side it was. Equal non-zero scores also give 1, so a repeat push still
            // writes the same numbers and marks the host.
            if (scoreArray[2] > 0) {
                data.matchTime = listItemBean.matchTime;
                data.setHostScore(scoreArray[2] == 1);
                listItemBean.hostTeamScore = scoreArray[0];
                listItemBean.guestTeamScore = scoreArray[1];
            }
        }
    }

    /**
     * Returns {host, guest, who}. If either new value is lower than its old value, the old pair
     * comes back with who 0. A host increase gives who 1 and a guest-only increase gives 2, each
     * with the new pair. With no change, who is 1 if the host is above 0, else 2 if the guest is
     * above 0, else 0. For example, (1, 2, 0, 0) gives {2, 0, 1}, (2, 2, 1, 1) gives {2, 1, 1},
     * and (3, 2, 0, 1) gives {3, 0, 0}.
     */
    public static int[] computeWhoScore(int hostOld, int hostNew, int guestOld, int guestNew) {

        int team1 = hostOld;
        int team2 = guestOld;
        int teamWho = 0;
        if (hostNew < hostOld || guestNew < guestOld) {
            return new int[]{team1, team2, teamWho};
        }
        if (hostNew > hostOld) {
            teamWho = 1;
            team1 = hostNew;
            team2 = guestNew;
        } else if (guestNew > guestOld) {
            teamWho = 2;
            team1 = hostNew;
            team2 = guestNew;
        } else {//等于情况
            if (hostNew > 0) {
                teamWho = 1;
            } else if (guestNew > 0) {
                teamWho = 2;
            }
        }

        return new int[]{team1, team2, teamWho};
    }

    /**
     * 初始化更新篮球数据
     *
     * @param listItemBean
     */
    public static void checkBasketballDataUpdate(MatchScheduleListItemBean listItemBean) {

        // Same lookup as football, with the main-score push applied before the per-period push.
        // Each application is gated by the item's updateTimestamp.
        Object pushScoreObj = BasketballDataManager.getInstance().getPushDataCache().get("PushScore_" + listItemBean.matchId);
        if (pushScoreObj instanceof PushScore && pushScoreObj != null) {
            PushScore pushScore = (PushScore) pushScoreObj;
            updateScoreBasketball(listItemBean, pushScore);
        }
        Object basketBallScoreObj = BasketballDataManager.getInstance().getPushDataCache().get("BasketballScore_" + listItemBean.matchId);
        if (basketBallScoreObj instanceof BasketballScore && basketBallScoreObj != null) {
            BasketballScore basketballScore = (BasketballScore) basketBallScoreObj;
            updateBasketBallScore(listItemBean, basketballScore);
        }

    }

    public static void updateBasketBallScore(MatchScheduleListItemBean listItemBean, BasketballScore data) {
        //比较时间戳
        if (data != null && data.updateTimestamp > listItemBean.updateTimestamp) {
            // The timestamp is recorded before the matchId check, so a push for a different match
            // still raises it and is otherwise ignored.
            listItemBean.updateTimestamp = data.updateTimestamp;
            MatchScheduleListItemBean tempMatch = listItemBean;
            if (tempMatch.matchId == data.matchId) {//一致才处理
                // When the item already has a period bean, tempPeriod is that same object. The
                // merges below then change the item immediately, and getScore further down reads
                // the merged Current.
                MatchScheduleTodayPeriodBean tempPeriod = tempMatch.period;
                if (tempPeriod == null) {//默认空对象
                    tempPeriod = new MatchScheduleTodayPeriodBean();
                }
                // Each period is merged with createPeriodOrSetValue. A period that is null in the
                // push keeps its stored value.
                tempPeriod.Overtime = createPeriodOrSetValue(tempPeriod.Overtime, data.getOvertime());

                tempPeriod.Current = createPeriodOrSetValue(tempPeriod.Current, data.getCurrent());
                tempPeriod.Period1 = createPeriodOrSetValue(tempPeriod.Period1, data.getPeriod1());
                tempPeriod.Period2 = createPeriodOrSetValue(tempPeriod.Period2, data.getPeriod2());
                tempPeriod.Period3 = createPeriodOrSetValue(tempPeriod.Period3, data.getPeriod3());
                tempPeriod.Period4 = createPeriodOrSetValue(tempPeriod.Period4, data.getPeriod4());
                tempPeriod.Period5 = createPeriodOrSetValue(tempPeriod.Period5, data.getPeriod5());
                tempPeriod.Period6 = createPeriodOrSetValue(tempPeriod.Period6, data.getPeriod6());

                MatchScheduleTodayPeriodItemScoreBean tempCurrent = tempPeriod.Current;
                if (tempCurrent != null) {
                    // The old side of the comparison is the larger of the stored total and the
                    // stored Current. For example, with no prior period, totals 50-48 and a pushed
                    // Current of 52-48 give who 1 and totals of 52-48. With a prior period,
                    // Current is already 52 here, so the equal case applies and still writes
                    // 52-48.
                    List<Integer> scoreArray = computeWhoScoreBasketball(getScore(true, tempMatch), tempCurrent.team1, getScore(false, tempMatch), tempCurrent.team2);
                    if (scoreArray.get(2) > 0) {
                        tempMatch.guestTeamScore = scoreArray.get(1);
                        tempMatch.hostTeamScore = scoreArray.get(0);
                    }
                }
                tempMatch.period = tempPeriod;

            }
        }
    }

    public static void updateScoreBasketball(MatchScheduleListItemBean listItemBean, PushScore data) {
        //比较时间戳
        if (data != null && data.updateTimestamp > listItemBean.updateTimestamp) {
            listItemBean.updateTimestamp = data.updateTimestamp;
            MatchScheduleListItemBean tempMatch = listItemBean;
            // Basketball uses the same rules as updateScore, through the list-returning
            // comparison.
            List<Integer> scoreArray = computeWhoScoreBasketball(tempMatch.hostTeamScore, data.hostTeamScore, tempMatch.guestTeamScore, data.guestTeamScore);
            if (scoreArray.get(2) > 0) {//变化了
                data.matchTime = tempMatch.matchTime;
                data.setHostScore(scoreArray.get(2) == 1);
                tempMatch.hostTeamScore = scoreArray.get(0);
                tempMatch.guestTeamScore = scoreArray.get(1);
            }

        }
    }

    /**
     * Same decision rules and outputs as computeWhoScore, returned as a three-element list {host,
     * guest, who}.
     */
    public static List<Integer> computeWhoScoreBasketball(int hostOld, int hostNew, int guestOld, int guestNew) {

        int team1 = hostOld;
        int team2 = guestOld;
        int teamWho = 0;
        if (hostNew < hostOld || guestNew < guestOld) {
            List<Integer> resultArray = new ArrayList<>();
            resultArray.add(team1);
            resultArray.add(team2);
            resultArray.add(teamWho);
            return resultArray;
        }

        if (hostNew > hostOld) {
            teamWho = 1;
            team1 = hostNew;
            team2 = guestNew;
        } else if (guestNew > guestOld) {
            teamWho = 2;
            team1 = hostNew;
            team2 = guestNew;
        } else {//等于情况
            if (hostNew > 0) {
                teamWho = 1;
            } else if (guestNew > 0) {
                teamWho = 2;
            }
        }
        List<Integer> resultArray = new ArrayList<>();
        resultArray.add(team1);
        resultArray.add(team2);
        resultArray.add(teamWho);
        return resultArray;
    }

    /**
     * A null pushed period returns the old value unchanged, which may be null. A null old value
     * becomes a new bean holding the pushed pair. Otherwise each side goes through matchNewData.
     */
    public static MatchScheduleTodayPeriodItemScoreBean createPeriodOrSetValue(MatchScheduleTodayPeriodItemScoreBean periodOld, MatchScheduleTodayPeriodItemScoreBean periodNew) {
        MatchScheduleTodayPeriodItemScoreBean temp = periodOld;
        if (periodNew != null) {//有新数据才更新
            if (temp == null) {
                temp = new MatchScheduleTodayPeriodItemScoreBean(periodNew.team1, periodNew.team2);
            } else {
                temp.team1 = matchNewData(temp.team1, periodNew.team1);
                temp.team2 = matchNewData(temp.team2, periodNew.team2);
            }
        }
        return temp;
    }

    /**
     * Overload for the item-bean period type, with the same merge rules as the score-bean version.
     */
    public static MatchScheduleTodayPeriodItemBean createPeriodOrSetValue(MatchScheduleTodayPeriodItemBean periodOld, MatchScheduleTodayPeriodItemBean periodNew) {
        MatchScheduleTodayPeriodItemBean temp = periodOld;
        if (periodNew != null) {//有新数据才更新
            if (temp == null) {
                temp = new MatchScheduleTodayPeriodItemBean(periodNew.team1, periodNew.team2);
            } else {
                temp.team1 = matchNewData(temp.team1, periodNew.team1);
                temp.team2 = matchNewData(temp.team2, periodNew.team2);
            }
        }
        return temp;
    }

    /**
     * Returns news when it is above old, or when it is positive. Otherwise it returns old. For
     * example, old 5 and news 8 give 8, old 5 and news 3 give 3, and old 5 and news 0 give 5.
     */
    public static int matchNewData(int old, int news) {
        int temp = old;
        if (old < news) {
            temp = news;
        } else if (news > 0) {//也需检查新数据是否大于0
            temp = news;
        }
        return temp;
    }

    /**
     * Returns 0 for a null match. Otherwise it returns the larger of the stored total and the
     * period's Current for the chosen side, using 0 for Current when there is no period or no
     * Current.
     */
    public static int getScore(Boolean isHost, MatchScheduleListItemBean match) {

        int result = 0;
        if (match != null) {
            int scorex = 0;
            MatchScheduleTodayPeriodBean period = match.period;
            if (period != null && period.getCurrent() != null) {
                scorex = period.getCurrent().getTeam2();
                if (isHost) {//主队
                    scorex = period.getCurrent().getTeam1();
                }
            }

            result = match.guestTeamScore;
            if (isHost) {
                result = match.hostTeamScore;
            }
            if (scorex >= result) {//取最大值
                result = scorex;
            }
        }

        return result;

    }

    /**
     * Baseball reads only the per-sport push entry. No separate PushScore entry is consulted.
     */
    public static void checkBaseballDataUpdate(MatchScheduleListItemBean listItemBean) {
        Object baseballScoreObj = BaseballDataManager.getInstance().getPushDataCache().get("BaseballScore_" + listItemBean.matchId);
        if (baseballScoreObj instanceof BaseballScore && baseballScoreObj != null) {
            BaseballScore baseballScore = (BaseballScore) baseballScoreObj;
            updateBallScore(listItemBean, baseballScore);
        }
    }

    public static void updateBallScore(MatchScheduleListItemBean listItemBean, BaseballScore baseball) {
        if (baseball != null) {
            if (baseball.updateTimestamp > listItemBean.updateTimestamp) {
                // As in basketball, the timestamp is recorded even when the matchId does not
                // match.
                listItemBean.updateTimestamp = baseball.updateTimestamp;
                MatchScheduleListItemBean match = listItemBean;
                if (match.matchId == baseball.getMatchId()) {//一致才处理


                    // The stored side of the comparison comes from the period's Current (0 when
                    // absent), not from hostTeamScore or guestTeamScore. Both stored and pushed
                    // values pass through baseballScoreCovert before they are compared.
                    int hostHistoryScore = getHostGuestTeamScore(match, true);
                    int guestHistoryScore = getHostGuestTeamScore(match, false);

                    int matchHostScore = ScoreAnimationHelper.baseballScoreCovert(match.getHostCurrentDisk(), hostHistoryScore);
                    int matchGuestScore = ScoreAnimationHelper.baseballScoreCovert(match.getGuestCurrentDisk(), guestHistoryScore);
                    int baseballHostScore = ScoreAnimationHelper.baseballScoreCovert(baseball.getHostCurrentDisk(), baseball.getHostTeamScore());
                    int baseballGuestScore = ScoreAnimationHelper.baseballScoreCovert(baseball.getGuestCurrentDisk(), baseball.getGuestTeamScore());

                    List<Integer> scoreArray = computeWhoScoreBaseball(matchHostScore, baseballHostScore, matchGuestScore, baseballGuestScore);
                    // The update applies only when a side is identified (index 2) and neither
                    // converted value went down (index 3). computeWhoScoreBaseball always returns
                    // four elements.
                    if (scoreArray != null && scoreArray.size() >= 3 && scoreArray.get(2) > 0 && scoreArray.get(3) > 0) {//变化了
                        // The raw pushed totals, game scores, disks, side and status code are
                        // copied as a set. Empty or null game scores are stored as "".
                        match.setHostTeamScore(baseball.getHostTeamScore());
                        match.setGuestTeamScore(baseball.getGuestTeamScore());

                        String hostGameScore = baseball.getHostGameScore();
                        String guestGameScore = baseball.getGuestGameScore();

                        match.setHostGameScore(!TextUtils.isEmpty(hostGameScore) ? hostGameScore : "");
                        match.setGuestGameScore(!TextUtils.isEmpty(guestGameScore) ? guestGameScore : "");

                        match.setGuestCurrentDisk(baseball.getGuestCurrentDisk());
                        match.setHostCurrentDisk(baseball.getHostCurrentDisk());
                        match.setSide(baseball.getSide());
                        match.setStatusCode(baseball.getStatusCode());
                    }
                }
            }
        }
    }

    /**
     * Returns {host, guest, who, up}. up is 1 only when neither pushed value is lower than the
     * stored one. In that case who is chosen as in computeWhoScore, including the equal non-zero
     * case. Otherwise the stored pair comes back with who 0 and up 0.
     */
    public static List<Integer> computeWhoScoreBaseball(int hostMatchScore, int hostBaseballScore, int guestMatchScore, int guestBaseballScore) {

        boolean isUp = false;
        int team1 = hostMatchScore;
        int team2 = guestMatchScore;
        int teamWho = 0;
        if (hostBaseballScore >= hostMatchScore && guestBaseballScore >= guestMatchScore) {
            isUp = true;
            if (hostBaseballScore > hostMatchScore) {
                teamWho = 1;
                team1 = hostBaseballScore;
                team2 = guestBaseballScore;
            } else if (guestBaseballScore > guestMatchScore) {
                teamWho = 2;
                team1 = hostBaseballScore;
                team2 = guestBaseballScore;
            } else {//等于情况
                if (hostBaseballScore > 0) {
                    teamWho = 1;
                } else if (guestBaseballScore > 0) {
                    teamWho = 2;
                }
            }
        }

        return Arrays.asList(team1, team2, teamWho, (isUp ? 1 : 0));
    }

    /**
     * Reads one side of the period's Current score, falling back to 0 when the period or Current
     * is missing.
     */
    public static int getHostGuestTeamScore(MatchScheduleListItemBean match, boolean host) {
        MatchScheduleTodayPeriodBean period = match.getPeriod();

        MatchScheduleTodayPeriodItemScoreBean current;
        int hostTeamScore = 0;
        int guestTeamScore = 0;
        if (period != null && (current = period.getCurrent()) != null) {
            hostTeamScore = current.getTeam1();
            guestTeamScore = current.getTeam2();
        }
        if (host) {
            return hostTeamScore;
        }
        return guestTeamScore;
    }

    public static void checkTennisDataUpdate(MatchScheduleListItemBean listItemBean) {
        // Tennis also reads only its own per-sport push entry.
        Object tennisballScoreObj = TennisDataManager.getInstance().getPushDataCache().get("TennisballScore_" + listItemBean.matchId);
        if (tennisballScoreObj instanceof TennisballScore && tennisballScoreObj != null) {
            TennisballScore tennisballScore = (TennisballScore) tennisballScoreObj;
            updateBallScore(listItemBean, tennisballScore);
        }
    }

    public static void updateBallScore(MatchScheduleListItemBean listItemBean, TennisballScore tennisBean) {
        if (tennisBean != null) {
            // Unlike basketball and baseball, tennis does not compare matchIds before applying the
            // push.
            if (tennisBean.updateTimestamp > listItemBean.updateTimestamp) {
                listItemBean.updateTimestamp = tennisBean.updateTimestamp;
                MatchScheduleListItemBean tempMatch = listItemBean;

                // Both the stored and the pushed state are each collapsed with tennisScoreCovert,
                // from game score, current disk and team score, into one number per side.
                // computeWhoScore then checks whether that number went forward.
                int[] scoreArray = computeWhoScore(ScoreAnimationHelper.tennisScoreCovert(tempMatch.hostGameScore, tempMatch.hostCurrentDisk, tempMatch.hostTeamScore), ScoreAnimationHelper.tennisScoreCovert(tennisBean.getHostGameScore(), tennisBean.getHostCurrentDisk(), tennisBean.getHostTeamScore()),
                        ScoreAnimationHelper.tennisScoreCovert(tempMatch.guestGameScore, tempMatch.guestCurrentDisk, tempMatch.guestTeamScore), ScoreAnimationHelper.tennisScoreCovert(tennisBean.getGuestGameScore(), tennisBean.getGuestCurrentDisk(), tennisBean.getGuestTeamScore()));

                // When it did, the pushed values replace the item's. gameScore is rebuilt as
                // "host:guest", and isScorePush is set to true.
                if (scoreArray[2] > 0) {
                    tempMatch.hostTeamScore = tennisBean.getHostTeamScore();

                    tempMatch.guestTeamScore = tennisBean.getGuestTeamScore();
                    tempMatch.gameScore = tennisBean.getHostGameScore() + ":" + tennisBean.getGuestGameScore();

                    tempMatch.hostGameScore = tennisBean.getHostGameScore();
                    tempMatch.guestGameScore = tennisBean.getGuestGameScore();
                    tempMatch.isScorePush = true;
                    tempMatch.guestCurrentDisk = tennisBean.getGuestCurrentDisk();
                    tempMatch.hostCurrentDisk = tennisBean.getHostCurrentDisk();
                    tempMatch.side = tennisBean.getSide();
                    tempMatch.statusCode = tennisBean.getStatusCode();
                }
            }
        }
    }
}
