/*
 * Supplies the handicap (让球) variant of IndexHistoryStrategy: tab name, section title, a title row
 * view and a fresh list adapter for history items. getMultTV03 turns the win, draw and lose counts
 * into three labels.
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
import com.galvarel.app.score.ui.detail.adapter.IndexHistoryRQAdapter;

public class RQIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public String getName() {
        return "让球";
    }

    @Override
    public String getTitle() {
        return "历史相同让球";
    }

    @Override
    public String[] getMultTV03(IndexHistoryData indexHistory) {
        // Length is fixed at 3: counts 5, 2, 3 give "5赢", "2走", "3输", while a null input returns
        // three null slots.
        String[] strings = new String[3];
        if (indexHistory != null) {
            strings[0] = indexHistory.getWin() + "赢";
            strings[1] = indexHistory.getDraw() + "走";
            strings[2] = indexHistory.getLose() + "输";
        }
        return strings;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int sportType) {
        // Inflated with attachToRoot false so the caller decides where to add it; the center label
        // is set here for the handicap view.
        View view = LayoutInflater.from(context).inflate(R.layout.title_index_history_rangqiu_layout, parent, false);
        TextView textView = view.findViewById(R.id.tv_center);
        textView.setText("主队 比分 客队");
        return view;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int sportType) {
        // A new adapter is built on every call with the given sportType.
        return new IndexHistoryRQAdapter(sportType);
    }
}
