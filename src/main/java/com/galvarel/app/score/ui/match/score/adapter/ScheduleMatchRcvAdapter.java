/*
 * Binds one schedule row per ScheduleMatch: team names, date and time, a score or rank block, odds
 * cells, a corners column, red cards and a zebra background. The sport type set through
 * setSportType is shared by every bind. It picks the score-container weight, the score fields used
 * for the full-time score, and whether the corners column shows. Odds text is filled only when the
 * "riskFlag" setting reads false; otherwise it is masked. Colours for scores and odds come from
 * getScoreColor and getRateColor. A row tap is passed to the registered OnMatchItemClickListener
 * as the bind-time position.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.ScheduleMatch;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * sportType 球类型，篮球，足球
 * scoreWeight 分数布局的权重 sportType == 1？1：1.4
 */
public class ScheduleMatchRcvAdapter extends BaseQuickAdapter<ScheduleMatch, BaseViewHolder> {
    /**
     * Read on every bind: 1 shows the corners column and uses the normal host and guest scores;
     * any other value hides corners and uses the plain team scores.
     */
    private int sportType = 1;
    /**
     * Layout weight applied to the score container on every bind. It starts at 1.4 and changes
     * only through setSportType.
     */
    private float scoreWeight = 1.4f;

    public ScheduleMatchRcvAdapter(@Nullable List<ScheduleMatch> data) {
        super(R.layout.score_item_match_lib_schedule, data);
    }

    public void setSportType(int sportType) {
        // Only types 1 and 2 change the weight, to 1.0 and 1.4. Any other value keeps the previous
        // weight while still switching the sport type.
        this.sportType = sportType;
        if (sportType == 1) scoreWeight = 1.0f;
        else if (sportType == 2) scoreWeight = 1.4f;
    }

    /**
     * May stay null; the row click handler checks it at tap time, so it can be set after rows are
     * bound.
     */
    private OnMatchItemClickListener clickListener;

