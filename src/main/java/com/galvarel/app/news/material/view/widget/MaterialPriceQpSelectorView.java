/*
 * Supplies the base price grid with three fixed entries, all enabled and typed "QP".
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galvarel.app.news.material.model.entity.MaterialPublishPrice;

import java.util.ArrayList;
import java.util.List;

public class MaterialPriceQpSelectorView extends MaterialPriceBaseSelectorView {
    public MaterialPriceQpSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceQpSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceQpSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MaterialPublishPrice> setPriceDataList() {
        List<MaterialPublishPrice> priceDataList = new ArrayList<>();

        MaterialPublishPrice item1 = new MaterialPublishPrice();
        item1.setPrice("0");
        item1.setEnable(true);
        item1.setType("QP");

        MaterialPublishPrice item2 = new MaterialPublishPrice();
        item2.setPrice("输入0-");
        item2.setEnable(true);
        item2.setType("QP");

        MaterialPublishPrice item3 = new MaterialPublishPrice();
        item3.setPrice("输入0-");
        item3.setEnable(true);
        item3.setType("QP");

        priceDataList.add(item1);
        priceDataList.add(item2);
        priceDataList.add(item3);

        return priceDataList;
    }

}
