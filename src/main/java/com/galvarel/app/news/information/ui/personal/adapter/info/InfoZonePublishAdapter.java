/*
 * A RecyclerView adapter that binds a user's published news items into cards using six view types.
 * Type 1 is drawn as an image-and-text card, types 2 to 4 go through InfoListZoneItemView, and
 * types 5 and 6 go through InfoVideoListZoneItemView. After the per-type binding, convert adds the
 * audit badge, the like-area visibility, the top margin and a hidden divider. isSelf decides the
 * badge, the like hiding and share blocking, and it is false whenever isDynamic is set. Taps go to
 * the detail screen, to the login route when there is no user info, or to the listeners the host
 * registers.
 */
package com.galvarel.app.news.information.ui.personal.adapter.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.webview.HtmlParseData;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.data.InfoNewsImags;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.base.information.listener.OnFunctionClickListener;
import com.galvarel.app.base.information.listener.OnUserInfoViewClickListener;
import com.galvarel.app.base.information.widget.InfoListZoneItemView;
import com.galvarel.app.base.information.widget.InfoVideoListZoneItemView;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.CommentHotUtil;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.ui.personal.view.info.InfoAuditActivity;
import com.galvarel.app.news.information.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

public class InfoZonePublishAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Constructor context, used for image loading and for opening the audit screen; the other
     * click paths use the inherited mContext instead.
     */
    private Context context;
    private OnElementClickListener2 mOnElementClickListener;
    /**
     * Receives like taps from multi-image cards only; video cards report likes through the base
     * item-child click listener.
     */
    private OnElementLikeClickListener onElementLikeClickListener;
    private OnPlayItemChildClickListener mOnPlayItemChildClickListener;
    /**
     * When true, isSelf returns false for every item, so no badge is shown, the like area stays
     * visible and sharing is never blocked.
     */
    private boolean isDynamic;
    /**
     * Compared with each item's author id so that tapping the author's head or name does not
     * reopen the profile already on screen; only the four-argument constructor sets it.
     */
    private String personalUid;


    public Context getContext() {
        return context;
    }

    public InfoZonePublishAdapter(Context context, List<InfoNews> data) {
        super(data);
        this.context = context;
        // Types 2 to 4 share one layout, and types 5 and 6 share the video layout; the difference
        // between them is the argument convert passes to the binding method.
        addItemType(1, R.layout.item_info_type_img2);

        addItemType(2, R.layout.item_info_type_imgs_just_one2);
        addItemType(3, R.layout.item_info_type_imgs_just_one2);
        addItemType(4, R.layout.item_info_type_imgs_just_one2);
        addItemType(5, R.layout.item_info_type_video2);
        addItemType(6, R.layout.item_info_type_video2);
    }

    public InfoZonePublishAdapter(Context context, List<InfoNews> data, boolean isDynamic, String personalUid) {
        this(context, data);
        this.isDynamic = isDynamic;
        this.personalUid = personalUid;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int pos) {
        if (item == null) {
            return;
        }
        // Dispatches on the view type that BaseMultiItemQuickAdapter took from the item, for
        // example type 3 binds the multi-image card with 1, type 5 binds the video card with 1
        // (user row hidden) and type 6 with 0 (user row shown).
        switch (helper.getItemViewType()) {
            case 1: // 图文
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
            default://其他
                adapterItem(helper, item, pos);
        }

        // Runs after the per-type binding for every type and uses iv_audit without a null check,
        // so each layout bound here needs that view.
        setAuditStatus(helper, item, pos);
        setLikeVisibility(helper, item, pos);

        View itemView = helper.itemView;
        // The first row gets no top margin and every later row gets 10dp, giving gaps between
        // cards but none above the list.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (pos == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DisplayUtil.dip2px(10);
        }

        // The divider is hidden in any layout that has one.
        View line = helper.getView(R.id.line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    private void setLikeVisibility(BaseViewHolder helper, InfoNews item, int pos) {
        // Layouts name the like area either rlLike or rl_praise_root, so the second id is tried
        // when the first is missing.
        View view = helper.getView(R.id.rlLike);
        if (view == null) {
            view = helper.getView(R.id.rl_praise_root);
        }

        if (view != null) {
            if (isSelf(item.getUserId())) {
                // INVISIBLE rather than GONE keeps the space of the like area, so own items cannot
                // be liked here and their layout does not shift.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 审核状态
     */
    private void setAuditStatus(BaseViewHolder helper, InfoNews item, int pos) {
        ImageView ivAudit = (ImageView) helper.getView(R.id.iv_audit);
        // Only the current user's own items show a badge. Status "0", "1" and "2" pick a drawable,
        // and any other value, including null, hides it.
        if (isSelf(item.getUserId())) {
            ivAudit.setVisibility(View.VISIBLE);
            String auditStatus = item.getReviewStatus();
            if ("0".equals(auditStatus)) {//审核中
                ivAudit.setImageResource(R.drawable.shz);
            } else if ("1".equals(auditStatus)) {//审核失败
                ivAudit.setImageResource(R.drawable.shsb);
            } else if ("2".equals(auditStatus)) {//审核通过
                ivAudit.setImageResource(R.drawable.shtg);
            } else {
                ivAudit.setVisibility(View.GONE);
            }

            // Only items under review open the audit screen, and only while logged in. Every other
            // status clears the listener so a recycled holder does not keep one from an earlier
            // item.
            if ("0".equals(auditStatus)) {
                ivAudit.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (LoginManager.isLogin()) {
                            InfoAuditActivity.start(context, LoginManager.getUid() + "");
                        }
                    }
                });
            } else {
                ivAudit.setOnClickListener(null);
            }
        } else {
            ivAudit.setVisibility(View.GONE);
        }
    }

    // 图文
    private void adapterItem(BaseViewHolder helper, InfoNews item, int pos) {
        // mediaType 1 marks a video item, which shows the player icon and uses the item's own
        // imgUrl as the cover.
        int mediaType = item.getMediaType();
        if ( mediaType == 1) {
            helper.getView(R.id.iv_info_player_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_info_player_icon).setVisibility(View.GONE);
        }

        TextView tvTitle = helper.getView(R.id.tv_title_top);
        TextView tvTopTag = helper.getView(R.id.tv_top_tag);
        TextView tvComment = helper.getView(R.id.tv_comment_count_top);
        ImageView ivFace = helper.getView(R.id.iv_img_top);

        // The top tag is always hidden in this list.
        tvTopTag.setVisibility(View.GONE);

        String imgUrl = item.getImgUrl();
        int commentCount = item.getCommentCount();
        String title = item.getTitle();

        tvTitle.setText(isNotNull(title));
        tvComment.setText(commentCount + "");

        // For non-video items the first thumbnail wins when its URL is non-empty; for example,
        // thumbnails ["a.jpg"] replace imgUrl, while an empty list or an empty first URL keeps
        // imgUrl.
        if (mediaType == 1) {
            imgUrl = item.getImgUrl();
        } else {
            List<InfoNewsImags> thumbnails = item.getThumbnails();
            if (thumbnails != null && thumbnails.size() > 0) {
                String thumbnailUrl = thumbnails.get(0).getImgUrl();
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    imgUrl = thumbnailUrl;
                }
            }
        }

        ImgLoadUtil.loadWrapSquare(context, imgUrl, ivFace);

        // The whole card opens the detail screen through toDetail.
        helper.getView(R.id.rl_root_view_img).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toDetail(item);
            }
        });

        //处理评论
        CommentHotUtil.setHotComment(mContext, (ImageView) helper.getView(R.id.iv_comment_icon), (TextView) helper.getView(R.id.tv_comment_count_top), item.getCommentCount());
    }


    /**
     * An item with an empty id returns before anything is bound, so a recycled holder keeps
     * showing its previous item.
     */
    private void adapterItemMultiImgWithHead(int type, BaseViewHolder helper, InfoNews item, int position) {
        String id = item.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // The converted data gets its post date replaced by a friendly time string built from the
        // creation date before it is handed to the view.
        InformationItemData informationItemData = item.toInformationItemData();
        if (informationItemData != null && informationItemData.userInfoData != null) {
            //设置时间
            String time = TimeUtil.getNewsfriendlyTime(item.getCreatedDate());
            informationItemData.userInfoData.setPostDate(time);
        }

        InfoListZoneItemView infoListItemView = helper.getView(R.id.infoView);
        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.iv_user_head_info || id == R.id.tv_name_info) {
                    // Opens the author's profile only when it is not the profile already being
                    // shown.
                    if (!personalUid.equals(item.getUserId())) {
                        InformationPersonalActivityNew.startActivity(mContext, item.getUserId(), 0);
                    }
                }
            }
        });

        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // This is a separate if, not part of the chain below, so a comment tap still
                // passes through the other id checks without matching any of them.
                if (R.id.rlComment == id) {
                    toDetail(item);
                }

                if (R.id.rlLike == id) {
                    // A missing user info object counts as logged out and sends the user to the
                    // login route instead of liking.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                        return;
                    }
                    //在此处处理点赞相关
                    if (onElementLikeClickListener != null) {
                        // position is the adapter position captured when the row was bound, not
                        // one read at tap time.
                        onElementLikeClickListener.onLikeViewClick(InfoZonePublishAdapter.this, view, position);
                    }
                } else if (R.id.rlShare == id) {
                    try {
                        // Own items that are under review or that failed review cannot be shared.
                        // Any exception from the mContext cast or the share call is printed and
                        // swallowed.
                        if (isSelf(item.getUserId())
                                && ("0".equals(item.getReviewStatus()) || "1".equals(item.getReviewStatus()))) {
                            return;
                        }
                        ShareSdkUtils.showShare((Activity) mContext, new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (R.id.baseLayout == id) {
                    try {
                        toDetail(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        infoListItemView.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int position) {
                if (mOnElementClickListener != null) {
                    // The tapped index is the image index inside the card, not the adapter
                    // position. The high-resolution URLs are collected on a background thread,
                    // then the URL at that index and the full list go to the element listener on
                    // the UI thread, and an out-of-range index is caught there.
                    RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<InfoNews, ArrayList<String>>(item) {
                        @Override
                        public ArrayList<String> doInThread(InfoNews item) {
                            List<InfoNewsImags> detailPictureHds = item.getDetailPictureHds();
                            ArrayList<String> tempList = new ArrayList<>();

                            for (InfoNewsImags bean : detailPictureHds) {
                                tempList.add(bean.getImgUrl());
                            }
                            return tempList;
                        }

                        @Override
                        public void doInUIThread(ArrayList<String> list) {
                            try {
                                mOnElementClickListener.onElementClick(item, list.get(position), HtmlParseData.TYPE_IMG, position, list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        infoListItemView.setData(informationItemData);
    }


    // 视频
    private void adapterItemVideo(int type, BaseViewHolder helper, InfoNews item, int pos) {

        InfoVideoListZoneItemView infoVideoListItemView = helper.getView(R.id.infoVideoView);

        // Video cards bind the converted data without the id check used for multi-image cards.
        InformationItemData informationItemData = item.toInformationItemData();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoVideoListItemView.getLayoutParams();
        // Type 0 (view type 6) shows the user row with no extra margin. Type 1 (view type 5) hides
        // it and moves the video view down by dp_20, but only for the current user's own items.
        if (type == 0) {
            informationItemData.showUser = true;
            layoutParams.topMargin = 0;
        } else {
            informationItemData.showUser = false;
            if (isSelf(item.getUserId())) {
                layoutParams.topMargin = (int)mContext.getResources().getDimension(R.dimen.dp_20);
            } else {
                layoutParams.topMargin = 0;
            }
        }

        // A plain click listener is used here, unlike the OnMultiClickListener used on the other
        // card roots.
        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(item);
            }
        });

        infoVideoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.iv_user_head_info || id == R.id.tv_name_info) {
                    if (!personalUid.equals(item.getUserId())) {
                        InformationPersonalActivityNew.startActivity(mContext, item.getUserId(), 0);
                    }
                }
            }
        });

        infoVideoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.rlComment == id) {
                    toDetail(item);
                }

                // Video likes go through the base adapter's item-child click listener with the
                // bound position, so a host handling likes in both card kinds needs that listener
                // as well as OnElementLikeClickListener.
                if (R.id.rlLike == id) {

                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                        return;
                    }
                    //在此处处理点赞相关
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(InfoZonePublishAdapter.this, view, pos);
                    }
                } else if (R.id.rlShare == id) {

                    // Sharing needs the tapped view's context to be an Activity; otherwise the tap
                    // does nothing, and the same review-status rule as multi-image cards applies.
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        if (isSelf(item.getUserId())
                                && ("0".equals(item.getReviewStatus()) || "1".equals(item.getReviewStatus()))) {
                            return;
                        }
                        ShareSdkUtils.showShare((Activity) view.getContext(), new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    }
                }
            }
        });

        // Some video views have no player container; when one exists, tapping it reports the bound
        // position to the play listener.
        if (infoVideoListItemView.getPlayerContainer() != null) {
            infoVideoListItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnPlayItemChildClickListener != null) {
                        mOnPlayItemChildClickListener.onItemChildClick(pos);
                    }
                }
            });
        }

        infoVideoListItemView.setData(informationItemData);


        // The holder is stored as the item view's tag, so it can be read back later through getTag
        // on that view.
        helper.itemView.setTag(helper);


    }


    /**
     * 单独更新点赞状态
     */
    public void changeLike(View view, InfoNews item) {
        // Refreshes only the like icon and count from the item without rebinding the row. view may
        // be any ancestor of these ids, and a missing one is skipped.
        ImageView ivLike = view.findViewById(R.id.ivLike);
        TextView tvLike = view.findViewById(R.id.tvLike);

        if (ivLike != null) {
            ivLike.setSelected(item.isLike());

        }

        if (tvLike != null) {
            tvLike.setText(String.valueOf(item.getLikeCount()));
            tvLike.setSelected(item.isLike());
        }
    }

    private String isNotNull(String string) {
        // Maps null or empty text to "" so a title is never shown as null.
        return !TextUtils.isEmpty(string) ? string : "";
    }

    /**
     * 判断是不是自己的动态
     */
    private boolean isSelf(String userId) {
        // Returns true only when isDynamic is off, the user id is non-empty, a non-zero uid is
        // available and its decimal text equals the id; for example, uid 123 with userId "123" is
        // true, and uid 0 is always false.
        if (isDynamic) {
            return false;
        }

        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);

    }

    /**
     * Receives image taps from multi-image cards; no image tap is reported while it is null.
     */
    public void setOnElementClickListener(OnElementClickListener2<InfoNews> mOnElementClickListener) {
        this.mOnElementClickListener = mOnElementClickListener;
    }

    /**
     * 跳转详情
     */
    private void toDetail(InfoNews item) {
        try {
            // Passes the id, whether the item is a video (mediaType 1) and its review status.
            // Navigation errors are printed and swallowed, so a bad item leaves the list in place.
            NavigateToDetailUtil.navigateToDetail(mContext, item.getId(), item.getMediaType() == 1, item.getReviewStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞 view 点击事件
     */
    public interface OnElementLikeClickListener {

        /**
         * Called with this adapter, the tapped like view and the row's bound position after the
         * login check passes.
         */
        void onLikeViewClick(BaseQuickAdapter adapter, View view, int position);
    }

    public OnElementLikeClickListener getOnElementLikeClickListener() {
        return onElementLikeClickListener;
    }

    /**
     * Setting null stops like taps on multi-image cards from being reported, though the login
     * redirect still happens.
     */
    public void setOnElementLikeClickListener(OnElementLikeClickListener onElementLikeClickListener) {
        this.onElementLikeClickListener = onElementLikeClickListener;
    }

    /**
     * Receives taps on the video player container.
     */
    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener mOnItemChildClickListener) {
        this.mOnPlayItemChildClickListener = mOnItemChildClickListener;
    }

    public interface OnPlayItemChildClickListener {
        /**
         * position is the adapter position captured when the video row was bound.
         */
        void onItemChildClick(int position);
    }
}
