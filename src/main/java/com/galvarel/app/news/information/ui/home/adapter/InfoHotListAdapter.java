/*
 * Binds InfoNews items into a multi-type RecyclerView list and routes taps on each row to
 * navigation, sharing, likes and video playback. The constructor maps item types 1 to 6 onto three
 * layouts. convert picks a binder by the holder's view type; that binder wires click callbacks on
 * the row widget and then hands it an InformationItemData built from the item. handleItemBg then
 * sets margins, background and padding from the item's shadow type so that neighbouring cards join
 * up. Detail navigation depends on the fragment passed to setFragment, and likes and
 * video-container taps depend on the two listener setters; while these are unset, the matching
 * taps do nothing.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.data.InfoNewsImags;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.listener.OnFunctionClickListener;
import com.galvarel.app.base.information.listener.OnUserInfoViewClickListener;
import com.galvarel.app.base.information.widget.InfoListItemView;
import com.galvarel.app.base.information.widget.InfoVideoListItemView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.view.InfoHotListFragment;
import com.galvarel.app.news.information.ui.home.widget.InfoNoSpecialView;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

/**
 * ***************************************
 *
 * <pre>
 *  资讯热门列表适配器
 * </pre>
 */
public class InfoHotListAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Only the first row's top margin reads this: labelType 2 gives -4dp, any other value gives
     * 4dp.
     */
    private int labelType;
    /**
     * Performs all detail navigation; while it is null, comment taps, face taps and baseLayout
     * taps are ignored.
     */
    private InfoHotListFragment mFragment;
    /**
     * Receives the thumbnail URL of whichever row's play button was pressed, so several rows share
     * one cover target.
     */
    private NewsPrepareView globalNewsPrepareView = null;

    private OnInfoHotItemChildClickListener onInfoHotItemChildClickListener;
    private OnPlayItemChildClickListener mOnPlayItemChildClickListener;

    public InfoHotListAdapter(List<InfoNews> data, int labelType) {
        super(data);
        this.labelType = labelType;
        // Types 2, 3 and 4 share one layout and differ only in the type argument convert passes
        // on. Types 5 and 6 share the video layout.
        addItemType(1, R.layout.item_info_type_img_new);
        addItemType(2, R.layout.item_info_news);
        addItemType(3, R.layout.item_info_news);
        addItemType(4, R.layout.item_info_news);
        addItemType(5, R.layout.item_info_video_news);
        addItemType(6, R.layout.item_info_video_news);
    }

    public void setFragment(InfoHotListFragment fragment) {
        mFragment = fragment;
    }


    public void setGlobalNewsPrepareView(NewsPrepareView globalNewsPrepareView) {
        this.globalNewsPrepareView = globalNewsPrepareView;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener onItemChildClickListener) {
        mOnPlayItemChildClickListener = onItemChildClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoNews info, int pos) {
        // The switch below maps 2, 3 and 4 to multi-image modes 0, 1 and 2. Type 5 binds video
        // with the user header hidden, and type 6 binds it with the header shown. Any unmapped
        // type falls back to adapterItem, which casts R.id.infoView to InfoNoSpecialView.
        int itemViewType = holder.getItemViewType();
        Logan.e("===z","热门列表中的itemType = "+itemViewType);
        switch (itemViewType) {
            case 2:
                adapterItemMultiImgWithHead(0, holder, info, pos);
                break;
            case 1:
                adapterItem(holder, info, pos);
                break;
            case 3:
                adapterItemMultiImgWithHead(1, holder, info, pos);
                break;
            case 4:
                adapterItemMultiImgWithHead(2, holder, info, pos);
                break;
            case 5:
                adapterItemVideo(1, holder, info, pos);
                break;
            case 6:
                adapterItemVideo(0, holder, info, pos);
                break;
            default:
                adapterItem(holder, info, pos);
                break;
        }
        // 处理item之间的连接样式
        handleItemBg(holder, info, pos);
    }

    /**
     * Shadow type 1 marks the top card of a joined group, 2 a middle card and 3 the bottom card;
     * any other value is a standalone card. For a non-last row at pos 5, type 2 gets a 0dp top
     * margin and sits flush with the card above, while type 1 gets -10dp and overlaps it.
     */
    private void handleItemBg(BaseViewHolder holder, InfoNews item, int pos) {
        View view = holder.itemView;
        // Assumes the row sits directly in a RecyclerView. The params object is changed in place
        // and applied again at the end, after the default branch below may have overwritten it.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The last row always gets a 2dp bottom margin. Its top margin is 6dp, or 0dp when it
        // closes a group with shadow type 3.
        if (pos == (getItemCount() - 1)) {
            params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(6), DisplayUtil.dp2px(1), DisplayUtil.dip2px(2));
            if (item.getShadowType() == 3) {
                params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(0), DisplayUtil.dp2px(1), DisplayUtil.dip2px(2));
            }
        } else {
            if (item.getShadowType() == 1) {
                if (pos == 0) {
                    params.setMargins(DisplayUtil.dp2px(1), labelType == 2 ? DisplayUtil.dp2px(-4) : DisplayUtil.dip2px(4), DisplayUtil.dp2px(1), 0);
                } else {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(-10), DisplayUtil.dp2px(1), 0);
                }
            } else if (item.getShadowType() == 2) {
                if (pos == 0) {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(3), DisplayUtil.dp2px(1), 0);
                } else {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(0), DisplayUtil.dp2px(1), 0);
                }
            } else if (item.getShadowType() == 3) {
                if (pos == 0) {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(3), DisplayUtil.dp2px(1), DisplayUtil.dip2px(0));
                } else {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(0), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                }
            } else {
                if (pos == 0) {
                    params.setMargins(DisplayUtil.dp2px(1), labelType == 2 ? DisplayUtil.dp2px(-4) : DisplayUtil.dip2px(4), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                } else {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(-10), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                }
            }
        }
        // Video layouts have no R.id.infoView, so the video container id is tried next. If neither
        // exists, background and padding are left unchanged.
        View infoView = holder.getView(R.id.infoView);
        if (infoView == null) {
            infoView = holder.getView(R.id.infoVideoView);
        }
        int shadowType = item.getShadowType();
        if (infoView != null) {
            if (shadowType == 1) {
                infoView.setBackgroundResource(R.drawable.bg_top);
                // Top pieces get 8dp top padding and no bottom padding, so the content runs
                // straight into the centre piece below.
                infoView.setPadding(DisplayUtil.dp2px(10), DisplayUtil.dp2px(8),
                        DisplayUtil.dp2px(10), 0);
            } else if (shadowType == 2) {
                infoView.setBackgroundResource(R.drawable.bg_center);
                infoView.setPadding(DisplayUtil.dp2px(10), 0,
                        DisplayUtil.dp2px(10), 0);
            } else if (shadowType == 3) {
                infoView.setBackgroundResource(R.drawable.bg_bottom);
                // Only the bottom and standalone pieces get 16dp bottom padding, which closes the
                // card.
                infoView.setPadding(DisplayUtil.dp2px(10), 0,
                        DisplayUtil.dp2px(10), DisplayUtil.dp2px(16));
            } else {
                infoView.setBackgroundResource(R.drawable.bg_all);
                infoView.setPadding(DisplayUtil.dp2px(10), DisplayUtil.dp2px(5),
                        DisplayUtil.dp2px(10), DisplayUtil.dp2px(16));
                // For standalone cards this replaces whatever margins the block above chose, the
                // last row included. A last row at pos 7 with shadow type 0 therefore ends up with
                // a -10dp top margin, not 6dp.
                if (pos == 0) {
                    params.setMargins(DisplayUtil.dp2px(1), labelType == 2 ? DisplayUtil.dp2px(-4) : DisplayUtil.dip2px(4), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                } else {
                    params.setMargins(DisplayUtil.dp2px(1), DisplayUtil.dp2px(-10), DisplayUtil.dp2px(1), -DisplayUtil.dip2px(0));
                }
            }
        }
        view.setLayoutParams(params);
        // The divider shows only under top and centre pieces, which separates rows inside a group
        // without drawing a line under its last card.
        View line = holder.getView(R.id.line);
        if (line != null) {
            if (shadowType == 1 || shadowType == 2) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only the face area is wired here, and it opens the detail page.
     */
    private void adapterItem(BaseViewHolder holder, InfoNews item, int pos) {
        InfoNoSpecialView infoNoSpecialView = holder.getView(R.id.infoView);
        infoNoSpecialView.setOnFaceClickListener(() -> jumpDetail(mContext, item, pos));
    }

    private void adapterItemMultiImgWithHead(int type, BaseViewHolder holder, InfoNews info, int pos) {
        InfoListItemView infoListItemView = holder.getView(R.id.infoView);
        // Converted once per bind. The listeners below capture this instance, so a header tap uses
        // the user id of the data shown in this bind.
        InformationItemData informationItemData = info.toInformationItemData();
        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_user_head_info
                        || v.getId() == R.id.tv_name_info) {
                    NavigateToDetailUtil.navigateToPerson(mContext, informationItemData.userInfoData.getId());
                }
            }
        });

        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // This check is a separate if rather than part of the else-if chain. The view ids
                // differ, so only one branch acts per tap.
                if (R.id.rlComment == id) {
                    jumpDetail(mContext, info, pos);
                }
                if (R.id.rlLike == id) {
                    // With no logged-in user, the like tap opens the login/register route instead
                    // of reaching the listener, so the like state is not changed here.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                    } else {
                        if (getOnInfoHotItemChildClickListener() != null) {
                            getOnInfoHotItemChildClickListener().onItemChildClick(InfoHotListAdapter.this, view, pos);
                        }
                    }
                } else if (R.id.rlShare == id) {//分享点击
                    // Sharing needs an Activity. With a non-Activity context the tap is silently
                    // ignored. The web share URL fills two parameters of ShareSdkParamBean.
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        Activity activity = (Activity) view.getContext();
                        ShareSdkUtils.showShare(activity, new ShareSdkParamBean(info.getTitle(), info.getWebShareUrl(), info.getPreview(), info.getImgUrl(), info.getWebShareUrl(), info.getId(), "1"));
                    }
                } else if (R.id.baseLayout == id) {
                    // Follows the same path as jumpDetail, but inside a try block so that an
                    // exception from the item getters or navigation is only printed.
                    try {
                        String sId = info.getId();
                        int mediaType = info.getMediaType();
                        if (mFragment != null) {
                            mFragment.navigateToDetail(sId, mediaType, pos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // position here is the index of the tapped image inside the row, not the adapter position.
        // It becomes the start index of the gallery.
        infoListItemView.setOnFaceClickListener(position -> MultiImgJump(mContext, type, info, position));
        infoListItemView.setData(informationItemData);
    }

    private void adapterItemVideo(int type, BaseViewHolder holder, InfoNews info, int pos) {
        InfoVideoListItemView infoVideoListItemView = holder.getView(R.id.infoVideoView);
        InformationItemData informationItemData = info.toInformationItemData();
        // Type 0 comes from view type 6 and shows the user header; type 1 comes from view type 5
        // and hides it.
        if (type == 0) {
            informationItemData.showUser = true;
        } else {
            informationItemData.showUser = false;
        }
        infoVideoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_user_head_info
                        || v.getId() == R.id.tv_name_info) {
                    NavigateToDetailUtil.navigateToPerson(mContext, informationItemData.userInfoData.getId());
                }
            }
        });

        infoVideoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.rlComment == id) {
                    jumpDetail(mContext, info, pos);
                }
                if (R.id.rlLike == id) { // 点赞
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                    } else {
                        if (getOnInfoHotItemChildClickListener() != null) {
                            getOnInfoHotItemChildClickListener().onItemChildClick(InfoHotListAdapter.this, view, pos);
                        }
                    }
                } else if (R.id.rlShare == id) {    // 分享
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        Activity activity = (Activity) view.getContext();
                        ShareSdkUtils.showShare(activity, new ShareSdkParamBean(info.getTitle(), info.getWebShareUrl(), info.getPreview(), info.getImgUrl(), info.getWebShareUrl(), info.getId(), "1"));
                    }
                }
            }
        });
        // The prepare view may be absent, in which case neither play nor simple-mode taps are
        // wired.
        if (infoVideoListItemView.getNewsPrepareView() != null) {
            infoVideoListItemView.getNewsPrepareView().setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onClickPlay(ImageView imageView, String thumbURL) {
                    if (globalNewsPrepareView != null) {
                        // Only the thumbnail is copied across; playback itself is left to the
                        // play-item listener.
                        globalNewsPrepareView.setThumbURL(thumbURL);
                    }
                }
            });

            infoVideoListItemView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the clicked view's context rather than mContext; jumpDetail ignores its
                    // context either way.
                    jumpDetail(v.getContext(), info, pos);
                }
            });

        }
        if (infoVideoListItemView.getPlayerContainer() != null) {
            // A tap on the player container reports only the adapter position. With no play
            // listener set, it does nothing.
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
        // Stores the holder as the row view's tag, so it can be recovered from the view alone.
        holder.itemView.setTag(holder);
    }

    /**
     * Refreshes the like icon and count of an already bound row from the item's current state,
     * without rebinding it. The caller passes the row view, and any widget missing from that row
     * is skipped. For example, a liked item with 12 likes shows "12" and both widgets are
     * selected.
     */
    public void changeLike(View view, InfoNews item) {
        ImageView mLike = view.findViewById(R.id.ivLike);
        TextView mTvLike = view.findViewById(R.id.tvLike);
        if(mLike!=null){
            mLike.setSelected(item.isLike());
        }
        if (mTvLike != null) {
            mTvLike.setText(String.valueOf(item.getLikeCount()));
            mTvLike.setSelected(item.isLike());
        }
    }

    /**
     * The context argument is unused. Navigation uses only the item's id and media type plus the
     * adapter position, and only once a fragment is set.
     */
    private void jumpDetail(Context context, InfoNews info, int pos) {
        String sId = info.getId();
        int mediaType = info.getMediaType();
        if (mFragment != null) {
            mFragment.navigateToDetail(sId, mediaType, pos);
        }
    }

    /**
     * Collects the HD image URLs in order and opens the gallery at the tapped index. For three HD
     * images and a tap on the second, the list holds three URLs and the start index is 1. With no
     * HD images, only type 0 (view type 2) falls back to a one-image gallery of the cover URL, and
     * types 1 and 2 do nothing.
     */
    private void MultiImgJump(Context context, int type, InfoNews info, int position) {
        List<InfoNewsImags> newsImgs = info.getDetailPictureHds();
        ArrayList<String> peerList = new ArrayList<>();
        if (newsImgs != null && newsImgs.size() != 0) {
            for (InfoNewsImags newsImg : newsImgs) {
                peerList.add(newsImg.getImgUrl());
            }
            String titleStr = info.getTitle();
            String shareDesc = info.getPreview();
            String shareUrl = info.getWebShareUrl();
            String webShareUrl = info.getWebShareUrl();
            // The web share URL is passed both as shareUrl and as webShareUrl.
            NavigateToDetailUtil.navigateToGalleryActivity(context, peerList, position, titleStr, shareUrl, shareDesc, webShareUrl, info.getId(), "1");
        } else {
            if (type == 0) {
                peerList.add(info.getImgUrl());
                String titleStr = info.getTitle();
                String shareDesc = info.getPreview();
                String shareUrl = info.getWebShareUrl();
                String webShareUrl = info.getWebShareUrl();
                NavigateToDetailUtil.navigateToGalleryActivity(context, peerList, position, titleStr, shareUrl, shareDesc, webShareUrl, info.getId(), "1");
            }
        }
    }

    /**
     * The click handlers read this at tap time, so a listener set after rows were bound still
     * receives their like taps.
     */
    public OnInfoHotItemChildClickListener getOnInfoHotItemChildClickListener() {
        return onInfoHotItemChildClickListener;
    }

    public void setOnInfoHotItemChildClickListener(OnInfoHotItemChildClickListener onInfoHotItemChildClickListener) {
        this.onInfoHotItemChildClickListener = onInfoHotItemChildClickListener;
    }

    /**
     * Receives like taps from logged-in users with this adapter, the tapped view and the row's
     * adapter position. Implementations can then call changeLike on the row.
     */
    public interface OnInfoHotItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Receives the adapter position of a row whose video container was tapped.
     */
    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }
}
