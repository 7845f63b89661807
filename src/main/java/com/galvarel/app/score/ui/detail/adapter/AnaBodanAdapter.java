/*
 * Shows one table row per HotScoreBottomData item. Each row has a type label, two values with a
 * unit suffix that depends on the type, and two bars whose widths and backgrounds come from the
 * item's two rate strings. update swaps in a new list and asks the table to redraw. getCount
 * reports zero until a list is set, so getView is only reached once data exists. The bar scale
 * sumWidth is read from resources when a row is inflated and is then shared by every row.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class AnaBodanAdapter extends BaseTableAdapter {

    private List<HotScoreBottomData> list;
    /**
     * Full bar length in pixels; each bar gets this length times its rate.
     */
    private float sumWidth = 0f;
    private String hostName;
    private String guestName;

    public AnaBodanAdapter(String hostName, String guestName) {
        this.hostName = hostName;
        this.guestName = guestName;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_bo_dan_layout, parent, false);
            // The width is loaded only when a row is inflated, so recycled rows keep using the
            // value already stored.
            sumWidth = convertView.getContext().getResources().getDimension(R.dimen.dp_110);
        }
        TextView tvOdds = (TextView) convertView.findViewById(R.id.tv_goal_host_number_odds);
        TextView tvHostPro = (TextView) convertView.findViewById(R.id.tv_goal_guest_number_pro);
        TextView tvGuestPro = (TextView) convertView.findViewById(R.id.tv_goal_host_number_pro);
        TextView tvProCurrentHost = (TextView) convertView.findViewById(R.id.tv_host_current_pro);
        TextView tvProCurrentGuest = (TextView) convertView.findViewById(R.id.tv_guest_current_pro);
        HotScoreBottomData data = list.get(position);
        // Rates are parsed as fractions and cut to whole percents only for the comparison below.
        // For example, "0.456" and "0.454" both become 45, so the rows count as tied.
        int rate2 = (int) (StringParser.toFloat(data.getRate2()) * 100);
        int rate1 = (int) (StringParser.toFloat(data.getRate1()) * 100);
        // Bar width is the raw fraction times sumWidth, with no rounding to percent. A rate of
        // "0.6" with a sumWidth of 220 px gives 132 px.
        int width2 = (int) (StringParser.toFloat(data.getRate2()) * sumWidth);
        tvProCurrentHost.setWidth(width2);
        int width1 = (int) (StringParser.toFloat(data.getRate1()) * sumWidth);
        tvProCurrentGuest.setWidth(width1);
        // The bar with the higher percent gets the win background and the other gets the lose one.
        // A tie gives both bars a lose background.
        if (rate2 < rate1) {
            tvProCurrentHost.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_right);
            tvProCurrentGuest.setBackgroundResource(R.drawable.bg_e9eaeb_3_win_left);
        } else if (rate2 > rate1) {
            tvProCurrentHost.setBackgroundResource(R.drawable.bg_e9eaeb_3_win_right);
            tvProCurrentGuest.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_left);
        } else {
            tvProCurrentHost.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_right);
            tvProCurrentGuest.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_left);
        }
        // A type that contains the control-ball string shows its values bare. Only a type exactly
        // equal to the foul string gets the sheet suffix. Every other type gets the ci suffix.
        if (data.getType().contains(AppUtils.getString(R.string.score_control_ball))) {
            tvHostPro.setText(data.getValue1());
            tvGuestPro.setText(data.getValue2());
        } else {
            if (data.getType().equals(AppUtils.getString(R.string.score_foul))) {
                tvHostPro.setText(data.getValue1() + AppUtils.getString(R.string.score_sheet));
                tvGuestPro.setText(data.getValue2() + AppUtils.getString(R.string.score_sheet));
            } else {
                tvHostPro.setText(data.getValue1() + AppUtils.getString(R.string.score_ci));
                tvGuestPro.setText(data.getValue2() + AppUtils.getString(R.string.score_ci));
            }
        }
        tvOdds.setText(data.getType());
        return convertView;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        // A fresh empty-state view is inflated on every call; the passed view is not reused.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    public void update(List<HotScoreBottomData> list) {
        // A null argument is stored as an empty list, so getCount returns 0 and no row is
        // requested.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }
}
