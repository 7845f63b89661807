/*
 * Builds a compound widget from a single inflated layout holding a circle container, three text
 * views (rate value, unit and count) and a title text view, and styles it from XML attributes. The
 * two shorter constructors chain to the three-argument one, which resolves the styled attributes,
 * hands them to init and then recycles the TypedArray. init reads every attribute before
 * inflating, fills and sizes the child views, and caches the circle's and title's layout params.
 * The setters later reuse those cached params to resize the circle or move the title, while
 * setData replaces all four texts at once.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.news.R;

public class BallStatisticsView extends LinearLayout {

    private RelativeLayout rlCircle;
    private TextView tvTitle;
    private TextView tvCount;
    private TextView tvRate;
    private TextView tvUnit;
    private LinearLayout.LayoutParams tvTitleLayoutParams;
    private ViewGroup.LayoutParams circleLayoutParams;

    public BallStatisticsView(Context context) {
        this(context, null);
    }

    public BallStatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleRes is 0, so values come only from the XML attributes or the theme attribute
        // named by defStyleAttr; init must read everything it needs before the recycle call below.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BallStatisticsView, defStyleAttr, 0);

        init(typedArray);

        typedArray.recycle();
    }

    private void init(TypedArray typedArray) {
        //标题
        String title = typedArray.getString(R.styleable.BallStatisticsView_bsv_title);
        //标题字体颜色
        int tittleColor = typedArray.getColor(R.styleable.BallStatisticsView_bsv_title_color, getResources().getColor(R.color.color_999999));
        // getDimension yields pixels, so each fallback is converted from sp to px here and turned
        // back with px2dip before setTextSize, which treats a bare float as sp.
        float titleSize = typedArray.getDimension(R.styleable.BallStatisticsView_bsv_title_size, DisplayUtil.sp2px(14));
        //数值
        String value = typedArray.getString(R.styleable.BallStatisticsView_bsv_value);
        float valueSize = typedArray.getDimension(R.styleable.BallStatisticsView_bsv_value_size, DisplayUtil.sp2px(24));
        //中奖概率单位（例如：%）
        String unit = typedArray.getString(R.styleable.BallStatisticsView_bsv_unit);
        float unitSize = typedArray.getDimension(R.styleable.BallStatisticsView_bsv_unit_size, DisplayUtil.sp2px(14));
        //中奖旗数
        String count = typedArray.getString(R.styleable.BallStatisticsView_bsv_count);
        float countSize = typedArray.getDimension(R.styleable.BallStatisticsView_bsv_count_size, DisplayUtil.sp2px(12));
        //圆的宽高
        float circleRadius = typedArray.getDimension(R.styleable.BallStatisticsView_bsv_circle_radius, DisplayUtil.dip2px(80));
        // 外部标题Margin
        float circleMargin = typedArray.getDimension(R.styleable.BallStatisticsView_bsv_title_margin, -DisplayUtil.dip2px(5));


        // Passing this as root attaches the inflated children directly to this LinearLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ball_statistics, this);
        rlCircle = findViewById(R.id.rlCircle);
        tvCount = findViewById(R.id.tvCount);
        tvRate = findViewById(R.id.tvRate);
        tvUnit = findViewById(R.id.tvUnit);
        tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText(title);
        tvTitle.setTextColor(tittleColor);
        tvTitle.setTextSize(DisplayUtil.px2dip(titleSize));

        tvRate.setText(value);
        tvRate.setTextSize(DisplayUtil.px2dip(valueSize));

        tvUnit.setText(unit);
        tvUnit.setTextSize(DisplayUtil.px2dip(unitSize));

        tvCount.setText(count);
        tvCount.setTextSize(DisplayUtil.px2dip(countSize));

        // The inflated params are changed in place and set again so a new layout pass is
        // requested; the same instance is kept for setCircleRadius.
        circleLayoutParams = rlCircle.getLayoutParams();
        circleLayoutParams.height = (int) circleRadius;
        circleLayoutParams.width = (int) circleRadius;
        rlCircle.setLayoutParams(circleLayoutParams);

        // The cast needs the title's parent in the inflated layout to be a LinearLayout, otherwise
        // it throws ClassCastException.
        tvTitleLayoutParams = (LayoutParams) tvTitle.getLayoutParams();
        tvTitleLayoutParams.topMargin = (int) circleMargin;
        tvTitle.setLayoutParams(tvTitleLayoutParams);
    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTittleColor(int tittleColor) {
        tvTitle.setTextColor(tittleColor);
    }

    /**
     * Unlike the XML path, the argument goes straight to setTextSize as sp with no pixel
     * conversion.
     */
    public void setTitleSize(float sp) {
        tvTitle.setTextSize(sp);
    }

    public void setValue(String value) {
        tvRate.setText(value);
    }

    public void setValueSize(float sp) {
        tvRate.setTextSize(sp);
    }

    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    public void setUnitSize(float sp) {
        tvUnit.setTextSize(sp);
    }

    /**
     * There is no setter for the count text itself; it changes only through setData.
     */
    public void setCountSize(float sp) {
        tvCount.setTextSize(sp);
    }

    /**
     * The float is truncated to int and applied as pixel width and height with no dp conversion,
     * e.g. 80.9 becomes 80px.
     */
    public void setCircleRadius(float dip) {
        circleLayoutParams.height = (int) dip;
        circleLayoutParams.width = (int) dip;
        rlCircle.setLayoutParams(circleLayoutParams);
    }

    /**
     * Also truncated and used as a pixel margin; negative values move the title upward as the XML
     * default does.
     */
    public void setTitleMargin(float dip) {
        tvTitleLayoutParams.topMargin = (int) dip;
        tvTitle.setLayoutParams(tvTitleLayoutParams);
    }


    /**
     * Replaces all four texts from the model, leaving sizes and colours as they are; the model
     * must not be null.
     */
    public void setData(Model model) {
        String titleStr = model.title;
        String value = model.value;
        String unitStr = model.unit;
        String count = model.count;

        tvTitle.setText(titleStr);
        tvRate.setText(value);
        tvCount.setText(count);
        tvUnit.setText(unitStr);
    }


    /**
     * Plain holder for the four strings setData copies into the views; fields are public and
     * unchecked.
     */
    public static class Model {
        public String title;
        public String value;
        public String unit;
        public String count;

        public Model() {
        }

    }
}
