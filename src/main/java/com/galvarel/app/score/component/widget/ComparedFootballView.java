/*
 * A compound view that compares two integer values on one progress bar, with a label on the left,
 * one in the middle and one on the right. The constructor inflates layout_compared and wraps it in
 * a ViewHolder. setData fills the labels and sets the bar's max to the sum of both values. The
 * primary progress is the larger side, shown with a left or right football-style drawable, and the
 * label on the leading side is marked selected.
 */
package com.galvarel.app.score.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

/**
 * Description: 足球数据比较的view, 比如xx次大禁区射门，左右50%
 */
public class ComparedFootballView extends FrameLayout {

    /**
     * Holds the inflated children. It is created in initView during construction, and setData
     * reads it.
     */
    private ViewHolder mHolder;

    public ComparedFootballView(@NonNull Context context) {
        this(context, null);
    }

    public ComparedFootballView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComparedFootballView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's XML layout params are ignored and addView gives
        // it FrameLayout defaults.
        View view = inflater.inflate(R.layout.layout_compared, null);
        mHolder = new ViewHolder(view);
        addView(view);
    }

    public void setData(Model data) {
        // middleText wins whenever it is non-null; middleSpanText is shown only when middleText is
        // null.
        mHolder.middle.setText(data.middleText == null ? data.middleSpanText : data.middleText);
        mHolder.start.setText(data.leftText);
        mHolder.end.setText(data.rightText);
        // With no data the bar is fully secondary with zero primary progress, drawn with the
        // right-side football drawable. Neither start nor end is selected.
        if (data.leftValue + data.rightValue <= 0) {
            mHolder.start.setSelected(false);
            mHolder.end.setSelected(false);
            mHolder.progress.setMax(1);
            mHolder.progress.setSecondaryProgress(1);
            mHolder.progress.setProgress(0);
            setProgressDrawable(mHolder.progress, R.drawable.bg_progress_compared_right_football);
        } else {
            // Example: left 3 and right 7 give a max of 10 and a full secondary track of 10, with
            // progress 7 on the right drawable, and the right label is selected. A tie such as 5
            // and 5 uses the left drawable with progress 5, and neither label is selected.
            mHolder.progress.setMax(data.leftValue + data.rightValue);
            mHolder.progress.setSecondaryProgress(data.leftValue + data.rightValue);
            if (data.rightValue > data.leftValue) {
                setProgressDrawable(mHolder.progress, R.drawable.bg_progress_compared_right_football);
                mHolder.progress.setProgress(data.rightValue);
            } else {
                setProgressDrawable(mHolder.progress, R.drawable.bg_progress_compared_left_football);
                mHolder.progress.setProgress(data.leftValue);
            }
            mHolder.end.setSelected(data.rightValue > data.leftValue);
            mHolder.start.setSelected(data.rightValue < data.leftValue);
        }
    }

    /**
     * Loads the drawable from the bar's own resources and sets it as a tiled progress drawable.
     * Each call to setData replaces the drawable again.
     */
    @SuppressLint("NewApi")
    public static void setProgressDrawable(@NonNull ProgressBar mProgressBar, @DrawableRes int drawableId) {
        Drawable drawable;
        drawable = mProgressBar.getResources().getDrawable(drawableId);
        mProgressBar.setProgressDrawableTiled(drawable);
    }

    public class ViewHolder {
        public TextView middle;
        public TextView start;
        public TextView end;
        public ProgressBar progress;

        public ViewHolder(View view) {
            middle = view.findViewById(R.id.tv_compared_middle);
            start = view.findViewById(R.id.tv_compared_left);
            end = view.findViewById(R.id.tv_compared_right);
            progress = view.findViewById(R.id.pb_content);
        }
    }

    /**
     * A plain mutable holder that setData reads directly. Any pair whose sum is zero or less, such
     * as -2 and 1, is treated as no data.
     */
    public static class Model {
        public int leftValue;
        public int rightValue;
        public String middleText;
        public String leftText;
        public String rightText;
        public SpannableString middleSpanText;
    }
}
