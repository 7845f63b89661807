/*
 * Renders a match event log in which each CsLogData's item type (1–11) selects both a layout and a
 * binder. The rows cover joins and quits, start, reset and round-start notices, round wins with
 * the score, two-player rows with an optional assist, single-player side tags, and bomb plant or
 * defuse. Several types share a layout and a binder, and the binders for types 3–5 and 10–11 then
 * branch on getTypeId() instead of the item type. One color rule runs throughout: a side string
 * equal to "ct" ignoring case gets blue, and anything else gets red.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.cs.CsLogData;

import java.util.ArrayList;

public class CsLogAdapter extends BaseMultiItemQuickAdapter<CsLogData, BaseViewHolder> {
    private Context context;

    /**
     * Types 1–2, 3–5, 7–8 and 10–11 share layouts, so each shared binder must only touch views
     * that its common layout contains.
     */
    public CsLogAdapter(Context context) {
        super(new ArrayList<>());
        addItemType(1, R.layout.fragment_cs_log_type_1_2);
        addItemType(2, R.layout.fragment_cs_log_type_1_2);
        addItemType(3, R.layout.fragment_cs_log_type_5);
        addItemType(4, R.layout.fragment_cs_log_type_5);
        addItemType(5, R.layout.fragment_cs_log_type_5);
        addItemType(6, R.layout.fragment_cs_log_type_6);
        addItemType(7, R.layout.fragment_cs_log_type_7_8);
        addItemType(8, R.layout.fragment_cs_log_type_7_8);
        addItemType(9, R.layout.fragment_cs_log_type_9);
        addItemType(10, R.layout.fragment_cs_log_type_10_11);
        addItemType(11, R.layout.fragment_cs_log_type_10_11);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CsLogData logData, int pos) {
        if (logData == null){
            return;
        }
        // Item types outside 1–11 match no case, and nothing is bound.
        switch (logData.getItemType()){
            case 1:
            case 2:
                setLogTypeData_1_2(helper, logData);
                break;
            case 3:
            case 4:
            case 5:
                setLogTypeData_5(helper, logData);
                break;
            case 6:
                setLogTypeData_6(helper, logData);
                break;
            case 7:
            case 8:
                setLogTypeData_7_8(helper, logData);
                break;
            case 9:
                setLogTypeData_9(helper, logData);
                break;
            case 10:
            case 11:
                setLogTypeData_10_11(helper, logData);
                break;
        }
    }

    private void setLogTypeData_1_2(BaseViewHolder helper, CsLogData logData){
        TextView tv_log_name_type_1_2 = helper.itemView.findViewById(R.id.tv_log_name_type_1_2);
        // Type 1 shows "joined the game" in dark gray (#333333), and type 2 shows "left the game"
        // in light gray (#afb8c6). Both use the same head icon.
        if (logData.getItemType() == 1){
            tv_log_name_type_1_2.setText(logData.getPlayerNick() + " 加入游戏");
            tv_log_name_type_1_2.setTextColor(Color.parseColor("#333333"));
        } else if (logData.getItemType() == 2){
            tv_log_name_type_1_2.setText(logData.getPlayerNick() + " 退出游戏");
            tv_log_name_type_1_2.setTextColor(Color.parseColor("#afb8c6"));
        }
        helper.setImageResource(R.id.iv_log_head_type_1_2, R.drawable.csgo_log_head_1_2);
    }

    private void setLogTypeData_5(BaseViewHolder helper, CsLogData logData){
        TextView tv_log_name_type_5 = helper.itemView.findViewById(R.id.tv_log_name_type_5);
        // The text is chosen by getTypeId(), not the item type: 3 is match start, 4 is match reset
        // and 5 is round start. Any other typeId sets no text.
        switch (logData.getTypeId()){
            case 3:
                tv_log_name_type_5.setText("比赛开始");
                break;
            case 4:
                tv_log_name_type_5.setText("比赛重置");
                break;
            case 5:
                tv_log_name_type_5.setText("回合开始");
                break;
        }
    }

    private void setLogTypeData_6(BaseViewHolder helper, CsLogData logData){
        TextView tv_log_winner_type_6 = helper.itemView.findViewById(R.id.tv_log_winner_type_6);
        // The winner string is shown as-is, and its tag is blue only when it equals "ct" ignoring
        // case.
        tv_log_winner_type_6.setText(logData.getWinner());
        if ("ct".equalsIgnoreCase(logData.getWinner())){
            tv_log_winner_type_6.setBackgroundResource(R.drawable.common_corner_blue_3);
        } else {
            tv_log_winner_type_6.setBackgroundResource(R.drawable.common_corner_red_3);
        }

        TextView tv_match_score_6 = helper.itemView.findViewById(R.id.tv_match_score_6);
        String ctScore = "" + logData.getCtScore();
        String tScore = "" + logData.getTscore();
        String showData = "胜利（" + ctScore + " - " + tScore + ")";
        SpannableString spannableString = new SpannableString(showData);
        // The CT score is colored blue (#4980f1) and the T score red (#f84442).
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.parseColor("#4980f1"));
        ForegroundColorSpan foreColorSpan2 = new ForegroundColorSpan(Color.parseColor("#f84442"));
        // CT 比分紧跟在 "胜利（" 之后
        int start_1 = 3;
        int end_1 = start_1 + ctScore.length();
        // The T span is counted back from the end, since the closing ")" is one character. For
        // ctScore "16" and tScore "14", the text "胜利（16 - 14)" has length 11, so the CT span is
        // [3,5) and the T span is [8,10).
        int start_2 = showData.length() - 1 - tScore.length();
        int end_2 = start_2 + tScore.length();
        spannableString.setSpan(foreColorSpan, start_1, end_1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foreColorSpan2, start_2, end_2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_match_score_6.setText(spannableString);
    }

    private void setLogTypeData_7_8(BaseViewHolder helper, CsLogData logData){
        TextView tv_log_killer_name_7_8 = helper.itemView.findViewById(R.id.tv_log_killer_name_7_8);
        TextView tv_be_killer_name_7_8 = helper.itemView.findViewById(R.id.tv_be_killer_name_7_8);
        TextView tv_be_assist_name_7_8 = helper.itemView.findViewById(R.id.tv_be_assist_name_7_8);

        tv_log_killer_name_7_8.setText(logData.getPlayerNick());
        tv_be_killer_name_7_8.setText(logData.getVictimNick());
        // Colors come from getWinner(). The player and the assist tag share the winning side's
        // color, and the victim gets the opposite. For example, winner "CT" makes the player and
        // assist blue and the victim red.
        if ("ct".equalsIgnoreCase(logData.getWinner())){
            tv_log_killer_name_7_8.setBackgroundResource(R.drawable.common_corner_blue_3);
            tv_be_assist_name_7_8.setBackgroundResource(R.drawable.common_corner_blue_3);
            tv_be_killer_name_7_8.setBackgroundResource(R.drawable.common_corner_red_3);
        } else {
            tv_log_killer_name_7_8.setBackgroundResource(R.drawable.common_corner_red_3);
            tv_be_assist_name_7_8.setBackgroundResource(R.drawable.common_corner_red_3);
            tv_be_killer_name_7_8.setBackgroundResource(R.drawable.common_corner_blue_3);
        }
        //助攻人
        if (TextUtils.isEmpty(logData.getAssistsNick())){
            // When the assist nick is null or empty, both the assist label and the name are
            // hidden. Otherwise both are set visible again, because a recycled row may have hidden
            // them.
            helper.itemView.findViewById(R.id.tv_assist_des_7_8).setVisibility(View.GONE);
            tv_be_assist_name_7_8.setVisibility(View.GONE);
        } else {
            helper.itemView.findViewById(R.id.tv_assist_des_7_8).setVisibility(View.VISIBLE);
            tv_be_assist_name_7_8.setVisibility(View.VISIBLE);
            tv_be_assist_name_7_8.setText(logData.getAssistsNick());
        }
    }

    private void setLogTypeData_9(BaseViewHolder helper, CsLogData logData){
        TextView tv_log_killer_yourself_name_9 = helper.itemView.findViewById(R.id.tv_log_killer_yourself_name_9);
        tv_log_killer_yourself_name_9.setText(logData.getPlayerNick());
        // Type 9 colors by getPlayerSide() rather than getWinner().
        if ("ct".equalsIgnoreCase(logData.getPlayerSide())){
            tv_log_killer_yourself_name_9.setBackgroundResource(R.drawable.common_corner_blue_3);
        } else {
            tv_log_killer_yourself_name_9.setBackgroundResource(R.drawable.common_corner_red_3);
        }
    }

    private void setLogTypeData_10_11(BaseViewHolder helper, CsLogData logData){
        ImageView iv_log_head_type_10_11 = helper.itemView.findViewById(R.id.iv_log_head_type_10_11);
        TextView tv_handler_bomb_name_10_11 = helper.itemView.findViewById(R.id.tv_handler_bomb_name_10_11);
        tv_handler_bomb_name_10_11.setText(logData.getPlayerNick());
        TextView tv_handler_boom_des_10_11 = helper.itemView.findViewById(R.id.tv_handler_boom_des_10_11);
        // The nickname is set before the switch. typeId 10 then shows "planted the bomb" with a
        // blue tag, and 11 shows "defused the bomb" with a red tag. Other typeIds change neither
        // the icon nor the text.
        switch (logData.getTypeId()){
            case 10:
                iv_log_head_type_10_11.setImageResource(R.drawable.csgo_log_head_10);
                tv_handler_bomb_name_10_11.setBackgroundResource(R.drawable.common_corner_blue_3);
                tv_handler_boom_des_10_11.setText("放置了炸弹");
                break;
            case 11:
                iv_log_head_type_10_11.setImageResource(R.drawable.csgo_log_head_11);
                tv_handler_bomb_name_10_11.setBackgroundResource(R.drawable.common_corner_red_3);
                tv_handler_boom_des_10_11.setText("解除了炸弹");
                break;
        }
    }
}
