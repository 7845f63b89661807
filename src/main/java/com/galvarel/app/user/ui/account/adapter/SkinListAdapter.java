/*
 * Binds each skin entry to a row showing its name. Both the status icon and the name are marked
 * selected when the entry is the current skin.
 */
package com.galvarel.app.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.skin.SkinInfo;
import com.galvarel.app.user.R;

public class SkinListAdapter extends BaseQuickAdapter<SkinInfo, BaseViewHolder> {

    public SkinListAdapter() {
        super(R.layout.item_skin_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinInfo item, int pos) {

        helper.setText(R.id.tvSkinName, item.skinName);
        helper.getView(R.id.ivSkinStatus).setSelected(item.isCurSelect);
        helper.getView(R.id.tvSkinName).setSelected(item.isCurSelect);

    }
}
