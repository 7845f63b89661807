/*
 * Binds a detail-page list that mixes a news header, related-news rows, a comment-section header
 * with a sort switch, comment rows and a footer. convert picks one proxy method per row from the
 * entity's item type. Comment rows fill in text, like state and reply count, plus a shared frame
 * that holds either an inflated video cover or an image grid. Children of that frame are swapped
 * as holders are recycled. Sort state lives in isHeat and in the header entity's args, and the
 * header's progress bar is kept so the host can toggle it. Child clicks go to the base adapter's
 * listener and are mapped to codes by getChildEventType, while the update methods patch bound data
 * and any visible views in place.
 */
package com.galvarel.app.news.information.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.webview.HtmlParseData;
import com.galvarel.app.base.common.webview.OnElementClickListener;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.ArticleBean;
import com.galvarel.app.news.information.data.CommentRootBean;
import com.galvarel.app.news.information.data.CommitBean;
import com.galvarel.app.news.information.data.RootBean;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.widget.FlowTagLayout;
import com.galvarel.app.news.information.widget.TimerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item type registered in the constructor must equal the value the matching entity returns
 * from getItemType, because convert casts on that value alone.
 */
public class NewsVideoDetailQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // item view types
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_NEWS_HEADER = 2;
    private static final int TYPE_FOOTER = 5;
    private static final int TYPE_COMMENT_HEADER = 6;

    // comment media types
    private static final int TYPE_TEXT = 0;
    /**
     * Values returned by getMediaType: TYPE_TEXT means the comment has no media and its media
     * frame is hidden.
     */
    private static final int TYPE_IMGS = 1;
    private static final int TYPE_VIDEO = 2;

    // child click event types
    private static final int TYPE_GOOD = 3;
    /**
     * Codes returned by getChildEventType. They reuse small numbers also used by item types, but
     * the two sets are never compared with each other, and 0 means the clicked view is not mapped.
     */
    private static final int TYPE_SWITCH = 5;
    private static final int TYPE_HEAD_ICON = 6;
    private static final int TYPE_SON_ITEM = 7;
    private static final int TYPE_BLOCK = 8;

    private boolean hasMore = false;
    private Context context;
    /**
     * True selects the heat sort. The header shows it as selector index 1 and stores it as args 0.
     */
    private boolean isHeat = true;
    /**
     * Progress bar taken from the most recently bound comment header. It stays null until a header
     * with its selection shown is bound.
     */
    private ProgressBar sortLoading;
    /**
     * Number of related-news rows, used to hide the divider under the last one. With 0 no divider
     * is hidden.
     */
    private int newsSize = 0;

    public NewsVideoDetailQuickAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(TYPE_NEWS_HEADER, R.layout.item_detail_header);
        addItemType(TYPE_NEWS, R.layout.item_relative_news);
        addItemType(TYPE_COMMENT_HEADER, R.layout.item_detail_root2);
        addItemType(TYPE_COMMENT, R.layout.item_commit_layout);
        addItemType(TYPE_FOOTER, R.layout.item_comment_footer);
    }

    private FlowTagLayout.OnTagClickListener mOnTagClickListener;

    public void setOnTagClickListener(FlowTagLayout.OnTagClickListener mOnTagClickListener) {
        this.mOnTagClickListener = mOnTagClickListener;
    }


    private OnShareOrLikeClickListener mOnShareOrLikeClickListener;

    public void setOnShareOrLikeClickListener(OnShareOrLikeClickListener mOnShareOrLikeClickListener) {
        this.mOnShareOrLikeClickListener = mOnShareOrLikeClickListener;
    }


    private OnElementClickListener mOnElementClickListener;

    public void setOnElementClickListener(OnElementClickListener mOnElementClickListener) {
        this.mOnElementClickListener = mOnElementClickListener;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHeat() {
        return isHeat;
    }

    public void setHeat(boolean heat) {
        isHeat = heat;
    }

    public void setNewsSize(int newsSize) {
        this.newsSize = newsSize;
    }

    /**
     * Adjusts the like count of an ArticleBean at data position pos by one, e.g. 4 becomes 5 when
     * isLike is true and 3 when false. It then redraws adapter position pos plus the header count.
     * Rows of other types are left alone, and any exception is printed and swallowed.
     */
    public void changedLike(boolean isLike, int pos) {
        try {
            MultiItemEntity item = getItem(pos);
            ArticleBean articleBean;
            if (item instanceof ArticleBean) {
                ArticleBean bean1 = (ArticleBean) item;
                articleBean = bean1;
                if (articleBean != null) {
                    int num = articleBean.getLikeCount();
                    articleBean.setLikeCount(isLike ? num + 1 : num - 1);
                    articleBean.setLike(isLike);
                    notifyItemChanged(pos + getHeaderLayoutCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the like icon and count on an already bound comment holder from the model, without a
     * full rebind. The animation plays only when the model is liked.
     */
    public void changedLike(CommitBean model, BaseViewHolder helper) {
        ImageView like = helper.getView(R.id.singleCommit_like);
        if (null != like) {
            like.setImageResource(model.isLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
            if (model.isLike()) {
                NavigateToDetailUtil.setAnim(like.getContext(), like);
            }
        }
        TextView likeCount = helper.getView(R.id.singleCommit_likeCount);
        if (null != likeCount) {
            int likeNum = model.getLikeCount();
            // A count of zero or less shows empty text rather than a number.
            likeCount.setText(likeNum > 0 ? CommondUtil.likeCount(likeNum, context) : "");
            likeCount.setSelected(model.isLike());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item, int pos) {
        // Each branch casts to the entity class tied to its type. A type with no branch gets no
        // binding, but the margin step below still runs.
        final int viewType = item.getItemType();
        if (viewType == TYPE_NEWS) {
            proxyNews(helper, (ArticleBean) item, pos);
        } else if (viewType == TYPE_COMMENT) {
            proxyComment(helper, (CommitBean) item, pos);
        } else if (viewType == TYPE_NEWS_HEADER) {
            proxyNewsHeader(helper, (ArticleBean) item, pos);
        } else if (viewType == TYPE_COMMENT_HEADER) {
            proxyCommentHeader(helper, (CommentRootBean) item, pos);
        } else if (viewType == TYPE_FOOTER) {
            proxyFooter(helper, (RootBean) item, pos);
        }
        if (hasMore()) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.bottomMargin = 0;
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.bottomMargin = 0;
        }
    }

    private void proxyNewsHeader(BaseViewHolder helper, ArticleBean item, int pos) {
    }

    /**
     * Hides the whole sort selector when the entity says selection is not shown. In that case the
     * title, the progress bar reference and the click listener are not touched.
     */
    private void proxyCommentHeader(BaseViewHolder helper, final CommentRootBean item, final int pos) {
        final Selector rgCommentSwitch = helper.getView(R.id.rgCommentSwitch1);
        rgCommentSwitch.setVisibility(item.isSelectionShow() ? View.VISIBLE : View.GONE);
        if (!item.isSelectionShow()) {
            return;
        }
        // The title gets a count suffix only when there are comments. Otherwise it keeps the
        // layout's text.
        if (item.getCommentCount() > 0) {
            TextView title = helper.getView(R.id.inforDetail_title);
            String text = AppUtils.getString(R.string.info_all_notice) + CommondUtil.commentCountOnlyNum(item.getCommentCount(), context);
            title.setText(text);
        }
        // Kept in a field so isSortLoading, showSortLoading and hideSortLoading can reach the bar
        // outside binding.
        sortLoading = helper.getView(R.id.progress_bar);
        // Syncs the header entity with the adapter's sort state. For example, isHeat true gives
        // args 0 and selector index 1, and false gives args 1 and index 0. setSelectItemNoAction
        // moves the selection without firing the listener.
        int args = !isHeat ? 1 : 0;
        item.setArgs(args);
        rgCommentSwitch.bindItemClickListener();
        rgCommentSwitch.setSelectItemNoAction(isHeat ? 1 : 0);
        rgCommentSwitch.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int current) {
                // Flips args on every click whatever index was tapped. For example, args 0 becomes
                // 1 and setHeat(false) follows. The click is then forwarded as a child click on
                // rgCommentSwitch1, so getChildEventType reports TYPE_SWITCH to the host.
                int args = item.getArgs() == 0 ? 1 : 0;
                item.setArgs(args);
                setHeat(item.getArgs() == 0);
                if (null != getOnItemChildClickListener()) {
                    getOnItemChildClickListener().onItemChildClick(NewsVideoDetailQuickAdapter.this, rgCommentSwitch, pos);
                }
            }
        });
    }

    public boolean isSortLoading() {
        // False when no header has been bound yet, so the host can check it before starting
        // another sort request.
        return null != sortLoading && sortLoading.getVisibility() == View.VISIBLE;
    }

    public void showSortLoading() {
        if (null != sortLoading) {
            sortLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideSortLoading() {
        if (null != sortLoading) {
            // Uses INVISIBLE, not GONE, so the header keeps its space while the bar is hidden.
            sortLoading.setVisibility(View.INVISIBLE);
        }
    }

    private void proxyFooter(BaseViewHolder helper, RootBean item, int pos) {
        TextView tvFinish = helper.getView(R.id.tvFinish);
        TextView tvNoComment = helper.getView(R.id.tvNoComment);
        // Footer args choose the message: 0 shows the no-comment text, 1 shows the finished text,
        // and any other value hides both.
        if (item.getArgs() == 0) {
            tvFinish.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        } else if (item.getArgs() == 1) {
            tvFinish.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
        } else {
            tvFinish.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.GONE);
        }
    }

    private void proxyNews(BaseViewHolder helper, ArticleBean item, int pos) {
        ((TextView) helper.getView(R.id.relativeNews_title)).setText(item.getTitle());

        ImgLoadUtil.loadWrapSquare(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.relativeNews_img));
        // The play badge appears for any media type above zero.
        helper.getView(R.id.relativeNews_play).setVisibility(item.getMediaType() > 0 ? View.VISIBLE : View.GONE);
        View view_line_info = helper.getView(R.id.view_line_info);
        // Hides the divider on the last related-news row. For example, with newsSize 3 only pos 2
        // loses it.
        if (newsSize > 0 && pos == newsSize - 1) {
            view_line_info.setVisibility(View.GONE);
        } else {
            view_line_info.setVisibility(View.VISIBLE);
        }
    }

    private void proxyComment(BaseViewHolder helper, final CommitBean item, final int pos) {
        int single_id_photo = R.id.singleCommit_photo;
        int single_id_commiter = R.id.singleCommit_commiter;
        int single_id_like = R.id.singleCommit_like;
        int single_id_countLayout = R.id.singleCommit_countLayout;
        int ivBlock = R.id.ivBlock;
        // Registered ids are stored in locals so the same values feed both the bindings and
        // addOnClickListener below.
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), (ImageView) helper.getView(single_id_photo));
        helper.setText(single_id_commiter, item.getNickName());
        // 评论时间
        ((TimerTextView) helper.getView(R.id.singleCommit_time)).setDefiniteTime(item.getCreatedTime());
        helper.setImageResource(single_id_like, item.isLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
        TextView likeCount = helper.getView(R.id.singleCommit_likeCount);
        int num = item.getLikeCount();
        likeCount.setText(num > 0 ? CommondUtil.likeCount(num, context) : "");
        likeCount.setSelected(item.isLike());
        // Comment text is hidden when fitEmpty returns an empty string, so a media-only comment
        // shows no blank text line.
        String spanned = CommondUtil.fitEmpty(item.getContent());
        boolean hasSpanned = spanned.length() > 0;
        if (hasSpanned) {
            helper.setText(R.id.singleCommit_text, spanned);
        }
        helper.setGone(R.id.singleCommit_text, hasSpanned);
        // The reply-count row is shown only when there are replies, with the count formatted
        // between the two string resources.
        boolean hasSon = item.getSonNum() > 0;
        if (hasSon) {
            helper.setText(R.id.singleCommit_count, AppUtils.getString(R.string.info_all) + CommondUtil.commentCount(item.getSonNum(), context) + AppUtils.getString(R.string.info_reply));
        }
        helper.setGone(single_id_countLayout, hasSon);
        // The block icon is hidden on the viewer's own comments, judged by the comment's user id.
        helper.getView(ivBlock).setVisibility(NavigateToDetailUtil.isSelf(item.getUserId()) ? View.GONE : View.VISIBLE);
        // These views forward taps to the adapter's child click listener, where getChildEventType
        // turns the view id into an event code.
        helper.addOnClickListener(single_id_like, single_id_countLayout, single_id_photo, single_id_commiter, ivBlock);

        // 评论区域多媒体内容
        int mediaType = getMediaType(item);
        if (mediaType == TYPE_VIDEO) {
            handleVideo(helper, item);
        } else if (mediaType == TYPE_IMGS) {
            handleImgs(helper, item);
        } else {
            helper.getView(R.id.singleCommit_frameLayout).setVisibility(View.GONE);
        }

        View bottomLine = helper.getView(R.id.singleCommit_bottomLine);
        View bottomLine2 = helper.getView(R.id.singleCommit_bottomLine2);
        // Picks the alternate bottom line for one row. For example, with 10 items and no header or
        // footer views, only pos 8 gets bottomLine2 and every other row gets bottomLine.
        if (pos == getItemCount() - 2 - getHeaderLayoutCount() - getFooterLayoutCount()) {
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else {
            bottomLine2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 类型
     */
    public int getMediaType(CommitBean commitBean) {
        // A video URL takes precedence, so a comment with both a video and images shows only the
        // video.
        if (!TextUtils.isEmpty(commitBean.getVideoUrl())) {
            return TYPE_VIDEO;
        } else if (isHasImg(commitBean)) {
            return TYPE_IMGS;
        }
        return TYPE_TEXT;
    }

    private boolean isHasImg(CommitBean commitBean) {
        // True when any of the three image slots is non-empty.
        return !TextUtils.isEmpty(commitBean.getImgUrl1()) || !TextUtils.isEmpty(commitBean.getImgUrl2()) || !TextUtils.isEmpty(commitBean.getImgUrl3());
    }

    public List<String> getImgList(CommitBean commitBean) {
        // Keeps slot order and skips empty slots. For example, if only slots 1 and 3 are set, the
        // list is those two URLs.
        List<String> imgList = new ArrayList<>();
        String imgUrl1 = commitBean.getImgUrl1();
        if (!TextUtils.isEmpty(imgUrl1)) {
            imgList.add(imgUrl1);
        }
        String imgUrl2 = commitBean.getImgUrl2();
        if (!TextUtils.isEmpty(imgUrl2)) {
            imgList.add(imgUrl2);
        }
        String imgUrl3 = commitBean.getImgUrl3();
        if (!TextUtils.isEmpty(imgUrl3)) {
            imgList.add(imgUrl3);
        }
        return imgList;

    }

    private void handleVideo(BaseViewHolder helper, final CommitBean item) {
        // The frame is shared by video and image content. A recycled holder may still hold the
        // image grid from an earlier comment.
        ViewGroup contaniner = helper.getView(R.id.singleCommit_frameLayout);
        contaniner.setVisibility(View.VISIBLE);
        // 将图片控件移除，保留播放器容器
        if (contaniner.getChildCount() > 0) {
            // Walks backward so that removing a child does not shift the indices of children not
            // yet visited.
            for (int i = contaniner.getChildCount() - 1; i >= 0; i--) {
                View v1 = contaniner.getChildAt(i);
                if (v1.getId() != R.id.view_video) {
                    contaniner.removeView(v1);
                }
            }
        }
        // Inflates the video layout only when it is missing, so a holder that showed a video
        // before reuses its existing player views.
        View view_video = helper.getView(R.id.view_video);
        if (view_video == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_comment_video, helper.getView(R.id.singleCommit_frameLayout), true);
        }
        ImageView ivThumb = helper.getView(R.id.iv_video_thumb);
        // The cover is loaded only when a cover URL is present.
        if (!TextUtils.isEmpty(item.getVideoCoverUrl())) {
            ImgLoadUtil.loadWrap(context, item.getVideoCoverUrl(), ivThumb);
        }
        if (ivThumb != null)
            ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cover opens the comment's video URL through
                    // NavigateToDetailUtil, with an empty second argument. Nothing happens when
                    // the URL is empty.
                    if (item != null && !TextUtils.isEmpty(item.getVideoUrl())) {
                        NavigateToDetailUtil.navigateTest(context, item.getVideoUrl(), "");
                    }
                }
            });
    }

    private void handleImgs(BaseViewHolder helper, CommitBean item) {
        ViewGroup contaniner = helper.getView(R.id.singleCommit_frameLayout);
        contaniner.setVisibility(View.VISIBLE);
        // 将视频控件移除，保留图片列表
        if (contaniner.getChildCount() > 0) {
            for (int i = contaniner.getChildCount() - 1; i >= 0; i--) {
                View v1 = contaniner.getChildAt(i);
                // Removes every child except the image grid, such as a video view left from a
                // previous bind.
                if (v1.getId() != R.id.recycle_imgs) {
                    contaniner.removeView(v1);
                }
            }
        }
        View imgs = contaniner.findViewById(R.id.recycle_imgs);
        // Inflates the grid layout into the frame only when a recycled holder does not already
        // have one.
        if (imgs == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_comment_imglist, helper.getView(R.id.singleCommit_frameLayout), true);
        }

        RecyclerView rclImgs = (RecyclerView) contaniner.findViewById(R.id.recycle_imgs);
        // A new image adapter is created on every bind, so image click handling is reattached each
        // time. autoFit receives the URL list built from the comment's slots.
        CommentImgQuickAdapter imgAdapter = new CommentImgQuickAdapter(null);
        rclImgs.setAdapter(imgAdapter);
        imgAdapter.autoFit(rclImgs, getImgList(item));
        imgAdapter.setOnItemClickListener(onItemImgsClickListener);
    }

    /**
     * Forwards the tapped image URL, its index and the adapter's full URL list as a TYPE_IMG
     * element click. Nothing happens when no element listener is set.
     */
    private OnItemClickListener onItemImgsClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (null != mOnElementClickListener) {
                mOnElementClickListener.onElementClick((String) adapter.getItem(position), HtmlParseData.TYPE_IMG, position, adapter.getData());
            }
        }
    };

    public int getChildEventType(View view) {
        int type = 0;
        int id = view.getId();
        // The avatar and the nickname both map to TYPE_HEAD_ICON. Ids not listed here return 0.
        if (id != R.id.singleCommit_photo && id != R.id.singleCommit_commiter) {
            if (id == R.id.singleCommit_countLayout) {
                type = TYPE_SON_ITEM;
            } else if (id == R.id.singleCommit_like) {
                type = TYPE_GOOD;
            } else if (id == R.id.rgCommentSwitch1) {
                type = TYPE_SWITCH;
            } else if (id == R.id.ivBlock) {
                type = TYPE_BLOCK;
            }
        } else {
            type = TYPE_HEAD_ICON;
        }
        return type;
    }

    public int getVideoViewId() {
        return R.id.item_comment_video;
    }

    /**
     * position is a data position. The model is updated first, then the visible reply row at
     * position plus the header count. If the row is off screen, only the model changes and the
     * next bind shows the new count.
     */
    public void updateCommentCount(int position, int count) {
        MultiItemEntity temp = getItem(position);
        if (temp != null && (temp instanceof CommitBean)) {
            ((CommitBean) temp).setSonNum(count);
        }

        View item = getViewByPosition(position + getHeaderLayoutCount(), R.id.singleCommit_countLayout);
        if (item != null) {
            boolean hasSon = count > 0;
            if (hasSon) {
                String spanned = "共" + CommondUtil.commentCount(count, context) + AppUtils.getString(R.string.info_reply);
                ((TextView) item.findViewById(R.id.singleCommit_count)).setText(spanned);

            }
            // A count of zero hides the reply row, matching how proxyComment binds it.
            item.setVisibility(hasSon ? View.VISIBLE : View.GONE);
        }
    }

    public void updateCommentLike(int position, boolean isPriase) {
        try {
            MultiItemEntity temp = getItem(position);
            if (temp != null && (temp instanceof CommitBean)) {
                // Only moves a comment from not liked to liked. A false flag, or a comment already
                // liked, changes nothing. For example, a count of 7 becomes 8 and the icon
                // switches to the active drawable.
                if (isPriase && !((CommitBean) temp).isLike()) {
                    ((CommitBean) temp).setLike(isPriase);
                    int num = ((CommitBean) temp).getLikeCount();
                    ((CommitBean) temp).setLikeCount(num + 1);
                    ImageView like = (ImageView) getViewByPosition(position + getHeaderLayoutCount(), R.id.singleCommit_like);
                    TextView likeCount = (TextView) getViewByPosition(position + getHeaderLayoutCount(), R.id.singleCommit_likeCount);
                    like.setImageResource(isPriase ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);

                    if (null != likeCount) {
                        int likeNum = ((CommitBean) temp).getLikeCount();
                        likeCount.setText(likeNum > 0 ? CommondUtil.likeCount(likeNum, context) : "");
                        likeCount.setSelected(isPriase);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the update is printed and swallowed, leaving whatever part of
            // the update ran before it in place.
            e.printStackTrace();
        }
    }
}
