/*
 * Multi-type list adapter that maps item types 1, 2 and 3 to text, image and video row layouts.
 * convert first dispatches on the item type to a per-type method. It then spaces every row with
 * 12dp margins, giving a bottom margin only to the last row.
 */
package com.galvarel.app.live.anchor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorFindHotData;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorFindHotAdapter extends BaseMultiItemQuickAdapter<AnchorFindHotData, BaseViewHolder> {
    public AnchorFindHotAdapter(List data) {
        super(data);
        // 1: text, 2: image, 3: video
        addItemType(1, R.layout.item_anchor_find_text);
        addItemType(2, R.layout.item_anchor_find_img);
        addItemType(3, R.layout.item_anchor_find_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorFindHotData item,int pos) {
        // A type outside 1 to 3 matches no case, but the margin logic below still runs.
        switch (item.getItemType()) {
            case 1:
                adaptText();
                break;
            case 2:
                adaptImg();
                break;
            case 3:
                adaptVideo();
                break;
        }

        View itemView = helper.itemView;
        // The cast requires the row to be attached through a RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With 5 items, position 4 gets a 12dp bottom margin and positions 0 to 3 get 0, so
        // neighbouring rows are separated by a single 12dp top margin rather than 24dp.
        if (pos == getItemCount() - 1) {
            layoutParams.setMargins(DisplayUtil.dip2px(12), DisplayUtil.dip2px(12), DisplayUtil.dip2px(12), DisplayUtil.dip2px(12));
        } else {
            layoutParams.setMargins(DisplayUtil.dip2px(12), DisplayUtil.dip2px(12), DisplayUtil.dip2px(12), 0);
        }
        itemView.setLayoutParams(layoutParams);
    }

    private void adaptText() {

    }

    private void adaptImg() {

    }

    private void adaptVideo() {

    }
}
