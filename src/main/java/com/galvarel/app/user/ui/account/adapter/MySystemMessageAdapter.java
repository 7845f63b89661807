/*
 * Binds system messages into item_my_system_message rows showing a relative time and the content
 * text. Two divider views are toggled by position, so the first and last rows get different
 * separators.
 */
package com.galvarel.app.user.ui.account.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MySystemMessageInfo;

import java.util.List;

public class MySystemMessageAdapter extends BaseQuickAdapter<MySystemMessageInfo, BaseViewHolder> {

    public MySystemMessageAdapter(@Nullable List<MySystemMessageInfo> data) {
        super(R.layout.item_my_system_message, data);
    }

    /**
     * In a single-item list, pos 0 is both first and last, so view_devider is hidden and
     * view_devider_1 is shown; mData.size() is read at bind time.
     */
    @Override
    protected void convert(BaseViewHolder helper, MySystemMessageInfo item, final int pos) {
        // setGone shows a view when its flag is true: the first row hides view_devider, and
        // view_devider_1 is shown only on the last row.
        helper
                .setText(R.id.tv_msg_time,
                        com.galvarel.app.base.base.utils.TimeUtils.getRecentTimeSpanByNow(TimeUtils.INSTANCE
                                .toTimestamp(item.getCreatedDate())))
                .setText(R.id.tv_msg_conent,item.getContent())
                .setGone(R.id.view_devider, pos != 0)
                .setGone(R.id.view_devider_1, pos == mData.size() - 1)
        ;

    }


}
