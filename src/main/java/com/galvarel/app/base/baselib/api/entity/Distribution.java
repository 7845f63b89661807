/*
 * Holds one team's row: logo, name, winTotal, lostTotal, and twelve range strings. Six are
 * prefixed host and six guest, each group suffixed 15, 30, 45, 60, 75 and 90. Every value is a
 * String. All fields except teamId can be replaced through setters, so a caller can fill or
 * relabel a row after it is created.
 */
package com.galvarel.app.base.baselib.api.entity;

public class Distribution {

    private String teamLogo;
    private String teamName;
    private String winTotal;
    /**
     * The six host ranges step by 15, from 15 to 90; a step left unset reads as null rather than
     * 0, since these are Strings.
     */
    private String hostRange15;
    private String hostRange30;
    private String hostRange45;
    private String hostRange60;
    private String hostRange75;
    private String hostRange90;
    private String lostTotal;
    /**
     * The guest group repeats the host group's six suffixes in the same order, so guestRange45
     * lines up with hostRange45.
     */
    private String guestRange15;
    private String guestRange30;
    private String guestRange45;
    private String guestRange60;
    private String guestRange75;
    private String guestRange90;
    /**
     * teamId alone has no setter, so a row keeps its id while its name and logo can still be
     * changed.
     */
    private String teamId;

    public String getTeamLogo() {
        return teamLogo;
    }

    /**
     * Each setter stores the given String as is, with no parsing or trimming; passing null clears
     * the value.
     */
    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getWinTotal() {
        return winTotal;
    }

    public void setWinTotal(String winTotal) {
        this.winTotal = winTotal;
    }

    public String getHostRange15() {
        return hostRange15;
    }

    public void setHostRange15(String hostRange15) {
        this.hostRange15 = hostRange15;
    }

    public String getHostRange30() {
        return hostRange30;
    }

    public void setHostRange30(String hostRange30) {
        this.hostRange30 = hostRange30;
    }

    public String getHostRange45() {
        return hostRange45;
    }

    public void setHostRange45(String hostRange45) {
        this.hostRange45 = hostRange45;
    }

    public String getHostRange60() {
        return hostRange60;
    }

    public void setHostRange60(String hostRange60) {
        this.hostRange60 = hostRange60;
    }

    public String getHostRange75() {
        return hostRange75;
    }

    public void setHostRange75(String hostRange75) {
        this.hostRange75 = hostRange75;
    }

    public String getHostRange90() {
        return hostRange90;
    }

    public void setHostRange90(String hostRange90) {
        this.hostRange90 = hostRange90;
    }

    public String getLostTotal() {
        return lostTotal;
    }

    public void setLostTotal(String lostTotal) {
        this.lostTotal = lostTotal;
    }

    public String getGuestRange15() {
        return guestRange15;
    }

    public void setGuestRange15(String guestRange15) {
        this.guestRange15 = guestRange15;
    }

    public String getGuestRange30() {
        return guestRange30;
    }

    public void setGuestRange30(String guestRange30) {
        this.guestRange30 = guestRange30;
    }

    public String getGuestRange45() {
        return guestRange45;
    }

    public void setGuestRange45(String guestRange45) {
        this.guestRange45 = guestRange45;
    }

    public String getGuestRange60() {
        return guestRange60;
    }

    public void setGuestRange60(String guestRange60) {
        this.guestRange60 = guestRange60;
    }

    public String getGuestRange75() {
        return guestRange75;
    }

    public void setGuestRange75(String guestRange75) {
        this.guestRange75 = guestRange75;
    }

    public String getGuestRange90() {
        return guestRange90;
    }

    public void setGuestRange90(String guestRange90) {
        this.guestRange90 = guestRange90;
    }

    public String getTeamId() {
        return teamId;
    }
}
