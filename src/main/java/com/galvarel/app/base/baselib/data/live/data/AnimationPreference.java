/*
 * Holds one named entry with an id and a show flag. Every field has a setter, and show stays false
 * until set.
 */
package com.galvarel.app.base.baselib.data.live.data;

public class AnimationPreference {

    private boolean show;
    private String name;
    private String id;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
