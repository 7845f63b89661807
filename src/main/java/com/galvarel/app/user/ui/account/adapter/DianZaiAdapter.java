/*
 * Binds like-notification rows, each showing the entry's time-difference text, title and sender
 * avatar. Tapping a row opens the sender's personal homepage and then posts the entry's type on
 * the KEY_USER_MESSAGE_READ event channel.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.config.zone.ZoneConfig;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MesTypeListBeen;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class DianZaiAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {

    private Context context;

    public DianZaiAdapter(Context context, @Nullable List<MesTypeListBeen> data) {
        super(R.layout.item_user_message_dianzan, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MesTypeListBeen item, final int pos) {
        TextView textView = helper.getView(R.id.tvDifferTime);
        textView.setText(item.getDifferDianZan());
        ViewUtils.setVisible(textView, View.VISIBLE);


        helper.setText(R.id.tvMsgTitle, item.getTitle());
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImage(), (ImageView) helper.getView(R.id.iv_head_image));
        helper.itemView.setOnClickListener(
                v -> {
                    // When ZoneConfig.isShow() is false the tap does nothing at all: no navigation
                    // and no read event.
                    if (!ZoneConfig.isShow())return;
                    // senderUserId is turned into a string with String.valueOf for the userId
                    // extra, and type is fixed at 0.
                    ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                            .withString(
                                    "userId", String.valueOf(item.senderUserId))
                            .withInt(
                                    "type", 0)
                            .navigation(context);
                    // The read event is posted after navigation is started and carries this
                    // entry's getType().
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                });
    }
}
