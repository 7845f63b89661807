/*
 * Full lineup data for one match, split into host and guest sides that mirror each other field for
 * field. Each side has a team id, name, logo and score; a coach id, name and picture; a formation
 * and market value; lineup and event lists; and win, draw and lose counts for the formation's
 * history. It also holds the referee's id and name and the match time as a long timestamp. Every
 * field is read through getters only, so nothing in the class fills, checks or derives values.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class MatchLineup {

    /**
     * Formation history counts are strings, so adding them needs parsing: "3", "1" and "2" give 6
     * games only after conversion.
     */
    private String hostFormationHistoryWinNum;
    private String hostFormationHistoryDrawNum;
    private String hostFormationHistoryLoseNum;
    private String guestFormationHistoryWinNum;
    private String guestFormationHistoryDrawNum;
    private String guestFormationHistoryLoseNum;
    /**
     * Lineup lists stay null unless filled, so check for null before iterating either side.
     */
    private List<MatchLineupItemBean> hostTeamMatchLineupList;
    private List<MatchLineupItemBean> guestTeamMatchLineupList;
    /**
     * Ids are primitive ints, so an absent id reads as 0 rather than null.
     */
    private int hostCoachId;
    private int hostTeamId;
    private String hostTeamLogo;
    private int refereeId;
    private String refereeName;
    private int guestCoachId;
    private int guestTeamId;
    private String guestTeamLogo;
    private String hostCoachName;
    private String hostFormation;
    private String guestCoachName;
    private String guestFormation;
    private String hostTeamName;
    private String guestTeamName;
    /**
     * The same MatchLineupEventItem type fills FootballEventLineupSet's event lists, so events can
     * move between the two without conversion.
     */
    private List<MatchLineupEventItem> hostEventList;
    private List<MatchLineupEventItem> guestEventList;
    private String hostCoachPic;
    private String hostMarketValue;
    private String guestCoachPic;
    private String guestMarketValue;
    /**
     * A primitive long, so an unset match time reads as 0.
     */
    private long matchTimeTimestamp;
    /**
     * Scores are strings, unlike the int ids above, so comparing them needs parsing first.
     */
    private String hostTeamScore;
    private String guestTeamScore;

    public String getHostFormationHistoryWinNum() {
        return hostFormationHistoryWinNum;
    }

    public String getHostFormationHistoryDrawNum() {
        return hostFormationHistoryDrawNum;
    }

    public String getHostFormationHistoryLoseNum() {
        return hostFormationHistoryLoseNum;
    }

    public String getGuestFormationHistoryWinNum() {
        return guestFormationHistoryWinNum;
    }

    public String getGuestFormationHistoryDrawNum() {
        return guestFormationHistoryDrawNum;
    }

    public String getGuestFormationHistoryLoseNum() {
        return guestFormationHistoryLoseNum;
    }

    public List<MatchLineupItemBean> getHostTeamMatchLineupList() {
        return hostTeamMatchLineupList;
    }

    public List<MatchLineupItemBean> getGuestTeamMatchLineupList() {
        return guestTeamMatchLineupList;
    }

    public int getHostCoachId() {
        return hostCoachId;
    }

    public int getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public int getRefereeId() {
        return refereeId;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public int getGuestCoachId() {
        return guestCoachId;
    }

    public int getGuestTeamId() {
        return guestTeamId;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public List<MatchLineupEventItem> getHostEventList() {
        return hostEventList;
    }

    public List<MatchLineupEventItem> getGuestEventList() {
        return guestEventList;
    }

    public String getHostCoachPic() {
        return hostCoachPic;
    }

    public String getHostMarketValue() {
        return hostMarketValue;
    }

    public String getGuestCoachPic() {
        return guestCoachPic;
    }

    public String getGuestMarketValue() {
        return guestMarketValue;
    }

    public long getMatchTimeTimestamp() {
        return matchTimeTimestamp;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }
}
