/*
 * Binds Teams records into the anchor search team list, showing the logo, team name, English team
 * name and a win/loss record. Null items return early and leave the recycled row as it was.
 */
package com.galvarel.app.live.anchor.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.Teams;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorSearchTeamAdapter extends BaseQuickAdapter<Teams, BaseViewHolder> {


    public AnchorSearchTeamAdapter(@Nullable List<Teams> data) {
        super(R.layout.item_search_anchor_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Teams item, int pos) {
        if (item == null) return;
        ImgLoadUtil.loadOrigin(mContext, item.getTeamLogo(), (ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.cName, item.getTeamName());
        helper.setText(R.id.eName, item.getEnTeamName());
        // Sport id 1 includes draws, e.g. 3 wins, 1 draw and 2 losses give "3胜1平2负"; any other
        // sport id leaves draws out, giving "3胜2负".
        if (item.getSportId() == 1) {
            helper.setText(R.id.wdl, item.getWin() + "胜" + item.getDraw() + "平" + item.getLost() + "负");
        } else {
            helper.setText(R.id.wdl, item.getWin() + "胜" + item.getLost() + "负");
        }
    }
}
