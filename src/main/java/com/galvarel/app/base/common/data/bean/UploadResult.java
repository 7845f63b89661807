package com.galvarel.app.base.common.data.bean;

/**
 * An uploaded picture's url, with the caller's "from" code echoed back.
 */
public class UploadResult {
    private final int from;
    private final String url;

    public UploadResult(int from, String url) {
        this.from = from;
        this.url = url;
    }

    public int getFrom() {
        return from;
    }

    public String getUrl() {
        return url;
    }
}
