package com.galvarel.app.news.information.ui.home.bean;

import java.util.List;

public class TabEntity {
    private List<CustomLablesBean> customLables;

    public List<CustomLablesBean> getCustomLables() {
        return customLables;
    }

    public static class CustomLablesBean {
    }
}
