package com.galvarel.app.match.model;

public class PieInfo {
    private int[] color;
    private String leftValue;
    private String rightValue;

    public int[] getColor() {
        return color;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }
}
