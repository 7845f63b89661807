/*
 * Inflates a refresh header layout into itself and keeps references to its title and root view.
 * All three constructors chain to the three-argument one, which runs initView.
 */
package com.galvarel.app.news.information.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.news.R;

public class HeadRefreshShowView extends RelativeLayout {
    private Context mContext;
    private View rootView;
    private Handler mHandler;
    private TextView tvTitle;

    public HeadRefreshShowView(Context context) {
        this(context, null);
    }

    public HeadRefreshShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRefreshShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Clearing children first keeps the view at a single inflated header. The header is
        // inflated without attaching and then added explicitly.
        removeAllViews();
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.cell_refresh_head_info_view, this, false);
        addView(headView);

        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none, so the view must be built on a Looper thread.
        mHandler = new Handler();
        tvTitle = headView.findViewById(R.id.tv_refresh_title);
        rootView = headView.findViewById(R.id.rl_refresh_head_view);
    }
}
