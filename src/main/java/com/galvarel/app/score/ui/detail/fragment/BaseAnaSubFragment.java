/*
 * Base class for the match-analysis sub-tabs. It provides a shared frame with a pull-to-refresh
 * layout, a placeholder, a scrolling container and a data-detail icon. initView finds these views,
 * disables load-more and inflates the subclass's getContentLayoutId layout into the scroll
 * container. A subclass's own views can only be looked up after super.initView has run.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseAnaSubFragment extends BaseRefreshFragment {
    protected PlaceholderView placeholderView;
    protected ImageView ivDataDetail;
    protected SmartRefreshLayout smartRefreshLayout;
    protected NestedScrollView scrollView;
    protected View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_ana_sub_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        placeholderView = findView(R.id.placeholder);
        scrollView = findView(R.id.container);
        ivDataDetail = findView(R.id.iv_data_details);

        initRefreshView();
        // Only pull-to-refresh is used; load-more stays off for every sub-tab.
        smartRefreshLayout.setEnableLoadMore_2(false);
        // Passing true attaches the inflated content directly to the scroll container.
        LayoutInflater.from(getContext()).inflate(getContentLayoutId(), scrollView, true);
    }

    /**
     * 获取内容布局id
     */
    protected abstract int getContentLayoutId();

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Default placeholder background; subclasses may override this, as the basketball tab does
        // with transparent.
        placeholderView.setBackgroundResource(R.color.color_f3f3f3);
        return placeholderView;
    }

    protected void setSwitchItemColor(Selector selector){
        try {
            // Expects the selector's second child to be a TextView; any exception, such as a
            // missing child or another view type, is caught and printed, and the color stays
            // unchanged.
            TextView textView = (TextView) selector.getChildAt(1);
            ColorStateList colorStateList = getContext().getResources().getColorStateList(R.drawable.selector_text_color_index_detail2);
            textView.setTextColor(colorStateList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data-detail icon is registered with the vibrator manager on every resume.
        VibratorManager.INSTANCE.addVibratorView(ivDataDetail);
    }
}
