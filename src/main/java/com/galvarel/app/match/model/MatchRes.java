package com.galvarel.app.match.model;

import com.galvarel.app.base.baselib.data.MatchItem;

import java.util.List;

/**
 * Match list response split into three MatchItem lists, finished, ongoing and upcoming (field
 * uncoming); each getter returns its list as stored, so a null passes through.
 */
public class MatchRes {
    private List<MatchItem> finish;
    private List<MatchItem> going;
    private List<MatchItem> uncoming;

    public List<MatchItem> getFinish() {
        return finish;
    }

    public List<MatchItem> getGoing() {
        return going;
    }

    public List<MatchItem> getUncoming() {
        return uncoming;
    }
}
