/*
 * Binds each RoomMatchItem to an item_match card. convert first sets the card's margins from the
 * holder's layout position, then, when the item has a HotMatchEntity, loads its cover image into
 * iv_match_image and writes the two team names into tv_desc.
 */
package com.galvarel.app.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;
import com.galvarel.app.base.baselib.data.live.data.itemdata.RoomMatchItem;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class MatchItemQuickAdapter extends BaseMultiItemQuickAdapter<RoomMatchItem, BaseViewHolder> {
    private Context context;

    /**
     * Registers item_match as the layout for view type 0 with the multi-item base adapter.
     */
    public MatchItemQuickAdapter(Context context, List<RoomMatchItem> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_match);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMatchItem item, int position) {
        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
        // Only layout positions 0 and 1, the first pair of cards, get a 12dp top margin; every
        // other card is set back to 0, so a recycled holder does not keep the larger margin.
        if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == 1) {
            layoutParams.topMargin = DisplayUtil.dip2px(12);
        } else {
            layoutParams.topMargin = 0;
        }

        // Even positions get 12dp left and 6dp right, and odd positions the mirror. For example,
        // position 3 gets left 6dp and right 12dp, so each pair has 12dp at its outer edges and
        // 6dp plus 6dp between the two cards.
        if (helper.getLayoutPosition() % 2 == 0) {
            layoutParams.leftMargin = DisplayUtil.dip2px(12);
            layoutParams.rightMargin = DisplayUtil.dip2px(6);
        } else {
            layoutParams.leftMargin = DisplayUtil.dip2px(6);
            layoutParams.rightMargin = DisplayUtil.dip2px(12);
        }

        if (item.getData() != null) {
            HotMatchEntity hotMatchEntity = item.getData();
            //封面
            ImgLoadUtil.loadWrap(mContext, hotMatchEntity.getThumbVid(), (ImageView) helper.getView(R.id.iv_match_image), R.mipmap.liebiao_bg);//封面路徑
            // The label takes the form "host vs guest", with the host team name first.
            String desc = hotMatchEntity.getHostTeamName() + " vs " + hotMatchEntity.getGuestTeamName();
            //球队：
            helper.setText(R.id.tv_desc, desc);
        }
    }


}
