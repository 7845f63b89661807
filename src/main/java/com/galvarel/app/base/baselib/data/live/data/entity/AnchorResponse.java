package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorResponse {

    public String list;
    public int totalPage;
    public int totalCount;

    public void setList(String list) {
        this.list = list;
    }
}
