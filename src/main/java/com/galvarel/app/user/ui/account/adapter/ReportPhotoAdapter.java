/*
 * Binds report photo tiles. A tile with no URI shows a fixed placeholder image; otherwise the
 * photo is loaded with that same drawable as its placeholder. Every tile except the last gets a
 * delete button, which removes the entry from the adapter data and from the picker item list
 * passed to setNewData, then rebinds the new last tile. Only positions 0 to 4 are made visible.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.ReportPhotoBean;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;

public class ReportPhotoAdapter extends BaseQuickAdapter<ReportPhotoBean, BaseViewHolder> {

    List<Item> photeItemList;

    public ReportPhotoAdapter() {
        super(R.layout.user_item_report_photo_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportPhotoBean item, int pos) {

        ImageView ivReportType = helper.getView(R.id.ivReportType);
        if (item.getReportPhotoUri() == null) {
            ivReportType.setScaleType(ImageView.ScaleType.FIT_XY);
            ivReportType.setImageResource(R.mipmap.tainjia_tupian);
        } else {
            ivReportType.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgLoadUtil.loadOrigin(mContext, item.getReportPhotoUri(), ivReportType,R.mipmap.tainjia_tupian);
        }
        // With 4 items, positions 0 to 2 get a delete button and position 3 does not.
        if (pos < getItemCount() - 1) {
            helper.setVisible(R.id.frameDelete, true);
            helper.getView(R.id.frameDelete).setEnabled(true);
            helper.getView(R.id.frameDelete).setOnClickListener(view -> {
                // The picker list is trimmed only when it is long enough to hold that index. A
                // null or shorter list is left alone, while the adapter item is still removed.
                if (photeItemList != null && photeItemList.size() > pos) {
                    photeItemList.remove(pos);
                }
                remove(pos);
                // Rebinding the tile now at the end recomputes its delete button and visibility.
                // For example, with 6 tiles the last one sits at position 5 and is hidden; after
                // one delete it moves to position 4 and becomes visible.
                notifyItemChanged(mData.size() - 1);
            });
        } else {
            helper.setVisible(R.id.frameDelete, false);
            helper.getView(R.id.frameDelete).setEnabled(false);
        }

        // 0 and 8 are View.VISIBLE and View.GONE, so tiles from position 5 on take no space.
        if (pos < 5) {
            ViewUtils.setVisible(helper.itemView, 0);
        } else {
            ViewUtils.setVisible(helper.itemView, 8);
        }
    }

    /**
     * Stores the given picker list reference itself, so deletions made in the adapter also shrink
     * the caller's list.
     */
    public void setNewData(@Nullable List<ReportPhotoBean> data, List<Item> phoneList) {
        super.setNewData(data);
        this.photeItemList = phoneList;
    }

}
