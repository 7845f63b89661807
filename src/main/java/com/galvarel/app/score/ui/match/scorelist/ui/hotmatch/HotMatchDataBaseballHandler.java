/*
 * Binds one baseball row of the hot-match list, registered as item type 3 with its own layout.
 * Each bind reads the schedule bean from the hot-match bean and fills league name, team logos,
 * start time, ranks, team names, badges, scores, live status text and a hot-value counter. Score
 * text and colour depend on status and statusCode together. Click handling is attached to the
 * star, the row root and the end view. Small private helpers format team names, nullable scores
 * and the hot value.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataBaseballHandler extends HotMatchDataHandler {

    /**
     * Shared by every instance: an hours:minutes pattern using the default locale taken when the
     * class loads.
     */
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HotMatchDataBaseballHandler(Context context) {
        super(context);
    }

    @Override
    public List<ItemType> getItemTypes() {
        // One item type, 3, mapped to the baseball row layout.
        List<ItemType> itemTypes = new ArrayList<>();
        itemTypes.add(new ItemType(3,
                R.layout.holder_item_hotmatch_baseball));
        return itemTypes;
    }

    @Override
    public void handlerItemData(BaseViewHolder helper, HotMatchScoreBean data, int position) {
        //需要基础的数据
        MatchScheduleListItemBean matchScheduleListItemBean = data.getMatch();
        // With no match bean the method returns before touching any view.
        if (matchScheduleListItemBean == null) {
            return;
        }
        TextView tvMatchName = helper.getView(R.id.tv_match_name);
        TextView tvMatchTime = helper.getView(R.id.tv_match_time);
        TextView tvLiveTime = helper.getView(R.id.tv_match_live_time);
        ShineButton attentionView = helper.getView(R.id.hisfrStarIv);
        ImageView ivAwayIcon = helper.getView(R.id.iv_match_icon_away);
        ImageView ivHomeIcon = helper.getView(R.id.iv_match_icon_home);
        TextView tvAwayName = helper.getView(R.id.iv_match_name_away);
        TextView tvHomeName = helper.getView(R.id.iv_match_name_home);
        ImageView ivAwayHint = helper.getView(R.id.iv_match_hint_away);
        ImageView ivHomeHint = helper.getView(R.id.iv_match_hint_home);
        TextView tvAwayRank = helper.getView(R.id.tv_match_rank_away);
        TextView tvHomeRank = helper.getView(R.id.tv_match_rank_home);
        TextView tvAwayScore = helper.getView(R.id.tv_match_away_score);
        TextView tvHomeScore = helper.getView(R.id.tv_match_home_score);

        ImageView ivAni = helper.getView(R.id.iv_match_ani);

        // The language setting from Constants.ScoreBasketballSet chooses among leagueName,
        // tcLeagueName and enLeagueName.
        String leagueName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(),
                matchScheduleListItemBean.leagueName,
                matchScheduleListItemBean.tcLeagueName,
                matchScheduleListItemBean.enLeagueName,
                0,
                0);
        tvMatchName.setText(leagueName);
        // Uses the league's own colour when it parses, otherwise the fixed fallback colour.
        tvMatchName.setTextColor(Utils.getParseColor(matchScheduleListItemBean.getLeagueColor(), ContextCompat.getColor(mContext, R.color.color_ff292b31)));
        ImgLoadUtil.loadWrapTeamLogo(mContext, matchScheduleListItemBean.guestTeamLogo, ivAwayIcon);
        ImgLoadUtil.loadWrapTeamLogo(mContext, matchScheduleListItemBean.hostTeamLogo, ivHomeIcon);
        tvMatchTime.setText(TimeUtils.getDateFormat(matchScheduleListItemBean.matchTime, dataFormatter));

        boolean hasRondomHost = false;
        boolean hasRondomAway = false;
        // A rank such as "5" is shown as "[5]"; an empty rank clears the text so a reused row does
        // not keep an old value.
        if (!TextUtils.isEmpty(matchScheduleListItemBean.guestTeamRank)) {
            tvAwayRank.setText("[" + matchScheduleListItemBean.guestTeamRank + "]");
            hasRondomAway = true;
        } else {
            tvAwayRank.setText("");
        }

        if (!TextUtils.isEmpty(matchScheduleListItemBean.hostTeamRank)) {
            tvHomeRank.setText("[" + matchScheduleListItemBean.hostTeamRank + "]");
            hasRondomHost = true;
        } else {
            tvHomeRank.setText("");
        }
        // 主队名
        String homeTeamName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(),
                matchScheduleListItemBean.hostTeamName,
                matchScheduleListItemBean.tcHostTeamName,
                matchScheduleListItemBean.enHostTeamName,
                1,
                0);
        showTeamName(homeTeamName, tvHomeName, ivHomeHint, hasRondomHost);
        //客队名
        String awayTeamName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(),
                matchScheduleListItemBean.guestTeamName,
                matchScheduleListItemBean.tcGuestTeamName,
                matchScheduleListItemBean.enGuestTeamName,
                1,
                0);
        showTeamName(awayTeamName, tvAwayName, ivAwayHint, hasRondomAway);
        // The star is checked only when focus equals 1.
        attentionView.setChecked(matchScheduleListItemBean.focus == 1);

        MatchAdapterHelper.setJCShow(helper, R.id.tv_jc, matchScheduleListItemBean.getJcRound());
        MatchAdapterHelper.setTipShow(helper, R.id.tv_tip, matchScheduleListItemBean.getHasTips());
        MatchAdapterHelper.setHotShow(helper, R.id.tv_material, matchScheduleListItemBean.getHasHot());
        // The star is visible and clickable only for status 1. Otherwise it stays in the layout,
        // invisible, with its click listener removed.
        if (matchScheduleListItemBean.getStatus() == 1){
            attentionView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.hisfrStarIv);
        } else {
            attentionView.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.hisfrStarIv, null);
        }
        MatchAdapterHelper.showAnchorOrAniForHotSearch(matchScheduleListItemBean, ivAni, mContext);
        int status = matchScheduleListItemBean.status;
        int statusCode = matchScheduleListItemBean.statusCode;
        // When status is 4 or statusCode is 41 or 42, a status of 1 or 4 shows grey dashes and any
        // other status shows red zeros. For example, status 2 with statusCode 41 gives "0" and
        // "0".
        if (4 == status
                || 41 == statusCode
                || 42 == statusCode){
            if (matchScheduleListItemBean.getStatus() == 1 || matchScheduleListItemBean.getStatus() == 4){
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));

            } else {
                tvHomeScore.setText("0");
                tvAwayScore.setText("0");
                tvHomeScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvAwayScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        } else {
            // Outside those codes, status 1 or 4 again shows dashes; other statuses show the real
            // scores, where a missing or -1 score becomes empty text.
            if (matchScheduleListItemBean.getStatus() == 1 || matchScheduleListItemBean.getStatus() == 4){
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            } else {
                tvHomeScore.setText(intToStr(MatchAdapterHelper.getScore(true, matchScheduleListItemBean)));
                tvAwayScore.setText(intToStr(MatchAdapterHelper.getScore(false, matchScheduleListItemBean)));
                tvHomeScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvAwayScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        }

        // The live text is built from match time, status, statusCode, and timePlayed cut to an
        // int, with 3 as the last argument. It turns red only for status 2.
        String liveStr = ConstantStatusCode.getSCString(
                matchScheduleListItemBean.matchTime
                , matchScheduleListItemBean.status
                , matchScheduleListItemBean.statusCode
                , (int) matchScheduleListItemBean.timePlayed, 3);
        tvLiveTime.setText(liveStr);
        tvLiveTime.setTextColor(matchScheduleListItemBean.status == 2 ? 0xfff26161 :
                SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));

        //比分推送
        if (matchScheduleListItemBean.isScorePush && matchScheduleListItemBean.getStatus() == 2) {
            MatchAdapterHelper.showPushScore(tvHomeScore,tvAwayScore, matchScheduleListItemBean);
        }
        // The row root gets a click handler built with item type 3, and the end view's click is
        // routed through the adapter.
        MatchAdapterHelper.setOnItemClickListener((ViewGroup) helper.getView(R.id.adapterRoot), matchScheduleListItemBean, 3);
        helper.addOnClickListener(R.id.end_view);
        handlerHotDoor(helper, matchScheduleListItemBean.getHotValue());
    }

    /**
     * The hint background appears only for names longer than six characters: a seven-character
     * name shows it, while a null, empty or six-character name hides it.
     */
    private void showTeamName(String teamName, TextView tvShow, ImageView ivBackground, boolean hasRondo) {
        try {
            tvShow.setText(teamName);
            if (!TextUtils.isEmpty(teamName) && teamName.length() > 6) {
                ivBackground.setVisibility(View.VISIBLE);
            } else {
                ivBackground.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // On any exception the name text is set again.
            tvShow.setText(teamName);
        }
    }

    /**
     * Null and -1 both become empty text; any other value prints as-is, so 3 gives "3".
     */
    private String intToStr(Integer integer) {
        return integer != null && integer != -1 ? String.valueOf(integer) : "";
    }

    private void handlerHotDoor(BaseViewHolder helper, int hotValue) {
        TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
        LottieAnimationView lavAnimation = helper.getView(R.id.lav_hot_animation);
        // Values above 9999 show "9999+" in red, hide the icon and play the animation; 9999 itself
        // still shows "9999". The else branch also forces the count visible and hides the
        // animation.
        if (hotValue > 9999) {
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);

            lavAnimation.setVisibility(View.VISIBLE);
            lavAnimation.playAnimation();
        } else {
            tv_online_people_num.setText(hotValue + "");
            tv_online_people_num.setTextColor(SkinCompatResources.getColor(mContext,  R.color.skin_9BA7BD_67B6FF));
            tv_online_people_num.setVisibility(View.VISIBLE);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            lavAnimation.setVisibility(View.GONE);
        }
    }
}
