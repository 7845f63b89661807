/*
 * Binds each AreaCodeItem to the item_area_code row, showing the wrapped area's name in text_area
 * and its state code in text_code.
 */
package com.galvarel.app.user.ui.areacode;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.user.R;

import java.util.List;

public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeItem, BaseViewHolder> {

    public AreaCodeAdapter(@Nullable List<AreaCodeItem> data) {
        super(R.layout.item_area_code, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCodeItem item, int pos) {
        // Only the wrapped UserAreaNo is read; the item's group letter and top flag leave the row
        // unchanged.
        UserAreaNo userArea = item.data;
        helper.setText(R.id.text_area, userArea.getZhName());
        helper.setText(R.id.text_code, userArea.getStateCode());
    }
}
