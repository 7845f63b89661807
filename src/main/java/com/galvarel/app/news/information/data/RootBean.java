package com.galvarel.app.news.information.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RootBean implements MultiItemEntity {
    private int itemType;
    private int args;
    private int count;

    public RootBean(int itemType, int args) {
        this.itemType = itemType;
        this.args = args;
    }

    public RootBean(int itemType, int args, int count) {
        this(itemType, args);
        this.count = count;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getCount() {
        return count;
    }

    public int getArgs() {
        return args;
    }
}
