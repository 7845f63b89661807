/*
 * Loads two kinds of data for a match detail screen and publishes each through its own
 * LiveDataWrap field. getData fetches the two teams' shared and separate result histories and
 * flattens them into one list, with a TITLE row before each non-empty section's rows.
 * getLeagueByType fetches a tournament schedule and sorts it by stage, group and part stage. It
 * then marks each row with a joined title, a header flag, a selected flag for the two teams and an
 * alternating background color. Both requests map the response on the scheduler from
 * SchedulersUtils, then deliver the data, or an error code and message, on the Android main
 * thread.
 */
package com.galvarel.app.match.vm.kog;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.kog.KogData;
import com.galvarel.app.match.model.kog.KogDataRes;
import com.galvarel.app.match.model.kog.KogLeague;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rxhttp.RxHttp;

public class KogDetailVM extends BaseViewModel {

    /**
     * Receives the flattened history list from getData, or the error code and message when that
     * request fails.
     */
    public LiveDataWrap<List<KogData>> getDataResult = new LiveDataWrap<>();

    /**
     * Receives the sorted and decorated schedule from getLeagueByType, or that request's error.
     */
    public LiveDataWrap<List<KogLeague>> getLeagueResult = new LiveDataWrap<>();

    public KogDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Puts null before any non-null string and treats two nulls as equal, so the schedule sort can
     * handle missing ids without a NullPointerException. Non-null ids use String.compareTo, which
     * is lexicographic: "10" sorts before "9".
     */
    private static int compareNullable(String s1, String s2) {
        if (s1 == null) {
            return s2 == null ? 0 : -1;
        }
        if (s2 == null) {
            return 1;
        }
        return s1.compareTo(s2);
    }

