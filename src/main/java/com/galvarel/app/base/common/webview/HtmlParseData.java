package com.galvarel.app.base.common.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's html with the urls of its links (TYPE_A) and images (TYPE_IMG), in document order.
 */
public class HtmlParseData {
    public static final int TYPE_A = 1;
    public static final int TYPE_IMG = 2;

    private String docHtml;
    private List<String> imgUrls = new ArrayList<>();
    private List<String> aUrls = new ArrayList<>();

    public String getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(String docHtml) {
        this.docHtml = docHtml;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public List<String> getAUrls() {
        return aUrls;
    }
}
