/*
 * Lists country filter sections, each with an optional title and a nested grid of countries driven
 * by MatchCountryFilterItemAdapter. Each holder builds its nested RecyclerView, grid layout and
 * spacing decoration in onBindView and keeps the inner adapter and decoration as fields.
 * onBindData later sets the title, adjusts the bottom margin and swaps in the section's list, so
 * onBindView must run before onBindData. The filterId, clsCount and filterType given at
 * construction are shared by every holder and passed down to the inner grids.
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

/**
 * 国家筛选
 */
public class MatchFilterCountryAdapter extends BaseRecyclerAdapter<MatchFilterDataTitleListBean> {
    /**
     * Passed to each inner grid and used to decide whether section titles show.
     */
    private int filterId;
    /**
     * Column count for each nested grid and its decoration; also picks the inner item layout.
     */
    private int clsCount;
    /**
     * Only used, together with filterId, to decide the word spacing of the decoration.
     */
    private int filterType;

    /**
     * Ids and counts stay 0 on this path, and a GridLayoutManager with 0 columns throws, so
     * holders need the other constructor.
     */
    public MatchFilterCountryAdapter(Context context, List<MatchFilterDataTitleListBean> datas) {
        super(context, datas);
    }


    public MatchFilterCountryAdapter(Context context, int filterId, int clsCount, int filterType) {
        super(context);
        this.filterId = filterId;
        this.clsCount = clsCount;
        this.filterType = filterType;
    }

    @Override
    public BaseViewHolder<MatchFilterDataTitleListBean> onCreateHolder(ViewGroup parent, int viewType) {
        return new MatchEventFilterHolder(
                getContext(),
                parent,
                R.layout.holder_match_event_filte
        );
    }


    /**
     * Hosts one section and keeps its inner adapter and decoration, so each rebind only updates
     * them in place.
     */
    class MatchEventFilterHolder extends BaseViewHolder<MatchFilterDataTitleListBean> {
        GridItemCustomDecoration decoration;
        MatchCountryFilterItemAdapter adapter;

        public MatchEventFilterHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        @Override
        protected void onBindView(Context context) {
            super.onBindView(context);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
            // The inner adapter is created once per holder and reused across binds; only its data
            // changes later.
            recyclerView.setAdapter(adapter = new MatchCountryFilterItemAdapter(context, filterId, clsCount));
            recyclerView.setLayoutManager(new GridLayoutManager(context, clsCount));
            // Decoration is added once and kept in a field because onBindData adjusts its bottom
            // margin on every bind.
            recyclerView.addItemDecoration(decoration = createDecoration(MatchFilterConstants.isNeedWords(filterType, filterId)));
        }


        /**
         * The int cast truncates, so the column gap is 2dp when hasWord is true and 4dp otherwise.
         * The row gap is 5dp, the top/bottom margin 10dp and the start/end margin 5dp.
         */
        private GridItemCustomDecoration createDecoration(boolean hasWord) {
            GridItemCustomDecoration decoration1 = new GridItemCustomDecoration(clsCount);
            decoration1.setMidHeight(ViewUtils.dp2px(5));
            decoration1.setMidWidth(ViewUtils.dp2px((int) (hasWord ? 2.5f : 4.5f)));
            decoration1.setTopBottomMargin(ViewUtils.dp2px(10));
            decoration1.setStartEndMargin(ViewUtils.dp2px(5));
            return decoration1;
        }

        @Override
        public void onBindData(MatchFilterDataTitleListBean data) {
            // Titles are shown only for main filter ids, and the title "热" is displayed as "热门". A
            // non-empty title shows as given, and an empty one hides the view.
            if (MatchFilterConstants.isMainFilterId(filterId)) {
                if ("热".equals(data.getTitle())) {
                    int tvMatchFilterTitle = R.id.tvMatchFilterTitle;
                    setText(tvMatchFilterTitle, "热门");
                    setVisible(tvMatchFilterTitle);
                } else if (!TextUtils.isEmpty(data.getTitle())) {
                    int tvMatchFilterTitle = R.id.tvMatchFilterTitle;
                    setVisible(tvMatchFilterTitle);
                    setText(tvMatchFilterTitle, data.getTitle());
                } else {
                    setGone(R.id.tvMatchFilterTitle);
                }
            } else {
                setGone(R.id.tvMatchFilterTitle);
            }
            // The last section's bottom margin is set to 0 and every other one to 10dp, e.g. with
            // 4 sections only index 3 gets 0. The margin is reset on every bind because recycled
            // holders may move between positions.
            if (getAllData().indexOf(data) == getAllData().size() - 1) {
                decoration.setBottomMargin(0);
            } else {
                decoration.setBottomMargin(ViewUtils.dp2px(10));
            }
            // Replaces the inner grid's list with this section's entries; the beans are shared, so
            // selections made in the grid live on them.
            adapter.setData(data.getResultList());
        }
    }
}
