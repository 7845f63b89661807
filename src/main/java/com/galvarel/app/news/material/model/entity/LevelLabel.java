/*
 * Four fixed levels keyed by int type 0 to 3, each with a name and an icon drawable; unlike
 * ExpertLabel it has no setters, so its constants never change after loading.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.news.R;

public enum LevelLabel {
    PRIMARY(0, "初级专家", R.drawable.level_0),
    INTERMEDIATE(1, "中级专家", R.drawable.level_1),
    ADVANCED(2, "高级专家", R.drawable.level_2),
    SENIOR(3, "资深专家", R.drawable.level_3);
    
    private int icon;
    private String name;
    private int type;

    LevelLabel(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public int getIcon() {
        return this.icon;
    }

    public static LevelLabel getLevel(int type) {
        for (LevelLabel levelLabel : values()) {
            if (levelLabel.getType() == type) {
                return levelLabel;
            }
        }
        return PRIMARY;
    }

    /**
     * Goes through getLevel, so an unknown type such as 9 yields PRIMARY's icon rather than
     * failing.
     */
    public static int getLevelIcon(int type) {
        LevelLabel level = getLevel(type);
        return level.getIcon();
    }
}
