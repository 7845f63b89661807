/*
 * Binds each LiveVideoBean to one row of a video list: title, start time, anchor nickname,
 * duration, a quality badge, browse and barrage counts, the anchor avatar and the cover image.
 * convert runs each time a row is bound or rebound, so each branch sets both the shown and the
 * hidden state of a view instead of relying on layout defaults. The row at the last data position
 * also shows a "no more data" footer inside itself and gains a bottom margin, and that footer
 * takes its own clicks.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.LiveVideoBean;
import com.galvarel.app.base.baselib.utils.utils.MainStrUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class LiveInfoVideoAdapter extends BaseQuickAdapter<LiveVideoBean, BaseViewHolder> {
    public LiveInfoVideoAdapter(@Nullable List<LiveVideoBean> data) {
        super(R.layout.main_item_live_common_video, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveVideoBean item, int pos) {
        View view = helper.getView(R.id.ll_list_content);
        View rlNoMoreData = helper.getView(R.id.rl_no_more_data);
        TextView tvBrowse = helper.getView(R.id.tv_browse);
        TextView tvBarrage = helper.getView(R.id.tv_barrage);
        ImageView ivAnchorAvatar = helper.getView(R.id.iv_anchor_avatar);
        ImageView ivCoverPic = helper.getView(R.id.iv_cover_pic);
        TextView tvDuration = helper.getView(R.id.tv_duration);


        //直播
        ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_live_white, (ImageView) helper.getView(R.id.iv_video));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getStartTime())
                .setText(R.id.tv_nick_name, item.getAnchorNickName())
                .setText(R.id.tv_duration, item.getVideoDuration());

        TextView tvVideQuality = helper.getView(R.id.tv_video_quality);
        String videoQuality = item.getVideoQuality();
        // An empty quality hides the badge. A non-empty label picks its background from the first
        // keyword it contains, checked in the order 标清, 高清, 蓝光. Any other label has its text set
        // but stays hidden.
        if (TextUtils.isEmpty(videoQuality)) {
            tvVideQuality.setVisibility(View.GONE);
        } else {
            tvVideQuality.setText(videoQuality);
            tvVideQuality.setVisibility(View.VISIBLE);
            if (videoQuality.contains("标清")) {
                tvVideQuality.setBackgroundResource(R.drawable.ic_live_video_biaoqing);
            } else if (videoQuality.contains("高清")) {
                tvVideQuality.setBackgroundResource(R.drawable.ic_live_video_gaoqing);
            } else if (videoQuality.contains("蓝光")) {
                tvVideQuality.setBackgroundResource(R.drawable.ic_live_video_languang);
            } else {
                tvVideQuality.setVisibility(View.GONE);
            }
        }

        String videoDuration = item.getVideoDuration();
        String browseNum = item.getBrowseNum();
        String barrageNum = item.getBarrageNum();
        // Missing counts display as "0"; non-empty ones pass through MainStrUtil.getWanStr before
        // display.
        tvBrowse.setText(TextUtils.isEmpty(browseNum) ? "0" : MainStrUtil.getWanStr(browseNum));
        tvBarrage.setText(TextUtils.isEmpty(barrageNum) ? "0" : MainStrUtil.getWanStr(barrageNum));

        ImgLoadUtil.loadWrap(mContext, item.getAnchorAvatar(), ivAnchorAvatar, R.mipmap.ic_u_avatar);
        ImgLoadUtil.loadWrap(mContext, item.getCoverPic(), ivCoverPic, R.mipmap.liebiao_bg);

        // The cast requires ll_list_content to sit inside a RelativeLayout. The margin below is
        // written into the view's existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The last row is the one whose pos equals getItemCount() - 1 - getHeaderLayoutCount();
        // with a count of 11 and one header that is pos 9. Other rows reset the margin to 0
        // because a recycled view keeps whatever the previous row set.
        if (pos == getItemCount() - 1 - getHeaderLayoutCount()) {
            rlNoMoreData.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DensityUtil.dp2px(12);
        } else {
            rlNoMoreData.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        }

        View rl_no_more_data = helper.getView(R.id.rl_no_more_data);
        if (rl_no_more_data != null) {
            // Attaching a listener, even an empty one, makes the footer clickable, so taps on it
            // are consumed there and do not fall through to the row's own click handling.
            rl_no_more_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swallows clicks on the footer
                }
            });
        }
    }
}
