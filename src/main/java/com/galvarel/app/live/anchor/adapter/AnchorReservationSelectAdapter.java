/*
 * Reuses the parent adapter's row binding and only relabels the enter button: "去看看" when the
 * status given to the constructor is "1", otherwise "进入".
 */
package com.galvarel.app.live.anchor.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorReservationSelectAdapter extends AnchorSelectAdapter {
    public AnchorReservationSelectAdapter(@Nullable List<AnchorInfo2> data, String status) {
        super(data,status);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo2 item, int position) {
        super.convert(helper, item, position);
        if ("1".equals(status)) {
            helper.setText(R.id.tv_enter, "去看看");
        } else {
            helper.setText(R.id.tv_enter, "进入");
        }
    }
}
