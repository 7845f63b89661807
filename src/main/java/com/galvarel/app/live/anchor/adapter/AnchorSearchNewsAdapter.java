/*
 * Binds InfoNews records into the anchor search news list, picking a binding by item view type.
 * Type 1 and any other unmatched value go to adapterItem's single-image row. Types 2 to 4 share a
 * multi-image layout drawn by InfoListItemView, and types 5 and 6 share a video layout drawn by
 * InfoVideoListItemView. After that, convert always calls handleItemBg, which uses the item's
 * shadow type and position to give consecutive rows top, centre or bottom card backgrounds, so a
 * run of items reads as one card. Margins and padding are rewritten on every bind because rows are
 * recycled between positions.
 */
package com.galvarel.app.live.anchor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.data.InfoNewsImags;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.widget.InfoListItemView;
import com.galvarel.app.base.information.widget.InfoVideoListItemView;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorSearchNewsAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Types 2, 3 and 4 inflate the same multi-image layout, and types 5 and 6 the same video
     * layout; only the switch in convert tells them apart.
     */
    public AnchorSearchNewsAdapter(List<InfoNews> data) {
        super(data);
        addItemType(1, R.layout.item_search_info_img);
        addItemType(2, R.layout.item_search_info_imgs);
        addItemType(3, R.layout.item_search_info_imgs);
        addItemType(4, R.layout.item_search_info_imgs);
        addItemType(6, R.layout.item_search_info_video);
        addItemType(5, R.layout.item_search_info_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int pos) {
        // Dispatch uses the holder's view type. Type 6 binds the video with the user header shown
        // and type 5 without it.
        switch (helper.getItemViewType()) {
            case 0:
            default:
                adapterItem(helper, item, pos);
                break;
            case 1:
                adapterItem(helper, item, pos);
                break;
            case 2:
                adapterItemMultiImgWithHead(0, helper, item, pos);
                break;
            case 3:
                adapterItemMultiImgWithHead(1, helper, item, pos);
                break;
            case 4:
                adapterItemMultiImgWithHead(2, helper, item, pos);
                break;
            case 5:
                adapterItemVideo(1, helper, item, pos);
                break;
            case 6:
                adapterItemVideo(0, helper, item, pos);
                break;
        }
        handleItemBg(helper, item, pos);
    }

    /**
     * Sets the row's outer margins, background drawable, padding and divider from its shadow type
     * (1 top, 2 centre, 3 bottom, anything else a standalone card) and its position. A top margin
     * of -10dp on non-first rows of type 1 and of standalone cards pulls them up into the row
     * above.
     */
    private void handleItemBg(BaseViewHolder helper, InfoNews data, int pos) {
        View itemView = helper.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The last row gets a 6dp top and 2dp bottom margin. The top drops to 0 when the row is a
        // bottom piece (type 3), so it joins the card above.
        if (pos == getItemCount() - 1) {
            params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(6), DisplayUtil.dp2px(1), DisplayUtil.dip2px(2));
            if (data.getShadowType() == 3) {
                params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(0), DisplayUtil.dp2px(1), DisplayUtil.dip2px(2));
            }
        } else {
            // For other rows, position 0 gets a small positive top margin instead of the overlap;
            // e.g. a type 1 row at position 0 sits 4dp down, while the same type at position 5
            // shifts up 10dp.
            if (data.getShadowType() == 1) {
                if (pos == 0)
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dip2px(4), DisplayUtil.dp2px(1), DisplayUtil.dp2px(0));
                else
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(-10), DisplayUtil.dp2px(1), DisplayUtil.dp2px(0));
            } else if (data.getShadowType() == 2) {
                if (pos == 0)
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(3), DisplayUtil.dp2px(1), DisplayUtil.dp2px(0));
                else
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(0), DisplayUtil.dp2px(1), DisplayUtil.dp2px(0));
            } else if (data.getShadowType() == 3) {
                if (pos == 0)
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(3), DisplayUtil.dp2px(1), DisplayUtil.dip2px(0));
                else
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(0), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
            } else {
                if (pos == 0)
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dip2px(4), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                else
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(-10), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
            }
        }

        View mainLayout = helper.itemView;
        int shadowType = data.getShadowType();
        if (mainLayout != null) {
            // Top pieces pad only above, centre pieces pad neither above nor below, bottom pieces
            // pad 22dp below, and standalone cards pad 10dp above and 16dp below.
            switch (shadowType) {
                case 1://上
                    mainLayout.setBackgroundResource(R.drawable.bg_top);
                    mainLayout.setPadding(DisplayUtil.dp2px(10), DisplayUtil.dp2px(10), DisplayUtil.dp2px(10), 0);

                    break;
                case 2://中
                    mainLayout.setBackgroundResource(R.drawable.bg_center);
                    mainLayout.setPadding(DisplayUtil.dp2px(10), 0, DisplayUtil.dp2px(10), 0);
                    break;
                case 3://下
                    mainLayout.setBackgroundResource(R.drawable.bg_bottom);
                    mainLayout.setPadding(DisplayUtil.dp2px(10), 0, DisplayUtil.dp2px(10), DisplayUtil.dp2px(22));

                    break;
                default:
                    mainLayout.setBackgroundResource(R.drawable.bg_all);
                    mainLayout.setPadding(DisplayUtil.dp2px(10), DisplayUtil.dp2px(10), DisplayUtil.dp2px(10), DisplayUtil.dp2px(16));

                    // This runs after the last-row branch above, so a standalone card in the last
                    // position also ends with these margins rather than the 6dp/2dp pair.
                    if (pos == 0)
                        params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dip2px(4), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                    else
                        params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(-10), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));

                    break;
            }
        }
        // The margins were written into the existing params object; assigning it back makes the
        // view lay out again with the new values.
        itemView.setLayoutParams(params);
        // Not every layout has the divider, so a missing view is skipped. Where it exists, it
        // shows only under top and centre pieces, where another piece of the same card follows.
        View line = helper.getView(R.id.line);
        if (line != null)
            line.setVisibility(shadowType == 1 || shadowType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the single-image row: player icon for media type 1, top tag for pinned items, title
     * dimmed to 20% opacity for gray items, one square image and the comment counter.
     */
    private void adapterItem(BaseViewHolder helper, InfoNews item, int pos) {

        ImageView iv_info_player_icon = helper.getView(R.id.iv_info_player_icon);
        TextView tvTitle = helper.getView(R.id.tv_title_top);
        TextView tvTopTag = helper.getView(R.id.tv_top_tag);
        ImageView ivFace = helper.getView(R.id.iv_img_top);
        ImageView iv_comment_icon = helper.getView(R.id.iv_comment_icon);
        TextView tv_comment_count_top = helper.getView(R.id.tv_comment_count_top);
        int type = item.getMediaType();
        if (type == 1) {
            iv_info_player_icon.setVisibility(View.VISIBLE);
        } else {
            iv_info_player_icon.setVisibility(View.GONE);
        }
        tvTopTag.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);

        // Media type 1 uses the item's own image. Other types prefer the first thumbnail's URL and
        // keep the item image when the list is null or empty or that URL is empty.
        String imgUrl = item.getImgUrl();
        if (type == 1) {
            imgUrl = item.getImgUrl();
        } else {
            List<InfoNewsImags> thumbnails = item.getThumbnails();
            if (thumbnails != null && thumbnails.size() > 0) {
                String url = thumbnails.get(0).getImgUrl();
                if (!TextUtils.isEmpty(url)) imgUrl = url;
            }
        }
        String title = item.getTitle();
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvTitle.setAlpha(item.isGray() ? 0.2f : 1f);
        ImgLoadUtil.loadWrapSquare(mContext, imgUrl, ivFace);
        setHotComment(mContext, iv_comment_icon, tv_comment_count_top, item.getCommentCount());
    }


    /**
     * From 99 upward the hot icon and red text are used. E.g. 99 shows the hot style with "99", 5
     * the plain style with "5", and 0 or a negative count the plain style with the label "评论"
     * (comment).
     */
    private void setHotComment(Context context, ImageView icon, TextView tvCount, int count) {
        if (count >= 99) {
            icon.setImageResource(R.drawable.icon_comment_info_hot);
            tvCount.setTextColor(context.getResources().getColor(R.color.color_ef4d4d));
        } else {
            icon.setImageResource(R.drawable.icon_comment_info_v2);
            tvCount.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        tvCount.setText(count > 0 ? count + "" : "评论");
    }

    /**
     * Converts the item into InformationItemData for InfoListItemView to draw. The registered ids
     * send taps on avatar, name, comment, like and share to the adapter's child-click listener.
     */
    private void adapterItemMultiImgWithHead(int type, BaseViewHolder helper, InfoNews item, int pos) {
        InfoListItemView infoView = helper.getView(R.id.infoView);
        InformationItemData informationItemData = item.toInformationItemData();
        infoView.setData(informationItemData);
        helper.addOnClickListener(R.id.iv_user_head_info, R.id.tv_name_info, R.id.rlComment, R.id.rlLike, R.id.rlShare);
    }

    /**
     * 资讯视频
     *
     * @param type 0：显示用户
     */
    private void adapterItemVideo(int type, BaseViewHolder helper, InfoNews item, int pos) {
        InfoVideoListItemView infoVideoView = helper.getView(R.id.infoVideoView);
        InformationItemData informationItemData = item.toInformationItemData();
        // Type 0 turns the user header on and any other type turns it off, set on every bind so a
        // recycled row never keeps the old choice.
        if (type == 0) informationItemData.showUser = true;
        else informationItemData.showUser = false;
        infoVideoView.setData(informationItemData);
        // The holder is stored as the row's tag, so code that holds only the view can get back its
        // holder and position.
        helper.itemView.setTag(helper);
        helper.addOnClickListener(R.id.iv_user_head_info, R.id.tv_name_info, R.id.rlComment, R.id.rlLike, R.id.rlShare);
    }

}
