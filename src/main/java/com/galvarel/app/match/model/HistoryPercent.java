/*
 * Gson-mapped settings for one comparison row. It holds a center label with left and right values,
 * optional left and right percent strings, start and end color ints for each side, and flags for
 * the arrow, the values and a center selection. State is kept in plain fields with paired getters
 * and setters and no checks, so nulls and zero colors pass through unchanged.
 */
package com.galvarel.app.match.model;

import com.google.gson.annotations.SerializedName;

public class HistoryPercent {
     /**
      * Defaults to false, and no constructor sets it.
      */
     @SerializedName("hideArrow")
     private boolean hideArrow;
     /**
      * The four color ints default to 0 when neither JSON nor a setter provides them. No
      * constructor sets any of them.
      */
     @SerializedName("leftStartColor")
     private int leftStartColor;
     @SerializedName("leftEndColor")
     private int leftEndColor;
     @SerializedName("rightStartColor")
     private int rightStartColor;
     @SerializedName("rightEndColor")
     private int rightEndColor;
     @SerializedName("showValue")
     private boolean showValue;

    @SerializedName("center")
    private String center;
    @SerializedName("left")
    private String left;
    @SerializedName("right")
    private String right;
    /**
     * The percent strings are separate from left and right and stay null unless JSON or a setter
     * fills them.
     */
    @SerializedName("leftPercent")
    private String leftPercent;
    @SerializedName("rightPercent")
    private String rightPercent;

    /**
     * centerSelectStr and centerSelectNum are stored as strings next to the showCenterSelect flag.
     * Nothing here ties the three together.
     */
    @SerializedName("centerSelectStr")
    private String centerSelectStr;
    @SerializedName("centerSelectNum")
    private String centerSelectNum;
    @SerializedName("showCenterSelect")
    private boolean showCenterSelect;

    /**
     * The no-argument form leaves every string null, every flag false and every color 0.
     */
    public HistoryPercent() {}

    /**
     * Sets only the three labels. Every flag stays false, the colors stay 0 and the other strings
     * stay null.
     */
    public HistoryPercent(String center, String left, String right) {
        this.center = center;
        this.left = left;
        this.right = right;
    }

    /**
     * Same as the three-argument form, but it also sets showValue.
     */
    public HistoryPercent(String center, String left, String right, boolean showValue) {
        this.center = center;
        this.left = left;
        this.right = right;
        this.showValue = showValue;
    }

    public boolean isHideArrow() {
        return hideArrow;
    }

    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
    }

    public int getLeftStartColor() {
        return leftStartColor;
    }

    public void setLeftStartColor(int leftStartColor) {
        this.leftStartColor = leftStartColor;
    }

    public int getLeftEndColor() {
        return leftEndColor;
    }

    public void setLeftEndColor(int leftEndColor) {
        this.leftEndColor = leftEndColor;
    }

    public int getRightStartColor() {
        return rightStartColor;
    }

    public void setRightStartColor(int rightStartColor) {
        this.rightStartColor = rightStartColor;
    }

    public int getRightEndColor() {
        return rightEndColor;
    }

    public void setRightEndColor(int rightEndColor) {
        this.rightEndColor = rightEndColor;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }


    public String getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(String leftPercent) {
        this.leftPercent = leftPercent;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    public String getCenterSelectStr() {
        return centerSelectStr;
    }

    public void setCenterSelectStr(String centerSelectStr) {
        this.centerSelectStr = centerSelectStr;
    }

    public String getCenterSelectNum() {
        return centerSelectNum;
    }

    public void setCenterSelectNum(String centerSelectNum) {
        this.centerSelectNum = centerSelectNum;
    }

    public boolean isShowCenterSelect() {
        return showCenterSelect;
    }

    public void setShowCenterSelect(boolean showCenterSelect) {
        this.showCenterSelect = showCenterSelect;
    }
}
