/*
 * State of one two-sided bet with team names and logos, a left and right pot with odds, a type,
 * id, game count and status. The pots, odds and game count have setters, so they can be updated in
 * place; the rest is read-only.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class BetInfo {

    private String hostTeamName;
    /**
     * Pots are whole longs while odds are floats; a float such as 1.85f widened to double reads
     * slightly above 1.85, so round before showing or comparing.
     */
    private long totalLeftMoney;
    private float leftOdds;
    private String guestTeamName;
    private long totalRightMoney;
    private float rightOdds;
    /**
     * type and status are plain ints with no named constants in this class.
     */
    private int type;
    private String id;
    private String hostLogo;
    private String guestLogo;
    private int gameCount;
    private int status;

    public String getHostTeamName() {
        return hostTeamName;
    }

    public long getTotalLeftMoney() {
        return totalLeftMoney;
    }

    public void setTotalLeftMoney(long totalLeftMoney) {
        this.totalLeftMoney = totalLeftMoney;
    }

    public float getLeftOdds() {
        return leftOdds;
    }

    public void setLeftOdds(float leftOdds) {
        this.leftOdds = leftOdds;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public long getTotalRightMoney() {
        return totalRightMoney;
    }

    public void setTotalRightMoney(long totalRightMoney) {
        this.totalRightMoney = totalRightMoney;
    }

    public float getRightOdds() {
        return rightOdds;
    }

    public void setRightOdds(float rightOdds) {
        this.rightOdds = rightOdds;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getStatus() {
        return status;
    }
}
