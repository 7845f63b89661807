/*
 * Collects the src value of each img tag in an html string with one case-insensitive pattern; a
 * null string gives an empty array.
 */
package com.galvarel.app.base.common.webview;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
    /**
     * The src must be quoted and hold at least one character, so unquoted or empty src values are
     * skipped; for example, <IMG alt="a" src='x.png'> yields x.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    /** The src of every img tag of the html, in document order. */
    public static String[] getImageUrls(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }
}
