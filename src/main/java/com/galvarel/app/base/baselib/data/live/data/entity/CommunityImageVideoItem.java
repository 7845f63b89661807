package com.galvarel.app.base.baselib.data.live.data.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;

/**
 * A picked image or video (or the "add" cell) of the publish grid. Media from the system gallery
 * has an id and gets a content uri; items built from a file path have id 0 and no uri.
 */
public class CommunityImageVideoItem implements MultiItemEntity {

    private int itemType;
    public int type;
    public String filePath;
    public File faceFile;
    public long id;
    public String mimeType;
    public long size;
    public long duration;
    public Uri uri;

    public CommunityImageVideoItem(long id, String mimeType, long size, long duration, int itemType) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.itemType = itemType;
        this.type = itemType;
        if (id > 0) {
            Uri contentUri = mimeType != null && mimeType.startsWith("video")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            this.uri = ContentUris.withAppendedId(contentUri, id);
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Item getItem() {
        return new Item(id, mimeType, uri, size, duration);
    }
}
