/*
 * Renders the match filter as a vertical list of groups, each row holding a title, a bottom
 * divider and a nested grid of MatchEventFilterItemAdapter items. The filterId, clsCount and
 * filterType given to the constructor are shared by every holder: clsCount sets the grid's column
 * count, filterId decides whether group titles show, and filterType together with filterId picks
 * the decoration spacing. onBindView creates the nested adapter and decoration that onBindData
 * later relies on to update visibility, the last group's bottom margin and the nested list.
 */
package com.galvarel.app.score.ui.match.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.base.recycler.BaseRecyclerAdapter;
import com.galvarel.app.base.baselib.base.recycler.BaseViewHolder;
import com.galvarel.app.base.baselib.base.recycler.decorate.GridItemCustomDecoration;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.score.data.MatchFilterDataTitleListBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;

import java.util.List;

public class MatchFilterSubAdapter extends BaseRecyclerAdapter<MatchFilterDataTitleListBean> {

    /**
     * Passed to the nested item adapter and to the MatchFilterConstants checks; the list-only
     * constructor leaves this field and the two below at 0.
     */
    private int filterId;
    /**
     * Column count for each nested grid and its decoration; GridLayoutManager rejects a span count
     * below 1, so it must be positive.
     */
    private int clsCount;
    private int filterType;

    public MatchFilterSubAdapter(Context context, List<MatchFilterDataTitleListBean> datas) {
        super(context, datas);
    }

    public MatchFilterSubAdapter(Context context, int filterId, int clsCount, int filterType) {
        super(context);
        this.filterId = filterId;
        this.clsCount = clsCount;
        this.filterType = filterType;
    }

    @Override
    public BaseViewHolder<MatchFilterDataTitleListBean> onCreateHolder(ViewGroup parent, int viewType) {
        return new MatchEventFilterHolder(getContext(), parent, R.layout.holder_match_event_filte);
    }

    class MatchEventFilterHolder extends BaseViewHolder<MatchFilterDataTitleListBean> {

        MatchEventFilterItemAdapter adapter;
        GridItemCustomDecoration decoration;

        public MatchEventFilterHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        @Override
        protected void onBindView(Context context) {
            super.onBindView(context);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
            recyclerView.setAdapter(adapter = new MatchEventFilterItemAdapter(context, filterId, clsCount));
            recyclerView.setLayoutManager(new GridLayoutManager(context, clsCount));
            // The decoration is kept in a field because onBindData changes the bottom margin of
            // this same object; the isNeedWords result selects the narrower column gap.
            recyclerView.addItemDecoration(decoration = createDecoration(MatchFilterConstants.isNeedWords(filterType, filterId)));

        }

        private GridItemCustomDecoration createDecoration(boolean singleLine) {
            GridItemCustomDecoration gridItemCustomDecoration = new GridItemCustomDecoration(clsCount);
            gridItemCustomDecoration.setMidHeight(ViewUtils.dp2px(5));
            // The int cast truncates, so the column gap is 2 dp when singleLine is true and 4 dp
            // otherwise.
            gridItemCustomDecoration.setMidWidth(ViewUtils.dp2px((int) (singleLine ? 2.5f : 4.5f)));
            gridItemCustomDecoration.setTopBottomMargin(ViewUtils.dp2px(10));
            gridItemCustomDecoration.setStartEndMargin(ViewUtils.dp2px(5));
            return gridItemCustomDecoration;
        }

        @Override
        public void onBindData(MatchFilterDataTitleListBean data) {
            // Only the last group shows its bottom divider; with three groups, positions 0 and 1
            // hide it and position 2 shows it.
            if (getDataPosition() == getDataCount() - 1) {
                setVisible(R.id.line_bottom);
            } else {
                setGone(R.id.line_bottom);
            }

            // Titles appear only for main filter ids: a title of "热" is replaced by a fixed label,
            // any other non-empty title is shown as is, and an empty one hides the view.
            if (MatchFilterConstants.isMainFilterId(filterId)) {
                if (data.getTitle().equals("热")) {
                    setText(R.id.tvMatchFilterTitle, "热门赛事");
                    setVisible(R.id.tvMatchFilterTitle);
                } else {
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        setText(R.id.tvMatchFilterTitle, data.getTitle());
                        setVisible(R.id.tvMatchFilterTitle);
                    } else {
                        setGone(R.id.tvMatchFilterTitle);
                    }
                }
            } else {
                setGone(R.id.tvMatchFilterTitle);
            }

            // Position is found with indexOf, which returns the first equal bean; the last group
            // gets no bottom margin so the list ends flush.
            if (getAllData().indexOf(data) == getAllData().size() - 1) {
                decoration.setBottomMargin(0);
            } else {
                decoration.setBottomMargin(ViewUtils.dp2px(10));
            }

            adapter.setData(data.getResultList());
        }
    }
}
