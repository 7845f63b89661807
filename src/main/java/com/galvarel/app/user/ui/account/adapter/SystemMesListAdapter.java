/*
 * Binds message entries to rows with a type-based icon, a relative-time label and the message
 * content. The time label is grouped: it appears on the first row of each run of consecutive
 * entries that share the same non-empty time text, and is hidden on the rest. Each row is compared
 * with the previous entry in the adapter data.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MesTypeListBeen;

import java.util.List;

public class SystemMesListAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {

    public SystemMesListAdapter(@Nullable List<MesTypeListBeen> data) {
        super(R.layout.item_system_mes_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MesTypeListBeen item, int pos) {
        // Types 9, 10 and 11 share the detail icon. Types 1 and 12 and every unlisted type,
        // including 7 and 8, use the system-message icon.
        switch (item.getType()) {
            //1：系统消息
            case 1:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
            //2：点赞消息
            case 2:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_dz);
                break;
            //3：红包提醒
            case 3:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_jb);
                break;
            //4：评论回复
            case 4:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_yhpl);
                break;
            //5：回关消息
            case 5:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_gx);
                break;
            //6：关注消息
            case 6:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_gz);
                break;
            case 9:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_user_message_detail);
                break;
            case 10:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_user_message_detail);
                break;
            case 11:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_user_message_detail);
                break;
            // 提现拒绝消息
            case 12:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
            default:
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
        }
        //不是第一条 并且时间差值相同
        if (pos != 0 && !TextUtils.isEmpty(item.getDifferText()) && item.getDifferText().equals(mData.get(pos - 1).getDifferText())) {
            // 8 is View.GONE, so the hidden label collapses and takes no space.
            ViewUtils.setVisible((TextView) helper.getView(R.id.tvMsgTime), 8);
        } else {
            TextView textView = (TextView) helper.getView(R.id.tvMsgTime);
            textView.setText(item.getDifferText());
            ViewUtils.setVisible(textView, 0);
        }

        helper.setText(R.id.tvMsgContent, item.getContent());
    }
}
