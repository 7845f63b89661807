/*
 * Renders SelectData rows as an icon plus label and keeps at most one row selected. In block mode,
 * numeric labels get a day suffix. Selection lives in each item's select flag and is changed
 * through setSelectData.
 */
package com.galvarel.app.news.information.widget;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.SelectData;

import java.util.List;

public class CommunitySelectDialogAdapter extends BaseQuickAdapter<SelectData, BaseViewHolder> {
    private boolean mIsBlock;

    public CommunitySelectDialogAdapter(@Nullable List<SelectData> data, boolean isBlock) {
        super(R.layout.item_community_dialog, data);
        mIsBlock = isBlock;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectData item, int pos) {
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        TextView tvSelect = helper.getView(R.id.tvSelect);
        String text = item.text;
        if (mIsBlock) {
            // The "永久" label is shown as is. Any other label gets "天" appended, so "7" shows as
            // "7天".
            if ("永久".equals(text)) {
                tvSelect.setText(item.text);
            } else {
                tvSelect.setText(text + "天");
            }
        } else {
            tvSelect.setText(text);
        }

        ivSelect.setSelected(item.select);
        tvSelect.setSelected(item.select);
    }

    /**
     * Clears every flag and then sets one, making the choice exclusive. An out-of-range pos throws
     * IndexOutOfBoundsException after the flags are already cleared. All rows are rebound.
     */
    public void setSelectData(int pos) {
        List<SelectData> data = getData();
        for (SelectData selectData : data) {
            selectData.select = false;
        }
        data.get(pos).select = true;
        notifyDataSetChanged();
    }
}
