/*
 * Binds a RecyclerView list of news items grouped by date, mixing date header rows with
 * single-image, multi-image and video cards chosen by item type. convert picks a binder for the
 * view type, then applies shared steps to every row: dimming and a delete button for deleted
 * items, a hidden divider, and a bottom margin that is zero when the next item's date differs.
 * Like and collect taps go out through the base adapter's item-child clicks, player taps through
 * OnPlayItemChildClickListener and delete taps through OnItemDeleteListener. Callers can then
 * refresh a row in place with changeLike or changeAttention. personId blocks profile navigation to
 * that user.
 */
package com.galvarel.app.news.information.ui.personal.adapter.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.common.widget.multiview.NineGridViewClickAdapter;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.data.InfoNewsImags;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.base.information.widget.UserInfoView;
import com.galvarel.app.base.information.widget.VerticalCenterSpan;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.CommentHotUtil;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;

import java.util.ArrayList;
import java.util.List;

public class InfoZoneCollectionAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {
    /**
     * Compared with an item author's id; tapping the author of an item whose id equals this value
     * does nothing.
     */
    private String personId = "";

    public Context getContext() {
        return context;
    }

    private Context context;
    private OnPlayItemChildClickListener mOnPlayItemChildClickListener;


    /**
     * Types 2, 3 and 4 share one multi-image layout and types 5 and 6 share one video layout, so
     * their binders must find the same view ids in each.
     */
    public InfoZoneCollectionAdapter(Context context, List<InfoNews> data, String personId) {
        super(data);
        this.context = context;
        this.personId = personId;
        // Type 0 is the date header row, bound only with its title text.
        addItemType(0, R.layout.item_info_title);
        addItemType(1, R.layout.item_info_type_img);
        addItemType(2, R.layout.item_collect_type_imgs);
        addItemType(3, R.layout.item_collect_type_imgs);
        addItemType(4, R.layout.item_collect_type_imgs);
        addItemType(6, R.layout.item_collect_type_video);
        addItemType(5, R.layout.item_collect_type_video);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    private OnItemDeleteListener onItemDeleteListener;

    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int pos) {
        // Type 5 binds a video without the author header (binder type 1) and type 6 binds it with
        // the header (binder type 0).
        switch (helper.getItemViewType()) {
            case 0:
                // Every '-' in the show date is shown as '.'.
                helper.setText(R.id.tvTitle, item.getShowDate().replace("-", "."));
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
            default:
                adapterItem(helper, item, pos);
                break;
        }
        // The null checks let layouts without this view, such as the header, pass; alpha is reset
        // to 1 for normal items because a recycled view keeps the 0.2 left by a deleted item.
        View view = helper.getView(R.id.llContentRoot);
        if (item.getIsDelete() == 1 && view != null) {
            view.setAlpha(0.2F);
        } else if (view != null) {
            view.setAlpha(1.0F);
        }
        View rlDeleteLayout = helper.getView(R.id.rlDeleteLayout);
        // The delete overlay appears only for deleted items, and its listener is set again on each
        // bind so it reports the item now bound; rlDelete is assumed present whenever
        // rlDeleteLayout is.
        if (item.getIsDelete() == 1 && rlDeleteLayout != null && rlDeleteLayout instanceof RelativeLayout) {
            rlDeleteLayout.setVisibility(View.VISIBLE);
            RelativeLayout rlDelete = (RelativeLayout) helper.getView(R.id.rlDelete);
            rlDelete.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onItemDeleteListener != null) {
                        onItemDeleteListener.onItemDelete(item);
                    }
                }
            });
        } else if (rlDeleteLayout != null) {
            rlDeleteLayout.setVisibility(View.GONE);
        }
        // The divider is hidden for every item type.
        View line = helper.getView(R.id.line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
        // The last item of a date group gets no bottom margin
        boolean isNewItem = false;
        try {
            // The next item's date is compared with this one. For example, at pos 3 of 5 items the
            // item at pos 4 is checked; the last item in the list has no next item, so isNewItem
            // stays false and it keeps the dp_5 margin.
            if (getData() != null && getData().size() > pos + 1) {
                InfoNews nextItem = getData().get(pos + 1);
                if (nextItem != null) {
                    isNewItem = !nextItem.getShowDate().equals(item.getShowDate());
                }
            }
            // A failed cast or a null date on the next item lands in the catch below, which leaves
            // the margin as it was.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (isNewItem) {
                params.bottomMargin = 0;
            } else {
                params.bottomMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_5);
            }
            helper.itemView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds a single-image card: the play icon shows only for mediaType 1, and the card opens the
     * detail screen as a video when mediaType is 1.
     */
    protected void adapterItem(BaseViewHolder helper, final InfoNews item, int pos) {
        int mediaType = item.getMediaType();
        if (mediaType == 1) {
            helper.getView(R.id.iv_info_player_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_info_player_icon).setVisibility(View.GONE);
        }
        final TextView tvTitle = helper.getView(R.id.tv_title_top);
        final TextView tvTopTag = helper.getView(R.id.tv_top_tag);
        final ImageView ivFace = helper.getView(R.id.iv_img_top);
        tvTopTag.setVisibility(View.GONE);
        String imgUrl = item.getImgUrl();
        final String path;
        String title = item.getTitle();
        tvTitle.setText(isNotNull(title));
        // For mediaType 1 the item's own image is used; otherwise the first thumbnail is used when
        // it has a non-empty URL, and the item's image URL is the fallback.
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
        path = imgUrl;
        ImgLoadUtil.loadWrapSquare(context, path, ivFace);

        // Taps on deleted items are ignored, so a deleted card never opens detail.
        helper.getView(R.id.rl_root_view_img).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (item.getIsDelete() == 1) {
                    return;
                }
                item.getId();
                jumpDetail(item, item.getMediaType() == 1);
            }
        });

        // The collect icon's selected state mirrors isFavorite; its clicks go to the base
        // adapter's item-child click listener, and the host can then call changeAttention.
        ImageView imgAttention = helper.getView(R.id.iv_collect_icon);
        imgAttention.setVisibility(View.VISIBLE);
        imgAttention.setSelected(item.isFavorite());
        ViewUtils.INSTANCE.doubleTouchSize(helper.getView(R.id.iv_collect_icon));
        helper.addOnClickListener(R.id.iv_collect_icon);
        CommentHotUtil.setHotComment(mContext, (ImageView) helper.getView(R.id.iv_comment_icon), (TextView) helper.getView(R.id.tv_comment_count_top), item.getCommentCount());
    }

    /**
     * Binds a multi-image card from the InformationItemData made from the item: the author header
     * shows only when showUser is set, pinned items get the tag prefix, and gray items get the
     * muted text colours.
     */
    protected void adapterItemMultiImgWithHead(int type, BaseViewHolder helper, final InfoNews item, int position) {
        final UserInfoView userInfoView = helper.getView(R.id.userInfoView);
        final TextView tvTitle = helper.getView(R.id.tvTitle);
        final NineGridView nineGridView = helper.getView(R.id.nineGridView);
        final InformationItemData itemData = item.toInformationItemData();
        userInfoView.setData(itemData.userInfoData);
        if (itemData.showUser) {
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        if (itemData.isTop) {
            setTitleShowTag(tvTitle, itemData.title);
        } else {
            tvTitle.setText(isNotNull(itemData.title));
        }

        if (itemData.gray) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }

        // A new grid adapter is made on each bind; tapping the image at an index opens the gallery
        // at that index through scanPics.
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), itemData.newsImgs);
        adapter.setListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int position) {
                scanPics(item, position);
            }
        });
        nineGridView.setAdapter(adapter);
        // Head or name taps open the author's profile only when the item has a user whose id is
        // non-empty and differs from personId.
        userInfoView.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if ((id == R.id.iv_user_head_info || id == R.id.tv_name_info) && item.getUser() != null) {
                    String uid = item.getUser().getId();
                    if (!TextUtils.isEmpty(uid) && !uid.equals(personId)) {
                        NavigateToDetailUtil.navigateToPerson(mContext, item.getUser().getId());
                    }
                }
            }
        });
        View rootView = helper.getView(R.id.ll_root_view_multi);

        rootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (item.getIsDelete() == 1) {
                    return;
                }
                jumpDetail(item, item.getMediaType() == 1);
            }
        });
        CommentHotUtil.setHotComment(mContext, (ImageView) helper.getView(R.id.iv_comment_icon), (TextView) helper.getView(R.id.tv_comment_count), item.getCommentCount());
        TextView tvPraise = helper.getView(R.id.tv_praise_info);
        boolean hasFocus = item.isIsLike();
        int praiseCount = item.getLikeCount();
        // A like count above 0 is shown as a number; 0 or less shows the like label instead.
        tvPraise.setText(praiseCount > 0 ? praiseCount + "" : AppUtils.getString(R.string.info_prize));
        tvPraise.setSelected(hasFocus);
        helper.getView(R.id.iv_praise_icon).setSelected(hasFocus);
        helper.addOnClickListener(R.id.rl_praise_root);
        // Sharing is hidden on multi-image cards.
        helper.getView(R.id.rl_share_root_view).setVisibility(View.GONE);
        ImageView imgAttention = helper.getView(R.id.iv_collect_icon);
        imgAttention.setVisibility(View.VISIBLE);
        imgAttention.setSelected(item.isFavorite());
        ViewUtils.INSTANCE.doubleTouchSize(helper.getView(R.id.iv_collect_icon));
        helper.addOnClickListener(R.id.iv_collect_icon);
    }

    /**
     * Binds a video card: type 0 fills and shows the author header and any other type hides it;
     * title, colours, author taps and the like and collect controls follow the same rules as the
     * multi-image card.
     */
    protected void adapterItemVideo(int type, final BaseViewHolder helper, final InfoNews item, final int position) {

        final UserInfoView userInfoView = helper.getView(R.id.userInfoView);
        final TextView tvTitle = helper.getView(R.id.tvTitle);
        final FrameLayout playerContainer = helper.getView(R.id.player_container);
        final NewsPrepareView newsPrepareView = helper.getView(R.id.newsPrepareView);
        final InformationItemData itemData = item.toInformationItemData();
        if (type == 0) {
            userInfoView.setData(itemData.userInfoData);
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }
        if (itemData.isTop) {
            setTitleShowTag(tvTitle, itemData.title);
        } else {
            // Unlike the other cards, the title is set here without mapping null to an empty
            // string.
            tvTitle.setText(itemData.title);
        }


        if (itemData.gray) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }

        userInfoView.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if ((id == R.id.iv_user_head_info || id == R.id.tv_name_info) && item.getUser() != null) {
                    String uid = item.getUser().getId();
                    if (!TextUtils.isEmpty(uid) && !uid.equals(personId)) {
                        NavigateToDetailUtil.navigateToPerson(mContext, item.getUser().getId());
                    }
                }
            }
        });
        // The position captured at bind time is the one forwarded to the play listener.
        playerContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnPlayItemChildClickListener != null) {
                    mOnPlayItemChildClickListener.onItemChildClick(position);
                }
            }
        });
        // Stores the holder on the item view so it can be read back from that view.
        helper.itemView.setTag(helper);
        ImageView mThumb = newsPrepareView.findViewById(R.id.thumb);
        newsPrepareView.setThumbURL(itemData.imgUrl);
        // Thumbnails the prepare view loads itself use the same rectangle loader as the first load
        // below.
        newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView imageView, String bThumbUrl) {
                ImgLoadUtil.loadWrapRectangle(getContext(), bThumbUrl, imageView);
            }
        });
        ImgLoadUtil.loadWrapRectangle(getContext(), itemData.imgUrl, mThumb);
        View rootView = helper.getView(R.id.ll_root_view_video);
        rootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (item.getIsDelete() == 1) {
                    return;
                }
                // Video cards always open the detail screen as a video, whatever their mediaType.
                jumpDetail(item, true);
            }
        });
        CommentHotUtil.setHotComment(mContext, (ImageView) helper.getView(R.id.iv_comment_icon),
                (TextView) helper.getView(R.id.tv_comment_count), item.getCommentCount());
        TextView tvPraise = helper.getView(R.id.tv_praise_info);
        int likeCount = item.getLikeCount();
        boolean hasFocus = item.isIsLike();
        tvPraise.setText(likeCount > 0 ? likeCount + "" : AppUtils.getString(R.string.info_prize));
        tvPraise.setSelected(hasFocus);
        helper.getView(R.id.iv_praise_icon).setSelected(hasFocus);
        helper.addOnClickListener(R.id.rl_praise_root);
        // A share listener is attached, but the share view is then hidden, so it takes no taps
        // while hidden.
        helper.getView(R.id.rl_share_root_view).setOnClickListener(v -> NavigateToDetailUtil.showShareToast(v, mContext, new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1")));
        helper.getView(R.id.rl_share_root_view).setVisibility(View.GONE);
        ImageView imgAttention = helper.getView(R.id.iv_collect_icon);
        imgAttention.setVisibility(View.VISIBLE);
        imgAttention.setSelected(item.isFavorite());
        ViewUtils.INSTANCE.doubleTouchSize(helper.getView(R.id.iv_collect_icon));
        helper.addOnClickListener(R.id.iv_collect_icon);

    }

    /**
     * Builds the tag string, a full-width space and the title as one string, and shrinks the first
     * two characters to the text size minus 8 px while centring them vertically. For example, a 48
     * px title draws those characters at 40 px; a null title gives just the tag and the space.
     */
    private void setTitleShowTag(TextView textView, String title) {
        if (textView == null) {
            return;
        }
        title = title == null ? "" : title;
        int textSize = (int) textView.getTextSize();
        String tag = AppUtils.getString(R.string.info_set_top);
        SpannableString spannableString = new SpannableString(tag + "　" + title);
        spannableString.setSpan(new VerticalCenterSpan(textSize - 8), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * Copies the URLs of the item's high-resolution pictures off the main thread, then opens the
     * gallery at the tapped index with the item's share title, link and id. A failure while
     * navigating is printed and the gallery is not opened.
     */
    private void scanPics(InfoNews infoNews, final int position) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<InfoNews, ArrayList<String>>(infoNews) {
            @Override
            public ArrayList<String> doInThread(InfoNews item) {
                List<InfoNewsImags> detailPictureHds = item.getDetailPictureHds();
                ArrayList<String> tempList = new ArrayList<String>();
                for (InfoNewsImags bean : detailPictureHds) {
                    tempList.add(bean.getImgUrl());
                }
                return tempList;
            }

            @Override
            public void doInUIThread(ArrayList<String> list) {
                try {
                    NavigateToDetailUtil.navigateToGalleryActivity(getContext(), list, position, ShareTextUitl.getShareTitle(infoNews.getTitle()), infoNews.getWebShareUrl(), infoNews.getTitle(), infoNews.getWebShareUrl(), infoNews.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Maps both null and empty strings to "", so the views never receive null text.
     */
    private String isNotNull(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    /**
     * Refreshes the like icon and count inside an already-bound row after the item's like state
     * changes, and plays the icon animation. Unlike binding, a count of 0 is shown as "0" rather
     * than the like label. Either view may be missing.
     */
    public void changeLike(View view, InfoNews item) {
        ImageView ivLike = view.findViewById(R.id.iv_praise_icon);
        TextView tvLike = view.findViewById(R.id.tv_praise_info);
        if (ivLike != null) {
            ivLike.setSelected(item.isIsLike());
            NavigateToDetailUtil.setAnim(ivLike.getContext(), ivLike);
        }

        if (tvLike != null) {
            tvLike.setText(String.valueOf(item.getLikeCount()));
            tvLike.setSelected(item.isIsLike());
        }
    }

    /**
     * Opens the detail screen by item id; subclasses may override it to change where cards lead.
     */
    protected void jumpDetail(final InfoNews item, boolean isVideo) {
        NavigateToDetailUtil.navigateToDetail(mContext, item.getId(), isVideo);
    }

    /**
     * Updates only the collect icon of a bound row; the view passed in must contain
     * iv_collect_icon, or this throws.
     */
    public void changeAttention(View view, boolean isAttention) {
        ImageView attention = view.findViewById(R.id.iv_collect_icon);
        attention.setSelected(isAttention);
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener mOnItemChildClickListener) {
        this.mOnPlayItemChildClickListener = mOnItemChildClickListener;
    }

    /**
     * Receives the adapter position of a video card whose player area was tapped.
     */
    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);

    }

    /**
     * Receives the deleted item whose delete button was tapped.
     */
    public interface OnItemDeleteListener {

        void onItemDelete(InfoNews item);

    }
}
