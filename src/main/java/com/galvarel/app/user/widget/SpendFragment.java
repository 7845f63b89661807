/*
 * Shows a paged list of spend records for one year and month, with pull-to-refresh, load-more, an
 * empty or error placeholder and, for type 1, a month picker. initData seeds the year and month
 * from the device clock and starts the first refresh. SpendVM receives them through setParams and
 * publishes results on two LiveData streams, refreshData and loadMoreData. Their observers replace
 * or append the adapter's rows and switch load-more on or off. clearAdapterData empties the rows
 * before every refresh, so rows from the previous month never mix with the new ones.
 */
package com.galvarel.app.user.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.baselib.widget.wheel.DateTimeWheelDialog;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.SpendListAdapter;
import com.galvarel.app.user.data.WallSpendData;
import com.galvarel.app.user.ui.presenter.SpendVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpendFragment extends BaseRefreshFragment {
    private SpendListAdapter adapter;
    /**
     * Handed to the adapter when it is built; later refresh results arrive through setNewData.
     */
    private final List<WallSpendData.WallSpendListData> dataList = new ArrayList<>();
    private SpendVM mPresenter;
    /**
     * Both hold a 1-based month (1 to 12) and its year; 0 means not yet set, and timeSelect then
     * falls back to the clock.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private TextView tvSelectDate;
    private PlaceholderView placeholder;
    /**
     * Read from the arguments in getIntentData; initView reads it, so getIntentData must run first
     * or the date label stays hidden because the default is 0.
     */
    private int type = 0;
    private SmartRefreshLayout smartSpend;

    /**
     * Stores type under the "type" key that getIntentData reads back; a fragment built without it
     * has no arguments and getIntentData would throw.
     */
    public static SpendFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SpendFragment fragment = new SpendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(SpendVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userspend_fragment_layout;
    }

    @Override
    protected void initView() {
        smartSpend = (SmartRefreshLayout) findViewById(R.id.smart_spend);
        enableRefresh(true);
        enableLoadMore(true);
        initRefreshView();

        RecyclerView rvSpend = (RecyclerView) findViewById(R.id.rv_spend);
        adapter = new SpendListAdapter(dataList);
        rvSpend.setAdapter(adapter);

        placeholder = (PlaceholderView) findViewById(R.id.placeholder);

        tvSelectDate = (TextView) findViewById(R.id.tv_select_date);
        // The month picker label appears only for type 1.
        tvSelectDate.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartSpend;
    }

    @Override
    protected void onRefreshData() {
        // Clears rows before the request so stale rows are not shown while waiting; load-more is
        // re-enabled because an earlier empty or failed result switched it off.
        clearAdapterData();
        mPresenter.refresh();
        smartSpend.setEnableLoadMore_2(true);
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        type = getArguments().getInt("type");
    }

    @Override
    protected void bindEvent() {
        // The retry runs the same steps as onRefreshData, plus the loading view.
        placeholder.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                placeholder.showLoading();
                clearAdapterData();
                mPresenter.refresh();
                smartSpend.setEnableLoadMore_2(true);
            }
        });
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<WallSpendData.WallSpendListData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WallSpendData.WallSpendListData>> listLiveDataResult) {
                // Loading and both refresh indicators are stopped first, so they end even on a
                // null or failed result.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if(listLiveDataResult==null)
                    return;

                if(listLiveDataResult.isSuccessed()){
                    adapter.setNewData(listLiveDataResult.getData());
                    // Load-more stays on only when rows came back; an empty first page shows the
                    // empty placeholder instead.
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore_2(hasData);
                    if(!hasData){
                        showPageEmpty("暂无数据");
                    }
                }else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    // Integer.MIN_VALUE is treated as "nothing to show" and its message goes to
                    // the empty page; any other code shows the error page, whose retry is wired
                    // above.
                    if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(listLiveDataResult.getErrorMsg());
                    } else {
                        showPageError(listLiveDataResult.getErrorMsg());
                    }
                }
            }
        });

        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<WallSpendData.WallSpendListData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WallSpendData.WallSpendListData>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if(listLiveDataResult==null)
                    return;

                if(listLiveDataResult.isSuccessed()){
                    // With no backing list the page becomes the list; otherwise it is appended and
                    // the whole list is redrawn.
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // Integer.MAX_VALUE marks the end of the data and shows the no-more footer;
                    // other load-more failures leave the rows as they are.
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });
        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelect();
            }
        });
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so March reads as 2 and is stored as 3.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);
        loadData();
    }

    private void loadData(){
        showPageLoading();
        // The month must reach the presenter before refresh, or the request would still use the
        // old month.
        mPresenter.setParams(currentYear,currentMonth);
        clearAdapterData();
        mPresenter.refresh();
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Clears rows in place and notifies the adapter. The next refresh result fills them again
     * through setNewData.
     */
    private void clearAdapterData(){
        if (adapter != null && null != adapter.getData() && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a 1-based month, the same form initData stores.
     */
    public void setDate(int year,int month){
        this.currentMonth = month;
        this.currentYear = year;
        showPageLoading();
        loadData();
    }

    /**
     * Locals here shadow the fields: currentYear and currentMonth are clock values, and this
     * currentMonth is 0-based.
     */
    private void timeSelect(){
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        Date currentDate = calendar.getTime();
        Calendar beforeCalendar = Calendar.getInstance();
        // The earliest pickable date is January 1, 00:00, ten years before the current year; the
        // latest is now.
        beforeCalendar.set(Calendar.YEAR, currentYear - 10);
        beforeCalendar.set(Calendar.MONTH, 0);
        beforeCalendar.set(Calendar.DATE, 1);
        beforeCalendar.set(Calendar.HOUR_OF_DAY, 0);
        beforeCalendar.set(Calendar.MINUTE, 0);
        Date beforeDate = beforeCalendar.getTime();

        DateTimeWheelDialog dialog = new DateTimeWheelDialog(getActivity());
        dialog.setItemVerticalSpace((int) getResources().getDimension(R.dimen.dp_30));
        dialog.show();
        dialog.setTitle("选择时间");
        dialog.configShowUI(1);
        dialog.setCancelButton("取消", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, @NonNull Date selectedDate) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                return false;
            }
        });
        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, @NonNull Date selectedDate) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                // The label is chosen by comparing the pick with today: the same month shows "本月",
                // the same year shows only the month, e.g. "5月", and any other year shows year and
                // month.
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH)+1;
                calendar.setTime(selectedDate);
                int calendarYear = calendar.get(Calendar.YEAR);
                int calendarMonth = calendar.get(Calendar.MONTH) + 1;
                if (currentMonth == calendarMonth && currentYear == calendarYear) {
                    tvSelectDate.setText("本月");
                } else if (currentYear == calendarYear) {
                    tvSelectDate.setText(calendarMonth + "月");
                } else {
                    tvSelectDate.setText(calendarYear + "年" + calendarMonth + "月");
                }
                // Reloads the list for the picked month with a 1-based month.
                setDate(calendarYear,calendarMonth);
                return false;
            }
        });
        dialog.setDateArea(beforeDate, currentDate, true);
        // Reuses the outer calendar; currentDate was already copied out, so the range end set
        // above is unchanged.
        calendar.set(Calendar.YEAR, this.currentYear>0?this.currentYear:currentYear);
        // The field is 1-based and must be shifted to 0-based, e.g. 3 becomes 2 for March; the
        // clock fallback is already 0-based.
        calendar.set(Calendar.MONTH, this.currentMonth>0?this.currentMonth-1:currentMonth);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        currentDate = calendar.getTime();
        dialog.updateSelectedDate(currentDate);
        dialog.show();
    }
}
