/*
 * Shows a titled donut chart with a two-column colour legend, or an empty-state text when there is
 * nothing to plot. The layout is inflated once. setData copies the entries, rebuilds the slices in
 * initPieChart and the legend rows in initPieLable, then switches visibility between the chart and
 * legend and the empty text. Both builders read mDataList, so the legend uses the same entries as
 * the slices.
 */
package com.zalmebex.sncomponent.chartlib.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.sncomponent.chartlib.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class WrapperPieChartView extends RelativeLayout {
    private PieChartData mPieChartData;
    private TextView tvTitle;
    private TextView tvEmpty;
    private PieChartView mPieChartView;
    private List<SliceValue> mValues = new ArrayList<>();
    private LinearLayout ll_lable_layout;

    private String mTitle;
    private List<WrapperPieData> mDataList = new ArrayList<>();

    public WrapperPieChartView(Context context) {
        super(context);
        init();
    }

    public WrapperPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WrapperPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        removeAllViews();
        // Inflating with this view as root attaches the layout's views directly to it. Removing
        // all views beforehand keeps a repeated init from stacking copies.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.wrapper_pie_chart_view, this);

        mPieChartView = (PieChartView) mView.findViewById(R.id.pieChartView);
        ll_lable_layout = (LinearLayout) mView.findViewById(R.id.ll_lable_layout);
        tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
        tvEmpty = (TextView) mView.findViewById(R.id.tvEmpty);
    }

    /**
     * One slice: value is its size relative to the others, color paints both the slice and its
     * legend swatch, and lable is the legend text.
     */
    public static class WrapperPieData {
        public WrapperPieData(int color, int value, String lable) {
            this.color = color;
            this.value = value;
            this.lable = lable;
        }

        public int color;
        public int value;
        public String lable;
    }

    private void initPieChart() {
        mValues.clear();
        if (null != mDataList) {
            for (int i = 0; i < mDataList.size(); i++) {
                WrapperPieData data = mDataList.get(i);
                // Slices are added in list order, and an entry with value zero still gets a slice.
                final SliceValue sliceValue = new SliceValue(data.value, data.color);
                mValues.add(sliceValue);
            }
        }

        mPieChartData = new PieChartData(mValues);
        //设置是否有数据标注
        mPieChartData.setHasLabels(false);
        mPieChartData.setHasLabelsOnlyForSelected(false);//不用点击显示数据
        mPieChartData.setHasLabelsOutside(false);//数据是否在饼图内侧填充

        //设置中间圆
        mPieChartData.setHasCenterCircle(true);
        // A centre circle at 0.67 scale turns the pie into a ring, with no spacing between slices
        // and an empty centre text.
        mPieChartData.setCenterCircleScale(0.67F);
        mPieChartData.setSlicesSpacing(0);
        mPieChartData.setCenterText1("");

        //给表填充数据，显示出来
        mPieChartView.setValueTouchEnabled(false);//不用选中
        mPieChartView.setValueSelectionEnabled(false);
        mPieChartView.setPieChartData(mPieChartData);

        mPieChartView.animate();
    }

    private void initPieLable() {
        ll_lable_layout.removeAllViews();
        if (null != mDataList) {
            // Entries fill the left column first, then the right. With 5 entries rowCount is 3,
            // and the rows pair indexes 0 with 3, 1 with 4, and 2 with nothing.
            int rowCount = (mDataList.size() + 1) / 2;
            for (int i = 0; i < rowCount; i++) {
                // 第1个 第N+1个
                WrapperPieData leftData = mDataList.get(i);
                WrapperPieData rightData = null;
                if (i + rowCount < mDataList.size()) {
                    rightData = mDataList.get(i + rowCount);
                }
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                // The row is added before its layout params are read, because addView gives it
                // default LinearLayout params. Reading them earlier would return null.
                ll_lable_layout.addView(rowView);
                {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rowView.getLayoutParams();
                    param.height = ChartUtils.dp2px(getContext(), 18);
                    // Rows are 18dp tall, with a 12dp gap above every row except the first.
                    if (i > 0) {
                        param.topMargin = ChartUtils.dp2px(getContext(), 12);
                    }
                }
                ChartLableView leftLable = new ChartLableView(getContext());
                rowView.addView(leftLable);
                {
                    LinearLayout.LayoutParams leftLableParam = (LinearLayout.LayoutParams) leftLable.getLayoutParams();
                    leftLable.setMinimumWidth(ChartUtils.dp2px(getContext(), 70));
                    if (null != leftData){
                        leftLable.setData(leftData.color,leftData.lable);
                    }
                    leftLableParam.weight = 1;
                }
                // A right label is added even when rightData is null. This leaves an empty slot,
                // so both columns keep equal weighted widths.
                ChartLableView rightLable = new ChartLableView(getContext());
                rowView.addView(rightLable);
                {
                    rightLable.setMinimumWidth(ChartUtils.dp2px(getContext(), 85));
                    LinearLayout.LayoutParams rightLableParam = (LinearLayout.LayoutParams) rightLable.getLayoutParams();
                    rightLableParam.weight = 1;
                    if (null != rightData){
                        rightLable.setData(rightData.color,rightData.lable);
                    }
                }
            }
        }
    }

    /**
     * The title is set on every call. The entries are kept only if at least one value is non-zero,
     * so null, empty or all-zero input shows the empty text. For example, values 0, 0 are dropped,
     * while 0, 5 keeps both entries, including the zero.
     */
    public void setData(List<WrapperPieData> dataList, String title) {
        mTitle = title;
        mDataList.clear();
        if (dataList != null) {
            int dataCount = 0;
            for (WrapperPieData value : dataList){
                if (value.value == 0){
                    dataCount++;
                }
            }
            if (dataList.size() != dataCount) {
                mDataList.addAll(dataList);
            }
        }

        tvTitle.setText(mTitle);

        // Both builders run even with no entries, which clears the previous slices and legend rows
        // before the views are hidden.
        initPieChart();
        initPieLable();
        if (mDataList.isEmpty()) {
            tvEmpty.setVisibility(VISIBLE);
            ll_lable_layout.setVisibility(GONE);
            mPieChartView.setVisibility(GONE);
        } else {
            tvEmpty.setVisibility(GONE);
            ll_lable_layout.setVisibility(VISIBLE);
            mPieChartView.setVisibility(VISIBLE);
        }
    }

}
