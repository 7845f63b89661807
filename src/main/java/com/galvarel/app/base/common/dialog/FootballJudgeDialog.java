/*
 * Shows a FootballJudgeInfo profile by reusing the player profile layout in a centred, full-width
 * dialog that closes on an outside touch or through the close view. initView hides the body-info
 * line and the score container, relabels both stat captions, wires the close view and then calls
 * updateUIByData. That method loads the portrait and country image with Glide and fills name,
 * nationality, an age-and-identity line and the two per-game card figures. Missing values, null or
 * containing "null", become dash placeholders.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.common.data.bean.FootballJudgeInfo;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.baselib.R;

public class FootballJudgeDialog extends Dialog {

    /**
     * May be null; the relabelled layout is then left without data.
     */
    private FootballJudgeInfo footballJudgeInfo;
    private STCircleImageView ivPersonHeadPicture;
    private TextView tvName, tv_country, tv_personal_body_info, tv_football_team_num, tv_get_score, tv_personal_data1, tv_personal_data1_des, tv_personal_data2, tv_personal_data2_des, tv_close;
    private ImageView iv_country_logo;
    private RelativeLayout rl_get_score_container;
    private Context context;

    public FootballJudgeDialog(@NonNull Context context, FootballJudgeInfo footballJudgeInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.footballJudgeInfo = footballJudgeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_person_info);
        // Any exception from here through updateUIByData is only printed and the dialog still
        // shows.
        try {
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
        ivPersonHeadPicture = findViewById(R.id.civFootballPersonHeadPic);
        iv_country_logo = findViewById(R.id.iv_country_logo);
        tvName = findViewById(R.id.tv_name);
        tv_country = findViewById(R.id.tv_country);
        tv_personal_body_info = findViewById(R.id.tv_personal_body_info);
        // Hidden because updateUIByData never fills it for this profile.
        tv_personal_body_info.setVisibility(View.GONE);
        tv_football_team_num = findViewById(R.id.tv_football_team_num);
        tv_get_score = findViewById(R.id.tv_get_score);
        tv_personal_data1 = findViewById(R.id.tv_personal_data1);
        tv_personal_data1_des = findViewById(R.id.tv_personal_data1_des);
        // Captions are fixed here before any data arrives; updateUIByData writes only the values
        // paired with them.
        tv_personal_data1_des.setText("场均黄牌");
        tv_personal_data2 = findViewById(R.id.tv_personal_data2);
        tv_personal_data2_des = findViewById(R.id.tv_personal_data2_des);
        tv_personal_data2_des.setText("场均红牌");
        rl_get_score_container = findViewById(R.id.rl_get_score_container);
        // The whole score container is hidden, so tv_get_score is bound but never filled.
        rl_get_score_container.setVisibility(View.GONE);
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        updateUIByData();
    }

    private void updateUIByData() {
        if (footballJudgeInfo != null) {
            Glide.with(context).load(footballJudgeInfo.getPicUrl()).placeholder(R.drawable.ic_user_default).into(ivPersonHeadPicture);
            Glide.with(context).load(footballJudgeInfo.getCountryPicUrl()).into(iv_country_logo);
            tvName.setText(footballJudgeInfo.getName() != null && !footballJudgeInfo.getName().contains("null") ? footballJudgeInfo.getName() : " - ");
            tv_country.setText(footballJudgeInfo.getNationality() != null && !footballJudgeInfo.getNationality().contains("null") ? footballJudgeInfo.getNationality() : " - ");
            // The team-number view is reused for age and identity: age "40" with identity "X"
            // gives "40 / X", a missing age gives " - 岁 / X", and an unchecked null identity
            // appears as the text "null".
            String age = footballJudgeInfo.getAge() != null && !footballJudgeInfo.getAge().contains("null") ? footballJudgeInfo.getAge() + " /" : " - 岁 /";
            tv_football_team_num.setText(age + " " + footballJudgeInfo.getIdentity());
            // Per-game yellow and red card values are shown as received, with " - " when missing.
            tv_personal_data1.setText(footballJudgeInfo.getYellowCardsPerGame() != null && !footballJudgeInfo.getYellowCardsPerGame().contains("null") ? footballJudgeInfo.getYellowCardsPerGame() : " - ");
            tv_personal_data2.setText(footballJudgeInfo.getRedCardsPerGame() != null && !footballJudgeInfo.getRedCardsPerGame().contains("null") ? footballJudgeInfo.getRedCardsPerGame() : " - ");
        }
    }
}
