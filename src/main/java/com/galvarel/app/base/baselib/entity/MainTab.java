/*
 * Maps five main tabs to indexes 0 to 4, each with a display title read from app string resources.
 * The titles are fetched once, when the enum is first initialized.
 * BaseApplication.getApplication() must already return the application by then, and a later locale
 * change does not update them. getTab falls back to INFO for any index outside 0–4, so getTab(7)
 * returns INFO and getName(7) returns its title.
 */
package com.galvarel.app.base.baselib.entity;

import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.baselib.R;

public enum MainTab {
    MATCH(0, BaseApplication.getApplication().getResources().getString(R.string.title_match)),
    LIVE(1, BaseApplication.getApplication().getResources().getString(R.string.title_live)),
    INFO(2, BaseApplication.getApplication().getResources().getString(R.string.title_information)),
    COMMU(3, BaseApplication.getApplication().getResources().getString(R.string.title_materials)),
    USER(4, BaseApplication.getApplication().getResources().getString(R.string.title_user));


    private int index;
    private String name;

    MainTab(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public static MainTab getTab(int index) {
        MainTab[] levels = MainTab.values();
        for (MainTab level : levels) {
            if (level.getIndex() == index) {
                return level;
            }
        }
        return INFO;
    }

    public static String getName(int index) {
        MainTab level = getTab(index);
        return level.getName();
    }
}
