/*
 * Binds MatchLib items into rows that show a logo, a name cut to five characters and a delete
 * icon, and adds an edit mode in which rows shake and can be dragged. Outside edit mode, a long
 * press sends the row's data index to OnDragAdapterListener.onLongPress. Inside edit mode, a touch
 * that keeps moving for more than 100 ms after ACTION_DOWN sends onPress instead. Delete taps go
 * to the base adapter's item-child click listener. setEditMode rebinds the rows so that delete
 * visibility and the shake follow isEditMode, and onItemMove reorders the backing list in place.
 */
package com.galvarel.app.base.baselib.widget.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

import java.util.List;

public class MatchDragAdapter extends BaseQuickAdapter<MatchLib, DragViewHolder> implements OnItemMoveListener {
    private boolean isEditMode;
    /**
     * This is the time of the last ACTION_DOWN seen in edit mode, and ACTION_UP or ACTION_CANCEL
     * resets it to 0. It is an adapter field, so every row shares it.
     */
    private long startTime;
    private OnDragAdapterListener dragAdapterListener;
    /**
     * Holds the dp_32 dimension converted to pixels. It is used as both the width and the height
     * when a logo is loaded.
     */
    private final int dp_30 = (int) AppUtils.getDimension(R.dimen.dp_32);

    public MatchDragAdapter(Context context) {
        super(R.layout.item_match_drag_layout);
    }

    @Override
    protected void convert(final DragViewHolder helper, final MatchLib item, int pos) {
        if (item == null) {
            return;
        }
        ImageView iv_logo = helper.itemView.findViewById(R.id.iv_anchor);
        ImageView iv_delete = helper.itemView.findViewById(R.id.iv_delete);
        // The delete icon shows only when the item is editable (isEdit == 1) and the adapter is in
        // edit mode. INVISIBLE rather than GONE keeps the row layout the same size in both modes.
        if (item.getIsEdit() == false) {
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
        }
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        ImgLoadUtil.loadWrap(mContext, item.getLogo(), iv_logo, R.mipmap.ic_placeholder_match_event, (dp_30), dp_30);

        tv_name.setText(SubStringUtil.subStringWithEnd(item.getCnAlias(), 5));

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    // The header count is subtracted so the listener gets an index into getData().
                    // The position is read at click time, so it is still correct after rows have
                    // been moved.
                    getOnItemChildClickListener().onItemChildClick(MatchDragAdapter.this, v, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // In edit mode the long press is left unconsumed. Otherwise it returns true even
                // when no listener is set.
                if (isEditMode) {
                    return false;
                }
                if (dragAdapterListener != null) {
                    dragAdapterListener.onLongPress(helper, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
                return true;
            }
        });

        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // This method returns false on every path, so the view's own click and long-click
                // handling still runs.
                if (!isEditMode) {
                    return false;
                }
                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startTime = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, with ACTION_DOWN at 1000 ms, a move at 1050 is ignored and
                        // a move at 1150 calls onPress. Every later move in the same gesture calls
                        // it again. If a move arrives while startTime is 0, the check passes at
                        // once.
                        if (System.currentTimeMillis() - startTime > 100) {
                            if (dragAdapterListener != null) {
                                dragAdapterListener.onPress(helper, helper.getLayoutPosition() - getHeaderLayoutCount());
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // A recycled view may still be shaking from its previous item. The shake is stopped here
        // and restarted only by the attach listener below.
        helper.itemView.clearAnimation();
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // The shake starts only when the row is attached to the window while the adapter
                // is in edit mode.
                if (view != null && isEditMode) {
                    view.startAnimation(shakeAnimation());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        };

        helper.itemView.addOnAttachStateChangeListener(listener);
    }

    /**
     * The flag is stored even when there is no data, so later binds read it. The redraw is skipped
     * because there are no rows to update.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if (getData() == null || getData().isEmpty()) {
            return;
        }
        notifyDataSetChanged();
    }

    public void setDragAdapterListener(OnDragAdapterListener listener) {
        dragAdapterListener = listener;
    }

    /**
     * This moves rather than swaps: [A,B,C] moved from 0 to 2 gives [B,C,A]. The two
     * notifyItemChanged calls rebind both ends. The listeners read the holder's position when
     * they fire, so the items shifted in between report their new positions too.
     * Out-of-range indexes are caught and only logged.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            List<MatchLib> mItems = getData();
            //交换数据
            MatchLib item = mItems.get(fromPosition);
            mItems.remove(fromPosition);
            mItems.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            notifyItemChanged(fromPosition, false);
            notifyItemChanged(toPosition, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Animation shakeAnimation() {
        // Rotates between -2 and +2 degrees around the view's center.
        RotateAnimation mAnimation = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(150);
        // -1 is Animation.INFINITE. With REVERSE, each 150 ms pass swings back the other way,
        // which gives a continuous shake.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        return mAnimation;
    }

}
