package com.galvarel.app.news.information.data;

public class RootBean {
    private int args;

    public int getArgs() {
        return args;
    }
}
