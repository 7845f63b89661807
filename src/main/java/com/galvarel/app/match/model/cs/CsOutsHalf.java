package com.galvarel.app.match.model.cs;


import java.util.List;

public class CsOutsHalf {
    private String awayCamp;
    private String awayHalfScore;
    private int half;
    private String hostCamp;
    private String hostHalfScore;
    private List<CsOutsRound> rounds;

    public String getAwayCamp() {
        return awayCamp;
    }

    public String getAwayHalfScore() {
        return awayHalfScore;
    }

    public int getHalf() {
        return half;
    }

    public String getHostCamp() {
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
