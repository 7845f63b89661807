/*
 * A serializable tree node: each group carries tournament and live-group ids and a name, and
 * children holds nested groups of the same type, null unless filled.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AnchorGroup implements Serializable {

    private String tournamentId;
    private String liveGroupId;
    private String liveGroupName;
    private ArrayList<AnchorGroup> children;

    public String getTournamentId() {
        return tournamentId;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public String getLiveGroupName() {
        return liveGroupName;
    }

    public ArrayList<AnchorGroup> getChildren() {
        return children;
    }
}
