/*
 * Carries one timed event line of a match, with its team side, running host and guest score, goal
 * type and period, and doubles as a row of a multi-type list through MultiItemEntity. Every field
 * has a setter, so the object can be built or rebuilt field by field. section and live can be
 * written but this class gives no way to read them back.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MatchPhraseBean implements MultiItemEntity {

    private int id;
    /**
     * time is text while occurTime is an int; they are set separately and nothing keeps them in
     * step.
     */
    private String time;
    private int occurTime;
    private String cnText;
    private String section;
    private int team;
    /**
     * Scores are strings, so comparing them needs parsing first: as text "10" sorts before "9".
     */
    private String hostScore;
    private String guestScore;
    private int overTime;
    private String goalType;
    private String typeId;
    private int period;
    /**
     * selectIndex and selectItems are independent: nothing checks that the index lies inside the
     * list or that the list is non-null.
     */
    private int selectIndex;
    private List<Integer> selectItems;
    private int itemType;
    private boolean live;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(int occurTime) {
        this.occurTime = occurTime;
    }

    public String getCnText() {
        return cnText;
    }

    public void setCnText(String cnText) {
        this.cnText = cnText;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public List<Integer> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<Integer> selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * MultiItemEntity reads this to pick a row layout; left unset it returns 0, so set a real view
     * type before the list is bound.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
