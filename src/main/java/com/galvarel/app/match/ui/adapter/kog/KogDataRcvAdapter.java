/*
 * Binds the rows of a list with two row types built from KogData. Title rows show one team's win,
 * loss, draw and win-rate summary, and common rows show a single match with its league, teams,
 * scores and time. The constructor registers each ListItemType value against a layout, and convert
 * sends each row to setTitleData or setCommonData by its view type. setCommonData reads the row
 * above it from getData(), so a league header appears only where the league changes from the
 * previous row.
 */
package com.galvarel.app.match.ui.adapter.kog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.kog.KogData;
import org.apache.commons.codec.binary.StringUtils;

import java.util.ArrayList;

public class KogDataRcvAdapter extends BaseMultiItemQuickAdapter<KogData, BaseViewHolder> {

    /**
     * Used only to load logos through ImgLoadUtil.
     */
    private Context context;

    public KogDataRcvAdapter(Context context) {
        // Starts with an empty list; rows are supplied later through the adapter's data methods.
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_kog_data_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_kog_data_common);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KogData item, int pos) {
        if(item == null) return;
        // Any view type other than TITLE is bound as a match row.
        if(helper.getItemViewType() == ListItemType.TITLE){
            setTitleData(helper,item);
        }else{
            setCommonData(helper, item);
        }
    }

    private void setTitleData(BaseViewHolder helper, KogData item) {
        String title = item.getTitle();

        // An empty or null title hides both the flag icon and the title text, since setGone with
        // false hides the view.
        if (TextUtils.isEmpty(title)) {
            helper.setGone(R.id.iv_item_flag, false);
            helper.setGone(R.id.tv_item_title, false);
        } else {
            helper.setGone(R.id.iv_item_flag, true);
            helper.setGone(R.id.tv_item_title, true);

            helper.setText(R.id.tv_item_title, title);
        }

        helper.setText(R.id.tv_item_team_name, item.getTitleTeamName());
        helper.setText(R.id.tv_item_win, item.getWinCount());
        helper.setText(R.id.tv_item_lose, item.getLoseCount());
        helper.setText(R.id.tv_item_win_rate, item.getWinRate());
        ImgLoadUtil.loadOriginTeamLogo(context,item.getTitleTeamLogo(), helper.getView(R.id.iv_item_team_logo));

        // The draw cells are hidden only when the count is exactly the string "0". A count of "2"
        // shows them, and a null count also shows them because the literal is compared against it.
        if(!"0".equals(item.getAvgCount())){
            helper.setText(R.id.tv_item_draw, item.getAvgCount());
            helper.setVisibleGone(R.id.tv_flag_draw, true);
            helper.setVisibleGone(R.id.tv_item_draw, true);
        }else{
            helper.setVisibleGone(R.id.tv_flag_draw, false);
            helper.setVisibleGone(R.id.tv_item_draw, false);
        }

        View view_item_flag = helper.getView(R.id.view_item_flag);
        // Host and away summaries each get one of two fixed bar colours.
        if(item.isHostFlag()){
            view_item_flag.setBackgroundColor(0xFF4980F1);
        }else{
            view_item_flag.setBackgroundColor(0xFFF84442);
        }
    }

    private void setCommonData(BaseViewHolder helper, KogData item) {
        int pos = helper.getAdapterPosition();

        FrameLayout leagueFl = helper.getView(R.id.fl_item_league);
        // Row 0 has no row above it, so it skips the comparison, and the size check guards against
        // a position past the current data.
        if (pos > 0) {
            // StringUtils.equals treats two nulls as equal. League ids "12" then "12" hide the
            // header, and "12" then "13" show it.
            if(pos - 1 < getData().size() &&
                    !StringUtils.equals(item.getLeagueId(), getData().get(pos - 1).getLeagueId())) {
                leagueFl.setVisibility(View.VISIBLE);
            }else{
                leagueFl.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_league_name, item.getLeagueName());
        ImgLoadUtil.loadOriginTeamLogo(context, item.getLeagueLogo(), helper.getView(R.id.iv_league_logo));
        // Prefixes the best-of count, so "3" shows as "BO3". getBo must be non-null for concat to
        // succeed.
        helper.setText(R.id.tv_item_bo, "BO".concat(item.getBo()));

        helper.setText(R.id.tv_top_team_name, item.getHomeTeamName());
        helper.setText(R.id.tv_bottom_team_name, item.getAwayTeamName());

        ImgLoadUtil.loadOriginTeamLogo(context,item.getHomeTeamLogo(), helper.getView(R.id.iv_top_team_logo));
        ImgLoadUtil.loadOriginTeamLogo(context,item.getAwayTeamLogo(), helper.getView(R.id.iv_bottom_team_logo));

        // Scores are turned into text before being set.
        helper.setText(R.id.tv_top_team_score, String.valueOf(item.getHomeTeamScore()));
        helper.setText(R.id.tv_bottom_team_score, String.valueOf(item.getAwayTeamScore()));
        helper.setText(R.id.tv_item_date, item.getMatchTime());
    }
}
