/*
 * Binds a team's recent match rows for an analysis detail screen. updateData takes an
 * AnalysisHistory and hands its match list to the inherited list update, and setView fills each
 * row from one MatchTeamInfo. getCount caps the rows at two, so only the first two matches are
 * shown however many arrive. The team id given at construction decides which side of each row gets
 * the emphasized text color.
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

public class AnaFeatureAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    /**
     * Compared with each row's host and guest ids. The matching side gets the darker text color
     * and the other side the muted one; a row where neither id matches shows both sides muted.
     */
    private String strTeamId;
    private AnalysisHistory history;

    public AnaFeatureAdapter(String strTeamId) {
        this.strTeamId = strTeamId;
    }


    @Override
    protected void setView(int position, View convertView, ViewGroup parent, MatchTeamInfo data) {
        if (data == null) {
            return;
        }
        TextView tv_01 = convertView.findViewById(R.id.tv_01);
        TextView tv_02 = convertView.findViewById(R.id.tv_02);
        TextView tv_03 = convertView.findViewById(R.id.tv_03);
        TextView tv_05 = convertView.findViewById(R.id.tv_05);
        TextView tv_06 = convertView.findViewById(R.id.tv_06);

        View rlBgRoot = convertView.findViewById(R.id.rlBgRoot);
        tv_01.setText(millisToDate(data.getMatchTime()));
        tv_02.setText(data.getLeagueName());
        tv_03.setText(data.getTimeInterval() + AppUtils.getString(R.string.score_day));
        tv_05.setText(data.getHostTeamNameLen4());
        tv_06.setText(data.getGuestTeamNameLen4());
        tv_05.setTextColor(data.getHostTeamId().equals(strTeamId) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff));
        tv_06.setTextColor(data.getGuestTeamId().equals(strTeamId) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff));

        // Alternates row backgrounds by position parity. With the two-row cap, row 0 always gets
        // the first color and row 1 the second.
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

    @Override
    protected void setHeadView(View convertView, ViewGroup parent) {

    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.item_fb_ana_feature_title;
    }

    @Override
    public int getCount() {
        if (list == null || list.isEmpty()) return 0;
        // Three or more matches still report 2, and a single match reports 1.
        int minSize = Math.min(list.size(), 2);
        return minSize;
    }

    public void updateData(AnalysisHistory history) {
        // A null history becomes an empty AnalysisHistory, so the inherited update receives
        // whatever that object's getMatches returns instead of failing on null.
        if (history == null) {
            history = new AnalysisHistory();
        }
        this.history = history;
        updateData(history.getMatches());
    }
}
