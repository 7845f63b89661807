package com.galvarel.app.base.anchor;

/** A corner mark on an anchor card: its image and corner. */
public class MarkItem {
    private String img;
    private int place;

    public String getImg() { return img; }
    public int getPlace() { return place; }
}
