/*
 * Gson model of one statistics tab: its type, display name, a column key and the list of column
 * titles.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.List;

public class MatchLibDataTab {

    @SerializedName("statType")
    private String statType;

    @SerializedName("statName")
    private String statName;

    @SerializedName("column")
    private String column;

    @SerializedName("columnName")
    private List<String> columnName;

    /**
     * The String getters pass their field through DefaultV.stringV, and getColumnName passes the
     * list through DefaultV.listV.
     */
    public String getStatType() {
        return DefaultV.stringV(statType);
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    public String getStatName() {
        return DefaultV.stringV(statName);
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public String getColumn() {
        return DefaultV.stringV(column);
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public List<String> getColumnName() {
        return DefaultV.listV(columnName);
    }

    public void setColumnName(List<String> columnName) {
        this.columnName = columnName;
    }
}
