/*
 * Shows a bottom popup that lists ranking entries and lets the user pick one. onViewCreated
 * inflates the layout, wires the cancel button and builds the adapter, so setData only works after
 * the view exists, because it uses the title view, the RecyclerView and the adapter.
 * defaultSelectPos is shared by the row binder and the click handler. A click updates it, reports
 * the position to the listener, may dismiss the popup, then redraws the rows so only the chosen
 * row is blue.
 */
package com.galvarel.app.match.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.widget.xpopup.BottomPopupView;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetitionTeamWorldRankingType;
import com.galvarel.app.match.util.DpUtil;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事排行 - 选择弹框
 */
public class ScoreRankingSelectBottomDialog extends BottomPopupView implements View.OnClickListener {

    private EasyAdapter<CompetitionTeamWorldRankingType> adapter;
    private RecyclerView recyclerView;
    private TextView tv_title;
    private IndexSelectListener listener;
    /**
     * Index of the highlighted row. setData presets it and row clicks change it.
     */
    private int defaultSelectPos = 0;

    public ScoreRankingSelectBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_score_ranking_filter, container, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        tv_title = view.findViewById(R.id.tv_title);

        recyclerView = view.findViewById(R.id.rv_item_contents);
        adapter = new EasyAdapter<CompetitionTeamWorldRankingType>(new ArrayList<>(), R.layout.item_dialog_score_randing) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull CompetitionTeamWorldRankingType s, int position) {
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setText(s.value);
                // The row at the selected index is drawn in blue and all other rows in dark grey.
                tv_content.setTextColor(Color.parseColor(
                        (defaultSelectPos == position) ? "#5790FF" : "#333333"
                ));
                // The divider is hidden only under the last row. With 3 items, position 2 gets
                // GONE and positions 0 and 1 stay VISIBLE.
                holder.getView(R.id.line).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selection is stored before the redraw below, so the new row binds in blue
                // and the old one goes back to grey.
                defaultSelectPos = position;

                if (listener != null) {
                    listener.onSlect(position);
                }

                // Closing after a pick depends on the popup's autoDismiss setting. When it is off,
                // the popup stays open and only the highlight moves.
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置数据与默认选中项
     * @param list
     * @param position
     * @param isTime
     * @return 数据是否为空
     */
    public boolean setData(List list, int position, boolean isTime){
        // One popup serves two pickers, and the isTime flag picks the title text.
        tv_title.setText(isTime ? "时间" : "赛区");
        defaultSelectPos = position;
        // Lists of six items or fewer size the list to its content. With seven or more items the
        // list is capped at 315dp and scrolls.
        if (list.size() <= 6) {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else{
            recyclerView.getLayoutParams().height = DpUtil.dp2px(315.0F);
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Scrolls so the preselected row is on screen when the list is taller than the cap.
        recyclerView.scrollToPosition(position);
        // Returns true when the list is empty, which tells the caller there is nothing to pick.
        return list.size() == 0;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * The callback receives the adapter position of the tapped row, not the item itself.
     */
    public interface IndexSelectListener {
        void onSlect(int position);
    }


    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }
}
