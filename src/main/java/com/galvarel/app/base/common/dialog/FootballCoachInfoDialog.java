/*
 * Shows a coach's profile in a centred, full-width dialog that closes on an outside touch or
 * through the close view. onCreate inflates the coach layout, sizes the window and calls initView,
 * which binds the views and then runs updateUIByData to load three images through Glide and fill
 * the text fields. Absent values, null or containing "null", become placeholders, and the first
 * stat caption is rewritten when the age line contains "教练".
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.common.data.bean.FootballCoachInfo;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.baselib.R;

public class FootballCoachInfoDialog extends Dialog {

    /**
     * May be null; every view then keeps its layout default.
     */
    private FootballCoachInfo footballCoachInfo;
    private STCircleImageView ivPersonHeadPicture;
    private TextView tvName, tv_personal_data1_des, tv_coach_data1, tv_coach_data2, tv_coach_data3,
            tv_coach_start_time, tv_country_coach, tv_coach_age, tv_close;
    private ImageView iv_country_logo, iv_team_logo;
    private Context context;

    public FootballCoachInfoDialog(@NonNull Context context, FootballCoachInfo footballCoachInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.footballCoachInfo = footballCoachInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_coach_info);
        // Any exception from window setup, binding or filling is only printed, so the dialog can
        // appear partly filled.
        try {
            // Unlike the player dialog, a touch outside dismisses this one.
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            initView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initView() {
        ivPersonHeadPicture = findViewById(R.id.civFootballCoachHeadPic);
        iv_country_logo = findViewById(R.id.iv_country_logo);
        tvName = findViewById(R.id.tv_name_coach);
        tv_coach_start_time = findViewById(R.id.tv_coach_start_time);
        tv_coach_age = findViewById(R.id.tv_coach_age);
        iv_team_logo = findViewById(R.id.iv_team_logo);
        tv_coach_data1 = findViewById(R.id.tv_coach_data1);
        tv_coach_data2 = findViewById(R.id.tv_coach_data2);
        tv_coach_data3 = findViewById(R.id.tv_coach_data3);
        tv_personal_data1_des = findViewById(R.id.tv_personal_data1_des);
        tv_country_coach = findViewById(R.id.tv_country_coach);
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // Must follow all findViewById calls, since it writes to those fields.
        updateUIByData();
    }

    private void updateUIByData() {
        if (footballCoachInfo != null) {
            Glide.with(context).load(footballCoachInfo.getPicUrl()).placeholder(R.drawable.ic_user_default).into(ivPersonHeadPicture);
            // The country image has no placeholder, so the view stays empty until the image loads,
            // and stays empty if loading fails.
            Glide.with(context).load(footballCoachInfo.getCountryPicUrl()).into(iv_country_logo);
            tvName.setText(footballCoachInfo.getName() != null && !footballCoachInfo.getName().contains("null") ? footballCoachInfo.getName() : " - ");
            tv_country_coach.setText(footballCoachInfo.getNationality() != null && !footballCoachInfo.getNationality().contains("null") ? footballCoachInfo.getNationality() : " - ");
            // A missing career span shows the open-ended placeholder " ? ~ 至今".
            tv_coach_start_time.setText(footballCoachInfo.getCareerStartEnd() != null && !footballCoachInfo.getCareerStartEnd().contains("null") ?
                    footballCoachInfo.getCareerStartEnd() : " ? ~ 至今");
            // Identity is appended after a space only when it is non-null and age is present; e.g.
            // age "52" with identity "X" gives "52 X", while a missing age shows " ~ 岁" and drops
            // identity.
            tv_coach_age.setText(footballCoachInfo.getAge() != null && !footballCoachInfo.getAge().contains("null") ?
                    footballCoachInfo.getAge() + (footballCoachInfo.getIdentity() != null ? " " + footballCoachInfo.getIdentity() : "") : " ~ 岁");
            Glide.with(context).load(footballCoachInfo.getTeamLogo()).placeholder(R.mipmap.ic_placeholder_match_event).into(iv_team_logo);
            tv_coach_data1.setText(footballCoachInfo.getCount() != null && !footballCoachInfo.getCount().contains("null") ? footballCoachInfo.getCount() : " - ");
            tv_coach_data2.setText(footballCoachInfo.getWinRate() != null && !footballCoachInfo.getWinRate().contains("null") ? footballCoachInfo.getWinRate() : " - ");
            tv_coach_data3.setText(footballCoachInfo.getScore() != null && !footballCoachInfo.getScore().contains("null") ? footballCoachInfo.getScore() : " - ");
            // Reads back the text just set on tv_coach_age, so it must stay after that line; the
            // caption changes only when that combined age-and-identity text contains "教练",
            // otherwise the layout's caption stays.
            if (tv_coach_age.getText().toString().contains("教练")) {
                tv_personal_data1_des.setText("执教场次");
            }
        }
    }
}
