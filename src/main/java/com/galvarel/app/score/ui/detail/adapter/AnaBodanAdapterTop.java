/*
 * Draws one row holding two bar charts of how often each score occurred, for the host from list
 * index 0 and the guest from index 1. update reduces any input to either an empty list (no row) or
 * exactly two entries, which getView depends on when it reads indexes 0 and 1. setView walks the
 * fixed child slots of each layout and fills them from the matching Bodan. Bar heights are times
 * divided by total, scaled to maxHeight, with minHeight as the floor. Both heights are resolved
 * from dimensions on the first inflation.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.Bodan;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class AnaBodanAdapterTop extends BaseTableAdapter {

    /**
     * Pixel heights for a full bar and for the smallest visible bar. The zero checks below make
     * resources be read only once.
     */
    private float maxHeight = 0f;
    private float minHeight = 0f;
    private List<List<Bodan>> list;

    @Override
    public int getCount() {
        // The whole chart is a single row, and a non-empty list here always holds the two entries
        // left by update.
        return list != null && !list.isEmpty() ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_hot_score_session_top_layout, parent, false);
            if (maxHeight == 0) {
                maxHeight = parent.getContext().getResources().getDimension(R.dimen.dp_70);
            }
            if (minHeight == 0) {
                minHeight = parent.getContext().getResources().getDimension(R.dimen.dp_10);
            }
        }
        LinearLayout ll_host = (LinearLayout) convertView.findViewById(R.id.layout_host);
        LinearLayout ll_guest = (LinearLayout) convertView.findViewById(R.id.layout_guest);
        setView(ll_host, list.get(0), true);
        setView(ll_guest, list.get(1), false);
        return convertView;
    }

    /**
     * The number of slots comes from the layout's children, not from the data. Slots beyond the
     * list size show a 0-0 placeholder.
     */
    private void setView(ViewGroup view, List<Bodan> bodans, boolean isHost) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View childAt = view.getChildAt(i);
            ImageView ivPro = (ImageView) childAt.findViewById(R.id.iv_ana_hot_score_to_pro);
            TextView tvScore = (TextView) childAt.findViewById(R.id.tv_ana_hot_score_to_score);
            TextView tvNum = (TextView) childAt.findViewById(R.id.tv_ana_hot_score_to_session);
            if (isHost) {
                ivPro.setBackgroundResource(R.drawable.bg_ana_hot_score_host);
            } else {
                ivPro.setBackgroundResource(R.drawable.bg_ana_hot_score_guset);
            }
            // These params are changed in place and set back on the image at the end of each
            // iteration.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPro.getLayoutParams();
            if (i < bodans.size()) {
                Bodan bodan = bodans.get(i);
                if (bodan != null) {
                    tvScore.setText(bodan.getScores());
                    tvNum.setText(bodan.getTimes() + AppUtils.getString(R.string.score_one_match));
                    // The bar's share of maxHeight is times over total. For example, times "3"
                    // with total 12 gives 0.25, so a maxHeight of 140 px yields a 35 px bar.
                    float v = StringParser.toFloat(bodan.getTimes()) / (float) bodan.getTotal();
                    int color;
                    // The score text color depends on which side scored more. A level score uses
                    // the same color as the placeholders.
                    if (bodan.getHostScore() > bodan.getGuestScore()) {
                        color = 0xFFFF4343;
                        tvScore.setTextColor(color);
                    } else if (bodan.getHostScore() < bodan.getGuestScore()) {
                        color = 0xFF4185FF;
                        tvScore.setTextColor(color);
                    } else {
                        color = 0xFF009900;
                        tvScore.setTextColor(color);
                    }
                    layoutParams.height = (int) (maxHeight * v);
                } else {
                    tvScore.setText("0-0");
                    tvNum.setText("0场");
                    tvScore.setTextColor(0xFF009900);
                }
            } else {
                tvScore.setText("0-0");
                tvNum.setText("0场");
                tvScore.setTextColor(0xFF009900);
            }
            // Any slot left at zero height is raised to minHeight. A score seen 0 times therefore
            // still shows a stub bar.
            if (layoutParams.height == 0) {
                layoutParams.height = (int) minHeight;
            }
            ivPro.setLayoutParams(layoutParams);
        }
    }

    public void update(List<List<Bodan>> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The flag stays true only when every inner list is null or empty. In that case the input
        // is swapped for an empty list, so [[], []] hides the chart.
        boolean isHasData = true;
        for (List<Bodan> item : list) {
            if (item != null && !item.isEmpty()) {
                isHasData = false;
            }
        }
        if (isHasData) {
            list = new ArrayList<>();
        }
        // Only a host/guest pair of lists can be shown
        if (list.size() != 2 && !list.isEmpty()) {
            // This clears the caller's own list object. A three-entry input ends up empty, and
            // getCount returns 0.
            list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }
}
