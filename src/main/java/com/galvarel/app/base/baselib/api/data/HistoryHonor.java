/*
 * One tournament honor: logo, name, times and years, all as strings. It implements Serializable
 * and holds only strings, so Java serialization can write the whole object.
 */
package com.galvarel.app.base.baselib.api.data;

import java.io.Serializable;

public class HistoryHonor implements Serializable {

    private String tournamentLogo;
    private String tournamentName;
    private String times;
    private String years;

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getTimes() {
        return times;
    }

    public String getYears() {
        return years;
    }
}
