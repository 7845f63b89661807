package com.galvarel.app.match.model;

public class OptionPercent {
    private String name;
    private String percentA;
    private String percentB;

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
