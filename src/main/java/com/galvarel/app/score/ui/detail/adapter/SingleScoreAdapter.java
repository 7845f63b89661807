/*
 * Lists one row per team with its average points gained and lost, plus five per-period values for
 * each, and highlights the largest period value in each group. getWinScoreMax finds that maximum
 * and whether all five values are equal. setBgMaxWin and setBgMaxLose then paint each cell by
 * comparing its text with that maximum. A fixed title row comes through the head-view hooks, and
 * update swaps in a new list before redrawing.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.SingleScoreBean;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class SingleScoreAdapter extends BaseTableAdapter {
    private List<SingleScoreBean> list;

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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_score_layout, parent, false);
        }
        ImageView ivTeamLogo = convertView.findViewById(R.id.iv_team_logo);
        TextView tvTeamName = convertView.findViewById(R.id.tv_team_name);
        TextView tvWinScore = convertView.findViewById(R.id.tv_win_score);
        TextView tvWinOt1 = convertView.findViewById(R.id.tv_win_ot_1);
        TextView tvWinOt2 = convertView.findViewById(R.id.tv_win_ot_2);
        TextView tvWinOt3 = convertView.findViewById(R.id.tv_win_ot_3);
        TextView tvWinOt4 = convertView.findViewById(R.id.tv_win_ot_4);
        TextView tvWinOt5 = convertView.findViewById(R.id.tv_win_ot_5);
        // Each bean needs a non-null team name and quarter lists of at least five entries, or the
        // calls below throw.
        SingleScoreBean item = list.get(position);
        ImgLoadUtil.loadOrigin(parent.getContext(),item.getTeamLogo(), ivTeamLogo);
        String teamName = item.getTeamName();
        // Names longer than four characters are cut to their first four.
        if (teamName.length() > 4)teamName = teamName.substring(0,4);
        tvTeamName.setText(teamName);
        tvWinScore.setText("均得"+item.getGetAvg());
        List<String> winDatas = item.getGetQuarter();
        tvWinOt1.setText(winDatas.get(0));
        tvWinOt2.setText(winDatas.get(1));
        tvWinOt3.setText(winDatas.get(2));
        tvWinOt4.setText(winDatas.get(3));
        tvWinOt5.setText(winDatas.get(4));

        // Highlighting must come after setText, because the cell's current text is what gets
        // compared with the maximum.
        Bean winScoreMax = getWinScoreMax(winDatas);
        setBgMaxWin(winScoreMax,tvWinOt1);
        setBgMaxWin(winScoreMax,tvWinOt2);
        setBgMaxWin(winScoreMax,tvWinOt3);
        setBgMaxWin(winScoreMax,tvWinOt4);
        setBgMaxWin(winScoreMax,tvWinOt5);

        //-----------------------------失球

        TextView tvLoseScore = convertView.findViewById(R.id.tv_lose_score);
        TextView tvLoseOt1 = convertView.findViewById(R.id.tv_lose_ot_1);
        TextView tvLoseOt2 = convertView.findViewById(R.id.tv_lose_ot_2);
        TextView tvLoseOt3 = convertView.findViewById(R.id.tv_lose_ot_3);
        TextView tvLoseOt4 = convertView.findViewById(R.id.tv_lose_ot_4);
        TextView tvLoseOt5 = convertView.findViewById(R.id.tv_lose_ot_5);
        List<String> loseDatas = item.getLoseQuarter();
        tvLoseScore.setText("均失"+item.getLoseAvg());
        tvLoseOt1.setText(loseDatas.get(0));
        tvLoseOt2.setText(loseDatas.get(1));
        tvLoseOt3.setText(loseDatas.get(2));
        tvLoseOt4.setText(loseDatas.get(3));
        tvLoseOt5.setText(loseDatas.get(4));

        Bean winLoseMax = getWinScoreMax(loseDatas);
        setBgMaxLose(winLoseMax,tvLoseOt1);
        setBgMaxLose(winLoseMax,tvLoseOt2);
        setBgMaxLose(winLoseMax,tvLoseOt3);
        setBgMaxLose(winLoseMax,tvLoseOt4);
        setBgMaxLose(winLoseMax,tvLoseOt5);


        return convertView;

    }

    /**
     * Every cell gets a background, transparent when not highlighted, so a recycled row does not
     * keep an old highlight.
     */
    private void setBgMaxWin(Bean winScoreMax, TextView tvWinOt2) {
        if (winScoreMax.isAllSame || !tvWinOt2.getText().toString().equals(winScoreMax.max)){
            tvWinOt2.setBackgroundColor(0);
        }else {
            tvWinOt2.setBackgroundColor(0xffff4343);
        }
    }

    private void setBgMaxLose(Bean winScoreMax, TextView tvWinOt2) {
        if (winScoreMax.isAllSame || !tvWinOt2.getText().toString().equals(winScoreMax.max)){
            tvWinOt2.setBackgroundColor(0);
        }else {
            tvWinOt2.setBackgroundColor(0xff4185ff);
        }
    }

    @Override
    public boolean hasHeadView() {
        // Makes the base table request a title row through getHeadView.
        return true;
    }

    /**
     * Reads only the first five entries. Example: "10", "25.5", "8", "0", "3" give max 25.5 with
     * text "25.5", so only the second cell matches. If all five values are equal, or the maximum
     * is 0, isAllSame is set and nothing is highlighted.
     */
    private Bean getWinScoreMax(List<String> datas) {
        float win1 = StringParser.toFloat(datas.get(0));
        float win2 = StringParser.toFloat(datas.get(1));
        float win3 = StringParser.toFloat(datas.get(2));
        float win4 = StringParser.toFloat(datas.get(3));
        float win5 = StringParser.toFloat(datas.get(4));
        float max = Math.max(win1, win2);
        max = Math.max(max, win3);
        max = Math.max(max, win4);
        max = Math.max(max, win5);
        Bean bean = new Bean();
        bean.isAllSame = win1 == win2 && win2 == win3 && win3 == win4 && win4 == win5 ;
        if (max == 0) bean.isAllSame=true;
        bean.max = max + "";
        return bean;
    }

    /**
     * Result holder: the maximum in float-to-String form, and whether highlighting is suppressed.
     */
    class Bean{
        boolean isAllSame;
        String max;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        // Reuses the given view when present and inflates the title layout only when none is
        // passed.
        return convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_title, parent, false): convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    public void update(List<SingleScoreBean> distributions) {
        // Null becomes an empty list; otherwise the caller's list is kept by reference.
        list = distributions == null ? new ArrayList<>():distributions;
        notifyDataSetChanged();
    }
}
