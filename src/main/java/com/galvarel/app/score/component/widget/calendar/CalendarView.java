/*
 * A month calendar widget that inflates layout_calendar, with a month header, previous and next
 * arrows and a seven-column grid of CalendarMonthAdapter cells for the month holding date. Tapping
 * an enabled cell selects it, updates date and the header, and reports the date to
 * OnItemClickListener. The arrows, or a horizontal fling over the grid, move date by one month,
 * clear the selection and pass the new month's cells to OnDataChangeListener. The grid shows those
 * cells only once the caller passes them to setData. date is the state that all of these paths
 * read and write.
 */
package com.galvarel.app.score.component.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout implements View.OnClickListener {
    private CalendarMonthAdapter mAdapter;
    /**
     * The current date as yyyy-MM-dd. It is public, but an outside write shows only after the next
     * arrow click or tap, or through getSelectedMonth.
     */
    public String date;
    /**
     * Fling directions for doResult. RIGHT is a swipe to the right and triggers the previous-month
     * arrow; LEFT triggers the next-month arrow.
     */
    final int RIGHT = 0;
    final int LEFT = 1;
    /**
     * The position last reported to onItemClickListener, or -1. A tap on that same position is
     * ignored.
     */
    private int selectPosition = -1;
    private Context mContext;
    private RecyclerView rlView;
    private ImageView ivFrontMonth, ivNextMonth;
    public OnItemClickListener onItemClickListener;
    private GestureDetector gestureDetector;
    private TextView currentDateTv;
    private OnDataChangeListener onDataChangeListener;

    public CalendarView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.layout_calendar, this);
        rlView = (RecyclerView) conentView.findViewById(R.id.rlView);
        ivFrontMonth = (ImageView) conentView.findViewById(R.id.iv_front_month);
        ivFrontMonth.setOnClickListener(this);
        ivNextMonth = (ImageView) conentView.findViewById(R.id.iv_next_month);
        ivNextMonth.setOnClickListener(this);
        gestureDetector = new GestureDetector(mContext, onGestureListener);
        currentDateTv = (TextView) conentView.findViewById(R.id.now_month);
        // Always true here, because the constructors call init before anyone can set date, so the
        // grid starts on the current month.
        if (TextUtils.isEmpty(date))
            date = CalendarDataUtils.getCurrDate("yyyy-MM-dd");
        currentDateTv.setText(CalendarDataUtils.formatDate(date, "yyyy-MM"));
        rlView.setLayoutManager(RecyclerViewLayoutManagerUtil.getGridLayoutManager(mContext, 7));
        mAdapter = new CalendarMonthAdapter();
        mAdapter.addData(CalendarDataUtils.getMonth(date));
        rlView.setAdapter(mAdapter);
        // Grid touches go to the gesture detector first. When it reports the event as handled, the
        // RecyclerView does not get it.
        rlView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectPosition == position){
                    return;
                }
                CalendarDateEntity dateEntity = (CalendarDateEntity) adapter.getItem(position);
                // Cells with an empty date, and cells marked disabled, cannot be selected.
                if (null != dateEntity && !TextUtils.isEmpty(dateEntity.date) && !dateEntity.isDisEnable) {
                    mAdapter.setSelectedPosition(position);
                    mAdapter.setSelectedPosition(position);
                    date = dateEntity.date;
                    currentDateTv.setText(CalendarDataUtils.formatDate(date, "yyyy-MM"));
                    if (null != onItemClickListener){
                        onItemClickListener.onItemClick(date);
                        // Recorded only when a listener is set, so without one the repeat-tap
                        // check above never skips a tap.
                        selectPosition = position;
                    }
                }
            }
        });
    }

    /**
     * Maps a fling direction to a click on the matching arrow, so swipes take the same onClick
     * path as the buttons. Any other value does nothing.
     */
    public void doResult(int action) {
        switch (action) {
            case RIGHT:
                ivFrontMonth.performClick();
                break;
            case LEFT:
                ivNextMonth.performClick();
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String date);
    }

    public interface OnDataChangeListener {
        void onDateChange(ArrayList<CalendarDateEntity> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ivFrontMonth.getId()) {
            // Only date and the header change here, and the selection is cleared below. The new
            // month's cells go to onDataChangeListener, and the grid changes only when setData is
            // called.
            date = CalendarDataUtils.getSomeMonthDay(date, -1);
            currentDateTv.setText(CalendarDataUtils.formatDate(date, "yyyy-MM"));
            if (onDataChangeListener != null) {
                onDataChangeListener.onDateChange(CalendarDataUtils.getMonth(date));
            }
        } else if (view.getId() == ivNextMonth.getId()) {
            date = CalendarDataUtils.getSomeMonthDay(date, 1);
            currentDateTv.setText(CalendarDataUtils.formatDate(date, "yyyy-MM"));
            if (onDataChangeListener != null) {
                onDataChangeListener.onDateChange(CalendarDataUtils.getMonth(date));
            }
        }
        // Runs after either arrow. The old position would otherwise point into the wrong month
        // once new data arrives.
        selectPosition = -1;
        mAdapter.setSelectedPosition(-1);
        invalidate();
    }

    /**
     * Replaces every cell. The adapter's selected position is not touched here, though onClick has
     * already reset it to -1 before any month change.
     */
    public void setData(List<CalendarDateEntity> dataList) {
        if (rlView != null) {
            mAdapter.setNewData(dataList);
        }
    }

    public CalendarMonthAdapter getAdapter() {
        return mAdapter;
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // If either event is missing, the fling is consumed without changing the month.
            if (e2 == null || e1 == null)
                return true;
            float x = e2.getX() - e1.getX();
            // Needs more than 100 pixels of horizontal travel: a fling of 80 to the right is
            // consumed but changes nothing. Vertical travel is not checked.
            if (x > 100) {
                doResult(RIGHT);
            } else if (x < -100) {
                doResult(LEFT);
            }
            return true;
        }
    };

    /**
     * Rebuilds the cells for date's month instead of reading the grid, so after an arrow click it
     * returns the new month even before setData is called.
     */
    public List<CalendarDateEntity> getSelectedMonth() {
        return CalendarDataUtils.getMonth(this.date);
    }
}
