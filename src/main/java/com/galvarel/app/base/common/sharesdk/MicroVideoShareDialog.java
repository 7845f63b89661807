/*
 * Builds the sheet's cells once, from the flags given at construction, and shows them in a
 * five-column grid at the bottom of the screen. A tap closes the sheet and sends the cell's id to
 * onItemClick. Ids 1-5 go to a ShareProvider subclass, which adds a share-count report on success.
 * Every other id goes to the host listener.
 */
package com.galvarel.app.base.common.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Share sheet of a micro video: the five platforms (ids 1-5), then favourite (6, shown as
 * selected when already favourited), save (7), report (8) and, for the author or an admin,
 * delete (9). Ids 6-9 go to the host's listener; the sheet closes on every tap.
 */
public class MicroVideoShareDialog extends Dialog {
    private final ShareSdkParamBean shareParam;
    private final boolean canDelete;
    private final boolean isFavorite;
    private final OnOtherItemClickLister listener;
    private final ShareProvider provider;

    public MicroVideoShareDialog(@NonNull Activity context, ShareSdkParamBean shareParam, boolean isSelf, boolean isAdmin,
                                 boolean isFavorite, OnOtherItemClickLister listener) {
        super(context, R.style.common_dialog);
        this.shareParam = shareParam;
        // Computed once; a change in ownership or admin rights after construction does not change
        // the sheet.
        this.canDelete = isSelf || isAdmin;
        this.isFavorite = isFavorite;
        this.listener = listener;
        // The anonymous subclass adds the share-count report and keeps the base behaviour through
        // super. ShareProvider.start calls shareSuccess right after the platform app opens, so a
        // count means the app was opened, not that the user completed the share.
        this.provider = new ShareProvider(context) {
            @Override
            public void shareSuccess() {
                super.shareSuccess();
                // Reports only when the bean asks for statistics. The int type is sent as its
                // decimal string, so type 3 becomes "3".
                if (shareParam != null && shareParam.isStatistics()) {
                    StatisticShareNumManager.getInstance().statisticShareNum(String.valueOf(shareParam.getType()), shareParam.getId());
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_topic_detail);
        // The window is made full-width, anchored to the bottom, with a transparent background, so
        // only the layout's own views are drawn.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        RecyclerView rvShareItem = findViewById(R.id.rv_share_item_info);
        // Five columns: the five platform cells fill the first row, and favourite, save, report
        // and, when allowed, delete fill the second.
        rvShareItem.setLayoutManager(new GridLayoutManager(getContext(), 5));
        TopicDetialShareAdapter adapter = new TopicDetialShareAdapter(getShareList());
        rvShareItem.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The sheet closes before the id is handled, so it is already gone when the listener
            // opens another screen. An id above 5 with no listener only closes the sheet.
            dismiss();
            onItemClick(((InfoShareBean) adapter1.getItem(position)).getId(), view);
        });
        View cancel = findViewById(R.id.tv_cancel_info_share);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Ids 1-5 map to the five ShareProvider calls. The default branch passes every other id (6
     * favourite, 7 save, 8 report, 9 delete) to the listener with the tapped view.
     */
    private void onItemClick(int id, View view) {
        switch (id) {
            case 1:
                provider.shareToWeChat(shareParam);
                break;
            case 2:
                provider.shareToMoments(shareParam);
                break;
            case 3:
                provider.shareToQQ(shareParam);
                break;
            case 4:
                provider.shareToZone(shareParam);
                break;
            case 5:
                provider.shareToSinaWeiBo(shareParam);
                break;
            default:
                if (listener != null) {
                    listener.onClick(id, view);
                }
                break;
        }
    }

    private List<InfoShareBean> getShareList() {
        List<InfoShareBean> list = new ArrayList<>();
        list.add(item(1, BaseCommonConstant.We_Chat_Friend, R.drawable.icon_info_share_weixin));
        list.add(item(2, BaseCommonConstant.We_Chat_Circle, R.drawable.icon_info_share_friend_circle));
        list.add(item(3, BaseCommonConstant.Qq_Friend, R.drawable.icon_info_share_qq));
        list.add(item(4, BaseCommonConstant.Qq_Space, R.drawable.icon_info_share_zone));
        list.add(item(5, BaseCommonConstant.Sina_WeiBo, R.drawable.icon_info_share_weibo));
        // The favourite icon follows isFavorite. The cell also stores the selected state and a
        // separate label for that state.
        InfoShareBean favorite = item(6, "收藏", isFavorite ? R.drawable.ic_news_collected : R.drawable.ic_news_collect);
        favorite.setSelect(isFavorite);
        favorite.setSelectName("已收藏");
        list.add(favorite);
        list.add(item(7, BaseCommonConstant.Save, R.drawable.ic_football_battle_img_save));
        list.add(item(8, BaseCommonConstant.Report, R.drawable.ic_block_gray));
        // Delete is added only for the author or an admin, so the list has 8 cells or 9.
        if (canDelete) {
            list.add(item(9, "删除", R.drawable.ic_block_gray));
        }
        return list;
    }

    private static InfoShareBean item(int id, String name, int bgResId) {
        InfoShareBean bean = new InfoShareBean();
        bean.setId(id);
        bean.setName(name);
        bean.setBgResId(bgResId);
        return bean;
    }

    /**
     * Receives the ids of the non-platform cells after the sheet has closed.
     */
    public interface OnOtherItemClickLister {
        void onClick(int id, View view);
    }
}
