/*
 * Lets the user pick a circle and returns the choice to the calling activity as its result.
 * CircleSelectVM loads the whole list at start, on pull-to-refresh and on error retry, and
 * delivers it through circleList to the observer in bindEvent. That observer stops the refresh
 * animation and then shows the empty or error page, or fills the adapter. When
 * IndexCommunityConfig.isShowCircleJc() is false, circles whose name contains the info_guess text
 * are removed before display. Tapping an item finishes with RESULT_OK and the extras "circleId",
 * "circleName" and "circleLogo".
 */
package com.galvarel.app.news.circle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;
import com.galvarel.app.news.circle.model.presenter.CircleSelectVM;
import com.galvarel.app.news.circle.ui.adapter.CircleSelectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择圈子页面
 *
 */

public class CircleSelectActivity extends BaseRefreshActivity {

    private CommonTitleBar commonTitleBar;
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private List<CircleHotItemBean> circleSelectList = new ArrayList<>();
    private CircleSelectAdapter circleSelectAdapter;
    private CircleSelectVM circleSelectVM;

    /**
     * Uses startActivityForResult, so the caller receives the picked circle in onActivityResult
     * under the requestCode it passes here.
     */
    public static void goCircleSelectActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, CircleSelectActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initVM() {
        super.initVM();
        circleSelectVM = getViewModel(CircleSelectVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_select;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        placeholder = findViewById(R.id.placeholder);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        RecyclerView rvCircleSelect = findViewById(R.id.rvCircle);
        // Only pull-to-refresh is turned on; load more stays off, so the list is never paged on
        // this screen.
        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        initReLoadEvent();

        placeholder.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));

        // circleSelectList is only the starting backing list; each successful load swaps in the
        // delivered list through setNewData.
        rvCircleSelect.setAdapter(circleSelectAdapter = new CircleSelectAdapter(circleSelectList));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        circleSelectVM.getCircleSelectList();
    }

    private void initReLoadEvent() {
        // The retry shows the loading page first and then repeats the same request as the initial
        // load.
        placeholder.setPageErrorRetryListener(view -> {
            showPageLoading();
            circleSelectVM.getCircleSelectList();
        });
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((view, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });

        circleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which is the list after the name
            // filter.
            CircleHotItemBean circleHotItemBean = circleSelectAdapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("circleId", circleHotItemBean.id);
            intent.putExtra("circleName", circleHotItemBean.circleName);
            intent.putExtra("circleLogo", circleHotItemBean.icon);
            setResult(RESULT_OK, intent);
            finish();
        });

        circleSelectVM.circleList.observe(this, new LiveDataObserver<List<CircleHotItemBean>>() {
            @Override
            public void onSuccess(List<CircleHotItemBean> data) {
                // The refresh animation is stopped on both the success and failure paths, before
                // any page state is changed.
                smartRefreshLayout.finishRefresh_2();
                if (data == null || data.isEmpty()) {
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                } else {
                    hidePageLoading();
                    if (!IndexCommunityConfig.isShowCircleJc()) {
                        // The loop removes entries through the iterator while walking data itself,
                        // so the delivered list is modified in place. Null beans and beans with
                        // empty names are kept. If an exception occurs, the rest of the loop is
                        // skipped, and the list is shown as filtered up to that point.
                        try {
                            Iterator<CircleHotItemBean> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                CircleHotItemBean bean = iterator.next();
                                if (bean != null && !TextUtils.isEmpty(bean.circleName)) {
                                    if (bean.circleName.contains(getString(R.string.info_guess))) {
                                        iterator.remove();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    circleSelectAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                smartRefreshLayout.finishRefresh_2();
                showPageError(errMsg);
            }
        });

    }

    @Override
    protected void initData() {
        // Shows the loading placeholder before the first request so the page has a state until
        // circleList delivers.
        showPageLoading();
        circleSelectVM.getCircleSelectList();
    }

    @Override
    protected void processClick(View v) {

    }
}
