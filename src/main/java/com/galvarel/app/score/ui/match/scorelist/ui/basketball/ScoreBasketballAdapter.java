/*
 * Binds a basketball match list, turning each row's match bean into league, time, team, tag,
 * live-mode, period-score and odds views. convert() returns early for title rows and fully binds
 * schedule rows. For those it calls setOdds(), and for type-1 rows it calls fixMatchData(),
 * getScore() and showColorScore() in a set order. The adapter keeps state across binds: the
 * full-time flag, the odds colour manager that remembers the last odds of each match, and score
 * flashes that clear the bean's isScorePush flag three seconds later. Binding and the delayed
 * score reset both run through views and a Handler on the thread that binds rows.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.ScoreAnchorView;
import com.galvarel.app.base.common.widget.ShapeBuilder;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.base.config.match.MatchConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchScoreRootBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.zalmebex.sncomponent.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Multi-type adapter in which the item type picks the row layout, while the bean class picks how
 * convert() fills it.
 */
public class ScoreBasketballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Time pattern used when full-time display is off, so the row shows only hour and minute.
     */
    private SimpleDateFormat fullTimeFormatter2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Date-and-time pattern chosen in place of the short one when setDisplayFullTime(true) has
     * been called.
     */
    private SimpleDateFormat fullTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Passed to Utils.getName for every name lookup; the value 3 also hides the favourite star and
     * moves the team-name block to a 12dp left margin.
     */
    private int sportStatus;
    private static final String TAG = "ScoreBasketballAdapter";

    /**
     * Also hides the league-name view, because the longer time text takes its place in the row.
     */
    private boolean isDisplayFullTime;//是否显示全时间

    public void setDisplayFullTime(boolean displayFullTime) {
        isDisplayFullTime = displayFullTime;
    }

    /**
     * Right-side corner radius, 8.5dp converted to pixels in the constructor, for the league
     * colour flag whose left corners stay square.
     */
    private float rightConers = 0;

    private HashMap<String, Boolean> goalScoreMap = new HashMap<>();

    /**
     * Stores the sport status before any bind and registers one layout per item type.
     */
    public ScoreBasketballAdapter(int sportStatus, List<MultiItemEntity> data) {
        super(data);
        this.sportStatus = sportStatus;
        // Type 1 is the detailed score row and type 2 the not-started row, while types 0 and 3 are
        // title rows whose convert() path only sets the title text.
        addItemType(1, R.layout.holder_item_score_basketball_rome_new_1);
        addItemType(2, R.layout.holder_item_score_basketball_dns_1);
        addItemType(0, R.layout.view_include_score);
        addItemType(3, R.layout.view_include_match_time);
        rightConers = ViewUtils.INSTANCE.dp2px(8.5f);
    }

    /* 展示标签 */
    private void showTags(String jcRound, int hasTips, int hasHot, int hotValue, BaseViewHolder helper) {
        // jcRound shows its tag only when non-empty; otherwise the text is cleared and the view
        // set to GONE, so a recycled row keeps no old label.
        TextView tvJc = helper.getView(R.id.tv_jc);

        if (!TextUtils.isEmpty(jcRound)) {
            tvJc.setText(jcRound);
            tvJc.setVisibility(View.VISIBLE);
        } else {
            tvJc.setText("");
            tvJc.setVisibility(View.GONE);
        }

        // The tip and material tags need both the feature config switch and a positive count; with
        // the switch off, the tag stays hidden whatever the count.
        if (MatchFootballConfig.isShowMatchTip()) {
            helper.setVisibleGone(R.id.tv_tip, hasTips > 0);
        } else {
            helper.setVisibleGone(R.id.tv_tip, false);
        }

        if (MatchFootballConfig.isShowMaterial()) {
            helper.setVisibleGone(R.id.tv_material, hasHot > 0);
        } else {
            helper.setVisibleGone(R.id.tv_material, false);
        }

        TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);

        LottieAnimationView lavAnimation = helper.getView(R.id.lav_hot_animation);


        // Above 9999 the exact number is dropped: the text reads 9999+ in red, the static icon
        // gives way to the Lottie animation, and playback starts. For example, 12000 shows 9999+,
        // while 9999 shows 9999 with the icon.
        if (hotValue > 9999) {
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);
            lavAnimation.setVisibility(View.VISIBLE);
            lavAnimation.playAnimation();
        } else {
            // Both branches set every view they touch, so a row recycled from a hot match has its
            // animation hidden and its skin text colour restored.
            tv_online_people_num.setText("" + hotValue);
            tv_online_people_num.setVisibility(View.VISIBLE);
            SkinCompatResources.setTextViewColor(tv_online_people_num, R.style.skin_text_color_9ba7bd_66ffffff, R.color.skin_9ba7bd_66ffffff);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            lavAnimation.setVisibility(View.GONE);

        }

    }


    /**
     * Binds one row. Rows holding a MatchScoreRootBean or MatchTimeBean only set the title text
     * and return; a MatchScheduleScoreBean gets the full match binding plus a root click handler.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        MatchScheduleListItemBean basketballMatch = null;
        MatchScheduleScoreBean scheduleBean = null;
        {
            // Any other item type leaves scheduleBean null, so only the star setup below runs and
            // no root click handler is attached.
            if (item instanceof MatchScheduleScoreBean) {
                scheduleBean = (MatchScheduleScoreBean) item;
            } else if (item instanceof MatchScoreRootBean) {
                helper.setText(R.id.vicTitleTv, ((MatchScoreRootBean) item).getValue());
                return;
            } else if (item instanceof MatchTimeBean) {
                helper.setText(R.id.vicTitleTv, ((MatchTimeBean) item).getValue());
                return;
            }
        }
        // The title layouts may not contain the star view, so it is looked up first; it is shown
        // and made clickable here and hidden again later for sportStatus 3.
        if (helper.getView(R.id.hisfrStarIv) != null) {
            helper.setVisible(R.id.hisfrStarIv, true);
            helper.addOnClickListener(R.id.hisfrStarIv);
        }


        if (scheduleBean != null) {
            basketballMatch = scheduleBean.getMatch();
            int viewType = scheduleBean.getType();
            int dataType = scheduleBean.getDataType();

            // For sportStatus 3 the star column is hidden, and the team names move to a fixed 12dp
            // left margin to fill its space.
            if (sportStatus == 3) {
                helper.setVisibleGone(R.id.hisfrStarIv, false);
                LinearLayout llTeamNameLayout = helper.getView(R.id.llTeamNameLayout);
                if (llTeamNameLayout != null && llTeamNameLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) llTeamNameLayout.getLayoutParams()).leftMargin = DpUtil.dp2px(12);
                }
            }

            if (basketballMatch != null) {
                // Fills an empty font colour from the league colour. This writes into the shared
                // bean, so the fallback stays for later binds.
                if (TextUtils.isEmpty(basketballMatch.fontColor)) {
                    basketballMatch.fontColor = basketballMatch.leagueColor;
                }
                // In full-time mode the league name is hidden and the longer date-time pattern is
                // used for the time view below.
                if (isDisplayFullTime) {
                    //显示全时间
                    helper.setGone(R.id.hisfrMatchNameTv, false);
                } else {
                    helper.setGone(R.id.hisfrMatchNameTv, true);
                    helper.setText(R.id.hisfrMatchNameTv, Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), basketballMatch.leagueName, basketballMatch.tcLeagueName, basketballMatch.enLeagueName, 0, sportStatus));
                    helper.setTextColor(R.id.hisfrMatchNameTv, Utils.getParseColor(basketballMatch.getLeagueColor(), ContextCompat.getColor(mContext, R.color.bg_fd5b5b)));
                }

                // The flag is filled with the parsed league colour, or grey_99 when that colour
                // can't be used, with only the right corners rounded.
                new ShapeBuilder().setShapeType(GradientDrawable.RECTANGLE)
                        .setShapeCornersTopLeftRadius(0)
                        .setShapeCornersBottomLeftRadius(0)
                        .setShapeCornersTopRightRadius(rightConers)
                        .setShapeCornersBottomRightRadius(rightConers)
                        .setShapeSolidColor(Utils.getParseColor(basketballMatch.getLeagueColor(), ContextCompat.getColor(mContext, R.color.grey_99)))
                        .into(helper.getView(R.id.hisfrMatchLeagueFlag));

                //初始化时间显示
                helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.getDateFormat(basketballMatch.matchTime, isDisplayFullTime ? fullTimeFormatter : fullTimeFormatter2));

                TextView tvAwayRank = helper.getView(R.id.tvAwayRank);
                TextView tvHomeRank = helper.getView(R.id.tvHomeRank);
                // The rank toggle is read from shared preferences on every bind, so a change takes
                // effect when rows are rebound.
                boolean showRank = SpUtil.getBoolean("b_matchRankShow_basket", false);
                boolean isShowAwayRank = false;
                boolean isShowHomeRank = false;
                //是否显示排行榜
                if (showRank) {
                    helper.setVisibleGone(R.id.tvHomeRank, true);
                    helper.setVisibleGone(R.id.tvAwayRank, true);
                    // The guest rank goes into tvHomeRank and sets isShowHomeRank, and the host
                    // rank goes into tvAwayRank. An empty rank clears its text but leaves the view
                    // visible while the toggle is on.
                    if (!TextUtils.isEmpty(basketballMatch.guestTeamRank)) {
                        isShowHomeRank = true;
                        tvHomeRank.setText("[" + basketballMatch.guestTeamRank + "]");
                    } else {
                        tvHomeRank.setText("");
                    }

                    if (!TextUtils.isEmpty(basketballMatch.hostTeamRank)) {
                        tvAwayRank.setText("[" + basketballMatch.hostTeamRank + "]");
                        isShowAwayRank = true;
                    } else {
                        tvAwayRank.setText("");
                    }
                } else {
                    helper.setVisibleGone(R.id.tvHomeRank, false);
                    helper.setVisibleGone(R.id.tvAwayRank, false);
                }


                // The full team name is preferred, and the short name is used when it is empty.
                // The chosen name then goes to Utils.getName together with the traditional and
                // English variants, in the current match language.
                String awayTeamName = basketballMatch.hostTeamFullName;
                if (TextUtils.isEmpty(awayTeamName)) {
                    awayTeamName = basketballMatch.hostTeamName;
                }
                String team = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), awayTeamName, basketballMatch.tcHostTeamName, basketballMatch.enHostTeamName, 1, sportStatus);
                TextView tvAwayName = helper.getView(R.id.hisfrMatchTeamLeftTv);
                ImageView ivBtbAway = helper.getView(R.id.ivBtbAwayGradient);
                // isShowHomeRank (set from the guest rank) is passed in, but showTeamName only
                // uses the name length to decide on the gradient background.
                showTeamName(team, tvAwayName, ivBtbAway, isShowHomeRank);
                String homeTeamName = basketballMatch.guestTeamFullName;
                if (TextUtils.isEmpty(homeTeamName)) {
                    homeTeamName = basketballMatch.guestTeamName;
                }
                String team1 = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), homeTeamName, basketballMatch.tcGuestTeamName, basketballMatch.enGuestTeamName, 1, sportStatus);
                TextView tvHomeName = helper.getView(R.id.hisfrMatchTeamRightTv);
                ImageView ivBtbHome = helper.getView(R.id.ivBtbHomeGradient);
                showTeamName(team1, tvHomeName, ivBtbHome, isShowAwayRank);

                //收藏状态
                final ShineButton shineButton = helper.getView(R.id.hisfrStarIv);
                // A focus value of 1 marks the match as a favourite. The star is set on every
                // bind, so recycled rows don't keep the previous match's state.
                shineButton.setChecked(basketballMatch.focus == 1);

                showTags(basketballMatch.getJcRound(), basketballMatch.getHasTips(), basketballMatch.getHasHot(), basketballMatch.getHotValue(), helper);

                // The video icon needs a video live and a status below 3. Otherwise an animation
                // live shows the basketball icon only if the config allows it, and every other
                // case gets the placeholder arrow.
                if (basketballMatch.isHasVideoLive() && basketballMatch.getStatus() < 3) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.mipmap.saishi_shiping);

                } else if (basketballMatch.isHasAnimLive()) {
                    if (MatchBasketballConfig.isShowAnimationBt()) {
                        helper.setImageResource(R.id.hisfrLvModeIv, R.mipmap.saishi_item_icon_basketball);
                    } else {
                        helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                    }

                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }

                ScoreAnchorView anchorView = helper.getView(R.id.anchor_view);
                // The anchor avatar shows only with a positive anchor flag and a non-empty image.
                // INVISIBLE rather than GONE keeps its space in the layout.
                if (MatchFootballConfig.isShowAnchor()) {
                    String anchorImg = basketballMatch.getAnchorImg();
                    boolean hasAnchor = basketballMatch.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);
                    // For example, hasAnchor 1 with an empty image still counts as no anchor, so
                    // the live-mode icon below stays visible.
                    anchorView.setVisibility(hasAnchor ? View.VISIBLE : View.INVISIBLE);
                    if (hasAnchor)
                        anchorView.setAnchor(anchorImg);

                    anchorView.showAnim(2 == basketballMatch.getStatus());
                    // The anchor avatar and the live-mode icon take turns in the same area, so
                    // exactly one of them is visible while anchors are enabled.
                    if (hasAnchor) {
                        helper.getView(R.id.hisfrLvModeIv).setVisibility(View.INVISIBLE);

                    } else {
                        helper.getView(R.id.hisfrLvModeIv).setVisibility(View.VISIBLE);
                    }

                    final MatchScheduleListItemBean finalBasketballMatch = basketballMatch;
                    anchorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterIntent.startMatchDetailActivity(mContext, finalBasketballMatch.matchId, 2, "直播");
                        }
                    });

                }

                // Waiting matches get dashes in the first-period cells. A later type-1 bind with
                // period data overwrites them with numbers or hides them.
                boolean isWaiting = basketballMatch.isWaiting();
                if (isWaiting) {
                    helper.setText(R.id.hisfrMatchSocre1Value1Tv, "-");
                    helper.setText(R.id.hisfrMatchSocre2Value1Tv, "-");
                }
                //赔率比分数据设置
                setOdds(helper, scheduleBean, position);
                // The status text is built from the match time, status, status code and seconds
                // played, with sport code 2.
                String statusName = ConstantStatusCode.getSCString(basketballMatch.matchTime, basketballMatch.status, basketballMatch.statusCode, (int) basketballMatch.timePlayed, 2);
                String[] statusNameSr = statusName.split(" ");
                // A status with exactly one space is split across two views, and the second view
                // keeps a leading space. For example, "A B" shows "A" and " B"; any other shape
                // goes whole into the first view and clears the second.
                if (statusNameSr != null && statusNameSr.length == 2) {
                    helper.setText(R.id.hisfrMatchGradeTv, statusNameSr[0]);

                    helper.setText(R.id.hisfrMatchGradeTv2, " " + statusNameSr[1]);
                } else {
                    helper.setText(R.id.hisfrMatchGradeTv, statusName);
                    helper.setText(R.id.hisfrMatchGradeTv2, "");
                }

                // Type-1 rows first have fixMatchData fill in periods up to the current one, so a
                // match in progress is not drawn with gaps.
                if (viewType == 1) {
                    fixMatchData(basketballMatch);
                    MatchScheduleTodayPeriodBean period = basketballMatch.getPeriod();
                    // index counts how many of the first four periods exist, and Period5 is left
                    // out. The overtime estimate below runs only when the count is 2 or 4.
                    int index = 0;
                    if (period != null) {
                        MatchScheduleTodayPeriodItemBean period1 = period.Period1;
                        MatchScheduleTodayPeriodItemBean period2 = period.Period2;
                        MatchScheduleTodayPeriodItemBean period3 = period.Period3;
                        MatchScheduleTodayPeriodItemBean period4 = period.Period4;
                        MatchScheduleTodayPeriodItemBean period5 = period.Period5;
                        MatchScheduleTodayPeriodItemScoreBean normaltime = period.Normaltime;
                        MatchScheduleTodayPeriodItemScoreBean overtime = period.Overtime;
                        if (period1 != null) {
                            index++;
                        }

                        if (period2 != null) {
                            index++;
                        }

                        if (period3 != null) {
                            index++;
                        }

                        if (period4 != null) {
                            index++;
                        }
                        try {
                            // This must run before the total-score views are rewritten further
                            // down, because showColorScore compares the text they still show with
                            // the new totals. Any exception is swallowed so a flash failure can't
                            // stop the bind.
                            if (basketballMatch.isScorePush && basketballMatch.getStatus() == 2) {

                                showColorScore(helper.getView(R.id.hisfrMatchSocre1Tv)
                                        , helper.getView(R.id.hisfrMatchSocre2Tv)
                                        , getScore(true, basketballMatch)
                                        , getScore(false, basketballMatch)
                                        , basketballMatch
                                );
                            }
                        } catch (Exception e) {
                        }
                        // A period cell is visible only when the period exists and at least one
                        // team value is non-null; a missing team value is drawn as 0 by intToStr.
                        boolean isShow1 = (period1 != null && (period1.team1 != null || period1.team2 != null));
                        {//1对应第1节数据
                            if (period1 != null && isShow1) {
                                helper.setText(R.id.hisfrMatchSocre1Value1Tv, intToStr(period1.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value1Tv, intToStr(period1.team2));
                            }
                            helper.setVisible(R.id.hisfrMatchSocre1Value1Tv, isShow1);
                            helper.setVisible(R.id.hisfrMatchSocre2Value1Tv, isShow1);

                            boolean isShow2 = (period2 != null && (period2.team1 != null || period2.team2 != null));
                            //2对应第2节数据
                            if (period2 != null && isShow2) {
                                helper.setText(R.id.hisfrMatchSocre1Value2Tv, intToStr(period2.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value2Tv, intToStr(period2.team2));
                            }
                            helper.setVisible(R.id.hisfrMatchSocre1Value2Tv, isShow2);
                            helper.setVisible(R.id.hisfrMatchSocre2Value2Tv, isShow2);

                            boolean isShow3 = (period3 != null && (period3.team1 != null || period3.team2 != null));
                            //3对应第3节数据
                            if (period3 != null && isShow3) {
                                helper.setText(R.id.hisfrMatchSocre1Value3Tv, intToStr(period3.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value3Tv, intToStr(period3.team2));
                            }
                            helper.setVisible(R.id.hisfrMatchSocre1Value3Tv, isShow3);
                            helper.setVisible(R.id.hisfrMatchSocre2Value3Tv, isShow3);

                            boolean isShow4 = (period4 != null && (period4.team1 != null || period4.team2 != null));
                            //4对应第4节数据
                            if (period4 != null && isShow4) {
                                helper.setText(R.id.hisfrMatchSocre1Value4Tv, intToStr(period4.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value4Tv, intToStr(period4.team2));
                            }
                            helper.setVisible(R.id.hisfrMatchSocre1Value4Tv, isShow4);
                            helper.setVisible(R.id.hisfrMatchSocre2Value4Tv, isShow4);


                            boolean isShow5 = (period5 != null && (period5.team1 != null || period5.team2 != null));
                            if (period5 != null && isShow5) {
                                helper.setText(R.id.hisfrMatchSocre1Value5Tv, intToStr(period5.team1));
                                helper.setText(R.id.hisfrMatchSocre2Value5Tv, intToStr(period5.team2));
                            }
                            helper.setVisible(R.id.hisfrMatchSocre1Value5Tv, isShow5);
                            helper.setVisible(R.id.hisfrMatchSocre2Value5Tv, isShow5);

                            //判断是否是加时赛
                            if (normaltime != null && overtime == null && isCanComputeOvertime(basketballMatch.status, basketballMatch.statusCode) && (index == 2 || index == 4)) {
                                // Overtime is estimated only when normal time exists, no overtime
                                // was sent, the match is finished or in the overtime state
                                // (isCanComputeOvertime), and exactly 2 or 4 periods are present.
                                int homeScore = getScore(true, basketballMatch);
                                int awayScore = getScore(false, basketballMatch);
                                boolean is1 = false;
                                // Requires a total above normal time and normal time tied above
                                // zero. For example, normal time 98-98 and totals 110-105 pass
                                // both checks, so overtime becomes 12-7.
                                if ((homeScore > normaltime.team1 && awayScore >= normaltime.team1) || (awayScore > normaltime.team2 && homeScore >= normaltime.team1)) {
                                    if (normaltime.team1.equals(normaltime.team2) && normaltime.team1 > 0) {
                                        is1 = true;
                                    }
                                }
                                if (is1) {
                                    if (normaltime.team1 > 0 || normaltime.team2 > 0) {
                                        // Both the stored period.Overtime and the local overtime
                                        // are updated here, so the display block below shows it
                                        // during this bind.
                                        overtime = period.Overtime = new MatchScheduleTodayPeriodItemScoreBean(homeScore - normaltime.team1, awayScore - normaltime.team2);
                                    }
                                }
                            }

                            // Overtime shares the fifth column and is drawn there only when no
                            // Period5 exists. A real fifth period always keeps that column.
                            boolean isShow10 = (overtime != null && (overtime.team1 != null || overtime.team2 != null));
                            if (overtime != null && isShow10) {
                                if (period5 == null) {
                                    helper.setText(R.id.hisfrMatchSocre1Value5Tv, intToStr(overtime.team1));
                                    helper.setText(R.id.hisfrMatchSocre2Value5Tv, intToStr(overtime.team2));
                                    helper.setVisible(R.id.hisfrMatchSocre1Value5Tv, isShow10);
                                    helper.setVisible(R.id.hisfrMatchSocre2Value5Tv, isShow10);
                                }
                            } else if (period5 == null) {//不显示加时赛数据
                                helper.setVisible(R.id.hisfrMatchSocre1Value5Tv, false);
                                helper.setVisible(R.id.hisfrMatchSocre2Value5Tv, false);
                            }
                        }
                    } else {
                        // Without any period data, every period cell is cleared but keeps its
                        // visibility, leaving blank cells rather than collapsing the layout.
                        helper.setText(R.id.hisfrMatchSocre1Value1Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value1Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value2Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value2Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value3Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value3Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value4Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value4Tv, "");
                        helper.setText(R.id.hisfrMatchSocre1Value5Tv, "");
                        helper.setText(R.id.hisfrMatchSocre2Value5Tv, "");
                    }
                    //主队进球数据
                    helper.setText(R.id.hisfrMatchSocre1Tv, intToStr(getScore(true, basketballMatch)));
                    //客队进球数据
                    helper.setText(R.id.hisfrMatchSocre2Tv, intToStr(getScore(false, basketballMatch)));


                    // Status 4 or status codes 41 and 42 hide both the period and the total score
                    // blocks. These rows show only the status text from above.
                    int status = basketballMatch.status;
                    int statusCode = basketballMatch.statusCode;

                    boolean isHasMatch = 4 == status || 41 == statusCode || 42 == statusCode;
                    helper.setVisible(R.id.layout_period_score, !isHasMatch);
                    helper.setVisible(R.id.layout_total_score, !isHasMatch);

                } else if (viewType == 2) {
                    // On API 23 and above the skin text appearance is applied. Older devices only
                    // get the colour, because TextView.setTextAppearance(int) does not exist
                    // before that level.
                    TextView tvSocre = helper.getView(R.id.hisfrMatchGradeTv);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tvSocre.setTextAppearance(R.style.skin_text_color_afafaf_66ffffff);
                    } else {
                        helper.setTextColor(R.id.hisfrMatchGradeTv, AppUtils.getColor(R.color.skin_afafaf_66ffffff));
                    }
                    // pankouMap is reset on each type-2 bind, so it holds nothing between
                    // not-started rows.
                    pankouMap.clear();
                    if (sportStatus != 3) {
                        helper.setVisible(R.id.hisfrStarIv, true);
                        helper.addOnClickListener(R.id.hisfrStarIv);
                    } else {
                        helper.setVisible(R.id.hisfrStarIv, false);
                        helper.setOnClickListener(R.id.hisfrStarIv, null);
                    }
                }
            }
            // The match and item are copied into finals for the click lambda. The captured
            // position is the one passed to this bind.
            final MatchScheduleListItemBean finalMatch = basketballMatch;
            final MultiItemEntity finalItem = item;
            helper.getView(R.id.adapterRoot).setOnClickListener(v -> {
                // Fast repeated taps are dropped. A tap that passes notifies the optional listener
                // first and then opens the match detail screen with tab argument 2.
                if (ClickQuitUtil.isFastClick()) {
                    return;
                }
                if (customDialogInterface != null) {
                    customDialogInterface.onItemClick(finalItem, position);
                }
                if (finalMatch != null) {
                    RouterIntent.startMatchDetailActivity(mContext, finalMatch.getMatchId(), 2);
                }
            });
        }
    }

    /*设置赔率*/
    private void setOdds(BaseViewHolder helper, MatchScheduleScoreBean scheduleBean, int position) {
        // Returns early, drawing nothing, when the basketball index config is off, an argument is
        // null, or list odds are disabled. In that case the odds views keep whatever an earlier
        // bind left in them.
        if (!BaseConfig.isShowById(ConfigId.getZhiShuBasketball())) {
            return;
        }
        if (helper == null || scheduleBean == null) {
            return;
        }
        if (!MatchConfig.isShowListOdd()) {
            return;
        }


        //盘面类型  1-让分盘
        int mDiscCurrent = 1;
        // Only the detailed (1) and not-started (2) row types carry odds views. mDiscCurrent stays
        // 1, the handicap market, for every lookup and colour comparison in this method.
        int viewType = scheduleBean.getType();
        if (viewType == 1 || viewType == 2) {
            TextView tvOddsUp = helper.getView(R.id.tvOddUp);
            TextView tvOddsDown = helper.getView(R.id.tvOddDown);

            //列表item监听，移出窗口时恢复赔率颜色
            if (helper.itemView.getTag(R.id.tvOddUp) == null) {
            // The tag marks the item view, so only one attach listener is added per view even
            // though setOdds runs on every rebind.
            helper.itemView.setTag(R.id.tvOddUp, Boolean.TRUE);
            helper.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Logan.i("0xmatchhPush", "onViewAttachedToWindow");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // When a row scrolls off screen, any flash colour left on the two odds views
                    // is reset, so a recycled row does not reappear highlighted.
                    Logan.i("0xmatchhPush", "onViewDetachedFromWindow");
                    if (oddsManager != null) {
                        oddsManager.resetColor(tvOddsUp);
                        oddsManager.resetColor(tvOddsDown);
                    }
                }
            });
            }


            // Empty strings are the default. If no handicap item is found, both odds views end up
            // showing the converted empty value in the normal orange colour.
            String oddsUp = "";
            String oddsDown = "";

            // The handicap and over/under cells are cleared first, so only the branch that matches
            // this row refills them.
            helper.setText(R.id.oddsType3Up, "");
            helper.setText(R.id.oddsType3Down, "");
            helper.setText(R.id.oddsType3ValueUp, "");
            helper.setText(R.id.oddsType3ValueDown, "");
            helper.setText(R.id.oddsType1Up, "");
            helper.setText(R.id.oddsType1Down, "");
            helper.setText(R.id.oddsType1VauleUp, "");
            helper.setText(R.id.oddsType1VauleDown, "");
            MatchScheduleListItemBean dataItem = scheduleBean.getMatch();
            if (dataItem != null) {
                int matchStatus = dataItem.getStatus();

                // While the match is in progress (status 2) only the live handicap item is used.
                // Otherwise the live item is preferred and the base item used when it is absent;
                // see getOddsItemByType.
                MatchOddsItemBean oddsBean1 = getOddsItemByType(dataItem.getOdds(), mDiscCurrent, matchStatus);

                if (oddsBean1 != null) {
                    // An active flag of "0" puts the 封 marker on both sides; any other value, null
                    // included, counts as an open market.
                    if (!"0".equals(oddsBean1.getActive())) {
                        if ((matchStatus == 2 || matchStatus == 3 || matchStatus == 4) && viewType == 1) {//  竞彩  让分盘

                            if (mDiscCurrent == 1) {

                                // Detailed rows in status 2 to 4 fill only one side, chosen by
                                // getBasdketBallBoolValue. Status 2 shows the current value, and
                                // other statuses show ovalue0Slash.
                                if (YaPanTransformation.getBasdketBallBoolValue(oddsBean1.getOvalue())) {
                                    String value = matchStatus == 2 ? oddsBean1.getOvalue() : oddsBean1.ovalue0Slash;
                                    oddsUp = value;
                                } else {
                                    String value = matchStatus == 2 ? oddsBean1.getOvalue() : oddsBean1.ovalue0Slash;
                                    oddsDown = value;
                                }

                            }

                        } else {
                            // Not-started type-2 rows show the full handicap and over/under
                            // tables, with the same value prefixed 大 on top and 小 below, and their
                            // two prices.
                            if (matchStatus == 1 && viewType == 2) {//  未开  让分盘
                                //未开盘  让分   显示  oddsType1  所有的
                                if (YaPanTransformation.getBasdketBallBoolValue(oddsBean1.getOvalue())) {
                                    helper.setText(R.id.oddsType1Up, YaPanTransformation.getBasdketBallValue(oddsBean1.getOvalue()));
                                    helper.setText(R.id.oddsType1Down, "");
                                } else {
                                    helper.setText(R.id.oddsType1Up, "");
                                    helper.setText(R.id.oddsType1Down, YaPanTransformation.getBasdketBallValue(oddsBean1.getOvalue()));
                                }
                                helper.setText(R.id.oddsType1VauleUp, oddsBean1.getValueForType1());
                                helper.setText(R.id.oddsType1VauleDown, oddsBean1.getValueForType2());

                                //大小盘面
                                MatchOddsItemBean oddsBean3 = getOddsItemByType(dataItem.getOdds(), 3, matchStatus);
                                if (oddsBean3 != null) {
                                    //大
                                    helper.setText(R.id.oddsType3Up, "大" + oddsBean3.getOvalue());
                                    //小
                                    helper.setText(R.id.oddsType3Down, "小" + oddsBean3.getOvalue());
                                    //大赔率
                                    helper.setText(R.id.oddsType3ValueUp, oddsBean3.getValueForType1());
                                    //小赔率
                                    helper.setText(R.id.oddsType3ValueDown, oddsBean3.getValueForType2());
                                }
                            }
                            // Every case that is neither a detailed row in status 2 to 4 nor a
                            // sealed market leaves here. The two summary odds views and the flash
                            // comparison below are skipped.
                            return;
                        }
                    } else {
                        // A sealed market writes the marker to both sides. The colour checks below
                        // then draw both in black instead of orange.
                        oddsUp = "封";
                        oddsDown = "封";
                    }
                }
            }

            // Not-started layouts may lack the summary odds views, so missing views end the method
            // before any text or colour is set.
            if (tvOddsUp == null || tvOddsDown == null) {
                return;
            }

            if ("封".equals(oddsUp)) {
                tvOddsUp.setTextColor(AppUtils.getColor(R.color.black));
            } else {
                tvOddsUp.setTextColor(AppUtils.getColor(R.color.color_fe9100));
            }
            if ("封".equals(oddsDown)) {
                tvOddsDown.setTextColor(AppUtils.getColor(R.color.black));
            } else {
                tvOddsDown.setTextColor(AppUtils.getColor(R.color.color_fe9100));
            }
            // The raw strings also go to the manager below, so the comparison is on raw values,
            // not on the converted display text.
            tvOddsUp.setText(YaPanTransformation.getBasdketBallValue(oddsUp));
            tvOddsDown.setText(YaPanTransformation.getBasdketBallValue(oddsDown));

            //推送闪烁操作
            if (dataItem != null) {
                // compare runs against the values stored for this match and market before put
                // replaces them. The returned array's first and third colours go to the up and
                // down views, and "0" fills the unused middle value.
                int[] colors = oddsManager.compare(dataItem.getMatchId(), mDiscCurrent, oddsUp, "0", oddsDown);
                oddsManager.changeColor(tvOddsUp, colors[0]);
                oddsManager.changeColor(tvOddsDown, colors[2]);
                Logan.i("0xmatchhPush", "/gName=" + DefaultV.stringV(dataItem.getGuestTeamName()) + "/hName=" + DefaultV.stringV(dataItem.getHostTeamName()) + "/color1=" + colors[0]
                        + "/color2=" + colors[1] + "/color3=" + colors[2]);
                // Storing the new odds after the comparison makes the next push for this match
                // compare against what is now on screen.
                oddsManager.put(dataItem.getMatchId(), mDiscCurrent, oddsUp, "0", oddsDown);
            }


        }
    }


    //根据盘面的类型获取 盘面bean
    private MatchOddsItemBean getOddsItemByType(MatchOddsBean bean, int type, int matchStatus) {
        // Picks the market item for a match status. Status 2 returns only the live item, even if
        // it is null, while other statuses fall back to the base item. For example, handicap with
        // status 1 returns _121 when present, else _1.
        if (bean == null) {
            return null;
        }
        // Type 1 is handicap, 2 is money line and 3 is over/under. Any other type returns null.
        if (type == 1) {//让分盘面
            if (matchStatus == 2) {
                return bean.get_121();
            }
            return bean.get_121() != null ? bean.get_121() : bean.get_1();
        } else if (type == 2) {//独赢盘面
            if (matchStatus == 2) {
                return bean.get_128();
            }
            return bean.get_128() != null ? bean.get_128() : bean.get_2();
        } else if (type == 3) {//大小盘面
            if (matchStatus == 2) {
                return bean.get_122();
            }
            return bean.get_122() != null ? bean.get_122() : bean.get_3();
        }
        return null;
    }

    /*处理队名显示*/
    private void showTeamName(String name, TextView tvShow, ImageView ivBackground, boolean isHasStart) {
        // Sets the name and shows the gradient behind it only for names longer than six
        // characters. For example, a six-character name hides it and a seven-character name shows
        // it.
        try {
            tvShow.setText(name);
            //队名较长时显示渐变背景
            if (TextUtils.isEmpty(name) || name.length() <= 6) {
                // INVISIBLE keeps the gradient's space, so the row layout doesn't shift between
                // short and long names.
                ivBackground.setVisibility(View.INVISIBLE);
            } else {
                ivBackground.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tvShow.setText(name);
        }
    }

    //转成字符串显示
    private String intToStr(Integer value) {
        // Null and -1 both display as "0". For example, intToStr(-1) gives "0" and intToStr(25)
        // gives "25".
        return (value != null && value != -1) ? String.valueOf(value) : "0";
    }

    //获取总进球数
    private int getScore(boolean home, MatchScheduleListItemBean dataItemBasketBall) {
        // Returns the larger of the current-period score and the stored total for one side, with
        // team1 and hostTeamScore for home. For example, current 45 and stored 43 give 45, and a
        // missing current period falls back to the stored total.
        int playtScore = 0;
        if (dataItemBasketBall != null) {
            MatchScheduleTodayPeriodBean period = dataItemBasketBall.getPeriod();
            int score = 0;
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                score = home ? current.getTeam1() : current.getTeam2();
            }

            // Taking the maximum keeps a pushed stored total from being lowered by a
            // current-period value that is behind it, and the other way round.
            playtScore = home ? dataItemBasketBall.hostTeamScore : dataItemBasketBall.guestTeamScore;
            if (score >= playtScore) {
                playtScore = score;
            }
        }
        return playtScore;
    }

    /**
     * True for a finished match (status 3) or one in progress in the overtime state (status 2 with
     * code 20). Only then is a missing overtime score derived in convert().
     */
    public boolean isCanComputeOvertime(int status, int statusCode) {
        return status == 3 || (status == 2 && statusCode == 20);
    }

    /**
     * Cleared on each bind of a not-started row.
     */
    private HashMap<String, Integer> pankouMap = new HashMap<>();

    /**
     * Holds the last odds per match and market so setOdds can pick flash colours. It lives as long
     * as the adapter, so comparisons carry across rebinds and scrolling.
     */
    private BasketBallOddsManager oddsManager = new BasketBallOddsManager();

    /**
     * 修正状态
     *
     * @param match
     */
    private void fixMatchData(MatchScheduleListItemBean match) {
        // Runs only for matches in progress. Each status code up to 14 ensures periods one through
        // the current quarter exist, and code 20 also ensures the overtime score.
        if (match.getStatus() == 2) {
            MatchScheduleTodayPeriodBean period = match.getPeriod();
            // A new period object made here is filled in but not set on the match, so the shown
            // data changes only when the match already had a period bean.
            if (period == null) {
                period = new MatchScheduleTodayPeriodBean();
            }
            // Each case repeats the earlier quarters' steps because a quarter in progress implies
            // the earlier ones finished: a missing period gets a fresh placeholder bean, and an
            // existing one has corrector() called.
            switch (match.statusCode) {
                case 11: //第1节中
                    if (period.Period1 == null) {
                        period.Period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period1.corrector();
                    }
                    break;
                case 12: //第2节中
                    if (period.Period1 == null) {
                        period.Period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period1.corrector();
                    }
                    if (period.Period2 == null) {
                        period.Period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period2.corrector();
                    }
                    break;
                case 13: //第3节中
                    if (period.Period1 == null) {
                        period.Period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period1.corrector();
                    }
                    if (period.Period2 == null) {
                        period.Period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period2.corrector();
                    }
                    if (period.Period3 == null) {
                        period.Period3 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period3.corrector();
                    }
                    break;
                case 14: //第4节中
                    if (period.Period1 == null) {
                        period.Period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period1.corrector();
                    }
                    if (period.Period2 == null) {
                        period.Period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period2.corrector();
                    }
                    if (period.Period3 == null) {
                        period.Period3 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period3.corrector();
                    }
                    if (period.Period4 == null) {
                        period.Period4 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period4.corrector();
                    }
                    break;
                // Code 20 fills all four quarters and ensures Overtime exists, so convert() uses
                // it instead of estimating overtime from normal time.
                case 20: //加时赛中
                    if (period.Period1 == null) {
                        period.Period1 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period1.corrector();
                    }
                    if (period.Period2 == null) {
                        period.Period2 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period2.corrector();
                    }
                    if (period.Period3 == null) {
                        period.Period3 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period3.corrector();
                    }
                    if (period.Period4 == null) {
                        period.Period4 = new MatchScheduleTodayPeriodItemBean(0, 0, "", -1, -1);
                    } else {
                        period.Period4.corrector();
                    }
                    if (period.Overtime == null) {
                        period.Overtime = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                    } else {
                        period.Overtime.corrector();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 主客队进球文字变色
     */
    private void showColorScore(TextView v1, TextView v2, int hscore, int ascore, MatchScheduleListItemBean bean) {
        // Compares the numbers the total views show with the new totals; unparsable text counts as
        // 0. Home goes first, so when both rose only the home view flashes in this bind.
        int oldHscore = 0, oldAscore = 0;
        try {
            oldHscore = Integer.parseInt(v1.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            oldAscore = Integer.parseInt(v2.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, shown "88" with a new home total of 90 flashes the home view. Shown ""
        // parses as 0, so any positive new total flashes on a first bind.
        if (oldHscore < hscore) {
            alterScoreColor(v1, bean);
        } else if (oldAscore < ascore) {
            alterScoreColor(v2, bean);
        }
    }

    /**
     * 进球高亮显示，3秒后恢复
     */
    private void alterScoreColor(final TextView txtView, final MatchScheduleListItemBean dataItem) {

        // Flashes the score with the goal background and white text, then after three seconds
        // restores the red text and removes the background.
        txtView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_basketball_goalcolor));
        txtView.setTextColor(Color.WHITE);

        // The Handler is created on the binding thread, so the reset runs there. The captured view
        // may by then belong to a recycled row, which still gets the reset colours.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing isScorePush on the bean stops later binds from flashing the same score
                // again until a new push sets the flag.
                dataItem.isScorePush = false;
                txtView.setTextColor(0xFFF26161);
                txtView.setBackground(null);
            }
        }, 3000L);
    }
}
