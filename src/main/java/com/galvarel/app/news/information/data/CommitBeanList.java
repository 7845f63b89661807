package com.galvarel.app.news.information.data;

import java.util.List;

public class CommitBeanList {
    private List<CommitBean> list;

    public List<CommitBean> getList() {
        return list;
    }
}
