/*
 * A stat name with an int state, both settable; nothing here limits which state values are valid.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibDataTab2 {

    private String statName;
    private int state;

    public String getStatName() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
