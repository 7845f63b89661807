/*
 * Shows a search page with a wrapping list of past searches and a two-column grid of hot searches,
 * both loaded through MatchSearchHistoryVM and redrawn from its historyData and hotData LiveData.
 * A tap on either list posts a name-only HotSearch on the "KEY_MATCH_SEARCH_EVENT" bus. This
 * fragment also observes that bus and passes each non-null event to updateHistory. The two lists
 * share one placeholder: empty or error is shown only once both RecyclerViews are GONE, and
 * otherwise the loading state is hidden. initData starts the first load, and the retry button
 * repeats both requests.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.material.widget.GridSpaceItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.MatchSearchHistoryAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchSearchHotAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchSearchHistoryVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class MatchSearchHistoryFragment extends BaseRefreshFragment {
    /**
     * Assigned in initVM; the click handlers, the observers and initData all call through it.
     */
    private MatchSearchHistoryVM mPresenter;

    private LinearLayout llHistory;
    private LinearLayout llClearHistory;
    private TextView tvHotSearch;
    private RecyclerView rvHistory;
    private RecyclerView rvHot;
    private MatchSearchHistoryAdapter historyAdapter;
    private MatchSearchHotAdapter hotAdapter;

    private PlaceholderView placeholder;

    public static MatchSearchHistoryFragment newInstance() {
        MatchSearchHistoryFragment fragment = new MatchSearchHistoryFragment();
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter= getViewModel(MatchSearchHistoryVM.class);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_search_history_layout;
    }

    @Override
    protected void initView() {
        placeholder = findView(R.id.placeholder);
        llHistory= findView(R.id.llHistory);
        llClearHistory= findView(R.id.llClearHistory);
        tvHotSearch = findView(R.id.tvHotSearch);
        rvHistory= findView(R.id.rvHistory);
        rvHot= findView(R.id.rvHot);


        // Flexbox places the history entries in rows and wraps them by their width, rather than
        // using fixed columns.
        rvHistory.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyAdapter = new MatchSearchHistoryAdapter();
        rvHistory.setAdapter(historyAdapter);

        // The one dp_10 size is used for both gaps of the hot grid.
        int spaceSize = (int) AppUtils.getDimension(R.dimen.dp_10);

        rvHot.setLayoutManager(new GridLayoutManager(mContext,2));
        // The span count of 2 given to the decoration must match the GridLayoutManager's 2
        // columns, or the spacing will not line up with the cells.
        rvHot.addItemDecoration(new GridSpaceItemDecoration(2,spaceSize,spaceSize));
        hotAdapter = new MatchSearchHotAdapter();
        rvHot.setAdapter(hotAdapter);
    }

    @Override
    protected void bindEvent() {
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are requested again because either one can be the reason the error
                // page is showing.
                showPageLoading();
                mPresenter.getHistory();
                mPresenter.getHot();
            }
        });
        // Clearing has no local effect here; the visible change comes from what the view model
        // then posts to historyData.
        llClearHistory.setOnClickListener(v-> mPresenter.clearHistory());

        // A successful history result makes the section visible, even when its list is empty, so
        // showPlaceHolder takes its else branch and only hides loading. A failed result hides the
        // section and asks for the empty state, which appears only if the hot grid is also hidden.
        mPresenter.historyData.observe(this, result -> {
            if(result.isSuccessed()){
                llHistory.setVisibility(View.VISIBLE);
                rvHistory.setVisibility(View.VISIBLE);
                historyAdapter.setNewData(result.getData());
                showPlaceHolder(0,"暂无数据");
            }else {
                llHistory.setVisibility(View.GONE);
                rvHistory.setVisibility(View.GONE);
                showPlaceHolder(1,"暂无数据");
            }
        });

        // Events can come from either adapter's item taps below; a null value is ignored before it
        // reaches updateHistory.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch s) {
                if(s==null) return;
                mPresenter.updateHistory(s);
            }
        });

        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The size check skips a position that no longer exists in the adapter's current data.
            if(historyAdapter.getData()!=null && historyAdapter.getData().size()>position){
                HotSearch hotSearch = historyAdapter.getData().get(position);
                if(hotSearch!=null && !TextUtils.isEmpty(hotSearch.getName())){
                    // A new HotSearch holding only the name is posted, not the adapter's own item.
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(hotSearch.getName()));
                }
            }
        });

        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(hotAdapter.getData()!=null && hotAdapter.getData().size()>position){
                HotSearch hotSearch = hotAdapter.getData().get(position);
                if(hotSearch!=null && !TextUtils.isEmpty(hotSearch.getName())){
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(hotSearch.getName()));
                }
            }
        });
        // Loading is shown first and then settled by showPlaceHolder. For example, 3 hot items
        // make rvHot visible, so loading is hidden. An empty list while history is hidden gives
        // the empty page. A failure while history is visible only hides loading.
        mPresenter.hotData.observe(this, new Observer<LiveDataResult<List<HotSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<HotSearch>> result) {
                showPageLoading();
                if(result.isSuccessed()) {
                    if(result.getData()!=null && !result.getData().isEmpty()){
                        rvHot.setVisibility(View.VISIBLE);
                        tvHotSearch.setVisibility(View.VISIBLE);
                        hotAdapter.setNewData(result.getData());
                        showPlaceHolder(0,"暂无数据");
                    }else {
                        rvHot.setVisibility(View.GONE);
                        tvHotSearch.setVisibility(View.GONE);
                        showPlaceHolder(1,"暂无数据");
                    }
                }else{
                    rvHot.setVisibility(View.GONE);
                    tvHotSearch.setVisibility(View.GONE);
                    // An empty server message is replaced by the fixed network-error text.
                    showPlaceHolder(2,TextUtils.isEmpty(result.getErrorMsg())?"网络异常":result.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together, and their results can arrive in either order;
        // showPlaceHolder checks both visibilities each time.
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

    // state: 0 = success, 1 = empty, 2 = error; only shown when both lists are hidden
    private void showPlaceHolder(int state,String empty){
        // With both lists hidden, state 0 calls nothing, so a loading page already on screen stays
        // there.
        if(rvHot.getVisibility()==View.GONE && rvHistory.getVisibility()==View.GONE){
            if(state == 1){
                showPageEmpty(empty);
            }else if(state == 2){
                showPageError(empty);
            }
        }else{
            hidePageLoading();
        }
    }
}
