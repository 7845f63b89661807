/*
 * Lists online audience members. Each row shows the nickname and an identity badge chosen from the
 * numeric identity. Anchors show only their anchor level image. Super admins, room managers and
 * everyone else show noble and wealth images instead, and only super admins and room managers
 * carry a coloured badge. Every branch sets the visibility of all four indicator views, so
 * recycled rows never keep an earlier member's badges. Images are loaded with the constructor's
 * context, and a null or empty URL hides its view.
 */
package com.galvarel.app.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.Audience;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveAudienceRcvAdapter extends BaseQuickAdapter<Audience, BaseViewHolder> {

    /**
     * Used for all image loads in this adapter.
     */
    private Context context;

    public LiveAudienceRcvAdapter(Context context, List<Audience> list) {
        super(R.layout.item_live_online_audience, list);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, Audience item, int pos) {
        // Leaves the row untouched when the holder or the item is null.
        if (helper == null || item == null) return;
        TextView identityTv = helper.getView(R.id.tv_audience_identity);
        ImageView anchorLevelIv = helper.getView(R.id.iv_audience_anchor_level);
        ImageView nobleMedalIv = helper.getView(R.id.iv_audience_noble_medal);
        ImageView wealthLevelIv = helper.getView(R.id.iv_audience_wealth_level);
        helper.setText(R.id.tv_audience_nickname, item.getNickname());
        // Identity 1 is anchor, 2 super admin and 3 room manager. Any other value hides both the
        // badge and the anchor level.
        switch (item.getIdentity()) {
            case 1://主播
                identityTv.setVisibility(View.VISIBLE);
                identityTv.setText("主播");
                identityTv.setBackgroundResource(R.drawable.gradient_corner_red);
                if (TextUtils.isEmpty(item.getAnchorLevelImg())) {
                    anchorLevelIv.setVisibility(View.GONE);
                } else {
                    anchorLevelIv.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadWrap(context, item.getAnchorLevelImg(), anchorLevelIv);
                }
                // Anchors never show noble or wealth images, even when those URLs are present.
                nobleMedalIv.setVisibility(View.GONE);
                wealthLevelIv.setVisibility(View.GONE);
                break;
            case 2://超管
                identityTv.setVisibility(View.VISIBLE);
                identityTv.setText("超管");
                identityTv.setBackgroundResource(R.drawable.gradient_corner_yellow);
                anchorLevelIv.setVisibility(View.GONE);
                setNobleMedalIv(nobleMedalIv, item);
                setWealthLevelIv(wealthLevelIv, item);
                break;
            case 3://房管
                identityTv.setVisibility(View.VISIBLE);
                identityTv.setText("房管");
                identityTv.setBackgroundResource(R.drawable.gradient_corner_green);
                anchorLevelIv.setVisibility(View.GONE);
                setNobleMedalIv(nobleMedalIv, item);
                setWealthLevelIv(wealthLevelIv, item);
                break;
            default:
                identityTv.setVisibility(View.GONE);
                anchorLevelIv.setVisibility(View.GONE);
                setNobleMedalIv(nobleMedalIv, item);
                setWealthLevelIv(wealthLevelIv, item);
                break;
        }
    }

    /**
     * TextUtils.isEmpty is true for null as well as for "", so both hide the medal. The two
     * helpers follow the same rule.
     */
    private void setNobleMedalIv(ImageView nobleMedalIv, Audience item) {
        if (nobleMedalIv == null || item == null) return;
        if (TextUtils.isEmpty(item.getNobleImg())) {
            nobleMedalIv.setVisibility(View.GONE);
        } else {
            nobleMedalIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(context, item.getNobleImg(), nobleMedalIv);
        }
    }

    private void setWealthLevelIv(ImageView wealthLevelIv, Audience item) {
        if (wealthLevelIv == null || item == null) return;
        if (TextUtils.isEmpty(item.getWealthImg())) {
            wealthLevelIv.setVisibility(View.GONE);
        } else {
            wealthLevelIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(context, item.getWealthImg(), wealthLevelIv);
        }

    }

}
