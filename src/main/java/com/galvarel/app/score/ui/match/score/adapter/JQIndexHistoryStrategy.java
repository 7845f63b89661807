/*
 * Supplies the corner-market variant of IndexHistoryStrategy: a tab name, a section title, three
 * summary labels built from win, draw and lose counts, an inflated header view and an
 * IndexHistoryDXAdapter for the rows. It holds no state, so callers may ask for each piece in any
 * order.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.score.data.IndexHistoryData;
import com.galvarel.app.base.score.data.IndexHistoryItem;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.IndexHistoryDXAdapter;

public class JQIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public String getName() {
        return "角球";
    }

    @Override
    public String getTitle() {
        return "历史相同角球";
    }

    @Override
    public String[] getMultTV03(IndexHistoryData indexHistoryData) {
        // If the data is null, all three entries stay null; for win 4, draw 1 and lose 2 the
        // labels are "4大", "1走" and "2小".
        String[] multTV03 = new String[3];
        if (indexHistoryData != null) {
            multTV03[0] = indexHistoryData.getWin() + "大";
            multTV03[1] = indexHistoryData.getDraw() + "走";
            multTV03[2] = indexHistoryData.getLose() + "小";
        }
        return multTV03;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int sportType) {
        // The header is inflated with attachToRoot false, so the caller must add it to its parent.
        View inflate = LayoutInflater.from(context).inflate(R.layout.title_index_history_rangqiu_layout, parent, false);
        TextView mTitle = (TextView) inflate.findViewById(R.id.tv_center);
        TextView tvPankou = (TextView) inflate.findViewById(R.id.tv_pan_kou);
        tvPankou.setText("大小终盘");
        mTitle.setText("主队 比分 客队");
        return inflate;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int sportType) {
        // Each call builds a new adapter with the given sportType.
        return new IndexHistoryDXAdapter(sportType);
    }
}
