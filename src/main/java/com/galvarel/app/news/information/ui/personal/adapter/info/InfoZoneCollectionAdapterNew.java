/*
 * Keeps all of the parent's binding but registers other layouts for item types 0 to 6. These calls
 * run after the parent constructor, so for each type the later layout is the one used, and each
 * new layout must have the view ids the parent's binders look up.
 */
package com.galvarel.app.news.information.ui.personal.adapter.info;

import android.content.Context;

import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;

import java.util.List;

public class InfoZoneCollectionAdapterNew extends InfoZoneCollectionAdapter {

    public InfoZoneCollectionAdapterNew(Context context, List<InfoNews> data, String personId) {
        super(context, data, personId);
        addItemType(0, R.layout.item_info_title_2);
        addItemType(1, R.layout.item_collect_type_img);
        addItemType(2, R.layout.item_collect_type_imgs_2);
        addItemType(3, R.layout.item_collect_type_imgs_2);
        addItemType(4, R.layout.item_collect_type_imgs_2);
        addItemType(6, R.layout.item_collect_type_video_2);
        addItemType(5, R.layout.item_collect_type_video_2);
    }
}
