package com.galvarel.app.base.baselib.data.response;

import java.util.ArrayList;

public class MatchScheduleTodayResponse {

    public MathScheduleTodayResponseItem finished;
    public MathScheduleTodayResponseItem uncoming;
    public MathScheduleTodayResponseItem going;
    public MathScheduleTodayResponseItem unknown;
    private boolean empty;
    public ArrayList<Integer> matchIds;

    public MathScheduleTodayResponseItem getFinished() {
        return finished;
    }

    public MathScheduleTodayResponseItem getUncoming() {
        return uncoming;
    }

    public MathScheduleTodayResponseItem getGoing() {
        return going;
    }

    public MathScheduleTodayResponseItem getUnknown() {
        return unknown;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
