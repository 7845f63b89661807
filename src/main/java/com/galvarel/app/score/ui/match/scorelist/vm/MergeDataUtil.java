/*
 * Copies separately fetched per-match data (static league and team info, odds, extended flags, and
 * period and penalty state) onto existing MatchScheduleListItemBean objects in place; nothing is
 * returned. Each public merge method walks one kind of container (a mixed adapter item list, a
 * hot-match list, a today-schedule response split into going, uncoming, finished and unknown
 * groups, or a related-match response with going and uncoming lists), looks each match up by id in
 * the response's dataList, and hands any hit to a fill method that writes the fields. Matches with
 * no entry in dataList stay untouched, so partial responses only update what they contain. Static
 * info and extends both write anchorImg, so whichever merge runs last decides that field.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchRelateResponse;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListStaticInfoResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchPeriodAndStatsBean;

import java.util.List;

/**
 * Holds no state; every method is static and changes only the beans it is given, so callers must
 * re-render the list themselves after merging.
 */
public class MergeDataUtil {

    /**
     * 赛事的静态信息（所有列表）
     */
    public static void mergeStaticInfoResponse(
            List<MultiItemEntity> items,
            MatchListStaticInfoResponse staticInfoResponse) {
        // A null list or response leaves every item as it was instead of throwing, so callers can
        // pass whatever arrived, even a failed request.
        if (items == null || staticInfoResponse == null) {
            return;
        }
        // Without a dataList there is nothing to match against; returning here keeps the lookup
        // inside the loop from dereferencing null.
        if (staticInfoResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity item : items) {
            // Only MatchScheduleScoreBean rows wrap a match; any other item type in the adapter
            // list is skipped.
            if (item != null && item instanceof MatchScheduleScoreBean) {
                final MatchScheduleListItemBean match =
                        ((MatchScheduleScoreBean) item).getMatch();
                if (match != null) {
                    // Keyed by the match id; a match with no entry keeps all its current static
                    // fields.
                    MatchStaticInfoEntity matchStaticInfoBean =
                            staticInfoResponse.dataList.get(match.getMatchId());
                    if (matchStaticInfoBean != null) {
                        fillStaticInfoToMatchItem(matchStaticInfoBean, match);
                    }
                }
            }
        }
    }

