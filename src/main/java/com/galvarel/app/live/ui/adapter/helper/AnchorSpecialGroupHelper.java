/*
 * Shows each special item as a single image in a horizontal list that snaps one page at a time.
 * The base class builds or reuses the adapter, and this constructor then adds paging snap. setItem
 * loads the image into the row view and forwards whole-item clicks to listener.onItemClick.
 */
package com.galvarel.app.live.ui.adapter.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorSpecial;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorSpecialGroupHelper extends HorizentalRecycleViewGroupHelper<AnchorSpecial> {

    public AnchorSpecialGroupHelper(
            RecyclerView recyclerView,
            List<AnchorSpecial> data,
            OnAnchorItemClickListener<AnchorSpecial> listener) {
        super(recyclerView, data, listener);

        // attach the snap helper only once; it installs a fling listener
        if (recyclerView.getOnFlingListener() == null) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }

    }

    @Override
    public int itemLayoutId() {
        return R.layout.main_item_anchor_special;
    }

    @Override
    public int headLayoutId() {
        return 0;
    }

    @Override
    public void setHead(View head) {
    }

    @Override
    public void setItem(BaseViewHolder helper, AnchorSpecial item, int pos) {
        helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(item, pos);
                    }
                });

        // The item layout's root view must be an ImageView, or this cast fails.
        ImageView iconIv = (ImageView) helper.itemView;
        ImgLoadUtil.loadWrap(
                recyclerView.getContext(), item.getImage(), iconIv, R.mipmap.liebiao_bg);
    }
}
