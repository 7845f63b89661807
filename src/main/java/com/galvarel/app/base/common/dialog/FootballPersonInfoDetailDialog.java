/*
 * Shows a centered, full-width dialog with one football player's profile and match statistics,
 * filled from the single FootballPlayerInfoDetail passed to the constructor. onCreate sets the
 * layout and window, then initView binds every view and calls updateUIByData, which copies each
 * field into its view. Several profile fields treat a value that is null or contains "null" as
 * missing and show " - " instead, while the statistics rows are copied as they are. The data
 * object is kept for the dialog's life and read on each onCreate.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfoDetail;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.baselib.R;

public class FootballPersonInfoDetailDialog extends Dialog {
    private TextView tv_close;
    private TextView tv_chu_chang_time;
    private TextView tv_jin_qiu;
    private TextView tv_zhu_gong;
    private TextView tv_shemeng_shezheng;
    private TextView tv_guanjian_chuangqiu;
    private TextView tv_daipan_success;
    private TextView tv_chu_qiu;
    private TextView tv_chuangqiu_success;
    private TextView tv_duikang_success;
    private TextView tv_zhengding_success;
    private TextView tv_jiewei;
    private TextView tv_lanjie;
    private TextView tv_bujiu;
    private TextView tv_yuewei;
    private TextView tv_bei_qingfan;
    private TextView tv_fangui;
    private TextView tv_diushi_qiuquan;
    private TextView tv_huangpai;
    private TextView tv_redpai;
    private TextView tv_dangerous_shemeng;
    private TextView tv_get_score;
    private TextView tv_personal_data1;
    private TextView tv_personal_data2;

    /**
     * Player data from the constructor; it may be null, in which case updateUIByData returns at
     * once and the views keep whatever the layout itself shows.
     */
    private FootballPlayerInfoDetail footballPlayerInfoDetail;
    private STCircleImageView ivPersonHeadPicture;
    private ImageView iv_country_logo;
    private TextView tvName;
    private TextView tv_country;
    private TextView tv_personal_body_info;
    private TextView tv_football_team_num;
    private Context context;

    /**
     * Only stores the context and data, because the views do not exist until setContentView runs
     * in onCreate.
     */
    public FootballPersonInfoDetailDialog(@NonNull Context context, FootballPlayerInfoDetail data) {
        super(context, R.style.common_dialog);
        this.context = context;
        footballPlayerInfoDetail = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_person_info_detail);
        // Any exception in window setup or view binding is printed and swallowed. If it is thrown
        // before initView, for example from a null window, the layout still shows, but no data is
        // filled in and the close label has no listener.
        try {
            setCanceledOnTouchOutside(true);
            Window win = this.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            // Centered gravity with MATCH_PARENT width makes the dialog span the screen width; the
            // height is left as the theme and layout give it.
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivPersonHeadPicture = findViewById(R.id.civFootballPersonHeadPic);
        iv_country_logo = findViewById(R.id.iv_country_logo);
        tvName = findViewById(R.id.tv_name);
        tv_country = findViewById(R.id.tv_country);
        tv_personal_body_info = findViewById(R.id.tv_personal_body_info);
        tv_football_team_num = findViewById(R.id.tv_football_team_num);
        tv_get_score = findViewById(R.id.tv_get_score);
        tv_personal_data1 = findViewById(R.id.tv_personal_data1);
        tv_personal_data2 = findViewById(R.id.tv_personal_data2);

        tv_close = findViewById(R.id.tv_close);
        tv_chu_chang_time = findViewById(R.id.tv_chu_chang_time);
        tv_jin_qiu = findViewById(R.id.tv_jin_qiu);
        tv_zhu_gong = findViewById(R.id.tv_zhu_gong);
        tv_shemeng_shezheng = findViewById(R.id.tv_shemeng_shezheng);
        tv_guanjian_chuangqiu = findViewById(R.id.tv_guanjian_chuangqiu);
        tv_daipan_success = findViewById(R.id.tv_daipan_success);
        tv_chu_qiu = findViewById(R.id.tv_chu_qiu);
        tv_chuangqiu_success = findViewById(R.id.tv_chuangqiu_success);
        tv_duikang_success = findViewById(R.id.tv_duikang_success);
        tv_zhengding_success = findViewById(R.id.tv_zhengding_success);
        tv_jiewei = findViewById(R.id.tv_jiewei);
        tv_lanjie = findViewById(R.id.tv_lanjie);
        tv_bujiu = findViewById(R.id.tv_bujiu);
        tv_yuewei = findViewById(R.id.tv_yuewei);
        tv_bei_qingfan = findViewById(R.id.tv_bei_qingfan);
        tv_fangui = findViewById(R.id.tv_fangui);
        tv_diushi_qiuquan = findViewById(R.id.tv_diushi_qiuquan);
        tv_huangpai = findViewById(R.id.tv_huangpai);
        tv_redpai = findViewById(R.id.tv_redpai);
        tv_dangerous_shemeng = findViewById(R.id.tv_dangerous_shemeng);
        // The close label dismisses the dialog through the onMultiClick callback of
        // OnMultiClickListener.
        tv_close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // This call must come last, because updateUIByData writes to every view field assigned
        // above.
        updateUIByData();
    }

    private void updateUIByData() {
        if (footballPlayerInfoDetail == null) {
            return;
        }
        // Both images load through Glide with the constructor context. Only the head picture gets
        // the default user placeholder while it loads.
        Glide.with(context).load(footballPlayerInfoDetail.getPicUrl()).placeholder(R.drawable.ic_user_default).into(ivPersonHeadPicture);
        Glide.with(context).load(footballPlayerInfoDetail.getCountryPicUrl()).into(iv_country_logo);
        // A value counts as missing when it is null or contains "null" anywhere, so any text with
        // that substring, not only the bare word, is replaced by " - ".
        tvName.setText(footballPlayerInfoDetail.getName() != null && !footballPlayerInfoDetail.getName().contains("null") ? footballPlayerInfoDetail.getName() : " - ");
        tv_country.setText(footballPlayerInfoDetail.getNationality() != null && !footballPlayerInfoDetail.getNationality().contains("null") ? footballPlayerInfoDetail.getNationality() : " - ");

        // continentNumeric holds the age part. Each of the three parts also has an
        // equalsIgnoreCase check, so "NULL" counts as missing too, and age and height keep a
        // trailing "/" separator. Example: age "25", height "180" and weight "75" give
        // "25/180/75", while all three missing give " - 岁 / - cm /  - kg".
        String continentNumeric = footballPlayerInfoDetail.getAge() != null && !footballPlayerInfoDetail.getAge().contains("null") && !footballPlayerInfoDetail.getAge().equalsIgnoreCase("null") ? footballPlayerInfoDetail.getAge() + "/" : " - 岁 /";
        String heightStr = footballPlayerInfoDetail.getHeight() != null && !footballPlayerInfoDetail.getHeight().contains("null") && !footballPlayerInfoDetail.getHeight().equalsIgnoreCase("null") ? footballPlayerInfoDetail.getHeight() + "/" : " - cm / ";
        String weightStr = footballPlayerInfoDetail.getWeight() != null && !footballPlayerInfoDetail.getWeight().contains("null") && !footballPlayerInfoDetail.getWeight().equalsIgnoreCase("null") ? footballPlayerInfoDetail.getWeight() : " - kg";
        tv_personal_body_info.setText(continentNumeric + heightStr + weightStr);

        String playType = footballPlayerInfoDetail.getPositionOften();
        //红色等级字体
        int fslengt = 0;
        // A position of "null" in any letter case becomes empty, so it adds no text and fslengt
        // stays 0 below.
        if (playType != null && playType.equalsIgnoreCase("null")) {
            playType = "";
        }
        String thisGradeStr;
        // fslengt marks where the position text ends, which is where the red span starts. Example:
        // a null position leaves just the shirt number, such as "9号", with fslengt 0, so red then
        // covers "9".
        if (playType != null && !playType.contains("null")) {
            fslengt = playType.length();
            thisGradeStr = playType + footballPlayerInfoDetail.getShirtNumber();
        } else {
            thisGradeStr = footballPlayerInfoDetail.getShirtNumber();
        }

        // The red span runs from the end of the position text up to the first "号". For example
        // "前锋" + "9号" gives "前锋9号", with red on "9" (indexes 2 to 3). Without a "号" after the
        // position text, no red span is set.
        if (thisGradeStr == null) {
            thisGradeStr = "";
        }
        int flenght = thisGradeStr.indexOf("号");
        SpannableStringBuilder style;
        style = new SpannableStringBuilder(thisGradeStr);
        // indexOf gives -1 when there is no "号", and a "号" inside the position text gives an index
        // below fslengt. Both fail this check, so setSpan never gets an end before its start. When
        // "号" sits exactly at fslengt, the span is empty.
        if (flenght >= fslengt) {
            style.setSpan(new ForegroundColorSpan(Color.RED), fslengt, flenght,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tv_football_team_num.setText(style);

        // With a rating, the text is set and the layout's background is kept. Without one, only
        // the background changes and the text stays as the layout gives it.
        if (footballPlayerInfoDetail.getRating() != null && !footballPlayerInfoDetail.getRating().contains("null")) {
            tv_get_score.setText(footballPlayerInfoDetail.getRating());
        } else {
            //如果数据为空，底部背景色为统一色
            tv_get_score.setBackgroundResource(R.drawable.bg_football_user_get_score);
        }

        // Starts and win rate use the same missing-value rule as the name.
        tv_personal_data1.setText(footballPlayerInfoDetail.getStarted() != null && !footballPlayerInfoDetail.getStarted().contains("null") ? footballPlayerInfoDetail.getStarted() : " - ");
        tv_personal_data2.setText(footballPlayerInfoDetail.getWinRate() != null && !footballPlayerInfoDetail.getWinRate().contains("null") ? footballPlayerInfoDetail.getWinRate() : " - ");
        // The statistics below are copied with no missing-value check, so whatever string the data
        // holds, including "null", is shown as it is.
        tv_chu_chang_time.setText(footballPlayerInfoDetail.getChuChangFZ());
        tv_jin_qiu.setText(footballPlayerInfoDetail.getJinQiu());
        tv_zhu_gong.setText(footballPlayerInfoDetail.getZhuGong());
        tv_shemeng_shezheng.setText(footballPlayerInfoDetail.getSheMenSheZheng());
        tv_guanjian_chuangqiu.setText(footballPlayerInfoDetail.getGuanJianChuanQiu());
        tv_daipan_success.setText(footballPlayerInfoDetail.getPanDaiOrSuccess());
        tv_chu_qiu.setText(footballPlayerInfoDetail.getChuQiu());
        tv_chuangqiu_success.setText(footballPlayerInfoDetail.getChuanQiuOrSuccess());
        tv_duikang_success.setText(footballPlayerInfoDetail.getDuiKangOrSuccess());
        tv_zhengding_success.setText(footballPlayerInfoDetail.getZhengDinOrSuccess());
        tv_jiewei.setText(footballPlayerInfoDetail.getJieWei());
        tv_lanjie.setText(footballPlayerInfoDetail.getLanJie());
        tv_bujiu.setText(footballPlayerInfoDetail.getPuJiu());
        tv_yuewei.setText(footballPlayerInfoDetail.getYueWei());
        tv_bei_qingfan.setText(footballPlayerInfoDetail.getFanGuiEd());
        tv_fangui.setText(footballPlayerInfoDetail.getFanGui());
        tv_diushi_qiuquan.setText(footballPlayerInfoDetail.getLostQiuQuan());
        tv_huangpai.setText(footballPlayerInfoDetail.getYellow());
        tv_redpai.setText(footballPlayerInfoDetail.getRed());
        tv_dangerous_shemeng.setText(footballPlayerInfoDetail.getWeiXianSheMen());
    }
}
