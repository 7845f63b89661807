/*
 * Title and image address as text plus two int fields, each read through its getter; unset ints
 * give 0, unset strings null.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.data;

public class AnchorScheduleNews {

    private String title;
    private String imgUrl;
    private int mediaType;
    private int commentCount;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
