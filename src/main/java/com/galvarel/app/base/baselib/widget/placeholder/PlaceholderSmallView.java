/*
 * Compact placeholder overlay that inflates base_layout_place_holder_small and switches between
 * its loading, empty and error containers. It starts GONE with a white background. showLoading and
 * showError route through performViewVisible, which shows one container, hides the other two and
 * makes the whole view visible. showContent hides the overlay again without touching the inner
 * containers.
 */
package com.galvarel.app.base.baselib.widget.placeholder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.baselib.R;

public class PlaceholderSmallView extends FrameLayout {


    private LinearLayout errorContainer;
    private LinearLayout emptyContainer;
    private LinearLayout loadingContainer;
    private TextView tvError;
    private TextView tvEmpty;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private TextView tvErrorRetry;


    public PlaceholderSmallView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PlaceholderSmallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceholderSmallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Hidden from construction so nothing covers the content until a show call.
        setVisibility(GONE);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.white));
        // Children are inflated into this view itself, so the findViewById lookups after it can
        // only succeed once this runs.
        LayoutInflater.from(getContext()).inflate(R.layout.base_layout_place_holder_small, this);
        errorContainer = findViewById(R.id.errorContainer);
        emptyContainer = findViewById(R.id.emptyContainer);
        loadingContainer = findViewById(R.id.loadingContainer);
        tvErrorRetry = findViewById(R.id.tvErrorRetry);
        tvError = findViewById(R.id.tvError);
        tvEmpty = findViewById(R.id.tvEmpty);
        contentLoadingProgressBar = findViewById(R.id.contentLoadingProgressBar);
    }


    public void showLoading() {
        // If the first switch throws, the trace is printed and the progress bar's indeterminate
        // drawable is tinted with color_ff8a02 using MULTIPLY. The switch is then run again
        // outside any handler, so a second failure propagates to the caller.
        try {
            performViewVisible(true, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_ff8a02), PorterDuff.Mode.MULTIPLY);
            performViewVisible(true, false, false);

        }
    }



    public void showError(String msg) {
        // A null or empty msg leaves tvError showing whatever text it already had.
        if (!TextUtils.isEmpty(msg)) {
            tvError.setText(msg);
        }
        performViewVisible(false, false, true);
    }





    /**
     * 隐藏占位布局
     */
    public void showContent() {
        // Only the outer view is hidden; the inner containers keep their last visibility, and the
        // next show call resets them.
        setVisibility(GONE);
    }


    /**
     * 控制view可见性
     *
     * @param isLoading 是否显示正在加载
     * @param isError   是否显示错误
     */
    private void performViewVisible(boolean isLoading,
                                    boolean isEmpty, boolean isError) {
        // Checked in priority order loading, empty, error. If all flags are false, no container
        // changes, but the view is still made visible.
        if (isLoading) {
            ViewUtils.INSTANCE.setVisible(loadingContainer);
            ViewUtils.INSTANCE.setGone(emptyContainer);
            ViewUtils.INSTANCE.setGone(errorContainer);
        } else if (isEmpty) {
            ViewUtils.INSTANCE.setVisible(emptyContainer);
            ViewUtils.INSTANCE.setGone(loadingContainer);
            ViewUtils.INSTANCE.setGone(errorContainer);
        } else if (isError) {
            ViewUtils.INSTANCE.setVisible(errorContainer);
            ViewUtils.INSTANCE.setGone(loadingContainer);
            ViewUtils.INSTANCE.setGone(emptyContainer);
        }
        setVisibility(VISIBLE);
    }

    public void setPageErrorRetryListener(View.OnClickListener onClickListener) {
        // The retry text is forced visible whenever a listener is set; a later call replaces the
        // previous listener.
        tvErrorRetry.setVisibility(VISIBLE);
        tvErrorRetry.setOnClickListener(onClickListener);
    }
}
