/*
 * Fills a short recent-fixtures table from an AnalysisHistory: updateData pulls out its match list
 * and hands it to the inherited updateData(list), and setView binds each MatchTeamInfo row into
 * the row layout this class names. getCount caps the table at two rows. The colours of the team
 * names depend on the host team id given to the constructor.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.score.R;

public class FBFeatureAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    /**
     * Compared in setView against each row's team ids to choose the colours of the team names.
     */
    private String currentHostId;
    private AnalysisHistory history;

    public FBFeatureAdapter(String hostId) {
        currentHostId = hostId;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent, MatchTeamInfo history) {
        if (history == null) {
            return;
        }
        TextView tv1 = convertView.findViewById(R.id.tv_01);
        TextView tv2 = convertView.findViewById(R.id.tv_02);
        TextView tv3 = convertView.findViewById(R.id.tv_03);
        TextView tv5 = convertView.findViewById(R.id.tv_05);
        TextView tv6 = convertView.findViewById(R.id.tv_06);
        View rlBgRoot = convertView.findViewById(R.id.rlBgRoot);
        tv1.setText(millisToDate(history.getMatchTime()));
        tv2.setText(history.getLeagueName());
        // The interval gets 天 appended, so 5 shows as "5天".
        tv3.setText(history.getTimeInterval() + "天");

        tv5.setText(history.getHostTeamName());
        tv6.setText(history.getGuestTeamName());
        // tv5 shows the host name, but its colour depends on whether currentHostId equals the
        // row's guest id, and tv6 does the reverse. A match picks skin_505B71_CCFFFFFF, otherwise
        // skin_74829B_99ffffff.
        tv5.setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), currentHostId.equals(history.getGuestTeamId()) ? R.color.skin_505B71_CCFFFFFF : R.color.skin_74829B_99ffffff));
        tv6.setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), currentHostId.equals(history.getHostTeamId()) ? R.color.skin_505B71_CCFFFFFF : R.color.skin_74829B_99ffffff));
        // Zebra striping by position: even rows take the first colour, odd rows the second.
        if (position % 2 == 0) {
            rlBgRoot.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_0affffff));
        } else {
            rlBgRoot.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_05ffffff));
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.item_fb_ana_feature;
    }

    /**
     * Nothing to bind, because the header layout is static.
     */
    @Override
    protected void setHeadView(View convertView, ViewGroup parent) {

    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.item_fb_ana_feature_title;
    }


    @Override
    public int getCount() {
        // Caps the table at two rows, so five matches show two; a null or empty list gives zero
        // rows.
        return (list == null || list.isEmpty()) ? 0 : Math.min(list.size(), 2);
    }

    public void updateData(AnalysisHistory history) {
        // A null history becomes an empty one, so getMatches can be called without a null check.
        if (history == null) {
            history = new AnalysisHistory();
        }
        this.history = history;
        updateData(history.getMatches());
    }

}
