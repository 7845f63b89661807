package com.galvarel.app.base.baselib.data.live.data.entity;

import java.io.File;

public class CommunityImageVideoItem {

    private int itemType;
    private String item;
    public int type;
    public String filePath;
    public File faceFile;

    public int getItemType() {
        return itemType;
    }

    public String getItem() {
        return item;
    }
}
