/*
 * Binds one match row in a score list: the view inflates a fixed layout once, and each bindData
 * call looks up its child views by id and fills in ranks, the lottery round, team names, the
 * follow star, the event timeline, the anchor badge, red and yellow cards and both scores from a
 * MatchScheduleListItemBean. Only the follow listener is held in a field, and everything else is
 * read from the item and from global switches in ScoreSetConstant and MatchFootballConfig, so the
 * same view can be bound again with another item. setRedCard tags each red-card view with the
 * bound match id so that a second bind of the same match can be told apart from a new match.
 * Follow clicks are forwarded to the listener, or dropped while none is set.
 */
package com.galvarel.app.score.ui.match.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.ScoreAnchorView;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.utils.Constants.ScoreBasketballSet;
import com.galvarel.app.base.score.utils.Constants.ScoreSetConstant;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.manager.MatchEventDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;

public class ScoreModelItemDataView extends LinearLayout {
    /**
     * Read at click time rather than at bind time, so a listener set after bindData still receives
     * clicks; null means follow clicks do nothing.
     */
    private OnFollowedClickListener onFollowedClickListener;

    public ScoreModelItemDataView(Context context) {
        super(context);
        init();
    }

    public ScoreModelItemDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreModelItemDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with this view as the root, so the layout's children become direct descendants;
     * every findViewById in bindData depends on this having run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.score_model_item_data_view, this);
    }

    public void setOnFollowedClickListener(OnFollowedClickListener onFollowedClickListener) {
        this.onFollowedClickListener = onFollowedClickListener;
    }

    /**
     * sportStatus is passed on to ScoreModelDataView, and the value 3 hides the follow star and
     * moves the name and rank block left. Every section is written again on each call, so values
     * from an earlier item do not remain.
     */
    @SuppressLint("SetTextI18n")
    public void bindData(MatchScheduleListItemBean itemBean, int sportStatus) {
        ShineButton attentionView = findViewById(R.id.hisfrStarIv2);
        TextView tvAwayName = findViewById(R.id.iv_match_name_away);
        TextView tvHomeName = findViewById(R.id.iv_match_name_home);

        TextView tvAwayScore = findViewById(R.id.tv_match_away_score);
        TextView tvHomeScore = findViewById(R.id.tv_match_home_score);

        ImageView ivAni = findViewById(R.id.iv_match_ani);
        TextView tv_jc =  findViewById(R .id.tv_jc);

        TextView tvAwayRank = findViewById(R.id.tv_match_rank_away);
        TextView tvHomeRank = findViewById(R.id.tv_match_rank_home);

        ScoreModelDataView scoreModelDataView = findViewById(R.id.scoreModelDataView);
        // In the other mode the data strip becomes INVISIBLE rather than GONE, so it still takes
        // its space and the row keeps its layout.
        if (MatchFootballConfig.isZhiShuFootball()){
            scoreModelDataView.setVisibility(VISIBLE);
            scoreModelDataView.bindData(itemBean,sportStatus);
        }else {
            scoreModelDataView.setVisibility(INVISIBLE);
        }

        final ScoreSetConstant.Companion companion = ScoreSetConstant.Companion;
        boolean isShowRank = companion.getMatch_rank_show();
        // 排名
        if (!TextUtils.isEmpty(itemBean.guestTeamRank) && isShowRank) {
            // Example: guestTeamRank "5" shows as "[5]". The else branches clear the text, so an
            // empty rank or the rank switch turned off leaves no earlier value behind.
            tvAwayRank.setText("["+itemBean.guestTeamRank+"]");
        } else {
            tvAwayRank.setText("");
        }
        if (!TextUtils.isEmpty(itemBean.hostTeamRank) && isShowRank) {
            tvHomeRank.setText("["+itemBean.hostTeamRank+"]");
        } else {
            tvHomeRank.setText("");
        }

        //竞彩信息
        boolean hasJc = !TextUtils.isEmpty(itemBean.getJcRound());
        // The text is only replaced when a round exists; with no round the view is GONE, so any
        // stale text stays hidden.
        if (hasJc) {
            tv_jc.setText(itemBean.getJcRound());
        }
        tv_jc.setVisibility(hasJc ? VISIBLE : GONE);

        // Utils.getName picks one of the three name variants using the match language setting; the
        // trailing 1 and 0 are passed as they stand.
        String tvHomeName1 = Utils.getName(ScoreBasketballSet.Companion.getMatch_language(), itemBean.hostTeamName, itemBean.tcHostTeamName, itemBean.enHostTeamName,
                1, 0);
        showTeamName(tvHomeName1, tvHomeName);
        String tvAwayName1 = Utils.getName(ScoreBasketballSet.Companion.getMatch_language(), itemBean.guestTeamName, itemBean.tcGuestTeamName, itemBean.enGuestTeamName,
                1, 0);
        showTeamName(tvAwayName1, tvAwayName);


        // focus == 1 marks a followed match; the checked state is set even when the star is then
        // hidden.
        attentionView.setChecked(itemBean.focus == 1);
        if (sportStatus == 3) {
            attentionView.setVisibility(GONE);
            LinearLayout ll_name_rank = findViewById(R.id.ll_name_rank);
            // The left margin is only changed when the name block sits in a RelativeLayout. The
            // params object is edited in place.
            if (ll_name_rank!=null&&ll_name_rank.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_name_rank.getLayoutParams();
                layoutParams.leftMargin = DpUtil.dp2px(12.0F);
            }
        } else {
            attentionView.setVisibility(VISIBLE);
        }
        // The item captured here is the one sent to the listener, together with the clicked star
        // view.
        attentionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onFollowedClickListener != null) {
                    onFollowedClickListener.onFollowed(v,itemBean);
                }
            }
        });

        ScoreListEventLayout scoreListEventLayout = findViewById(R.id.scoreListEventLayout);
        if (scoreListEventLayout != null) {
            // The timeline appears only for a playing, followed match while the "f_Axis"
            // preference is on (default true). The event data fetched by matchId is also stored on
            // the item, so later readers of itemBean.matchEventBean see the same object.
            boolean show = SpUtil.getBoolean("f_Axis", true);
            if (itemBean.isPlaying() && itemBean.focus == 1 && show) {
                MatchEventBean matchEventBean = MatchEventDataManager.getInstance().get(itemBean.matchId);
                itemBean.matchEventBean = matchEventBean;
                scoreListEventLayout.setVisibility(View.VISIBLE);
                scoreListEventLayout.setScoreEvent(itemBean.hostTeamLogo, itemBean.guestTeamLogo, itemBean.matchId, itemBean.timePlayed, matchEventBean);
            } else {
                scoreListEventLayout.setVisibility(View.GONE);
            }
        }
        //热门赛事安卓动画
        MatchAdapterHelper.showAnchorOrAniForHotSearch(itemBean,ivAni,getContext());

        //主播红点
        ScoreAnchorView anchorView = findViewById(R.id.iv_match_anchor);
        // When anchors are turned off, neither the anchor view nor ivAni is changed here, so both
        // keep whatever showAnchorOrAniForHotSearch left.
        if (MatchFootballConfig.isShowAnchor()){

            String anchorImg = itemBean.getAnchorImg();//主播url
            // Both a positive anchor count and a non-empty image URL are needed. Example:
            // getHasAnchor() 1 with an empty URL gives false, so the badge is INVISIBLE and ivAni
            // is VISIBLE.
            boolean hasAnchor = itemBean.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);

            anchorView.setVisibility(hasAnchor?VISIBLE:INVISIBLE);
            //主播图片显示
            if (hasAnchor){
                anchorView.setAnchor(anchorImg);
            }
            // The anim runs only while the match is live, so a recycled anchor view drops any
            // anim state it had before.
            anchorView.showAnim(2 == itemBean.getStatus());
            //优先显示主播视屏的显示
            if (hasAnchor){
                ivAni.setVisibility(INVISIBLE);
            }else {
                ivAni.setVisibility(VISIBLE);
            }
            //点击分发事件
            anchorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the match detail screen for this match with the fixed arguments 1 and
                    // "直播".
                    RouterIntent.startMatchDetailActivity(getContext(),itemBean.matchId,1,"直播");
                }
            });
        }

        //红黄牌显示
        MatchScheduleTodayStatsResponseItemBean footballPenalty = itemBean.penalty;
        // Without penalty data, or with the card switch off, all four card views are hidden by
        // passing 0. setRedCard is skipped on that path, so its match tag is not updated.
        if (footballPenalty!=null && companion.getMatch_redyellow_show()){
            setRedCard(R.id.tv_red_card_home,footballPenalty.getHostRed(),itemBean);
            setCards(R.id.tv_yellow_card_home,footballPenalty.getHostYellow());

            setRedCard(R.id.tv_red_card_away,footballPenalty.getGuestRed(),itemBean);
            setCards(R.id.tv_yellow_card_away,footballPenalty.getGuestYellow());
        }else {
            setCards(R.id.tv_red_card_home,0);
            setCards(R.id.tv_yellow_card_home,0);

            setCards(R.id.tv_red_card_away,0);
            setCards(R.id.tv_yellow_card_away,0);
        }
        //隐藏和显示比分
        boolean isHideScore;
        int status = itemBean.status;
        int statusCode = itemBean.statusCode;
        // Scores are hidden for status 4 or status codes 41 and 42.
        if( 4 == status || 41 == statusCode || 42 == statusCode){
            isHideScore = true;
        } else {
            isHideScore = false;
        }
        if (!isHideScore) {
            // Status 1 or 4 shows "-" in gray. Otherwise each score goes through intToStr, so a
            // null or -1 score shows as empty text.
            if (itemBean.getStatus() == 1 || itemBean.getStatus() == 4) {
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_959db0));
                tvAwayScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_959db0));
            } else {
                tvHomeScore.setText(intToStr(MatchAdapterHelper.getMatchScore(true, itemBean)));
                tvAwayScore.setText(intToStr(MatchAdapterHelper.getMatchScore(false, itemBean)));
                tvHomeScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_skin_match_item_txt));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_skin_match_item_txt));
            }

        } else {
            // When scores are hidden but the status is neither 1 nor 4, "0" is shown for both
            // sides instead of the real scores.
            if (itemBean.getStatus() == 1 || itemBean.getStatus() == 4) {
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_959db0));
                tvAwayScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_959db0));
            } else {

                tvHomeScore.setText("0");
                tvAwayScore.setText("0");
                tvHomeScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_skin_match_item_txt));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_skin_match_item_txt));
            }
        }

        //比赛有进球更新比分需要动画
        if (itemBean.status == 2 && itemBean.isScorePush) {
            MatchAdapterHelper.showPushScore(tvHomeScore, tvAwayScore, itemBean);
        }
    }
    /**
     * Animates a red card only when the count rises for the same match. The previous count is
     * parsed from the view's current text, falling back to 0. If the tag for viewId holds a
     * different match id (or is still null on a first bind), the previous count is set equal to
     * the new one, so no animation runs. Example: same match, text "1", redInt 2, isScorePush and
     * status 2 gives 2 > 1, so the animation runs. With a count of 0 the view is hidden but its
     * old text stays.
     */
    private void setRedCard(int viewId, int redInt, MatchScheduleListItemBean itemBean) {
        TextView textView = findViewById(viewId);

        String text = textView.getText().toString();
        int redText = StringParser.toInt(text, 0);
        int ired = redInt;
        if (!Objects.equals(textView.getTag(viewId), itemBean.matchId)) {
            redText = ired;
        }
        textView.setTag(viewId, itemBean.matchId);
        boolean isShow = ired > 0;

        if (isShow) {
            textView.setText(String.valueOf(ired));
            if (itemBean.isScorePush&&  2==(itemBean.getStatus()) && (ired > redText)){
                MatchAdapterHelper.redCardAnim(textView,itemBean);
            }
        }

        findViewById(viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /**
     * A count of 0 or less hides the view and leaves its text untouched. A positive count shows it
     * as plain digits.
     */
    private void setCards(int viewId, int yellow) {
        int card = yellow;
        boolean isShow = card > 0;

        if (isShow) {
            ((TextView) findViewById(viewId)).setText(card + "");
        }

        findViewById(viewId).setVisibility(isShow ?  View.VISIBLE : View.GONE);
    }
    /**
     * Maps null or -1 to empty text. Example: 3 gives "3".
     */
    private String intToStr(Integer i) {
        if (i == null || i == -1) return "";
        return String.valueOf(i);
    }
    private void showTeamName(String teamName, TextView tvShow) {
        try {
            tvShow.setText(teamName);
        } catch (Exception e) {
            tvShow.setText(teamName);
        }
    }


    /**
     * Receives the star view that was tapped and the item that was bound when the click listener
     * was set.
     */
    public interface OnFollowedClickListener {
        void onFollowed(View follow, MatchScheduleListItemBean item);
    }
}
