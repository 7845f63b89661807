/*
 * Immutable label holding a display name, a background drawable id and a color value, all set once
 * by the constructor.
 */
package com.galvarel.app.base.material.entity;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class MaterialLabel {

    /**
     * 0 初级
     * 1 中级
     * 2 高级
     * 3 资深
     */

    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "bgResId")
    private int bgResId;
    @SerializedName(value = "color")
    private int color;


    /**
     * color is an already-resolved color value, not a resource id; MaterialLabelCreator passes the
     * result of resolving one.
     */
    public MaterialLabel(String name, int bgResId, int color) {
        this.name = name;
        this.bgResId = bgResId;
        this.color = color;
    }

    public String getName() {
        return DefaultV.stringV(name);
    }

    public int getBgResId() {
        return bgResId;
    }

    public int getColor() {
        return color;
    }
}
