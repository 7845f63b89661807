/*
 * Renders a mixed list of rows. Type 0 uses item_divider and shows the name in tv_letter; type 1
 * uses item_contract and shows it in tv_name.
 */
package com.galvarel.app.user.ui.areano;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.areacode.UserAreaCode;

import java.util.List;

public class AreaNoAdapter extends BaseMultiItemQuickAdapter<UserAreaCode, BaseViewHolder> {

    public AreaNoAdapter(@Nullable List<UserAreaCode> data) {
        super(data);
        addItemType(0, R.layout.item_divider);
        addItemType(1, R.layout.item_contract);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAreaCode item, int pos) {
        // A row of any other type gets no text set.
        if (item.getType() == 0) {
            helper.setText(R.id.tv_letter, item.getZhName());
        } else if (item.getType() == 1) {
            helper.setText(R.id.tv_name, item.getZhName());
        }
    }
}
