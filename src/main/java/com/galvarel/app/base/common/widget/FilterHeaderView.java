/*
 * A header bar that shows either a horizontal row of selectable match dates or a filter label, one
 * at a time. showDateList loads the dates, marks the one for today and installs the click
 * handling. currentDateSelected later marks a date picked elsewhere, adding one temporary entry
 * when that date is outside the list. Selection lives in each MatchDateBean's selected flag, which
 * the adapter reads when binding.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.supportappcompat.widget.SkinCompatLinearLayout;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FilterHeaderView extends SkinCompatLinearLayout {
    private MatchDateAdapter matchDateAdapter = new MatchDateAdapter();
    private RelativeLayout dateLayout;
    private ImageView ivDateSelected;
    private LinearLayout filterLayout;
    private RecyclerView dateRecyclerView;
    private TextView filterName;
    private OnDateItemClickListener onDateItemClickListener;
    
    public FilterHeaderView(Context context) {
        super(context);
        init();
    }
    
    public FilterHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_filter_header, this);
        dateLayout = findViewById(R.id.dateLayout);
        ivDateSelected = findViewById(R.id.ivDateSelected);
        filterLayout = findViewById(R.id.filterLayout);
        filterName = findViewById(R.id.filterName);
        dateRecyclerView = findViewById(R.id.dateRecyclerView);
        dateRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.getHorizontalLinearLayoutManager(getContext()));
        dateRecyclerView.setAdapter(matchDateAdapter);
    }
    
    public void setOnDateItemClickListener(OnDateItemClickListener onDateItemClickListener) {
        this.onDateItemClickListener = onDateItemClickListener;
    }
    
    /**
     * The listener goes on the date-picker icon only; this view does not act on the click itself.
     */
    public void setSelectDateListener(OnClickListener listener) {
        ivDateSelected.setOnClickListener(listener);
    }
    
    public View getFilterHintView() {
        return filterLayout;
    }
    
    /**
     * The two show methods toggle the date row and the filter label as opposites, so exactly one
     * is visible after either call.
     */
    public void showFilterHintView() {
        dateLayout.setVisibility(GONE);
        filterLayout.setVisibility(VISIBLE);
    }
    
    public void showDateListView() {
        dateLayout.setVisibility(VISIBLE);
        filterLayout.setVisibility(GONE);
    }
    
    public void showFilterHint(String filterName) {
        this.filterName.setText(filterName);
    }
    
    /**
     * The adapter's own list is refilled from the given one, so the beans are shared with the
     * caller and their selected flags are changed here.
     */
    public void showDateList(List<MatchDateBean> matchDateBeanList, String today) {
        matchDateAdapter.getData().clear();
        matchDateAdapter.getData().addAll(matchDateBeanList);
        matchDateAdapter.notifyDataSetChanged();
        
        int selectPostion = 0;
        Date todayDate = TimeUtils.getYearMonthNextDay(TimeUtils.getDate(today), 0);
        for (int i = 0; i < matchDateAdapter.getData().size(); i++) {
            MatchDateBean bean = matchDateAdapter.getData().get(i);
            // Every bean's flag is reset here. If several beans share today's day, the last one
            // decides the scroll position; if none does, the row scrolls to 0.
            int differ = TimeUtils.startToEnd(todayDate, bean.date);
            bean.selected = differ == 0;
            if (differ == 0) {
                selectPostion = i;
            }
        }
        
        dateRecyclerView.scrollToPosition(selectPostion);
        
        // Set on each call, replacing the handler from an earlier call.
        matchDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps are dropped before any vibration or selection change.
            if (ClickQuitUtil.isFastClick()) {
                return;
            }
            VibratorManager.INSTANCE.optGlobeVibrator();
            MatchDateBean matchDateBean = (MatchDateBean) adapter.getItem(position);
            
            // All flags are cleared first so only the tapped date stays selected. The listener
            // then gets the tapped bean and its adapter position.
            List<MatchDateBean> beans = adapter.getData();
            for (Object bean : beans) {
                if (bean instanceof MatchDateBean) {
                    ((MatchDateBean) bean).setSelected(false);
                }
            }
            matchDateAdapter.notifyDataSetChanged();
            
            matchDateBean.setSelected(true);
            
            if (onDateItemClickListener != null) {
                onDateItemClickListener.onItemClick(matchDateBean, position);
            }
        });
    }
    
    public void notifyView() {
        matchDateAdapter.notifyDataSetChanged();
    }
    
    /**
     * Linear search using MatchDateBean.equals, so a match means the same day, not the same Date
     * object.
     */
    private boolean containsMatchDateBean(MatchDateBean matchDateBean) {
        for (MatchDateBean dateBean : matchDateAdapter.getData()) {
            if (dateBean.equals(matchDateBean)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * With a seven-day list, picking a day outside it adds a temporary bean, making eight. Picking
     * another outside day moves that temporary bean to the new date, and picking a day inside the
     * seven removes it again. With no temporary bean and a size other than 7, nothing is added or
     * removed.
     */
    public void currentDateSelected(Date selectedDate) {
        Date selectDate = TimeUtils.getYearMonthNextDay(selectedDate, 0);
        MatchDateBean matchDateBean = new MatchDateBean(selectDate, false);
        // A date outside the list is shown through one temporary entry
        if (containsMatchDateBean(matchDateBean) || matchDateAdapter.getData().size() != 7) {
            MatchDateBean tempDateBean = null;
            // Only the first bean with tempFlag set is considered, because of the break below.
            for (MatchDateBean dateBean : matchDateAdapter.getData()) {
                if (dateBean.tempFlag) {
                    // When the chosen day is already in the list and the temporary bean holds a
                    // different day, the temporary bean is dropped. Otherwise it is moved to the
                    // chosen day.
                    if (containsMatchDateBean(matchDateBean) && !dateBean.equals(matchDateBean)) {
                        tempDateBean = dateBean;
                    } else {
                        dateBean.setDate(selectDate);
                    }
                    break;
                }
            }
            
            if (tempDateBean != null) {
                matchDateAdapter.getData().remove(tempDateBean);
            }
        } else {
            matchDateBean.tempFlag = true;
            matchDateAdapter.getData().add(matchDateBean);
        }
        // Orders beans by the day difference TimeUtils.startToEnd reports between them. An added
        // or moved temporary bean thus takes its place among the others before positions are
        // computed.
        Collections.sort(matchDateAdapter.getData(), new Comparator<MatchDateBean>() {
            @Override
            public int compare(MatchDateBean o1, MatchDateBean o2) {
                return TimeUtils.startToEnd(o2.date, o1.date);
            }
        });
        
        // Same marking as in showDateList, but against the chosen day instead of today.
        int selectPostion = 0;
        for (int i = 0; i < matchDateAdapter.getData().size(); i++) {
            MatchDateBean bean = matchDateAdapter.getData().get(i);
            int differ = TimeUtils.startToEnd(selectDate, bean.date);
            bean.selected = differ == 0;
            if (differ == 0) {
                selectPostion = i;
            }
        }
        
        matchDateAdapter.notifyDataSetChanged();
        
        dateRecyclerView.scrollToPosition(selectPostion);
    }
    
    public interface OnDateItemClickListener {
        void onItemClick(MatchDateBean s, int position);
    }
    
    public static class MatchDateAdapter extends BaseQuickAdapter<MatchDateBean, BaseViewHolder> {
        
        public MatchDateAdapter() {
            super(R.layout.item_match_date, new ArrayList<MatchDateBean>());
        }
        
        @Override
        public void convert(BaseViewHolder helper, MatchDateBean item, int pos) {
            if (helper == null || item == null) {
                return;
            }
            
            // Today is found by comparing the TimeUtils.getDate strings of the current time and
            // the item's date, with the current time read again on every bind.
            String cDate = TimeUtils.getDate(new Date());
            String iDate = TimeUtils.getDate(item.getDate());
            if (cDate.equals(iDate)) {
                // Today shows only the week label, set to a fixed word at size 12. Other days show
                // month-day and weekday at size 10, and the two branches pass opposite flags to
                // setGone for the date text.
                helper.setText(R.id.imdWeekTv, "今日");
                helper.setTextSize(R.id.imdWeekTv, 12);
                helper.setGone(R.id.imdDateTv, false);
            } else {
                helper.setText(R.id.imdDateTv, TimeUtils.getMonthDayNew_(item.getDate().getTime()));
                helper.setText(R.id.imdWeekTv, TimeUtils.getDayOfWeek(item.getDate().getTime()));
                helper.setTextSize(R.id.imdWeekTv, 10);
                helper.setGone(R.id.imdDateTv, true);
            }
            // The selected state is pushed to the background and both labels so each can style
            // itself from it.
            helper.getView(R.id.rl_date_bg).setSelected(item.selected);
            helper.getView(R.id.imdDateTv).setSelected(item.selected);
            helper.getView(R.id.imdWeekTv).setSelected(item.selected);
        }
    }
    
    public static class MatchDateBean {
        public Date date;
        public Boolean selected;
        /**
         * Marks the one entry currentDateSelected may add, move or remove; beans passed in through
         * showDateList start with it false.
         */
        public Boolean tempFlag = false;
        
        public MatchDateBean(Date date, Boolean selected) {
            this.date = date;
            this.selected = selected;
        }
        
        public Date getDate() {
            return date;
        }
        
        public void setDate(Date date) {
            this.date = date;
        }
        
        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
        
        /**
         * Two beans are equal when TimeUtils.startToEnd reports a difference of 0 between their
         * dates, the same test used for selection.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MatchDateBean that = (MatchDateBean) o;
            return (TimeUtils.startToEnd(date, that.date) == 0);
        }
    }
}