    public void setOnMatchItemClickListener(OnMatchItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleMatch item, final int pos) {
        helper.setText(R.id.tv_item_match_host_name, item.getHostTeamName());
        helper.setText(R.id.tv_item_match_guest_name, item.getGuestTeamName());
        helper.setText(R.id.tv_item_match_date, item.getStartDate());
        helper.setText(R.id.tv_item_match_time, item.getStartTime());

        FrameLayout rootFl = helper.getView(R.id.fl_item_schedule_root);

        TextView leftRankTv = helper.getView(R.id.tv_item_match_host_rank);
        TextView rightRankTv = helper.getView(R.id.tv_item_match_guest_rank);
        TextView vsTv = helper.getView(R.id.tv_item_match_vs);

        TextView wholeScoreTv = helper.getView(R.id.tv_item_match_whole_score);
        TextView halfScoreTv = helper.getView(R.id.tv_item_match_half_score);

        TextView hostRedCardTv = helper.getView(R.id.tv_item_match_host_red_card);
        TextView guestRedCardTv = helper.getView(R.id.tv_item_match_guest_red_card);

        LinearLayout scoreContainerLl = helper.getView(R.id.ll_item_schedule_score_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scoreContainerLl.getLayoutParams();
        // The weight is written on each bind because rows are recycled, so every row follows the
        // current sportType.
        params.weight = scoreWeight;

        TextView asiaRateTv = helper.getView(R.id.tv_item_match_rang_qiu);
        // The handicap cell's colour is based on the second-handicap string and the handicap
        // result, so it stays grey while either is empty.
        asiaRateTv.setTextColor(getRateColor(item.getAsiaRate2ndStr(), item.getAsiaResult(), item.getMatchState()));
        TextView asiaRateResultTv = helper.getView(R.id.tv_item_match_rang_qiu_result);
        // The result string is passed as both rate and result, so an empty result gives grey and a
        // filled one gives its win or loss colour.
        asiaRateResultTv.setTextColor(getRateColor(item.getAsiaResult(), item.getAsiaResult(), item.getMatchState()));
        TextView bigSmallTv = helper.getView(R.id.tv_item_match_big_small);
        bigSmallTv.setTextColor(getRateColor(item.getDxRateStr(), item.getDxResult(), item.getMatchState()));
        TextView bigSmallResultTv = helper.getView(R.id.tv_item_match_big_small_result);
        LinearLayout llLastSecondItem = helper.getView(R.id.llLastSecondItem);
        LinearLayout llLastItem = helper.getView(R.id.llLastItem);
        bigSmallResultTv.setText(isEmptyText(item.getDxResult()));
        bigSmallResultTv.setTextColor(getRateColor(item.getDxResult(), item.getDxResult(), item.getMatchState()));
        // true is passed as the fallback. Real odds and the two trailing columns appear only when
        // the stored flag reads false. Otherwise all four odds cells show "--" and both columns
        // are hidden.
        if (!SpUtil.getBoolean("riskFlag", true)) {
            // Each value goes through isEmptyText, so null, empty or "null" shows as "-". The
            // handicap is first converted by YaPanTransformation.
            asiaRateTv.setText(isEmptyText(YaPanTransformation.getValue(item.getAsiaRate2ndStr())));
            bigSmallTv.setText(isEmptyText(item.getDxRateStr()));
            asiaRateResultTv.setText(isEmptyText(item.getAsiaResult()));
            bigSmallResultTv.setText(isEmptyText(item.getDxResult()));
            llLastItem.setVisibility(View.VISIBLE);
            llLastSecondItem.setVisibility(View.VISIBLE);
        } else {
            asiaRateTv.setText("--");
            bigSmallTv.setText("--");

            asiaRateResultTv.setText("--");
            bigSmallResultTv.setText("--");
            llLastItem.setVisibility(View.GONE);
            llLastSecondItem.setVisibility(View.GONE);
        }

        TextView cornersTv = helper.getView(R.id.tv_item_match_corners);
        TextView cornersHg = helper.getView(R.id.tv_item_match_corners_hg);
        // The corners column is reached through the parent of its text view, so the whole column
        // shows or hides together.
        if (sportType == 1) {
            ((LinearLayout) cornersTv.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) cornersTv.getParent()).setVisibility(View.GONE);
        }


        // Even positions get one skin colour and odd positions the other, which gives alternating
        // row shades that follow the current skin.
        if (pos % 2 == 0) {
            rootFl.setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_ffffff_05ffffff));
        } else {
            rootFl.setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_fbfbfb_OAFFFFFF));
        }

        // States of 2 and above show the full-time and half-time scores and hide the ranks and
        // "vs". Lower states take the else branch further down.
        if (item.getMatchState() >= 2) {
            leftRankTv.setVisibility(View.GONE);
            rightRankTv.setVisibility(View.GONE);
            vsTv.setVisibility(View.GONE);
            wholeScoreTv.setVisibility(View.VISIBLE);
            halfScoreTv.setVisibility(View.VISIBLE);

            String wholeScore;
            String halfScore;
            // Only the full-time score differs by sport: type 1 joins the normal scores, e.g. 2
            // and 1 become "2-1". The half-time score is built the same way for every sport.
            if (sportType == 1) {
                wholeScore = item.getHostTeamNormalScore() + "-" + item.getGuestTeamNormalScore();
                halfScore = item.getHostTeamHalfScore() + "-" + item.getGuestTeamHalfScore();
            } else {
                wholeScore = item.getHostTeamScore() + "-" + item.getGuestTeamScore();
                halfScore = item.getHostTeamHalfScore() + "-" + item.getGuestTeamHalfScore();
            }

            wholeScoreTv.setText(wholeScore);
            halfScoreTv.setText(halfScore);
            // The colour comes from comparing the normal scores, which getScoreColor reads on its
            // own.
            wholeScoreTv.setTextColor(getScoreColor(item, wholeScoreTv));
            //红牌
            if (item.getHostRedCard() > 0) {
                // A red-card badge shows only for a count above zero. Zero or negative hides it,
                // so a recycled row never keeps an old count.
                hostRedCardTv.setVisibility(View.VISIBLE);
                hostRedCardTv.setText(String.valueOf(item.getHostRedCard()));
            } else {
                hostRedCardTv.setVisibility(View.GONE);
            }

            if (item.getGuestRedCard() > 0) {
                guestRedCardTv.setVisibility(View.VISIBLE);
                guestRedCardTv.setText(String.valueOf(item.getGuestRedCard()));
            } else {
                guestRedCardTv.setVisibility(View.GONE);
            }

            //角球
            if (TextUtils.isEmpty(item.getCorners())) {
                cornersTv.setText("-");
                cornersHg.setText("-");
                cornersTv.setTextColor(0xFFCBCBCB);
            } else {
                cornersTv.setText(item.getCorners());
                cornersHg.setText(item.getHostCorner() + "-" + item.getGuestCorner());
                cornersTv.setTextColor(0xFF666666);
            }
        } else {
            // In this branch the scores and red cards are hidden explicitly, because a recycled
            // row may still show them from a started match.
            vsTv.setVisibility(View.VISIBLE);
            wholeScoreTv.setVisibility(View.GONE);
            halfScoreTv.setVisibility(View.GONE);

            hostRedCardTv.setVisibility(View.GONE);
            guestRedCardTv.setVisibility(View.GONE);

            int leftRank = item.getHostTeamRank();
            int rightRank = item.getGuestTeamRank();
            // A rank shows only when it is positive, in brackets: rank 5 becomes "[5]". A zero or
            // negative rank hides its view.
            if (leftRank > 0) {
                leftRankTv.setText("[" + leftRank + "]");
                leftRankTv.setVisibility(View.VISIBLE);
            } else {
                leftRankTv.setVisibility(View.GONE);
            }
            if (rightRank > 0) {
                rightRankTv.setText("[" + rightRank + "]");
                rightRankTv.setVisibility(View.VISIBLE);
            } else {
                rightRankTv.setVisibility(View.GONE);
            }
            // The corner views are reset to the grey placeholder because the started branch may
            // have filled them on this recycled view.
            cornersTv.setText("-");
            cornersHg.setText("-");
            cornersTv.setTextColor(0xFFCBCBCB);
        }

        // The lambda captures pos from this bind, so the listener gets the position as it was when
        // the row was last bound.
        rootFl.setOnClickListener(v -> {
            if (clickListener != null) clickListener.itemClick(pos);
        });
    }

    /**
     * 获取进球数的颜色
     */
    private int getScoreColor(ScheduleMatch item, TextView textView) {
        // Red when the host leads, blue when the guest leads, green on a level score. For example
        // 3-1 gives red and 0-2 gives blue. An exception while reading the scores also gives
        // green.
        try {
            int hostTeamNormalScore = item.getHostTeamNormalScore();
            int guestTeamNormalScore = item.getGuestTeamNormalScore();
            if (hostTeamNormalScore > guestTeamNormalScore) {
                return 0xFFFF0505;
            } else if (hostTeamNormalScore < guestTeamNormalScore) {
                return 0xFF4185FF;
            } else {
                return 0xFF009900;
            }
        } catch (Exception e) {
            return 0xFF009900;
        }
    }

    /**
     * 篮球赛程-进球数显示颜色
     */
    private void setBasketballScoreColor(ScheduleMatch item, TextView textView) {
        int hostTeamScore = item.getGuestTeamScore();
        int guestTeamScore = item.getHostTeamScore();
        String scoreStr = hostTeamScore + "-" + guestTeamScore;

        String host = String.valueOf(hostTeamScore);
        String guest = String.valueOf(guestTeamScore);

        int start = 0; //需要变色的打印开始
        int end = 0;
        if (hostTeamScore > guestTeamScore) {
            start = 0;
            end = host.length();
        } else if (hostTeamScore < guestTeamScore) {
            start = scoreStr.indexOf(guest);
            end = scoreStr.length();
        } else {
            start = 0;
            end = 0;
        }

        SpannableString spanString = new SpannableString(scoreStr);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0505);
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanString);
    }



    /**
     * Light grey when the rate is empty or "-", or the result is empty. Any state other than 3
     * gives dark grey. Only in state 3 does the result string choose the colour.
     */
    private int getRateColor(String rate, String result, int matchState) {
        if (TextUtils.isEmpty(rate) || TextUtils.equals("-", rate) || TextUtils.isEmpty(result)) {
            return 0xFFCBCBCB;
        }
        if (matchState != 3) {
            return 0xFF666666;
        }
        // The result is known to be non-empty here. "赢" and "大" map to red, "输" and "小" to blue,
        // and "走" to green. An unmatched result falls through to light grey. For example rate
        // "0.5", result "输" and state 3 give blue.
        switch (result) {
            case "赢":
            case "大":
                return 0xFFFF0505;
            case "输":
            case "小":
                return 0xFF4185FF;
            case "走":
                return 0xFF009900;
        }
        return 0xFFCBCBCB;
    }

    private String isEmptyText(String s) {
        // Maps null, the empty string and the literal text "null" to "-"; any other string is
        // returned as is.
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return "-";
        }
        return s;
    }

    /**
     * Receives the adapter position captured when the tapped row was bound.
     */
    public interface OnMatchItemClickListener {
        void itemClick(int position);
    }
}
