/*
 * Binds price options as selectable chips. A price of "0" reads 免费 and has no icon, and type "QZ"
 * picks one icon selector while every other type gets the other. Items whose isEnable is false are
 * disabled and drawn at half opacity.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialPublishPrice;

import java.util.List;

public class MaterialPublishPriceAdapter extends BaseQuickAdapter<MaterialPublishPrice, BaseViewHolder> {

    public MaterialPublishPriceAdapter(List<MaterialPublishPrice> data) {
        super(R.layout.item_material_publish_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPublishPrice item, int pos) {
        ViewGroup layoutPrice = helper.getView(R.id.layout_price);
        ImageView ivPrice = helper.getView(R.id.iv_price);
        TextView tvPrice = helper.getView(R.id.tv_price);

        final String price = item.getPrice();

        // Visibility, selection, icon, text and enabled state are all reset on each bind, since
        // rows are recycled.
        layoutPrice.setVisibility(View.VISIBLE);
        layoutPrice.setSelected(item.isSelected());
        ivPrice.setBackgroundResource("QZ".equals(item.getType()) ? R.drawable.bg_material_publish_price_icon_selector_qz : R.drawable.bg_material_publish_price_icon_selector_qp);
        // Only the exact string "0" counts as free; a price such as "0.0" is shown as written, and
        // its icon stays visible.
        tvPrice.setText("0".equals(price) ? "免费" : price);

        ivPrice.setVisibility("0".equals(price) ? View.GONE : View.VISIBLE);

        // Disabling the layout blocks its clicks, and alpha 0.5 greys it out; enabled rows are
        // restored to full opacity so a recycled row does not stay faded.
        final boolean enable = item.isEnable();
        layoutPrice.setEnabled(enable);
        if (enable) {
            layoutPrice.setAlpha(1f);
        } else {
            layoutPrice.setAlpha(0.5f);
        }
    }
}
