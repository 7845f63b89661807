/*
 * Shows one grid of event (league) entries for a filter section, each cell holding the entry's
 * alias, its match count and a select icon. The layout depends on the column count given at
 * construction. A tap flips the bean's selected flag in place and posts a MatchFilterSingleEvent
 * with type 1 and the entry id on the "MatchEventFilterRxBusEvent" LiveEventBus channel. This is
 * the same channel the country and odds grids use.
 */
package com.galvarel.app.score.ui.match.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.base.recycler.BaseRecyclerAdapter;
import com.galvarel.app.base.baselib.base.recycler.BaseViewHolder;
import com.galvarel.app.base.score.data.MatchFilterDataLeagueBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchFilterSingleEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class MatchEventFilterItemAdapter extends BaseRecyclerAdapter<MatchFilterDataLeagueBean> {

    /**
     * Section id copied into each click event; 0 when the one-argument constructor is used.
     */
    private int filterId;
    /**
     * Grid column count; 1 selects the single-column layout, and any other value selects the
     * shared grid layout.
     */
    private int clsCount;

    public MatchEventFilterItemAdapter(Context context) {
        super(context);
    }

    /**
     * filterId and clsCount are kept for the adapter's life and read at holder creation and on
     * click.
     */
    public MatchEventFilterItemAdapter(Context context, int filterId, int clsCount) {
        super(context);
        this.filterId = filterId;
        this.clsCount = clsCount;
    }

    @Override
    public BaseViewHolder<MatchFilterDataLeagueBean> onCreateHolder(ViewGroup parent, int viewType) {
        // The layout is chosen per holder, so all holders of one adapter share the same layout.
        return new MatchEventFilterItemHolder(
                getContext(),
                parent,
                clsCount == 1 ? R.layout.holder_match_event_filter_item_one : R.layout.holder_match_event_filter_item
        );
    }


    class MatchEventFilterItemHolder extends BaseViewHolder<MatchFilterDataLeagueBean> {
        public MatchEventFilterItemHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        @Override
        public void onBindData(MatchFilterDataLeagueBean data) {
            int tvMatchEventFilterLeagueName = R.id.tvMatchEventFilterLeagueName;
            // Name text comes from getCnAlias(), while the count comes from getMatchCount().
            setText(tvMatchEventFilterLeagueName, data.getCnAlias());
            int tvMatchEventFilterLeagueNumber = R.id.tvMatchEventFilterLeagueNumber;
            setText(tvMatchEventFilterLeagueNumber, String.valueOf(data.getMatchCount()));
            int ivMatchEventFilterSelect = R.id.ivMatchEventFilterSelect;
            ImageView imageView = (ImageView) findView(ivMatchEventFilterSelect);
            // Reset on every bind so a recycled holder does not keep the look of the entry it
            // showed before.
            itemView.setBackgroundResource(R.drawable.shape_match_event_filter_item1);
            itemView.setSelected(data.isSelected());
            if (data.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            // The highlight branch gives the icon and both texts the same skin color. The plain
            // branch uses one color for the name and another for the count.
            if (setViewSelectedStatus(ivMatchEventFilterSelect, data.isSelected())) {
                setImageResource(imageView, R.drawable.icon_wdde_moshi_xz);
                ((TextView) findView(tvMatchEventFilterLeagueName)).setTextColor(
                        SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                ((TextView) findView(tvMatchEventFilterLeagueNumber))
                        .setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
            } else {
                // Unselected icon; colors are looked up through SkinCompatResources each bind, so
                // a skin change shows on the next bind.
                setImageResource(imageView, R.drawable.icon_wdde_moshi_wxz);
                ((TextView) findView(tvMatchEventFilterLeagueName))
                        .setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF));
                ((TextView) findView(tvMatchEventFilterLeagueNumber))
                        .setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_d0d7e5_4cffffff));
            }

        }

        @Override
        protected void onItemClick(MatchFilterDataLeagueBean data) {
            super.onItemClick(data);
            // The toggle happens before the post, so listeners receive the new state rather than
            // the old one.
            data.setSelected(!data.isSelected());
            // Type 1 with getId() identifies an event pick; the country grid sends type 3 with
            // getCategoryId() on the same channel.
            LiveEventBus.get(
                            "MatchEventFilterRxBusEvent",
                            MatchFilterSingleEvent.class)
                    .post(new MatchFilterSingleEvent(data.getId(), 1, filterId, data.getMatchCount(), data.isSelected()));
        }
    }
}
