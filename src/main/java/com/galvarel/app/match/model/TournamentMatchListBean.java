package com.galvarel.app.match.model;

import com.chad.library.adapternew.base.entity.MultiItemEntity;

/**
 * Row of a tournament match list in a multi-type adapter, carrying both teams' names, logos and
 * scores, series length (bo), status, sport id and follow and live flags as ints. The no-arg
 * constructor leaves itemType 0. The three-argument one builds a row holding only matchTime,
 * stageName and the given type.
 */
public class TournamentMatchListBean implements MultiItemEntity {
    private int itemType;
    public String awayTeamLogo;
    public String awayTeamName;
    public String awayTeamScore;
    public String bo;
    public int hasFollow;
    public int hasLive;
    public String homeTeamLogo;
    public String homeTeamName;
    public String homeTeamScore;
    public String id;
    public int lmtMode;
    public String matchTime;
    public int sportId;
    public String stageName;
    public int status;

    public TournamentMatchListBean() {
    }

    public TournamentMatchListBean(String matchTime, String stageName, int itemType) {
        this.matchTime = matchTime;
        this.stageName = stageName;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
