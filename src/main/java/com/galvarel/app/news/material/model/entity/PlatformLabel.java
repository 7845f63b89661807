/*
 * Maps integer platform codes to a label and a drawable icon. getPlatform scans values() in
 * declaration order and returns the first constant whose type matches, falling back to DEFAULT. So
 * getPlatformIcon(7) yields DEFAULT's icon, and DEFAULT and BIGSHOT share platform_1.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.news.R;

public enum  PlatformLabel {
    DEFAULT(0,"默认", R.drawable.platform_1),
    BIGSHOT(1,"媒体大咖",R.drawable.platform_1),
    OCCUPATION(2,"职业球员",R.drawable.platform_2),
    PROFESSIONAL(3,"专业玩家",R.drawable.platform_3);
    private int type;
    private String name;
    private int icon;
    PlatformLabel(int type,String name, int icon){
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
    public int getType(){
        return type;
    }
    /**
     * Returns the label passed to the constructor, not the constant's name from Enum.name().
     */
    public String getName(){
        return name;
    }
    public int getIcon(){
        return icon;
    }

    public static PlatformLabel getPlatform(int platform){
        for (PlatformLabel pltf : PlatformLabel.values()){
            if (pltf.getType() == platform){
                return pltf;
            }
        }
        return DEFAULT;
    }

    public static int getPlatformIcon(int platform){
        PlatformLabel pltf = getPlatform(platform);
        return pltf.getIcon();
    }
}