    /**
     * 把MatchStaticInfoEntity赋值给MatchScheduleListItemBean
     */
    public static void fillStaticInfoToMatchItem(
            MatchStaticInfoEntity matchStaticInfoBean, MatchScheduleListItemBean match) {
        if (matchStaticInfoBean == null || match == null) {
            return;
        }
        // Guards against an entry that does not belong to this match: if the entry's matchId is 5
        // and the match's is 7, no field is copied at all.
        if (matchStaticInfoBean.matchId != match.matchId) {
            return;
        }
        // Some fields, like this English league name, are copied unconditionally, so an empty or
        // null value in the update overwrites what the match had; others below are copied only
        // when non-empty, which keeps an earlier value.
        match.setEnLeagueName(matchStaticInfoBean.getEnLeagueName());
        // The league name goes through setAllLeagueName and only when non-empty, so a blank name
        // in the update never clears a name already shown.
        if (!TextUtils.isEmpty(matchStaticInfoBean.getLeagueName())) {
            match.setAllLeagueName(matchStaticInfoBean.getLeagueName());
        }
        // Copied even when null, unlike the colour and logo fields.
        match.tcLeagueName = matchStaticInfoBean.getTcLeagueName();
        if (!TextUtils.isEmpty(matchStaticInfoBean.leagueLevelColor)) {
            match.leagueLevelColor = matchStaticInfoBean.leagueLevelColor;
        }

        if (!TextUtils.isEmpty(matchStaticInfoBean.leagueLogo)) {
            match.leagueLogo = matchStaticInfoBean.leagueLogo;
        }
        match.level = matchStaticInfoBean.level;
        // A seasonId of 0 or below is treated as absent: with an update value of 0 and a current
        // value of 12, the match keeps 12.
        if (matchStaticInfoBean.seasonId > 0) {
            match.seasonId = matchStaticInfoBean.seasonId;
        }
        // groupId and level are copied as they are, including zero.
        match.groupId = matchStaticInfoBean.groupId;
        if (!TextUtils.isEmpty(matchStaticInfoBean.fontColor)) {
            match.fontColor = matchStaticInfoBean.fontColor;
        }
        // Team names are copied unconditionally, while logos right after are copied only when
        // non-empty.
        match.enHostTeamName = matchStaticInfoBean.enHostTeamName;
        match.tcHostTeamName = matchStaticInfoBean.tcHostTeamName;
        if (!TextUtils.isEmpty(matchStaticInfoBean.hostTeamLogo)) {
            match.hostTeamLogo = matchStaticInfoBean.hostTeamLogo;
        }
        match.enGuestTeamName = matchStaticInfoBean.enGuestTeamName;
        match.tcGuestTeamName = matchStaticInfoBean.tcGuestTeamName;
        if (!TextUtils.isEmpty(matchStaticInfoBean.guestTeamLogo)) {
            match.guestTeamLogo = matchStaticInfoBean.guestTeamLogo;
        }
        // Ranks are copied as given, with no check.
        match.hostTeamRank = matchStaticInfoBean.hostTeamRank;
        match.guestTeamRank = matchStaticInfoBean.guestTeamRank;
        // fillExtendsToMatchItem writes anchorImg too; the value from whichever fill runs later
        // stays.
        match.anchorImg = matchStaticInfoBean.anchorImg;
        // The source field is aniUrl and the target is animUrl.
        match.animUrl = matchStaticInfoBean.aniUrl;
        // Called after every field is assigned so it works on the values just copied, including
        // leagueLevelColor.
        match.initLegelColor();
    }

    /**
     * 赛事的赔率（所有列表）
     */
    public static void mergeOddsResponse(
            List<MultiItemEntity> items,
            MatchListOddsResponse oddsResponse) {
        if (items == null || oddsResponse == null) {
            return;
        }
        // Same early exits as the static-info merge: null list, null response or null dataList
        // means no change.
        if (oddsResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity item : items) {
            // Skips nulls and every item that is not a MatchScheduleScoreBean.
            if (item != null && item instanceof MatchScheduleScoreBean) {
                final MatchScheduleListItemBean match =
                        ((MatchScheduleScoreBean) item).getMatch();
                if (match != null) {
                    if (oddsResponse.dataList == null) {
                        continue;
                    }
                    // An odds entry for this match id, if present, replaces the match's odds;
                    // absent ids leave the old odds in place.
                    MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(match.getMatchId());
                    if (MatchOddsBean != null) {
                        fillOddsToMatchItem(MatchOddsBean, match);
                    }
                }
            }
        }
    }

    /**
     * 热门赛事的赔率
     */
    public static void mergeOddsHotResponse(
            List<HotMatchScoreBean> items,
            MatchListOddsResponse oddsResponse) {
        // Hot-match variant of the odds merge; the list holds HotMatchScoreBean, whose match is
        // reached through getMatch.
        if (items == null || oddsResponse == null) {
            return;
        }
        if (oddsResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity item : items) {
            // The instanceof test passes for every non-null element of this list, since the list
            // is typed to HotMatchScoreBean.
            if (item != null && item instanceof HotMatchScoreBean) {
                final MatchScheduleListItemBean match =
                        ((HotMatchScoreBean) item).getMatch();
                if (match != null) {
                    if (oddsResponse.dataList == null) {
                        continue;
                    }
                    // Looked up by the match id as in the other list merges.
                    MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(match.getMatchId());
                    if (MatchOddsBean != null) {
                        fillOddsToMatchItem(MatchOddsBean, match);
                    }
                }
            }
        }
    }

