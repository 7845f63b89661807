/*
 * Binds team trend entries into a text banner: each TeamDataTrackingV3 becomes one slide showing
 * the team name, a count with 场 appended and a type description, all coloured red or green
 * according to the description. The banner base class holds the list passed to the constructor and
 * asks onCreateHolder and onBindView for slides. The stored Context is used only to resolve those
 * colours.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.score.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *描述:轮播文字跑马灯适配器
 */
public class FlipperTextAdapter extends BannerAdapter<TeamDataTracking.TeamDataTrackingV3, FlipperTextAdapter.BannerViewHolder> {
    /**
     * Used in onBindView to look up the colour resources.
     */
    Context context;
    public ArrayList<TeamDataTracking.TeamDataTrackingV3> list;
    public FlipperTextAdapter(List<TeamDataTracking.TeamDataTrackingV3> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flipper_text, parent, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, TeamDataTracking.TeamDataTrackingV3 data, int position, int size) {
        holder.tv_teamName.setText(data.teamName);
        // value gets 场 appended, so 3 shows as "3场".
        holder.tv_value.setText(data.value + "场");
        holder.tv_teamTypeName.setText(data.getTypeDes());
        // The colour is chosen by a substring test on the description: any occurrence of 胜, 赢 or 大
        // selects color_e82d2d, and anything else selects color_43d06b. Each branch sets all three
        // texts, so a reused holder never keeps the colours of the previous slide.
        if (data.getTypeDes().contains("胜") || data.getTypeDes().contains("赢") || data.getTypeDes().contains("大")) {
            holder.tv_teamTypeName.setTextColor(context.getResources().getColor(R.color.color_e82d2d));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.color_e82d2d));
            holder.tv_teamName.setTextColor(context.getResources().getColor(R.color.color_e82d2d));
        } else {
            holder.tv_teamTypeName.setTextColor(context.getResources().getColor(R.color.color_43d06b));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.color_43d06b));
            holder.tv_teamName.setTextColor(context.getResources().getColor(R.color.color_43d06b));
        }
    }

    /**
     * Looks up the row views once, when the holder is created, so binding needs no further
     * findViewById calls.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_teamName, tv_teamTypeName, tv_value;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            tv_teamName = view.findViewById(R.id.tv_team_name);
            tv_teamTypeName = view.findViewById(R.id.tv_type);
            tv_value = view.findViewById(R.id.tv_times);
            rl_container = view.findViewById(R.id.rl_container);
        }
    }
}
