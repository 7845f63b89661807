/*
 * Shows a check-in summary: the consecutive count taken from the checkIn string and the reward of
 * the seventh list item. The close text dismisses the dialog, and the other text dismisses it and
 * opens the mission details screen. A null or empty list leaves both controls unwired and the
 * layout text unchanged.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.data.bean.MissionBean;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.mission.MissionDetailsActivity;
import com.galvarel.app.baselib.R;

import java.util.List;

public class MissionDialog1 extends Dialog {

    private List<MissionBean> list;
    private String checkIn;

    public MissionDialog1(@NonNull Context context, List<MissionBean> tabList, String checkIn) {
        super(context, R.style.common_dialog);
        this.list = tabList;
        this.checkIn = checkIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mission_dialog_1);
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
        if (list == null || list.isEmpty()) return;
        TextView tvCancel = (TextView) findViewById(R.id.tv_mission_cancel_1);
        tvCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        TextView tvGoOut = (TextView) findViewById(R.id.ll_mission_go_out_1);
        tvGoOut.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                MissionDetailsActivity.goActivity(getContext());
            }
        });
        TextView tvCount = (TextView) findViewById(R.id.tv_mission_date);
        TextView tvMoney = (TextView) findViewById(R.id.tv_mission_money);
        tvCount.setText("已连续" + checkIn + "次签到");
        String strMoney = "0";
        // The list must hold at least seven items. With a shorter list, get(6) throws and
        // onCreate's catch prints the exception, so the count is set but the reward text stays as
        // in the layout. A null seventh item leaves the reward as "0".
        if (list.get(6) != null) {
            MissionBean item = list.get(6);
            strMoney = "+";
            // Reward type "2" uses the amount as is, and other types format it with
            // StringUtils.getBlance.
            strMoney += item.getRewardTypeId().equals("2") ? item.getRewardAmount() : StringUtils.getBlance(item.getRewardAmount());
        }
        tvMoney.setText(strMoney);
        // Replaces the text set just above, so only the wrapped congratulation form is shown.
        tvMoney.setText("恭喜获得" + strMoney + "奖励");

    }

}
