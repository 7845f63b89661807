/*
 * Carries the display values of one comparison row: three top labels, left and right texts, a
 * showLeft flag and two integer progress values. There are no setters, and when a field is never
 * filled it keeps Java's default of 0, false or null.
 */
package com.galvarel.app.base.baselib.api.entity;

public class TechProgressBean {

    private String topLeft;
    private String topCenter;
    private String topRight;
    private String left;
    private String right;
    private boolean showLeft;
    private int leftProgress;
    private int rightProgress;

    public String getTopLeft() {
        return topLeft;
    }

    public String getTopCenter() {
        return topCenter;
    }

    public String getTopRight() {
        return topRight;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public boolean isShowLeft() {
        return showLeft;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }
}
