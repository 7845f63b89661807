/*
 * Binds MicroVideo items into portrait cards that are each about half the screen wide. Each
 * thumbnail's height follows the video's own aspect ratio, or falls back to a fixed height when no
 * size is known. Title, like count and view count are formatted through NumberFormat, and the
 * cover loads over a randomly chosen colored placeholder.
 */
package com.galvarel.app.news.micro_video.adapter;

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
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.bean.MicroVideo;

import java.util.List;
import java.util.Random;

/**
 * @desc : 微视频
 */
public class MicroVideoHomeAapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {

    //预计宽度
    private int itemWidth;

    public MicroVideoHomeAapter(@Nullable List<MicroVideo> data, Context context) {
        super(R.layout.item_micvideo_portrait_layout, data);

        // Half the screen width minus dp_6. For example, with a 1080px screen and dp_6 resolving
        // to 18px, this gives 540 - 18 = 522px.
        itemWidth = (int) (ScreenUtils.getScreenWidth(context) * 1.0f / 2f - context.getResources().getDimension(R.dimen.dp_6));
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item, int pos) {
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        final ViewGroup.LayoutParams params = ivThumb.getLayoutParams();

        int width = item.getWidth();
        int high = item.getHigh();
        // Scales the card width by high/width. For example, a 720x1280 video gives a scale of
        // about 1.778, so with itemWidth 522 the height becomes 928px.
        if (width > 0 && high > 0) {
            float scale = high * 1.0f / width;
            params.height = (int) (itemWidth * scale);
        } else {
            // A fixed height is used when either dimension is zero or negative, which also avoids
            // dividing by zero.
            params.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_217);
        }
        // The params object is changed in place, but it has to be set back on the view so that the
        // new height triggers a layout pass.
        ivThumb.setLayoutParams(params);

        // 标题
        helper.setText(R.id.tv_title, item.getTitle());
        // 点赞数
        helper.setText(R.id.tv_dianzan_num, NumberFormat.format(StringParser.toInt(item.getLikeCount())));
        // 浏览数
        helper.setText(R.id.tv_browse_num, NumberFormat.format(StringParser.toInt(item.getPageViews())));

        // 封面
        ImgLoadUtil.loadWrap(mContext, item.getCoverPicture(), ivThumb, getRandomThumbs(), itemWidth, params.height);
    }

    // randomly select a cover
    private final int[] thumbs = new int[]{
            R.drawable.bg_micro_video_stub_violet,
            R.drawable.bg_micro_video_stub_blue,
            R.drawable.bg_micro_video_stub_yellow,
            R.drawable.bg_micro_video_stub_red,
            R.drawable.bg_micro_video_stub_light_red
    };

    /**
     * A new Random on each call means a row that is bound again may show a different placeholder
     * color.
     */
    private int getRandomThumbs() {
        try {
            Random random = new Random();
            return thumbs[random.nextInt(thumbs.length)];
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.bg_micro_video_stub_yellow;
        }
    }
}
