/*
 * Renders a seven-day check-in dialog from a list of mission items and the user's total check-in
 * count, given as a string. initView wires the close and details controls, then labels each of the
 * seven fixed day slots and hands it to setItemBack with its day number. setItemBack scans the
 * whole list for items whose own check-in value equals that day. It styles the slot as reached or
 * not by comparing the day with the total, and it writes the reward text. An outside tap or the
 * back key closes the dialog, and the details row dismisses it and opens the mission details
 * screen.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.data.bean.MissionBean;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.mission.MissionDetailsActivity;
import com.galvarel.app.baselib.R;

import java.util.List;

public class MissionDialog extends Dialog {

    /**
     * Items are matched to slots by their check-in day; list order does not matter because each
     * slot searches the full list.
     */
    private List<MissionBean> list;
    /**
     * Total consecutive check-ins as text, parsed again on every setItemBack call.
     */
    private String checkIn;

    public MissionDialog(@NonNull Context context, List<MissionBean> tabList, String checkIn) {
        super(context, R.style.common_dialog);
        this.list = tabList;
        this.checkIn = checkIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mission_dialog);
        try {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            Window window = getWindow();
            // 获得窗口对象的布局参数
            WindowManager.LayoutParams params = window.getAttributes();
            // 设定悬浮窗口长宽属性
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        // A null or empty list returns before any listener is attached, so the slots keep their
        // layout defaults and only an outside tap or back closes the dialog.
        if (list == null || list.isEmpty()) return;
        TextView tvCancel = (TextView) findViewById(R.id.tv_mission_cancel);
        tvCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        LinearLayout llGoOut = (LinearLayout) findViewById(R.id.ll_mission_go_out);
        llGoOut.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dismisses first, then starts the details screen from the dialog's context.
                dismiss();
                MissionDetailsActivity.goActivity(getContext());
            }
        });
        // Each day block repeats the same steps: find the slot container, find its title and
        // reward text inside it, find its check icon at dialog level, set the fixed day label,
        // then style it for day N. The number passed in, not the label, drives the matching.
        LinearLayout llSuccess1 = (LinearLayout) findViewById(R.id.ll_success_01);
        TextView tvSuccess1 = (TextView) llSuccess1.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess1_1 = (TextView) llSuccess1.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess1 = (ImageView) findViewById(R.id.iv_success_01);
        tvSuccess1.setText("第一天");
        setItemBack(llSuccess1, tvSuccess1, tvSuccess1_1, ivSuccess1, 1);
        LinearLayout llSuccess2 = (LinearLayout) findViewById(R.id.ll_success_02);
        TextView tvSuccess2 = (TextView) llSuccess2.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess2_2 = (TextView) llSuccess2.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess2 = (ImageView) findViewById(R.id.iv_success_02);
        tvSuccess2.setText("第二天");
        setItemBack(llSuccess2, tvSuccess2, tvSuccess2_2, ivSuccess2, 2);
        LinearLayout llSuccess3 = (LinearLayout) findViewById(R.id.ll_success_03);
        TextView tvSuccess3 = (TextView) llSuccess3.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess3_3 = (TextView) llSuccess3.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess3 = (ImageView) findViewById(R.id.iv_success_03);
        tvSuccess3.setText("第三天");
        setItemBack(llSuccess3, tvSuccess3, tvSuccess3_3, ivSuccess3, 3);
        LinearLayout llSuccess4 = (LinearLayout) findViewById(R.id.ll_success_04);
        TextView tvSuccess4 = (TextView) llSuccess4.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess4_4 = (TextView) llSuccess4.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess4 = (ImageView) findViewById(R.id.iv_success_04);
        tvSuccess4.setText("第四天");
        setItemBack(llSuccess4, tvSuccess4, tvSuccess4_4, ivSuccess4, 4);
        LinearLayout llSuccess5 = (LinearLayout) findViewById(R.id.ll_success_05);
        TextView tvSuccess5 = (TextView) llSuccess5.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess5_5 = (TextView) llSuccess5.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess5 = (ImageView) findViewById(R.id.iv_success_05);
        tvSuccess5.setText("第五天");
        setItemBack(llSuccess5, tvSuccess5, tvSuccess5_5, ivSuccess5, 5);
        LinearLayout llSuccess6 = (LinearLayout) findViewById(R.id.ll_success_06);
        TextView tvSuccess6 = (TextView) llSuccess6.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess6_6 = (TextView) llSuccess6.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess6 = (ImageView) findViewById(R.id.iv_success_06);
        tvSuccess6.setText("第六天");
        setItemBack(llSuccess6, tvSuccess6, tvSuccess6_6, ivSuccess6, 6);
        LinearLayout llSuccess7 = (LinearLayout) findViewById(R.id.ll_success_07);
        TextView tvSuccess7 = (TextView) llSuccess7.findViewById(R.id.tv_mission_item_title);
        TextView tvSuccess7_7 = (TextView) llSuccess7.findViewById(R.id.tv_mission_item_money);
        ImageView ivSuccess7 = (ImageView) findViewById(R.id.iv_success_07);
        tvSuccess7.setText("第七天");
        setItemBack(llSuccess7, tvSuccess7, tvSuccess7_7, ivSuccess7, 7);

    }

    /**
     * Styles one day slot; a slot counts as reached when its day number is at most the parsed
     * total. For example, with checkIn "3", days 1 to 3 get the filled backgrounds, white text and
     * a visible check icon, while days 4 to 7 get the pale backgrounds, other text colors and a
     * hidden icon. A slot with no matching item keeps its layout styling and reward text. If
     * several items share a day, the last one in the list wins.
     */
    private void setItemBack(LinearLayout llBack, TextView tvIndex, TextView tvMoney, ImageView ivIsCheckIn, int currentPos) {
        int sumCheckIn = StringParser.toInt(checkIn);
        for (int i = 0; i < list.size(); i++) {
            MissionBean item = list.get(i);
            int currentCheckIn = StringParser.toInt(item.getCheckIn());
            if (currentCheckIn == currentPos) {
                llBack.setBackground(currentPos <= sumCheckIn ? ContextCompat.getDrawable(getContext(), R.drawable.bg_f46343_ffc47c_4) : ContextCompat.getDrawable(getContext(), R.drawable.bg_fff5bf_4));
                ivIsCheckIn.setVisibility(currentPos <= sumCheckIn ? View.VISIBLE : View.GONE);
                tvIndex.setTextColor(currentPos <= sumCheckIn ? 0xffffffff : 0xffbf7b31);
                tvMoney.setTextColor(currentPos <= sumCheckIn ? 0xffffffff : 0xfffe9100);
                tvIndex.setBackground(currentPos <= sumCheckIn ? ContextCompat.getDrawable(getContext(), R.drawable.bg_f56544_ff8d61_4) : ContextCompat.getDrawable(getContext(), R.drawable.bg_ffdb9f_4));
            }
            if (currentCheckIn == currentPos) {
                String strMoney = "+";
                // Reward type "2" shows the raw amount, and any other type passes it through
                // StringUtils.getBlance first; for example, type "2" with amount "5" gives "+5".
                strMoney += item.getRewardTypeId().equals("2") ? item.getRewardAmount() : StringUtils.getBlance(item.getRewardAmount());
                tvMoney.setText(strMoney);
            }
        }


    }
}
