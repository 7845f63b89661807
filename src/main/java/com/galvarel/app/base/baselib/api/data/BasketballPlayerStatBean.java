/*
 * Holds the per-stat player figures for both teams of a match in eight groups: scoring, rebounds,
 * assists, steals, time on court, missed free throws, fouls and blocks. Each group has, per side,
 * a player id, a player name, the stat value and a picture string, giving 64 fields with plain
 * getters and setters and no logic or validation. All numbers are boxed Integer, so null stands
 * for a value that was never set, distinct from 0.
 */
package com.galvarel.app.base.baselib.api.data;

public class BasketballPlayerStatBean {
    /**
     * Scoring group, and the template for the seven after it: per side an Integer id, a name and a
     * picture for one player plus an Integer count, always declared host before guest.
     */
    private Integer hostScrId;                  //主队得分Id
    private Integer guestScrId;                 //客队得分Id
    private String hostScrName;                 //主队得分人
    private String guestScrName;                //客队得分人
    private Integer hostScr;                    //主队得分
    private Integer guestScr;                   //客队得分
    private String hostScrPic;                  //主队得分人头像
    private String guestScrPic;                 //客队得分人头像
    /**
     * Rebound group; the id, name, picture and count of one side are separate fields, so nothing
     * keeps them consistent if only some are updated.
     */
    private Integer hostRbndId;                 //主队篮板Id
    private Integer guestRbndId;                //客队篮板Id
    private String hostRbndName;                //主队篮板名
    private String guestRbndName;               //客队篮板名
    private Integer hostRbnd;                   //主队篮板
    private Integer guestRbnd;                  //客队篮板
    private String hostRbndPic;                 //主队篮板人头像
    private String guestRbndPic;                //客队篮板人头像
    /**
     * Assist group; Integer fields start as null, not 0, so a freshly built bean reports every
     * count and id as absent.
     */
    private Integer hostAssistId;               //主队助攻Id
    private Integer guestAssistId;              //客队助攻Id
    private String hostAssistName;              //主队助攻名
    private String guestAssistName;             //客队助攻名
    private Integer hostAssist;                 //主队助攻
    private Integer guestAssist;                //客队助攻
    private String hostAssistPic;               //主队助攻人头像
    private String guestAssistPic;              //客队助攻人头像
    /**
     * Steal group; members use the Stl spelling throughout, e.g. getHostStl for the count and
     * getHostStlPic for the picture.
     */
    private Integer hostStlId;                  //主队抢断Id
    private Integer guestStlId;                 //客队抢断Id
    private String hostStlName;                 //主队抢断名
    private String guestStlName;                //客队抢断名
    private Integer hostStl;                    //主队抢断
    private Integer guestStl;                   //客队抢断
    private String hostStlPic;                  //主队抢断人头像
    private String guestStlPic;                 //客队抢断人头像
    /**
     * Time group; hostTime and guestTime are whole numbers with no unit recorded in this class.
     */
    private Integer hostTimeId;                 //主队在场时间Id
    private Integer guestTimeId;                //客队在场时间Id
    private String hostTimeName;                //主队场上时间名
    private String guestTimeName;               //客队场上时间名
    private Integer hostTime;                   //主队场上时间
    private Integer guestTime;                  //客队场上时间
    private String hostTimePic;                 //主队场上时间人头像
    private String guestTimePic;                //客队场上时间人头像
    /**
     * Missed-free-throw group, spelled Miss in every member name, with the same eight-field
     * layout.
     */
    private Integer hostMissId;                 //主队罚球不中Id
    private Integer guestMissId;                //客队罚球不中Id
    private String hostMissName;                //主队罚球不中名
    private String guestMissName;               //客队罚球不中名
    private Integer hostMiss;                   //主队罚球不中
    private Integer guestMiss;                  //客队罚球不中
    private String hostMissPic;                 //主队罚球不中人头像
    private String guestMissPic;                //客队罚球不中人头像
    /**
     * Foul group; as elsewhere, any of the eight fields may hold null independently of the others.
     */
    private Integer hostFoulId;                 //主队犯规Id
    private Integer guestFoulId;                //客队犯规Id
    private String hostFoulName;                //主队犯规名
    private String guestFoulName;               //客队犯规名
    private Integer hostFoul;                   //主队犯规
    private Integer guestFoul;                  //客队犯规
    private String hostFoulPic;                 //主队犯规人头像
    private String guestFoulPic;                //客队犯规人头像
    /**
     * Block group; its id, name and count fields use BlckSht, while its two picture fields use
     * BlckPic.
     */
    private Integer hostBlckShtId;              //主队盖帽Id
    private Integer guestBlckShtId;             //客队盖帽Id
    private String hostBlckShtName;             //主队盖帽名
    private String guestBlckShtName;            //客队盖帽名
    private Integer hostBlckSht;                //主队盖帽
    private Integer guestBlckSht;               //客队盖帽
    private String hostBlckPic;                 //主队盖帽人头像
    private String guestBlckPic;                //客队盖帽人头像

