/*
 * Lets the user pick a price in one of three modes chosen by priceSwitch at index 0, 1 or 2. Each
 * mode has its own child selector. Switching modes shows only that child, updates the tip and
 * clears all three children's selections, so a price picked under one mode never carries into
 * another. setPublishRule loads limits and price lists from a MaterialPublishRule and puts the
 * mode back to 0. getPrice reads the child for the current mode, and getPayType turns mode plus
 * price into a code string.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialPublishRule;

public class MaterialPriceSelectorView extends LinearLayout {
    /**
     * Mode switch; its current index decides which child is visible and which one getPrice reads.
     */
    private MaterialPriceSelector priceSwitch;
    private MaterialPriceQzSelectorView selectorQz;
    /**
     * Same view type as selectorQz and given the same maximum, but a separate instance, so its
     * selection stays independent.
     */
    private MaterialPriceQzSelectorView selectorBzf;
    private MaterialPriceQpSelectorView selectorQp;
    private TextView tvTip;

    private TextView tvQz;
    private TextView tvBzf;

    public MaterialPriceSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_price_selector_view, this, true);
        priceSwitch = (MaterialPriceSelector) findViewById(R.id.price_switch);
        selectorQz = (MaterialPriceQzSelectorView) findViewById(R.id.selector_qz);
        selectorBzf = (MaterialPriceQzSelectorView) findViewById(R.id.selector_bzf);
        selectorQp = (MaterialPriceQpSelectorView) findViewById(R.id.selector_qp);
        tvTip = (TextView) findViewById(R.id.tv_tip);

        tvQz = findViewById(R.id.tvQz);
        tvBzf = findViewById(R.id.tvBzf);

        priceSwitch.bindItemClickListener();
        priceSwitch.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                // Any index other than 0 or 1 falls into the last branch, so the third child shows
                // for index 2 and for anything higher.
                if (index == 0) {
                    selectorQz.setVisibility(View.VISIBLE);
                    selectorBzf.setVisibility(View.GONE);
                    selectorQp.setVisibility(View.GONE);
                    tvTip.setText(AppUtils.getString(R.string.info_publish_free));
                } else if (index == 1) {
                    selectorQz.setVisibility(View.GONE);
                    selectorBzf.setVisibility(View.VISIBLE);
                    selectorQp.setVisibility(View.GONE);
                    tvTip.setText(AppUtils.getString(R.string.info_selected_no_zhong_back));
                } else {
                    selectorQz.setVisibility(View.GONE);
                    selectorBzf.setVisibility(View.GONE);
                    selectorQp.setVisibility(View.VISIBLE);
                    tvTip.setText(AppUtils.getString(R.string.info_ball_ticket_can_send_gift));
                }
                //重置选中状态
                selectorQz.resetSelect();
                selectorBzf.resetSelect();
                selectorQp.resetSelect();
            }
        });

        priceSwitch.setSelectItem(0);
    }

    /**
     * Both limits are parsed as longs. The third-mode selector gets the qp limit, while the first
     * two share the qz limit. Only the first two receive price lists and the rule itself, and the
     * mode is reset to index 0 afterwards.
     */
    public void setPublishRule(MaterialPublishRule rule) {
        long maxQzPrice = StringParser.toLong(rule.getQzLimit());
        long maxQpPrice = StringParser.toLong(rule.getQpLimit());

        selectorQp.setMaxInput(maxQpPrice);
        selectorQz.setMaxInput(maxQzPrice);
        selectorBzf.setMaxInput(maxQzPrice);

        selectorQz.setPriceDataList();
        selectorQz.setNewData(rule);
        selectorBzf.setPriceDataList();
        selectorBzf.setNewData(rule);

        priceSwitch.setSelectItem(0);
    }

    public String getPrice() {
        int index = priceSwitch.getCurrentSelected();
        if (index == 0) {
            return selectorQz.getSelectedPrice();
        } else if (index == 1) {
            return selectorBzf.getSelectedPrice();
        }

        return selectorQp.getSelectedPrice();
    }

    /**
     * An empty price or exactly "0" yields "0" in any mode. Otherwise mode 0 gives "2", mode 1
     * gives "3" and any other mode gives "1". For example, price "10" in mode 1 returns "3", while
     * price "0" in mode 1 returns "0".
     */
    public String getPayType() {
        String price = getPrice();
        if (TextUtils.isEmpty(price) || "0".equals(price)) return "0";

        if (priceSwitch.getCurrentSelected() == 0) {
            return "2";
        }
        if (priceSwitch.getCurrentSelected() == 1) {
            return "3";
        }
        return "1";
    }
}
