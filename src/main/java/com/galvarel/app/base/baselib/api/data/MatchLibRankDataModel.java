/*
 * One row of a ranking list, shown through a multi-type adapter in which itemType picks the
 * layout. It carries a position index, sport id, team id, logo and name, three display values and
 * an optional Integer color for the third. It also holds order, statausIndex, statausValue,
 * pageIndex and isCountry. Every field has a getter and a setter, so rows are built field by field
 * in code rather than fixed at construction.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchLibRankDataModel implements MultiItemEntity {

    private int itemType;
    private int index;
    private int sportId;
    private String logo;
    private String name;
    /**
     * The three values are strings and are shown as given; sorting on them compares text, where
     * "10" comes before "9".
     */
    private String value1;
    private String value2;
    private String value3;
    private int teamId;
    /**
     * Boxed Integer: null means no color was set, and unboxing null into an int throws
     * NullPointerException.
     */
    private Integer value3Color;
    private float order;
    /**
     * statausIndex and statausValue are stored as set; this class gives them no meaning of its
     * own.
     */
    private int statausIndex;
    private int statausValue;
    /**
     * pageIndex and isCountry are plain ints that read as 0 until set.
     */
    private int pageIndex;
    private int isCountry;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public Integer getValue3Color() {
        return value3Color;
    }

    public void setValue3Color(Integer value3Color) {
        this.value3Color = value3Color;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public int getStatausIndex() {
        return statausIndex;
    }

    public void setStatausIndex(int statausIndex) {
        this.statausIndex = statausIndex;
    }

    public int getStatausValue() {
        return statausValue;
    }

    public void setStatausValue(int statausValue) {
        this.statausValue = statausValue;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getIsCountry() {
        return isCountry;
    }

    public void setIsCountry(int isCountry) {
        this.isCountry = isCountry;
    }
}
