/*
 * Fills one hot-list row of item type 5 from the match inside a HotMatchScoreBean, using the
 * context and ItemType supplied by HotMatchDataHandler. handlerItemData sets, in order, the league
 * name and colour, the team logos, the start time, the rank tags and team names, the focus star,
 * the badges, the two score cells, the status text and the hot value. It ends by wiring the row
 * and end-view clicks. Each branch writes every view it touches on both sides of its condition, so
 * a recycled holder keeps no values from the last match it showed.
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

public class HotMatchDataTennisHandler extends HotMatchDataHandler {
    /**
     * A single static "HH:mm" formatter is shared by every instance. It keeps the default locale
     * that was current when the class loaded.
     */
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HotMatchDataTennisHandler(Context context) {
        super(context);
    }

    @Override
    public List<ItemType> getItemTypes() {
        List<ItemType> itemTypes = new ArrayList<>();
        // Type 5 is the key the adapter's refreshData uses to send a row back to handlerItemData.
        // It must match the value the beans report from getItemType.
        itemTypes.add(new ItemType(5, R.layout.holder_item_hotmatch_tennisball));
        return itemTypes;
    }

    @Override
    public void handlerItemData(BaseViewHolder helper, HotMatchScoreBean data, int pos) {
        MatchScheduleListItemBean item = data.getMatch();
        // When the bean has no match, the holder's views keep whatever they showed before.
        if (item == null) {
            return;
        }
        TextView tvMatchName = helper.getView(R.id.tv_match_name);
        TextView tvTime = helper.getView(R.id.tv_match_time);
        TextView tvLiveTime = helper.getView(R.id.tv_match_live_time);
        ShineButton imgAttention = helper.getView(R.id.hisfrStarIv);
        ImageView ivAwayLogo = helper.getView(R.id.iv_match_icon_away);
        ImageView ivHomeLogo = helper.getView(R.id.iv_match_icon_home);
        TextView ivAwayName = helper.getView(R.id.iv_match_name_away);
        TextView ivHomeName = helper.getView(R.id.iv_match_name_home);
        ImageView stringview_a = helper.getView(R.id.iv_match_hint_away);
        ImageView stringview_h = helper.getView(R.id.iv_match_hint_home);
        //排名
        TextView tvRankA = helper.getView(R.id.tv_match_rank_away);
        TextView tvRankH = helper.getView(R.id.tv_match_rank_home);

        TextView tvGuestScore = helper.getView(R.id.tv_match_away_score);
        TextView tvHostScore = helper.getView(R.id.tv_match_home_score);
        ImageView ivAni = helper.getView(R.id.iv_match_ani);

        // The language setting picks which of the three name variants Utils.getName returns. The
        // same language value is reused below for the team names.
        int language = Constants.ScoreBasketballSet.Companion_2.getMatch_language();
        String name = Utils.getName(language, item.leagueName,
                item.tcLeagueName, item.enLeagueName, 0,0);
        tvMatchName.setText(name);
        tvMatchName.setTextColor(Utils.getParseColor(item.getLeagueColor(),
                ContextCompat.getColor(mContext, R.color.color_ff292b31)));

        ImgLoadUtil.loadWrapTeamLogo(mContext, item.guestTeamLogo, ivAwayLogo);
        ImgLoadUtil.loadWrapTeamLogo(mContext, item.hostTeamLogo, ivHomeLogo);

        tvTime.setText(TimeUtils.getDateFormat(item.matchTime, dataFormatter));

        // A non-empty rank "12" is shown as "[12]". An empty or null rank sets "", which clears
        // the text left from an earlier bind.
        boolean isRankA = !TextUtils.isEmpty(item.guestTeamRank);
        if (isRankA) {
            tvRankA.setText("["+item.guestTeamRank+"]");
        }else {
            tvRankA.setText("");
        }
        boolean isRankH = !TextUtils.isEmpty(item.hostTeamRank);
        if (isRankH) {
            tvRankH.setText("["+item.hostTeamRank+"]");
        }else {
            tvRankH.setText("");
        }
        //主队
        name = Utils.getName(language, item.hostTeamName,
                item.tcHostTeamName, item.enHostTeamName,1,0);
        showTeamName(name,ivHomeName, stringview_h, isRankH);

        //客队
        name = Utils.getName(language, item.guestTeamName,
                item.tcGuestTeamName, item.enGuestTeamName,1,0);
        showTeamName(name,ivAwayName, stringview_a, isRankA);

        // The star is drawn as selected only when focus equals 1.
        imgAttention.setSelected(item.focus==1);

        MatchAdapterHelper.setJCShow(helper, R.id.tv_jc, item.getJcRound());
        MatchAdapterHelper.setTipShow(helper, R.id.tv_tip, item.getHasTips());
        MatchAdapterHelper.setHotShow(helper, R.id.tv_material, item.getHasHot());
        // The star is visible and clickable only for status 1. Otherwise it is made INVISIBLE,
        // which keeps its layout space, and its listener is set to null so a recycled holder does
        // not keep the old click routing.
        if(item.getStatus() == 1){
            imgAttention.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.hisfrStarIv);
        }else {
            imgAttention.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.hisfrStarIv, null);
        }
        MatchAdapterHelper.showAnchorOrAniForHotSearch(item, ivAni, mContext);
        // A match counts as cancelled when status is 4 or statusCode is 41 or 42. Status 1 or 4
        // shows gray dashes in both branches. Other statuses show a red "0" when cancelled and the
        // red real score when not.
        boolean isCancel = item.status == 4
                || item.statusCode == 41
                || item.statusCode == 42;
        if (isCancel) {
            if(item.getStatus() == 1
                    || item.getStatus() == 4){
                tvHostScore.setText("-");
                tvGuestScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvGuestScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            }else {
                tvHostScore.setText("0");
                tvGuestScore.setText("0");
                tvHostScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvGuestScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        }else {
            if(item.getStatus() == 1
                    || item.getStatus() == 4){
                tvHostScore.setText("-");
                tvGuestScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
                tvGuestScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
            }else {
                // getScore(true, …) feeds the home cell and getScore(false, …) the away cell. A
                // null or -1 result becomes an empty cell.
                tvHostScore.setText(intToStr(MatchAdapterHelper.getScore(true, item)));
                tvGuestScore.setText(intToStr(MatchAdapterHelper.getScore(false, item)));
                tvHostScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
                tvGuestScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f26161));
            }
        }

        // Sport code 5 is passed along with the times and status codes. The cast drops any
        // fractional part of timePlayed.
        String timeStr = ConstantStatusCode.getSCString
                (item.matchTime, item.status, item.statusCode, (int) item.timePlayed, 5);
        tvLiveTime.setText(timeStr);
        // The status text is red only when status is 2, and skin gray otherwise.
        tvLiveTime.setTextColor(item.status == 2 ? 0xFFF26161 : SkinCompatResources.getColor(mContext,R.color.skin_9BA7BD_66ffffff));

        // This runs after the score setters above, so for a status-2 match flagged isScorePush,
        // showPushScore has the last word on both score views.
        if (item.isScorePush && item.getStatus() == 2) {
            MatchAdapterHelper.showPushScore(tvHostScore, tvGuestScore, item);
        }
        ViewGroup layout = helper.getView(R.id.adapterRoot);
        // The row click is registered with the same sport code 5 used for the status text.
        MatchAdapterHelper.setOnItemClickListener(layout, item, 5);
        // addOnClickListener sends taps on end_view to the adapter's child-click listener rather
        // than the row listener.
        helper.addOnClickListener(R.id.end_view);
        handlerHotDoor(helper,item.getHotValue());
    }

    /**
     * 显示队名，如果字符串过长，则加背景
     */
    private void showTeamName(String name, TextView tvShow, ImageView ivBack, boolean isRank) {
        try {
            tvShow.setText(name);
            if (!TextUtils.isEmpty(name)) {
                // The length limit is six characters. A 7-character name shows the background
                // image, a 6-character name hides it, and an empty or null name also hides it.
                if (name.length()>6) {//字数过长
                    ivBack.setVisibility(View.VISIBLE);
                }else {
                    ivBack.setVisibility(View.INVISIBLE);
                }
            } else {
                ivBack.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // If anything above throws, the name text is set again and the background keeps its
            // previous visibility.
            tvShow.setText(name);
        }
    }
    /**
     * -1 and null both mean "no score" and give an empty string. Any other value prints in
     * decimal, so 0 gives "0" and 15 gives "15".
     */
    private String intToStr(Integer val) {
        if (val == null || val == -1) {
            return "";
        }
        return String.valueOf(val);
    }

    /**
     * 设置热度指数
     */
    private void handlerHotDoor(BaseViewHolder helper, int hotValue) {
                    TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
                    ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
                    LottieAnimationView lavAnimation = helper.getView(R.id.lav_hot_animation);
                    // Values above 9999 are capped, so 10000 shows "9999+" in red and the Lottie
                    // animation plays in place of the icon, while 9999 shows "9999". The else
                    // branch restores the text, icon and animation visibility, because a recycled
                    // row may still be in the capped state.
                    if (hotValue > 9999) {
                        tv_online_people_num.setText("9999+");
                        tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
                        iv_online_num_icon.setVisibility(View.GONE);
                        lavAnimation.setVisibility(View.VISIBLE);
                        lavAnimation.playAnimation();
                    } else {
                        tv_online_people_num.setText("" + hotValue);
                        tv_online_people_num.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_67B6FF));
                        tv_online_people_num.setVisibility(View.VISIBLE);
                        iv_online_num_icon.setVisibility(View.VISIBLE);
                        lavAnimation.setVisibility(View.GONE);
                    }
    }
}
