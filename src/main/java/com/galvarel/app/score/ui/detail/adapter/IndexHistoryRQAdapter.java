/*
 * Binds one row of a match-history list: the date, the league, team names ordered by sportType, a
 * host-first score with a color, one raw odds value, and a result string tinted by which localized
 * word it contains. Unlike IndexHistoryEurAdapter, scores are shown as given rather than
 * reformatted through a float. The fallback colors here come from a skin resource, so they follow
 * the active skin.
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

import java.util.ArrayList;

public class IndexHistoryRQAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    private int sportType;

    public IndexHistoryRQAdapter(int sportType) {
        super(R.layout.item_index_history_rangqiu_layout, new ArrayList<>());
        this.sportType = sportType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHistoryItem item, int pos) {
        helper.setText(R.id.tv_time, DateUtil.millisToDate(StringParser.toLong(item.getMatchTime()), "yy/MM/dd"));
        helper.setText(R.id.iv_league, item.getLeagueName());
        // sport type 2 shows the guest team on the left
        String leftName, rightName;
        if (sportType == 2) {
            leftName = item.getGuestTeamName();
        } else {
            leftName = item.getHostTeamName();
        }
        if (sportType == 2) {
            rightName = item.getHostTeamName();
        } else {
            rightName = item.getGuestTeamName();
        }
        helper.setText(R.id.tv_host, SubStringUtil.subString(leftName, 4));
        helper.setText(R.id.tv_score, getScore(item));
        helper.setText(R.id.tv_guest, SubStringUtil.subString(rightName, 4));
        helper.setTextColor(R.id.tv_score, getScoreColor(item));

        // An empty odds value shows "-" while an empty score shows "0", because each call passes
        // its own default.
        helper.setText(R.id.tv_pan_kou1, fixString(item.getOvalue(), "-"));
        helper.setText(R.id.tv_pan_kou2, getResult(item.getResult()));

        helper.itemView.setBackgroundColor(pos % 2 == 0 ? SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_f6f7f9_14ffffff) : SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_white_transparent));
    }

    private SpannableStringBuilder getScore(IndexHistoryItem item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(fixString(item.getHostTeamScore(), "0") + "-" + fixString(item.getGuestTeamScore(), "0"));
        return builder;
    }

    private int getScoreColor(IndexHistoryItem item) {
        // Only sport type 1 compares scores. Missing or non-numeric values fall to -1 and fail the
        // non-negative check, so they get the skinned fallback color, as every other sport type
        // does.
        if (sportType == 1) {
            int hostTeamScore = StringParser.toInt(item.getHostTeamScore(), -1);
            int guestTeamScore = StringParser.toInt(item.getGuestTeamScore(), -1);
            if (hostTeamScore >= 0 && guestTeamScore >= 0) {
                if (hostTeamScore > guestTeamScore) {
                    return 0xFFFF0505;
                } else if (hostTeamScore < guestTeamScore) {
                    return 0xFF4185FF;
                } else {
                    return 0xFF009900;
                }
            }
        }
        return SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_333333_e6ffffff);
    }

    /**
     * The checks run in the order lose, win, go, so the first localized word found in the text
     * picks the tint. For example, a result that contains both the lose and win strings is tinted
     * as a loss. An empty result renders as a skinned "-", and text that matches none of the words
     * keeps the skinned default.
     */
    private SpannableString getResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return TextTinter.tint("-", SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_333333_e6ffffff));
        } else if (result.contains(AppUtils.getString(R.string.score_lose))) {
            return TextTinter.tint(result, 0xFF4185FF);
        } else if (result.contains(AppUtils.getString(R.string.score_win))) {
            return TextTinter.tint(result, 0xFFFF4343);
        } else if (result.contains(AppUtils.getString(R.string.score_go))) {
            return TextTinter.tint(result, 0xFF009900);
        }
        return TextTinter.tint(result, SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_333333_e6ffffff));
    }

    /**
     * Non-empty text passes through untouched, so "2" stays "2".
     */
    private String fixString(String content, String def) {
        if (TextUtils.isEmpty(content)) {
            return def;
        } else {
            return content;
        }
    }

}
