/*
 * Shows one football player's profile in a centred, full-width dialog. The constructor stores the
 * info object, onCreate inflates the shared person-info layout and sizes the window, initView
 * binds the views and wires the close view, and updateUIByData copies each field into its view.
 * Missing values, null or containing the text "null", become dash placeholders, and touches
 * outside do not dismiss it.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfo;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.baselib.R;

public class FootballBattleArrayDialog extends Dialog {

    /**
     * May be null; updateUIByData then fills nothing and every view keeps its layout default.
     */
    private FootballPlayerInfo footballPlayerInfo;
    private STCircleImageView ivPersonHeadPicture;
    private TextView tvName, tv_country, tv_personal_body_info, tv_football_team_num, tv_get_score, tv_personal_data1, tv_personal_data1_des, tv_personal_data2, tv_personal_data2_des, tv_close;
    private Context context;

    public FootballBattleArrayDialog(@NonNull Context context, FootballPlayerInfo footballPlayerInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.footballPlayerInfo = footballPlayerInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_person_info);
        // Window setup, binding and data filling share one try, so any exception, even from
        // updateUIByData, is only printed and the dialog still shows whatever was filled before
        // it.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // MATCH_PARENT overrides the layout's width so the dialog spans the window's full
            // width, while Gravity.CENTER keeps it vertically centred.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            initView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initView() {
        ivPersonHeadPicture = findViewById(R.id.civFootballPersonHeadPic);
        tvName = findViewById(R.id.tv_name);
        tv_country = findViewById(R.id.tv_country);
        tv_personal_body_info = findViewById(R.id.tv_personal_body_info);
        tv_football_team_num = findViewById(R.id.tv_football_team_num);
        tv_get_score = findViewById(R.id.tv_get_score);
        tv_personal_data1 = findViewById(R.id.tv_personal_data1);
        tv_personal_data1_des = findViewById(R.id.tv_personal_data1_des);
        tv_personal_data2 = findViewById(R.id.tv_personal_data2);
        tv_personal_data2_des = findViewById(R.id.tv_personal_data2_des);
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // Runs last because it writes to every view field bound above.
        updateUIByData();
    }

    private void updateUIByData() {
        if (footballPlayerInfo != null) {
            Glide.with(context).load(footballPlayerInfo.getPicUrl()).placeholder(R.drawable.ic_user_default).into(ivPersonHeadPicture);
            // Any name containing "null", not only the exact literal, is replaced with " - ".
            tvName.setText(footballPlayerInfo.getName() != null && !footballPlayerInfo.getName().contains("null") ? footballPlayerInfo.getName() : " - ");
            // Nationality is the one player field tested for emptiness rather than for a "null"
            // substring.
            tv_country.setText(footballPlayerInfo.getNationality() != null && !footballPlayerInfo.getNationality().isEmpty() ? footballPlayerInfo.getNationality() : " - ");
            // Age, height and weight form one line, each missing part becoming a dash with its
            // unit; e.g. age "25", no height and weight "70kg" give "25/ - cm / 70kg".
            String age = footballPlayerInfo.getAge() != null && !footballPlayerInfo.getAge().contains("null") && !footballPlayerInfo.getAge().equalsIgnoreCase("null") ? footballPlayerInfo.getAge() + "/" : " - 岁 /";
            String height = footballPlayerInfo.getHeight() != null && !footballPlayerInfo.getHeight().contains("null") && !footballPlayerInfo.getHeight().equalsIgnoreCase("null") ? footballPlayerInfo.getHeight() + "/" : " - cm / ";
            String weight = footballPlayerInfo.getWeight() != null && !footballPlayerInfo.getWeight().contains("null") && !footballPlayerInfo.getWeight().equalsIgnoreCase("null") ? footballPlayerInfo.getWeight() : " - kg";
            tv_personal_body_info.setText(age + height + weight);

            // After this line positionOften is never null, so start below is its length, the index
            // where the shirt number begins.
            String positionOften = footballPlayerInfo.getPositionOften() == null || footballPlayerInfo.getPositionOften().equalsIgnoreCase("null") ? "" : footballPlayerInfo.getPositionOften();
            String firstText = positionOften + footballPlayerInfo.getShirtNumber();
            int start = 0;
            if (positionOften != null) {
                if (positionOften.equalsIgnoreCase("null")) {
                    positionOften = "";
                }
                start = positionOften.length();
            }
            // Color the shirt number part (up to "号") red
            int end = firstText.indexOf("号") < 0 ? firstText.length() : firstText.indexOf("号");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(firstText);
            // setSpan needs end not below start; a "号" inside the position text breaks that and
            // the throw is caught in onCreate. EXCLUSIVE_INCLUSIVE lets text appended later at the
            // end take the red.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_football_team_num.setText(spannableStringBuilder);

            // Without a usable rating the text is left as the layout has it and a background
            // drawable is set instead.
            if (footballPlayerInfo.getRating() != null && !footballPlayerInfo.getRating().contains("null")) {
                tv_get_score.setText(footballPlayerInfo.getRating());
            } else {
                tv_get_score.setBackgroundResource(R.drawable.bg_football_user_get_score);
            }

            // Started and win-rate values are shown as received; their caption views are bound but
            // left unchanged.
            tv_personal_data1.setText(footballPlayerInfo.getStarted() != null && !footballPlayerInfo.getStarted().contains("null") ? footballPlayerInfo.getStarted() : " - ");
            tv_personal_data2.setText(footballPlayerInfo.getWinRate() != null && !footballPlayerInfo.getWinRate().contains("null") ? footballPlayerInfo.getWinRate() : " - ");
        }
    }
}
