/*
 * Binds one odds row per company: the company name, two home and two away values, each with an
 * arrow set from the sign of its matching OddsUp field.
 */
package com.galvarel.app.match.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchOddsItem;

public class MatchOddsRcvAdapter extends BaseQuickAdapter<MatchOddsItem, BaseViewHolder> {
    public MatchOddsRcvAdapter() {
        super(R.layout.match_item_index);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MatchOddsItem item, int pos) {
        // Null rows are skipped and keep the recycled view's previous content.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_item_name, item.getCompanyName());
        holder.setText(R.id.tv_homeValue0, String.valueOf(item.getHomeValue0()));
        holder.setText(R.id.tv_homeValue, String.valueOf(item.getHomeValue()));
        holder.setText(R.id.tv_awayValue0, String.valueOf(item.getAwayValue0()));
        holder.setText(R.id.tv_awayValue, String.valueOf(item.getAwayValue()));
        // Every branch below sets each arrow's visibility, which clears any arrow left by a
        // recycled row.
        ImageView homeValue0 = holder.getView(R.id.iv_homeValue0);
        ImageView homeValue = holder.getView(R.id.iv_homeValue);
        ImageView awayValue0 = holder.getView(R.id.iv_awayValue0);
        ImageView awayValue = holder.getView(R.id.iv_awayValue);
        // A positive change shows the up arrow and a negative one the down arrow. Zero makes the
        // arrow INVISIBLE rather than GONE, so it keeps its space and the values do not shift; the
        // three blocks below follow the same rule.
        if (item.getHomeTeamAOddsUp0() > 0) {
            homeValue0.setVisibility(View.VISIBLE);
            homeValue0.setImageResource(R.drawable.icon_jiantou_shang);
        } else if (item.getHomeTeamAOddsUp0() < 0) {
            homeValue0.setVisibility(View.VISIBLE);
            homeValue0.setImageResource(R.drawable.icon_jiantou_xia);
        } else {
            homeValue0.setVisibility(View.INVISIBLE);
        }

        if (item.getHomeTeamAOddsUp() > 0) {
            homeValue.setVisibility(View.VISIBLE);
            homeValue.setImageResource(R.drawable.icon_jiantou_shang);
        } else if (item.getHomeTeamAOddsUp() < 0) {
            homeValue.setVisibility(View.VISIBLE);
            homeValue.setImageResource(R.drawable.icon_jiantou_xia);
        } else {
            homeValue.setVisibility(View.INVISIBLE);
        }

        if (item.getAwayTeamAOddsUp0() > 0) {
            awayValue0.setVisibility(View.VISIBLE);
            awayValue0.setImageResource(R.drawable.icon_jiantou_shang);
        } else if (item.getAwayTeamAOddsUp0() < 0) {
            awayValue0.setVisibility(View.VISIBLE);
            awayValue0.setImageResource(R.drawable.icon_jiantou_xia);
        } else {
            awayValue0.setVisibility(View.INVISIBLE);
        }

        if (item.getAwayTeamAOddsUp() > 0) {
            awayValue.setVisibility(View.VISIBLE);
            awayValue.setImageResource(R.drawable.icon_jiantou_shang);
        } else if (item.getAwayTeamAOddsUp() < 0) {
            awayValue.setVisibility(View.VISIBLE);
            awayValue.setImageResource(R.drawable.icon_jiantou_xia);
        } else {
            awayValue.setVisibility(View.INVISIBLE);
        }
    }
}
