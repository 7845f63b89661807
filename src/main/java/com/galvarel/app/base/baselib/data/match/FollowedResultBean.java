/*
 * Public fields pairing a followed match's id and sport type with its events.
 */
package com.galvarel.app.base.baselib.data.match;

public class FollowedResultBean {

    public int matchId;
    public int sportType;
    public MatchEventBean matchEventBean;
}
