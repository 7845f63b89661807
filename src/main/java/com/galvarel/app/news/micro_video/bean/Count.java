package com.galvarel.app.news.micro_video.bean;

public class Count {
    private int count;
    private int type;

    public Count(int count, int type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
