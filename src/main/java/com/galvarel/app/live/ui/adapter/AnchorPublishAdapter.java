/*
 * Holds the media list of a post being edited. Image and video tiles share one layout, and an add
 * tile with its own layout is expected at the end. removeAdd, addAdd and hasAdd manage that tile,
 * and convert registers child clicks on the add and delete icons for the adapter's child-click
 * listener.
 */
package com.galvarel.app.live.ui.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.galvarel.app.base.common.glide.utils.ImageUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.ArrayList;

/**
 * 主播编辑发布动态
 */
public class AnchorPublishAdapter extends BaseMultiItemQuickAdapter<CommunityImageVideoItem, BaseViewHolder> {
    /**
     * 图片
     */
    public static final int TYPE_IMAGE = 1001;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 1002;
    /**
     * 添加 按钮
     */
    public static final int TYPE_ADD = 1003;

    public AnchorPublishAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_VIDEO, R.layout.item_publish_image_video);
        addItemType(TYPE_IMAGE, R.layout.item_publish_image_video);
        addItemType(TYPE_ADD, R.layout.item_add);
    }

    /**
     * 移除添加按钮
     */
    public void removeAdd(){
        // Removes only the first add tile found and then returns, so the loop index never runs
        // past an item shifted by remove.
        if (getItemCount() > 0) {
            for (int i = 0; i < getItemCount(); i++){
                CommunityImageVideoItem item = getItem(i);
                if (item != null) {
                    if (item.type == TYPE_ADD){
                        remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 增加添加按钮
     */
    public void addAdd(){
        // Appends the add tile at the end with an empty path and zero values. Nothing here checks
        // hasAdd first, so calling it twice adds two add tiles.
        addData(new CommunityImageVideoItem(0, "", 0, 0, TYPE_ADD));
    }

    /**
     * 是否有添加按钮
     */
    public boolean hasAdd(){
        // Only the last item is inspected, so an add tile placed anywhere else makes this report
        // false.
        if (getItemCount() > 0) {
            CommunityImageVideoItem item = getItem(getItemCount() - 1);
            if (item != null) {
                if (item.type == TYPE_ADD){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityImageVideoItem item, int pos) {
        // The image and video cases also check the item's type field, so those tiles are bound
        // only when getItemType and type agree.
        switch (item.getItemType()) {
            case TYPE_ADD:
                helper.addOnClickListener(R.id.image_add);
                break;
            case TYPE_IMAGE:
                if (item.type == TYPE_IMAGE) {
                    helper.addOnClickListener(R.id.image_del);
                    Uri uri = item.getItem().uri;
                    // Without a uri the file path is loaded with loadOriginAdd. With a uri, paths
                    // that ImageUtils.isGif accepts use loadOrigin and all others use
                    // loadOriginAdd.
                    if (uri == null) {
                        ImgLoadUtil.loadOriginAdd(mContext, item.filePath, helper.getView(R.id.image));
                    } else {
                        if (ImageUtils.isGif(item.filePath)) {
                            ImgLoadUtil.loadOrigin(mContext, item.filePath, helper.getView(R.id.image));
                        } else {
                            ImgLoadUtil.loadOriginAdd(mContext, item.filePath, helper.getView(R.id.image));
                        }
                    }
                }
                break;

            case TYPE_VIDEO:
                if (item.type == TYPE_VIDEO) {
                    helper.addOnClickListener(R.id.image_del);
                    ImgLoadUtil.loadOriginAdd(mContext, item.filePath, helper.getView(R.id.image));
                }
                break;
        }
    }
}