    /**
     * 把MatchOddsBean赋值给MatchScheduleListItemBean
     */
    private static void fillOddsToMatchItem(
            MatchOddsBean matchOddsBean, MatchScheduleListItemBean match) {
        if (matchOddsBean == null || match == null) {
            return;
        }
        // Assigns the same MatchOddsBean object, not a copy, so the match and the response share
        // it afterwards.
        match.odds = matchOddsBean;
    }

    /**
     * 赛事的拓展信息（所有列表）
     */
    public static void mergeExtendsResponse(
            List<MultiItemEntity> items,
            MatchListExtendsResponse extendsResponse) {
        // Returns without change on a null list, response or dataList.
        if (items == null || extendsResponse == null) {
            return;
        }
        if (extendsResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity item : items) {
            if (item != null && item instanceof MatchScheduleScoreBean) {
                final MatchScheduleListItemBean match =
                        ((MatchScheduleScoreBean) item).getMatch();
                if (match != null) {
                    // A match with no extends entry keeps its previous flags.
                    MatchExtendsEntity matchExtendsBean =
                            extendsResponse.dataList.get(match.getMatchId());
                    if (matchExtendsBean != null) {
                        fillExtendsToMatchItem(matchExtendsBean, match);
                    }
                }
            }
        }
    }

    /**
     * 把MatchExtendsEntity赋值给MatchScheduleListItemBean
     */
    public static void fillExtendsToMatchItem(
            MatchExtendsEntity matchExtendsBean, MatchScheduleListItemBean match) {
        if (matchExtendsBean == null || match == null) {
            return;
        }
        // The same id guard as the static-info fill: a mismatched entry changes nothing.
        if (matchExtendsBean.matchId != match.matchId) {
            return;
        }
        // All of these flags and ids are overwritten unconditionally, so an update with hasLive
        // false clears a previously true value.
        match.hasAnchor = matchExtendsBean.hasAnchor;
        match.anchorId = matchExtendsBean.anchorId;
        // Overwrites the anchorImg set by fillStaticInfoToMatchItem when this fill runs after it.
        match.anchorImg = matchExtendsBean.anchorImg;
        match.hasNews = matchExtendsBean.hasNews;
        match.hasTips = matchExtendsBean.hasTips;
        match.hasHot = matchExtendsBean.hasHot;
        match.hasLive = matchExtendsBean.hasLive;
        match.hasVid = matchExtendsBean.hasVid;
        match.jcRound = matchExtendsBean.jcRound;
        // hotValue is set through its setter rather than by direct field assignment like the
        // fields above.
        match.setHotValue(matchExtendsBean.hotValue);
    }