    /**
     * Returns the boxed id or null; assigning it to an int unboxes it and throws
     * NullPointerException when the id was never set.
     */
    public Integer getHostScrId() {
        return hostScrId;
    }

    /**
     * Stores the reference as given; passing null clears the id rather than setting it to 0.
     */
    public void setHostScrId(Integer hostScrId) {
        this.hostScrId = hostScrId;
    }

    public Integer getGuestScrId() {
        return guestScrId;
    }

    public void setGuestScrId(Integer guestScrId) {
        this.guestScrId = guestScrId;
    }

    /**
     * Returns the name exactly as stored, null when unset; nothing trims or checks it.
     */
    public String getHostScrName() {
        return hostScrName;
    }

    public void setHostScrName(String hostScrName) {
        this.hostScrName = hostScrName;
    }

    public String getGuestScrName() {
        return guestScrName;
    }

    public void setGuestScrName(String guestScrName) {
        this.guestScrName = guestScrName;
    }

    /**
     * Compare two counts with equals or intValue, not ==: with hostScr and guestScr both 150, ==
     * compares Integer objects and can be false, because autoboxing only guarantees shared objects
     * from -128 to 127.
     */
    public Integer getHostScr() {
        return hostScr;
    }

    public void setHostScr(Integer hostScr) {
        this.hostScr = hostScr;
    }

    public Integer getGuestScr() {
        return guestScr;
    }

    public void setGuestScr(Integer guestScr) {
        this.guestScr = guestScr;
    }

    /**
     * Returns the picture string as stored, which can be null or empty; nothing here checks its
     * form.
     */
    public String getHostScrPic() {
        return hostScrPic;
    }

    public void setHostScrPic(String hostScrPic) {
        this.hostScrPic = hostScrPic;
    }

    public String getGuestScrPic() {
        return guestScrPic;
    }

    public void setGuestScrPic(String guestScrPic) {
        this.guestScrPic = guestScrPic;
    }

    public Integer getHostRbndId() {
        return hostRbndId;
    }

    public void setHostRbndId(Integer hostRbndId) {
        this.hostRbndId = hostRbndId;
    }

    public Integer getGuestRbndId() {
        return guestRbndId;
    }

    public void setGuestRbndId(Integer guestRbndId) {
        this.guestRbndId = guestRbndId;
    }

    public String getHostRbndName() {
        return hostRbndName;
    }

    public void setHostRbndName(String hostRbndName) {
        this.hostRbndName = hostRbndName;
    }

    public String getGuestRbndName() {
        return guestRbndName;
    }

    public void setGuestRbndName(String guestRbndName) {
        this.guestRbndName = guestRbndName;
    }

    /**
     * Arithmetic such as getHostRbnd() - getGuestRbnd() unboxes both values, so 42 and 38 give 4,
     * but 42 and null throws NullPointerException; check each for null first.
     */
    public Integer getHostRbnd() {
        return hostRbnd;
    }

    public void setHostRbnd(Integer hostRbnd) {
        this.hostRbnd = hostRbnd;
    }

    public Integer getGuestRbnd() {
        return guestRbnd;
    }

    public void setGuestRbnd(Integer guestRbnd) {
        this.guestRbnd = guestRbnd;
    }

    public String getHostRbndPic() {
        return hostRbndPic;
    }

    public void setHostRbndPic(String hostRbndPic) {
        this.hostRbndPic = hostRbndPic;
    }

    public String getGuestRbndPic() {
        return guestRbndPic;
    }

    public void setGuestRbndPic(String guestRbndPic) {
        this.guestRbndPic = guestRbndPic;
    }

    public Integer getHostAssistId() {
        return hostAssistId;
    }

    public void setHostAssistId(Integer hostAssistId) {
        this.hostAssistId = hostAssistId;
    }

    public Integer getGuestAssistId() {
        return guestAssistId;
    }

    public void setGuestAssistId(Integer guestAssistId) {
        this.guestAssistId = guestAssistId;
    }

    public String getHostAssistName() {
        return hostAssistName;
    }

    public void setHostAssistName(String hostAssistName) {
        this.hostAssistName = hostAssistName;
    }

    public String getGuestAssistName() {
        return guestAssistName;
    }

