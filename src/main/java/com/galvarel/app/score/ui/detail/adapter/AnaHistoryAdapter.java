/*
 * Binds head-to-head rows in a match analysis list for an AnalysisHistory. updateData stores the
 * history and passes its matches to the AnaCommonAdapter base, which calls setView once per row
 * with one MatchTeamInfo. The stored current team id decides whether each result counts as a win
 * and how each team name is coloured. Each row shows the date, league, team names, full and half
 * scores, over/under and handicap lines with their results, and an overtime icon, on alternating
 * backgrounds.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.score.R;

public class AnaHistoryAdapter extends AnaCommonAdapter<MatchTeamInfo> {

    /**
     * Set only by updateData(AnalysisHistory). setView calls getCurrTeamId on it for every row, so
     * a history must be supplied before any row binds.
     */
    private AnalysisHistory history;

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.item_bb_ana_history_title;
    }

    @Override
    protected void setHeadView(View convertView, ViewGroup parent) {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.item_bb_ana_history_content;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent, MatchTeamInfo item) {
        if (item == null)
            return;
        RelativeLayout rl_match_history_item_layout = convertView.findViewById(R.id.rl_match_history_item_layout);
        TextView tv_01 = convertView.findViewById(R.id.tv_01);
        TextView tv_02 = convertView.findViewById(R.id.tv_02);
        TextView tv_03 = convertView.findViewById(R.id.tv_03);
        TextView tv_04 = convertView.findViewById(R.id.tv_04);
        TextView tv_05 = convertView.findViewById(R.id.tv_05);
        TextView tv_06 = convertView.findViewById(R.id.tv_06);
        TextView tv_score_01 = convertView.findViewById(R.id.tv_score_01);
        TextView tv_score_02 = convertView.findViewById(R.id.tv_score_02);
        ImageView tv_ot = convertView.findViewById(R.id.iv_ot);

        // Score difference from the host's side, with each score string turned into an int by
        // StringParser.toInt.
        int resultScore = StringParser.toInt(item.getHostTeamScore()) - StringParser.toInt(item.getGuestTeamScore());
        boolean won = false;

        tv_01.setText(millisToDate(item.getMatchTime()));
        tv_02.setText(item.getLeagueName());
        tv_06.setText(item.getGuestTeamNameLen4());
        tv_05.setText(item.getHostTeamNameLen4());
        // The sign is flipped when the current team is not the host, so a positive value always
        // means the current team won. Example: host 98, guest 102, current team is the guest: 98 -
        // 102 = -4, flipped to 4, so won becomes true. A draw stays 0 and counts as not won.
        if (!history.getCurrTeamId().equals(item.getHostTeamId())) {
            resultScore = -1 * resultScore;
        }
        if (resultScore > 0) {
            won = true;
        }
        // The text always keeps host-guest order, whichever side the current team played; only the
        // tint shows the current team's result.
        tv_score_01.setText(TextTinter.tint(StringParser.toInt(item.getHostTeamScore()) + "-" + StringParser.toInt(item.getGuestTeamScore()), won ? 0xFFFF0505 : 0xFF4185FF));
        tv_score_02.setText(item.getHostTeamHalfScore() + "-" + item.getGuestTeamHalfScore());

        // Each name takes skin_959db0_66ffffff when the current team is on the other side,
        // otherwise skin_505B71_CCFFFFFF.
        tv_05.setTextColor(history.getCurrTeamId().equals(item.getGuestTeamId()) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF));
        tv_06.setTextColor(history.getCurrTeamId().equals(item.getHostTeamId()) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF));


        // Without rate detail, both betting cells show "-".
        if (item.getRateDetail() == null) {
            tv_03.setText("-");
            tv_04.setText("-");
        } else {
            // get_$3 holds the over/under line, as the note beside it says, and get_$1 holds the
            // handicap line. Each cell shows the line value, a newline, then the result text.
            MatchTeamInfo.WanfaBean juSize = item.getRateDetail().get_$3();
            if (juSize != null) {//大小
                String VALUE = juSize.getOvalue0Num() + "\n" + item.getDxResult();
                // An empty value, or the literal text "null", is shown as "-" while the result
                // line is kept.
                if (TextUtils.isEmpty(juSize.getOvalue0Num()) || juSize.getOvalue0Num().equals("null")) {
                    VALUE = "-" + "\n" + item.getDxResult();
                }
                // Tinted 0xFFFF0505 only when the result equals the score_big string, and
                // 0xFF4185FF for every other result.
                tv_03.setText(TextTinter.tint(VALUE, item.getDxResult().equals(AppUtils.getString(R.string.score_big)) ? 0xFFFF0505 : 0xFF4185FF));
            } else {
                tv_03.setText("-");
            }
            MatchTeamInfo.WanfaBean zou = item.getRateDetail().get_$1();
            if (zou != null) {
                String VALUE = zou.getOvalue0Slash() + "\n" + item.getAsiaResult();
                if (TextUtils.isEmpty(zou.getOvalue0Slash()) || zou.getOvalue0Slash().equals("null")) {
                    VALUE = "-" + "\n" + item.getAsiaResult();
                }
                tv_04.setText(TextTinter.tint(VALUE, item.getAsiaResult().equals(AppUtils.getString(R.string.score_win)) ? 0xFFFF0505 : 0xFF4185FF));
            } else {
                tv_04.setText("-");
            }

        }

        // Both states are set explicitly, so the icon depends on this item alone.
        if (item.isOverTime()) {
            tv_ot.setVisibility(View.VISIBLE);
        } else {
            tv_ot.setVisibility(View.GONE);
        }

        // Even positions, starting at 0, take the first league text colour and background, and odd
        // positions take the second, which gives striped rows.
        if (position % 2 == 0) {
            tv_02.setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_74829B_99FFFFFF));
            rl_match_history_item_layout.setBackgroundResource(R.color.skin_ffffff_0affffff);
        } else {
            tv_02.setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_ccffffff));
            rl_match_history_item_layout.setBackgroundResource(R.color.skin_F6F7F9_05ffffff);
        }
    }

    @Override
    public int getCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    /**
     * A null history or a null match list is ignored, so the previous history and rows stay in
     * place. The history is stored before its matches reach the base, so setView compares each row
     * against the same team.
     */
    public void updateData(AnalysisHistory history) {
        if (history != null && history.getMatches() != null) {
            this.history = history;
            updateData(history.getMatches());
        }
    }
}
