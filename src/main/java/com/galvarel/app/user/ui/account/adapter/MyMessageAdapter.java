/*
 * Binds reply and like messages into item_my_message rows. Each row has an optional own reply, the
 * original title, a relative time and a title line built from the sender. Rows sent by the viewer
 * get plain text, and other rows get a colored action label chosen by the adapter's type. Taps on
 * the middle area and on the row root both reach the adapter's item-child click listener with the
 * clicked view.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MessageInfo;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MessageInfo.MessageBean, BaseViewHolder> {

    /**
     * userId identifies the viewer; type 0 selects the like wording, and any other value selects
     * the reply wording.
     */
    private String userId;
    private int type;

    public MyMessageAdapter(@Nullable List<MessageInfo.MessageBean> data, int type, String userId) {
        super(R.layout.item_my_message, data);
        this.type = type;
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo.MessageBean item, final int pos) {
        // The reply view is shown only when getMeReply() is non-empty. createTime is converted to
        // a timestamp and shown as a span relative to now.
        helper
                .setText(R.id.tv_msg_reply, item.getMeReply())
                .setGone(R.id.tv_msg_reply, !TextUtils.isEmpty(item.getMeReply()))
                .setText(R.id.tv_origion_msg, item.getTitle())
                .setText(R.id.tv_msg_time1,
                        com.galvarel.app.base.base.utils.TimeUtils.getRecentTimeSpanByNow(TimeUtils.INSTANCE
                                .toTimestamp(item.getCreateTime())));
        // getUserId() is dereferenced here, so each item needs a non-null user id.
        if (item.getUserId().equals(userId)) {
            helper.setText(R.id.tv_msg_title, item.getNickName() + " " + item.getReplyMe());
        } else {
            helper.setText(R.id.tv_msg_title,
                    getTextSpanable(item.getNickName(), type == 0, type == 0 ? "" : item.getReplyMe()));
        }

        // Both listeners need an item-child click listener registered beforehand, and they pass
        // the position captured at bind time.
        helper.getView(R.id.clt_middle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemChildClickListener().onItemChildClick(MyMessageAdapter.this, v, pos);
            }
        });
        helper.getView(R.id.view_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemChildClickListener().onItemChildClick(MyMessageAdapter.this, v, pos);
            }
        });
    }

    /**
     * Colors the four characters after the space that follows the nickname. With " 赞了我  " that
     * covers the three label characters and one space; with " 回复我: " it covers the three
     * characters and the colon. The color depends on the dark skin flag, and nickName must be
     * non-null.
     */
    public SpannableString getTextSpanable(String nickName, boolean isLikeMe, String content) {
        SpannableString styledText =
                new SpannableString(nickName + (isLikeMe ? " 赞了我  " : " 回复我: ") + content);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor(SkinUpdateManager.getInstance().isDarkSkin() ? "#66ffffff" : "#74829B")),
                nickName.length() + 1,
                nickName.length() + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

}
