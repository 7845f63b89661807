/*
 * Four fixed expert ranks keyed by an int type from 0 to 3, each with a display name, a background
 * drawable and a color resource; getLevel turns a type number into a rank.
 */
package com.galvarel.app.news.material.model.entity;

import androidx.annotation.DrawableRes;

import com.galvarel.app.news.R;

public enum ExpertLabel {
    PRIMARY(0, "初级专家", R.drawable.bg_expert_level_type_junior, R.color.color_999999),
    INTERMEDIATE(1, "中级专家", R.drawable.bg_expert_level_type_intermediate, R.color.color_4dacc8),
    ADVANCED(2, "高级专家", R.drawable.bg_expert_level_type_advanced, R.color.color_8087ff),
    SENIOR(3, "资深专家", R.drawable.bg_expert_level_type_senior, R.color.color_9461b5);
    
    @DrawableRes
    private int icon;
    private String name;
    @DrawableRes
    private int textColor;
    private int type;

    ExpertLabel(int type, String name, int icon, int textColor) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.textColor = textColor;
    }

    /**
     * Scans the constants in declared order for a matching type; any other value falls back to
     * PRIMARY, so getLevel(2) gives ADVANCED and getLevel(7) gives PRIMARY.
     */
    public static ExpertLabel getLevel(int type) {
        for (ExpertLabel expertLabel : values()) {
            if (expertLabel.getType() == type) {
                return expertLabel;
            }
        }
        return PRIMARY;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Enum constants are shared single instances, so this and the other setters change the value
     * everywhere it is used, and a changed type also changes what getLevel matches.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return this.icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
