package com.galvarel.app.base.baselib.api.entity;

import com.galvarel.app.base.baselib.utils.StringParser;

/**
 * One tennis statistics row: host value on the left, guest value on the right, each with a unit
 * suffix such as "%".
 */
public class TennisMatchStatisticsUD {

    private int left;
    private String leftUnit;
    private int right;
    private String rightUnit;
    private String name;

    public TennisMatchStatisticsUD(String name, String left, String right, String leftUnit, String rightUnit) {
        this.name = name;
        this.left = (int) StringParser.toFloat(left);
        this.right = (int) StringParser.toFloat(right);
        this.leftUnit = leftUnit;
        this.rightUnit = rightUnit;
    }

    public int getLeft() {
        return left;
    }

    public String getLeftUnit() {
        return leftUnit;
    }

    public int getRight() {
        return right;
    }

    public String getRightUnit() {
        return rightUnit;
    }

    public String getName() {
        return name;
    }
}
