/*
 * An abstract grid of price choices in three columns. The subclass supplies the entries through
 * setPriceDataList, which runs once in the constructor and again on every setMaxInput call. A tap
 * selects exactly one enabled entry and remembers it for getSelectedPrice. setMaxInput rebuilds
 * the entries and disables those above a balance, and resetSelect clears the selected flags.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialPublishPrice;
import com.galvarel.app.news.material.view.ui.adapter.MaterialPublishPriceAdapter;

import java.util.List;

public abstract class MaterialPriceBaseSelectorView extends LinearLayout {
    private MaterialPublishPrice selectPrice;
    public MaterialPublishPriceAdapter rvPriceAdapter;

    public MaterialPriceBaseSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceBaseSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceBaseSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_material_publish_price_selector, this, true);
        RecyclerView rvQzPrice = findViewById(R.id.rv_price);
        rvQzPrice.setLayoutManager(new GridLayoutManager(getContext(),3));
        // space1 is 12 dp_1 units. space2 is half the width left after 342 dp_1 units. On a 1080px
        // screen with dp_1 at 3px, that is (1080-954-72)/2 = 27px.
        int space1 = (int) (12 * getResources().getDimension(R.dimen.dp_1));
        int space2 = (int) ((ScreenUtils.getScreenWidth(getContext()) - (318 * getResources().getDimension(R.dimen.dp_1) + 24* getResources().getDimension(R.dimen.dp_1))) / 2) ;
        rvQzPrice.addItemDecoration(new BaseFilterView.GridSpaceItemDecoration(3,space1,space2));
        // This runs from the base constructor, so the subclass's setPriceDataList runs before the
        // subclass constructor body and its field initialisers.
        rvPriceAdapter = new MaterialPublishPriceAdapter(setPriceDataList());
        rvQzPrice.setAdapter(rvPriceAdapter);

        // Taps on disabled entries are ignored. Otherwise every flag is cleared and only the
        // tapped entry is set, which keeps the selection single.
        rvPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MaterialPublishPrice> data = rvPriceAdapter.getData();
            if(!data.get(position).isEnable()){
                return;
            }
            for (MaterialPublishPrice priceData : data) {
                priceData.setSelected(false);
            }
            data.get(position).setSelected(true);
            selectPrice = data.get(position);
            rvPriceAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds a fresh list rather than editing the current rows, so earlier selected flags are not
     * carried over. An entry is disabled when its parsed price exceeds the balance; with a balance
     * of 5, a price of "10" is disabled and "0" stays enabled.
     */
    public void setMaxInput(long balanceCount){
        List<MaterialPublishPrice> priceDataList = setPriceDataList();
        for (int i = 0; i < priceDataList.size(); i++) {
            MaterialPublishPrice data = priceDataList.get(i);
            if(StringParser.toInt(data.getPrice())>balanceCount) {
                data.setEnable(false);
            }
        }
        rvPriceAdapter.setNewData(priceDataList);
        rvPriceAdapter.notifyDataSetChanged();
    }
    protected abstract List<MaterialPublishPrice> setPriceDataList();
    /**
     * Clears the flags only on the rows currently in the adapter.
     */
    public void resetSelect(){
        List<MaterialPublishPrice> data = rvPriceAdapter.getData();
        for (MaterialPublishPrice priceData : data) {
            priceData.setSelected(false);
        }
        rvPriceAdapter.notifyDataSetChanged();
    }
    /**
     * Returns an empty string until an entry has been tapped.
     */
    public String getSelectedPrice(){
        return selectPrice != null ? selectPrice.getPrice() : "";
    }
}
