/*
 * Binds league filter chips whose root view is itself a TextView. The skin colour list and
 * selector background are applied on every bind, and each item's selected flag sets the view's
 * selected state, which the selector then draws.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialFilter;

import java.util.ArrayList;

public class MaterialFilterAdapter extends BaseQuickAdapter<MaterialFilter, BaseViewHolder> {

    public MaterialFilterAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialFilter item, int position) {
        // Null items, or layouts whose root is not a TextView, are left unbound.
        if (item == null || !(helper.itemView instanceof TextView)) {
            return;
        }

        ((TextView) helper.itemView).setTextColor(SkinCompatResources.getColorStateList(mContext, R.color.bg_material_sub_tab_layout_text));
        ((TextView) helper.itemView).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.bg_material_sub_tab_item_selector3));
        // Recycled views carry the old selection, so the state is set on every bind.
        helper.itemView.setSelected(item.isSelected());
        ((TextView) helper.itemView).setText(item.getLeagueName());
    }

}
