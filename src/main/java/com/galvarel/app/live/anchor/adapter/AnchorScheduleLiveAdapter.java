/*
 * Binds live-stream cards for a two-column grid: screenshot with a placeholder image, avatar,
 * nickname, view count, title and a live indicator icon. It then sets each card's horizontal
 * margins by column so that the outer edges get 12dp and the two columns are separated by 5dp plus
 * 5dp.
 */
package com.galvarel.app.live.anchor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorScheduleLive;
import com.galvarel.app.base.baselib.utils.utils.MainStrUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorScheduleLiveAdapter extends BaseQuickAdapter<AnchorScheduleLive, BaseViewHolder> {

    protected Context context;

    public AnchorScheduleLiveAdapter(@Nullable List<AnchorScheduleLive> data) {
        super(R.layout.main_item_anchor_schedule_live, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorScheduleLive item, int pos) {
        ImageView ivLiveImg = helper.getView(R.id.ivLiveImg);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickname = helper.getView(R.id.tvNickname);
        TextView tvScanCount = helper.getView(R.id.tvScanCount);
        TextView tvTitle = helper.getView(R.id.tvTitle);

        ImgLoadUtil.loadWrap(mContext, item.getScreenShotUrl(), ivLiveImg, R.mipmap.liebiao_bg);
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImageUrl(), ivAvatar);
        tvNickname.setText(item.getNickName());
        // The view count falls back in order: browseNum, then scanCount, then "0". For example, an
        // empty browseNum with scanCount "1200" passes "1200" to MainStrUtil.getWanStr.
        String browseNum = item.getBrowseNum();
        tvScanCount.setText(MainStrUtil.getWanStr(TextUtils.isEmpty(browseNum) ?
                TextUtils.isEmpty(item.getScanCount())?"0":item.getScanCount() : browseNum));
        tvTitle.setText(item.getTitle());

        ImageView voiceAnimateView = helper.getView(R.id.voiceAnimationView);
        ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_live_yellow, voiceAnimateView);

        Resources resources = helper.itemView.getContext().getResources();
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // The parity of pos picks the column, which assumes two spans with position 0 in the left
        // column. Even positions get left 12dp and right 5dp, and odd positions get left 5dp and
        // right 12dp.
        if (pos % 2 == 0) {
            layoutParams.rightMargin = (int) resources.getDimension(R.dimen.dp_5);
            layoutParams.leftMargin = (int) resources.getDimension(R.dimen.dp_12);
        } else {
            layoutParams.rightMargin = (int) resources.getDimension(R.dimen.dp_12);
            layoutParams.leftMargin = (int) resources.getDimension(R.dimen.dp_5);
        }

        helper.itemView.setLayoutParams(layoutParams);

    }
}
