/*
 * Shows a two-sided statistic: three header labels, a number at each side and two progress bars,
 * of which one is visible at a time. The constructor inflates the child views, and
 * setProgressDetailData copies each field of a TechProgressBean into them.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.TechProgressBean;
import com.galvarel.app.score.R;

public class IndexMatchTechProgressView extends RelativeLayout {

    private Context mContext;
    private TextView tvTopLeft;
    private TextView tvTopCenter;
    private TextView tvTopRight;
    private TextView tvLeft;
    private TextView tvRight;
    private ProgressBar pbLeft;
    private ProgressBar pbRight;

    public IndexMatchTechProgressView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor reaches here with null attrs. The context is kept for the color
     * lookups.
     */
    public IndexMatchTechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Inflating with attachToRoot false and then calling addView gives the inflated root layout
     * params generated for this RelativeLayout.
     */
    private void initViews() {
        this.removeAllViews();
        View viewBar = LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_progress_view, this, false);
        this.addView(viewBar);
        tvTopLeft = (TextView) viewBar.findViewById(R.id.tv_top_title_left);
        tvTopCenter = (TextView) viewBar.findViewById(R.id.tv_top_title_center);
        tvTopRight = (TextView) viewBar.findViewById(R.id.tv_top_title_right);

        tvLeft = (TextView) viewBar.findViewById(R.id.tv_left_num);
        tvRight = (TextView) viewBar.findViewById(R.id.tv_right_num);
        pbLeft = (ProgressBar) viewBar.findViewById(R.id.progress_view);
        pbRight = (ProgressBar) viewBar.findViewById(R.id.progress_view_revert);
    }

    public void setProgressDetailData(TechProgressBean progressBean) {
        tvTopLeft.setText(progressBean.getTopLeft());
        tvTopCenter.setText(progressBean.getTopCenter());
        tvTopRight.setText(progressBean.getTopRight());
        tvLeft.setText(progressBean.getLeft());
        tvRight.setText(progressBean.getRight());
        // isShowLeft picks the visible bar. The number on that side takes color_4a4a4a and the
        // other number takes color_FF999999.
        if (progressBean.isShowLeft()) {
            pbLeft.setVisibility(VISIBLE);
            pbRight.setVisibility(GONE);
            tvLeft.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color_FF999999));
        } else {
            pbRight.setVisibility(VISIBLE);
            pbLeft.setVisibility(GONE);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
            tvLeft.setTextColor(mContext.getResources().getColor(R.color.color_FF999999));
        }
        // Both bars get max 100 and their progress, even the hidden one, and ProgressBar clamps
        // values outside 0 to 100. progressBean must not be null, because its getters are called
        // without a check.
        int defaultMax = 100;
        pbLeft.setMax(defaultMax);
        pbLeft.setProgress(progressBean.getLeftProgress());

        pbRight.setMax(defaultMax);
        pbRight.setProgress(progressBean.getRightProgress());
    }
}
