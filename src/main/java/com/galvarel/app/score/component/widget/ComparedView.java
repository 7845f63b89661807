/*
 * A compound view that compares two integer values on one progress bar, with left, middle and
 * right labels. The constructor inflates layout_compared and stores its children in a ViewHolder.
 * setData sets the texts and sets the bar's max to the sum of the two values. The primary progress
 * is the larger value, drawn with a left or right comparison drawable, and the side that leads has
 * its label selected.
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
 * Description: 数据比较的view, 比如xx次大禁区射门，左右50%
 */
public class ComparedView extends FrameLayout {

    /**
     * Child views from the inflated layout, set in initView during construction and used by
     * setData.
     */
    private ViewHolder mHolder;

    public ComparedView(@NonNull Context context) {
        this(context, null);
    }

    public ComparedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComparedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is passed when inflating, so the root's XML layout attributes are ignored and
        // addView applies FrameLayout defaults.
        View view = inflater.inflate(R.layout.layout_compared, null);
        mHolder = new ViewHolder(view);
        addView(view);
    }

    public void setData(Model data) {
        // A non-null middleText is shown; only when it is null does the spannable middleSpanText
        // take its place.
        mHolder.middle.setText(data.middleText == null ? data.middleSpanText : data.middleText);
        mHolder.start.setText(data.leftText);
        mHolder.end.setText(data.rightText);
        // An empty comparison shows a full secondary track with no primary progress, using the
        // right-side drawable. Neither side is selected.
        if (data.leftValue + data.rightValue <= 0) {
            mHolder.progress.setMax(1);
            mHolder.progress.setSecondaryProgress(1);
            mHolder.progress.setProgress(0);
            setProgressDrawable(mHolder.progress, R.drawable.bg_progress_compared_right);
            mHolder.end.setSelected(false);
            mHolder.start.setSelected(false);
        } else {
            // Example: left 8 and right 2 give a max of 10 and a full secondary track, with
            // progress 8 on the left drawable, and the left label is selected. When both are 4,
            // the left drawable shows progress 4 and neither label is selected.
            mHolder.progress.setMax(data.leftValue + data.rightValue);
            mHolder.progress.setSecondaryProgress(data.leftValue + data.rightValue);
            if (data.rightValue > data.leftValue) {
                setProgressDrawable(mHolder.progress, R.drawable.bg_progress_compared_right);
                mHolder.progress.setProgress(data.rightValue);
            } else {
                setProgressDrawable(mHolder.progress, R.drawable.bg_progress_compared_left);
                mHolder.progress.setProgress(data.leftValue);
            }
            mHolder.end.setSelected(data.rightValue > data.leftValue);
            mHolder.start.setSelected(data.rightValue < data.leftValue);
        }
    }

    /**
     * Fetches the drawable from the progress bar's resources and sets it as a tiled progress
     * drawable, replacing whatever the bar drew before.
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
     * A mutable data holder whose fields setData reads directly. A total of zero or less, for
     * example -1 and 1, shows the empty comparison.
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
