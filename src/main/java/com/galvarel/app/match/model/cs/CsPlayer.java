/*
 * Carries one player's display data as strings: name, picture url, rating and figures named adr,
 * dpr, kpr, kast and impact. A boolean select flag is the only member with a setter.
 */
package com.galvarel.app.match.model.cs;

public class CsPlayer {
    private String adr;
    private String dpr;
    private String impact;
    private String kast;
    private String kpr;
    private String playerName;
    private String playerPicUrl;
    private String rating;
    /**
     * Starts false, Java's default for a boolean field. setSelect is the only method here that
     * changes it.
     */
    private boolean select;

    public String getAdr() {
        return adr;
    }

    public String getDpr() {
        return dpr;
    }

    public String getImpact() {
        return impact;
    }

    public String getKast() {
        return kast;
    }

    public String getKpr() {
        return kpr;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getRating() {
        return rating;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
