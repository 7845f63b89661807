/*
 * Shows a list of banner entries as 60dp images, each with a delete icon. Tapping the icon drops
 * that entry from the adapter's own list and redraws every row.
 */
package com.galvarel.app.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AdvertisingAdapter extends BaseQuickAdapter<CommonBannerInfo, BaseViewHolder> {
    public AdvertisingAdapter(@Nullable List<CommonBannerInfo> data) {
        super(R.layout.main_advertising_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBannerInfo item, int pos) {
        ImageView ivIcon = helper.getView(R.id.iv_advertising_icon);
        ImageView ivDel = helper.getView(R.id.iv_advertising_del);
        // The image is requested at 60dp by 60dp, converted to pixels for the current screen
        // through DisplayUtil.
        ImgLoadUtil.loadWrap(mContext, item.getImgUrl(), ivIcon, DisplayUtil.dip2px(60), DisplayUtil.dip2px(60));
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range check covers a pos that points past the end because the list shrank
                // after this row was bound. notifyDataSetChanged then rebinds all rows so later
                // rows get their new positions.
                if (getData() != null && getData().size() > pos) {
                    getData().remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
