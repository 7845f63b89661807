/*
 * A match status code with a list of progress events; the status has a setter, while the list can
 * only be read and stays null until filled.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class FootballMatchEventProgress {

    private int matchStatus;
    private List<FootballMatchEventProgressList> list;

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public List<FootballMatchEventProgressList> getList() {
        return list;
    }
}
