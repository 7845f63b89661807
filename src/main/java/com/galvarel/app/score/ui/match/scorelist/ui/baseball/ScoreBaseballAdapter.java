/*
 * Binds a mixed list of title headers, time headers and match rows into recycled holders, picking
 * a layout per entity type and filling it in convert. Match rows show league name, kick-off time,
 * team names with an overflow gradient, follow star, live-mode icon, anchor badge, status text,
 * hot value and optional ranks. Only the TYPE_ITEM layout also shows scores and live game points.
 * The sportStatus field fixed at construction and the isDisplayFullTime flag change how every row
 * is bound. Rows that are already bound only pick up a flag change when they are bound again.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.ScoreAnchorView;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.config.match.MatchBaseballConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchScoreRootBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ScoreBaseballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys. BaseMultiItemQuickAdapter matches them against each entity's getItemType to
     * choose the layout registered in the constructor.
     */
    private static final int TYPE_TITLE_ROOT = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ITEM_DNS = 2;
    private static final int TYPE_TITLE = 3;

    private SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Formats the match time as 24-hour hours and minutes in the device locale, e.g. "19:05".
     */
    private SimpleDateFormat fullTimeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Passed to Utils.getName for every name lookup; the value 3 also hides the follow star and
     * shifts the team-name block.
     */
    private int sportStatus;

    /**
     * Each view type gets its own layout. An entity whose type was not registered here has no
     * layout to inflate.
     */
    public ScoreBaseballAdapter(int sportStatus, List<MultiItemEntity> data) {
        super(data);
        this.sportStatus = sportStatus;
        addItemType(TYPE_ITEM, R.layout.holder_item_score_baseball_rome_new);
        addItemType(TYPE_ITEM_DNS, R.layout.holder_item_score_baseball_dns_new);
        addItemType(TYPE_TITLE_ROOT, R.layout.view_include_score);
        addItemType(TYPE_TITLE, R.layout.view_include_match_time);
    }

    /**
     * When true, the league name view is set with setGone(false) and no league text is written;
     * when false, the name is resolved and written on every bind.
     */
    private boolean isDisplayFullTime;

    public void setDisplayFullTime(boolean isDisplayFullTime) {
        this.isDisplayFullTime = isDisplayFullTime;
    }

    /**
     * The two match-row types share one binder, and the boolean decides whether the score block
     * runs. Any type other than the three tested, including TYPE_TITLE, falls to adapterOtherData.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        int viewType = helper.getItemViewType();
        if (viewType == TYPE_ITEM) {
            adapterRomeData(helper, item, position, true);
        } else if (viewType == TYPE_ITEM_DNS) {
            adapterRomeData(helper, item, position, false);
        } else if (viewType == TYPE_TITLE_ROOT) {
            adapterRootData(helper, item, position);
        } else {
            adapterOtherData(helper, item, position);
        }
    }

    /**
     * Only a MatchTimeBean writes text. Any other entity leaves vicTitleTv holding whatever a
     * recycled holder showed before.
     */
    private void adapterOtherData(BaseViewHolder helper, MultiItemEntity item, int pos) {
        if (item instanceof MatchTimeBean) {
            String value = ((MatchTimeBean) item).getValue();
            helper.setText(R.id.vicTitleTv, value);
        }
    }

    /**
     * Same pattern for the root header: only a MatchScoreRootBean sets the title text.
     */
    private void adapterRootData(BaseViewHolder helper, MultiItemEntity item, int pos) {
        if (item instanceof MatchScoreRootBean) {
            String value = ((MatchScoreRootBean) item).getValue();
            helper.setText(R.id.vicTitleTv, value);
        }
    }

    /**
     * Does nothing unless the item is a MatchScheduleScoreBean. isRom is true only for TYPE_ITEM,
     * which is the only case that binds scores, game points and serve icons.
     */
    private void adapterRomeData(BaseViewHolder helper, MultiItemEntity item, int position, boolean isRom) {
        if (item instanceof MatchScheduleScoreBean) {
            ((MatchScheduleScoreBean) item).getDataType();
            MatchScheduleListItemBean match = ((MatchScheduleScoreBean) item).getMatch();

            if (isDisplayFullTime) {
                helper.setGone(R.id.hisfrMatchNameTv, false);
            } else {
                helper.setGone(R.id.hisfrMatchNameTv, true);
                // League name is chosen from the simplified, traditional and English variants by
                // the match_language setting, with mode 0. All spaces are then stripped, so "Major
                // League" becomes "MajorLeague".
                String name = Utils.getName(Constants.ScoreBaseballSet.Companion.getMatch_language(), match.getLeagueName(), //赛事名称
                        match.getTcLeagueName(), match.getEnLeagueName(), 0, sportStatus);
                helper.setText(R.id.hisfrMatchNameTv, name.replace(" ", ""));
            }
            helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.getDateFormat(match.getMatchTime(), fullTimeFormatter));

            // Prefers the full team name and falls back to the short name when the full one is
            // null or empty; the guest side below follows the same rule.
            String hostName = match.hostTeamFullName;
            if (TextUtils.isEmpty(hostName)) {//主队名字
                hostName = match.hostTeamName;
            }
            // Team names use mode 2 of Utils.getName, unlike the league lookup above, which uses
            // 0.
            String hostShowName = Utils.getName(Constants.ScoreBaseballSet.Companion.getMatch_language(), hostName,
                    match.tcHostTeamName, match.enHostTeamName, 2, sportStatus);

            TextView tvHomeName = helper.getView(R.id.hisfrMatchTeamLeftTv);
            ImageView ivBtbHomeGradient = helper.getView(R.id.ivBtbHomeGradient);
            // Sets the name and shows the gradient image only when the text is wider than the
            // fixed width measured in showTeamName.
            showTeamName(hostShowName, tvHomeName, ivBtbHomeGradient);

            String guestName = match.guestTeamFullName;
            if (TextUtils.isEmpty(guestName)) {//客队名字
                guestName = match.guestTeamName;
            }
            String guestShowName = Utils.getName(Constants.ScoreBaseballSet.Companion.getMatch_language(), guestName,
                    match.tcGuestTeamName, match.enGuestTeamName, 2, sportStatus);

            TextView tvAwayName = helper.getView(R.id.hisfrMatchTeamRightTv);
            ImageView ivBtbAwayGradient = helper.getView(R.id.ivBtbAwayGradient);
            showTeamName(guestShowName, tvAwayName, ivBtbAwayGradient);

            int hisfrStarIv = R.id.hisfrStarIv; //关注
            helper.setVisible(hisfrStarIv, true);
            // For sportStatus 3 the star is hidden and the team-name block gets a 12dp left
            // margin. The margin is set only when that layout exists and sits in a RelativeLayout.
            if (sportStatus == 3) {//网球比分页隐藏关注按钮
                helper.setVisibleGone(hisfrStarIv, false);

                LinearLayout llTeamNameLayout = helper.getView(R.id.ll_tennis_ball_name_layout);
                if (llTeamNameLayout != null && (llTeamNameLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTeamNameLayout.getLayoutParams();
                    layoutParams.leftMargin = DpUtil.dp2px(12);
                }
            }
            // The click listener is registered on every bind, even when the star is hidden, so the
            // adapter's child-click callback can receive star taps.
            helper.addOnClickListener(hisfrStarIv);
            // A null focus counts as not followed, and only the value 1 checks the star, so 0 or 2
            // both leave it unchecked.
            Integer focus = match.getFocus();
            if (focus != null) {
                int value = focus.intValue();
                ShineButton button = helper.getView(hisfrStarIv);
                button.setChecked(value == 1);
            } else {
                ShineButton button = helper.getView(hisfrStarIv);
                button.setChecked(false);
            }

            boolean hasVideoLive = match.isHasVideoLive();//是否有视频直播
            boolean hasAnimLive = match.isHasAnimLive();//是否有动画直播
            // Icon priority: video when the match has video live and its status is below 3 (the
            // league must also pass the config check), otherwise animation, otherwise a
            // placeholder. A match with status 4 and both flags falls through to the animation
            // check.
            if (hasVideoLive && match.getStatus() < 3) {
                if (MatchBaseballConfig.isShowVideoBt(String.valueOf(match.leagueId))) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.mipmap.saishi_shiping);
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else if (hasAnimLive) {
                if (MatchBaseballConfig.isShowAnimationBt()) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.mipmap.saishi_donghua);
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else {
                helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
            }

            ScoreAnchorView anchorView = helper.getView(R.id.anchor_view);
            // The anchor badge needs a positive hasAnchor and a non-empty image, and while it
            // shows, the live-mode icon is made invisible. When isShowAnchor is false, the anchor
            // view's visibility is not touched on this bind.
            if (MatchFootballConfig.isShowAnchor()) {
                String anchorImg = match.getAnchorImg();
                boolean hasAnchor = match.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);
                anchorView.setVisibility(hasAnchor ? View.VISIBLE : View.INVISIBLE);
                if (hasAnchor) {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.VISIBLE);
                }
                if (hasAnchor) {
                    anchorView.setAnchor(anchorImg);
                }
                int status = match.getStatus();
                // The badge animates only while the status equals 2.
                anchorView.showAnim(2 == status);
                anchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens match detail with 3 and the literal label string, the same call
                        // the row click makes for anchored matches.
                        RouterIntent.startMatchDetailActivity(mContext, match.matchId, 3, "直播");
                    }
                });
            }

            // A null elapsed time becomes 0, and the Long is narrowed with intValue before it goes
            // to the status text.
            Long timePlayed = match.getTimePlayed();
            int timePlay = 0;
            if (timePlayed != null) {
                timePlay = timePlayed.intValue();
            }

            int statusStrTVId = R.id.hisfrMatchGradeTv;
            // Status text comes from ConstantStatusCode, built from match time, status, status
            // code, elapsed time and the constant 3.
            helper.setText(statusStrTVId, ConstantStatusCode.getSCString(
                    match.getMatchTime(), match.getStatus(), match.getStatusCode(),
                    timePlay, 3));
            // Playing matches get a fixed red. Other matches use the skin text style on API 23 and
            // above, and a skin colour directly on older versions, because the one-argument
            // setTextAppearance only exists from API 23.
            if (match.isPlaying()) {
                helper.setTextColor(statusStrTVId, AppUtils.getColor(R.color.color_f26161));
            } else {
                TextView tv = helper.getView(statusStrTVId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv.setTextAppearance(R.style.skin_text_color_afafaf_66ffffff);
                } else {
                    helper.setTextColor(statusStrTVId, AppUtils.getColor(R.color.skin_afafaf_66ffffff));
                }
            }

            View root = helper.getView(R.id.adapterRoot);
            if (root != null) {
                // Each tap is first filtered by ClickQuitUtil.isFastClick, then the optional item
                // callback runs, then detail opens. Whether the anchor is present is recomputed
                // from the match at tap time, which decides if the label string is passed.
                root.setOnClickListener((View view) -> {
                    if (ClickQuitUtil.isFastClick()) {
                        return;
                    }
                    if (customDialogInterface != null) {
                        customDialogInterface.onItemClick(item, position);
                    }
                    boolean hasAnchor;
                    String anchor = match.getAnchorImg();
                    hasAnchor = match.getHasAnchor() > 0 && !TextUtils.isEmpty(anchor);
                    if (hasAnchor) {
                        RouterIntent.startMatchDetailActivity(mContext, match.matchId, 3, "直播");
                    } else {
                        RouterIntent.startMatchDetailActivity(mContext, match.matchId, 3);
                    }
                });
            }
            if (isRom) {
                // Scores default to 0. The current period's team1/team2 values win when a period
                // and its current entry exist; otherwise the match totals are used, with null
                // treated as 0. For example, current 3 and 1 shows "3" and "1" even if the totals
                // differ.
                int hostTeamScores = 0;
                int guestTeamScores = 0;
                MatchScheduleTodayPeriodBean period = match.getPeriod();
                if (period != null) {
                    MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                    if (current != null) {
                        hostTeamScores = current.getTeam1();
                        guestTeamScores = current.getTeam2();
                    } else {
                        hostTeamScores = getMatchScoreData(match, true);
                        guestTeamScores = getMatchScoreData(match, false);
                    }
                } else {
                    hostTeamScores = getMatchScoreData(match, true);
                    guestTeamScores = getMatchScoreData(match, false);
                }
                helper.setText(R.id.hisfrMatchSocre1Tv, hostTeamScores + "");
                helper.setText(R.id.hisfrMatchSocre2Tv, guestTeamScores + "");

                if (match.isPlaying()) {

                    // The score-change flash compares the new game score with the text the holder
                    // still shows from its previous bind, so it only works because the new values
                    // are written after this block. The host side wins: the guest is checked only
                    // when the host did not flash. A score of "0" never flashes, so a host going
                    // from "15" to "30" flashes and a reset to "0" does not.
                    if (match.isScorePush) {
                        TextView tvHomeScore = helper.getView(R.id.currentHostPoint);//主队当前分数本地缓存
                        String lastHomeScore = tvHomeScore.getText().toString();
                        TextView tvAwayScore = helper.getView(R.id.currentGuestPoint);//客队当前分数本地缓存
                        String lastAwayScore = tvAwayScore.getText().toString();

                        tvHomeScore.clearAnimation();
                        tvAwayScore.clearAnimation();
                        if (!match.hostGameScore.equals(lastHomeScore) && !match.hostGameScore.equals("0")) {
                            goalAnim(tvHomeScore, match);
                        } else {
                            if (!lastAwayScore.equals(match.guestGameScore) && !match.guestGameScore.equals("0")) {
                                goalAnim(tvAwayScore, match);
                            }
                        }
                    }
                    // These two TextViews double as a cache of the last shown game points, which
                    // the next bind compares against.
                    helper.setGone(R.id.currentHostPoint, true);
                    helper.setGone(R.id.currentGuestPoint, true);
                    helper.setText(R.id.currentHostPoint, match.hostGameScore);
                    helper.setText(R.id.currentGuestPoint, match.guestGameScore);

                    // A null current-disk count is shown as "0"; otherwise the Integer is shown as
                    // text.
                    String hostCurrentDiskStr = "0";
                    Integer getHostCurrentDisk = match.getHostCurrentDisk();
                    if (getHostCurrentDisk != null) {
                        hostCurrentDiskStr = getHostCurrentDisk + "";
                    }
                    String guestCurrentDiskStr = "0";
                    Integer getGuestCurrentDisk = match.getGuestCurrentDisk();
                    if (getGuestCurrentDisk != null) {
                        guestCurrentDiskStr = getGuestCurrentDisk + "";
                    }

                    int hisfrMatchSocre1Value1Tv = R.id.hisfrMatchSocre1Value1Tv;
                    helper.setGone(hisfrMatchSocre1Value1Tv, true);
                    helper.setText(hisfrMatchSocre1Value1Tv, hostCurrentDiskStr);

                    int hisfrMatchSocre2Value1Tv = R.id.hisfrMatchSocre2Value1Tv;
                    helper.setGone(hisfrMatchSocre2Value1Tv, true);
                    helper.setText(hisfrMatchSocre2Value1Tv, guestCurrentDiskStr);
                    // Server marker: 1 shows the host icon, 2 the guest icon, and any other value
                    // shows neither.
                    int side = match.getSide();
                    if (side == 1) {//主队发球
                        helper.setVisible(R.id.tennisball_guestImg, false);
                        helper.setVisible(R.id.tennisball_hostImg, true);
                    } else if (side == 2) {//客队发球
                        helper.setVisible(R.id.tennisball_guestImg, true);
                        helper.setVisible(R.id.tennisball_hostImg, false);
                    } else {
                        helper.setVisible(R.id.tennisball_guestImg, false);
                        helper.setVisible(R.id.tennisball_hostImg, false);
                    }

                } else {
                    // Outside live play, the current points, serve icons and current-disk counts
                    // are all hidden, so a recycled live holder shows none of them.
                    helper.setGone(R.id.currentGuestPoint, false);
                    helper.setGone(R.id.currentHostPoint, false);
                    helper.setVisible(R.id.tennisball_guestImg, false);
                    helper.setVisible(R.id.tennisball_hostImg, false);

                    helper.setGone(R.id.hisfrMatchSocre1Value1Tv, false);
                    helper.setGone(R.id.hisfrMatchSocre2Value1Tv, false);
                }
            }
            displayHotValueUI(helper, match);

            TextView tvAwayRank = helper.getView(R.id.tvAwayRank);
            TextView tvHomeRank = helper.getView(R.id.tvHomeRank);
            //显示排名
            boolean isShowRank = SpUtil.getBoolean("base_t_matchSort_Base", false);
            if (isShowRank) {
                helper.setVisibleGone(R.id.tvHomeRank, true);
                helper.setVisibleGone(R.id.tvAwayRank, true);

                if (!TextUtils.isEmpty(match.hostTeamRank)) {
                    tvHomeRank.setText("[" + match.hostTeamRank + "]");
                } else {
                    tvHomeRank.setText("");
                }

                if (!TextUtils.isEmpty(match.guestTeamRank)) {
                    tvAwayRank.setText("[" + match.guestTeamRank + "]");
                } else {
                    tvAwayRank.setText("");
                }
            } else {
                helper.setVisibleGone(R.id.tvHomeRank, false);
                helper.setVisibleGone(R.id.tvAwayRank, false);
            }
        }
    }

    /**
     * Hot values above 9999 show "9999+" in red, hide the static icon and show the Lottie view.
     * Otherwise the exact number is shown in the skin colour, with the icon shown and the Lottie
     * view gone, so 10000 gives "9999+" and 9999 gives "9999".
     */
    private void displayHotValueUI(BaseViewHolder helper, MatchScheduleListItemBean match) {
        TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
        LottieAnimationView lavAnimation = helper.getView(R.id.lav_hot_animation);

        if (match.getHotValue() > 9999) {
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);

            lavAnimation.setVisibility(View.VISIBLE);

        } else {
            tv_online_people_num.setText("" + match.getHotValue());
            SkinCompatResources.setTextViewColor(tv_online_people_num, R.style.skin_text_color_9ba7bd_66ffffff, R.color.skin_959db0_66ffffff);

            tv_online_people_num.setVisibility(View.VISIBLE);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            lavAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Measures the name with the TextView's own paint against 140dp. When it overflows, the loop
     * grows a suffix from the end until that suffix is at least as wide as the overflow. For
     * example, a 20px overflow with 12px characters stops at i = 2. At i = length the suffix is
     * the whole name, so any overflow yields difSize of at least 1. The full name is always set,
     * and the gradient shows exactly when the name is wider than 140dp.
     */
    private void showTeamName(String teamName, TextView tvShow, ImageView ivBackground) {
        // Resets text and gradient first so a recycled holder never keeps the previous row's
        // gradient.
        tvShow.setText("");
        ivBackground.setVisibility(View.INVISIBLE);

        float totalWidth = ViewUtils.dp2px(140);
        float teamNameWidth = tvShow.getPaint().measureText(teamName);
        float difWidth = totalWidth - teamNameWidth;

        /**
         * 获取差值后的队名长度
         */
        int difSize = 0;
        if (difWidth < 0) {//超出的长度
            for (int i = 0; i <= teamName.length(); i++) {
                String temp = teamName.substring(teamName.length() - i);//取得剪切后的字符串

                float teamNameSize = tvShow.getPaint().measureText(temp);
                if (difWidth + teamNameSize >= 0) {
                    difSize = i;
                    break;
                }
            }
        }

        tvShow.setText(teamName);
        if (difSize > 0) {
            ivBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进球动画
     */
    private void goalAnim(View view, MatchScheduleListItemBean itemBean) {
        // Flash style: a highlight background with 2dp side padding, and alpha going from 0.3 to 1
        // over 1000ms. With REVERSE and 6 repeats that is 7 passes, about 7 seconds.
        view.setBackgroundResource(R.drawable.bg_football_goal_anim);
        int dp_2 = (int) AppUtils.getDimension(R.dimen.dp_2);
        view.setPadding(dp_2, 0, dp_2, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        //透明度闪烁
        ObjectAnimator alphaTo05 = alpha(view, 0.3f, 1f, 1000, 0);
        alphaTo05.setRepeatMode(ObjectAnimator.REVERSE);
        alphaTo05.setRepeatCount(6);
        animatorSet.play(alphaTo05);
        animatorSet.start();
        // The listener is attached after start(); the end callback is still received because the
        // animation ends on a later frame. On end it restores the plain background and zero
        // padding, then clears isScorePush so later binds of the same match do not flash again.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (view != null) {
                    view.setBackgroundResource(R.drawable.translate_shape_new);
                    view.setPadding(0, 0, 0, 0);
                }
                if (itemBean != null) {
                    itemBean.isScorePush = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Builds a linear alpha animator from a to b with the given duration and start delay in
     * milliseconds; the caller sets repeats and starts it.
     */
    public static ObjectAnimator alpha(View view, float a, float b, long time, long delaytime) {
        ObjectAnimator alphaAnime = ObjectAnimator.ofFloat(view, "alpha", a, b);
        alphaAnime.setInterpolator(new LinearInterpolator());
        alphaAnime.setStartDelay(delaytime);
        alphaAnime.setDuration(time);
        return alphaAnime;
    }

    private boolean isOpenBgColor() {
        return false;
    }

    /**
     * Returns the host or guest total score, with a null match or a null score both giving 0.
     */
    private int getMatchScoreData(MatchScheduleListItemBean match, boolean isHost) {
        if (match == null) {
            return 0;
        }
        if (isHost) {//主队分数
            Integer hostTeamScore = match.getHostTeamScore();
            return hostTeamScore == null ? 0 : hostTeamScore.intValue();
        } else {//客队分数
            Integer guestTeamScore = match.getGuestTeamScore();
            return guestTeamScore == null ? 0 : guestTeamScore.intValue();
        }
    }
}
