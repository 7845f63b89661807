/*
 * Groups a match lineup by side: host and guest names, then for each side the event, backup, hurt
 * and main player lists. All are public fields with no logic.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class FootballEventLineupSet {

    public String hostName;
    public String guestName;
    public List<MatchLineupEventItem> hostEventList;
    public List<MatchLineupEventItem> guestEventList;
    public List<MatchLineupItemBean> hostBackupList;
    public List<MatchLineupItemBean> guestBackupList;
    public List<MatchLineupItemBean> hostHurtList;
    public List<MatchLineupItemBean> guestHurtList;
    public List<MatchLineupItemBean> hostMainList;
    public List<MatchLineupItemBean> guestMainList;
}
