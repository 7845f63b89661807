/*
 * Callback that receives one media selection as index-aligned paths, URIs and Items, or a
 * cancellation.
 */
package com.galvarel.app.base.wrap;

import android.net.Uri;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public interface AlbumVideoCall {
    void callBack(ArrayList<String> pathList, ArrayList<Uri> listUri, List<Item> itemSelected);
    void cancel();
}
