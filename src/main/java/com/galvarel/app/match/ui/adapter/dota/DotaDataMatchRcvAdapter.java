/*
 * Binds a team's match-record list with two row kinds: a header row summarising wins, losses,
 * draws and win rate for one team, and match rows showing league, time, best-of count, both teams,
 * scores, odds and a winner marker. convert picks the binder from the holder's view type. Each
 * item's type must therefore be TITLE or COMMON, matching one of the two layouts registered in the
 * constructor. The adapter starts with an empty list, so nothing is shown until data is supplied.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.dota.DotaDataMatch;

import java.util.ArrayList;

public class DotaDataMatchRcvAdapter extends BaseMultiItemQuickAdapter<DotaDataMatch, BaseViewHolder> {

    private Context context;

    public DotaDataMatchRcvAdapter(Context context) {
        super(new ArrayList<>());

        addItemType(ListItemType.TITLE, R.layout.match_item_dota_data_match_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_dota_data_match);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DotaDataMatch item, int position) {
        if (item == null) {
            return;
        }

        // Registered on every row, so taps on the league filter view reach the adapter's
        // child-click listener instead of the row click.
        helper.addOnClickListener(R.id.ll_item_current_league);

        if (helper.getItemViewType() == ListItemType.TITLE) {
            setTitleData(helper, item);
        } else {
            setCommonData(helper, item);
        }
    }

    private void setTitleData(BaseViewHolder helper, DotaDataMatch item) {
        // setGone shows the "比赛记录" banner only when hostFlag is true, and otherwise removes it
        // from the layout entirely.
        helper.setGone(R.id.fl_item_title, item.isHostFlag());
        helper.setText(R.id.tv_item_title, "比赛记录");

        helper.setText(R.id.tv_item_team_name, item.getTitleTeamName());
        ImgLoadUtil.loadOriginTeamLogo(context, item.getTitleTeamLogo(), (ImageView) helper.getView(R.id.iv_item_team_logo));
        String winCount = item.getWinCount();
        String matchCount = item.getMatchCount();
        String drawCount = item.getDrawCount();
        String winRate;
        // Only the exact string "0" is matched here. In that case the rate is "0%" and ArithUtil
        // is never called, so no division by zero matches happens.
        if ("0".equals(matchCount)) {
            winRate = "0%";
        } else {
            // Otherwise the ratio of wins to matches from ArithUtil.divUp (scale argument 2) is
            // multiplied by 100 at scale 0, and a percent sign is appended.
            winRate = ArithUtil.mul(ArithUtil.divUp(winCount, matchCount, 2), 100, 0) + "%";
        }
        // Both branches set visibility explicitly because holders are recycled; without this, a
        // header reused from a team with draws would keep showing the draw views.
        if ("0".equals(drawCount)) {
            helper.setGone(R.id.tv_item_draw_flag, false);
            helper.setGone(R.id.tv_item_draw_count, false);
        } else {
            helper.setVisible(R.id.tv_item_draw_flag, true);
            helper.setVisible(R.id.tv_item_draw_count, true);
            helper.setText(R.id.tv_item_draw_count, drawCount);
        }
        helper.setText(R.id.tv_item_win_count, winCount);
        helper.setText(R.id.tv_item_lose_count, item.getFailCount());
        helper.setText(R.id.tv_item_win_rate, winRate);

        // The filter view's selected state mirrors isFilterLeague, so the layout's selector
        // styling can show whether the filter is on.
        if (item.isShowFilterLeague()) {
            LinearLayout currentLeagueLl = helper.getView(R.id.ll_item_current_league);
            currentLeagueLl.setVisibility(View.VISIBLE);
            currentLeagueLl.setSelected(item.isFilterLeague());
        } else {
            helper.setGone(R.id.ll_item_current_league, false);
        }
    }


    private void setCommonData(BaseViewHolder helper, DotaDataMatch item) {
        boolean showLeague = item.isShowLeague();
        // fl_item_league is set in both branches for the same recycling reason. A hidden league
        // header uses GONE, so it takes no space.
        if (showLeague) {
            helper.setVisible(R.id.fl_item_league, true);
            helper.setText(R.id.tv_item_league_name, item.getLeagueName());
            ImgLoadUtil.loadOriginTeamLogo(context, item.getLeagueLogo(), (ImageView) helper.getView(R.id.iv_item_league_logo));
        } else {
            helper.setGone(R.id.fl_item_league, false);
        }

        helper.setText(R.id.tv_item_time, item.getMatchTimeStr());
        helper.setText(R.id.tv_item_bo, "BO" + item.getBo());

        ImgLoadUtil.loadOriginTeamLogo(context, item.getHomeTeamLogo(), (ImageView) helper.getView(R.id.iv_item_host_logo));
        ImgLoadUtil.loadOriginTeamLogo(context, item.getAwayTeamLogo(), (ImageView) helper.getView(R.id.iv_item_away_logo));

        helper.setText(R.id.tv_item_host_name, item.getHomeTeamName());
        helper.setText(R.id.tv_item_away_name, item.getAwayTeamName());

        helper.setText(R.id.tv_item_host_score, item.getHomeTeamScore());
        helper.setText(R.id.tv_item_away_score, item.getAwayTeamScore());
        helper.setText(R.id.tv_item_host_odds, item.getHomeValue());
        helper.setText(R.id.tv_item_away_odds, item.getAwayValue());

        // A hostWinFlag of 1 marks the host and -1 marks the away team. Any other value, such as
        // 0, hides both markers with INVISIBLE, which keeps their space.
        helper.setVisible(R.id.iv_item_host_win_flag, item.getHostWinFlag() == 1);
        helper.setVisible(R.id.iv_item_away_win_flag, item.getHostWinFlag() == -1);
    }

}
