/*
 * Carries one tab's title and four int icon values, a left and a right pair, each pair with an Un
 * variant. Whatever builds the tab reads these through the getters. The only constructor takes all
 * five values at once, and each setter replaces one value afterwards.
 */
package com.galvarel.app.base.common.data.bean;

public class TabBean {
    private String title;
    private int leftIcon = -1;
    private int leftIconUn = -1;
    private int rightIcon = -1;
    private int rightIconUn = -1;

    /**
     * Stores every argument as given, with no checks, so a null title stays null and getTitle
     * returns it unchanged.
     */
    public TabBean(String title, int leftIcon, int leftIconUn, int rightIcon, int rightIconUn) {
        this.title = title;
        this.leftIcon = leftIcon;
        this.leftIconUn = leftIconUn;
        this.rightIcon = rightIcon;
        this.rightIconUn = rightIconUn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public int getLeftIconUn() {
        return leftIconUn;
    }

    public void setLeftIconUn(int leftIconUn) {
        this.leftIconUn = leftIconUn;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public int getRightIconUn() {
        return rightIconUn;
    }

    public void setRightIconUn(int rightIconUn) {
        this.rightIconUn = rightIconUn;
    }
}
