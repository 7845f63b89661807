/*
 * Fields are public with no accessors; circleId is 0 and the rest are null until assigned.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.List;

public class AnchorPublish {

    public String content;
    public long circleId;
    public String imgUrl;
    public String videoUrl;
    public List<String> postImgLists;
    public String userId;
}
