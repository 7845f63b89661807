/*
 * Shows a refreshable, pageable list of matches under sticky date headers, lets the user tick up
 * to two of them, and sends the ticked matches to the publish screen. initVM reads the
 * MaterialParams argument and gives its sport type to the view model. initView builds the list and
 * a filter panel chosen by sport type. bindEvent connects the view-model LiveData, adapter clicks,
 * filter dismissal and a publish-success bus event. refreshNewData is the shared reload path: it
 * passes the panel's selections to the view model, requests a fresh page and clears the selection,
 * whose count goes to the host activity as a Point on an activity-scoped LiveEventBus key.
 */
package com.galvarel.app.news.material.view.ui.fragemnt;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.material.entity.MaterialMatch;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatch;
import com.galvarel.app.news.material.model.entity.MaterialPublishParams;
import com.galvarel.app.news.material.model.entity.MaterialPublishSuccessEvent;
import com.galvarel.app.news.material.model.entity.SelectorFilter;
import com.galvarel.app.news.material.model.vm.MaterialFootballSelectVM;
import com.galvarel.app.news.material.view.ui.activity.MaterialMatchSelectActivity;
import com.galvarel.app.news.material.view.ui.activity.MaterialPublishActivityNew;
import com.galvarel.app.news.material.view.ui.adapter.MaterialMatchSelectAdapter;
import com.galvarel.app.news.material.view.widget.BaseFilterView;
import com.galvarel.app.news.material.view.widget.MaterialAllView;
import com.galvarel.app.news.material.view.widget.MaterialBasketballView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialFootBallSelectFragment extends MaterialBaseSelectFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView listView;
    private MaterialMatchSelectAdapter adapter;
    private ViewGroup layoutParent;
    private MaterialAllView filterView;
    private PowerfulStickyDecoration decoration;
    private Button btPublish;
    private MaterialParams params;
    /**
     * Matches the user has ticked, in tick order. The child-click handler caps it at two, each
     * refreshNewData empties it, and its size drives the publish button label and the bus event.
     */
    private final List<MaterialMatch> selectedMatchs = new ArrayList<>();
    private MaterialFootballSelectVM mPresenter;
    private ViewGroup layoutPublish;

    /**
     * Stores params under the "params" key that initVM reads back. A null argument ends with
     * initVM creating a default MaterialParams.
     */
    public static MaterialFootBallSelectFragment newInstance(MaterialParams params) {
        MaterialFootBallSelectFragment fragment = new MaterialFootBallSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_football_select_layout;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object object = bundle.getSerializable("params");
            // A missing bundle or a value of another type leaves params null, so the default below
            // ensures params itself is never null after this method.
            if (object instanceof MaterialParams) {
                params = (MaterialParams) object;
            }
        }

        if (params == null) {
            params = new MaterialParams();
        }

        mPresenter = getViewModel(MaterialFootballSelectVM.class);
        // The view model gets the sport type here, and initData later passes the same value to
        // getMatchFilter.
        mPresenter.setSportType(params.getSportType());
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        listView = findViewById(R.id.recycler_view);
        layoutParent = findViewById(R.id.layout_container);
        btPublish = findViewById(R.id.btPublish);
        layoutPublish = findViewById(R.id.layout_publish);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        decoration = createItemDecoration();
        listView.addItemDecoration(decoration);
        adapter = new MaterialMatchSelectAdapter();
        listView.setAdapter(adapter);
        // Selection starts disabled; setAdapterEnableSelect at the end of initView turns it on
        // only when the host MaterialMatchSelectActivity reports enableSelect().
        adapter.setEnableSelect(false);
        placeholderView = findViewById(R.id.placeholderView);
        // Sport type "2" gets the basketball filter panel and every other value gets
        // MaterialAllView. getSportType() must be non-null here because equals is called on it.
        if (!params.getSportType().equals("2")) {
            filterView = new MaterialAllView(getActivity());
        } else {
            filterView = new MaterialBasketballView(getActivity());
        }
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel fills layout_container over the list and stays hidden until
        // onFilterButtonClick shows it.
        layoutParent.addView(filterView, layoutParams);
        filterView.dismiss();

        initRefreshView();
        enableRefresh(true);
        // Load more starts off. The refresh observer switches it on only once a non-empty first
        // page arrives.
        enableLoadMore(false);
        setFooterNoMoreDataMsg("已经到底了");

        showPageLoading();
        setAdapterEnableSelect();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && params != null) {
            // The key includes the activity's hashCode, so only observers using the same activity
            // instance receive it. Point.x carries this tab's index from params and Point.y its
            // selection count. The event is re-sent whenever this tab becomes visible.
            LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + getActivity().hashCode(), Point.class)
                    .post(new Point(params.getIndex(), selectedMatchs.size()));
        }
    }

    @Override
    protected void bindEvent() {
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<MaterialMatch>>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<List<MaterialMatch>> result) {
                // Handles a first-page result. The spinners are stopped and the no-more-data
                // footer is reset before the null check, so a footer left over from an earlier
                // page set does not outlive a refresh.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                getSmartRefreshLayout().resetNoMoreData();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (decoration != null) {
                        // Cached header state is dropped before the rows under each position
                        // change.
                        decoration.clearCache();
                    }
                    mPresenter.fixData(result.getData());
                    List<MaterialMatch> matchs = result.getData();
                    if (matchs == null) {
                        matchs = new ArrayList<>();
                    }
                    if (!matchs.isEmpty()) {
                        adapter.setNewData(matchs);
                    } else {
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    }
                    // An empty first page leaves load more off. For example, a filter with no
                    // matches shows the empty placeholder and no footer.
                    getSmartRefreshLayout().setEnableLoadMore(!matchs.isEmpty());
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    // Integer.MIN_VALUE is treated as no data and gets the no-data text; any other
                    // error code gets the no-network error page.
                    if (result.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(AppUtils.getString(R.string.info_place_holder_no_net));
                    }
                }
            }
        });

        // Handles further pages by appending to the adapter's existing list instead of replacing
        // it. Unlike the refresh observer, it does not reset the no-more-data footer.
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<MaterialMatch>>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<List<MaterialMatch>> result) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (decoration != null) {
                        decoration.clearCache();
                    }
                    mPresenter.fixData(result.getData());
                    adapter.getData().addAll(result.getData());
                    adapter.notifyDataSetChanged();
                } else if (result.getErrorCode() == Integer.MAX_VALUE) {
                    getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialMatch match = null;
                // A position outside the data list is caught and logged, which leaves match null
                // so no detail screen opens.
                try {
                    match = (MaterialMatch) adapter.getData().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (match != null) {
                    NavigateToDetailUtil.navigateToLiveDetailToTab(getActivity(), match.getMatchId(), match.getSportType());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialMatch match = null;
                try {
                    match = (MaterialMatch) adapter.getData().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view.getId() == R.id.iv_selected && match != null) {
                    // at most two matches can be selected at once
                    if (!match.isSelected() && selectedMatchs.size() >= 2) {
                        return;
                    }
                    match.setSelected(!match.isSelected());
                    if (match.isSelected()) {
                        // Keeps each match in the list at most once.
                        if (!selectedMatchs.contains(match)) {
                            selectedMatchs.add(match);
                        }
                    } else {
                        selectedMatchs.remove(match);
                    }
                    adapter.notifyDataSetChanged();
                    // Updates the publish button and broadcasts the new count.
                    onSelectCountChange(selectedMatchs.size());
                }
            }
        });

        filterView.setListener(new BaseFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean isConfirm) {
                filterView.dismiss();
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                // Retry reruns initData, which fetches the filter groups and the first page again,
                // and asks the host activity to refresh its status.
                initData();
                if (getActivity() != null && getActivity() instanceof MaterialMatchSelectActivity) {
                    ((MaterialMatchSelectActivity) getActivity()).refreshStatus();
                }
            }
        });

        mPresenter.filterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<MaterialFilterGroup> result) {
                if (result.isSuccessed()) {
                    // A successful fetch fills the panel's sub-filters, and hasSubFilter in
                    // onFilterButtonClick decides whether to fetch again.
                    MaterialFilterGroup filterGroup = result.getData();
                    if (filterView != null) {
                        filterView.setSubFilter(filterGroup);
                    }
                }
            }
        });

        filterView.setListener(new BaseFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean isConfirm) {
                // On confirm, the page reloads with the panel's current selections through
                // refreshNewData. Cancelling only hides the panel.
                if (isConfirm) {
                    showPageLoading();
                    refreshNewData();
                }
                filterView.dismiss();
            }
        });

        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).observe(this, new Observer<MaterialPublishSuccessEvent>() {
            @Override
            public void onChanged(MaterialPublishSuccessEvent publishSuccessEvent) {
                // Each publish-success event reloads the list, which also clears the current
                // selection.
                refreshNewData();
            }
        });

        btPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPublish();
            }
        });
        // Registers the publish button with the shared VibratorManager instance.
        VibratorManager.INSTANCE.addVibratorView(btPublish);
    }

    /**
     * Turns each non-null selected match into a MaterialPublishMatch, with the id and sport
     * converted to strings plus both team ranks, and passes each one to setMatch. It then opens
     * the publish screen flagged as coming from match selection. The local params is a
     * MaterialPublishParams that shadows the MaterialParams field. It does nothing when nothing is
     * selected.
     */
    private void toPublish() {
        if (selectedMatchs == null || selectedMatchs.isEmpty()) {
            return;
        }
        MaterialPublishParams params = new MaterialPublishParams();
        for (MaterialMatch match : selectedMatchs) {
            if (match == null) {
                continue;
            }
            MaterialPublishMatch m = new MaterialPublishMatch();
            m.setMatchId("" + match.getMatchId());
            m.setSportId("" + match.getSportType());
            m.setHostTeamRank(match.getHostTeamRank());
            m.setGuestTeamRank(match.getGuestTeamRank());
            params.setMatch(m);
        }
        MaterialPublishActivityNew.start(this, params.setFromMatchSelect(true));
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh runs the whole initData path (filter fetch plus first page) and notifies
        // the host activity.
        super.onRefreshData();
        initData();
        if (getActivity() != null && getActivity() instanceof MaterialMatchSelectActivity) {
            ((MaterialMatchSelectActivity) getActivity()).refreshStatus();
        }
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();

        // The view model decides which page comes next, and the result arrives through the
        // loadMoreData observer.
        mPresenter.loadMore();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Filter groups are requested for the current sport type together with the first page.
        // refreshNewData uses whatever the panel holds at this moment.
        mPresenter.getMatchFilter(params.getSportType());
        refreshNewData();
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Builds a SelectorFilter from the panel's multi-selections and its single current play type,
     * hands it to the view model and refreshes. It then empties the selection and broadcasts a
     * count of zero, so the publish button stays disabled until the user ticks matches again. An
     * open panel is closed.
     */
    private void refreshNewData() {
        SelectorFilter selectorFilter = new SelectorFilter();
        selectorFilter.setFilters(filterView.getCurrentSelects());
        selectorFilter.setPlayType(filterView.getCurrentSelect());
        mPresenter.setFilter(selectorFilter);
        mPresenter.refresh();
        selectedMatchs.clear();
        onSelectCountChange(selectedMatchs.size());
        if (filterView.isShowing()) {
            filterView.dismiss();
        }
    }

    /**
     * Sticky headers take each row's getDateHint as its group name. A lookup that throws is logged
     * and gives an empty name.
     */
    private PowerfulStickyDecoration createItemDecoration() {
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                String date = "";
                try {
                    date = adapter.getData().get(position).getDateHint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return date;
            }

            @Override
            public View getGroupView(int position) {
                // A new header view is inflated on every call, since the builder below disables
                // caching. It shows the same date text used as the group name.
                View view = getLayoutInflater().inflate(R.layout.item_material_new_match_group2, listView, false);

                String date = "";
                try {
                    date = adapter.getData().get(position).getDateHint();
                    TextView textView = view.findViewById(R.id.tv_date_num);
                    textView.setText(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };
        return PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight((int) getResources().getDimension(R.dimen.dp_44))
                .setCacheEnable(false)
                .build();
    }

    /**
     * One or more selected matches give full opacity, an enabled button and a label with the count
     * appended, for example 2. Zero dims the button to 0.7, disables it and drops the count. When
     * btPublish exists, the same activity-scoped Point event as in setUserVisibleHint is posted.
     */
    private void onSelectCountChange(int selectCount) {
        if (btPublish != null) {
            if (selectCount > 0) {
                btPublish.setAlpha(1f);
                btPublish.setEnabled(true);
                btPublish.setText("发布有料 " + selectCount + "场");
            } else {
                btPublish.setAlpha(0.7f);
                btPublish.setEnabled(false);
                btPublish.setText("发布有料 ");
            }
            if (getActivity() != null && params != null) {
                LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + getActivity().hashCode(), Point.class)
                        .post(new Point(params.getIndex(), selectCount));
            }
        }
    }

    @Override
    public void setAdapterEnableSelect() {
        try {
            if (adapter != null && getActivity() != null && getActivity() instanceof MaterialMatchSelectActivity) {
                boolean enable = ((MaterialMatchSelectActivity) getActivity()).enableSelect();
                adapter.setEnableSelect(enable);
                if (enable) {
                    layoutPublish.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                    if (params != null) {
                        params.bottomMargin = (int) AppUtils.getDimension(R.dimen.dp_85);
                        smartRefreshLayout.setLayoutParams(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFilterButtonClick() {
        try {
            if (filterView != null && !filterView.hasSubFilter() && mPresenter != null && params != null) {
                mPresenter.getMatchFilter(params.getSportType());
            }
            if (btPublish != null && !btPublish.isEnabled() && filterView != null) {
                filterView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
