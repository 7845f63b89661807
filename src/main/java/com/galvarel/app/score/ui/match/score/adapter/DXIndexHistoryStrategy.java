/*
 * Supplies the name, title, three-part count summary, header view and row adapter for one kind of
 * index history list, as an IndexHistoryStrategy.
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

public class DXIndexHistoryStrategy implements IndexHistoryStrategy{
    @Override
    public String getName() {
        return "大小";
    }

    @Override
    public String getTitle() {
        return "历史相同大小";
    }

    @Override
    public String[] getMultTV03(IndexHistoryData indexHistory) {
        // The array always has three slots. With null history the slots stay null; otherwise they
        // hold the win, draw and lose counts, each followed by its label.
        String[] data = new String[3];
        if (indexHistory != null) {

            data[0] = indexHistory.getWin() + "大";
            data[1] = indexHistory.getDraw() + "走";
            data[2] = indexHistory.getLose() + "小";

        }
        return data;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int sportType) {
        // Inflated with attachToRoot false so the caller decides where the view is added;
        // sportType is not used here.
        View titleLayout = LayoutInflater.from(context).inflate(R.layout.title_index_history_rangqiu_layout, parent, false);

        TextView tv_center = (TextView) titleLayout.findViewById(R.id.tv_center);
        TextView tv_pan_kou = (TextView) titleLayout.findViewById(R.id.tv_pan_kou);
        tv_pan_kou.setText("大小终盘");
        tv_center.setText("主队 比分 客队");

        return titleLayout;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int sportType) {
        // A new adapter is built on every call.
        return new IndexHistoryDXAdapter(sportType);
    }
}
