/*
 * Callback taking a string, x and y coordinates, and a list of image URLs.
 */
package com.galvarel.app.base.common.webview;

import java.util.List;

public interface OnElementClickListener {
    void onElementClick(String s, int x, int y, List<String> imageUrlList);
}
