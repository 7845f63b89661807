/*
 * Read-only pair of an etag and a part number, both kept as strings.
 */
package com.galvarel.app.news.information.ui.community.bean;

public class UpLoadPartBean {
    private String etag;
    private String partNumber;

    public String getEtag() {
        return etag;
    }

    public String getPartNumber() {
        return partNumber;
    }
}
