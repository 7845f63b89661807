/*
 * Lists purchase records (buyer name, price, time), each row with a pay-type icon. A single
 * payType applies to every row, not a per-item value.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialBuy;

import java.util.List;

public class MaterialDetailPayDetailAdapter extends BaseQuickAdapter<MaterialBuy, BaseViewHolder> {

    /**
     * Starts as "1", which selects the qp icon; any other value selects the qz icon.
     */
    private String payType = "1";

    public MaterialDetailPayDetailAdapter(@Nullable List<MaterialBuy> data) {
        super(R.layout.item_material_detail_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBuy item, int position) {
        TextView timeView = helper.getView(R.id.tv_time);
        TextView nameView = helper.getView(R.id.tv_user_name);
        TextView priceView = helper.getView(R.id.tv_price);
        ImageView ivPayType = helper.getView(R.id.iv_pay_type);

        nameView.setText(item.getNickName());
        priceView.setText(item.getPrice());
        timeView.setText(item.getCreatedDate());
        ivPayType.setImageDrawable(SkinCompatResources.getDrawable(mContext, "1".equals(payType) ? R.drawable.icon_material_price_qp_light : R.drawable.icon_material_price_qz_light));
    }

    /**
     * Changes only rows bound after the call, so set it before the data is shown or refresh the
     * list afterwards.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

}
