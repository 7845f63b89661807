/*
 * Fills each map ranking row with the map image drawn with rounded corners, the map name, the
 * match count and the two side win rates.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MapRankingBean;

import java.util.List;

public class MapRandingRcvAdapter extends BaseQuickAdapter<MapRankingBean, BaseViewHolder> {


    public MapRandingRcvAdapter(List<MapRankingBean> data) {
        super(R.layout.item_map_ranking_content, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MapRankingBean item, int position) {
        ImgLoadUtil.loadRoundCornerWrap(mContext, item.mapLogoUrl, (ImageView) helper.getView(R.id.iv_mag_bg), 0, 12, false);
        // Win rates are shown as stored with a percent sign appended; no rounding is done here.
        helper.setText(R.id.tv_ct_rate, item.winRateCt + "%");
        helper.setText(R.id.tv_map_name, item.mapName);
        // The match count gets the suffix 场, so 12 is shown as "12场".
        helper.setText(R.id.tv_game_turn, item.matchCount+ "场");
        helper.setText(R.id.tv_t_rate, item.winRateT + "%");

    }
}
