/*
 * Binds avatar choices for setting a profile picture. Each row loads its image at 56dp by 56dp and
 * shows the selection marker only on the entry flagged as clicked.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserIconData;

import java.util.List;

/**
 * 设置头像
 */
public class UserIconListAdapter extends BaseQuickAdapter<UserIconData, BaseViewHolder> {


    public UserIconListAdapter(@Nullable List<UserIconData> data) {
        super(R.layout.user_list_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserIconData item, int pos) {
        ImgLoadUtil.loadWrapAvatar(mContext, item.getStrImage(),
                (ImageView) helper.getView(R.id.iv_user_icon),
                (int) AppUtils.getDimension(R.dimen.dp_56),
                (int) AppUtils.getDimension(R.dimen.dp_56));
        // INVISIBLE rather than GONE keeps the marker's space in the layout, so rows keep their
        // size when the selection moves.
        helper.getView(R.id.rl_user_icon_select).setVisibility(item.isClick() ? View.VISIBLE : View.INVISIBLE);
    }
}
