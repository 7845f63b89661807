/*
 * Binds micro-video entries into half-screen-wide tiles using the user_colloction_videol layout.
 * Each tile gets a fixed width from the screen and a height from the video's aspect ratio. It then
 * shows the title, formatted like and view counts, and the cover over a random colored
 * placeholder. No click handling is attached here.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.entity.MicroVideoList;

import java.util.List;
import java.util.Random;

public class MicroVideoHomeAapter extends BaseQuickAdapter<MicroVideoList, BaseViewHolder> {

    private int itemWidth;

    private final int[] thumbs = {R.drawable.bg_micro_video_stub_violet, R.drawable.bg_micro_video_stub_blue,
            R.drawable.bg_micro_video_stub_yellow, R.drawable.bg_micro_video_stub_red, R.drawable.bg_micro_video_stub_light_red};

    public MicroVideoHomeAapter(@Nullable List<MicroVideoList> data, Context context) {
        super(R.layout.user_colloction_videol, data);
        // Tile width is half the screen minus dp_17: a 720 px screen with dp_17 at 34 px gives 360
        // − 34 = 326.
        itemWidth = (int) (ScreenUtils.getScreenWidth(context) * 1.0f / 2 - context.getResources().getDimension(R.dimen.dp_17));
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroVideoList item, final int pos) {
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        ViewGroup.LayoutParams params = ivThumb.getLayoutParams();
        int w = item.getWidth();
        int h = item.getHigh();
        // Height keeps the source ratio at that width: 1080 x 1920 with itemWidth 326 gives 326 ×
        // 1.778 ≈ 579. A zero or negative dimension falls back to the dp_217 dimension.
        if (w > 0 && h > 0) {
            float scale = h * 1.0f / w;
            params.height = (int) (itemWidth * scale);
        } else {
            params.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_217);
        }
        ivThumb.setLayoutParams(params);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_dianzan_num, NumberFormat.format(StringParser.toInt(item.getLikeCount())));
        helper.setText(R.id.tv_browse_num, NumberFormat.format(StringParser.toInt(item.getPageViews())));
        // The cover is requested at the tile size computed above, so params.height must be set
        // before this call.
        ImgLoadUtil.loadWrap(mContext, item.getCoverPicture(), ivThumb, getRandomThumbs(), itemWidth, params.height);
    }

    /**
     * Returns one of the thumbs drawables at random, or the yellow stub if the pick throws.
     */
    private int getRandomThumbs() {
        try {
            int index = new Random().nextInt(thumbs.length);
            return thumbs[index];
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.bg_micro_video_stub_yellow;
        }

    }

}
