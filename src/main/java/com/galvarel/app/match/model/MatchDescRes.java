/*
 * Gson-mapped response holding a host and an away MatchDesc plus a showCenter flag, with plain
 * getters and setters.
 */
package com.galvarel.app.match.model;

import com.google.gson.annotations.SerializedName;

public class MatchDescRes {
      @SerializedName("host")
      private MatchDesc host;
      @SerializedName("away")
      private MatchDesc away;
      @SerializedName("showCenter")
      private boolean showCenter;

    public MatchDesc getHost() {
        return host;
    }

    public void setHost(MatchDesc host) {
        this.host = host;
    }

    public MatchDesc getAway() {
        return away;
    }

    public void setAway(MatchDesc away) {
        this.away = away;
    }

    public boolean isShowCenter() {
        return showCenter;
    }

    public void setShowCenter(boolean showCenter) {
        this.showCenter = showCenter;
    }

    @Override
    public String toString() {
        // Builds the text from each side's own toString. A null side prints as "null".
        return "MatchDescRes{" +
                "host=" + host +
                ", away=" + away +
                ", showCenter=" + showCenter +
                '}';
    }
}
