/*
 * Shows an ordered list of HotSchedule entries that the user can edit. Each row shows a name, a
 * coloured corner flag for some sport ids and, in edit mode, a delete button for editable items.
 * Positions at or below unEditableLimit are pinned: touch drags on them are ignored, and
 * onItemMove neither moves them nor places another item among them. A drag starts when a finger in
 * edit mode moves more than 200 ms after ACTION_DOWN; the holder is then passed to
 * OnDragAdapterListener, and the resulting onItemMove reorders dataList and notifies
 * OnItemMoveListener. Deletion is handed entirely to OnClickDeleteListener.
 */
package com.galvarel.app.score.ui.home.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.entity.HotSchedule;
import com.galvarel.app.base.baselib.widget.drag.OnDragAdapterListener;
import com.galvarel.app.score.R;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.List;

/**
 * 热门 赛事顶部 adapter
 */

public class HotScheduleTopRcvAdapter extends BaseQuickAdapter<HotSchedule, BaseViewHolder> implements com.galvarel.app.base.baselib.widget.drag.OnItemMoveListener {
    /**
     * 是否处于编辑状态
     */
    public boolean editState = false;
    /**
     * 不可编辑的界限
     */
    private int unEditableLimit = -1;
    private OnClickDeleteListener deleteListener;
    /**
     * 自定义拖拽
     */
    private OnDragAdapterListener dragAdapterListener;
    /**
     * Time of the last ACTION_DOWN, reset to 0 on UP or CANCEL. It is one field shared by all
     * rows.
     */
    private long eventTime = 0;
    private OnItemMoveListener moveListener;
    /**
     * The same list object passed to the constructor; onItemMove reorders it in place.
     */
    private List<HotSchedule> dataList;

    public HotScheduleTopRcvAdapter(List<HotSchedule> data) {
        super(R.layout.match_item_hot_schedule_personal, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSchedule item, int position) {
        // 防止 item 为空 导致异常
        if (item == null) {
            return;
        }
        // 名称
        TextView tvName = (TextView) helper.getView(R.id.tv_score_personal_hot_name);
        // 删除按钮
        ImageView ivDelete = (ImageView) helper.getView(R.id.iv_score_hot_delete);
        // 体育图标
        ImageView ivFlag = (ImageView) helper.getView(R.id.iv_score_personal_flag);
        // 设置名称
        tvName.setText(item.getName());
        // 设置不可编辑项的点击效果
        tvName.setEnabled(item.getUnEditableFlag() != 1);
        // 处于编辑状态的删除按钮显示
        if (editState && item.getUnEditableFlag() != 1) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
        // 删除按钮点击事件
        ivDelete.setOnClickListener(v -> {
            if (deleteListener != null) {
                // The position is read at click time rather than at bind time, so it stays correct
                // after moves. RecyclerView returns NO_POSITION (-1) if the row is no longer
                // bound.
                deleteListener.clickDelete(helper.getAdapterPosition());
            }
        });
        // 体育图标显示
        switch (item.getSportId()) {
            case 2:
                ivFlag.setVisibility(View.VISIBLE);
                ivFlag.setImageResource(R.drawable.score_corner_red_fd5b5b);
                break;
            case 3:
                ivFlag.setVisibility(View.VISIBLE);
                ivFlag.setImageResource(R.drawable.score_corner_blue_3081fc);
                break;
            case 5:
                ivFlag.setVisibility(View.VISIBLE);
                ivFlag.setImageResource(R.drawable.score_corner_green_97ad46);
                break;
            default:
                ivFlag.setVisibility(View.INVISIBLE);
                break;
        }
        // 拖动效果
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 只有在编辑状态下才可以拖动
                if (!editState) {
                    // Returning false here and below leaves the events for the row's normal
                    // handling.
                    return false;
                }
                // 拖动效果
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 拖动的位置
                    int position = helper.getAdapterPosition();
                    // 如果是不可编辑的位置则不响应点击
                    if (position <= unEditableLimit) {
                        return false;
                    }
                    // For example, ACTION_DOWN at t=1000 with a move at 1150 does nothing, while a
                    // move at 1250 calls onPress. eventTime is not reset after onPress, so later
                    // moves call it again. If no ACTION_DOWN was recorded, eventTime is 0 and the
                    // first move starts the drag at once.
                    if (dragAdapterListener != null && System.currentTimeMillis() - eventTime > 200) {
                        // 按下开始拖动
                        dragAdapterListener.onPress(helper, position);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    eventTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    eventTime = 0;
                }
                return false;
            }
        });

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            // 不是可编辑项不让拖动
            if (fromPosition <= unEditableLimit) {
                return;
            }
            // 如果需要交换的位置是不可编辑的位置则交换到不可编辑的位置后面
            if (toPosition <= unEditableLimit && unEditableLimit >= 0) {
                toPosition = unEditableLimit + 1;
            }
            // 拖拽结束进行数据交换
            HotSchedule hotSchedule = dataList.get(fromPosition);
            // 先删除
            dataList.remove(fromPosition);
            // 再插入
            dataList.add(toPosition, hotSchedule);
            // 刷新列表
            notifyItemMoved(fromPosition, toPosition);
            // 刷新移动前后的两项
            notifyItemChanged(fromPosition, false);
            notifyItemChanged(toPosition, false);
            // 日志
            Logan.w3("fromPosition", fromPosition);
            Logan.w3("toPosition", toPosition);
            Logan.w3("dataList", dataList);
            if(moveListener!=null){
                moveListener.itemMoveFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnEditableLimit(int unEditableLimit) {
        // Does not refresh rows by itself. -1 pins nothing.
        this.unEditableLimit = unEditableLimit;
    }

    /**
     * 设置拖动效果
     */
    public void setDragAdapterListener(OnDragAdapterListener dragAdapterListener) {
        this.dragAdapterListener = dragAdapterListener;
    }

    /**
     * 设置编辑状态
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
        // A full refresh makes every row re-evaluate its delete button. The touch listener reads
        // editState live.
        notifyDataSetChanged();
    }

    /**
     * 设置Move 监听
     */
    public void setOnItemMoveListener(OnItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * 设置删除监听
     */
    public void setOnDeleteClickListener(OnClickDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 移动结束
     */
    public interface OnItemMoveListener {
        /**
         * 比赛移动结束
         */
        void itemMoveFinish();
    }

    /**
     * 点击删除
     */
    public interface OnClickDeleteListener {
        /**
         * 删除某个位置的赛事
         *
         * @param position 要删除的位置
         */
        void clickDelete(int position);
    }
}
