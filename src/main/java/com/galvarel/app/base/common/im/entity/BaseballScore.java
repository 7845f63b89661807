/*
 * Baseball score with exactly the fields of TennisballScore; both constructors only delegate to
 * it.
 */
package com.galvarel.app.base.common.im.entity;

public class BaseballScore extends TennisballScore {

    public BaseballScore() {
    }

    public BaseballScore(int hostTeamScore, int guestTeamScore, int hostCurrentDisk, int guestCurrentDisk, String hostGameScore, String guestGameScore, int matchId, int side, int statusCode) {
        super(hostTeamScore, guestTeamScore, hostCurrentDisk, guestCurrentDisk, hostGameScore, guestGameScore, matchId, side, statusCode);
    }
}
