/*
 * Builds one row per team showing goals scored and conceded across six time bands, with the
 * largest band in each half highlighted. update replaces the Distribution list and refreshes the
 * table. getView writes the host-range counts to the scored cells and the guest-range counts to
 * the conceded cells. getWinScoreMax and getLoseScoreMax then work out each row's maximum and
 * whether all six bands are equal, and setBgMaxWin and setBgMaxLose color the matching cells red
 * or blue. The header is a plain layout with no bound data.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.Distribution;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class AnaGoalTimeAdapter extends BaseTableAdapter {

    /**
     * Null until the first update, and getCount reports no rows while it is null.
     */
    private List<Distribution> list;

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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_goal_time_content, parent, false);
        }
        ImageView ivLogo = convertView.findViewById(R.id.iv_team_logo);
        TextView tvName = convertView.findViewById(R.id.tv_team_name);
        TextView tvWinScore = convertView.findViewById(R.id.tv_win_score);
        TextView tvWin15 = convertView.findViewById(R.id.tv_win_score_15);
        TextView tvWin30 = convertView.findViewById(R.id.tv_win_score_30);
        TextView tvWin45 = convertView.findViewById(R.id.tv_win_score_45);
        TextView tvWin60 = convertView.findViewById(R.id.tv_win_score_60);
        TextView tvWin75 = convertView.findViewById(R.id.tv_win_score_75);
        TextView tvWin90 = convertView.findViewById(R.id.tv_win_score_90);

        Distribution distribution = list.get(position);
        ImgLoadUtil.loadOrigin(parent.getContext(), distribution.getTeamLogo(), ivLogo);
        tvName.setText(distribution.getTeamName());
        tvWinScore.setText(AppUtils.getString(R.string.score_in) + distribution.getWinTotal());
        tvWin15.setText(distribution.getHostRange15());
        tvWin30.setText(distribution.getHostRange30());
        tvWin45.setText(distribution.getHostRange45());
        tvWin60.setText(distribution.getHostRange60());
        tvWin75.setText(distribution.getHostRange75());
        tvWin90.setText(distribution.getHostRange90());
        // Highlighting has to run after the texts are set, because setBgMaxWin compares each
        // cell's displayed text with the computed maximum.
        Bean winBean = getWinScoreMax(distribution);
        setBgMaxWin(winBean, tvWin15);
        setBgMaxWin(winBean, tvWin30);
        setBgMaxWin(winBean, tvWin45);
        setBgMaxWin(winBean, tvWin60);
        setBgMaxWin(winBean, tvWin75);
        setBgMaxWin(winBean, tvWin90);

        TextView tvLoseScore = convertView.findViewById(R.id.tv_lose_score);
        TextView tvLose15 = convertView.findViewById(R.id.tv_lose_score_15);
        TextView tvLose30 = convertView.findViewById(R.id.tv_lose_score_30);
        TextView tvLose45 = convertView.findViewById(R.id.tv_lose_score_45);
        TextView tvLose60 = convertView.findViewById(R.id.tv_lose_score_60);
        TextView tvLose75 = convertView.findViewById(R.id.tv_lose_score_75);
        TextView tvLose90 = convertView.findViewById(R.id.tv_lose_score_90);

        tvLoseScore.setText("失" + distribution.getLostTotal());
        tvLose15.setText(distribution.getGuestRange15());
        tvLose30.setText(distribution.getGuestRange30());
        tvLose45.setText(distribution.getGuestRange45());
        tvLose60.setText(distribution.getGuestRange60());
        tvLose75.setText(distribution.getGuestRange75());
        tvLose90.setText(distribution.getGuestRange90());
        Bean loseBean = getLoseScoreMax(distribution);
        setBgMaxLose(loseBean, tvLose15);
        setBgMaxLose(loseBean, tvLose30);
        setBgMaxLose(loseBean, tvLose45);
        setBgMaxLose(loseBean, tvLose60);
        setBgMaxLose(loseBean, tvLose75);
        setBgMaxLose(loseBean, tvLose90);

        return convertView;
    }

    /**
     * A cell is highlighted only when its text equals the maximum's decimal string exactly, so
     * every tie is highlighted: for bands 3,1,0,3,2,1 both "3" cells turn red. Both branches set a
     * color, so a recycled row never keeps an old highlight.
     */
    private void setBgMaxWin(Bean wBean, TextView tvNumber) {
        if (!wBean.isAllSame && tvNumber.getText().toString().equals(wBean.max)) {
            tvNumber.setBackgroundColor(0xFFFF4343);
        } else {
            tvNumber.setBackgroundColor(0x00000000);
        }
    }

    /**
     * Same rule as setBgMaxWin, in blue, applied to the conceded cells.
     */
    private void setBgMaxLose(Bean wBean, TextView tvNumber) {
        if (!wBean.isAllSame && tvNumber.getText().toString().equals(wBean.max)) {
            tvNumber.setBackgroundColor(0xFF4185FF);
        } else {
            tvNumber.setBackgroundColor(0x00000000);
        }
    }


    @Override
    public boolean hasHeadView() {
        return true;
    }

    /**
     * Result of one max scan. max is the largest band as a decimal string, and isAllSame switches
     * off every highlight in that half of the row.
     */
    class Bean {
        boolean isAllSame;
        String max;
    }

    /**
     * Parses the six host-range strings, takes their maximum with chained Math.max, and marks the
     * half as all-same when the six values are equal. For 2,2,2,2,2,2 nothing is highlighted; for
     * 0,0,0,0,0,1 max is "1" and only the last cell lights up.
     */
    private Bean getWinScoreMax(Distribution distribution) {
        int range15 = StringParser.toInt(distribution.getHostRange15());
        int range30 = StringParser.toInt(distribution.getHostRange30());
        int range45 = StringParser.toInt(distribution.getHostRange45());
        int range60 = StringParser.toInt(distribution.getHostRange60());
        int range75 = StringParser.toInt(distribution.getHostRange75());
        int range90 = StringParser.toInt(distribution.getHostRange90());
        int max = Math.max(range15, range30);
        max = Math.max(max, range45);
        max = Math.max(max, range60);
        max = Math.max(max, range75);
        max = Math.max(max, range90);

        Bean bean = new Bean();
        bean.isAllSame = range15 == range30 && range30 == range45 && range45 == range60 && range60 == range75 && range75 == range90;
        // A maximum of 0 also switches highlighting off, so a cell showing 0 is never colored as
        // the maximum.
        if (max == 0) {
            bean.isAllSame = true;
        }
        bean.max = max + "";
        return bean;
    }

    /**
     * Same scan over the guest-range strings; its result drives the conceded-cell highlight.
     */
    private Bean getLoseScoreMax(Distribution distribution) {
        int range15 = StringParser.toInt(distribution.getGuestRange15());
        int range30 = StringParser.toInt(distribution.getGuestRange30());
        int range45 = StringParser.toInt(distribution.getGuestRange45());
        int range60 = StringParser.toInt(distribution.getGuestRange60());
        int range75 = StringParser.toInt(distribution.getGuestRange75());
        int range90 = StringParser.toInt(distribution.getGuestRange90());
        int max = Math.max(range15, range30);
        max = Math.max(max, range45);
        max = Math.max(max, range60);
        max = Math.max(max, range75);
        max = Math.max(max, range90);

        Bean bean = new Bean();
        bean.isAllSame = range15 == range30 && range30 == range45 && range45 == range60 && range60 == range75 && range75 == range90;
        if (max == 0) {
            bean.isAllSame = true;
        }
        bean.max = max + "";
        return bean;
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        if (headView == null) {
            headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_goal_time_title, parent, false);
        }
        return headView;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    /**
     * A null list becomes empty. The list is kept by reference, and the table is then told to
     * redraw.
     */
    public void update(List<Distribution> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }
}