    public void setGuestAssistName(String guestAssistName) {
        this.guestAssistName = guestAssistName;
    }

    /**
     * For a proportion, e.g. host 24 and guest 16, convert to double first: 24.0 / (24 + 16) gives
     * 0.6, while int division gives 0, and both counts 0 would divide by zero.
     */
    public Integer getHostAssist() {
        return hostAssist;
    }

    public void setHostAssist(Integer hostAssist) {
        this.hostAssist = hostAssist;
    }

    public Integer getGuestAssist() {
        return guestAssist;
    }

    public void setGuestAssist(Integer guestAssist) {
        this.guestAssist = guestAssist;
    }

    public String getHostAssistPic() {
        return hostAssistPic;
    }

    public void setHostAssistPic(String hostAssistPic) {
        this.hostAssistPic = hostAssistPic;
    }

    public String getGuestAssistPic() {
        return guestAssistPic;
    }

    public void setGuestAssistPic(String guestAssistPic) {
        this.guestAssistPic = guestAssistPic;
    }

    public Integer getHostStlId() {
        return hostStlId;
    }

    public void setHostStlId(Integer hostStlId) {
        this.hostStlId = hostStlId;
    }

    public Integer getGuestStlId() {
        return guestStlId;
    }

    public void setGuestStlId(Integer guestStlId) {
        this.guestStlId = guestStlId;
    }

    public String getHostStlName() {
        return hostStlName;
    }

    public void setHostStlName(String hostStlName) {
        this.hostStlName = hostStlName;
    }

    public String getGuestStlName() {
        return guestStlName;
    }

    public void setGuestStlName(String guestStlName) {
        this.guestStlName = guestStlName;
    }

    /**
     * Returns the same Integer reference last passed to setHostStl, or null if it was never set.
     */
    public Integer getHostStl() {
        return hostStl;
    }

    public void setHostStl(Integer hostStl) {
        this.hostStl = hostStl;
    }

    public Integer getGuestStl() {
        return guestStl;
    }

    public void setGuestStl(Integer guestStl) {
        this.guestStl = guestStl;
    }

    public String getHostStlPic() {
        return hostStlPic;
    }

    public void setHostStlPic(String hostStlPic) {
        this.hostStlPic = hostStlPic;
    }

    public String getGuestStlPic() {
        return guestStlPic;
    }

    public void setGuestStlPic(String guestStlPic) {
        this.guestStlPic = guestStlPic;
    }

    /**
     * Time-group ids are fields of their own, unlinked to the scoring ids, so the same player id
     * can appear in several groups.
     */
    public Integer getHostTimeId() {
        return hostTimeId;
    }

    public void setHostTimeId(Integer hostTimeId) {
        this.hostTimeId = hostTimeId;
    }

    public Integer getGuestTimeId() {
        return guestTimeId;
    }

    public void setGuestTimeId(Integer guestTimeId) {
        this.guestTimeId = guestTimeId;
    }

    public String getHostTimeName() {
        return hostTimeName;
    }

    public void setHostTimeName(String hostTimeName) {
        this.hostTimeName = hostTimeName;
    }

    public String getGuestTimeName() {
        return guestTimeName;
    }

    public void setGuestTimeName(String guestTimeName) {
        this.guestTimeName = guestTimeName;
    }

    /**
     * A null time means it was never set; handle it before formatting, since string concatenation
     * would print "null".
     */
    public Integer getHostTime() {
        return hostTime;
    }

    public void setHostTime(Integer hostTime) {
        this.hostTime = hostTime;
    }

    public Integer getGuestTime() {
        return guestTime;
    }

    public void setGuestTime(Integer guestTime) {
        this.guestTime = guestTime;
    }

    public String getHostTimePic() {
        return hostTimePic;
    }

    public void setHostTimePic(String hostTimePic) {
        this.hostTimePic = hostTimePic;
    }

    public String getGuestTimePic() {
        return guestTimePic;
    }

    public void setGuestTimePic(String guestTimePic) {
        this.guestTimePic = guestTimePic;
    }

    public Integer getHostMissId() {
        return hostMissId;
    }

    public void setHostMissId(Integer hostMissId) {
        this.hostMissId = hostMissId;
    }

    public Integer getGuestMissId() {
        return guestMissId;
    }

    public void setGuestMissId(Integer guestMissId) {
        this.guestMissId = guestMissId;
    }

    public String getHostMissName() {
        return hostMissName;
    }

    public void setHostMissName(String hostMissName) {
        this.hostMissName = hostMissName;
    }

    public String getGuestMissName() {
        return guestMissName;
    }

    public void setGuestMissName(String guestMissName) {
        this.guestMissName = guestMissName;
    }

