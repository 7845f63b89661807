/*
 * Binds a team battle list made of section title rows, which show only a title text, and hero rows
 * showing logo, name, picks, bans, win rate and KDA. convert dispatches on the holder's view type,
 * and the caller's list is handed straight to the base adapter.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.dota.DotaTeamBattle;

import java.util.List;

public class DotaTeamRcvAdapter extends BaseMultiItemQuickAdapter<DotaTeamBattle, BaseViewHolder> {

    private Context context;

    public DotaTeamRcvAdapter(Context context, List<DotaTeamBattle> data) {
        super(data);
        addItemType(ListItemType.COMMON, R.layout.match_item_dota_battle);
        addItemType(ListItemType.TITLE, R.layout.match_item_dota_team_title);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DotaTeamBattle item, int position) {

        if (item == null) {
            return;
        }

        if (helper.getItemViewType() == ListItemType.TITLE) {
            setTitleView(helper, item);
        } else {
            setCommonView(helper, item);
        }
    }

    private void setTitleView(BaseViewHolder helper, DotaTeamBattle item) {
        helper.setText(R.id.tv_title_team_name, item.getTitle());
    }

    private void setCommonView(BaseViewHolder helper, DotaTeamBattle item) {

        // Stripes follow the item's own colour index, not the adapter position. Even indexes get
        // 0xfff8fafd and odd ones opaque white. An odd negative index such as -1 gives -1 from %,
        // so it also gets white. The background is set in both branches so a recycled row never
        // keeps the wrong stripe.
        int colorIndex = item.getItemColorIndex();
        if (colorIndex % 2 == 0) {
            helper.itemView.setBackgroundColor(0xfff8fafd);
        } else {
            helper.itemView.setBackgroundColor(0xffffffff);
        }

        ImgLoadUtil.loadOriginAvatar2(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_battle_hero_logo));
        helper.setText(R.id.tv_battle_hero_name, item.getName());
        helper.setText(R.id.tv_battle_pick, item.getPick());
        helper.setText(R.id.tv_battle_ban, item.getBan());
        helper.setText(R.id.tv_battle_win_rate, item.getWinRate());
        helper.setText(R.id.tv_battle_kda, item.getKda());
    }


}
