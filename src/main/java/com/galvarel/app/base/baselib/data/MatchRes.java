/*
 * Groups match rows into three lists: going, uncoming and finish. Each list stays null when it is
 * not filled.
 */
package com.galvarel.app.base.baselib.data;

import java.util.List;

public class MatchRes {

    private List<MatchItem> going;
    private List<MatchItem> uncoming;
    private List<MatchItem> finish;

    public List<MatchItem> getGoing() {
        return going;
    }

    public List<MatchItem> getUncoming() {
        return uncoming;
    }

    public List<MatchItem> getFinish() {
        return finish;
    }
}
