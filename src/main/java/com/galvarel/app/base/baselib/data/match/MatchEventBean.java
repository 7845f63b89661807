/*
 * A match id with host and guest event lists; each EventBean holds an int event id and time, 0
 * when unset.
 */
package com.galvarel.app.base.baselib.data.match;

import java.util.List;

public class MatchEventBean {

    public int matchId;
    public List<EventBean> hostEvents;
    public List<EventBean> guestEvents;

    public static class EventBean {

        public int eventId;
        public int time;
    }
}
