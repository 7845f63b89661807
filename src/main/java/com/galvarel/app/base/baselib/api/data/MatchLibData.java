/*
 * One row for a multi-type list: itemType chooses its layout, and the row carries a name, team id,
 * rank, an order value, a list of stat entries and a list of total strings. itemType, list and
 * order have setters, so a row's layout, entries and order can be set in code. The other fields
 * can only be read.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MatchLibData implements MultiItemEntity {

    private int itemType;
    private List<MatchLibDataTab2> list;
    private List<String> total;
    private float order;
    private int rank;
    private String name;
    private String teamId;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<MatchLibDataTab2> getList() {
        return list;
    }

    public void setList(List<MatchLibDataTab2> list) {
        this.list = list;
    }

    public List<String> getTotal() {
        return total;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }
}
