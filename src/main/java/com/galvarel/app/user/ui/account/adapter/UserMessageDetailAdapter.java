/*
 * Creates one detail row per string in the list. convert writes nothing, so each row shows only
 * what its layout defines.
 */
package com.galvarel.app.user.ui.account.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.user.R;

import java.util.List;

public class UserMessageDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserMessageDetailAdapter(@Nullable List<String> data) {
        super(R.layout.item_user_message_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int pos) {

    }
}
