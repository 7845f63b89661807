/*
 * Binds wealth-level description rows, each showing the item's title, hint text and image.
 */
package com.galvarel.app.user.ui.account.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserWealthItem;

import java.util.List;

public class WalletDescAdapter extends BaseQuickAdapter<UserWealthItem, BaseViewHolder> {


    public WalletDescAdapter(@Nullable List<UserWealthItem> data) {
        super(R.layout.user_wealth_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWealthItem item, int pos) {

        helper.setText(R.id.tv_title_wealth, item.getTitle());
        helper.setText(R.id.tv_hint_wealth, item.getHintTxt());
        // The item's resource id becomes the view's background, not its image source, so it is
        // stretched to the view's bounds.
        helper.setBackgroundRes(R.id.iv_hint_wealth, item.getResId());

    }
}
