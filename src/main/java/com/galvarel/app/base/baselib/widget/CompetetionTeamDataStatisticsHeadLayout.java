/*
 * A header shows the title "战队数据" above a four-column grid of data items that can be folded to
 * show a leading part of the list or expanded to show all of it. setDataList works out listSize
 * and foldSize. The inner adapter reads isExpand, listSize and foldSize from the enclosing
 * instance in getDefItemCount, so the number of cells follows that shared state. Tapping tv_expand
 * flips isExpand and refreshes the grid. Until setDataList runs, both sizes are 0 and the grid is
 * empty.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.baselib.R;

import java.util.List;

public class CompetetionTeamDataStatisticsHeadLayout extends LinearLayout implements View.OnClickListener {

    private RecyclerView rcy_view;
    private TextView tv_title;
    private TextView tv_expand;
    /**
     * The header starts folded, so the first count shown is foldSize.
     */
    private boolean isExpand = false;
    private CompetetionTeamDataGridAdapter adapter;

    private int listSize;//列表的数据大小
    private int foldSize;//折叠时展示的大小

    public CompetetionTeamDataStatisticsHeadLayout(Context context) {
        super(context);
        initView();
    }

    public CompetetionTeamDataStatisticsHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompetetionTeamDataStatisticsHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_competetion_team_data_statistics_content, this, true);
        rcy_view = (RecyclerView) findViewById(R.id.rcy_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        tv_expand.setOnClickListener(this);
        tv_title.setText("战队数据");
        initRecycleView();
    }

    private void initRecycleView() {
        // Four cells per row; with a foldSize of 2, the folded grid shows one partly filled row.
        rcy_view.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new CompetetionTeamDataGridAdapter();
        rcy_view.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_expand) {
            // The flag must flip before notifyDataSetChanged, because the adapter reads the new
            // count on refresh.
            isExpand = !isExpand;
            adapter.notifyDataSetChanged();
            // When expanded, the fold arrow is shown, offering to collapse; when folded, the
            // expand arrow is shown.
            tv_expand.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpand ? R.drawable.icon_direction_fold : R.drawable.icon_direction_expand, 0);
        }
    }

    /**
     * For MatchEnum.CS.code foldSize is listSize. Otherwise foldSize becomes the index of the first
     * unselected item: flags [true, true, false, true] give 2. If all are selected the loop never
     * breaks, and foldSize keeps its old value (0 at first).
     */
    public void setDataList(List<CompetetionDataBean.DataItem> dataLists, int sportId) {
        listSize = dataLists.size();
        // For the CS sport, the toggle is hidden and the folded count equals the full list, so all
        // items are always visible.
        if (sportId == MatchEnum.CS.code) {
            tv_expand.setVisibility(GONE);
            foldSize = listSize;
        }
        for (int i = 0; i < dataLists.size(); i++) {
            boolean isSelect = dataLists.get(i).isSelect;
            if (!isSelect && sportId != MatchEnum.CS.code) {
                foldSize = i;
                break;
            }
        }
        // The sizes are set before the new data is handed over, so the adapter's first count read
        // already uses them.
        adapter.setNewData(dataLists);
    }

    /**
     * The adapter is a non-static inner class, so it can read the enclosing view's fold state
     * directly.
     */
    public class CompetetionTeamDataGridAdapter extends BaseQuickAdapter<CompetetionDataBean.DataItem, BaseViewHolder> {

        public CompetetionTeamDataGridAdapter() {
            super(R.layout.item_competetion_team_data_statistics_grid_content);
        }

        @Override
        protected int getDefItemCount() {
            // This count replaces the list size: folded shows the first foldSize items, expanded
            // shows all listSize items.
            return isExpand ? listSize : foldSize;
        }

        @Override
        protected void convert(BaseViewHolder holder, CompetetionDataBean.DataItem dataItem, int position) {
            // Binding sets isSelect to true on every displayed item. If the same objects are
            // passed to setDataList again, they count as selected, and foldSize is then computed
            // from the remaining items only.
            dataItem.isSelect = true;
            holder.getView(R.id.ll_layout).setSelected(dataItem.isSelect);
            holder.setText(R.id.tv_rate, dataItem.firstValue);
            holder.setText(R.id.tv_name, dataItem.secondValue);
        }
    }
}
