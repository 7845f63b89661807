/*
 * Turns each "matchId^events" string into a MatchEventBean whose events are split into host and
 * guest lists, each sorted by time, and gathers the beans in a map keyed by match id. startParse
 * wraps the single pass of parserRoot and reports failure by printing the exception and returning
 * null. Within a record, "," separates events and "|" separates team, event id and time, matching
 * the class comment.
 */
package com.galvarel.app.score.ui.match.parser;

import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchEventListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事事件
 * String:
 * (matchId^队伍|事件ID|时间,队伍|事件ID|时间,...)
 * 队伍为1表示主队，2表示客队
 */
public class MatchEventsStringStreamParser {

    private List<String> jsonList;

    public MatchEventsStringStreamParser(List<String> jsonList) {
        this.jsonList = jsonList;
    }

    /**
     * Returns null when parserRoot throws; otherwise the wrapped map.
     */
    public MatchEventListResponse startParse() {
        MatchEventListResponse data = null;
        try {
            data = parserRoot(jsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    private MatchEventListResponse parserRoot(List<String> jsonList) {
        // Keyed by matchId, so a later record for the same match replaces the earlier one.
        HashMap<Integer, MatchEventBean> dataList = new HashMap<>();
        for (String json : jsonList) {
            MatchEventBean matchEventBean = new MatchEventBean();
            String[] arr = ParserUtil.split(json, "\\^");
            if(arr.length > 0){
                matchEventBean.matchId = ParserUtil.str2Int(arr[0]);
            }

            // Both lists are created for every record, so a match with no events still gets two
            // empty lists rather than null.
            List<MatchEventBean.EventBean> hostEventBeans = new ArrayList<>();
            List<MatchEventBean.EventBean> guestEventBeans = new ArrayList<>();
            if(arr.length > 1){
                String arr1 = arr[1];
                // A missing second field, or one that splits to null, leaves both lists empty.
                String[] eventsArr = ParserUtil.split(arr1, ",");
                if(eventsArr != null && eventsArr.length > 0){
                    for(String key: eventsArr){
                        String[] eventArr = ParserUtil.split(key, "\\|");
                        if(eventArr.length > 0){
                            // The team code decides which list the event joins; only 1 (host) and
                            // 2 (guest) are kept, any other value drops the event.
                            int teamIndex = ParserUtil.str2Int(eventArr[0]);
                            MatchEventBean.EventBean eventBean = new MatchEventBean.EventBean();
                            // Event id and time are optional; a bare "1" still produces a host
                            // event with default id and time.
                            if(eventArr.length > 1){
                                eventBean.eventId = ParserUtil.str2Int(eventArr[1]);
                            }
                            if(eventArr.length > 2){
                                eventBean.time = ParserUtil.str2Int(eventArr[2]);
                            }
                            if(teamIndex == 1) {
                                hostEventBeans.add(eventBean);
                            }else if(teamIndex == 2){
                                guestEventBeans.add(eventBean);
                            }
                        }
                    }
                }
            }
            // The lists are assigned before sorting; since the bean holds the same list objects,
            // the sort below still orders the bean's events.
            matchEventBean.hostEvents = hostEventBeans;
            matchEventBean.guestEvents = guestEventBeans;
            sortEvents(hostEventBeans);
            sortEvents(matchEventBean.guestEvents);
            dataList.put(matchEventBean.matchId, matchEventBean);
        }
        return new MatchEventListResponse(dataList);
    }

    // 按时间升序排序
    private void sortEvents(List<MatchEventBean.EventBean> eventBeans) {
        // Null input is tolerated; an empty list sorts to itself.
        if (eventBeans == null ) {
            return;
        }
        Collections.sort(eventBeans, new Comparator<MatchEventBean.EventBean>() {
            @Override
            public int compare(MatchEventBean.EventBean o1, MatchEventBean.EventBean o2) {
                // Ascending by time: for times 30 and 12 the result is 18, positive, so the event
                // at 12 comes first.
                return o1.time - o2.time;
            }
        });
    }
}
