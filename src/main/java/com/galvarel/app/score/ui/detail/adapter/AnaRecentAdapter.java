/*
 * Binds rows of recent matches for one team, whose id is given at construction, through the
 * AnaCommonAdapter base. Each MatchTeamInfo row shows the date, league, both team names,
 * normal-time and half scores, over/under and handicap cells, and corner figures. Scores are
 * reordered to the fixed team's side so the score colour marks a win, draw or loss for that team.
 * The betting results use three-way tints. updateData(RecentHistory) passes the match list to the
 * base.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.RecentHistory;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.score.R;

public class AnaRecentAdapter extends AnaCommonAdapter<MatchTeamInfo> {

    /**
     * Id of the team each row is judged for. It is compared with each item's host and guest ids
     * through equals, so it must not be null.
     */
    private String currentHostId;

    public AnaRecentAdapter(String currentHostId) {
        this.currentHostId = currentHostId;
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.item_fb_ana_history_title;
    }

    @Override
    protected void setHeadView(View convertView, ViewGroup parent) {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.item_fb_ana_history_content;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent, MatchTeamInfo item) {
        if (item == null)
            return;
        RelativeLayout rl_match_history_item_layout = convertView.findViewById(R.id.rl_match_history_item_layout);
        TextView tv_01 = convertView.findViewById(R.id.tv_01);
        TextView tv_02 = convertView.findViewById(R.id.tv_02);
        TextView tv_04 = convertView.findViewById(R.id.tv_04);
        TextView tv_05 = convertView.findViewById(R.id.tv_05);
        TextView tv_07 = convertView.findViewById(R.id.tv_07);
        TextView tv_score_01 = convertView.findViewById(R.id.tv_score_01);
        TextView tv_score_02 = convertView.findViewById(R.id.tv_score_02);
        TextView tv_08 = convertView.findViewById(R.id.tv_08);
        // The view with id tv_03 is a LinearLayout. Its first two children are cast to TextView at
        // the end of setView, so the layout must keep two TextViews in that order.
        LinearLayout jiaoqiuLl = convertView.findViewById(R.id.tv_03);

        int hostScore = StringParser.toInt(item.getHostTeamScore());
        int guestScore = StringParser.toInt(item.getGuestTeamScore());

        // When the fixed team played as guest, the two values are swapped so hostScore is its
        // score and guestScore its opponent's. Example: host 2, guest 1, fixed team is the guest:
        // hostScore becomes 1 and guestScore becomes 2.
        if (currentHostId.equals(item.getGuestTeamId())) {
            hostScore = StringParser.toInt(item.getGuestTeamScore());
            guestScore = StringParser.toInt(item.getHostTeamScore());
        }

        tv_01.setText(millisToDate(item.getMatchTime()));
        tv_02.setText(item.getLeagueName());
        tv_07.setText(item.getHostTeamNameLen4());

        // The text shows normal-time scores in host-guest order, but the colour comes from the
        // full scores parsed above: 0xFFFF0505 for a win, 0xFF009900 for a draw, 0xFF4185FF for a
        // loss. The example above gets the loss colour.
        tv_score_01.setText(item.getHostTeamNormalScore() + "-" + item.getGuestTeamNormalScore());
        tv_score_01.setTextColor(hostScore > guestScore ? 0xFFFF0505 : hostScore == guestScore ? 0xFF009900 : 0xFF4185FF);
        tv_score_02.setText(item.getHostTeamHalfScore() + "-" + item.getGuestTeamHalfScore());
        tv_08.setText(item.getGuestTeamNameLen4());

        // A name takes skin_505B71_CCFFFFFF when the other side is the fixed team, otherwise
        // skin_74829B_99ffffff. So the fixed team's own name always takes the second colour.
        tv_07.setTextColor(currentHostId.equals(item.getGuestTeamId()) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_74829B_99ffffff));
        tv_08.setTextColor(currentHostId.equals(item.getHostTeamId()) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_74829B_99ffffff));

        if (item.getRateDetail() == null) {
            tv_04.setText("-");
            tv_05.setText("-");
        } else {
            MatchTeamInfo.WanfaBean juSize = item.getRateDetail().get_$3();
            if (juSize != null) {//大小
                String VALUE = juSize.getOvalue0Num() + "\n" + item.getDxResult();
                // An empty value, or the literal text "null", becomes "-" while the result text
                // stays on the second line.
                if (TextUtils.isEmpty(juSize.getOvalue0Num()) || juSize.getOvalue0Num().equals("null")) {
                    VALUE = "-" + "\n" + item.getDxResult();
                }
                // Unlike the history rows, a third tint, 0xFFB6BFCE, covers any result that
                // matches neither score_big nor score_small.
                tv_04.setText(TextTinter.tint(VALUE, item.getDxResult().equals(AppUtils.getString(R.string.score_big)) ? 0xFFFF0505 : item.getDxResult().equals(AppUtils.getString(R.string.score_small)) ? 0xFF4185FF : 0xFFB6BFCE));
            } else {
                tv_04.setText("-");
            }
            MatchTeamInfo.WanfaBean zou = item.getRateDetail().get_$1();
            if (zou != null) {
                String VALUE = zou.getOvalue0Slash() + "\n" + item.getAsiaResult();
                if (TextUtils.isEmpty(zou.getOvalue0Slash()) || zou.getOvalue0Slash().equals("null")) {
                    VALUE = "-" + "\n" + item.getAsiaResult();
                }
                // Same three-way rule for the handicap: score_win, then score_lose, then the
                // neutral tint.
                tv_05.setText(TextTinter.tint(VALUE, item.getAsiaResult().equals(AppUtils.getString(R.string.score_win)) ? 0xFFFF0505 : item.getAsiaResult().equals(AppUtils.getString(R.string.score_lose)) ? 0xFF4185FF : 0xFFB6BFCE));
            } else {
                tv_05.setText("-");
            }

        }

        // Stripe colours are resolved through SkinCompatResources and set as colour values here,
        // rather than as resource ids.
        if (position % 2 == 0) {
            tv_02.setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_74829B_99FFFFFF));
            rl_match_history_item_layout.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_0affffff));
        } else {
            tv_02.setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF));
            rl_match_history_item_layout.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_05ffffff));
        }
        TextView tv_jiaoqiu = ((TextView) jiaoqiuLl.getChildAt(0));
        TextView tv_jiaoqiu2 = ((TextView) jiaoqiuLl.getChildAt(1));
        // The first child shows the corners text, and the second shows the host and guest corner
        // counts joined by "-".
        tv_jiaoqiu.setText(item.getCorners());
        tv_jiaoqiu2.setText(item.getHostCornerStr() + "-" + item.getGuestCornerStr());
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A null history is replaced by a new RecentHistory, so updateData(List) still runs with that
     * object's matches instead of being skipped.
     */
    public void updateData(RecentHistory history) {
        if (history == null) {
            history = new RecentHistory();
        }
        updateData(history.getMatches());
    }
}
