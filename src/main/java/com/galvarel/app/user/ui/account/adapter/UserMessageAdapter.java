/*
 * Renders each message entry by copying three of its text fields into the row. Unlike the other
 * message adapters in this package, it uses no type icon, unread badge or time grouping.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MesTypeListBeen;

import java.util.List;

/**
 * Binds title, time and content text per message. This adapter sets no click handling.
 */
public class UserMessageAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {

    private Context context;

    public UserMessageAdapter(Context context, @Nullable List<MesTypeListBeen> data) {
        super(R.layout.item_user_message, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MesTypeListBeen item, int pos) {

        helper.setText(R.id.tvMsgTitle, item.getTitle());
        // The time text is set on every row as given, even when it matches the previous row's.
        helper.setText(R.id.tvMsgTime, item.getDifferText());
        helper.setText(R.id.tvMsgContent, item.getContent());
    }

}
