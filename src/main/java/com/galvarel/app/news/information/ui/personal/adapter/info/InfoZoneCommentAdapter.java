/*
 * Binds one user's comment rows in a BaseQuickAdapter list. convert fills each row from an
 * InfoCommentBean and falls back to the page owner's name and avatar, which the constructor
 * receives. It wires picture and title taps itself, but only registers rlLike, so the host screen
 * does the like through its item-child listener. Pictures come from getImgList, which accepts
 * either a list field or three single URL fields.
 */
package com.galvarel.app.news.information.ui.personal.adapter.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.webview.OnElementClickListener;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoCommentBean;
import com.galvarel.app.news.information.widget.TimerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one user on their personal page: author, time, text, up to three pictures and
 * the news item commented on (a tap opens it). Picture taps go to the OnElementClickListener with
 * type 1; like taps to the item-child listener (rlLike).
 */
public class InfoZoneCommentAdapter extends BaseQuickAdapter<InfoCommentBean, BaseViewHolder> {

    private final Context context;
    /**
     * Fallback name and avatar URL for rows whose bean has none, usually the owner of the personal
     * page.
     */
    private final String userName;
    private final String headUrl;
    /**
     * Optional; picture taps are dropped while it is null.
     */
    private OnElementClickListener onElementClickListener;

    public InfoZoneCommentAdapter(List<InfoCommentBean> data, Context context, String userName, String headUrl) {
        super(R.layout.item_info_zone_comment, data);
        this.context = context;
        this.userName = userName;
        this.headUrl = headUrl;
    }

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCommentBean item, int pos) {
        String name = TextUtils.isEmpty(item.getNickName()) ? userName : item.getNickName();
        String head = TextUtils.isEmpty(item.getHeadImgUrl()) ? headUrl : item.getHeadImgUrl();
        helper.setText(R.id.tvName, CommondUtil.fitEmpty(name));
        ImgLoadUtil.loadWrapAvatar(context, head, (ImageView) helper.getView(R.id.ivHead));
        ((TimerTextView) helper.getView(R.id.tvTime)).setDefiniteTime(item.getCreatedDate());
        helper.setText(R.id.tvContent, CommondUtil.fitEmpty(item.getContent()));
        // A count of zero or less leaves the label empty instead of showing 0.
        helper.setText(R.id.tvLike, item.getLikeCount() > 0 ? CommondUtil.likeCount(item.getLikeCount(), context) : "");
        helper.setImageResource(R.id.ivLike, item.isIsLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
        helper.setText(R.id.tvTitle, CommondUtil.fitEmpty(item.getTitle()));
        helper.addOnClickListener(R.id.rlLike);

        List<String> imgs = getImgList(item);
        int[] ids = {R.id.ivImg1, R.id.ivImg2, R.id.ivImg3};
        // The picture row is gone when there are no pictures, so text-only rows keep no empty
        // strip.
        helper.setGone(R.id.llImgs, !imgs.isEmpty());
        for (int i = 0; i < ids.length; i++) {
            ImageView iv = helper.getView(ids[i]);
            // Slots past the list stay INVISIBLE rather than GONE, so with two pictures the first
            // two keep their places and the third space stays empty. index is copied to a final
            // local so each lambda reports its own slot, and the listener is set again on every
            // bind because holders are recycled.
            if (i < imgs.size()) {
                final int index = i;
                iv.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadWrapSquare(context, imgs.get(i), iv);
                iv.setOnClickListener(v -> {
                    if (onElementClickListener != null) {
                        onElementClickListener.onElementClick(imgs.get(index), 1, index, imgs);
                    }
                });
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }

        // Only items with a news id open; mediaType 1 is passed as true, any other value as false.
        helper.getView(R.id.tvTitle).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getNewsId())) {
                NavigateToDetailUtil.navigateToDetail(context, item.getNewsId(), item.getMediaType() == 1);
            }
        });
    }

    /**
     * Returns the bean's list as is when it has at least one entry; otherwise gathers imgUrl1 to
     * imgUrl3 in order, skipping null or empty ones, so only imgUrl2 set gives a one-element list
     * shown in slot one.
     */
    private List<String> getImgList(InfoCommentBean item) {
        if (item.getImgUrl() != null && !item.getImgUrl().isEmpty()) {
            return item.getImgUrl();
        }
        List<String> list = new ArrayList<>();
        for (String url : new String[]{item.getImgUrl1(), item.getImgUrl2(), item.getImgUrl3()}) {
            if (!TextUtils.isEmpty(url)) {
                list.add(url);
            }
        }
        return list;
    }
}