    /**
     * Returns null, not 0, when the count was never set, so a display that must show 0 has to
     * substitute it itself.
     */
    public Integer getHostMiss() {
        return hostMiss;
    }

    public void setHostMiss(Integer hostMiss) {
        this.hostMiss = hostMiss;
    }

    public Integer getGuestMiss() {
        return guestMiss;
    }

    public void setGuestMiss(Integer guestMiss) {
        this.guestMiss = guestMiss;
    }

    public String getHostMissPic() {
        return hostMissPic;
    }

    public void setHostMissPic(String hostMissPic) {
        this.hostMissPic = hostMissPic;
    }

    public String getGuestMissPic() {
        return guestMissPic;
    }

    public void setGuestMissPic(String guestMissPic) {
        this.guestMissPic = guestMissPic;
    }

    /**
     * Accepts any Integer including null; no check links the id to hostFoulName or hostFoulPic, so
     * set all three together when the player changes.
     */
    public Integer getHostFoulId() {
        return hostFoulId;
    }

    public void setHostFoulId(Integer hostFoulId) {
        this.hostFoulId = hostFoulId;
    }

    public Integer getGuestFoulId() {
        return guestFoulId;
    }

    public void setGuestFoulId(Integer guestFoulId) {
        this.guestFoulId = guestFoulId;
    }

    public String getHostFoulName() {
        return hostFoulName;
    }

    public void setHostFoulName(String hostFoulName) {
        this.hostFoulName = hostFoulName;
    }

    public String getGuestFoulName() {
        return guestFoulName;
    }

    public void setGuestFoulName(String guestFoulName) {
        this.guestFoulName = guestFoulName;
    }

    /**
     * A relational test such as getHostFoul() > getGuestFoul() unboxes both and compares
     * numerically, e.g. 5 > 3 is true, but throws NullPointerException if either side is null.
     */
    public Integer getHostFoul() {
        return hostFoul;
    }

    public void setHostFoul(Integer hostFoul) {
        this.hostFoul = hostFoul;
    }

    public Integer getGuestFoul() {
        return guestFoul;
    }

    public void setGuestFoul(Integer guestFoul) {
        this.guestFoul = guestFoul;
    }

    public String getHostFoulPic() {
        return hostFoulPic;
    }

    public void setHostFoulPic(String hostFoulPic) {
        this.hostFoulPic = hostFoulPic;
    }

    public String getGuestFoulPic() {
        return guestFoulPic;
    }

    public void setGuestFoulPic(String guestFoulPic) {
        this.guestFoulPic = guestFoulPic;
    }

    /**
     * Like every id here it is an Integer, so match it against another id with equals;
     * Objects.equals(a, b) also treats two nulls as equal.
     */
    public Integer getHostBlckShtId() {
        return hostBlckShtId;
    }

    public void setHostBlckShtId(Integer hostBlckShtId) {
        this.hostBlckShtId = hostBlckShtId;
    }

    public Integer getGuestBlckShtId() {
        return guestBlckShtId;
    }

    public void setGuestBlckShtId(Integer guestBlckShtId) {
        this.guestBlckShtId = guestBlckShtId;
    }

    public String getHostBlckShtName() {
        return hostBlckShtName;
    }

    public void setHostBlckShtName(String hostBlckShtName) {
        this.hostBlckShtName = hostBlckShtName;
    }

    public String getGuestBlckShtName() {
        return guestBlckShtName;
    }

    public void setGuestBlckShtName(String guestBlckShtName) {
        this.guestBlckShtName = guestBlckShtName;
    }

    public Integer getHostBlckSht() {
        return hostBlckSht;
    }

    public void setHostBlckSht(Integer hostBlckSht) {
        this.hostBlckSht = hostBlckSht;
    }

    public Integer getGuestBlckSht() {
        return guestBlckSht;
    }

    public void setGuestBlckSht(Integer guestBlckSht) {
        this.guestBlckSht = guestBlckSht;
    }

    /**
     * Block pictures are read through getHostBlckPic and getGuestBlckPic, without the Sht of the
     * group's other accessors.
     */
    public String getHostBlckPic() {
        return hostBlckPic;
    }

    public void setHostBlckPic(String hostBlckPic) {
        this.hostBlckPic = hostBlckPic;
    }

    public String getGuestBlckPic() {
        return guestBlckPic;
    }

    /**
     * Like every setter here it changes only its own field; replacing the guest picture leaves the
     * guest block id, name and count as they were.
     */
    public void setGuestBlckPic(String guestBlckPic) {
        this.guestBlckPic = guestBlckPic;
    }
}
