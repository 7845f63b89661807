/*
 * Binds a tennis score list to a RecyclerView through BaseMultiItemQuickAdapter, which picks a
 * layout for each item from its type code: 1 and 2 are match rows, 0 and 3 are title rows. convert
 * sorts items by class: root and time beans only set a title, while MatchScheduleScoreBean rows
 * get the league, start time, team names, favourite star, live or anchor icons, status text, click
 * routing and rank labels. Type 1 rows also get set and game scores, the serve marker and a
 * score-change animation. setOdds chooses an odds item by the saved odds type and the match
 * status, then compares it with the values stored in oddsManager for that match id to color
 * changes, and stores the new values.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.ScoreAnchorView;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.config.match.MatchTennisballConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchScoreRootBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.BasketBallOddsManager;
import com.zalmebex.sncomponent.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Description: 网球比分列表
 */
public class ScoreTennisballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private SimpleDateFormat dataFormatter;
    /**
     * Formats the start time as hour:minute in the device locale. SimpleDateFormat is not
     * thread-safe, so it should only be used from the binding thread.
     */
    private SimpleDateFormat fullTimeFormatter;
    /**
     * Fixed for the adapter's life. It is passed to every Utils.getName call, and the value 3
     * hides the favourite star and shifts the team names.
     */
    private int sportStatus;
    /**
     * Keeps the last shown odds for each match id across binds, so that setOdds can color values
     * that moved since the previous bind.
     */
    private BasketBallOddsManager oddsManager;
    /**
     * When true, the league name view is hidden. When false, it is shown and filled.
     */
    private boolean isDisplayFullTime;

    /**
     * The type codes given to addItemType must match what each entity's getItemType returns, or
     * the row inflates the wrong layout and the view lookups in convert fail.
     */
    public ScoreTennisballAdapter(int specialSportStatus, List<MultiItemEntity> data) {
        super(data);
        dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        fullTimeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.sportStatus = specialSportStatus;
        oddsManager = new BasketBallOddsManager();
        addItemType(1, R.layout.holder_item_score_tennisball_rome_new);
        addItemType(2, R.layout.holder_item_score_tennisball_dns);
        addItemType(0, R.layout.view_include_score);
        addItemType(3, R.layout.view_include_match_time);
    }

    /**
     * Only assigns the flag. Rows already on screen keep their old league visibility until they
     * are bound again.
     */
    public void setDisplayFullTime(boolean displayFullTime) {
        isDisplayFullTime = displayFullTime;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        MatchScheduleScoreBean footballItem = null;
        if (item instanceof MatchScheduleScoreBean) {
            footballItem = (MatchScheduleScoreBean) item;
        } else if (item instanceof MatchScoreRootBean) {
            helper.setText(R.id.vicTitleTv, ((MatchScoreRootBean) item).value);
            return;
        } else if (item instanceof MatchTimeBean) {
            helper.setText(R.id.vicTitleTv, ((MatchTimeBean)item).getValue());
            return;
        }

        MatchScheduleListItemBean match = footballItem.getMatch();
        int viewType = footballItem.getType();

        footballItem.getDataType();
        // Everything up to the rank block needs a match. The rank block further down runs even
        // when match is null.
        if (match != null && helper != null) {
            // 设置联赛名及联赛背景
            if (isDisplayFullTime) {
                // In this holder, setGone(id, true) shows the view and false makes it GONE, so the
                // full-time mode hides the league name.
                helper.setGone(R.id.hisfrMatchNameTv,false);
            } else {
                helper.setGone(R.id.hisfrMatchNameTv,true);
                // The name is chosen by the saved match language from the plain, tc and en league
                // names, and all spaces are removed.
                helper.setText(R.id.hisfrMatchNameTv, Utils.getName(Constants.ScoreTennisballSet.Companion.getMatch_language(), match.getLeagueName(), match.getTcLeagueName(), match.getEnLeagueName(), 0, sportStatus).replace(" ",""));
            }

            // 设置开赛时间
            helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.getDateFormat(match.getMatchTime(), fullTimeFormatter));
            // 设置主客队名称
            String hostTeamName = match.getHostTeamFullName();
            // Falls back to the short name when the full name is null or empty. The same rule
            // applies to the guest below.
            if (TextUtils.isEmpty(hostTeamName)) {
                hostTeamName = match.getHostTeamName();
            }

            String homeName = Utils.getName(Constants.ScoreTennisballSet.Companion.getMatch_language(), hostTeamName, match.getTcHostTeamName(), match.getEnHostTeamName(), 2, sportStatus);
            TextView tvHomeName = helper.getView(R.id.hisfrMatchTeamLeftTv);
            ImageView ivBtbHomeGradient = helper.getView(R.id.ivBtbHomeGradient);
            // Fills the name and shows the gradient image only when the name is wider than the
            // space it is measured against.
            showTeamName(homeName, tvHomeName, ivBtbHomeGradient);

            String guestTeamName = match.getGuestTeamFullName();
            if (TextUtils.isEmpty(guestTeamName)) {
                guestTeamName = match.getGuestTeamName();
            }

            guestTeamName = Utils.getName(Constants.ScoreTennisballSet.Companion.getMatch_language(), guestTeamName, match.getTcGuestTeamName(), match.getEnGuestTeamName(), 2, sportStatus);
            TextView tvAwayName = helper.getView(R.id.hisfrMatchTeamRightTv);
            ImageView ivBtbAwayGradient = helper.getView(R.id.ivBtbAwayGradient);
            showTeamName(guestTeamName, tvAwayName, ivBtbAwayGradient);

            final int hisfrStarIv = R.id.hisfrStarIv;
            // The star is made visible first so a recycled holder starts from a known state. For
            // sportStatus 3 it is then made GONE, and the name block moves to a 12dp left margin
            // in place of the star.
            helper.setVisible(hisfrStarIv, true);
            if (sportStatus == 3) {
                helper.setVisibleGone(hisfrStarIv, false);
                LinearLayout teamNameLayout = helper.getView(R.id.ll_tennis_ball_name_layout);
                // The margin is only changed when the name layout sits in a RelativeLayout. Other
                // parent types keep their margins.
                if (teamNameLayout != null && teamNameLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) teamNameLayout.getLayoutParams();
                    tvParams.leftMargin = DpUtil.dp2px(12);
                }
            }
            // Taps on the star reach the adapter's child-click listener, not the row click handler
            // set further down.
            helper.addOnClickListener(hisfrStarIv);

            ShineButton shineButton = helper.getView(hisfrStarIv);
            // A focus value of 1 marks the match as followed. Any other value leaves the star
            // unchecked.
            shineButton.setChecked(match.getFocus() == 1);

            // 设置滚球和动画图标展示
            if (match.isHasVideoLive() && match.getStatus() < 3) { //滚球时
                // 有直播展示直播logo
                if (MatchTennisballConfig.isShowVideoBt(String.valueOf(match.getLeagueId()))){
                    helper.setImageResource(R.id.hisfrLvModeIv,R.mipmap.saishi_shiping);
                }else{
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else if (match.isHasAnimLive()) {
                if (MatchTennisballConfig.isShowAnimationBt()) {
                    helper.setImageResource(R.id.hisfrLvModeIv,R.mipmap.saishi_donghua);
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else {
                helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
            }

            ScoreAnchorView anchorView = helper.getView(R.id.anchor_view);
            // The anchor badge counts only when hasAnchor is above 0 and the image string is not
            // empty. It then hides the mode icon, which is INVISIBLE and not GONE, so the layout
            // does not shift.
            if(MatchFootballConfig.isShowAnchor()){
                String img = match.getAnchorImg();
                boolean isAnchorShow = match.getHasAnchor() > 0 && !TextUtils.isEmpty(img);
                anchorView.setVisibility(isAnchorShow ? View.VISIBLE : View.INVISIBLE);
                if (isAnchorShow) {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.VISIBLE);
                }
                if (isAnchorShow) {
                    anchorView.setAnchor(img);
                }
                // The badge animates only while status is 2.
                anchorView.showAnim(2 == match.getStatus());
                anchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterIntent.startMatchDetailActivity(mContext, match.getMatchId(), 5, "直播");
                    }
                });
            }

            // 设置比赛状态
            final int hisfrMatchGradeTv = R.id.hisfrMatchGradeTv;
            // The status text is built from the start time, status, status code and played time,
            // with the played time cut to an int.
            helper.setText(hisfrMatchGradeTv, ConstantStatusCode.getSCString(match.getMatchTime(), match.getStatus(), match.getStatusCode(), (int) match.getTimePlayed(), 5));


            // 设置比赛状态文字颜色
            if (match.isPlaying()) {
                helper.setTextColor(hisfrMatchGradeTv, AppUtils.getColor(R.color.color_f26161));
            } else {
                TextView tv = helper.getView(hisfrMatchGradeTv);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv.setTextAppearance(R.style.skin_text_color_afafaf_66ffffff);
                } else {
                    helper.setTextColor(hisfrMatchGradeTv, AppUtils.getColor(R.color.skin_afafaf_66ffffff));
                }
            }


            // Repeated taps are dropped by ClickQuitUtil. customDialogInterface is told first,
            // then the detail screen opens. The anchor check reads the match at tap time, so it
            // follows later data changes to the same bean.
            helper.getView(R.id.adapterRoot).setOnClickListener(v -> {
                if (ClickQuitUtil.isFastClick()) {
                    return;
                }
                if (customDialogInterface != null) {
                    customDialogInterface.onItemClick(item, position);
                }
                final String img = match.getAnchorImg();
                boolean isAnchorShow = match.getHasAnchor() > 0 && !TextUtils.isEmpty(img);
                // 点击条目
                if (isAnchorShow) {
                    RouterIntent.startMatchDetailActivity(mContext, match.getMatchId(),5, "直播");
                } else {
                    RouterIntent.startMatchDetailActivity(mContext, match.getMatchId(),5);
                }
            });

            // Only type 1 rows fill in the live score views. Type 2 rows stop after the common
            // fields.
            if (viewType == 1) {


                // 进行中（滚球）/赛果 在一个视图
                MatchScheduleTodayPeriodBean period = match.getPeriod();
                if (period != null) {
                    MatchScheduleTodayPeriodItemBean ntSet1Item = period.Period1;
                    MatchScheduleTodayPeriodItemBean ntSet2Item = period.Period2;
                    MatchScheduleTodayPeriodItemBean ntSet3Item = period.Period3;
                    MatchScheduleTodayPeriodItemBean ntSet4Item = period.Period4;
                    MatchScheduleTodayPeriodItemBean ntSet5Item = period.Period5;
                    MatchScheduleTodayPeriodItemBean ntSet6Item = period.Period6;
                    MatchScheduleTodayPeriodItemBean ntSet7Item = period.Period7;
                    // 多于五盘时取最后五盘
                    if (ntSet1Item != null && ntSet2Item != null && ntSet3Item != null && ntSet4Item != null && ntSet5Item != null) {
                        if (ntSet6Item != null && ntSet7Item != null) {
                            ntSet1Item = ntSet3Item;
                            ntSet2Item = ntSet4Item;
                            ntSet3Item = ntSet5Item;
                            ntSet4Item = ntSet6Item;
                            ntSet5Item = ntSet7Item;
                        } else if (ntSet6Item != null) {
                            ntSet1Item = ntSet2Item;
                            ntSet2Item = ntSet3Item;
                            ntSet3Item = ntSet4Item;
                            ntSet4Item = ntSet5Item;
                            ntSet5Item = ntSet6Item;
                        }
                    }

                    if (ntSet1Item != null && (ntSet1Item.team1 != null || ntSet1Item.team2 != null)) {

                    }

                    if (ntSet2Item != null && (ntSet2Item.team1 != null || ntSet2Item.team2 != null)) {

                    }

                    if (ntSet3Item != null && (ntSet3Item.team1 != null || ntSet3Item.team2 != null)) {

                    }

                    if (ntSet4Item != null && (ntSet4Item.team1 != null || ntSet4Item.team2 != null)) {

                    }

                    if (ntSet5Item != null && (ntSet5Item.team1 != null || ntSet5Item.team2 != null)) {

                    }
                }


                // 设置当前局比分
                String guestGameScore = (match.guestGameScore == null ? "" : match.guestGameScore);
                String hostGameScore = (match.hostGameScore == null ? "" : match.hostGameScore);
                final int hisfrMatchSocre1Tv = R.id.hisfrMatchSocre1Tv;
                // The text read before overwriting is whatever this holder last showed. The
                // score-push check compares against it to decide which side changed.
                String lastHostScore = ((TextView) helper.getView(hisfrMatchSocre1Tv)).getText().toString();
                helper.setText(hisfrMatchSocre1Tv, "" + hostGameScore);
                final int hisfrMatchSocre2Tv = R.id.hisfrMatchSocre2Tv;
                String lastGuestScore = ((TextView) helper.getView(hisfrMatchSocre2Tv)).getText().toString();
                helper.setText(hisfrMatchSocre2Tv, "" + guestGameScore);
                final int currentGuestPoint = R.id.currentGuestPoint;
                // The point views are shown on every type 1 row.
                helper.setGone(currentGuestPoint, true);
                helper.setText(currentGuestPoint, "" + match.guestTeamScore);
                final int currentHostPoint = R.id.currentHostPoint;
                helper.setGone(currentHostPoint, true);
                helper.setText(currentHostPoint, "" + match.hostTeamScore);

                final int currentHostSocre = R.id.currentHostSocre;
                helper.setText(currentHostSocre, String.valueOf(match.hostCurrentDisk));
                final int currentGuestSocre = R.id.currentGuestSocre;
                helper.setText(currentGuestSocre, String.valueOf(match.guestCurrentDisk));


                // The set totals are shown only while the match is playing and are GONE otherwise.
                if (match.isPlaying()) {
                    helper.setGone(currentHostSocre, true);
                    helper.setGone(currentGuestSocre, true);
                } else {
                    helper.setGone(currentHostSocre, false);
                    helper.setGone(currentGuestSocre, false);
                }

                // 设置留分图标
                if (match.getStatus() >= 3) {
                    helper.setVisible(R.id.tennisball_host, false);
                    helper.setVisible(R.id.tennisball_guest, false);
                } else {
                    helper.setVisible(R.id.tennisball_host, true);
                    helper.setVisible(R.id.tennisball_guest, true);
                    if (match.getSide() == 1) {
                        helper.setVisible(R.id.tennisball_guestImg, false);
                        helper.setVisible(R.id.tennisball_hostImg, true);
                    } else if (match.getSide() == 2) {
                        helper.setVisible(R.id.tennisball_guestImg, true);
                        helper.setVisible(R.id.tennisball_hostImg, false);
                    } else {
                        helper.setVisible(R.id.tennisball_guestImg, false);
                        helper.setVisible(R.id.tennisball_hostImg, false);
                    }
                }

                int status = match.getStatus();
                int statusCode = match.getStatusCode();

                // Status 4 or status code 41 or 42 hides both score layouts. setVisible keeps
                // their space.
                boolean bMatchCanel = (4 == status || 41 == statusCode || 42 == statusCode);
                helper.setVisible(R.id.layout_period_score, !bMatchCanel);
                helper.setVisible(R.id.layout_total_score, !bMatchCanel);


                setOdds(helper, footballItem, position);

                // 设置滚球推送动画效果
                if (match.isPlaying() && match.isScorePush) {
                    TextView tvHostScore = helper.getView(hisfrMatchSocre1Tv);
                    TextView tvGuestScore = helper.getView(hisfrMatchSocre2Tv);
                    // This is the same start color that goalAnim sets, so a row that does not
                    // animate still matches one that does.
                    tvHostScore.setTextColor(-7814372);
                    tvGuestScore.setTextColor(-7814372);
                    tvHostScore.clearAnimation();
                    tvGuestScore.clearAnimation();
                    if (match.hostGameScore != null
                            && !match.hostGameScore.isEmpty()) {
                        if (!match.hostGameScore.equals(lastHostScore) && !match.hostGameScore.equals("0")) {
                            goalAnim(tvHostScore, match);
                        } else if (match.guestGameScore != null && !lastGuestScore.equals(match.guestGameScore) && !match.guestGameScore.equals("0")) {
                            goalAnim(tvGuestScore, match);
                        }
                    }
                }
            }

            // 在线人数
            TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
            ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
            LottieAnimationView animationView = helper.getView(R.id.lav_hot_animation);
            // Above 9999 the count is capped as "9999+" in red, and the Lottie view replaces the
            // static icon. Otherwise the exact number is shown in grey with the icon.
            if (match.getHotValue() > 9999) {
                tv_online_people_num.setText("9999+");
                tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
                iv_online_num_icon.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            } else {
                tv_online_people_num.setText(match.getHotValue() + "");
                tv_online_people_num.setTextColor(Color.parseColor("#959db0"));
                tv_online_people_num.setVisibility(View.VISIBLE);
                iv_online_num_icon.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            }

        }
        // Runs for every MatchScheduleScoreBean row, including rows with no match. The saved flag,
        // false by default, turns the rank labels on.
        TextView tvAwayRank = helper.getView(R.id.tvAwayRank);
        TextView tvHomeRank = helper.getView(R.id.tvHomeRank);
        boolean rankSwitch = SpUtil.getBoolean("t_matchSort_tenis", false);
        if (rankSwitch) {
            helper.setVisibleGone(R.id.tvHomeRank, true);
            helper.setVisibleGone(R.id.tvAwayRank, true);
            // The guest rank is written to tvHomeRank and the host rank to tvAwayRank, each in
            // brackets, for example "[12]". An empty rank clears the text, so a recycled view does
            // not keep an old rank.
            if (match != null && !TextUtils.isEmpty(footballItem.getMatch().guestTeamRank)) {
                tvHomeRank.setText("[" + footballItem.getMatch().guestTeamRank + "]");
            } else {
                tvHomeRank.setText("");
            }

            if (match != null && !TextUtils.isEmpty(footballItem.getMatch().hostTeamRank)) {
                tvAwayRank.setText("[" + footballItem.getMatch().hostTeamRank + "]");
            } else {
                tvAwayRank.setText("");
            }
        } else {
            helper.setVisibleGone(R.id.tvHomeRank, false);
            helper.setVisibleGone(R.id.tvAwayRank, false);
        }
    }

    /**
     * Turns null and the value -1 into an empty string. Any other value becomes its digits, for
     * example 7 becomes "7".
     */
    private String intToStr(Integer value) {
        if (value != null && value != -1) {
            return String.valueOf(value);
        }
        return "";
    }

    /**
     * Builds a linear alpha animator with the given delay and duration. It is returned unstarted,
     * so the caller can set repeats before starting it.
     */
    public static ObjectAnimator alpha(View view, float fromAlpha, float toAlpha, long duration, long startDelay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        alpha.setInterpolator(new LinearInterpolator()); // 匀速插值器
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * Measures the name against 198dp in pixels. When the text is wider, the loop finds the
     * shortest suffix whose width covers the overflow. For example, a 198dp limit of 300px and a
     * 340px name leave -40px, and the loop stops at the first suffix of at least 40px. The full
     * name always covers the overflow, so the loop always stops with a count of at least 1, and
     * the gradient shows whenever the text overflows.
     */
    private void showTeamName(String teamName, TextView tvShow, ImageView ivBackground) {
        // The text and gradient are reset first, so a recycled holder never shows the last name's
        // gradient while this one is measured.
        tvShow.setText(""); // 先置空
        ivBackground.setVisibility(View.INVISIBLE);

        float optimumWidth = ViewUtils.dp2px(99 * 2); //两边各99dp
        float realWidth = tvShow.getPaint().measureText(teamName);
        float differWidth = optimumWidth - realWidth;
        int differStrCount = 0;
        if (differWidth < 0) {
            for (int i = 0; i <= teamName.length(); i++) {
                String differStr = teamName.substring(teamName.length() - i);
                float differStrWidth = tvShow.getPaint().measureText(differStr);
                if (differWidth + differStrWidth >= 0) {
                    differStrCount = i;
                    break;
                }
            }
        }

        tvShow.setText(teamName);
        if (differStrCount > 0) {
            ivBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works only for types 1 and 2. The odds type comes from the saved setting and falls back to 1
     * when it can't be parsed.
     */
    private void setOdds(BaseViewHolder holder, final MatchScheduleScoreBean bean, int position) {
        if (holder == null || bean == null) {
            return;
        }
        int selectOddsType = StringParser.toInt(Constants.ScoreSetConstant.Companion.getFootball_index_type(), 1);
        int viewType = bean.getType();
        if (viewType == 1 || viewType == 2) {
            View view = holder.getView(R.id.layoutOdd);
            TextView tvOddsUp = holder.getView(R.id.tvOddUp);
            TextView tvOddsCenter = holder.getView(R.id.tvOddCenter);
            TextView tvOddsDown = holder.getView(R.id.tvOddDown);
            // On detach, the three odds views return to their normal color, so a highlight is not
            // carried into the row's next bind.
            MatchAdapterHelper.replaceAttachListener(holder.itemView, new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (oddsManager != null) {
                        oddsManager.resetColor(tvOddsUp);
                        oddsManager.resetColor(tvOddsCenter);
                        oddsManager.resetColor(tvOddsDown);
                        Logan.i("0xdetach", "positon=" + position);
                    }
                }
            });
            String oOddTop = "";
            String oOddCenter = "";
            String oOddBtm = "";
            MatchOddsItemBean item = null;
            MatchScheduleListItemBean match = bean.getMatch();
            if (match != null) {
                int status = match.getStatus();
                item = getOddsItemByType(match.getOdds(), selectOddsType, status);
                if (item != null) {
                    // An active value of "0" shows "封" in the centre and leaves the upper and
                    // lower slots empty.
                    if ("0".equals(item.getActive())) {
                        oOddCenter = "封";
                    } else {
                        // Statuses 1 and 2 use the current getters and statuses 3 and 4 use the
                        // getters with 0 in their names. Odds type 2 fills the upper and lower
                        // slots, and any other type fills only the centre. Other statuses leave
                        // all three slots empty.
                        switch (status) {
                            case 1:     //未开赛
                            case 2:     //滚球
                                if (selectOddsType == 2) { //盘口
                                    oOddTop = item.getValueForType2();
                                    oOddBtm = item.getValueForType1();
                                } else { //欧指
                                    oOddCenter = item.getOvalue();
                                }
                                break;

                            case 3:
                            case 4:
                                if (selectOddsType == 2) {
                                    oOddTop = item.getValue0ForType2();
                                    oOddBtm = item.getValue0ForType1();
                                } else {
                                    oOddCenter = item.getOvalue0();
                                }
                                break;
                        }
                    }
                }
            }
            tvOddsUp.setText(oOddTop);
            tvOddsCenter.setText(oOddCenter);
            tvOddsDown.setText(oOddBtm);
            if (match != null) {
                // The comparison must run before put, because put replaces the stored values that
                // the comparison reads. Each element of the returned array drives the color of one
                // slot, in the order up, center, down.
                final int[] compare = oddsManager.compare(match.getMatchId(), selectOddsType, oOddTop, oOddCenter, oOddBtm);
                oddsManager.changeColor(tvOddsUp, compare[0]);
                oddsManager.changeColor(tvOddsCenter, compare[1]);
                oddsManager.changeColor(tvOddsDown, compare[2]);
                Logan.i("0xmatchhPush", "/gName="
                        + DefaultV.stringV(match.getGuestTeamName()) + "/hName="
                        + DefaultV.stringV(match.getHostTeamName()) + "/color1="
                        + compare[0] + "/color2=" + compare[1]
                        + "/color3=" + compare[2]);//控制颜色
                oddsManager.put(match.getMatchId(), selectOddsType, oOddTop, oOddCenter, oOddBtm);
            }

        }
    }

    /**
     * Status 2 uses only the in-play item for the odds type: _121, _128 or _122. Any other status
     * prefers that item and falls back to _1, _2 or _3. For example, type 2 with status 1 and no
     * _128 returns _2. An unknown odds type or null odds gives null.
     */
    private MatchOddsItemBean getOddsItemByType(MatchOddsBean mode, int oddsType, int liveType) {
        if (mode == null) {
            return null;
        }
        if (oddsType == 1) {
            if (liveType == 2) {
                return mode.get_121();
            } else {
                return mode.get_121() != null ? mode.get_121() : mode.get_1();
            }
        } else if (oddsType == 2) {
            if (liveType == 2) {
                return mode.get_128();
            } else {
                return mode.get_128() != null ? mode.get_128() : mode.get_2();
            }
        } else if (oddsType == 3) {
            if (liveType == 2) {
                return mode.get_122();
            } else {
                return mode.get_122() != null ? mode.get_122() : mode.get_3();
            }
        }
        return null;
    }

    /**
     * 3秒后恢复比分样式
     */
    private void alterScoreColor(TextView txtView, MatchScheduleListItemBean dataItem) {
        // Switches the view to the highlight background with white text. After 3000ms it clears
        // the push flag and restores the color and background on the thread whose Looper created
        // the Handler.
        txtView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_basketball_goalcolor));
        txtView.setTextColor(Color.WHITE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataItem.isScorePush = false;
                txtView.setTextColor(-6331612);
                txtView.setBackground(null);
            }
        }, 3000);
    }

    /**
     * 滚球时，进球动画
     */
    private void goalAnim(TextView view, MatchScheduleListItemBean itemBean) {
        // Adds 2dp of horizontal padding so the highlight background has room around the digits.
        view.setTextColor(-7814372);
        view.setBackgroundResource(R.drawable.bg_tennis_goal_anim);
        int dp = (int) AppUtils.getDimension(R.dimen.dp_2);
        view.setPadding(dp, 0, dp, 0);
        AnimatorSet animatord = new AnimatorSet();
        ObjectAnimator oa1 = ScoreTennisballAdapter.alpha(view, 0.3f, 1f, 1000, 0);
        oa1.setRepeatMode(ValueAnimator.REVERSE); //循环模式
        // Six reverse repeats give seven passes of 1000ms, about seven seconds in all. Because the
        // pass count is odd, the last pass runs forward and the view ends fully opaque.
        oa1.setRepeatCount(6); //循环6次
        animatord.play(oa1);
        animatord.start();
        animatord.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setBackgroundResource(R.drawable.translate_shape_new);
                    view.setPadding(0, 0, 0, 0);
                }
                if (itemBean != null) {
                    itemBean.isScorePush = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
