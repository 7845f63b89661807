package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorGroup {

    private String tournamentId;
    private String liveGroupId;
    private String liveGroupName;
    private Object children;

    public String getTournamentId() {
        return tournamentId;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public String getLiveGroupName() {
        return liveGroupName;
    }

    public Object getChildren() {
        return children;
    }
}
