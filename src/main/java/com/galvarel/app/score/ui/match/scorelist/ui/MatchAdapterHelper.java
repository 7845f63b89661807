/*
 * Static helpers that fill and animate rows of a match score list built on BaseViewHolder, setting
 * tag, card, hint, odds and icon views from a MatchScheduleListItemBean and highlighting pushed
 * changes. Pushed changes are tracked by isScorePush on the bean: setRedCard starts a pulse only
 * while it is set, and the animation end callbacks and the delayed reset in alterScoreColor clear
 * it again. showPushScore compares the scores still shown in the row with getScore, so it must run
 * before new scores are written into those views. showHint passes period data through
 * overTimeAndPeanlties before building its text, and the row click sends a corner event through
 * putCornerKicks before opening match detail.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleIncrementBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.im.entity.EventBean;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 赛况助手类
 *
 *                   通用 reyclerview ViewHoler 构造Helper
 */
public class MatchAdapterHelper {
    /**
     * Matches one to four digits with an optional trailing plus, so "90+" and "45" match while
     * "HT", "" and "12345" do not; used by isTime.
     */
    private static Pattern pattern = Pattern.compile("^\\d{1,4}\\+?$");
    /**
     * At most two fraction digits and no trailing zeros: 0.25 gives "0.25", 1.5 gives "1.5", 2.0
     * gives "2".
     */
    private static DecimalFormat format = new DecimalFormat("0.##");

