/*
 * Binds each login gift to a row showing its image, its copywriting and a claim button. The
 * button's background and label depend on the gift's status and on whether the user is logged in.
 * Taps on the claim area reach the owning screen as child clicks, not row clicks.
 */
package com.galvarel.app.live.gift;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.itemdata.LoginGift;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class RegisterListAdapter extends BaseQuickAdapter<LoginGift, BaseViewHolder> {

    public RegisterListAdapter(@Nullable List<LoginGift> data) {
        super(R.layout.register_gift_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginGift item, int pos) {
        ImageView iconImg = helper.getView(R.id.iv_register_gift_icon);
        ImgLoadUtil.loadWrap(mContext, item.getAppImg(), iconImg);
        TextView title = helper.getView(R.id.tv_register_gift_title);
        title.setText(item.getCopywriting());
        RelativeLayout rlReceive = helper.getView(R.id.rl_receive_tab1);
        TextView tvReceive = helper.getView(R.id.tv_receive_tab1);
        // Registering the claim area on every bind routes its taps through the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.rl_receive_tab1);
        //状态码1为已领取
        if (item.getStatus() == 1) {
            rlReceive.setBackgroundResource(R.drawable.button_4);
            tvReceive.setText("已领取");
        } else {
            // Any status other than 1 counts as unclaimed. The label then offers to claim now when
            // logged in, and to register to claim when not.
            rlReceive.setBackgroundResource(R.drawable.button_3);
            if (LoginManager.isLogin()) {
                tvReceive.setText("立即领取");
            } else {
                tvReceive.setText("注册领取");
            }
        }
    }
}
