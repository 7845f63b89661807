/*
 * Binds one row of a match-history list: the match date, the league, two team names ordered by
 * sportType, a host-first score with its own color, and three odds values formatted by
 * MatchIndexUtil.getOZ. The score text and color come from the private helpers below, which read
 * only the item and the sportType field. Rows alternate between two skin colors by adapter
 * position.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.score.data.IndexHistoryItem;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;

import java.util.ArrayList;

public class IndexHistoryEurAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    /**
     * Set once at construction. The value 2 swaps the name columns, and only the value 1 turns on
     * win, loss or draw score colors.
     */
    private int sportType;

    public IndexHistoryEurAdapter(int sportType) {
        super(R.layout.item_index_history_eur_layout, new ArrayList<>());
        this.sportType = sportType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHistoryItem item, int pos) {
        // The match time arrives as a string of milliseconds and is parsed to a long before it is
        // formatted as a two-digit year, month and day.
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
        // The score stays host first even when sport type 2 puts the guest name on the left.
        helper.setText(R.id.tv_score, getScore(item));
        helper.setText(R.id.tv_guest, SubStringUtil.subString(rightName, 4));
        helper.setTextColor(R.id.tv_score, getScoreColor(item));

        helper.setText(R.id.tv_pan_kou01, MatchIndexUtil.getOZ(item.getOvalueForType1()));
        helper.setText(R.id.tv_pan_kou03, MatchIndexUtil.getOZ(item.getOvalueForType2()));
        helper.setText(R.id.tv_pan_kou02, MatchIndexUtil.getOZ(item.getOvalueForTypeX()));

        // Even positions take one skin color and odd positions the other, looked up on every bind
        // so that the current skin applies.
        helper.itemView.setBackgroundColor(pos % 2 == 0 ? SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_f6f7f9_14ffffff) : SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_white_transparent));
    }

    private SpannableStringBuilder getScore(IndexHistoryItem item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(fixString(item.getHostTeamScore(), "0") + "-" + fixString(item.getGuestTeamScore(), "0"));
        return builder;
    }

    /**
     * A score that fails to parse falls to the -1 default and skips the comparison. For example,
     * host 2 and guest 1 give the host-ahead color, 1 and 1 give the draw color, and any other
     * sport type gets the fixed fallback.
     */
    private int getScoreColor(IndexHistoryItem item) {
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
        return 0xFF333333;
    }

    /**
     * Empty or null input gives def. Numeric text goes through a float, so "2" becomes "2.0", and
     * text that does not parse is returned unchanged.
     */
    private String fixString(String content, String def) {
        if (TextUtils.isEmpty(content)) {
            return def;
        } else {
            try {
                float result = Float.parseFloat(content);
                return String.valueOf(result);
            } catch (Exception e) {
            }
            return content;
        }
    }

}
