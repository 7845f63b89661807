/*
 * Shows a reorderable list of CusDataBean entries, each with a name, a district and a remove
 * button. When a drag helper reports a move through OnItemMoveListener, it moves the item in its
 * own data list. Long presses are forwarded to an OnDragAdapterListener that is set from outside.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.base.baselib.widget.drag.OnDragAdapterListener;
import com.galvarel.app.base.baselib.widget.drag.OnItemMoveListener;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyAdapter extends BaseQuickAdapter<CusDataBean, BaseViewHolder> implements OnItemMoveListener {

    private OnDragAdapterListener dragAdapterListener;

    public MyCompanyAdapter() {
        super(R.layout.item_my_book, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final CusDataBean item, final int pos) {
        helper.setText(R.id.tv_book, item.getCnName());
        helper.setText(R.id.tv_nation, item.getDistrict());
        // Banned entries hide the remove button. addOnClickListener routes taps on it to the
        // adapter's item-child click listener.
        helper.setVisible(R.id.iv_remove, !item.isBan());
        helper.addOnClickListener(R.id.iv_remove);
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragAdapterListener != null) {
                    dragAdapterListener.onLongPress(helper, pos);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            // The item is removed first, so toPosition indexes the shortened list. For example,
            // moving 0 to 2 in A, B, C gives B, C, A. Index errors are caught and printed rather
            // than thrown.
            List<CusDataBean> mItems = getData();
            CusDataBean fromItem = mItems.get(fromPosition);
            mItems.remove(fromPosition);
            mItems.add(toPosition, fromItem);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDragAdapterListener(OnDragAdapterListener dragAdapterListener) {
        this.dragAdapterListener = dragAdapterListener;
    }

}
