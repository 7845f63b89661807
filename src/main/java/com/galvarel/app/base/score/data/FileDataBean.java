package com.galvarel.app.base.score.data;

/** An uploaded file. */
public class FileDataBean {
    public String imgUrl;

}
