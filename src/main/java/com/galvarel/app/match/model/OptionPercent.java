package com.galvarel.app.match.model;

/**
 * Named pair of percentages for two sides, kept as strings. The no-arg constructor leaves all
 * three fields null, the three-argument one fills them, and no setters exist afterwards.
 */
public class OptionPercent {
    private String name;
    private String percentA;
    private String percentB;

    public OptionPercent() {
    }

    public OptionPercent(String name, String percentA, String percentB) {
        this.name = name;
        this.percentA = percentA;
        this.percentB = percentB;
    }

    public String getName() {
        return name;
    }

    public String getPercentA() {
        return percentA;
    }

    public String getPercentB() {
        return percentB;
    }
}
