/*
 * Binds the football hot-match row whose layout embeds a MatchWebView playing the match animation.
 * handlerItemData configures the web view and decides whether to reload it, using the view's tag
 * to remember which match id it last loaded. It then calls refreshItemData, which only updates the
 * text views, badges and hot count. refreshItemData can therefore run without reloading the
 * animation. Every load goes through getAnimUrl, which appends a timestamp so each request uses a
 * distinct URL.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.widget.FlickerClock;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataFootballAniHandler extends HotMatchDataHandler {
    /**
     * The formatter is static, so every instance of this handler shares one SimpleDateFormat.
     */
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HotMatchDataFootballAniHandler(Context context) {
        super(context);
    }

    public List<ItemType> getItemTypes() {
        List<ItemType> data = new ArrayList<>();
        // Registers view type 11 with the animation layout that holds matchWebView.
        data.add(new ItemType(11, R.layout.holder_item_hotmatch_football_anim));
        return data;
    }

    /**
     * Adds a "_tt" timestamp so each load has a distinct URL. "…/a" becomes "…/a?_tt=<ms>" and
     * "…/a?x=1" becomes "…/a?x=1&_tt=<ms>". A malformed URL is treated like an empty one.
     */
    private String getAnimUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return "";
        }
        String newQuery = uri.getQuery();
        if (TextUtils.isEmpty(newQuery)) {
            return url + "?_tt=" + System.currentTimeMillis();
        } else {
            return url + "&_tt=" + System.currentTimeMillis();
        }
    }

    @Override
    public void handlerItemData(BaseViewHolder helper, HotMatchScoreBean bean, int pos) {
        MatchScheduleListItemBean itemBean = bean.getMatch();
        if (itemBean == null) {
            return;
        }
        MatchWebView matchWebView = helper.getView(R.id.matchWebView);
        matchWebView.hideBackView();
        matchWebView.showSignalNameView(false);
        matchWebView.setEnableOrientation(false, null);
        // A retry after a page error reloads through getAnimUrl, so the retry gets a fresh
        // timestamp.
        matchWebView.setPageErrorRetryListener(v -> {
            matchWebView.loadUrl(getAnimUrl(itemBean.animUrl), itemBean.sportType, false);
        });
        // Tapping the web view stores the corner-kick data for the match before opening its detail
        // screen.
        matchWebView.setClickViewListener(v -> {
            MatchAdapterHelper.putCornerKicks(itemBean);
            RouterIntent.startMatchDetailActivity(mContext, itemBean.matchId, 1);
        });
        // The tag holds the match id last loaded into this web view. It reloads when the id
        // differs, or when it is the same id and the page has not finished. For example, with tag
        // 100, match 100 and a finished page, nothing reloads, while match 200 reloads.
        if (matchWebView.getTag() != null && matchWebView.getTag() instanceof Integer) {
            try {
                int matchId = (int) matchWebView.getTag();
                if (itemBean.matchId != matchId || itemBean.matchId == matchId && !matchWebView.isFinished()) {
                    matchWebView.loadUrl(getAnimUrl(itemBean.animUrl), itemBean.sportType, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            matchWebView.loadUrl(getAnimUrl(itemBean.animUrl), itemBean.sportType, false);
        }
        // The tag is set after the load decision so the next bind compares against this match.
        matchWebView.setTag(itemBean.matchId);

        refreshItemData(helper, bean, pos);
    }

    @Override
    public void refreshItemData(BaseViewHolder helper, HotMatchScoreBean bean, int pos) {
        MatchScheduleListItemBean itemBean = bean.getMatch();
        if (itemBean == null) {
            return;
        }
        TextView tvMatchName = helper.getView(R.id.tv_match_name);
        TextView tvMatchTime = helper.getView(R.id.tv_match_time);
        TextView tvLiveTime = helper.getView(R.id.tv_match_live_time);

        String strMatchName = Utils.getName(Constants.ScoreBasketballSet.Companion.getMatch_language(), itemBean.leagueName, itemBean.tcLeagueName, itemBean.enLeagueName, 0, 0);
        tvMatchName.setText(strMatchName);
        tvMatchName.setTextColor(Utils.getParseColor(itemBean.getLeagueColor(), ContextCompat.getColor(mContext, R.color.color_ff292b31)));
        tvMatchTime.setText(TimeUtils.getDateFormat(itemBean.matchTime, dataFormatter));
        if (itemBean.status == 2) {
            boolean showTag = MatchAdapterHelper.isTime(itemBean.statusLable);
            helper.setGone(R.id.tvScoreTag, showTag);
            ((FlickerClock) helper.getView(R.id.tvScoreTag)).show(showTag);
        }

        // The final argument is 1 here, while the basketball handler passes 2.
        String strPeriod = ConstantStatusCode.getSCString(itemBean.matchTime, itemBean.status, itemBean.statusCode, (int) itemBean.timePlayed, 1);
        tvLiveTime.setText(strPeriod);
        // Here the scheduled-time text, not the period text, turns red for status 2.
        tvMatchTime.setTextColor(itemBean.status == 2 ? 0xfff26161 : SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66ffffff));
        MatchAdapterHelper.setJCShow(helper, R.id.tv_jc, itemBean.getJcRound());
        MatchAdapterHelper.setTipShow(helper, R.id.tv_tip, itemBean.getHasTips());
        MatchAdapterHelper.setHotShow(helper, R.id.tv_material, itemBean.getHasHot());

        // This runs for every status, so the tag's visibility is decided by statusLable alone
        // whatever the earlier status-2 block did.
        boolean showTag = MatchAdapterHelper.isTime(itemBean.statusLable);
        helper.setGone(R.id.tvScoreTag, showTag);
        ((FlickerClock) helper.getView(R.id.tvScoreTag)).show(showTag);
        MatchAdapterHelper.showHint(itemBean, helper, mContext);
        MatchAdapterHelper.setOnItemClickListener(helper.getView(R.id.adapterRoot), itemBean, 1);

        handlerHotDoor(helper, itemBean.getHotValue());
    }


    /**
     * A hot value above 9999 shows "9999+" in red, hides the icon and plays the Lottie animation.
     * Otherwise the number is shown as is, for example 512 as "512", with the icon and without the
     * animation.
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
