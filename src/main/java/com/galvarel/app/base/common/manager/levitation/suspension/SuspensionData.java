package com.galvarel.app.base.common.manager.levitation.suspension;

/**
 * A page kept in the floating window: its id, image, title, type (the kind of page) and the time
 * it was added.
 */
public class SuspensionData {
    public String id;
    private String img;
    private String title;
    public int type;
    public long time;

    public SuspensionData(String id, String img, String title, int type, long time) {
        this.id = id;
        this.img = img;
        this.title = title;
        this.type = type;
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
