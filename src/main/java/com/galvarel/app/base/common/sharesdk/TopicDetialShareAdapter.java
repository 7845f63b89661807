/*
 * Binds each InfoShareBean into a grid cell, setting the icon background and its selected state,
 * and shows the selected name instead of the normal name when the item is selected.
 */
package com.galvarel.app.base.common.sharesdk;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.baselib.R;

import java.util.List;

public class TopicDetialShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {
    public TopicDetialShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.item_share_item_topic_detial, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoShareBean item, int position) {
        // A null item leaves the cell as inflated; view lookup or binding errors are printed and
        // skipped, so one bad item does not stop the list.
        if(item == null){
            return;
        }
        item.getId();
        try {
            ImageView icon = helper.getView(R.id.iv_info_share_icon);
            TextView typeName = helper.getView(R.id.tv_info_share_type);
            icon.setBackgroundResource(item.getBgResId());
            icon.setSelected(item.isSelect());
            typeName.setText(item.isSelect() ? item.getSelectName() : item.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
