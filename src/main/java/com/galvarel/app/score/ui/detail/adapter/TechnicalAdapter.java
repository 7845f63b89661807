/*
 * Renders one comparison row per HotScoreBottomData entry: a label from getType, the two values as
 * text, and two bars whose widths are the two rates scaled to a fixed dimension. The bar whose
 * rate is higher in whole percents gets the win background on its side; a tie gives both sides the
 * lose background.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class TechnicalAdapter extends BaseTableAdapter {
    private List<HotScoreBottomData> list;
    /**
     * Full bar width in pixels, read from the dp_99 dimension whenever a row is inflated and
     * shared by all rows.
     */
    private float sumWidth = 0;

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
            sumWidth = convertView.getContext().getResources().getDimension(R.dimen.dp_99);
        }
        TextView tvOdd = convertView.findViewById(R.id.tv_goal_host_number_odds);
        TextView tvHostGoal = convertView.findViewById(R.id.tv_goal_host_number_pro);
        TextView tvGuestGoal = convertView.findViewById(R.id.tv_goal_guest_number_pro);
        TextView tvCurrentPro = convertView.findViewById(R.id.tv_host_current_pro);
        TextView tvHostCurrentPro = convertView.findViewById(R.id.tv_guest_current_pro);
        HotScoreBottomData goalInfo = list.get(position);

        // Rates are read as fractions: 0.6 gives 60, and with a 300 px full width it gives a 180
        // px bar. rate2 and value2 go to the host-side views, rate1 and value1 to the guest side.
        int pro1 = (int) (StringParser.toFloat(goalInfo.getRate2()) * 100);
        int pro2 = (int) (StringParser.toFloat(goalInfo.getRate1()) * 100);
        int width1 = (int) (StringParser.toFloat(goalInfo.getRate2()) * sumWidth);
        tvCurrentPro.setWidth(width1);
        int width2 = (int) (StringParser.toFloat(goalInfo.getRate1()) * sumWidth);
        tvHostCurrentPro.setWidth(width2);
        // The comparison runs after truncation to whole percents. So 0.456 and 0.452 both become
        // 45 and take the tie branch with two lose backgrounds.
        if (pro1 > pro2) {
            tvCurrentPro.setBackgroundResource(R.drawable.bg_e9eaeb_3_win_left);
            tvHostCurrentPro.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_right);
        } else if (pro1 < pro2) {
            tvCurrentPro.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_left);
            tvHostCurrentPro.setBackgroundResource(R.drawable.bg_e9eaeb_3_win_right);
        } else {
            tvCurrentPro.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_left);
            tvHostCurrentPro.setBackgroundResource(R.drawable.bg_e9eaeb_3_lose_right);
        }
        tvOdd.setText(goalInfo.getType());
        tvHostGoal.setText(goalInfo.getValue2());
        tvGuestGoal.setText(goalInfo.getValue1());

        return convertView;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    public void update(List<HotScoreBottomData> data) {
        list = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }
}
