/*
 * Shows up to four goal-count rows that compare host and guest percentages, both as text and as
 * proportional bars. update swaps in a new GoalInfo list and refreshes the table. getView turns
 * each percent string into a whole-number label and into a bar width scaled against a fixed
 * dimension, then picks win or lose bar backgrounds by comparing the two labels. The header built
 * in getHeadView carries the team names given at construction.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.GoalInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class AnaGoalNumAdapter extends BaseTableAdapter {

    private List<GoalInfo> list;
    /**
     * Full bar width in pixels for a 100% share, read from dp_110 the first time a row is
     * inflated. It stays 0 until then, but getView inflates before it computes any width, so no
     * bar is sized from 0.
     */
    private float sumWidth = 0;

    private String hostName;
    private String guestName;

    public AnaGoalNumAdapter(String hostName, String guestName) {
        this.hostName = hostName;
        this.guestName = guestName;
    }

    @Override
    public int getCount() {
        // Rows past the fourth GoalInfo are never shown, whatever the list size.
        return list == null ? 0 : Math.min(list.size(), 4);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_goal_num_layout, parent, false);
            sumWidth = convertView.getContext().getResources().getDimension(R.dimen.dp_110);
        }

        TextView tvOdds = convertView.findViewById(R.id.tv_goal_host_number_odds);
        TextView tvHostPro = convertView.findViewById(R.id.tv_goal_host_number_pro);
        TextView tvGuesPro = convertView.findViewById(R.id.tv_goal_guest_number_pro);
        TextView tvProCurrentHost = convertView.findViewById(R.id.tv_host_current_pro);
        TextView tvProCurrentGuest = convertView.findViewById(R.id.tv_guest_current_pro);

        GoalInfo goalInfo = list.get(position);

        tvOdds.setText(goalInfo.getPeroid() + "+");

        // Percents are treated as fractions: "0.456" gives a label of 45 (truncated, not rounded),
        // and with a 110-pixel sumWidth a host bar of 50 pixels.
        int showHostPro = (int) (StringParser.toFloat(goalInfo.getHostPercent()) * 100);
        int showGuestPro = (int) (StringParser.toFloat(goalInfo.getGuestPercent()) * 100);
        int widthHost = (int) (StringParser.toFloat(goalInfo.getHostPercent()) * sumWidth);
        tvProCurrentHost.setWidth(widthHost);
        int widthGuest = (int) (StringParser.toFloat(goalInfo.getGuestPercent()) * sumWidth);
        tvProCurrentGuest.setWidth(widthGuest);

        // The comparison uses the truncated labels, so 0.456 against 0.451 both show 45 and both
        // bars get the lose style.
        if (showHostPro > showGuestPro) {
            tvProCurrentHost.setBackgroundResource(R.drawable.bg_e9eaeb_3_win_left);
            tvProCurrentGuest.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_right);
        } else if(showHostPro < showGuestPro) {
            tvProCurrentHost.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_left);
            tvProCurrentGuest.setBackgroundResource(R.drawable.bg_e9eaeb_3_win_right);
        } else {
            tvProCurrentHost.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_left);
            tvProCurrentGuest.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_right);
        }

        tvHostPro.setText(showHostPro + "%");
        tvGuesPro.setText(showGuestPro + "%");

        return convertView;
    }

    @Override
    public boolean hasHeadView() {
        return false;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        // The names are set only when the header is first inflated, and a recycled header keeps
        // them. This holds because the names never change after construction.
        if (headView == null) {
            headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_goal_number_header, parent, false);
            TextView tvHostName = headView.findViewById(R.id.tv_goal_host_name);
            tvHostName.setText(hostName);
            TextView tvGuestName = headView.findViewById(R.id.tv_goal_guest_name);
            tvGuestName.setText(guestName);
        }
        return headView;
    }

    public void update(List<GoalInfo> list) {
        // A null list becomes empty, so getView never indexes into null after an update.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }
}
