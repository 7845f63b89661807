package com.galvarel.app.news.micro_video.bean;

public class Count {
    private String count;
    private String type;

    public String getCount() {
        return count;
    }

    public String getType() {
        return type;
    }
}
