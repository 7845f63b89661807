/*
 * Shows search history entries and up to ten hot searches, and turns a tap on either into a search
 * event. Views are wired in initView, and listeners and observers in bindEvent; initData then asks
 * MatchHotVM for both lists, and its historyData and hotData results decide which section is
 * visible. Every chosen term, from either list, is posted on the "KEY_MATCH_SEARCH_EVENT" bus
 * channel. This fragment also observes that channel so the view model records the term in history.
 * The shared placeholder shows empty or error only when both lists are hidden.
 */
package com.galvarel.app.score.ui.home.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.material.widget.GridSpaceItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.MatchSearchHistoryAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchSearchHotAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class HotSearchHistoryFragment extends BaseFragment {

    private PlaceholderView placeholder;
    private MatchSearchHistoryAdapter historyAdapter;
    private MatchSearchHotAdapter hotAdapter;
    private LinearLayout llClearHistory;
    private LinearLayout llHistory;
    private RecyclerView rvHot;
    private RecyclerView rvHistory;
    private TextView tvHotSearch;
    private CommonDialog delDialog;
    /**
     * Supplies the history and hot lists; it is set in initVM, which must run before bindEvent and
     * initData use it.
     */
    private MatchHotVM mPresenter;

    public static HotSearchHistoryFragment newInstance() {
        return new HotSearchHistoryFragment();
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchHotVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_search_history_layout;
    }

    @Override
    protected void initView() {
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        llHistory = (LinearLayout) findView(R.id.llHistory);
        llClearHistory = (LinearLayout) findView(R.id.llClearHistory);
        tvHotSearch = (TextView) findView(R.id.tvHotSearch);
        rvHistory = (RecyclerView) findView(R.id.rvHistory);
        rvHot = (RecyclerView) findView(R.id.rvHot);
        tvHotSearch.setText("热门搜索");
        // Flexbox wraps history entries of varying width onto as many lines as they need.
        rvHistory.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyAdapter = new MatchSearchHistoryAdapter();
        rvHistory.setAdapter(historyAdapter);

        int row = 2;
        int rowSpace = (int) AppUtils.getDimension(R.dimen.dp_10);
        // Horizontal gap per column is the screen width minus dp_24 and two dp_80 cells, split
        // over the two columns. For example, a 1080 px screen with 72 px and 240 px dimensions
        // gives (1080 - 72 - 480) / 2 = 264 px.
        int colunmSpace = (int) ((ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_24)
                - row * AppUtils.getDimension(R.dimen.dp_80)) / row);
        rvHot.setLayoutManager(new GridLayoutManager(mContext, row));
        rvHot.addItemDecoration(new GridSpaceItemDecoration(row, rowSpace, colunmSpace));
        hotAdapter = new MatchSearchHotAdapter();
        rvHot.setAdapter(hotAdapter);
        // Created once and reused each time; its sure callback in bindEvent is what actually
        // clears history.
        delDialog = new CommonDialog(mContext, "", "你确定要删除历史记录吗？", false);
    }

    @Override
    protected void bindEvent() {
        delDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                delDialog.dismiss();
            }

            @Override
            public void sure() {
                delDialog.dismiss();
                // Clearing goes through the view model, and its historyData update then refreshes
                // or hides the section.
                mPresenter.clearHistory();
            }
        });
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads both lists, since the placeholder may be showing a result from
                // either one.
                showPageLoading();
                mPresenter.getHistory();
                mPresenter.getHot();
            }
        });
        llClearHistory.setOnClickListener(v -> {
            delDialog.show();
            // The sure-button text is set after show, each time the dialog opens.
            delDialog.setSureText("确定");
        });

        mPresenter.historyData.observe(this, result -> {
            if (result.isSuccessed()) {
                llHistory.setVisibility(View.VISIBLE);
                rvHistory.setVisibility(View.VISIBLE);
                historyAdapter.setNewData(result.getData());
                // State 0 only hides the loading view when a list is visible; with both lists
                // hidden it does nothing.
                showPlaceHolder(0, "暂无数据");
            } else {
                llHistory.setVisibility(View.GONE);
                rvHistory.setVisibility(View.GONE);
                // A failed history load is shown as empty rather than as an error, so only a
                // failed hot load can show the error page.
                showPlaceHolder(1, "暂无数据");
            }
        });

        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch entity) {
                if (entity == null) {
                    return;
                }
                // Each term posted on this channel is handed to the view model to record in
                // history, including terms posted by the two item listeners below.
                mPresenter.updateHistory(entity);
            }
        });

        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is checked against the current data before reading it, and null entries
            // or blank names are dropped.
            if (historyAdapter.getData() != null && historyAdapter.getData().size() > position) {
                HotSearch model = historyAdapter.getData().get(position);
                if (model != null && !TextUtils.isEmpty(model.getName())) {
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(model.getName()));
                }
            }
        });

        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (hotAdapter.getData() != null && hotAdapter.getData().size() > position) {
                HotSearch model = hotAdapter.getData().get(position);
                if (model != null && !TextUtils.isEmpty(model.getName())) {
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(model.getName()));
                }
            }
        });


        mPresenter.hotData.observe(this, new Observer<LiveDataResult<List<HotSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<HotSearch>> result) {
                // Loading is shown first. showPlaceHolder then hides it when any list is visible,
                // or replaces it with the empty or error page when both lists are hidden.
                showPageLoading();
                if (result.isSuccessed()) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        rvHot.setVisibility(View.VISIBLE);
                        tvHotSearch.setVisibility(View.VISIBLE);
                        List<HotSearch> searchList = result.getData();
                        // Trims the received list in place to its first ten entries; for example,
                        // 14 items lose indexes 10 to 13.
                        if (searchList.size() > 10) {
                            searchList.subList(10, searchList.size()).clear();
                        }
                        hotAdapter.setNewData(searchList);
                        showPlaceHolder(0, "暂无数据");
                    } else {
                        rvHot.setVisibility(View.GONE);
                        tvHotSearch.setVisibility(View.GONE);
                        showPlaceHolder(1, "暂无数据");
                    }
                } else {
                    rvHot.setVisibility(View.GONE);
                    tvHotSearch.setVisibility(View.GONE);
                    // Failure uses state 2 with the server message, or a fixed fallback text when
                    // that message is empty.
                    showPlaceHolder(2, TextUtils.isEmpty(result.getErrorMsg()) ? "网络异常" : result.getErrorMsg());
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The two lists load independently and their results can arrive in either order, which is
        // why showPlaceHolder checks both sections.
        mPresenter.getHistory();
        mPresenter.getHot();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    private void showPlaceHolder(int state, String content) {
        // If either list is visible, the loading view is hidden. Only when both are gone does
        // state 1 show the empty page and state 2 the error page; state 0 with both gone leaves
        // the page unchanged.
        if (rvHot.getVisibility() == View.GONE && rvHistory.getVisibility() == View.GONE) {
            if (state == 1) {
                showPageEmpty(content);
            } else if (state == 2) {
                showPageError(content);
            }
        } else {
            hidePageLoading();
        }
    }
}
