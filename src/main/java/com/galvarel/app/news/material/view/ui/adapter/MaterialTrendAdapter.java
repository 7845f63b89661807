/*
 * Binds each MaterialTrend to a row whose root view is an ImageView, showing the icon that
 * MaterialConfigUtil maps from the item's prophecy result. The adapter starts with an empty list,
 * so its data must be supplied later through the base adapter.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialConfigUtil;
import com.galvarel.app.news.material.model.entity.MaterialTrend;

import java.util.ArrayList;

public class MaterialTrendAdapter extends BaseQuickAdapter<MaterialTrend, BaseViewHolder> {

    public MaterialTrendAdapter() {
        super(R.layout.item_material_trend_layout, new ArrayList<MaterialTrend>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTrend item, int pos) {
        // A null item, or a layout whose root is not an ImageView, leaves the row untouched.
        if (item == null || !(helper.itemView instanceof ImageView)) {
            return;
        }
        ImageView resultView = (ImageView) helper.itemView;
        int resId = MaterialConfigUtil.getProphecyResultIcon(item.getProphecyResult());
        // A non-positive id means there is no icon; INVISIBLE rather than GONE keeps the cell's
        // space, so the surrounding layout does not shift.
        if (resId > 0) {
            resultView.setVisibility(View.VISIBLE);
            resultView.setBackgroundResource(resId);
        } else {
            resultView.setVisibility(View.INVISIBLE);
        }
    }
}