    /**
     * 本场比赛过程状态（所有列表）
     *
     * @param periodAndStatsResponse 本场比赛过程状态
     */
    public static void mergePeriodAndStatsResponse(
            List<MultiItemEntity> items,
            MatchListPeriodAndStatsResponse periodAndStatsResponse) {
        // No change on null list, response or dataList.
        if (items == null || periodAndStatsResponse == null) {
            return;
        }
        if (periodAndStatsResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity item : items) {
            if (item != null && item instanceof MatchScheduleScoreBean) {
                final MatchScheduleListItemBean match =
                        ((MatchScheduleScoreBean) item).getMatch();
                if (match != null) {
                    // Only matches present in the response get new period or penalty values.
                    MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                            periodAndStatsResponse.dataList.get(match.getMatchId());
                    if (matchPeriodAndStatsBean != null) {
                        fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, match);
                    }
                }
            }
        }
    }

    /**
     * 本场比赛过程状态(热门赛事)
     */
    public static void mergePeriodAndStatsHotResponse(
            List<HotMatchScoreBean> items,
            MatchListPeriodAndStatsResponse periodAndStatsResponse) {
        // Hot-match version of the period and stats merge with the same early exits.
        if (items == null || periodAndStatsResponse == null) {
            return;
        }
        if (periodAndStatsResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity item : items) {
            // Each non-null HotMatchScoreBean passes this test; its match is reached through
            // getMatch.
            if (item != null && item instanceof HotMatchScoreBean) {
                final MatchScheduleListItemBean match =
                        ((HotMatchScoreBean) item).getMatch();
                if (match != null) {
                    MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                            periodAndStatsResponse.dataList.get(match.getMatchId());
                    if (matchPeriodAndStatsBean != null) {
                        fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, match);
                    }
                }
            }
        }
    }

    /**
     * 赛事的赔率(赛程)
     */
    public static void mergeOddsResponse(
            MatchScheduleTodayResponse scheduleResponse, MatchListOddsResponse oddsResponse) {
        // Either response being null leaves the schedule as it was.
        if (scheduleResponse == null || oddsResponse == null) {
            return;
        }
        // The four groups are handled the same way in order going, uncoming, finished, unknown; a
        // missing group or a group with null matches is skipped.
        if (scheduleResponse.going != null && scheduleResponse.going.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.going.matches) {
                if (bean != null) {
                    // The dataList check sits inside the loop, so a null dataList walks every
                    // match but changes none.
                    if (oddsResponse.dataList != null) {
                        // Here the key is the matchId field read directly, where the list merges
                        // call getMatchId.
                        MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(bean.matchId);
                        if (MatchOddsBean != null) {
                            fillOddsToMatchItem(MatchOddsBean, bean);
                        }
                    }

                }
            }
        }
        // Same lookup and fill for the uncoming group.
        if (scheduleResponse.uncoming != null && scheduleResponse.uncoming.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.uncoming.matches) {
                if (bean != null) {
                    if (oddsResponse.dataList != null) {
                        MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(bean.matchId);
                        if (MatchOddsBean != null) {
                            fillOddsToMatchItem(MatchOddsBean, bean);
                        }
                    }

                }
            }
        }
        // Same lookup and fill for the finished group.
        if (scheduleResponse.finished != null && scheduleResponse.finished.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.finished.matches) {
                if (bean != null) {
                    if (oddsResponse.dataList != null) {
                        MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(bean.matchId);
                        if (MatchOddsBean != null) {
                            fillOddsToMatchItem(MatchOddsBean, bean);
                        }
                    }

                }
            }
        }
        // Same lookup and fill for the unknown group.
        if (scheduleResponse.unknown != null && scheduleResponse.unknown.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.unknown.matches) {
                if (bean != null) {
                    if (oddsResponse.dataList != null) {
                        MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(bean.matchId);
                        if (MatchOddsBean != null) {
                            fillOddsToMatchItem(MatchOddsBean, bean);
                        }
                    }

                }
            }
        }
    }

    /**
     * 本场比赛过程状态（赛程）
     *
     * @param periodAndStatsResponse 本场比赛过程状态
     */
    public static void mergePeriodAndStatsResponse(
            MatchScheduleTodayResponse scheduleResponse,
            MatchListPeriodAndStatsResponse periodAndStatsResponse) {
        // Null responses leave the schedule unchanged.
        if (scheduleResponse == null || periodAndStatsResponse == null) {
            return;
        }
        // Unlike the schedule odds merge, a null dataList exits once here instead of being checked
        // per match.
        if (periodAndStatsResponse.dataList == null) {
            return;
        }
        // Same group order as the schedule odds merge; each group's matches are looked up by their
        // matchId field.
        if (scheduleResponse.going != null && scheduleResponse.going.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.going.matches) {
                MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                        periodAndStatsResponse.dataList.get(bean.matchId);
                if (matchPeriodAndStatsBean != null) {
                    fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, bean);
                }
            }
        }
        // Uncoming group, merged the same way.
        if (scheduleResponse.uncoming != null && scheduleResponse.uncoming.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.uncoming.matches) {
                MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                        periodAndStatsResponse.dataList.get(bean.matchId);
                if (matchPeriodAndStatsBean != null) {
                    fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, bean);
                }
            }
        }
        // Finished group, merged the same way.
        if (scheduleResponse.finished != null && scheduleResponse.finished.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.finished.matches) {
                MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                        periodAndStatsResponse.dataList.get(bean.matchId);
                if (matchPeriodAndStatsBean != null) {
                    fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, bean);
                }
            }
        }
        // Unknown group, merged the same way.
        if (scheduleResponse.unknown != null && scheduleResponse.unknown.matches != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.unknown.matches) {
                MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                        periodAndStatsResponse.dataList.get(bean.matchId);
                if (matchPeriodAndStatsBean != null) {
                    fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, bean);
                }
            }
        }
    }

    /**
     * 赛事的赔率(相关赛程)
     */
    public static void mergeOddsResponseForRelateMatch(
            MatchRelateResponse scheduleResponse, MatchListOddsResponse oddsResponse) {
        // Related-match responses hold going and uncoming directly as lists of matches, with no
        // matches wrapper.
        if (scheduleResponse == null || oddsResponse == null) {
            return;
        }
        // Walks going first, then uncoming; nulls in either list are skipped.
        if (scheduleResponse.going != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.going) {
                if (bean != null) {
                    // A null dataList is checked per match, so it only results in no change.
                    if (oddsResponse.dataList != null) {
                        MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(bean.matchId);
                        if (MatchOddsBean != null) {
                            fillOddsToMatchItem(MatchOddsBean, bean);
                        }
                    }

                }
            }
        }
        // The uncoming list gets the same odds lookup as going.
        if (scheduleResponse.uncoming != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.uncoming) {
                if (bean != null) {
                    if (oddsResponse.dataList != null) {
                        MatchOddsBean MatchOddsBean = oddsResponse.dataList.get(bean.matchId);
                        if (MatchOddsBean != null) {
                            fillOddsToMatchItem(MatchOddsBean, bean);
                        }
                    }

                }
            }
        }
    }

    /**
     * 本场比赛过程状态（相关赛程）
     *
     * @param periodAndStatsResponse 本场比赛过程状态
     */
    public static void mergePeriodAndStatsResponseForRelateMatch(
            MatchRelateResponse scheduleResponse,
            MatchListPeriodAndStatsResponse periodAndStatsResponse) {
        // Returns unchanged on a null response or a null dataList.
        if (scheduleResponse == null || periodAndStatsResponse == null) {
            return;
        }
        if (periodAndStatsResponse.dataList == null) {
            return;
        }
        // Going list first; each match is looked up by its matchId field.
        if (scheduleResponse.going != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.going) {
                MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                        periodAndStatsResponse.dataList.get(bean.matchId);
                if (matchPeriodAndStatsBean != null) {
                    fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, bean);
                }
            }
        }
        // Uncoming list, merged the same way as going.
        if (scheduleResponse.uncoming != null) {
            for (MatchScheduleListItemBean bean : scheduleResponse.uncoming) {
                MatchPeriodAndStatsBean matchPeriodAndStatsBean =
                        periodAndStatsResponse.dataList.get(bean.matchId);
                if (matchPeriodAndStatsBean != null) {
                    fillPeriodAndStatsToMatchItem(matchPeriodAndStatsBean, bean);
                }
            }
        }
    }

    /**
     * 把MatchPeriodAndStatsBean赋值给MatchScheduleListItemBean
     */
    private static void fillPeriodAndStatsToMatchItem(
            MatchPeriodAndStatsBean matchPeriodAndStatsBean, MatchScheduleListItemBean match) {
        // Does nothing if either argument is null.
        if (matchPeriodAndStatsBean == null || match == null) {
            return;
        }
        // period and penalty are copied only when non-null, so an update lacking one keeps the
        // match's earlier value, while an update carrying both replaces both.
        if (matchPeriodAndStatsBean.period != null) {
            match.period = matchPeriodAndStatsBean.period;
        }
        if (matchPeriodAndStatsBean.penalty != null) {
            match.penalty = matchPeriodAndStatsBean.penalty;
        }
    }
}
