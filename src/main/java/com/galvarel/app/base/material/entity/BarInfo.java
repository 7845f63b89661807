/*
 * Data for one labelled percentage bar, filled by Gson or by setters. String getters pass through
 * DefaultV.stringV and the background point getter never returns null. MaterialPlayBar overrides
 * the text and percent getters, so read through getters, not fields.
 */
package com.galvarel.app.base.material.entity;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class BarInfo {

    /**
     * name : AC米兰
     * percent : 50
     * percentName : 50%
     * contentColor : 0XFF6797FF
     * content : 80
     * contentBGColor : {"x":80,"y":80}
     */

    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "percent")
    private float percent;
    @SerializedName(value = "contentColor")
    private int contentColor;
    @SerializedName(value = "percentName")
    private String percentName;
    @SerializedName(value = "content")
    private String content;
    /**
     * Has no annotation, so with Gson's default naming it maps by its own field name. When absent
     * the getter returns a new Point(0, 0) on each call, so changes to that point are not kept.
     */
    private Point contentBGColor;
    /**
     * Only a setter; subclasses read it to choose which set of values their getters return.
     */
    @SerializedName(value = "type")
    protected int type;

    public String getName() {
        return DefaultV.stringV(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public String getContent() {
        return DefaultV.stringV(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Point getContentBGColor() {
        return contentBGColor == null
                ? new Point(0, 0)
                : contentBGColor;
    }

    public void setContentBGColor(Point contentBGColor) {
        this.contentBGColor = contentBGColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPercentName() {
        return DefaultV.stringV(percentName);
    }
}
