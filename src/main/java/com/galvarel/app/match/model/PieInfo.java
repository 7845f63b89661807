package com.galvarel.app.match.model;

/**
 * Left and right values for a pie chart plus an optional colour array. The two-argument
 * constructor leaves color null, so callers of getColor must handle null. The three-argument form
 * chains to it and keeps the array reference, so later edits to the passed array show through.
 */
public class PieInfo {
    private int[] color;
    private String leftValue;
    private String rightValue;

    public PieInfo() {
    }

    public PieInfo(String leftValue, String rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }

    public PieInfo(String leftValue, String rightValue, int[] color) {
        this(leftValue, rightValue);
        this.color = color;
    }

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
