/*
 * Binds each row of a follow list: avatar, anchor and writer badges, nickname, fan and post
 * counts, a follow button and a divider. sameAttention gets 3 when the follow is mutual and
 * isAttention is set, 2 when only isAttention is set, and 1 otherwise, so a mutual flag without
 * isAttention still gives 1. The follow button is hidden when isSelf finds that the row's user id
 * matches LoginManager's uid, compared as strings.
 */
package com.galvarel.app.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.FollowLayout;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.Follow;

/**
 * describe  关注列表数据RecyclerViewAdapeter
 */

public class FollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    public FollowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Follow item, int pos) {
        ImageView ivHead = helper.itemView.findViewById(R.id.iv_head_image);
        ImageView ivAnchor = helper.itemView.findViewById(R.id.iv_anchor);
        ImageView ivWriter = helper.itemView.findViewById(R.id.iv_writer);
        TextView tvNick = helper.itemView.findViewById(R.id.tv_nick_name);
        TextView tvOther = helper.itemView.findViewById(R.id.tv_other);
        FollowLayout folLayout = helper.itemView.findViewById(R.id.layout_follow);
        folLayout.setTextTheme(1);
        final View viewLine = helper.itemView.findViewById(R.id.line);

        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), ivHead, (int) AppUtils.getDimension(R.dimen.dp_50), (int) AppUtils.getDimension(R.dimen.dp_50));

        if (item.getIsAnchor()) {
            ivAnchor.setVisibility(View.VISIBLE);
        } else {
            ivAnchor.setVisibility(View.GONE);
        }

        if (item.getIsAuthor()) {
            ivWriter.setVisibility(View.VISIBLE);
        } else {
            ivWriter.setVisibility(View.GONE);
        }

        tvNick.setText(item.getNickname());

        // 是否互相关注，如果是互相关注默认关注状态
        if (item.isMutualConcern() && item.getIsAttention()) {
            //互相关注标识
            folLayout.sameAttention(3);
        } else {
            //关注
            folLayout.sameAttention(item.getIsAttention() ? 2 : 1);
        }

        // The counts are joined into the text as they come, without the shortening used in the
        // other lists.
        tvOther.setText(AppUtils.getString(R.string.user_fans) + item.getFansCount() + AppUtils.getString(R.string.user_tie_zi) + item.getPostCount());
        helper.addOnClickListener(R.id.layout_follow);
        folLayout.setVisibility(isSelf("" + item.getUserId()) ? View.GONE : View.VISIBLE);
        // The last row hides its divider with INVISIBLE, which keeps the divider's space; with 5
        // items, pos 4 is the only row without a line.
        viewLine.setVisibility(getData().size() - 1 == pos ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        long uId = LoginManager.getUid();
        // A uid of 0 never matches, so with a 0 uid the follow button shows on every row.
        if (uId == 0) {
            return false;
        }

        return String.valueOf(uId).equals(userId);
    }
}
