package com.galvarel.app.base.baselib.api.entity;

public class TennisMatchStatisticsUD {

    private int left;
    private int leftUnit;
    private int right;
    private int rightUnit;
    private String name;

    public int getLeft() {
        return left;
    }

    public int getLeftUnit() {
        return leftUnit;
    }

    public int getRight() {
        return right;
    }

    public int getRightUnit() {
        return rightUnit;
    }

    public String getName() {
        return name;
    }
}
