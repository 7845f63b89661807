/*
 * Binds a tournament schedule list that has two row kinds. Type 1 rows are date headers showing
 * month-day, weekday and stage name, and type 0 rows show one match. convert picks the binder from
 * the holder's view type. The match binder first resets score visibility and colors, then applies
 * the status rules, so a recycled row never carries state from its previous match. Taps on the
 * follow icon reach the adapter's child-click listener, which is registered in the constructor.
 */
package com.galvarel.app.match.ui.adapter;

import android.content.Context;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.model.TournamentMatchListBean;

import java.util.ArrayList;

public class TournamentMatchListAdapter extends BaseMultiItemQuickAdapter<TournamentMatchListBean, BaseViewHolder> {

    /**
     * Used to load team logos and to resolve skin colors in the match binder.
     */
    private Context mContext;

    public TournamentMatchListAdapter(Context context) {
        super(new ArrayList<TournamentMatchListBean>());
        mContext = context;
        // These codes must match the item type each TournamentMatchListBean reports: 1 for a
        // header row, 0 for a match row.
        addItemType(1, R.layout.item_tournament_match_title);
        addItemType(0, R.layout.item_tournament_match);
        // Taps on the follow icon go to the child-click listener instead of the item click
        // listener; the visibility rules below decide whether the icon can be tapped at all.
        addChildClickViewIds(R.id.iv_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, TournamentMatchListBean item) {
        if (item == null) {
            return;
        }
        // Any view type other than 1 is bound as a match row.
        if (helper.getItemViewType() == 1){
            setTitleData(helper, item);
        } else {
            setCommonData(helper, item);
        }
    }

    private void setTitleData(BaseViewHolder helper, TournamentMatchListBean item) {
        long ts = TimeUtil.strToTimestamp(item.matchTime);
        String date = TimeUtil.timestampToStr(ts, "MM-dd");
        // The weekday is parsed from the raw matchTime string with an explicit pattern, while the
        // month-day comes from the parsed timestamp.
        String dayOfWeek = TimeUtil.getDayOfWeek(item.matchTime, "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_date, date + " " + dayOfWeek);
        helper.setText(R.id.tv_stageName, item.stageName);
    }

    private void setCommonData(BaseViewHolder helper, TournamentMatchListBean item) {
        long ts = TimeUtil.strToTimestamp(item.matchTime);
        String time = TimeUtil.timestampToStr(ts, "HH:mm");
        helper.setText(R.id.tv_time, time);
        helper.setText(R.id.tv_b, "BO" + item.bo);
        helper.setText(R.id.tv_home_name, item.homeTeamName);
        helper.setText(R.id.tv_away_name, item.awayTeamName);
        ImgLoadUtil.loadOriginTeamLogo(mContext, item.homeTeamLogo, helper.getView(R.id.iv_home_logo));
        ImgLoadUtil.loadOriginTeamLogo(mContext, item.awayTeamLogo, helper.getView(R.id.iv_away_logo));
        helper.setText(R.id.tv_home_score, item.homeTeamScore);
        helper.setText(R.id.tv_away_score, item.awayTeamScore);
        // Both scores start hidden in the normal color and become visible only for the
        // in-progress, finished and cancelled statuses below.
        helper.setGone(R.id.tv_home_score, true);
        helper.setGone(R.id.tv_away_score, true);
        helper.setTextColor(R.id.tv_home_score, AppUtils.getColor(R.color.txt_normal));
        helper.setTextColor(R.id.tv_away_score, AppUtils.getColor(R.color.txt_normal));

        // The follow icon shows only for not-started matches, and its image reflects hasFollow ==
        // 1.
        helper.setGone(R.id.iv_collect, item.status != MatchStatus.UN_START.code);
        helper.setImageResource(R.id.iv_collect, item.hasFollow == 1 ? R.drawable.match_item_collection : R.drawable.match_item_collection_n);
        // 300 * 1000 ms is five minutes. If kickoff is at 20:00 and it is now 19:56, the
        // difference is 240000, which is no more than 300000, so the icon is hidden. A match that
        // has already started gives a negative difference and is hidden too.
        long matchTimeStamp = TimeUtil.strToTimestamp(item.matchTime);
        //开赛前五分钟起不可以收藏
        if (matchTimeStamp - System.currentTimeMillis() <= 300 * 1000) {
            helper.setGone(R.id.iv_collect, true);
        }

        // The higher parsed score gets the win color and the other score gets the skin color. For
        // "2" vs "1", home is highlighted. A tie matches neither branch, so both scores keep the
        // txt_normal color set earlier.
        if (item.status == MatchStatus.MATCHING.code || item.status == MatchStatus.FINISH.code || item.status == MatchStatus.CANCEL.code) {
            helper.setGone(R.id.tv_home_score, false);
            helper.setGone(R.id.tv_away_score, false);
            if (StringParser.toInt(item.homeTeamScore) > StringParser.toInt(item.awayTeamScore)) {
                helper.setTextColor(R.id.tv_home_score, AppUtils.getColor(R.color.txt_match_win));
                helper.setTextColor(R.id.tv_away_score, SkinCompatResources.getColor(mContext, R.color.skin_20242D_e5FFFFFF));
            } else if (StringParser.toInt(item.homeTeamScore) < StringParser.toInt(item.awayTeamScore)) {
                helper.setTextColor(R.id.tv_away_score, AppUtils.getColor(R.color.txt_match_win));
                helper.setTextColor(R.id.tv_home_score, SkinCompatResources.getColor(mContext, R.color.skin_20242D_e5FFFFFF));
            }
        } else {
            // For other statuses the scores stay hidden but still get the skin color.
            helper.setTextColor(R.id.tv_home_score, SkinCompatResources.getColor(mContext, R.color.skin_20242D_e5FFFFFF));
            helper.setTextColor(R.id.tv_away_score, SkinCompatResources.getColor(mContext, R.color.skin_20242D_e5FFFFFF));
        }

        // The icon is hidden by default and appears only for in-progress matches. hasLive == 1
        // takes precedence over lmtMode == 1.
        helper.setGone(R.id.tv_anim, true);
        if (item.status == MatchStatus.MATCHING.code) {
            if (item.hasLive == 1) {
                helper.setGone(R.id.tv_anim, false);
                helper.setImageResource(R.id.tv_anim, R.mipmap.saishi_shiping);
            } else if (item.lmtMode == 1) {
                helper.setGone(R.id.tv_anim, false);
                helper.setImageResource(R.id.tv_anim, R.mipmap.icon_match_anim);
            }
        }
    }
}
