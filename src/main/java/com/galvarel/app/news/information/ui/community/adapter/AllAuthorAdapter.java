/*
 * Binds each author entry of an author list to the item_author row. The row shows the nickname,
 * then the popularity, follower and post counts, each appended directly to a localized label
 * string. The follow button, avatar and name are registered as child-click targets, so their taps
 * go to the item-child click listener that the owning screen sets on the adapter, not to this
 * class.
 */
package com.galvarel.app.news.information.ui.community.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.AuthorBeanList;

import java.util.List;

public class AllAuthorAdapter extends BaseQuickAdapter<AuthorBeanList.ListBean, BaseViewHolder> {
    private Context mContext;

    public AllAuthorAdapter(Context context, @Nullable List<AuthorBeanList.ListBean> data) {
        super(R.layout.item_author, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorBeanList.ListBean item, int pos) {
        ImageView iv_head = helper.getView(R.id.ivUserHeader);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_populars, AppUtils.getString(R.string.info_look_live_num) + item.getPopularity());
        helper.setText(R.id.tv_fans, AppUtils.getString(R.string.info_fan_num) + item.getFollowerCount());
        helper.setText(R.id.tv_post_count, AppUtils.getString(R.string.info_notice_num) + item.getPostCount());

        TextView tvAttention = helper.getView(R.id.tv_attention);


        helper.addOnClickListener(R.id.tv_attention);
        helper.addOnClickListener(R.id.ivUserHeader);
        helper.addOnClickListener(R.id.tv_name);

        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), iv_head);


        // The selected state carries whether the viewer follows this author. Setting it on every
        // bind also clears a state left over from a recycled row.
        tvAttention.setSelected(item.isIsAttention());

    }
}
