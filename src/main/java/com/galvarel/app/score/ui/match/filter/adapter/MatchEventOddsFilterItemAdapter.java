/*
 * Shows one grid of goal-line or odds values, each cell holding the value text, how many matches
 * have it and a select icon. MatchFilterOddsAdapter creates one per title row and passes its
 * refreshType down. A tap flips the bean's selected flag in place and posts a
 * MatchFilterSingleEvent on the "MatchEventFilterRxBusEvent" LiveEventBus channel. That event
 * carries the value's select key, its size, the new state and the refreshType rather than a fixed
 * type.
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
import com.galvarel.app.base.score.data.FilterOddsBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchFilterSingleEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * 球数,赔率
 */
public class MatchEventOddsFilterItemAdapter extends BaseRecyclerAdapter<FilterOddsBean> {


    /**
     * Type sent with every click event; it stays 0 unless the refreshType constructor is used.
     */
    private int refreshType;

    public MatchEventOddsFilterItemAdapter(Context context) {
        super(context);
    }

    /**
     * Starts with a ready list; refreshType stays 0 on this path.
     */
    public MatchEventOddsFilterItemAdapter(Context context, List<FilterOddsBean> datas) {
        super(context, datas);
    }

    public MatchEventOddsFilterItemAdapter(Context context, int refreshType) {
        super(context);
        this.refreshType = refreshType;
    }

    @Override
    public BaseViewHolder<FilterOddsBean> onCreateHolder(ViewGroup parent, int viewType) {
        // Always the grid layout; this adapter has no single-column variant.
        return new MatchEventFilterItemHolder(
                getContext(),
                parent,
                R.layout.holder_match_event_filter_item
        );
    }


    class MatchEventFilterItemHolder extends BaseViewHolder<FilterOddsBean> {
        public MatchEventFilterItemHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        @Override
        public void onBindData(FilterOddsBean data) {
            // getoValue() must be non-null because equals is called on it. The literal "未开盘" is
            // shown as is, and every other value gets "球" appended, e.g. "2.5" becomes "2.5球".
            String showHint = data.getoValue() + (data.getoValue().equals("未开盘") ? "" : "球");
            int tvMatchEventFilterLeagueName = R.id.tvMatchEventFilterLeagueName;
            setText(tvMatchEventFilterLeagueName, showHint);
            int tvMatchEventFilterLeagueNumber = R.id.tvMatchEventFilterLeagueNumber;
            // Count is getSize(), the number of matches with this value.
            setText(tvMatchEventFilterLeagueNumber, String.valueOf(data.getSize()));
            int ivMatchEventFilterSelect = R.id.ivMatchEventFilterSelect;
            ImageView imageView = (ImageView) findView(ivMatchEventFilterSelect);
            // Background and selected state are reapplied each bind so recycled holders match the
            // current bean.
            itemView.setBackgroundResource(R.drawable.shape_match_event_filter_item1);
            itemView.setSelected(data.isSelected());
            if (data.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            // Selected entries use one highlight skin color for the icon and both texts.
            // Unselected entries use separate colors for the name and the count.
            if (setViewSelectedStatus(ivMatchEventFilterSelect, data.isSelected())) {
                setImageResource(imageView, R.drawable.icon_wdde_moshi_xz);
                ((TextView) findView(tvMatchEventFilterLeagueName)).setTextColor(
                        SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                ((TextView) findView(tvMatchEventFilterLeagueNumber))
                        .setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
            } else {
                setImageResource(imageView, R.drawable.icon_wdde_moshi_wxz);
                ((TextView) findView(tvMatchEventFilterLeagueName))
                        .setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF));
                ((TextView) findView(tvMatchEventFilterLeagueNumber))
                        .setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_d0d7e5_4cffffff));
            }

        }

        @Override
        protected void onItemClick(FilterOddsBean data) {
            super.onItemClick(data);
            // Flipped before posting, so the event carries the new state; a size-5 value turning
            // on posts size 5 and selected=true.
            data.setSelected(!data.isSelected());
            // Unlike the league and country grids, this posts no filterId: the select key and
            // refreshType identify the pick.
            LiveEventBus.get(
                            "MatchEventFilterRxBusEvent",
                            MatchFilterSingleEvent.class)
                    .post(new MatchFilterSingleEvent(data.getSelectKey(), refreshType, data.getSize(), data.isSelected()));
        }
    }
}