    /**
     * @param jcRound             轮次
     * @param tip                 情报条数
     * @param material            素材集锦
     * @param hot                 热度
     * @param baseViewHolderEmpty 列表项 ViewHolder
     * @desc 标签显示
     */
    public static void showTags(String jcRound, int tip, int material, int hot, BaseViewHolder baseViewHolderEmpty) {

        // The round label is cleared as well as hidden, so a recycled row never keeps another
        // match's text.
        TextView tvjc = baseViewHolderEmpty.getView(R.id.tv_jc);

        if (!TextUtils.isEmpty(jcRound)) {
            tvjc.setText(jcRound);
            tvjc.setVisibility(View.VISIBLE);
        } else {
            tvjc.setText("");
            tvjc.setVisibility(View.GONE);
        }


        // Each flag in MatchFootballConfig overrides the count: when it is off, the view is hidden
        // even if the count is positive.
        if (MatchFootballConfig.isShowMatchTip()) {
            baseViewHolderEmpty.setVisibleGone(R.id.tv_tip, tip > 0);
        } else {
            baseViewHolderEmpty.setVisibleGone(R.id.tv_tip, false);
        }

        if (MatchFootballConfig.isShowMaterial()) {
            baseViewHolderEmpty.setVisibleGone(R.id.tv_material, material > 0);
        } else {
            baseViewHolderEmpty.setVisibleGone(R.id.tv_material, false);
        }


        //在线人数
        TextView tv_online_people_num = baseViewHolderEmpty.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = baseViewHolderEmpty.getView(R.id.iv_online_num_icon);
        LottieAnimationView lavAnimation = baseViewHolderEmpty.getView(R.id.lav_hot_animation);

        // 热度
        if (hot > 9999) {
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);
            lavAnimation.setVisibility(View.VISIBLE);
            lavAnimation.playAnimation();
        } else {
            tv_online_people_num.setText(hot + "");
            tv_online_people_num.setVisibility(View.VISIBLE);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            // The skin-aware setter is used here so the normal colour follows the active skin,
            // replacing the fixed red a previous bind may have set.
            SkinCompatResources.setTextViewColor(tv_online_people_num, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_9BA7BD_66ffffff);
            lavAnimation.setVisibility(View.GONE);
        }

    }

    // 赛事角球数广播
    public static void putCornerKicks(MatchScheduleListItemBean match) {
        if (match != null) {
            // The stats bean is read through getPenalty, but only its corner counts are used; a
            // missing bean sends zero for both sides.
            MatchScheduleTodayStatsResponseItemBean corner = match.getPenalty();
            int curHostCorner = 0;
            int curGuestCorner = 0;
            if (corner != null) {
                curHostCorner = corner.getHostCorner();
                curGuestCorner = corner.getGuestCorner();
            }

            EventBean eventBean = new EventBean(match.matchId, 0, match.getHostTeamName(), match.getTcHostTeamName(), match.getEnHostTeamName(), match.getGuestTeamName(), match.getTcGuestTeamName(), match.getEnGuestTeamName(), curHostCorner, curGuestCorner, match.getTimePlayed(), match.getMatchTime());
            // The event type is the fixed value 30, set after construction because the constructor
            // takes no type.
            eventBean.setEventType(30);
            // The animation helper may not exist yet, in which case no corner notification is sent
            // at all.
            if (FootballDataManager.getInstance().getScoreAnimationHelper() != null) {
                FootballDataManager.getInstance().getScoreAnimationHelper().cornersNotify(eventBean, false);
            }
        }
    }

    public static void setCards(BaseViewHolder baseViewHolderEmpty, int id, int cards) {
        // The text is written only for a positive count; at zero the view is hidden and keeps
        // whatever text it had.
        boolean isshow = cards > 0;
        if (isshow) {
            baseViewHolderEmpty.setText(id, cards + "");
        }

        baseViewHolderEmpty.setGone(id, isshow);
    }


    /**
     * @param baseViewHolderEmpty
     * @param id            组件id
     * @param cards         最新的红牌数
     * @param dataitem      当前数据
     * @desc 设置红牌
     */
    public static void setRedCard(BaseViewHolder baseViewHolderEmpty, int id, int cards, MatchScheduleListItemBean dataitem) {

        TextView view = baseViewHolderEmpty.getView(id);
        if (view == null) return;
        // The count shown from the previous bind is read back from the view itself and parsed with
        // a default of 0, so empty or non-numeric text counts as no earlier red card.
        String s = view.getText().toString();

        int lastRedCard = StringParser.toInt(s, 0);


        boolean isRedShow = cards > 0;
        if (isRedShow) {
            view.setText(String.valueOf(cards));

            // The pulse runs only for a pushed update, status 2 and a rising count. For example,
            // text "1" with cards 2 animates, while re-binding with cards 2 finds "2" and does
            // not.
            if (dataitem.isScorePush && 2 == dataitem.getStatus() && cards > lastRedCard) {
                redCardAnim(view, dataitem);
            }
        }

        baseViewHolderEmpty.setGone(id, isRedShow);
    }


    /**
     * @param view
     * @param dataItem
     * @desc 进球动画
     */
    public static void goalAnim(RelativeLayout view, MatchScheduleListItemBean dataItem) {

        // The goal background and 2dp side padding are set for the pulse and undone in
        // onAnimationEnd.
        view.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.bg_football_goal_anim));

        int dp_2 = (int) AppUtils.getDimension(R.dimen.dp_2);
        view.setPadding(dp_2, 0, dp_2, 0);


        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha goes 0.3 to 1 over 1000 ms; repeat count 10 in REVERSE mode gives 11 runs, so the
        // pulse lasts about 11 seconds before the end callback.
        ObjectAnimator alphaAnim1 = alpha(view, 0.3f, 1f, 1000, 0);
        alphaAnim1.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim1.setRepeatCount(10);

        animatorSet.play(alphaAnim1);

        animatorSet.start();

        // The listener is attached after start(), which matters only for the start callback, and
        // that callback is empty; the end callback still arrives when the pulse finishes.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restoring the background and padding and clearing isScorePush makes later binds
                // treat this update as already shown.
                view.setBackgroundResource(R.drawable.translate_shape_new);

                view.setPadding(0, 0, 0, 0);

                if (dataItem != null) {
                    dataItem.isScorePush = false;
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
     * @param view
     * @param dataItem
     * @desc 红牌动画
     */
    public static void redCardAnim(View view, MatchScheduleListItemBean dataItem) {


        // Same 11-run alpha pulse as goalAnim, but the view's background is left unchanged.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim1 = alpha(view, 0.3f, 1f, 1000, 0);
        alphaAnim1.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim1.setRepeatCount(10);


        animatorSet.play(alphaAnim1);

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing isScorePush here is what stops setRedCard from starting the pulse again
                // on the next bind.
                if (dataItem != null) {
                    dataItem.isScorePush = false;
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
     * @param view
     * @param process1 渐变起始值
     * @param process2 渐变结束值
     * @param time  渐变耗时
     * @param delayTime  渐变延迟时间
     * @return 透明度动画
     */
    public static ObjectAnimator alpha(View view, float process1, float process2, long time, long delayTime) {

        // The animator is returned unstarted; the caller decides when to start it, as the two
        // pulse methods do through an AnimatorSet.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", process1, process2);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setStartDelay(delayTime);
        alphaAnim.setDuration(time);
        return alphaAnim;
    }

    /**
     * Fills in missing period parts without replacing ones already present. Normal time gets the
     * given match scores, overtime gets 0-0, and penalties get 0-0 only when isPenalties is true.
     * A passed bean is changed in place and returned, and a new bean is created for null. For
     * example, null with scores 2 and 1 and no penalties yields Normaltime 2-1 and Overtime 0-0.
     */
    public static MatchScheduleTodayPeriodBean overTimeAndPeanlties(boolean isPenalties, MatchScheduleTodayPeriodBean periodvalue, int hostscore, int guestscore) {
        MatchScheduleTodayPeriodBean period = periodvalue;

        if (period == null) {
            period = new MatchScheduleTodayPeriodBean();
        }

        MatchScheduleTodayPeriodItemScoreBean overtimeTemp = period.Normaltime;
        if (overtimeTemp == null) {
            overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(hostscore, guestscore);
        }
        period.Normaltime = overtimeTemp;


        overtimeTemp = period.Overtime;
        if (overtimeTemp == null) {
            overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
        }
        period.Overtime = overtimeTemp;

        if (isPenalties) {
            overtimeTemp = period.Penalties;

            if (overtimeTemp == null) {
                overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
            }


            period.Penalties = overtimeTemp;
        }

        return period;
    }

    /**
     * 拼接赔率显示值
     *
     * @param odds  赔率实例
     * @return 结果集
     */
    public static String getOdds(MatchOddsBean odds) {
        // All three parts start empty, so a null odds bean, an unmatched setting key or a missing
        // item still formats the resource with empty values instead of failing.
        String result = "";

        String secStr = "";
        String firstStr = "";
        String thirdStr = "";

        if (odds == null) {
            return AppUtils.getString(R.string.func_uncoming_odds, firstStr, secStr, thirdStr);
        }

        // The user's index-type setting picks which of the three odds items fills the format and
        // what goes in the middle slot: the slash value for "1", the X value for "2", and the
        // formatted number for "3".
        String key = Constants.ScoreSetConstant.Companion.getFootball_index_type();
        switch (key) {
            case "1":
                MatchOddsItemBean _1 = odds._1;
                if (_1 != null) {
                    secStr = getDefaultStr(_1.ovalueSlash);
                    firstStr = getDefaultStr(_1.valueForType1);
                    thirdStr = getDefaultStr(_1.valueForType2);
                }
                break;
            case "2":
                MatchOddsItemBean _2 = odds._2;
                if (_2 != null) {
                    secStr = getDefaultStr(_2.valueForTypeX);
                    firstStr = getDefaultStr(_2.valueForType1);
                    thirdStr = getDefaultStr(_2.valueForType2);
                }
                break;
            case "3":
                MatchOddsItemBean _3 = odds._3;
                if (_3 != null) {
                    // Unlike the other cases, the middle value is a number run through the shared
                    // DecimalFormat, for example 0.75 becomes "0.75" and 1.0 becomes "1".
                    secStr = format.format(_3.ovalueNum);
                    firstStr = getDefaultStr(_3.valueForType1);
                    thirdStr = getDefaultStr(_3.valueForType2);
                }
                break;
        }

        // Arguments go in the order first, middle, third, matching how each case fills them.
        result = AppUtils.getString(R.string.func_uncoming_odds, firstStr, secStr, thirdStr);


        return result;
    }

    public static String getDefaultStr(String orginStr) {
        return orginStr == null ? "" : orginStr;
    }


    /**
     * @param asTime
     * @return return true if is minute string,eg.90+
     * @desc 是否分钟数
     */
    public static boolean isTime(String asTime) {
        try {
            // Null input returns false before matching; any exception is printed and also gives
            // false.
            if (asTime != null) {
                Matcher matcher = pattern.matcher(asTime);
                return matcher.matches();
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param isHostTeam true：主队 false：客队
     * @param match
     * @return 队伍当前阶段比分与本场比分中的较大值
     */
    public static int getScore(boolean isHostTeam, MatchScheduleListItemBean match) {

        // A null match scores 0. Otherwise the current period's team1 pairs with the host score
        // and team2 with the guest score. The larger one wins, so a pushed period score of 3 beats
        // a stale match score of 2.
        if (match != null) {
            int mPeriodCurrentScoreTeam1 = 0, mPeriodCurrentScoreTeam2 = 0;
            MatchScheduleTodayPeriodBean period = match.getPeriod();
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                mPeriodCurrentScoreTeam1 = current.getTeam1();
                mPeriodCurrentScoreTeam2 = current.getTeam2();
            }
            int hostTeamScore = match.hostTeamScore;  //主队得分
            int guestTeamScore = match.guestTeamScore; // 客队得分
            if (isHostTeam) {
                int max = Math.max(mPeriodCurrentScoreTeam1, hostTeamScore);
                return max;
            } else {
                int max = Math.max(mPeriodCurrentScoreTeam2, guestTeamScore);
                return max;
            }

        }
        return 0;
    }

    public static int getMatchScore(boolean isHostTeam, MatchScheduleListItemBean match) {
        // Reads the match totals directly with no null check, so the caller must pass a non-null
        // match.
        return isHostTeam ? match.hostTeamScore : match.guestTeamScore;
    }

    /**
     * Adds listener to a bound row in place of the one an earlier bind of that row added, so a
     * recycled row keeps one listener.
     */
    public static void replaceAttachListener(View itemView, View.OnAttachStateChangeListener listener) {
        // The previous listener is found through the view tag stored under R.id.layoutOdd; any
        // other tag under that key is ignored and then overwritten.
        Object old = itemView.getTag(R.id.layoutOdd);
        if (old instanceof View.OnAttachStateChangeListener) {
            itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) old);
        }
        itemView.addOnAttachStateChangeListener(listener);
        itemView.setTag(R.id.layoutOdd, listener);
    }

    /**
     * @param baseViewHolderEmpty
     * @param id            组件id
     * @param jcRound       轮次
     * @desc 设置JC轮次
     */
    public static void setJCShow(BaseViewHolder baseViewHolderEmpty, int id, String jcRound) {

        TextView view = baseViewHolderEmpty.getView(id);

        // When the round is empty the view is hidden but its old text is left in place.
        boolean isShow = !TextUtils.isEmpty(jcRound);

        if (isShow) {
            view.setText(jcRound);
        }

        baseViewHolderEmpty.setGone(id, isShow);
    }

    /**
     * @param baseViewHolderEmpty
     * @param id            组件id
     * @param tip           情报条数
     * @desc 设置情报
     */
    public static void setTipShow(BaseViewHolder baseViewHolderEmpty, int id, int tip) {
        // Shows the view only when the tip flag is on and the count is positive.
        if (MatchFootballConfig.isShowMatchTip()) {
            baseViewHolderEmpty.setVisibleGone(id, tip > 0);
        } else {
            baseViewHolderEmpty.setVisibleGone(id, false);
        }
    }

    /**
     * @param baseViewHolderEmpty
     * @param id            组件id
     * @param hot           热度
     * @desc 设置热点
     */
    public static void setHotShow(BaseViewHolder baseViewHolderEmpty, int id, int hot) {
        // Gated by the same material flag that showTags uses for tv_material, and shown only for a
        // positive count.
        if (MatchFootballConfig.isShowMaterial()) {
            baseViewHolderEmpty.setVisibleGone(id, hot > 0);
        } else {
            baseViewHolderEmpty.setVisibleGone(id, false);
        }
    }




    /**
     * get the textview saved score and compare with field
     * the match data push score, If scores are found to be different, animation is performed
     *
     * @param tvHomeScore     主队分数
     * @param tvAwayScore     客队分数
     * @param itemBean  足球赛事item
     */
    public static void showPushScore(TextView tvHomeScore, TextView tvAwayScore, MatchScheduleListItemBean itemBean) {

        if (tvAwayScore == null || tvHomeScore == null || itemBean  == null ) {
            return;
        }

        // Both scores are reset to no background and the red colour first, so an earlier highlight
        // on a recycled row is cleared before any new one is applied.
        tvHomeScore.setBackground(null);
        tvAwayScore.setBackground(null);
        tvHomeScore.setTextColor(SkinCompatResources.getColor(tvAwayScore.getContext(), R.color.color_f26161));
        tvAwayScore.setTextColor(SkinCompatResources.getColor(tvAwayScore.getContext(), R.color.color_f26161));

        int home = 0, guest = 0;

        try {
            // Text that is not a number, such as an empty or placeholder score, parses as 0, so
            // any positive data score then counts as newer.
            home = Integer.parseInt(tvHomeScore.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            guest = Integer.parseInt(tvAwayScore.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int maxHome = MatchAdapterHelper.getScore(true, itemBean);// 数据最大分数 = MAX（本场比分、当前阶段比分）
        int maxGuest = MatchAdapterHelper.getScore(false, itemBean);

        // At most one side is highlighted per call, and the host side is checked first. For
        // example, shown 1-0 with data maxima 2-1 highlights only the home score.
        if (home < maxHome) { // 推送的最大分数大于本地的分数

            alterScoreColor(tvHomeScore, itemBean);
        } else if (guest < maxGuest) {

            alterScoreColor(tvAwayScore, itemBean);
        }


    }


    /**
     * modify the color of the score
     *
     * @param txtView     文本空间
     * @param dataItem 当前数据
     */
    public static void alterScoreColor(final TextView txtView, final MatchScheduleListItemBean dataItem) {
        txtView.setBackground(ContextCompat.getDrawable(txtView.getContext(), R.drawable.bg_basketball_goalcolor));
        txtView.setTextColor(Color.WHITE);
        // after 3 seconds, resume the color of the score
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataItem.isScorePush = false;
                txtView.setTextColor(SkinCompatResources.getColor(txtView.getContext(), R.color.color_f26161));
                txtView.setBackground(null);
            }
        }, 3000);
    }





    public static void setOnItemClickListener(ViewGroup view, MatchScheduleListItemBean itemBean, int sportType) {

        if (view == null || itemBean == null) {
            return;
        }

        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before anything is sent or opened.
                    if (ClickQuitUtil.isFastClick()) {
                        return;
                    }

                    // The corner event is sent before navigation, using the bean captured when
                    // this row was bound.
                    putCornerKicks(itemBean);

                    RouterIntent.startMatchDetailActivity(view.getContext(), itemBean.matchId, sportType);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





    public static void showHint(MatchScheduleListItemBean match, BaseViewHolder itemHolder, Context mContext) {

        try {
            if (itemHolder != null) {
                // Both hint views and the overtime container are reset first, so a recycled row
                // shows nothing unless this bind builds new text.
                itemHolder.setText(R.id.tvFinalMatchScoreInfo, "");
                itemHolder.setText(R.id.tvFinalMatchInfo, "");

                // 重置显示状态
                itemHolder.setGone(R.id.tvFinalMatchScoreInfo, false);
                itemHolder.setGone(R.id.tvFinalMatchInfo, false);

                itemHolder.setVisibleGone(R.id.overtimeLayout, false);
            }

            if (null == match || mContext == null) {
                return;
            }

            MatchScheduleListItemBean dataItem = match;

            MatchScheduleTodayPeriodBean period =  dataItem.period;

            MatchScheduleIncrementBean dataBasketItem = dataItem.incrementBean;

            // 增量数据不属于当前赛事时不使用
            if (dataBasketItem != null && dataItem.matchId != dataBasketItem.matchId) {
                dataBasketItem = null;
            }
            boolean isPenalities = ConstantStatusCode.isPenalties(dataItem.statusCode);

            if (ConstantStatusCode.isOverTime(dataItem.statusCode, 1) || isPenalities) {
                // The filled bean is written back to dataItem.period and to the local period, so
                // the hint built below uses the new bean on this bind.
                period = dataItem.period = overTimeAndPeanlties(isPenalities, period, dataItem.hostTeamScore, dataItem.guestTeamScore);
            }

            StringBuilder tempStrBul = new StringBuilder();
            Integer homeScore;
            Integer guestScore;
            int homeGuestTotalValue; // 主队总进球数
            boolean isScoreVisvible = false;
            if (period != null || dataBasketItem != null) {
                MatchScheduleTodayPeriodItemScoreBean _default = null;
                MatchScheduleTodayPeriodItemScoreBean mPenaltiesResult = period != null ? period.Penalties : _default;
                MatchScheduleTodayPeriodItemScoreBean mOverTimeResult = period != null ? period.Normaltime : _default;
                MatchScheduleTodayPeriodItemScoreBean mAddTimeResult = period != null ? period.Overtime : _default;
                MatchScheduleTodayPeriodItemScoreBean mtempTitleKeyS = period != null ? period.ot : _default; // 加时
                MatchScheduleTodayPeriodItemScoreBean mtempTempStrTest = period != null ? period.pt : _default; // 点球

                // Normal time is required because the score text reads it without a null check; at
                // least one of increment data, penalties, overtime, ot or pt must also exist.
                isScoreVisvible = mOverTimeResult != null && (dataBasketItem != null || mPenaltiesResult != null || mAddTimeResult != null || mtempTitleKeyS != null || mtempTempStrTest != null);

                /*
                 * 拼接提示：中立场、90分钟/加时/点球比分，
                 * 比赛结束时按比分显示主队胜出、客队胜出或平局
                 */
                if (mtempTitleKeyS != null && (mAddTimeResult != null || dataBasketItem == null)) {
                    if (dataBasketItem != null && dataBasketItem.isMiddleMatch == 1) {
                        tempStrBul.append("\u4e2d\u7acb\u573a");
                    }
                } else if (dataBasketItem != null && dataBasketItem.isMiddleMatch == 1) {
                    tempStrBul.append("\u4e2d\u7acb\u573a/" + dataBasketItem.ballArenaName + " ");
                }

                String tmpStrTest = "";
                if (isScoreVisvible) {
                    if (mtempTitleKeyS != null || mtempTempStrTest != null) {
                        // When ot or pt exists the normal-time score comes first, followed by ot
                        // as the overtime resource and pt as the penalties resource.
                        tempStrBul.append("/90\u5206\u949f" + mOverTimeResult.team1 + "-" + mOverTimeResult.team2);
                        if (mtempTitleKeyS != null) {
                            String temp;
                            temp = mContext.getString(R.string.match_score_overtimeing);
                            temp = String.format(temp, mtempTitleKeyS.team1, mtempTitleKeyS.team2);
                            tmpStrTest = temp;

                            tempStrBul.append(",  " + tmpStrTest);
                        }
                        if (mtempTempStrTest != null) {
                            String temp = mContext.getString(R.string.match_score_penalties);
                            String tmpStrTest2 = String.format(temp, mtempTempStrTest.team1, mtempTempStrTest.team2);
                            tempStrBul.append(", " + tmpStrTest2);
                        }
                    }

                    if (mPenaltiesResult != null) {

                        // The Penalties score is written only when pt has not already produced a
                        // penalties entry.
                        if (mtempTempStrTest == null) {
                            String temp = mContext.getString(R.string.match_score_penalties);
                            String tmpStrTest2 = String.format(temp, mPenaltiesResult.team1, mPenaltiesResult.team2);
                            tempStrBul.append(", " + tmpStrTest2);
                        }

                        // 点球
                        if (dataItem.isFinished() || dataItem.isOverTime()) {
                            // The outcome adds the penalties score to the overtime score, not to
                            // normal time. For example, penalties 4-3 with overtime 0-0 gives the
                            // first literal, and 3-3 gives the third.
                            homeGuestTotalValue = mPenaltiesResult.team1;

                            guestScore = mPenaltiesResult.team2;

                            if (mAddTimeResult != null) {
                                homeGuestTotalValue = mAddTimeResult.team1 + homeGuestTotalValue;
                                guestScore = mAddTimeResult.team2 + guestScore;
                            }


                            tempStrBul.append((homeGuestTotalValue != guestScore) ? ((homeGuestTotalValue > guestScore) ? ", \u4e3b\u961f\u80dc\u51fa" : ", \u5ba2\u961f\u80dc\u51fa") : ", \u5e73\u5c40");
                        }

                    } else {
                        if (mAddTimeResult != null) {
                            // 加时赛
                            if (dataItem.isFinished() && (dataItem.isOverTime() || mtempTitleKeyS != null || mtempTempStrTest != null)) {
                                // Here the outcome adds normal time and overtime. Only ">" is
                                // tested, so a tie selects the second literal.
                                homeGuestTotalValue = mOverTimeResult.team1 + mAddTimeResult.team1;

                                guestScore = mOverTimeResult.team2 + mAddTimeResult.team2;

                                tempStrBul.append(homeGuestTotalValue > guestScore ? ", \u4e3b\u961f\u80dc\u51fa" : ", \u5ba2\u961f\u80dc\u51fa");

                            }
                        } else {
                            // 常规赛
                            if (dataItem.isFinished() && (dataItem.isOverTime() || mtempTitleKeyS != null || mtempTempStrTest != null)) {

                                String temp = mContext.getString(R.string.match_score_normal);
                                String tmpStr = String.format(temp, mOverTimeResult.team1, mOverTimeResult.team2);
                                tempStrBul.append(", " + tmpStr);//比分情况


                                homeScore = mOverTimeResult.team1;

                                guestScore = mOverTimeResult.team2;

                                // Normal-time outcome picks one of three literals: higher host
                                // score, higher guest score, or equal.
                                tempStrBul.append(homeScore != guestScore ? (homeScore > guestScore ? ", \u4e3b\u961f\u80dc\u51fa" : ", \u5ba2\u961f\u80dc\u51fa") : ", \u5e73\u5c40");
                            }
                        }
                    }

                }
            }

            // After trim, at most one ',' or '/' is removed at each end, with no second trim, so
            // ", X" becomes " X".
            String hint = tempStrBul.toString().trim();
            try {


                if (hint != null) {
                    if (hint.endsWith(",") || hint.endsWith("/")) {
                        hint = hint.substring(0, hint.length() - 1);
                    }
                    if (hint.startsWith(",") || hint.startsWith("/")) {
                        hint = hint.substring(1, hint.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(hint)) {
                itemHolder.setText(R.id.tvFinalMatchInfo, "");
                itemHolder.setGone(R.id.tvFinalMatchInfo, false);
            } else {
                itemHolder.setGone(R.id.tvFinalMatchInfo, true);
                itemHolder.setText(R.id.tvFinalMatchInfo, hint);
            }


            // 增量：有回合信息时显示回合提示
            if (dataBasketItem != null && dataBasketItem.boutNum != 0) {

                StringBuilder tempStrBul_1 = new StringBuilder();
                String n = dataBasketItem.boutNum == 1 ? "\u4e00" : "\u4e8c";
                String roundCountChineseName = dataBasketItem.roundCountChineseName;
                tempStrBul_1.append(roundCountChineseName + "\u7b2c" + n + "\u56de\u5408");

                if (dataBasketItem.boutNum > 1) {
                    tempStrBul_1.append(",\u4e0a\u56de\u5408"
                            + dataBasketItem.upBoutHostName + " " + dataBasketItem.upBoutHostTeamGetScore + "-" + dataBasketItem.upBoutAwayTeamGetScore + " " + dataBasketItem.upBoutAwayName);
                }

                String temScoreTStr = tempStrBul_1.toString().trim();
                try {
                    if (temScoreTStr != null) {
                        if (temScoreTStr.endsWith(",") || temScoreTStr.endsWith("/")) {
                            temScoreTStr = temScoreTStr.substring(0, temScoreTStr.length() - 1);
                        }
                        if (temScoreTStr.startsWith(",") || temScoreTStr.startsWith("/")) {
                            temScoreTStr = temScoreTStr.substring(1, temScoreTStr.length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(temScoreTStr)) {
                    itemHolder.setText(R.id.tvFinalMatchScoreInfo, "");
                    itemHolder.setGone(R.id.tvFinalMatchScoreInfo, false);
                } else {
                    itemHolder.setGone(R.id.tvFinalMatchScoreInfo, true);
                    itemHolder.setText(R.id.tvFinalMatchScoreInfo, temScoreTStr);
                }


            }

            // Visibility is read back from the views, and empty text counts as hidden, so the
            // container shows only when at least one line has content.
            boolean sbV1 = itemHolder.getView(R.id.tvFinalMatchInfo) != null ? itemHolder.getView(R.id.tvFinalMatchInfo).getVisibility() == View.VISIBLE : false;
            boolean sbV2 = itemHolder.getView(R.id.tvFinalMatchScoreInfo) != null ? itemHolder.getView(R.id.tvFinalMatchScoreInfo).getVisibility() == View.VISIBLE : false;
            if (((TextView) itemHolder.getView(R.id.tvFinalMatchInfo)).getText().length() < 1) {
                sbV1 = false;
            }

            if (((TextView) itemHolder.getView(R.id.tvFinalMatchScoreInfo)).getText().length() < 1) {
                sbV2 = false;
            }

            itemHolder.setVisibleGone(R.id.overtimeLayout, sbV1 || sbV2);

 
        } catch (Exception ex) {
            // Any exception in the body is printed and leaves the views as they were at that
            // point, with the reset at the top already applied.
            ex.printStackTrace();
        }
    }

    public static  void showAnchorOrAniForHotSearch(MatchScheduleListItemBean matchScheduleListItemBean, ImageView hisfrLvModeIv, Context mcontext) {
        // A null bean returns without touching the icon, so a recycled row keeps its old image.
        if (matchScheduleListItemBean == null) {
            return;
        }

        // Icons are chosen by priority: anchor image cropped to a circle, then the video icon for
        // an unfinished match with live video allowed for its league, then an animation icon, then
        // the placeholder.
        if (!TextUtils.isEmpty(matchScheduleListItemBean.getAnchorImg())) {
            Glide.with(mcontext).load(matchScheduleListItemBean.getAnchorImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(hisfrLvModeIv);
        } else if (matchScheduleListItemBean.isHasVideoLive() && MatchBasketballConfig.isShowVideoBt(String.valueOf(matchScheduleListItemBean.leagueId)) && !matchScheduleListItemBean.isFinished()) {
            hisfrLvModeIv.setImageResource(R.mipmap.saishi_shiping);
        } else if (!TextUtils.isEmpty(matchScheduleListItemBean.getAnimUrl())) {
            // With an animation URL, sport type 2 gets the basketball icon and every other type
            // gets the animation icon.
            if (matchScheduleListItemBean.getSportType() == 2) {
                hisfrLvModeIv.setImageResource(R.mipmap.saishi_item_icon_basketball);
            } else {
                hisfrLvModeIv.setImageResource(R.mipmap.saishi_donghua);
            }
        } else {
            hisfrLvModeIv.setImageResource(R.drawable.item_arrow_placeholde);
        }
    }

}
