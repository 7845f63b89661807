/*
 * Binds a player's recent matches, one row each, for basketball or football as chosen in the
 * constructor. convert writes the team names, the date and time, minutes played, the points value,
 * and the full and half-time scores. It also colors the full score by result through
 * getScoreColor. In football mode the points value sits on a badge whose background depends on its
 * size. Tapping a row opens the match detail screen for that match.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerMatch;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.score.R;

public class BasketballPlayerMatchRcvAdapter extends BaseQuickAdapter<BasketBallPlayerMatch, BaseViewHolder> {

    private float scoreWeight = 1.4f;
    private boolean isBasketball;

    public BasketballPlayerMatchRcvAdapter(boolean isBasketball) {
        super(R.layout.basketball_player_match_content, null);
        this.isBasketball = isBasketball;
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketBallPlayerMatch item, int pos) {
        helper.setText(R.id.tv_item_match_host_name, item.homeTeamName);
        helper.setText(R.id.tv_item_match_guest_name, item.awayTeamName);
        helper.setText(R.id.tv_item_match_date, TimeUtil.timestampToStr(item.matchTime, "MM-dd"));
        helper.setText(R.id.tv_item_match_time, TimeUtil.timestampToStr(item.matchTime, "HH:mm"));
        // Empty minutes show a dash; otherwise getPlayTime cuts them down to the whole-minute
        // part.
        helper.setText(R.id.tv_playerTime, TextUtils.isEmpty(item.playerTime) ? "-" : getPlayTime(item.playerTime));
        if (isBasketball) {
            // Basketball rows draw the points and minutes in the skin's regular text color, so
            // they follow the active skin.
            helper.setText(R.id.tv_score, item.points + "");
            SkinCompatResources.setTextViewColor((TextView) helper.getView(R.id.tv_score),
                    R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
            SkinCompatResources.setTextViewColor((TextView) helper.getView(R.id.tv_playerTime),
                    R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
        } else {
            helper.setTextColor(R.id.tv_score, Color.parseColor("#FFFFFF"));
            SkinCompatResources.setTextViewColor((TextView) helper.getView(R.id.tv_playerTime),
                    R.style.skin_text_9BA7BD_66ffffff, R.color.skin_9BA7BD_66ffffff);
            helper.setText(R.id.tv_score, item.points + "");
            // Football badges use inclusive thresholds: 9 and above get red, 8 up to 9 yellow, 7
            // up to 8 blue, and anything lower green. For example, a value of exactly 7 gets blue.
            if (item.points >= 9) {
                helper.setBackgroundRes(R.id.tv_score, R.drawable.bg_battle_array_red);
            } else if (item.points >= 8) {
                helper.setBackgroundRes(R.id.tv_score, R.drawable.bg_battle_array_yellow);
            } else if (item.points >= 7) {
                helper.setBackgroundRes(R.id.tv_score, R.drawable.bg_battle_array_blue);
            } else {
                helper.setBackgroundRes(R.id.tv_score, R.drawable.bg_battle_array_green);
            }
        }


        String score = item.homeTeamScore + "-" + item.awayTeamScore;
        String halfScore = item.homeTeamHalfTimeScore + "-" + item.awayTeamHalfTimeScore;
        helper.setText(R.id.tv_item_match_whole_score, score);
        helper.setTextColor(R.id.tv_item_match_whole_score, getScoreColor(item));
        helper.setText(R.id.tv_item_match_half_score, (halfScore));
        helper.itemView.setOnClickListener(v -> {
            // The last argument tells the detail screen the sport: 2 for basketball and 1
            // otherwise.
            RouterIntent.startMatchDetailActivity(mContext, item.matchId, isBasketball ? 2 : 1);

        });
    }

    private int getScoreColor(BasketBallPlayerMatch match) {
        // Both scores must be non-empty and parse as integers; a value such as "1.5" makes
        // Integer.valueOf throw NumberFormatException. A draw returns blue, a home loss green and
        // a home win red, so 102-98 gives red. The three comparisons cover every pair of scores,
        // so the final color is returned only when a score is empty.
        if (!TextUtils.isEmpty(match.homeTeamScore) && !TextUtils.isEmpty(match.awayTeamScore)) {
            int hostScore = Integer.valueOf(match.homeTeamScore);
            int guestScore = Integer.valueOf(match.awayTeamScore);
            if (hostScore == guestScore) {//相等
                return 0xff4185ff;
            } else if (hostScore < guestScore) {//主队负，客队胜
                return 0xff009900;
            } else if (hostScore > guestScore) {//主队胜，客队负
                return 0xffff4343;
            }
        }
        return 0xff55ae56;
    }

    private String getPlayTime(String time) {
        // A colon is checked before a dot, so "35:12", "35.5" and "35:12.4" all give "35", and a
        // value with neither comes back unchanged. The caller checks for empty text first, so time
        // is non-null here.
        if (time.contains(":")) {
            return time.split(":")[0];
        } else if (time.contains(".")) {
            return time.split("\\.")[0];
        }
        return time;
    }


}
