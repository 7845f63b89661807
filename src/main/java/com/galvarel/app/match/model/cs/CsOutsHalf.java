package com.galvarel.app.match.model.cs;


import java.util.List;

/**
 * One half of a CS map: the half number, each team's camp code and half score, and the rounds
 * played in it. rounds is the only settable field, so callers can replace the round list without
 * touching the scores or camps.
 */
public class CsOutsHalf {
    private int awayCamp;
    private String awayHalfScore;
    private int half;
    private int hostCamp;
    private String hostHalfScore;
    private List<CsOutsRound> rounds;

    public int getAwayCamp() {
        return awayCamp;
    }

    public String getAwayHalfScore() {
        return awayHalfScore;
    }

    public int getHalf() {
        return half;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public String getHostHalfScore() {
        return hostHalfScore;
    }

    public List<CsOutsRound> getRounds() {
        return rounds;
    }

    public void setRounds(List<CsOutsRound> rounds) {
        this.rounds = rounds;
    }
}
