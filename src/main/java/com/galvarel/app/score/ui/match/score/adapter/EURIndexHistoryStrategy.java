/*
 * Implements IndexHistoryStrategy for the 欧赔 kind of index history. It supplies that kind's name
 * and title labels, a three-part win/draw/loss summary, a header view with a fixed center label,
 * and an IndexHistoryEurAdapter for the rows.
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
import com.galvarel.app.score.ui.detail.adapter.IndexHistoryEurAdapter;

public class EURIndexHistoryStrategy implements IndexHistoryStrategy {

    @Override
    public String getName() {
        return "欧赔";
    }

    @Override
    public String getTitle() {
        return "历史相同欧赔";
    }

    @Override
    public String[] getMultTV03(IndexHistoryData indexHistory) {
        // Always returns three slots, and they stay null when the history is null. For example,
        // win 5, draw 2 and lose 3 give "5胜", "2平" and "3负".
        final String[] strings = new String[3];
        if (indexHistory != null) {
            strings[0] = indexHistory.getWin() + "胜";
            strings[1] = indexHistory.getDraw() + "平";
            strings[2] = indexHistory.getLose() + "负";
        }
        return strings;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int match) {
        // Inflated without attaching to parent, so the caller decides where the header goes.
        View view = LayoutInflater.from (context).inflate (R.layout.title_index_history_eur_layout, parent, false);
        TextView textView = view.findViewById (R.id.tv_center);
        textView.setText ("主队 比分 客队");
        return view;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int match) {
        // Creates a new adapter on each call, configured with the match code.
        return new IndexHistoryEurAdapter (match);
    }
}
