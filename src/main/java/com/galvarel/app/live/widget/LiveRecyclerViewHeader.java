/*
 * A list header made of an icon and a title. It is inflated from a layout and attached to itself,
 * and both views are found once in init, so the setters only change their content.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.live.R;

public class LiveRecyclerViewHeader extends LinearLayout {


    private ImageView ivHeader;
    private TextView tvHeader;

    /**
     * The shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public LiveRecyclerViewHeader(Context context) {
        this(context, null);
    }

    public LiveRecyclerViewHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecyclerViewHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_live_recycler_view_header, this);
        ivHeader = findViewById(R.id.iv_header);
        tvHeader = findViewById(R.id.tv_header);
    }

    public void setTitleBarText(String text) {
        tvHeader.setText(text);
    }

    public void setTitleBarIcon(int resId) {
        ivHeader.setImageResource(resId);
    }
}
