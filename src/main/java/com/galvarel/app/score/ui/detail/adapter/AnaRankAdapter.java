/*
 * Fills a league standings table from a list of LeaguePoint through BaseTableAdapter. update
 * replaces the list and refreshes the table. getView inflates a row or reuses one, then writes the
 * rank, team name, win-loss record, win rate, points for and against, and streak, using "-" for
 * missing values. A fixed header layout is always shown, and getEmptyView supplies a separate
 * layout for the empty case.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.LeaguePoint;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class AnaRankAdapter extends BaseTableAdapter {

    /**
     * Null until update first runs. update never stores null, so the null check in getCount only
     * matters before then.
     */
    private List<LeaguePoint> list;

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        if (headView == null) {
            headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_rank_title, parent, false);
        }
        return headView;
    }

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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_rank_content, parent, false);
        }
        TextView tv_01 = convertView.findViewById(R.id.tv_01);
        TextView tv_02 = convertView.findViewById(R.id.tv_02);
        TextView tv_03 = convertView.findViewById(R.id.tv_03);
        TextView tv_04 = convertView.findViewById(R.id.tv_04);
        TextView tv_05 = convertView.findViewById(R.id.tv_05);
        TextView tv_06 = convertView.findViewById(R.id.tv_06);
        TextView tv_07 = convertView.findViewById(R.id.tv_07);

        LeaguePoint item = list.get(position);

        String tvTeamRank;
        String depart;
        // The rank prefix is the item's depart text, or the score_rank string when that is empty.
        // It is used only when a rank exists.
        if (TextUtils.isEmpty(item.getDepart())) {
            depart = AppUtils.getString(R.string.score_rank);
        } else {
            depart = item.getDepart();
        }
        if (TextUtils.isEmpty(item.getTeamRank())) {
            tvTeamRank = "-";
        } else {
            tvTeamRank = depart + item.getTeamRank();
        }
        tv_01.setText(tvTeamRank);
        tv_02.setText(TextUtils.isEmpty(item.getCurrTeamNameLen4()) ? "-" : item.getCurrTeamNameLen4());

        String wlText = item.getWin() + "-" + item.getLost();
        // Win rate is wins over games played. Example: win "30" and lost "10" give 30 / 40 = 0.75;
        // times 100 that is 75.0, which goes to ArithUtil.round with scale 1, and then "%" is
        // appended.
        float i = StringParser.toFloat(item.getWin()) / (StringParser.toFloat(item.getWin()) + StringParser.toFloat(item.getLost()));
        String rate = ArithUtil.round(i * 100, 1) + "%";
        // Record and rate become "-" only when both counts are empty; the rate is still computed
        // first in every case.
        if (TextUtils.isEmpty(item.getWin()) && TextUtils.isEmpty(item.getLost())) {
            wlText = "-";
            rate = "-";
        }
        tv_03.setText(wlText);
        tv_04.setText(rate);
        tv_05.setText(TextUtils.isEmpty(item.getPoints()) ? "-" : item.getPoints());
        tv_06.setText(TextUtils.isEmpty(item.getLostPoints()) ? "-" : item.getLostPoints());

        String keep_status = "-";
        if (!TextUtils.isEmpty(item.getContinuousStatus())) {
            // A positive streak counts wins and a negative one counts losses, shown as the size
            // plus a label. "3" gives 3 plus score_keep_win, "-2" gives 2 plus score_keep_lose,
            // and "0" keeps "-".
            int status = StringParser.toInt(item.getContinuousStatus());
            if (status > 0) {
                keep_status = status + AppUtils.getString(R.string.score_keep_win);
            } else if (status < 0) {
                keep_status = -1 * status + AppUtils.getString(R.string.score_keep_lose);
            }
        }
        tv_07.setText(keep_status);

        // The background is set on every bind, so a reused row never keeps the stripe from its
        // previous position.
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.skin_ffffff_0affffff : R.color.skin_F6F7F9_05ffffff);

        return convertView;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_basket_rank, parent, false);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 and getView never reads from
     * null.
     */
    public void update(List<LeaguePoint> list) {
        if(list == null){
            list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }
}
