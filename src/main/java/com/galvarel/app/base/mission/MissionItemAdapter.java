/*
 * Binds mission rows from a replaceable list into task-row views. Each row shows a reward with a
 * unit, a progress count in the title, a done or to-do badge chosen by whether step equals
 * stepSum, and a divider on every row but the last. A tap on a row is forwarded to the
 * OnGoToListener set through addGoToListener, if one is set.
 */
package com.galvarel.app.base.mission;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class MissionItemAdapter extends BaseTableAdapter {

    private List<MissionAdapterUseDataBean> mList = new ArrayList<>();
    private OnGoToListener listener;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MissionAdapterUseDataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_item_layout, parent, false);
        }
        // The click listener below is reattached on each bind, so a recycled view always reports
        // the item at its current position.
        MissionAdapterUseDataBean item = mList.get(position);
        TextView tvSpend = convertView.findViewById(R.id.tv_mission_spend);
        String strMoney;
        // Reward types "1" and "3" are stored in hundredths and divided by 100, so "250" shows as
        // 2.5. Other types show the raw amount.
        if (item.getRewardTypeId().equals("1") || item.getRewardTypeId().equals("3")) {
            strMoney = "" + StringParser.toFloat(item.getRewardAmount()) / 100;
        } else {
            strMoney = item.getRewardAmount();
        }
        // The unit comes from the numeric reward type: 1 and 3 each have their own label, and
        // every other value, including unparsable ones, gets the default.
        String strSpend = "+" + DefaultV.splitNumber(strMoney) + getDanWei(StringParser.toInt(item.getRewardTypeId()));
        tvSpend.setText(strSpend);
        View line = convertView.findViewById(R.id.tv_mission_line);
        // Hides the divider on the last row only.
        line.setVisibility(position >= mList.size() - 1 ? View.GONE : View.VISIBLE);
        TextView tvOk = convertView.findViewById(R.id.tv_mission_ok);
        tvOk.setBackground(item.getStep() == item.getStepSum() ? ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_ffc7b0_ffd2b8) : ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_fff8af_fff0d3));
        tvOk.setTextColor(item.getStep() == item.getStepSum() ? 0xFFCA713E : 0xFFCF312D);
        tvOk.setText(item.getStep() == item.getStepSum() ? "已完成" : "去完成");
        TextView tvTitle = convertView.findViewById(R.id.tv_mission_title);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.getGroupName());
        // A stepSum of 0 leaves out the progress suffix. Otherwise a 2-of-5 task reads "(2/5)"
        // with the step tinted.
        if (item.getStepSum() != 0) {
            builder.append("(");
            builder.append(TextTinter.tint(String.valueOf(item.getStep()), 0xFFFFE450));
            builder.append("/");
            builder.append(String.valueOf(item.getStepSum()));
            builder.append(")");
        }
        tvTitle.setText(builder);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
        return convertView;
    }

    private String getDanWei(int typeId) {
        switch (typeId) {
            case 1:
                return "球钻";
            case 3:
                return "现金";
            default:
                return "球票";
        }
    }

    /**
     * Replaces the whole list. A null or empty argument leaves the adapter empty and still
     * refreshes it.
     */
    public void updateData(List<MissionAdapterUseDataBean> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        } else {
            mList.addAll(new ArrayList<>());
        }
        notifyDataSetChanged();
    }


    public void addGoToListener(OnGoToListener listener) {
        this.listener = listener;
    }

    public interface OnGoToListener {
        void onClick(MissionAdapterUseDataBean item);
    }
}
