package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class TennisMatchEventBean {

    private String score;
    private List points;

    public String getScore() {
        return score;
    }

    public List getPoints() {
        return points;
    }
}
