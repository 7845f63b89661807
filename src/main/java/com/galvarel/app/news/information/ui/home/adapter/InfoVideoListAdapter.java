/*
 * Binds each InfoNews item to a single auto-play video layout. convert skips placeholders and
 * items without an id, then fills in the comment count, share action, title and its colour, like
 * count and state, the thumbnail prepare view and the row margins. Root taps go to the standard
 * item click listener, praise taps to the child-click listener, and player container taps to
 * OnPlayItemChildClickListener. A play tap also copies the row's thumbnail URL into the shared
 * global prepare view. changeLike redraws the praise views after the item has changed.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MyTempView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.CommentHotUtil;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

public class InfoVideoListAdapter extends BaseQuickAdapter2<InfoNews, BaseViewHolder> {

    /**
     * Shared prepare view that receives the thumbnail URL of whichever row's play button was last
     * pressed; null disables that update.
     */
    private NewsPrepareView globalNewsPrepareView = null;


    public InfoVideoListAdapter(List<InfoNews> data) {
        super(R.layout.item_info_type_video_auto, data);
    }

    public void setGlobalNewsPrepareView(NewsPrepareView globalNewsPrepareView) {
        this.globalNewsPrepareView = globalNewsPrepareView;
    }


    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int pos) {

        if (helper.itemView instanceof MyTempView) {
            return;
        }
        // An item with a null or empty id returns early, so the recycled view keeps its previous
        // contents and listeners.
        String id = item.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        CommentHotUtil.setHotComment(mContext, helper.getView(R.id.iv_comment_icon), helper.getView(R.id.tv_comment_count_video), item.getCommentCount());

        helper.getView(R.id.rl_share_root_view).setOnClickListener(v -> NavigateToDetailUtil.showShareToast(v
                , mContext,
                new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(),
                        item.getWebShareUrl(), item.getId(), "1")));

        View rootView = helper.getView(R.id.ll_root_view_video);
        // The item click listener receives rootView rather than itemView as its view argument.
        rootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(InfoVideoListAdapter.this, rootView, pos);
                }
            }
        });
        TextView tvTitle = helper.getView(R.id.tv_title);
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            // An empty title is replaced by the literal text "title" rather than left blank.
            tvTitle.setText("title");
        }

        // The gray flag picks the dimmer of two skin-aware colour pairs, so the colour follows the
        // active skin.
        if (item.isGray()) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }

        String imgUrl = item.getImgUrl();
        TextView tvPraise = helper.getView(R.id.tv_praise_video);
//点赞数字
        int likeCount = item.getLikeCount();
        String like;
        // For example, 7 likes show "7", while 0 or a negative count shows the localized label
        // instead of a number.
        if (likeCount > 0) {
            like = "" + likeCount;
        } else {
            like = AppUtils.getString(R.string.info_prize);
        }
        tvPraise.setText(like);
        tvPraise.setSelected(item.isIsLike());


        NewsPrepareView mPrepareView = helper.getView(R.id.newsPrepareView);
        ImageView mThumb = mPrepareView.findViewById(R.id.thumb);

        // The thumbnail is loaded both through this callback and directly into mThumb below; both
        // loads use the same URL and loader.
        mPrepareView.setThumbURL(imgUrl);
        mPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView imageView, String imgUrl) {
                ImgLoadUtil.loadWrapRectangle(mContext, imgUrl, imageView);
            }
        });
        mPrepareView.setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
            @Override
            public void onClickPlay(ImageView imageView, String imgUrl) {
                if (globalNewsPrepareView != null) {
                    globalNewsPrepareView.setThumbURL(imgUrl);
                }
            }
        });
        mPrepareView.setOnSimpleModeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simple-mode taps are passed to the item view's own click handling instead of
                // opening anything here.
                helper.itemView.performClick();
            }
        });
        ImgLoadUtil.loadWrapRectangle(mContext, imgUrl, mThumb);
        // Praise taps reach the adapter's item-child click listener, which is left to update the
        // like; changeLike then redraws it.
        helper.addOnClickListener(R.id.rl_praise_root);

        helper.getView(R.id.player_container).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnPlayItemChildClickListener != null) {
                    mOnPlayItemChildClickListener.onItemChildClick(pos);
                }
            }
        });


        boolean like1 = item.isIsLike();
        helper.getView(R.id.iv_praise_icon).setSelected(like1);
        // The holder is stored as a tag so callers can find it from the item view and pass it to
        // changeLike.
        helper.itemView.setTag(helper);

        View itemView = helper.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Every row gets 7dp side margins and a 2px bottom margin; only position 0 also gets a 6dp
        // top margin. The last-row branch sets the same values as the middle rows.
        if (pos == 0) {
            layoutParams.setMargins(DisplayUtil.dp2px(7.0F), DisplayUtil.dp2px(6.0F), DisplayUtil.dp2px(7.0F), 2);
        } else if (pos == getItemCount() - 1) {
            layoutParams.setMargins(DisplayUtil.dp2px(7.0F), DisplayUtil.dp2px(0.0F), DisplayUtil.dp2px(7.0F), 2);
        } else {
            layoutParams.setMargins(DisplayUtil.dp2px(7.0F), DisplayUtil.dp2px(0.0F), DisplayUtil.dp2px(7.0F), 2);
        }
        itemView.setLayoutParams(layoutParams);
    }

    private OnPlayItemChildClickListener mOnPlayItemChildClickListener;

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener mOnItemChildClickListener) {
        this.mOnPlayItemChildClickListener = mOnItemChildClickListener;
    }

    /**
     * 点赞
     */
    public void changeLike(BaseViewHolder baseViewHolder, InfoNews item) {
        ImageView ivLike = baseViewHolder.getView(R.id.iv_praise_icon);
        TextView tvLike = baseViewHolder.getView(R.id.tv_praise_video);
        if (ivLike != null) {
            ivLike.setSelected(item.isIsLike());
        }

        if (tvLike != null) {
            tvLike.setText(String.valueOf(item.getLikeCount()));
            tvLike.setSelected(item.isIsLike());
        }
    }


    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }
}
