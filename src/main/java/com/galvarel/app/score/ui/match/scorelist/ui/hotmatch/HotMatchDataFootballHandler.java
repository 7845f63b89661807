/*
 * Binds one football match from a hot-match list into a row: league and team names, logos, ranks,
 * kick-off time, follow star, live event strip, card counts, score, period label, online-count
 * badge and odds. handlerItemData reads everything from the MatchScheduleListItemBean inside the
 * HotMatchScoreBean and writes it to views looked up by id in the holder, resetting most views on
 * each bind so a recycled row does not keep the last match's state. setOdds chooses an odds item
 * from the configured index type and the match status, then uses the handler's
 * BasketBallOddsManager to compare the new odds text with what was stored for the same match on an
 * earlier bind and colour each line by the change.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.widget.FlickerClock;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.config.match.MatchConfig;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.manager.MatchEventDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.BasketBallOddsManager;
import com.galvarel.app.score.ui.match.widget.ScoreListEventLayout;
import com.zalmebex.sncomponent.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataFootballHandler extends HotMatchDataHandler {

    /**
     * Shared by every instance of the handler; formats the kick-off time as hours and minutes in
     * the device's default locale.
     */
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private Paint paint = new Paint();
    /**
     * One manager per handler, so the odds history it keeps is shared by every row this handler
     * binds, keyed by match id and index type.
     */
    private BasketBallOddsManager oddsManager;

    public HotMatchDataFootballHandler(Context mContext) {
        super(mContext);

        paint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        oddsManager = new BasketBallOddsManager();
    }

    /**
     * Only one view type, id 1, mapped to the football row layout.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> itemTypes = new ArrayList<>();
        itemTypes.add(new ItemType(1, R.layout.holder_item_hotmatch_football));
        return itemTypes;
    }

    /**
     * With no match inside the item the method returns at once, so a recycled row keeps whatever
     * the previous bind put in it.
     */
    public void handlerItemData(BaseViewHolder helper, HotMatchScoreBean item, int pos) {
        MatchScheduleListItemBean bean = item.getMatch();
        if (bean == null) {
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
        ImageView ivSjxAway = helper.getView(R.id.iv_sjx_icon_away);
        ImageView ivHomeHint = helper.getView(R.id.iv_match_hint_home);
        ImageView ivSjxHome = helper.getView(R.id.iv_sjx_icon_home);

        TextView tvAwayRank = helper.getView(R.id.tv_match_rank_away);
        TextView tvHomeRank = helper.getView(R.id.tv_match_rank_home);

        TextView tvAwayScore = helper.getView(R.id.tv_match_away_score);
        TextView tvHomeScore = helper.getView(R.id.tv_match_home_score);

        ImageView ivAni = helper.getView(R.id.iv_match_ani);

        String strMatchName = Utils.getName(
                Constants.ScoreBasketballSet.Companion.getMatch_language(), bean.leagueName, bean.tcLeagueName
                , bean.enLeagueName, 0, 0);
        tvMatchName.setText(strMatchName);
        tvMatchName.setTextColor(Utils.getParseColor(bean.getLeagueColor(),
                ContextCompat.getColor(mContext, R.color.color_ff292b31)));

        ImgLoadUtil.loadWrapTeamLogo(mContext, bean.guestTeamLogo, ivAwayIcon);
        ImgLoadUtil.loadWrapTeamLogo(mContext, bean.hostTeamLogo, ivHomeIcon);

        tvMatchTime.setText(TimeUtils.getDateFormat(bean.matchTime, dataFormatter));


        // A non-empty rank is shown in brackets, so "5" becomes "[5]"; an empty or null rank
        // clears the text so an earlier match's rank does not linger in a recycled row.
        boolean haveAwayRank = false;
        boolean haveHomeRank = false;
        if (!TextUtils.isEmpty(bean.guestTeamRank)) {
            tvAwayRank.setText("[" + bean.guestTeamRank + "]");
            haveAwayRank = true;
        } else {
            tvAwayRank.setText("");
        }
        if (!TextUtils.isEmpty(bean.hostTeamRank)) {
            tvHomeRank.setText("[" + bean.hostTeamRank + "]");
            haveHomeRank = true;
        } else {
            tvHomeRank.setText("");
        }
        String strHomeName = Utils.getName(
                Constants.ScoreBasketballSet.Companion.getMatch_language(), bean.hostTeamName, bean.tcHostTeamName
                , bean.enHostTeamName, 1, 0);

        showTeamName(strHomeName, tvHomeName, ivHomeHint, haveHomeRank);


        String strAwayName = Utils.getName(
                Constants.ScoreBasketballSet.Companion.getMatch_language(), bean.guestTeamName, bean.tcGuestTeamName
                , bean.enGuestTeamName, 1, 0);

        showTeamName(strAwayName, tvAwayName, ivAwayHint, haveAwayRank);

        // The star is checked when focus is 1, but it is only visible and clickable when status is
        // 1; for any other status it is made invisible, keeping its space, and its click listener
        // is cleared.
        attentionView.setChecked(bean.focus == 1);
        if (bean.getStatus() == 1) {
            attentionView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.hisfrStarIv);
        } else {
            attentionView.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.hisfrStarIv, null);
        }

        //数据实况数据展示
        ScoreListEventLayout scoreListEventLayout = helper.getView(R.id.scoreListEventLayout);
        // The live event strip shows only when the match is playing, is followed (focus 1) and the
        // "f_Axis" preference is true, which it defaults to; the fetched event bean is also stored
        // on the match bean before being passed to the layout.
        if (scoreListEventLayout != null) {
            boolean showAxis = SpUtil.getBoolean("f_Axis", true);
            if (bean.isPlaying() && bean.focus == 1 && showAxis) {
                //处理数据实况
                MatchEventBean eventBean = MatchEventDataManager.getInstance().get(bean.matchId);
                bean.matchEventBean = eventBean;
                scoreListEventLayout.setVisibility(View.VISIBLE);
                scoreListEventLayout.setScoreEvent(bean.hostTeamLogo, bean.guestTeamLogo, bean.matchId, bean.timePlayed, eventBean);
            } else {
                scoreListEventLayout.setVisibility(View.GONE);
            }
        }
        //专家或者动画
        MatchAdapterHelper.showAnchorOrAniForHotSearch(bean, ivAni, mContext);

        //红黄牌
        MatchScheduleTodayStatsResponseItemBean scoreItemBean = bean.penalty;
        // Without penalty stats all four card views are set to 0 through setCards, so in that
        // branch red cards do not go through setRedCard.
        if (scoreItemBean != null) {
            MatchAdapterHelper.setRedCard(helper, R.id.tv_red_card_home, scoreItemBean.getHostRed(), bean);
            MatchAdapterHelper.setCards(helper, R.id.tv_yellow_card_home, scoreItemBean.getHostYellow());
            MatchAdapterHelper.setRedCard(helper, R.id.tv_red_card_away, scoreItemBean.getGuestRed(), bean);
            MatchAdapterHelper.setCards(helper, R.id.tv_yellow_card_away, scoreItemBean.getGuestYellow());
        } else {
            MatchAdapterHelper.setCards(helper, R.id.tv_red_card_home, 0);
            MatchAdapterHelper.setCards(helper, R.id.tv_yellow_card_home, 0);
            MatchAdapterHelper.setCards(helper, R.id.tv_red_card_away, 0);
            MatchAdapterHelper.setCards(helper, R.id.tv_yellow_card_away, 0);
        }

        MatchAdapterHelper.setJCShow(helper, R.id.tv_jc, bean.getJcRound());
        MatchAdapterHelper.setTipShow(helper, R.id.tv_tip, bean.getHasTips());
        MatchAdapterHelper.setHotShow(helper, R.id.tv_material, bean.getHasHot());

        //比分

        boolean isCancel = 4 == bean.status
                || 41 == bean.statusCode
                || 42 == bean.statusCode;
        // isCancel is true for status 4 or statusCode 41 or 42. In both branches status 1 or 4
        // gives grey dashes; otherwise a cancelled match shows red "0" : "0" and any other match
        // shows its scores. For example status 4 is cancelled yet still shows "-", while status 3
        // with statusCode 41 shows "0".
        if (!isCancel) {
            if (bean.getStatus() == 1 || bean.getStatus() == 4) {
                tvHomeScore.setText("-");
                tvAwayScore.setText("-");
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            } else {
                // intToStr turns a null or -1 score into an empty string, so a missing score shows
                // blank rather than "-1".
                tvHomeScore.setText(intToStr(MatchAdapterHelper.getMatchScore(true, bean)));
                tvAwayScore.setText(intToStr(MatchAdapterHelper.getMatchScore(false, bean)));
                tvHomeScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvAwayScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        } else {
            if (bean.getStatus() == 1 || bean.getStatus() == 4) {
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
        }

        // The period label is built from kick-off time, status, statusCode and minutes played,
        // with the played time cut to an int.
        String strPeriod = ConstantStatusCode.getSCString(bean.matchTime, bean.status, bean.statusCode,
                (int)bean.timePlayed, 1);

        tvLiveTime.setText(strPeriod);
        // The period label is red only while status is 2; otherwise it uses the skin's grey.
        tvLiveTime.setTextColor(bean.status == 2 ? 0xfff26161 :
                SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
        // The flashing clock tag is visible and animated only when status is 2 and statusLable
        // passes isTime; otherwise it is set gone and stopped.
        boolean isMinute = bean.status == 2 && MatchAdapterHelper.isTime(bean.statusLable);
        helper.setGone(R.id.tvScoreTag, isMinute);
        ((FlickerClock) helper.getView(R.id.tvScoreTag)).show(isMinute);
        // The score-push display runs only for status 2 with isScorePush set, after the score text
        // and colour above have been written.
        if (bean.status == 2 && bean.isScorePush) {//比分
            MatchAdapterHelper.showPushScore(tvHomeScore, tvAwayScore, bean);
        }
        // Both arrows are hidden first so a recycled row starts clean. When the total scores are
        // level and a current period exists, the arrow goes on the side whose current-period value
        // is larger, team1 being home: at 1-1 with team1 3 and team2 5 only the away arrow shows;
        // equal values leave both hidden.
        ivSjxAway.setVisibility(View.INVISIBLE);
        ivSjxHome.setVisibility(View.INVISIBLE);
        if (bean.hostTeamScore == bean.guestTeamScore && bean.period != null && bean.period.getCurrent() != null) {
            if (bean.period.getCurrent().getTeam1() > bean.period.getCurrent().getTeam2()) {
                ivSjxHome.setVisibility(View.VISIBLE);
                ivSjxAway.setVisibility(View.INVISIBLE);
            } else if (bean.period.getCurrent().getTeam1() < bean.period.getCurrent().getTeam2()) {
                ivSjxHome.setVisibility(View.INVISIBLE);
                ivSjxAway.setVisibility(View.VISIBLE);
            }
        }

        //提示信息
        MatchAdapterHelper.showHint(bean, helper, mContext);

        MatchAdapterHelper.setOnItemClickListener(
                (ViewGroup) helper.getView(R.id.adapterRoot), bean, 1);

       // Updates the online-count badge from the match's hot value.
       handlerHotDoor(helper, bean.getHotValue());

        // Without odds data the odds block is hidden; otherwise setOdds decides what it shows.
        if (bean.odds != null) {
            setOdds(helper, bean, pos);
        } else {
            helper.setVisible(R.id.layoutOdd, false);
        }

        // The end view's click is registered on every bind, whatever the match state.
        helper.addOnClickListener(R.id.end_view);
    }

    /**
     * Values above 9999 are capped: 12000 shows "9999+" in red, the static icon is removed and the
     * Lottie animation plays in its place. Anything up to 9999 shows the plain number in the
     * skin's grey with the icon visible and the animation gone.
     */
    private void handlerHotDoor(BaseViewHolder helper, int hotValue) {
        TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
        LottieAnimationView lav_animation = helper.getView(R.id.lav_hot_animation);
        if (hotValue > 9999) {
            tv_online_people_num.setText(9999 + "+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);
            lav_animation.setVisibility(View.VISIBLE);
            lav_animation.playAnimation();
        } else {
            tv_online_people_num.setText(hotValue + "");
            tv_online_people_num.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            tv_online_people_num.setVisibility(View.VISIBLE);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            lav_animation.setVisibility(View.GONE);
        }
    }

    /**
     * The hint image shows only for names longer than six characters, so a seven-character name
     * shows it and a six-character, empty or null name hides it. If anything throws, the name text
     * is still set.
     */
    private void showTeamName(String teamName, TextView tvShow, ImageView imvBg, boolean haveRank) {
        try {
            tvShow.setText(teamName);
            if (!TextUtils.isEmpty(teamName) && teamName.length() > 6) {
                imvBg.setVisibility(View.VISIBLE);
            } else {
                imvBg.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            tvShow.setText(teamName);
        }
    }

    /**
     * Null and -1 both give an empty string; every other value, 0 included, is printed as is.
     */
    private String intToStr(Integer score) {
        if (score == null || score == -1) {
            return "";
        }
        return String.valueOf(score);
    }

    /**
     * Needs a non-null holder and bean, and does nothing unless the match is finished, playing or
     * waiting, in which case the odds block keeps its earlier visibility. The index type comes
     * from the football index type setting, with 1 as the fallback passed to StringParser.toInt.
     */
    public void setOdds(BaseViewHolder helper, final MatchScheduleListItemBean bean, final int position) {
        if (helper == null || bean == null)
            return;

        final int type = StringParser.toInt(Constants.ScoreSetConstant.Companion.getFootball_index_type(), 1);


        if (bean.isFinished() || bean.isPlaying() || bean.isWaiting()) {
            final ViewGroup layoutOdds = helper.getView(R.id.layoutOdd);
            layoutOdds.setVisibility(View.VISIBLE);

            final TextView tvOddTop = helper.getView(R.id.tv_odd_top);
            final TextView tvOddMid = helper.getView(R.id.tv_odd_mid);
            final TextView tvOddBottom = helper.getView(R.id.tv_odd_bottom);

            // The detach listener captures this bind's three odds views and position, so when the
            // row leaves the window their change colours are reset and the position is logged.
            MatchAdapterHelper.replaceAttachListener(helper.itemView,
                    new View.OnAttachStateChangeListener() {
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

            // Overrides the VISIBLE set just above: when list odds are switched off the block
            // turns invisible but keeps its space.
            layoutOdds.setVisibility(MatchConfig.isShowListOdd() ? View.VISIBLE : View.INVISIBLE);

            // Each line starts empty. An item with active "0" puts only the closed mark in the
            // middle line. Status 1 or 2 reads the current values and status 3 or 4 reads the
            // value0 fields; type 2 fills top and bottom, and any other type fills only the
            // middle. For example type 2 with status 2 gives top from getValueForType2 and bottom
            // from getValueForType1. With no item, mid is the search odds joined to "", so a null
            // becomes the text "null".
            String top = "";
            String mid = "";
            String bottom = "";

            int status = bean.getStatus();

            MatchOddsItemBean itemBean = getOddsItemByType(bean.getOdds(), type, status);
            if (itemBean != null) {
                if ("0".equals(itemBean.getActive())) {
                    mid = "封";
                } else {
                    if (status == 1 || status == 2) {
                        if (type == 2) {
                            top = itemBean.getValueForType2();
                            bottom = itemBean.getValueForType1();
                        } else {
                            //type 不为 2 时用 ovalue(中盘口)
                            mid = itemBean.getOvalue();
                        }
                    } else if (status == 3 || status == 4) {
                        if (type == 2) {
                            top = itemBean.getValue0ForType2();
                            bottom = itemBean.getValue0ForType1();
                        } else {
                            //type 不为 2 时用 ovalue0(中盘口)
                            mid = itemBean.getOvalue0();
                        }
                    }
                }
            } else {
                mid = bean.getSearchOdds() + "";
            }

            // A line whose text is "null" is left untouched and keeps its earlier text, while an
            // empty string does clear it.
            if (!top.equals("null")) {
                tvOddTop.setText(top);
            }

            if (!mid.equals("null")) {
                tvOddMid.setText(mid);
            }

            if (!bottom.equals("null")) {
                tvOddBottom.setText(bottom);
            }

            // compare must run before put: it colours each line against the values stored for this
            // match and type on the last bind, and put then stores the current values for the next
            // one.
            int[] color = oddsManager.compare(bean.getMatchId(), type, top, mid, bottom);
            oddsManager.changeColor(tvOddTop, color[0]);
            oddsManager.changeColor(tvOddMid, color[1]);
            oddsManager.changeColor(tvOddBottom, color[2]);

            oddsManager.put(bean.getMatchId(), type, top, mid, bottom);
        }
    }

    /**
     * Types 1, 2 and 3 map to the pairs _121/_1, _128/_2 and _122/_3. While status is 2 only the
     * first of the pair is used, even if it is null; otherwise the second is the fallback when the
     * first is null. Any other type, or null odds, returns null, and the caller then shows the
     * search odds.
     */
    private MatchOddsItemBean getOddsItemByType(MatchOddsBean item, int type, int matchStatus) {
        if (item == null) {
            return null;
        }

        if (type == 1) {
            if (matchStatus == 2) {
                return item.get_121();
            } else {
                return item.get_121() == null ? item.get_1() : item.get_121();
            }
        } else if (type == 2) {
            if (matchStatus == 2) {
                return item.get_128();
            } else {
                return item.get_128() == null ? item.get_2() : item.get_128();
            }
        } else if (type == 3) {
            if (matchStatus == 2) {
                return item.get_122();
            } else {
                return item.get_122() == null ? item.get_3() : item.get_122();
            }
        }

        return null;
    }
}
