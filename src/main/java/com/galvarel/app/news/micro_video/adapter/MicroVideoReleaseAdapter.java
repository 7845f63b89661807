/*
 * Binds a grid of published videos. Each item shows the like count and a thumbnail whose height
 * depends on orientation. Deleted items show a marker. Landscape items also get a blurred copy of
 * the cover behind the sharp thumbnail.
 */
package com.galvarel.app.news.micro_video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.bean.MicroVideo;

import java.util.List;
import java.util.Random;

/**
 * 发布列表
 */
public class MicroVideoReleaseAdapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {

    public MicroVideoReleaseAdapter(@Nullable List<MicroVideo> data) {
        super(R.layout.item_micvideo_release_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item, int pos) {

        //点赞数
        helper.setText(R.id.tv_dianzan_num, NumberFormat.format(StringParser.toInt(item.getLikeCount())));
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        ViewGroup.LayoutParams params = ivThumb.getLayoutParams();
        //横屏
        boolean isLandsacpe = (item.getWidth() > item.getHigh());

        // Landscape thumbnails get the fixed dp_82 height. Portrait ones get -1, which is
        // ViewGroup.LayoutParams.MATCH_PARENT, so they fill the cell.
        if (isLandsacpe)
            params.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_82);
        else
            params.height = -1;
        ivThumb.setLayoutParams(params);
        String url = item.getCoverPicture();
        ImgLoadUtil.loadWrap(mContext, url, ivThumb, getRandomThumbs());
        // 已删除标记
        helper.setGone(R.id.iv_danmage, item.isDeleted());

        // Only landscape items load iv_blur. It uses the same cover url with blur radius 20, to
        // fill the space above and below the shorter thumbnail.
        if (isLandsacpe) {
            //显示上下模糊背景
            ImageView ivBlur = helper.getView(R.id.iv_blur);
            ImgLoadUtil.loadWrapBlur(mContext, url, ivBlur, 20);
        }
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
     * Picks one of the five stub drawables at random for each bind, to use as the placeholder
     * while the cover loads.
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
