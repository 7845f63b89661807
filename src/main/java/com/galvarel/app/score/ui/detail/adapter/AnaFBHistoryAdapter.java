/*
 * Lists past matches from MatchTeamInfo on top of AnaCommonAdapter. Results are colored from the
 * side of the team whose id is given to the constructor. setView fills the date, league, team
 * names, full and half scores, two odds cells tinted by result strings, corners and an alternating
 * background. updateData(AnalysisFbHistory) unwraps the matches into the base list. The header
 * layout is static, so setHeadView does nothing.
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
import com.galvarel.app.base.baselib.api.entity.AnalysisFbHistory;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.score.R;

public class AnaFBHistoryAdapter extends AnaCommonAdapter<MatchTeamInfo> {

    /**
     * Compared with each match's host and guest ids to find which side the tracked team played.
     */
    private String currentHostId;

    public AnaFBHistoryAdapter(String hostTeamId) {
        currentHostId = hostTeamId;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent, MatchTeamInfo item) {
        if (item == null) {
            return;
        }


        RelativeLayout relativeLayout = convertView.findViewById(R.id.rl_match_history_item_layout);
        TextView tv01 = convertView.findViewById(R.id.tv_01);
        TextView tv02 = convertView.findViewById(R.id.tv_02);
        TextView tv04 = convertView.findViewById(R.id.tv_04);
        TextView tv05 = convertView.findViewById(R.id.tv_05);
        TextView tvHostName = convertView.findViewById(R.id.tv_07);
        TextView tvScore = convertView.findViewById(R.id.tv_score_01);
        TextView tvHalfScore = convertView.findViewById(R.id.tv_score_02);
        TextView tvGuestName = convertView.findViewById(R.id.tv_08);
        LinearLayout ll03 = convertView.findViewById(R.id.tv_03);
        // When the tracked team played as guest the two numbers are swapped, so hostScore is
        // always the tracked team's goals. In a 1-2 match with the tracked team as guest,
        // hostScore is 2 and guestScore is 1. The text on the next lines still shows the original
        // order.
        int hostScore = StringParser.toInt(item.getHostTeamScore());
        int guestScore = StringParser.toInt(item.getGuestTeamScore());
        if (currentHostId.equals(item.getGuestTeamId())) {
            hostScore = StringParser.toInt(item.getGuestTeamScore());
            guestScore = StringParser.toInt(item.getHostTeamScore());
        }
        tv01.setText(millisToDate(item.getMatchTime()));
        tv02.setText(item.getLeagueName());
        tvHostName.setText(item.getHostTeamNameLen4());
        tvScore.setText(item.getHostTeamScore() + "-" + item.getGuestTeamScore());
        // The color reflects the tracked team's result: win, draw or loss.
        tvScore.setTextColor(hostScore > guestScore ? 0xFFFF0505 : (hostScore == guestScore ? 0xFF009900 : 0xFF4185FF));
        tvHalfScore.setText(item.getHostTeamHalfScore() + "-" + item.getGuestTeamHalfScore());
        tvGuestName.setText(item.getGuestTeamNameLen4());
        // The opponent's name gets the first color and the tracked team's name the second. If the
        // tracked id matches neither side, both names get the second color.
        tvHostName.setTextColor(currentHostId.equals(item.getGuestTeamId()) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_74829B_99ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF));
        tvGuestName.setTextColor(currentHostId.equals(item.getHostTeamId()) ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_74829B_99ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF));
        // With no rate detail, both odds cells show a dash.
        if (item.getRateDetail() == null) {
            tv04.setText("-");
            tv05.setText("-");
        } else {
            MatchTeamInfo.WanfaBean dxBean = item.getRateDetail().get_$3();
            if (dxBean != null) {
                String s = dxBean.getOvalue0Num() + "\n" + item.getDxResult();
                // An empty line value, or the literal text "null", is replaced by a dash, while
                // the result line is kept. The tint is chosen by matching getDxResult against two
                // literal strings, and any other value gets the third color.
                if (TextUtils.isEmpty(dxBean.getOvalue0Num()) || dxBean.getOvalue0Num().equals("null")) {
                    s = "-" + "\n" + item.getDxResult();
                }
                tv04.setText(TextTinter.tint(s, item.getDxResult().equals("大") ? 0xFFFF0505 : (item.getDxResult().equals("小") ? 0xFF4185FF : 0xFF009900)));
            } else {
                tv04.setText("-");
            }
            MatchTeamInfo.WanfaBean asiaBean = item.getRateDetail().get_$1();
            if (asiaBean != null) {
                String s = asiaBean.getOvalue0Slash() + "\n" + item.getAsiaResult();
                if (TextUtils.isEmpty(asiaBean.getOvalue0Slash()) || asiaBean.getOvalue0Slash().equals("null")) {
                    s = "-" + "\n" + item.getAsiaResult();
                }
                // The result is matched against the localized win and lose strings. Anything else,
                // such as a push, gets the third color.
                tv05.setText(TextTinter.tint(s, item.getAsiaResult().equals(AppUtils.getString(R.string.score_win)) ? 0xFFFF0505 : (item.getAsiaResult().equals(AppUtils.getString(R.string.score_lose)) ? 0xFF4185FF : 0xFF009900)));
            } else {
                tv05.setText("-");
            }
        }

        // Shading here alternates by list position, starting with the first color at position 0.
        if ((position % 2) == 0) {
            relativeLayout.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_0affffff));
        } else {
            relativeLayout.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_05ffffff));
        }

        ((TextView) ll03.getChildAt(0)).setText(item.getCorners());
        ((TextView) ll03.getChildAt(1)).setText(item.getHostCornerStr() + "-" + item.getGuestCornerStr());
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.item_fb_ana_history_content;
    }

    @Override
    protected void setHeadView(View convertView, ViewGroup parent) {
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.item_fb_ana_history_title;
    }

    @Override
    public int getCount() {
        // Needed because the base class does not define the count; a null list counts as zero
        // rows.
        return list == null ? 0 : list.size();
    }

    public void updateData(AnalysisFbHistory data) {
        // A null argument becomes an empty instance, and a null match list becomes an empty list
        // in the base updateData.
        if (data == null) {
            data = new AnalysisFbHistory();
        }
        updateData(data.getMatches());
    }
}
