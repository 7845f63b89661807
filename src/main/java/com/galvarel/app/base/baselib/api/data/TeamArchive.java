/*
 * Describes one stat column: stat type and name, column number and name, and a selectEnable flag
 * that defaults to false and is the only field with a setter.
 */
package com.galvarel.app.base.baselib.api.data;

public class TeamArchive {

    private boolean selectEnable;
    private int statType;
    private int column;
    private String columnName;
    private String statName;

    public boolean isSelectEnable() {
        return selectEnable;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    public int getStatType() {
        return statType;
    }

    public int getColumn() {
        return column;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getStatName() {
        return statName;
    }
}
