/*
 * Binds AnchorInfo2 records into the anchor selection list with avatar, nickname and announcement,
 * and labels each row's action button from one status shared by all rows. Status "3" shows the
 * replay label "回放"; any other value, null included, shows the enter label "进入".
 */
package com.galvarel.app.live.anchor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorSelectAdapter extends BaseQuickAdapter<AnchorInfo2, BaseViewHolder> {
    /**
     * One status covers the whole list; rows carry no status of their own.
     */
    protected String status = "0";

    public AnchorSelectAdapter(@Nullable List<AnchorInfo2> data, String status) {
        super(R.layout.item_anchor_select_layout, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo2 item, int pos) {
        if (item == null) return;

        if ("3".equals(status)) {
            helper.setText(R.id.tv_enter, "回放");
        } else {
            helper.setText(R.id.tv_enter, "进入");
        }

        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor));
        helper.setText(R.id.tv_name, item.getNickname());
        // A null or empty announcement shows "暂无公告" (no announcement yet).
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(item.getSystemDesc()) ? "暂无公告" : item.getSystemDesc());
    }

    /**
     * Only rows bound after this call pick up the new status; the adapter is not refreshed here.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