    /**
     * A null match requests nothing and leaves getDataResult unchanged. The query sends both team
     * ids, and the response's three histories become up to three list sections.
     */
    public void getData(MatchInfo matchInfo) {
        if (matchInfo == null) return;
        String url = MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/kog/both/team/battle");
        onScopeStart(getRxHttp(RxHttp.get(url))
                .add("hostId", matchInfo.getHostId())
                .add("awayId", matchInfo.getAwayId())
                .asResponse(KogDataRes.class)
                .map(new Function<KogDataRes, List<KogData>>() {
                    @Override
                    public List<KogData> apply(KogDataRes data) {
                        List<KogData> list = new ArrayList<>();
                        // A null body yields an empty list rather than null, so the subscriber
                        // always gets a list.
                        if (data == null) return list;

                        KogDataRes.History hostAwayHis = data.getHostAwayHis();
                        KogDataRes.History hostHis = data.getHostHis();
                        KogDataRes.History awayHis = data.getAwayHis();

                        // 主客双方历史记录
                        if (hostAwayHis != null
                                && hostAwayHis.getHisData() != null
                                && !hostAwayHis.getHisData().isEmpty()
                        ) {
                            // Header row for the head-to-head section. It is labelled with the
                            // host team and hostFlag true, and carries that section's win, loss
                            // and average counts and win rate.
                            KogData title = new KogData();
                            title.setItemType(ListItemType.TITLE);
                            title.setTitle("历史交手记录");
                            title.setTitleTeamName(matchInfo.getHostName());
                            title.setTitleTeamLogo(matchInfo.getHostLogo());
                            title.setWinCount(hostAwayHis.getWinCount());
                            title.setLoseCount(hostAwayHis.getLoseCount());
                            title.setAvgCount(hostAwayHis.getAvgCount());
                            title.setWinRate(hostAwayHis.getWinRate());
                            title.setHostFlag(true);
                            list.add(title);
                            list.addAll(hostAwayHis.getHisData());

                        }

                        // 主队近期比赛记录
                        boolean isHasHostHis = false;
                        if (hostHis != null
                                && hostHis.getHisData() != null
                                && !hostHis.getHisData().isEmpty()
                        ) {
                            isHasHostHis = true;
                        }
                        if (isHasHostHis) {
                            KogData title = new KogData();
                            title.setItemType(ListItemType.TITLE);
                            title.setTitle("近期比赛记录");
                            title.setTitleTeamName(matchInfo.getHostName());
                            title.setTitleTeamLogo(matchInfo.getHostLogo());
                            title.setWinCount(hostHis.getWinCount());
                            title.setLoseCount(hostHis.getLoseCount());
                            title.setAvgCount(hostHis.getAvgCount());
                            title.setWinRate(hostHis.getWinRate());
                            title.setHostFlag(true);
                            list.add(title);
                            list.addAll(hostHis.getHisData());

                        }

                        // 客队近期比赛记录
                        if (awayHis != null
                                && awayHis.getHisData() != null
                                && !awayHis.getHisData().isEmpty()
                        ) {
                            KogData title = new KogData();
                            title.setItemType(ListItemType.TITLE);
                            if (!isHasHostHis) {
                                title.setTitle("近期比赛记录");
                            }
                            title.setTitleTeamName(matchInfo.getAwayName());
                            title.setTitleTeamLogo(matchInfo.getAwayLogo());
                            title.setWinCount(awayHis.getWinCount());
                            title.setLoseCount(awayHis.getLoseCount());
                            title.setAvgCount(awayHis.getAvgCount());
                            title.setWinRate(awayHis.getWinRate());
                            title.setHostFlag(false);
                            list.add(title);
                            list.addAll(awayHis.getHisData());

                        }

                        // Runs over header rows as well as data rows. Any row with a non-empty
                        // match time has it rewritten through TimeUtil.strToStr with pattern
                        // yyyy-MM-dd, keeping only the date part. Rows with null or empty times
                        // are left as they are.
                        for (KogData kogData : list) {
                            String matchTime = kogData.getMatchTime();
                            if (!TextUtils.isEmpty(matchTime)) {
                                String date = TimeUtil.strToStr(matchTime, "yyyy-MM-dd");
                                kogData.setMatchTime(date);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // Runs on the main thread because of observeOn above, so observers of
                            // getDataResult are updated there.
                            getDataResult.setData(data);
                        },
                        (OnError) error -> {
                            getDataResult.setError(error.getErrorCode(), error.getErrorMsg());
                        }));
    }

    /**
     * Picks the schedule endpoint from the game type string. The four checks are independent, but
     * the constants are distinct, so at most one assigns url.
     */
    public void getLeagueByType(MatchInfo matchInfo, String leagueType) {
        if (matchInfo == null) return;
        String url = "";
        if (leagueType.equals("ES_League_Type_Dota2")) {
            url = MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/dota/tournament/schedule");
        }
        if (leagueType.equals("ES_League_Type_Lol")) {
            url = MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/lol/tournament/schedule");
        }
        if (leagueType.equals("ES_League_Type_CsGo")) {
            url = MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/tournament/schedule");
        }
        if (leagueType.equals("ES_League_Type_Kog")) {
            url = MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/kog/tournament/schedule");
        }

        // Only the match's league id is sent, as tournamentId. The whole schedule for that
        // tournament comes back as a list of KogLeague.
        onScopeStart(getRxHttp(RxHttp.get(url))
                .add("tournamentId", matchInfo.getLeagueId())
                .asResponseList(KogLeague.class)
                .map(new Function<List<KogLeague>, List<KogLeague>>() {
                    @Override
                    public List<KogLeague> apply(List<KogLeague> leagueList) {
                        // A null body becomes an empty list, so getLeagueResult never receives
                        // null data.
                        if (leagueList == null) {
                            return new ArrayList<>();
                        }

                        // Orders rows by stage id, then group id, then part stage id, so rows of
                        // the same group end up adjacent. The header and color pass below depends
                        // on that adjacency, because it only compares each row with the one before
                        // it. A null element compares equal to everything.
                        Collections.sort(leagueList, new Comparator<KogLeague>() {
                            @Override
                            public int compare(KogLeague o1, KogLeague o2) {
                                if (o1 == null || o2 == null) {
                                    return 0;
                                }
                                String stageId1 = o1.getStageId();
                                String stageId2 = o2.getStageId();
                                String groupId1 = o1.getGroupId();
                                String groupId2 = o2.getGroupId();
                                String partStageId1 = o1.getPartStageId();
                                String partStageId2 = o2.getPartStageId();
                                if (!StringUtils.equals(stageId1, stageId2)) {
                                    return compareNullable(stageId1, stageId2);
                                } else if (!StringUtils.equals(groupId1, groupId2)) {
                                    return compareNullable(groupId1, groupId2);
                                } else {
                                    return compareNullable(partStageId1, partStageId2);
                                }
                            }
                        });

                        // 确定颜色选择
                        int titleColor = 0;
                        for (int i = 0; i < leagueList.size(); i ++) {
                            KogLeague item = leagueList.get(i);

                            String stageName = item.getStageName();
                            String groupName = item.getGroupName();
                            String partStageName = item.getPartStageName();
                            // Collects only the non-empty names, in stage, group, part stage
                            // order.
                            List<String> list = new ArrayList<>();
                            if (!TextUtils.isEmpty(stageName)) {
                                list.add(stageName);
                            }
                            if (!TextUtils.isEmpty(groupName)) {
                                list.add(groupName);
                            }
                            if (!TextUtils.isEmpty(partStageName)) {
                                list.add(partStageName);
                            }

                            // 设置标题
                            String title = TextUtils.join("-", list);
                            item.setTitle(title);

                            // 设置颜色
                            if (i == 0) {
                                // 第一条内容，显示标题
                                item.setShowTitle(true);
                                // The first row always starts a group and shows its header.
                                titleColor = 0;
                            } else {
                                // 后续内容，与上一条分组不同时显示标题
                                KogLeague preItem = leagueList.get(i - 1);
                                // A header is shown whenever any of the three sort ids differs
                                // from the previous row. Because the sort uses the same keys, each
                                // group shows its header once, on its first row.
                                boolean isSame = StringUtils.equals(item.getStageId(), preItem.getStageId()) &&
                                        StringUtils.equals(item.getGroupId(), preItem.getGroupId()) &&
                                        StringUtils.equals(item.getPartStageId(), preItem.getPartStageId());
                                item.setShowTitle(!isSame);
                                if (!isSame) {
                                    titleColor = i;
                                }
                            }
                            // 设置选中
                            if (StringUtils.equals(item.getTeamId(), matchInfo.getHostId()) ||
                                    StringUtils.equals(item.getTeamId(), matchInfo.getAwayId())) {
                                item.setShowSelect(true);
                            }
                            // 设置颜色
                            if (((i - titleColor) % 2) == 0) {
                                item.setItemColor(0xFFF6F7F9);
                            } else {
                                item.setItemColor(0xFFFFFFFF);
                            }
                        }

                        // Returns the same list instance that came from the response, sorted and
                        // modified in place.
                        return leagueList;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            getLeagueResult.setData(data);
                        },
                        (OnError) error -> {
                            // Forwards the error code and message from OnError to getLeagueResult,
                            // on the main thread like the success path.
                            getLeagueResult.setError(error.getErrorCode(), error.getErrorMsg());
                        }));
    }

}
