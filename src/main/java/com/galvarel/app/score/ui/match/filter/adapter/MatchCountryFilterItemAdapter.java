/*
 * Shows one grid of country entries inside a filter section, each cell holding the country name,
 * its match count and a select icon. MatchFilterCountryAdapter builds one of these per section
 * row, passing in filterId and clsCount, and feeds it that row's result list. A tap flips the
 * entry's selected flag on the bean itself. It then posts a MatchFilterSingleEvent on the
 * "MatchEventFilterRxBusEvent" LiveEventBus channel, tagged with type 3 and the entry's category
 * id.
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

/**
 * 国家筛选
 */
public class MatchCountryFilterItemAdapter extends BaseRecyclerAdapter<MatchFilterDataLeagueBean> {

    /**
     * Filter section this grid belongs to, copied into every click event so listeners can tell
     * sections apart; stays 0 with the one-argument constructor.
     */
    private int filterId;
    /**
     * Grid column count; only the value 1 switches to the single-column item layout.
     */
    private int clsCount;

    public MatchCountryFilterItemAdapter(Context context) {
        super(context);
    }

    /**
     * Constructor used by MatchFilterCountryAdapter; both values are fixed for the adapter's life
     * and read at holder creation and on click.
     */
    public MatchCountryFilterItemAdapter(Context context, int filterId, int clsCount) {
        super(context);
        this.filterId = filterId;
        this.clsCount = clsCount;
    }

    @Override
    public BaseViewHolder<MatchFilterDataLeagueBean> onCreateHolder(ViewGroup parent, int viewType) {
        // For example, clsCount 1 gives holder_match_event_filter_item_one, while 3 gives
        // holder_match_event_filter_item.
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
            // Label shows getCountry(), unlike the event adapter, which shows the alias.
            int tvMatchEventFilterLeagueName = R.id.tvMatchEventFilterLeagueName;
            setText(tvMatchEventFilterLeagueName, data.getCountry());
            int tvMatchEventFilterLeagueNumber = R.id.tvMatchEventFilterLeagueNumber;
            setText(tvMatchEventFilterLeagueNumber, String.valueOf(data.getMatchCount()));
            int ivMatchEventFilterSelect = R.id.ivMatchEventFilterSelect;
            ImageView imageView = (ImageView) findView(ivMatchEventFilterSelect);
            // Background and selected state are set on every bind because holders are recycled and
            // would otherwise keep the previous entry's look.
            itemView.setBackgroundResource(R.drawable.shape_match_event_filter_item1);
            itemView.setSelected(data.isSelected());
            if (data.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            // Selected entries give the icon and both texts one shared highlight skin color.
            // Unselected entries use separate colors for the name and the count, resolved through
            // SkinCompatResources so they follow the active skin.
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
        protected void onItemClick(MatchFilterDataLeagueBean data) {
            super.onItemClick(data);
            // The flag is written before posting, so the event carries the new state; an
            // unselected entry with 12 matches posts selected=true and count 12.
            data.setSelected(!data.isSelected());
            // Type 3 with getCategoryId() marks a country pick on the shared channel; the event
            // list posts type 1 with getId() instead.
            LiveEventBus.get(
                            "MatchEventFilterRxBusEvent",
                            MatchFilterSingleEvent.class)
                    .post(new MatchFilterSingleEvent(data.getCategoryId(), 3, filterId, data.getMatchCount(), data.isSelected()));
        }
    }
}
