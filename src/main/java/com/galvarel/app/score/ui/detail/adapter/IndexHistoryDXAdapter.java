/*
 * Binds historical over/under index rows showing date, league, two team names, the score, the line
 * formatted by MatchIndexUtil.getDX and a tinted result word. A sportType of 2 puts the guest team
 * on the left and the host on the right. Only a sportType of 1 colours the score by who won. Row
 * backgrounds alternate between two colours read through SkinCompatResources, so they follow the
 * active skin.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.score.data.IndexHistoryItem;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;

import java.util.ArrayList;

public class IndexHistoryDXAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    /**
     * A value of 2 swaps the team columns and 1 enables score colouring; any other value keeps
     * host on the left with the default score colour.
     */
    private int sportType;

    public IndexHistoryDXAdapter(int sportType) {
        super(R.layout.item_index_history_rangqiu_layout, new ArrayList<IndexHistoryItem>());
        this.sportType = sportType;

    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHistoryItem item, int pos) {
        // matchTime goes through StringParser.toLong and DateUtil.millisToDate with the pattern
        // yy/MM/dd.
        helper.setText(R.id.tv_time, DateUtil.millisToDate(StringParser.toLong(item.getMatchTime()), "yy/MM/dd"));
        helper.setText(R.id.iv_league, item.getLeagueName());

        String leftName = "";
        if (sportType == 2) {
            leftName = item.getGuestTeamName();
        } else {
            leftName = item.getHostTeamName();
        }

        String rightName = "";
        if (sportType == 2) {
            rightName = item.getHostTeamName();
        } else {
            rightName = item.getGuestTeamName();
        }



        // Both names pass through SubStringUtil.subString with a limit of 4.
        helper.setText(R.id.tv_host, SubStringUtil.subString(leftName, 4));
        helper.setText(R.id.tv_score, getScore(item));
        helper.setText(R.id.tv_guest, SubStringUtil.subString(rightName, 4));


        helper.setTextColor(R.id.tv_score, getScoreColor(item));

        helper.setText(R.id.tv_pan_kou1, MatchIndexUtil.getDX(item.getOvalue()));
        helper.setText(R.id.tv_pan_kou2, getResult(item.getResult()));

        helper.itemView.setBackgroundColor(pos % 2 == 0 ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_f6f7f9_14ffffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_white_transparent));
    }

    //获得进球数
    private SpannableStringBuilder getScore(IndexHistoryItem item) {
        SpannableStringBuilder scoreStringBuilder = new SpannableStringBuilder();
        // Null or empty scores are shown as 0, so a missing host score against a guest score of 2
        // reads "0-2".
        scoreStringBuilder.append(fixString(item.getHostTeamScore(), "0") + "-" + fixString(item.getGuestTeamScore(), "0"));
        return scoreStringBuilder;
    }

    private int getScoreColor(IndexHistoryItem item) {
        if (sportType == 1) {
            // Scores are parsed with -1 passed as the fallback, and the non-negative check then
            // sends unparsable scores to the skin colour. A 3-1 score is red, 1-3 blue and 2-2
            // green.
            int hostScore = StringParser.toInt(item.getHostTeamScore(), -1);
            int guestScore = StringParser.toInt(item.getGuestTeamScore(), -1);
            if (hostScore >= 0 && guestScore >= 0) {
                if (hostScore > guestScore) {
                    return 0xFFFF0505;
                } else if (hostScore < guestScore) {
                    return 0xFF4185FF;
                } else {
                    return 0xFF009900;
                }
            }
        }
        return SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff);
    }

    private SpannableString getResult(String result ) {

        // The checks run in order, so text containing both 小 and 大 is tinted blue. An empty result
        // shows a dash, and any unmatched text is kept, both in the default skin colour.
        if (TextUtils.isEmpty(result)) {
            return TextTinter.tint("-", SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff));
        }
        if (result.contains("小")) {
            return TextTinter.tint(result, 0xFF4185FF);
        }
        if (result.contains("大")) {
            return TextTinter.tint(result, 0xFFFF4343);
        }
        if (result.contains("走")) {
            return TextTinter.tint(result, 0xFF009900);
        }

        return TextTinter.tint(result, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff));
    }


    /**
     * Returns defs for null or empty input and str unchanged otherwise.
     */
    private String fixString(String str, String defs) {
        if (TextUtils.isEmpty(str)) {
            return defs;
        }
        return str;
    }
}
