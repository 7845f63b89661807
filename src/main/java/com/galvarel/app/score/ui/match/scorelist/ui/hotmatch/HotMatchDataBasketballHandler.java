/*
 * Binds one basketball row of the hot match list into a BaseViewHolder. handlerItemData takes the
 * MatchScheduleListItemBean out of the HotMatchScoreBean and fills league, teams, ranks, scores,
 * period text and badges. It then passes the row to setOdds and the hot count to handlerHotDoor.
 * setOdds picks one odds item through getOddsItemByType and writes up to three odds strings. It
 * asks the handler's BasketBallOddsManager to color each string against the values stored for the
 * same match and odds type on an earlier bind, then stores the new ones; a detach listener resets
 * those colors when the row leaves the window.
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
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.FlickerClock;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.BasketBallOddsManager;
import com.zalmebex.sncomponent.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataBasketballHandler extends HotMatchDataHandler {
    private float radian = 0;
    private SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Holds the odds strings last shown for each match and odds type. Color changes only appear
     * when this same instance survives between binds of a match.
     */
    private BasketBallOddsManager oddsManager;


    public HotMatchDataBasketballHandler(Context context) {
        super(context);
        radian = ViewUtils.INSTANCE.dp2px(8.5f);
        oddsManager = new BasketBallOddsManager();
    }

    @Override
    public List<ItemType> getItemTypes() {
        List<ItemType> data = new ArrayList<>();
        // Registers view type 2 with the basketball layout; every view id looked up below must
        // exist in that layout.
        data.add(new ItemType(2, R.layout.holder_item_hotmatch_basketball));
        return data;
    }

    @Override
    public void handlerItemData(final BaseViewHolder helper, final HotMatchScoreBean bean, final int pos) {
        // A row without a match bean is left as it is, so a recycled holder keeps whatever the
        // previous bind wrote.
        MatchScheduleListItemBean itemBean = bean.getMatch();
        if (itemBean == null) {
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
        final ImageView ivAni = helper.getView(R.id.iv_match_ani);

        // The league name is chosen by the basketball match-language setting from the three
        // localized names; the color falls back to the given resource when the league color cannot
        // be parsed.
        String strMatchName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), itemBean.leagueName, itemBean.tcLeagueName, itemBean.enLeagueName, 0, 0);
        tvMatchName.setText(strMatchName);
        tvMatchName.setTextColor(Utils.getParseColor(itemBean.getLeagueColor(), ContextCompat.getColor(mContext, R.color.color_ff292b31)));
        ImgLoadUtil.loadWrapTeamLogo(mContext, itemBean.guestTeamLogo, ivAwayIcon);
        ImgLoadUtil.loadWrapTeamLogo(mContext, itemBean.hostTeamLogo, ivHomeIcon);
        tvMatchTime.setText(TimeUtils.getDateFormat(itemBean.matchTime, dataFormatter));

        // A rank is wrapped in brackets, so "3" shows as "[3]". An empty rank clears the text so a
        // recycled row does not keep another team's rank.
        boolean hasHomeRank = false;
        boolean hasAwayRank = false;
        if (!TextUtils.isEmpty(itemBean.guestTeamRank)) {
            tvAwayRank.setText("[" + itemBean.guestTeamRank + "]");
            hasAwayRank = true;
        } else {
            tvAwayRank.setText("");
        }
        if (!TextUtils.isEmpty(itemBean.hostTeamRank)) {
            tvHomeRank.setText("[" + itemBean.hostTeamRank + "]");
            hasHomeRank = true;
        } else {
            tvHomeRank.setText("");
        }

        String homeName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), itemBean.hostTeamName, itemBean.tcHostTeamName, itemBean.enHostTeamName, 1, 0);
        // Home and away names use the same language setting as the league; showTeamName also
        // toggles the hint image for long names.
        showTeamName(homeName, tvHomeName, ivHomeHint, hasHomeRank);
        String awayName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), itemBean.guestTeamName, itemBean.tcGuestTeamName, itemBean.enGuestTeamName, 1, 0);
        showTeamName(awayName, tvAwayName, ivAwayHint, hasAwayRank);

        // The star is checked only when focus is exactly 1.
        attentionView.setChecked(itemBean.focus == 1);
        MatchAdapterHelper.setJCShow(helper, R.id.tv_jc, itemBean.getJcRound());
        MatchAdapterHelper.setTipShow(helper, R.id.tv_tip, itemBean.getHasTips());
        MatchAdapterHelper.setHotShow(helper, R.id.tv_material, itemBean.getHasHot());
        // The attention button is tappable only for status 1. In every other status it is
        // INVISIBLE, so it keeps its space, and its click listener is cleared so a recycled row
        // cannot fire it.
        if (itemBean.getStatus() == 1) {
            attentionView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.hisfrStarIv);
        } else {
            attentionView.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.hisfrStarIv, null);
        }
        MatchAdapterHelper.showAnchorOrAniForHotSearch(itemBean, ivAni, mContext);
        setOdds(helper, itemBean, pos);

        int status = itemBean.status;
        int statusCode = itemBean.statusCode;
        // matchCancel is true for status 4 or status code 41 or 42. Status 1 and 4 show "-" in
        // grey in both branches, so the branches differ only for other statuses.
        boolean matchCancel = 4 == status || 41 == statusCode || 42 == statusCode;
        if (!matchCancel) {
            if (itemBean.getStatus() == 1 || itemBean.getStatus() == 4) {
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            } else {
                // Live scores go through intToStr, so a null or -1 score shows as an empty string
                // rather than "-1".
                tvHomeScore.setText(intToStr(MatchAdapterHelper.getScore(true, itemBean)));
                tvAwayScore.setText(intToStr(MatchAdapterHelper.getScore(false, itemBean)));
                tvHomeScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvAwayScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        } else {
            if (itemBean.getStatus() == 1 || itemBean.getStatus() == 4) {
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            } else {
                // For example, status 3 with status code 41 lands here and shows "0" to "0" in red
                // instead of the bean's scores.
                tvHomeScore.setText("0");
                tvAwayScore.setText("0");
                tvHomeScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvAwayScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        }

        // The final argument is 2 here, while the football animation handler passes 1. The period
        // text turns red only for status 2.
        String strPeriod = ConstantStatusCode.getSCString(itemBean.matchTime, itemBean.status, itemBean.statusCode, (int) itemBean.timePlayed, 2);
        tvLiveTime.setText(strPeriod);
        tvLiveTime.setTextColor(itemBean.status == 2 ? 0xfff26161 : SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
        // The flicker tag shows only for live matches.
        boolean showTag = itemBean.status == 2 && MatchAdapterHelper.isTime(itemBean.statusLable);
        // setGone shows the tag view when showTag is true and removes it from layout otherwise;
        // the FlickerClock is told separately whether to run.
        helper.setGone(R.id.tvScoreTag, showTag);
        ((FlickerClock) helper.getView(R.id.tvScoreTag)).show(showTag);
        // Pushed-score display is applied after the normal score text, so for a live match with
        // isScorePush it overrides what was written above.
        if (itemBean.isScorePush && itemBean.getStatus() == 2) {
            MatchAdapterHelper.showPushScore(tvHomeScore, tvAwayScore, itemBean);
        }
        // Whole-row clicks go through the shared helper, and taps on end_view are reported as a
        // child click to the adapter.
        MatchAdapterHelper.setOnItemClickListener(helper.getView(R.id.adapterRoot), itemBean, 2);
        helper.addOnClickListener(R.id.end_view);

        handlerHotDoor(helper, itemBean.getHotValue());
    }

    /**
     * Sets the name and shows the hint image only for names longer than six characters. A
     * seven-character name shows it, while a six-character or empty name hides it. If anything
     * throws, the name text is still set.
     */
    private void showTeamName(String teamName, TextView tvShow, ImageView ivBackground, boolean hasRank) {
        try {
            tvShow.setText(teamName);
            if (TextUtils.isEmpty(teamName) || teamName.length() <= 6) {
                ivBackground.setVisibility(View.INVISIBLE);
            } else {
                ivBackground.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tvShow.setText(teamName);
        }
    }

    /**
     * Odds are filled only for finished, playing or waiting matches; any other state just hides
     * the odds container.
     */
    private void setOdds(BaseViewHolder helper, MatchScheduleListItemBean data, int position) {
        if (helper == null || data == null) {
            return;
        }
        // The odds type comes from the football index-type setting and falls back to 1 when it
        // cannot be parsed.
        int oddsType = StringParser.toInt(Constants.ScoreSetConstant.Companion.getFootball_index_type(), 1);
        if (data.isFinished() || data.isPlaying() || data.isWaiting()) {
            ViewGroup layoutOdds = helper.getView(R.id.layoutOdd);
            TextView tvOddTop = helper.getView(R.id.tv_basket_odd_top);
            TextView tvOddMid = helper.getView(R.id.tv_basket_odd_mid);
            TextView tvOddBottom = helper.getView(R.id.tv_basket_odd_bottom);
            // The attach listener is replaced on every bind, so the row holds only the listener
            // for its current TextViews. When the row leaves the window it resets their odds
            // colors and logs the position.
            MatchAdapterHelper.replaceAttachListener(helper.itemView, new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (oddsManager != null) {
                        oddsManager.resetColor(tvOddTop);
                        oddsManager.resetColor(tvOddMid);
                        oddsManager.resetColor(tvOddBottom);
                        Logan.i("0xdetach", "positon=" + position);
                    }
                }
            });
            layoutOdds.setVisibility(View.INVISIBLE);
            int status = data.getStatus();
            String upBuilder = "";
            String downBuilder = "";
            String centerBuilder = "";
            // For a found odds item, status 1 and 2 read the current values and status 3 and 4
            // read the value0 ones. Type 2 fills the top and bottom lines, and other types fill
            // only the middle. Any other status leaves all three empty.
            MatchOddsItemBean odds = getOddsItemByType(data.getOdds(), oddsType, status);

            if (odds != null) {
                if (!"0".equals(odds.getActive())) {
                    switch (status) {
                        case 1:
                        case 2:
                            if (oddsType == 2) {
                                upBuilder = odds.getValueForType2();
                                downBuilder = odds.getValueForType1();
                            } else {
                                centerBuilder = odds.getOvalue();
                            }
                            break;
                        case 3:
                        case 4:
                            if (oddsType == 2) {
                                upBuilder = odds.getValue0ForType2();
                                downBuilder = odds.getValue0ForType1();
                            } else {
                                centerBuilder = odds.getOvalue0();
                            }

                            break;
                    }
                } else {
                    // An odds item whose active flag is "0" shows "封" in the middle line instead
                    // of values.
                    centerBuilder = "封";
                }
            } else {
                // With no matching odds item the middle line falls back to the match's search
                // odds. A null there becomes the string "null", which the checks below skip
                // writing.
                centerBuilder = "" + data.getSearchOdds();
            }
            // A line whose string is literally "null" is not written, so its TextView keeps its
            // earlier text.
            if (!upBuilder.equals("null")) {
                tvOddTop.setText(upBuilder);
            }
            if (!centerBuilder.equals("null")) {
                tvOddMid.setText(centerBuilder);
            }
            if (!downBuilder.equals("null")) {
                tvOddBottom.setText(downBuilder);
            }
            // compare must run before put, because put overwrites the stored values for this match
            // and type. Comparing afterwards would only ever see the values just written.
            int[] colors = oddsManager.compare(data.getMatchId(), oddsType, upBuilder, centerBuilder, downBuilder);
            oddsManager.changeColor(tvOddTop, colors[0]);
            oddsManager.changeColor(tvOddMid, colors[1]);
            oddsManager.changeColor(tvOddBottom, colors[2]);
            oddsManager.put(data.getMatchId(), oddsType, upBuilder, centerBuilder, downBuilder);

        } else {
            ViewGroup layoutOdds = helper.getView(R.id.layoutOdd);
            layoutOdds.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each type prefers its own item and falls back when that item is null. Type 1 takes _121 or
     * else _1, type 2 takes _128 or else _2, and type 3 takes _122 or else _3. For status 2 there
     * is no fallback, so a null preferred item returns null. Any other type returns null. For
     * example, type 2 at status 3 with _128 null gives _2.
     */
    private MatchOddsItemBean getOddsItemByType(MatchOddsBean odds, int type, int matchStatus) {
        if (odds == null)
            return null;
        if (type == 1) {
            if (matchStatus == 2) {
                return odds.get_121();
            }
            return odds.get_121() != null ? odds.get_121() : odds.get_1();
        } else if (type == 2) {
            if (matchStatus == 2) {
                return odds.get_128();
            }
            return odds.get_128() != null ? odds.get_128() : odds.get_2();
        } else if (type == 3) {
            if (matchStatus == 2) {
                return odds.get_122();
            }
            return odds.get_122() != null ? odds.get_122() : odds.get_3();
        }
        return null;
    }

    /**
     * Turns a score into text, mapping null and the -1 marker to an empty string; 87 becomes "87".
     */
    private String intToStr(Integer num) {
        if (num == null || num == -1) {
            return "";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * A hot value above 9999 shows "9999+" in red, hides the icon and plays the Lottie animation,
     * so 10000 shows "9999+". Otherwise the number is shown as is, for example 1234 as "1234", in
     * grey with the icon and without the animation.
     */
    private void handlerHotDoor(final BaseViewHolder helper, int hotValue) {
        TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
        LottieAnimationView lavAnimation = helper.getView(R.id.lav_hot_animation);
        if (hotValue > 9999) {
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);
            lavAnimation.setVisibility(View.VISIBLE);
            lavAnimation.playAnimation();
        } else {
            tv_online_people_num.setText(hotValue + "");
            tv_online_people_num.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            tv_online_people_num.setVisibility(View.VISIBLE);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            lavAnimation.setVisibility(View.GONE);

        }
    }

}
