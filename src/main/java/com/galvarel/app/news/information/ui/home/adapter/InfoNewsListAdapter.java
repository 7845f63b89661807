/*
 * Binds InfoNews items to a multi-type list: the constructor maps each item type to a layout, and
 * convert sends each row to a binding routine for its type. Type 1 and any unrecognised type go to
 * InfoNoSpecialView, types 2–4 to the multi-image InfoListItemView, and types 5 and 6 to the video
 * row. Detail navigation always goes through the fragment given to setFragment, and does nothing
 * while that is null. Like taps are handed to the OnInfoNewsListChildClickListener after a login
 * check, and share taps open the share sheet. Play taps go to OnPlayItemChildClickListener, and
 * changeLike redraws a row's like views after the item has changed.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MyTempView;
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
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.view.BaseInfoListFragment;
import com.galvarel.app.news.information.ui.home.widget.InfoNoSpecialView;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

public class InfoNewsListAdapter extends BaseMultiItemQuickAdapter2<InfoNews, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Shared prepare view whose thumbnail URL is replaced with the tapped row's thumbnail whenever
     * play is pressed in a video row; while null, play taps leave it alone.
     */
    private NewsPrepareView globalNewsPrepareView = null;
    private int dp5Margins;
    private BaseInfoListFragment mFragment;
    private int labelType;

    /**
     * Types 2, 3 and 4 share one layout, as do 5 and 6; what differs between them comes only from
     * the arguments convert passes to the binding routines.
     */
    public InfoNewsListAdapter(List<InfoNews> data, int labelType) {
        super(data);
        this.labelType=labelType;
        dp5Margins = DisplayUtil.dp2px(2.0F);
        addItemType(1, R.layout.item_info_type_img_new);
        addItemType(2, R.layout.item_info_news);
        addItemType(3, R.layout.item_info_news);
        addItemType(4, R.layout.item_info_news);
        addItemType(6, R.layout.item_info_video_news);
        addItemType(5, R.layout.item_info_video_news);
    }
    /**
     * Every detail navigation (comment tap, face tap on type 1, base layout tap, simple-mode video
     * tap) calls navigateToDetail on this fragment and is skipped when it is null.
     */
    public void setFragment(BaseInfoListFragment fragment){
        this.mFragment=fragment;
    }
    public void setGlobalNewsPrepareView(NewsPrepareView globalNewsPrepareView) {
        this.globalNewsPrepareView = globalNewsPrepareView;
    }

    private OnPlayItemChildClickListener mOnPlayItemChildClickListener;

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener mOnItemChildClickListener) {
        this.mOnPlayItemChildClickListener = mOnItemChildClickListener;
    }

    /**
     * For example, an item of type 3 is bound by adapterItemMultiImgWithHead with type 1, and a
     * type 6 item by adapterItemVideo with type 0.
     */
    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int pos) {

        // Placeholder rows are MyTempView instances with none of the ids looked up below, so they
        // return before any binding or divider handling.
        if (helper.itemView instanceof MyTempView) {
            return;
        }
        int itemViewType = item.getItemType();
        Logan.e("===z","热门列表中的itemType = "+itemViewType);
        switch (itemViewType) {
            case 1:
                adapterItem(helper, item, pos);
                break;
            case 2:
            case 3:
            case 4:
                // Subtracting 2 maps item types 2, 3 and 4 to 0, 1 and 2. Only 0 changes later
                // behaviour: it adds the cover image to the gallery when the item has no HD
                // pictures.
                adapterItemMultiImgWithHead(itemViewType - 2, helper, item, pos);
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

        // Runs after every branch, so the divider is hidden on each bound row whatever its type.
        handleItemBg(helper, item, pos);
    }

    //隐藏item分割线
    private void handleItemBg(BaseViewHolder helper, InfoNews item, int pos) {
        View itemView = helper.itemView;
        View line =  helper.getView(R.id.line);
        // Layouts without an R.id.line view return null here, so the check keeps them from
        // failing.
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    private void adapterItem(BaseViewHolder helper, InfoNews item, int pos) {
        InfoNoSpecialView infoNoSpecialView = helper.getView(R.id.infoView);
        infoNoSpecialView.setDetailData(item);
        infoNoSpecialView.setOnFaceClickListener(() -> jumpDetail(mContext,item, pos));

    }

    //多图/点赞
    private void adapterItemMultiImgWithHead(int type, BaseViewHolder helper, InfoNews item, int pos) {
        InfoListItemView infoListItemView = helper.getView(R.id.infoView);
        // The same converted object feeds both the header click (for the user id) and setData, so
        // both see the same user.
        InformationItemData informationItemData = item.toInformationItemData();
        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_user_head_info || id == R.id.tv_name_info) {
                    NavigateToDetailUtil.navigateToPerson(mContext, informationItemData.userInfoData.getId());
                }
            }
        });
        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The comment check is separate from the else-if chain below, but the view ids
                // differ, so at most one branch acts per tap.
                if (R.id.rlComment == id) {
                    jumpDetail(mContext,item, pos);
                }
                if (R.id.rlLike == id) {
                    // A logged-out user is sent to the login route and the like listener is not
                    // called, so no like state changes.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    // The adapter does not toggle the like itself; updating the item is left to
                    // the registered listener, and changeLike redraws the row.
                    if (getInfoNewsListItemChildClickListener() != null) {
                        getInfoNewsListItemChildClickListener().onItemChildClick(InfoNewsListAdapter.this, v, pos);
                    }
                } else if (R.id.rlShare == id) {
                    // Sharing needs an Activity context for the share sheet; with any other
                    // context the tap is ignored. The web share URL fills two slots of the bean.
                    if (v.getContext() != null && v.getContext() instanceof Activity) {
                        ShareSdkUtils.showShare((Activity) v.getContext(), new ShareSdkParamBean(item.getTitle()
                                , item.getWebShareUrl(), item.getPreview(), item.getImgUrl(),
                                item.getWebShareUrl(), item.getId(), "1"));
                    }
                } else if (R.id.baseLayout == id) {
                    // Any exception from reading the item or navigating is printed and swallowed,
                    // so this tap cannot crash the list.
                    try{
                        String sid=item.getId();
                        int mediatype=item.getMediaType();
                        if(mFragment!=null) {
                            mFragment.navigateToDetail(sid, mediatype, pos);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
        // The face listener reports which image was tapped, and that index becomes the gallery's
        // starting position.
        infoListItemView.setOnFaceClickListener(position -> MultiImgJump(mContext,type, item, position));
        infoListItemView.setData(informationItemData);
    }

    /**
     * Type 0 (item type 6) shows the user header and type 1 (item type 5) hides it; the flag must
     * be set before setData reads it.
     */
    private void adapterItemVideo(int type, BaseViewHolder helper, InfoNews item, int pos) {
        InfoVideoListItemView infoVideoListItemView = helper.getView(R.id.infoVideoView);
        InformationItemData informationItemData = item.toInformationItemData();
        if (type == 0) {
            informationItemData.showUser = true;
        } else {
            informationItemData.showUser = false;
        }
        infoVideoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_user_head_info || id == R.id.tv_name_info) {
                    NavigateToDetailUtil.navigateToPerson(mContext, informationItemData.userInfoData.getId());
                }
            }
        });
        infoVideoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (R.id.rlComment == id) {
                    jumpDetail(mContext, item, pos);
                }
                if (R.id.rlLike == id) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    if (getInfoNewsListItemChildClickListener() != null) {
                        getInfoNewsListItemChildClickListener().onItemChildClick(InfoNewsListAdapter.this, v, pos);
                    }
                } else if (R.id.rlShare == id) {
                    if (v.getContext() != null && v.getContext() instanceof Activity) {
                        ShareSdkUtils.showShare((Activity) v.getContext(), new ShareSdkParamBean(item.getTitle()
                                , item.getWebShareUrl(), item.getPreview(), item.getImgUrl(),
                                item.getWebShareUrl(), item.getId(), "1"));
                    }
                }

            }
        });
        // The prepare view and player container may be absent from the bound view, so each
        // listener is attached only when its view exists.
        if (infoVideoListItemView.getNewsPrepareView() != null) {
            infoVideoListItemView.getNewsPrepareView().setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onClickPlay(ImageView imageView, String imgUrl) {
                    if (globalNewsPrepareView != null) {
                        globalNewsPrepareView.setThumbURL(imgUrl);
                    }
                }
            });
            infoVideoListItemView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jumpDetail ignores its context argument, so the view's context here has no
                    // effect on where navigation goes.
                    jumpDetail(v.getContext(), item, pos);

                }
            });
        }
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
        // The tag stores the holder so code holding only the item view can get back to its holder.
        helper.itemView.setTag(helper);
    }

    /**
     * Missing views are skipped. For example, with likeCount 12 and isLike true, the text becomes
     * "12" and both the icon and the text are selected.
     */
    public void changeLike(View tempView, InfoNews item) {
        ImageView ivLike = tempView.findViewById(R.id.ivLike);
        TextView tvLike = tempView.findViewById(R.id.tvLike);
        if (ivLike != null) {
            ivLike.setSelected(item.isLike());
        }

        if (tvLike != null) {
            tvLike.setText(String.valueOf(item.getLikeCount()));
            tvLike.setSelected(item.isLike());
        }
    }

    /**
     * The context parameter is not read; the result depends only on the item's id, its media type,
     * pos and whether mFragment is set.
     */
    private void jumpDetail(Context context, InfoNews dataBeanToDetail, int pos){
        String sid = dataBeanToDetail.getId();
        int mediatype = dataBeanToDetail.getMediaType();
        if (mFragment != null) {
            mFragment.navigateToDetail(sid, mediatype, pos);
        }
    }

    /**
     * Builds the image URL list on a background thread, then opens the gallery on the UI thread.
     * With three HD pictures, the list holds their three URLs in order whatever the type. With
     * none, it holds only the cover URL for type 0 and is empty for types 1 and 2.
     */
    private void MultiImgJump(Context context, int type, InfoNews item, int position) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<InfoNews, ArrayList<String>>(item) {
            @Override
            public ArrayList<String> doInThread(InfoNews item) {
                List<InfoNewsImags> newsImgs = item.getDetailPictureHds();
                ArrayList<String> peerList = new ArrayList<>();
                if (newsImgs == null || newsImgs.size() == 0) {
                    if (type == 0) {
                        peerList.add(item.getImgUrl());
                    }
                } else {
                    for (InfoNewsImags newsImg : newsImgs) {
                        peerList.add(newsImg.getImgUrl());
                    }
                }
                return peerList;
            }

            @Override
            public void doInUIThread(ArrayList<String> peerList) {
                String title = item.getTitle();
                String preview = item.getPreview();
                String shareUrl = item.getWebShareUrl();
                String id = item.getId();
                // position is the gallery's start index, and the share URL fills two slots here,
                // as in the share bean.
                NavigateToDetailUtil.navigateToGalleryActivity(((context)), peerList, position,
                        title, shareUrl, preview, shareUrl, id, "1");
            }
        });
    }

    private OnInfoNewsListChildClickListener onInfoHotItemChildClickListener;

    /**
     * Called from the like branches above; when it returns null, like taps by logged-in users do
     * nothing.
     */
    public OnInfoNewsListChildClickListener getInfoNewsListItemChildClickListener() {
        return onInfoHotItemChildClickListener;
    }

    public void setOnInfoNewsListItemChildClickListener(OnInfoNewsListChildClickListener onInfoHotItemChildClickListener) {
        this.onInfoHotItemChildClickListener = onInfoHotItemChildClickListener;
    }

    /**
     * Receives like taps together with this adapter and the row position, so the receiver can
     * update the item and call changeLike.
     */
    public interface OnInfoNewsListChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }
}
