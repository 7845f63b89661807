/*
 * Binds esports match rows into a multi-type RecyclerView list, with portrait or landscape layouts
 * chosen at construction. convert dispatches on the item type: type 1 goes to the finished-match
 * binder, type 2 to a time header, and every other type to the live/unstarted binder. Both match
 * binders first call setCommonData for time, league, teams, follow star and the anchor/live icon.
 * They then set status-specific scores and end with handleHotVaule. pushItemMap carries the last
 * bound copy of each live match between binds, so twinkledAnim can animate score rises; finished
 * rows drop their entry. Views are recycled, so each binder resets the visibility and colours that
 * an earlier row may have changed.
 */
package com.galvarel.app.match.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.ScoreAnchorView;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.manager.ESportPushManager;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.util.MatchUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MatchListRcvAdapter extends BaseMultiItemQuickAdapter<MatchItem, BaseViewHolder> {
    private Context context;
    /**
     * Formats the match time as hour:minute for full-time mode; one instance is reused by every
     * bind.
     */
    private SimpleDateFormat fullTimeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private boolean isHorizontal;
    /**
     * When true, setCommonData hides the start-time view and shows the formatted match time in the
     * league-name view instead of the league name.
     */
    private boolean isFullTime;
    /**
     * Only read for finished rows when matchListType is 3, where it becomes the follow star's
     * setGone flag.
     */
    private boolean isCollection = false;
    /**
     * The value 3 gives finished rows the isCollection-driven star and a 12dp host logo margin;
     * any other value gives a 38dp margin.
     */
    int matchListType;

    /**
     * Keyed by match id, it holds the item last bound for a live match so the next bind can
     * compare scores. Entries are added in twinkledAnim and removed when the match is bound as
     * finished.
     */
    private Map<String, MatchItem> pushItemMap;

    /*
    @param isHorizontal横屏
     */
    public MatchListRcvAdapter(Context context, boolean isHorizontal, int matchListType) {
        // Starts with an empty list; rows are added later through the base adapter.
        super(new ArrayList<>());
        this.matchListType = matchListType;
        this.isHorizontal = isHorizontal;
        // Landscape maps types 0 and 1 to the same layout, so finished and unfinished rows share
        // one set of view ids there, while portrait gives finished rows their own layout. Type 2
        // uses the time-header layout in both orientations.
        if (isHorizontal) {
            addItemType(0, R.layout.match_item_match_list_landscape_default);
            addItemType(1, R.layout.match_item_match_list_landscape_default);
        } else {
            addItemType(0, R.layout.match_item_match_list_default);
            addItemType(1, R.layout.match_item_match_list_finish);
        }
        addItemType(2, R.layout.view_include_e_match_time);
        this.context = context;
        pushItemMap = new HashMap<>();
    }

    public void setFullTime(boolean fullTime) {
        // Read during binding, so it only affects rows bound after the call.
        isFullTime = fullTime;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public MatchListRcvAdapter(Context context) {
        // Portrait layouts with list type 0, so finished rows get the 38dp logo margin.
        this(context, false, 0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MatchItem item, int pos) {
        // Null rows are skipped, leaving whatever the recycled view last showed.
        if (item == null) {
            return;
        }
        // Any type other than 1 or 2, including 0, falls through to the live/unstarted binder.
        switch (item.getItemType()) {
            case 1: {
                setFinishItem(holder, item);
                break;
            }
            case 2: {
                setStateItem(holder, item);
                break;
            }
            default: {
                setDefaultItem(holder, item);
                break;
            }
        }
    }

    //进行中和未开始
    private void setDefaultItem(BaseViewHolder holder, MatchItem item) {
        //通用内容
        setCommonData(holder, item);
        // Unstarted rows hide both battle scores. Portrait shows the vs label in place of the bar,
        // and landscape hides the BO scores.
        if (item.getStatus() == MatchStatus.UN_START.code) {//待开始
            if (!isHorizontal) {//非横屏
                holder.setVisible(R.id.tv_item_vs, true);//显示vs
                holder.setVisible(R.id.tv_item_bar, false);
            } else {//横屏
                //隐藏BO分数
                holder.setVisible(R.id.tv_item_bo_score_top, false);
                holder.setVisible(R.id.tv_item_bo_score_bottom, false);
            }
            //隐藏对阵
            holder.setVisible(R.id.tv_item_left_score, false);
            holder.setVisible(R.id.tv_item_right_score, false);
        } else {
            if (!isHorizontal) {
                holder.setVisible(R.id.tv_item_vs, false);
                holder.setVisible(R.id.tv_item_bar, true);
            }
            // twinkledAnim runs before the new scores are written and compares this item with the
            // copy stored on the previous bind, so a host score rising from 1 to 2 flashes the
            // left score view.
            if (item.getStatus() == MatchStatus.MATCHING.code) {
                twinkledAnim(holder, item);
            }
            holder.setVisible(R.id.tv_item_left_score, true);
            holder.setVisible(R.id.tv_item_right_score, true);
            holder.setText(R.id.tv_item_left_score, String.valueOf(item.getHostBattleScore()));
            holder.setText(R.id.tv_item_right_score, String.valueOf(item.getAwayBattleScore()));
        }
        //BO分数
        if (isHorizontal) {//横屏
            // Both gold views are hidden first and only the MATCHING branch below reveals one, so
            // they stay hidden for unstarted rows.
            holder.setVisible(R.id.tv_host_economic, false);
            holder.setVisible(R.id.tv_away_economic, false);
            holder.setText(R.id.tv_item_bo_score_top, item.getHostScore());
            holder.setText(R.id.tv_item_bo_score_bottom, item.getAwayScore());
        } else {
            // In portrait the full BO score line is collapsed here and shown again only for
            // MATCHING rows; its text is still set, e.g. host 2 and away 1 give 全:2-1.
            holder.setGone(R.id.tv_item_bo_score, false);
            holder.setText(R.id.tv_item_bo_score, "全:" + item.getHostScore() + "-" + item.getAwayScore());
        }
        TextView matchStatusTv = holder.getView(R.id.tv_match_status);
        //成就
        holder.setGone(R.id.rcv_item_left_achieve, false);
        holder.setGone(R.id.rcv_item_right_achieve, false);
        if (item.getStatus() == MatchStatus.MATCHING.code) {//进行中
            matchStatusTv.setText(item.getMatchStatusStr());
            matchStatusTv.setTextColor(AppUtils.getColor(R.color.color_f26161));
            if (isHorizontal) {//横屏
                holder.setGone(R.id.tv_item_bo_score_top, true);
                holder.setGone(R.id.tv_item_bo_score_bottom, true);
                // The lead is host minus away gold lead. Host 5000 and away 2000 give 3000, shown
                // on the host side. The reverse gives -3000, passed as is to the away view. Equal
                // values show neither view.
                int gold = item.getHostGoldLead() - item.getAwayGoldLead();
                if (gold > 0) {//注：经济位置和数据正负值关系
                    holder.setVisible(R.id.tv_host_economic, true);
                    holder.setText(R.id.tv_host_economic, NumUtil.getAmountK(gold));
                } else if (gold < 0) {
                    holder.setVisible(R.id.tv_away_economic, true);
                    holder.setText(R.id.tv_away_economic, NumUtil.getAmountK(gold));
                }
            } else {
                holder.setGone(R.id.tv_item_bo_score, true);
            }
            //成就
            initLeftAchieveRcv(holder, item);
            initRightAchieveRcv(holder, item);
        } else if (item.getStatus() == MatchStatus.UN_START.code) {//未开赛
            // Unstarted rows get the 未 label and the grey skin style. API 23 and later apply the
            // text appearance; older versions only set the colour.
            holder.setText(R.id.tv_match_status, "未");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
                matchStatusTv.setTextAppearance(R.style.style_skin_8c98b4_66ffffff);
            } else {
                matchStatusTv.setTextColor(AppUtils.getColor(R.color.skin_9ba7bd_66ffffff));
            }
        }
        handleHotVaule(holder, item);
    }

    private void handleHotVaule(BaseViewHolder holder, MatchItem item) {
        TextView tv_online_people_num = holder.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = holder.getView(R.id.iv_online_num_icon);
        LottieAnimationView lavAnimation = holder.getView(R.id.lav_hot_animation);

        // Counts above 9999 are capped: 10000 shows 9999+ in red with the Lottie animation in
        // place of the icon, while 9999 shows the plain number.
        if (item.hot > 9999) {
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);
            lavAnimation.setVisibility(View.VISIBLE);
            lavAnimation.playAnimation();
            return;
        }
        // This branch restores the icon, hides the animation and resets the text style, undoing
        // what a recycled capped row may have set.
        tv_online_people_num.setText(item.hot + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
            tv_online_people_num.setTextAppearance(R.style.style_skin_8c98b4_66ffffff);
        } else {
            tv_online_people_num.setTextColor(AppUtils.getColor(R.color.skin_9ba7bd_66ffffff));
        }
        iv_online_num_icon.setVisibility(View.VISIBLE);
        tv_online_people_num.setVisibility(View.VISIBLE);
        lavAnimation.setVisibility(View.GONE);
    }

    //已结束
    private void setFinishItem(BaseViewHolder holder, MatchItem item) {
        //通用内容
        setCommonData(holder, item);
        // List type 3 passes isCollection as the follow star's setGone flag and gives the host
        // logo a 12dp left margin; other types pass true and use 38dp. The instanceof check skips
        // logos whose params are not ConstraintLayout ones.
        if (matchListType == 3) {
            holder.setGone(R.id.hisfrStarIv, isCollection);//历史收藏展示智星和本身数据
            ImageView hostLogo = holder.getView(R.id.iv_item_left_team_logo);
            if (hostLogo != null && hostLogo.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hostLogo.getLayoutParams();
                params.leftMargin = DpUtil.dp2px(12f);
            }
        } else {
            holder.setGone(R.id.hisfrStarIv, true);
            ImageView hostLogo = holder.getView(R.id.iv_item_left_team_logo);
            if (hostLogo != null && hostLogo.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hostLogo.getLayoutParams();
                params.leftMargin = DpUtil.dp2px(38f);
            }
        }
        // Landscape puts the final score in the BO top/bottom views and collapses the battle score
        // views. Portrait writes the final score into the left and right score views.
        if (isHorizontal) {//横屏
            //隐藏对阵
            holder.setGone(R.id.tv_item_left_score, false);
            holder.setGone(R.id.tv_item_right_score, false);
            //BO分数
            holder.setText(R.id.tv_item_bo_score_top, String.valueOf(item.getHostScore()));
            holder.setText(R.id.tv_item_bo_score_bottom, String.valueOf(item.getAwayScore()));
        } else {
            holder.setText(R.id.tv_item_left_score, String.valueOf(item.getHostScore()));
            holder.setText(R.id.tv_item_right_score, String.valueOf(item.getAwayScore()));
        }
        holder.setText(R.id.tv_match_status, "完");
        TextView statusTv = (TextView) holder.getView(R.id.tv_match_status);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
            statusTv.setTextAppearance(R.style.style_skin_8c98b4_66ffffff);
        } else {
            holder.setTextColor(R.id.tv_match_status, AppUtils.getColor(R.color.skin_9ba7bd_66ffffff));
        }
        // A finished match drops its stored live copy, so ended matches are not kept and a later
        // live bind starts with no previous scores.
        if (pushItemMap.containsKey(item.getMatchId())) {
            pushItemMap.remove(item.getMatchId());
        }
        handleHotVaule(holder, item);
    }

    private void setStateItem(BaseViewHolder holder, MatchItem item) {
        // Header rows only show the match time string; they get no common data or hot value.
        holder.setText(R.id.vicTitleTv, item.getMatchTimeStr());
    }

    /*
    处理左成就rcv
     */
    private void initLeftAchieveRcv(BaseViewHolder holder, MatchItem item) {
        List<Integer> leftAchieve = item.getHostAchieveList();
        // A missing list is treated as empty, so the achievement adapter always receives a list.
        if (leftAchieve == null) {
            leftAchieve = new ArrayList<>();
        }
        RecyclerView leftRcv = holder.getView(R.id.rcv_item_left_achieve);
        leftRcv.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are created on every bind rather than reusing the old
        // ones.
        MatchListAchieveRcvAdapter adapter = new MatchListAchieveRcvAdapter(MatchUtil.getMatchAchieveList(item.getMatchType(), leftAchieve));
        leftRcv.setAdapter(adapter);
        // reverseLayout is true for the left list only in portrait, so its items run from the end.
        // In landscape it is false, like the right list.
        leftRcv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, !isHorizontal));
    }

    /*
    处理右成就rcv
     */
    private void initRightAchieveRcv(BaseViewHolder holder, MatchItem item) {
        List<Integer> rightAchieve = item.getAwayAchieveList();
        if (rightAchieve == null) {
            rightAchieve = new ArrayList<>();
        }
        RecyclerView rightRcv = holder.getView(R.id.rcv_item_right_achieve);
        rightRcv.setVisibility(View.VISIBLE);
        MatchListAchieveRcvAdapter adapter = new MatchListAchieveRcvAdapter(MatchUtil.getMatchAchieveList(item.getMatchType(), rightAchieve));
        rightRcv.setAdapter(adapter);
        rightRcv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    /**
     * 设置通用数据
     */
    private void setCommonData(BaseViewHolder holder, MatchItem item) {
        // Full-time mode hides the start time and shows the match time as HH:mm in grey in the
        // league-name view. Otherwise the start time string and league name are shown, the name in
        // purple.
        if (isFullTime) {
            holder.setVisible(R.id.tv_match_start_time, false);
            holder.setText(R.id.tv_match_league_name,
                    TimeUtils.getDateFormat(item.getMatchTime(), fullTimeFormatter));
            holder.setTextColor(R.id.tv_match_league_name, 0xff959db0);
        } else {
            holder.setText(R.id.tv_match_start_time, item.getMatchTimeStr());
            holder.setVisible(R.id.tv_match_start_time, true);
            holder.setText(R.id.tv_match_league_name, item.getLeagueName());
            holder.setTextColor(R.id.tv_match_league_name, 0xffbe6ed2);
        }
        // A bo of 3 gives the label BO3.
        holder.setText(R.id.tv_match_bo_type, "BO" + item.getBo());
        ShineButton tv = holder.getView(R.id.hisfrStarIv);
        // The star is checked only when hasFollow is 1; its click is routed to the adapter's
        // child-click listener.
        tv.setChecked(item.getHasFollow() == 1);
        holder.addOnClickListener(R.id.hisfrStarIv);
        ImgLoadUtil.loadOriginTeamLogo(context, item.getHostLogo(), (ImageView) holder.getView(R.id.iv_item_left_team_logo));
        holder.setText(R.id.tv_item_left_team_name, item.getHostName());
        ImgLoadUtil.loadOriginTeamLogo(context, item.getAwayLogo(), (ImageView) holder.getView(R.id.iv_item_right_team_logo));
        holder.setText(R.id.tv_item_right_team_name, item.getAwayName());
        //播主和直播和视频精品再优选以播主优先
        ImageView matchAnchor = holder.getView(R.id.iv_match_anchor);
        ScoreAnchorView anchorView = holder.getView(R.id.anchor_view);
        // All three indicators are collapsed first, then at most one is shown, in priority order:
        // anchor avatar; live video icon while status is below 3; animation-mode icon; and the
        // hisfrLvModeIv view for unstarted rows.
        holder.setGone(R.id.iv_match_anchor, false);
        holder.setGone(R.id.anchor_view, false);
        holder.setGone(R.id.hisfrLvModeIv, false);
        if (item.getHasAnchor() == 1) {
            holder.setGone(R.id.anchor_view, true);
            anchorView.setAnchor(item.getHeadImgUrl() + "");
            anchorView.showAnim(true);
            holder.addOnClickListener(R.id.anchor_view);
        } else if (item.getHasLive() == 1 && item.getStatus() < 3) {
            holder.setGone(R.id.iv_match_anchor, true);
            matchAnchor.setImageResource(R.mipmap.saishi_shiping);
        } else if (item.getLmtMode() == 1) {
            holder.setGone(R.id.iv_match_anchor, true);
            matchAnchor.setImageResource(R.mipmap.icon_match_anim);
        } else if (item.getStatus() == MatchStatus.UN_START.code) {
            holder.setGone(R.id.hisfrLvModeIv, true);
        }

    }

    /*
    闪烁
     */
    private void twinkledAnim(BaseViewHolder holder, MatchItem item) {
        // Score pushes flash the team name chosen by teamChange: 1 flashes the host name, 2 the
        // away name, and other values flash neither.
        if (item.isScorePush) {
            if (item.teamChange == 1) {
                ESportPushManager.goalTextAnim((TextView) holder.getView(R.id.tv_item_left_team_name), item);
            } else if (item.teamChange == 2) {
                ESportPushManager.goalTextAnim((TextView) holder.getView(R.id.tv_item_right_team_name), item);
            }
        }
        // The first bind of a live match only stores the item, so nothing animates until a later
        // bind supplies a previous copy.
        if (!pushItemMap.containsKey(item.getMatchId())) {
            pushItemMap.put(item.getMatchId(), item);
            return;
        }
        MatchItem oldMatchItem = pushItemMap.get(item.getMatchId());
        if (oldMatchItem == null) {
            return;
        }
        // Scores are compared as integers through StringParser.toInt and only rises animate, e.g.
        // stored away score 0 and new 1 flash the right score view.
        if (StringParser.toInt(item.getHostBattleScore()) > StringParser.toInt(oldMatchItem.getHostBattleScore())) {
            ESportPushManager.goalAnim(holder.getView(R.id.tv_item_left_score), true);
        }
        if (StringParser.toInt(item.getAwayBattleScore()) > StringParser.toInt(oldMatchItem.getAwayBattleScore())) {
            ESportPushManager.goalAnim(holder.getView(R.id.tv_item_right_score), true);
        }
        // Landscape also animates rises in the BO totals, passing false to goalAnim instead of
        // true.
        if (isHorizontal) {
            if (StringParser.toInt(item.getHostScore()) > StringParser.toInt(oldMatchItem.getHostScore())) {
                ESportPushManager.goalAnim(holder.getView(R.id.tv_item_bo_score_top), false);
            }
            if (StringParser.toInt(item.getAwayScore()) > StringParser.toInt(oldMatchItem.getAwayScore())) {
                ESportPushManager.goalAnim(holder.getView(R.id.tv_item_bo_score_bottom), false);
            }
        }
        // The current item replaces the stored copy so the next bind compares against these
        // scores.
        pushItemMap.put(item.getMatchId(), item);
    }

}
