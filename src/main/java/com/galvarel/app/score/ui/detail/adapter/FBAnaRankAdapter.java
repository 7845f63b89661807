/*
 * Shows a league standings table: a fixed header row, then one row per LeaguePoint with rank
 * label, team, games played, win/draw/loss, goals for/against and points, on alternating
 * background colours. update is the entry point; it swaps in a new list and requests a redraw, and
 * until it runs getCount reports zero rows.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.entity.LeaguePoint;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class FBAnaRankAdapter extends BaseTableAdapter {
    /**
     * Rows to display; null until update runs, and never null after it, because update replaces a
     * null argument.
     */
    private List<LeaguePoint> list;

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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_fb_rank_content, parent, false);
        }
        TextView tv1 = convertView.findViewById(R.id.tv_01);
        TextView tv2 = convertView.findViewById(R.id.tv_02);
        TextView tv3 = convertView.findViewById(R.id.tv_03);
        TextView tv4 = convertView.findViewById(R.id.tv_04);
        TextView tv5 = convertView.findViewById(R.id.tv_05);
        TextView tv6 = convertView.findViewById(R.id.tv_06);
        View rlBgRoot = convertView.findViewById(R.id.rlBgRoot);
        // Relies on update having set list; getCount stays zero until then.
        LeaguePoint leaguePoint = list.get(position);
        tv1.setText(leaguePoint.getLeagueName() + leaguePoint.getTeamRank());
        tv2.setText(leaguePoint.getCurrTeamNameLen4());
        // Games played is derived by parsing the three string counts: win "3", draw "1" and lost
        // "2" give "6". If any of them is not a plain integer, the parse throws and the cell keeps
        // "0".
        String sum = "0";
        try {
            int num = (Integer.parseInt(leaguePoint.getWin())
                    + Integer.parseInt(leaguePoint.getDraw())
                    + Integer.parseInt(leaguePoint.getLost()));
            sum = String.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv3.setText(sum);
        // The same raw strings are shown unparsed, so the example row reads "3/1/2".
        tv4.setText(leaguePoint.getWin() + "/" + leaguePoint.getDraw() + "/" + leaguePoint.getLost());
        tv5.setText(leaguePoint.getGoal() + "/" + leaguePoint.getLostGoal());
        tv6.setText(leaguePoint.getPoint());
        // Even positions take the first colour and odd positions the second, so the striping
        // follows row position rather than data.
        if (position % 2 == 0) {
            rlBgRoot.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_66131823));
        } else {
            rlBgRoot.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_66121212));
        }

        return convertView;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        // A new view is inflated on every call, since the passed view is ignored.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Header content is fixed in the layout, so a recycled header view is returned
            // unchanged.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_fb_rank_title, parent, false);
        }
        return convertView;
    }

    public void update(List<LeaguePoint> historyList) {
        this.list = historyList == null ? new ArrayList<>() : historyList;
        notifyDataSetChanged();
    }
}
