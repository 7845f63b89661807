/*
 * Shows a filter page of countries grouped under title letters, with a side index bar for jumping
 * between groups, and broadcasts how many entries are selected. initView copies the arguments into
 * the view model and builds the adapter, initData shows loading and asks the view model to load,
 * and observeEvent parses the result into titled groups that fill both the adapter and the side
 * bar. Bus events, reset, select-all and invert each change selection through the view model, then
 * redraw the adapter and post fresh counts. saveFilters posts the view model's config tagged with
 * a sport type.
 */
package com.galvarel.app.score.ui.match.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.score.data.MatchCountryResponse;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchFilterDataTitleListBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchFilterEvent;
import com.galvarel.app.score.common.event.MatchFilterSingleEvent;
import com.galvarel.app.score.component.widget.sideBar.SideIndexBar;
import com.galvarel.app.score.ui.match.filter.adapter.MatchFilterCountryAdapter;
import com.galvarel.app.score.ui.match.filter.vm.MatchFilterCountryVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MatchFilterCountryFragment extends BaseMatchFilterFragment {
	private RecyclerView recyclerView;
	private PlaceholderView placeholder;
	private SmartRefreshLayout smartRefreshLayout;
	private MatchFilterCountryVM matchFilterCountryVM;
	private MatchFilterCountryAdapter adapter;
	//滑动侧边条相关
	private SideIndexBar sideBar;//侧边条
	private TextView sideBarOverlay;
	/**
	 * Group titles in the order the adapter receives the groups. They are rebuilt on every
	 * showPageContent and handed to the side bar.
	 */
	private ArrayList<String> mIndexItems = new ArrayList<>();
	private boolean isFirst = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
				.observe(this, new Observer<MatchFilterSingleEvent>() {
					@Override
					public void onChanged(MatchFilterSingleEvent event) {
						// Only refresh type 3 is handled, the same type sendEvent posts. The
						// filter id must also equal this tab's id, so events meant for other tabs
						// are ignored.
						if (event.getIsRefreshType() == 3) {
							if (event.getFitlerId() == matchFilterCountryVM.getTabType()) {
								matchFilterCountryVM.selectedFilter(event.isSelected(), event.getId(), event.getSize());
								adapter.notifyDataSetChanged();
								sendEvent();
							}
						}
					}
				});
	}

	@Override
	public void initVM() {
		matchFilterCountryVM = getViewModel(MatchFilterCountryVM.class);
	}

	@Override
	protected void observeEvent() {
		super.observeEvent();
		matchFilterCountryVM.matchCountryResult.observe(this, new LiveDataObserver<MatchCountryResponse>() {
			@Override
			public void onSuccess(MatchCountryResponse data) {
				// If the response or its letter data is null, the page changes only when getTag()
				// yields Boolean true. Then it shows empty and posts counts. An empty parsed list
				// shows empty under the same test but posts nothing.
				boolean notNullData = data != null && data.getCountryLetter() != null;
				if (notNullData) {
					List<MatchFilterDataTitleListBean> filterDataTitleListBeanList = matchFilterCountryVM.parserMain(data.getCountryLetter());
					if (!filterDataTitleListBeanList.isEmpty()) {
						showPageContent(filterDataTitleListBeanList);
					} else {
						if (getTag() != null && getTag() instanceof Boolean) {
							boolean isClick = (boolean) getTag();
							if (isClick) {
								showEmpty();
							}
						}
					}
				} else if (getTag() != null){
					if (getTag() instanceof Boolean) {
						boolean isClick = (boolean) getTag();
						if (isClick) {
							showEmpty();
							sendEvent();
						}
					}
				}
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				// Failures follow the same Boolean-tag rule: the error state and a count update
				// happen only when the tag is true.
				if (getTag() != null) {
					if (getTag() instanceof Boolean) {
						boolean isClick = (boolean) getTag();
						if (isClick) {
							showError();
							sendEvent();
						}
					}
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_match_event_filter_list_new;
	}

	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The date defaults to today and the tab id to 0. The filter type is always set to 1
			// here, so getItemColumns gives 3 columns.
			matchFilterCountryVM.setDate(bundle.getString("date", TimeUtils.getToday()));
			matchFilterCountryVM.setFilterType(1);
			matchFilterCountryVM.setStatus(bundle.getInt("status", 0));
			matchFilterCountryVM.setName(bundle.getString("fitlerName"));
			matchFilterCountryVM.setTabType(bundle.getInt("filterId", 0));
		}

		smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
		placeholder = (PlaceholderView) findView(R.id.placeholder);
		recyclerView = (RecyclerView) findView(R.id.recyclerView);
		sideBar = (SideIndexBar) findView(R.id.matchEventFilterSideBar);
		sideBarOverlay = (TextView) findView(R.id.tvMatchFilterSideBarOverlay);

		initRefreshView();

		if (getRecyclerView() != null) {
			getRecyclerView().setVerticalScrollBarEnabled(true);
			getRecyclerView().setHorizontalScrollBarEnabled(false);
			getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
			getRecyclerView().setHasFixedSize(true);
		}

		setSmartLayoutAttrs();

		// The adapter reads the tab id and filter type from the view model, so it must be built
		// after the arguments are copied in above.
		adapter = new MatchFilterCountryAdapter(mContext, matchFilterCountryVM.getTabType(), getItemColumns(matchFilterCountryVM.getFilterType()), matchFilterCountryVM.getFilterType());
		recyclerView.setAdapter(adapter);
	}

	private void setSmartLayoutAttrs() {
		smartRefreshLayout.setEnableAutoLoadMore(isEnableAutoLoadMore());
		smartRefreshLayout.setEnableLoadMore_2(isEnableLoadMore());
		smartRefreshLayout.setEnableRefresh_2(isEnableRefresh());
		smartRefreshLayout.setEnableOverScrollBounce_2(isEnableOverScrollBounce());
		smartRefreshLayout.setEnablePureScrollMode_2(isEnablePureScrollMode());
		smartRefreshLayout.setEnableOverScrollDrag_2(isEnableOverScrollDrag());

		smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
		smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());
		// Enabling drag forces pure scroll mode on, overriding the value set a few lines earlier.
		// Every flag getter here returns false, so this only matters if one is overridden.
		if (isEnableOverScrollDrag()) {
			smartRefreshLayout.setEnablePureScrollMode_2(true);
		}
	}

	private int getItemColumns(int filterType) {
		// Types 3 and 5 get one column and every other type gets three. For example, type 1 gives
		// 3.
		return filterType == 3 || filterType == 5 ? 1 : 3;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}


	@Override
	public SmartRefreshLayout getSmartRefreshLayout() {
		return smartRefreshLayout;
	}

	@Override
	public PlaceholderView getPlaceholderView() {
		return placeholder;
	}

	@Override
	protected void bindEvent() {
		super.bindEvent();

		sideBar.setOverlayTextView(sideBarOverlay)
				.setOnIndexChangedListener((index, position) -> {
					scrollToPositionWithOffset(position);
				});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				// Keeps the side bar's highlighted letter in step with the first visible row while
				// the list scrolls.
				int firstVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
				sideBar.setScrollPosition(firstVisibleItemPosition);
			}
		});

		//重置
		LiveEventBus.get("KEY_MATCH_FILTER_RESET", Boolean.class).observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				// A true value from the reset channel clears back through the view model. The
				// Boolean is unboxed, so a null post would throw here.
				if (aBoolean) {
					returnSelected();
				}
			}
		});
	}


	private void returnSelected() {
		if (adapter != null) {
			// Resets every loaded row through the view model, then redraws and reports the new
			// counts.
			matchFilterCountryVM.reSelected(adapter.getAllData());
			adapter.notifyDataSetChanged();
			sendEvent();
		}
	}

	protected void scrollToPositionWithOffset(int position) {
		if (recyclerView != null) {
			((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
					.scrollToPositionWithOffset(position, 0);
		}
	}

	private boolean isMainFilter() {
		return MatchFilterConstants.isMainFilterId(matchFilterCountryVM.getTabType());
	}

	@Override
	protected void initData() {
		showPageLoading();
		matchFilterCountryVM.loadMatchesByMain(true);
	}

	/**
	 * 侧边条可见性
	 */
	public void getSideBarVisibility() {
		// The bar is made visible only for a main filter id, and an 18dp right margin keeps the
		// list clear of it. The other branch does not hide the bar; it only clears the margin.
		if (isMainFilter()) {
			sideBar.setVisibility(View.VISIBLE);
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
			params.setMargins(0, 0, ViewUtils.dp2px(18), 0);
			smartRefreshLayout.setLayoutParams(params);
		} else {
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			smartRefreshLayout.setLayoutParams(params);
		}
	}

	public void showPageContent(List<MatchFilterDataTitleListBean> datas) {
		hidePageLoading();
		// The titles and rows are cleared first, so a repeated load replaces the previous data
		// instead of appending to it.
		mIndexItems.clear();
		adapter.clear();
		for (MatchFilterDataTitleListBean data : datas) {
			mIndexItems.add(data.getTitle());
		}

		getSideBarVisibility();
		sideBar.setIndexItems(mIndexItems);
		// 侧边条 显示正确
		sideBar.postInvalidate();

		adapter.addAll(datas);

		// restoreSelect does nothing in this class, so the counts sent next reflect the view
		// model's selection as loaded.
		restoreSelect();
		isFirst = true;
		sendEvent();
	}

	public void sendEvent() {
		// The event carries selected and unselected counts, type 3, a 0, and this instance's
		// hashCode, which identifies which fragment posted.
		MatchFilterEvent ke = new MatchFilterEvent(matchFilterCountryVM.getSelectedCount(), matchFilterCountryVM.unSelectedCount(), 3, 0, hashCode());
		LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(ke);
	}

	public void reload() {
		sendEvent();
	}

	@Override
	protected void processClick(View view) {
	}

	@Override
	public void allSelect() {
		if (adapter != null) {
			matchFilterCountryVM.allSelected(adapter.getAllData());
			adapter.notifyDataSetChanged();
			sendEvent();
		}
	}

	@Override
	public void invertSelect() {
		if (adapter != null) {
			// Invert delegates to unSelected over all loaded rows, then redraws and reports the
			// counts.
			matchFilterCountryVM.unSelected(adapter.getAllData());
			adapter.notifyDataSetChanged();
			sendEvent();
		}
	}

	@Override
	public void saveFilters() {
		MatchFilterConfig matchFilterConfig = matchFilterCountryVM.saveFilters();
		// A null config from the view model means nothing is posted.
		if (matchFilterConfig != null) {
			MatchEventFilterLeagueConfig config = new MatchEventFilterLeagueConfig(matchFilterConfig,
					MatchFilterConstants.covert2SportType(matchFilterCountryVM.getFilterType()));
			LiveEventBus.get("key_MatchEventFilterLeagueConfigOdds", MatchEventFilterLeagueConfig.class)
					.post(config);
		}
	}


	@Override
	public void feedbackCount() {
		sendEvent();
	}

	@Override
	public void restoreSelect() {
	}


	protected boolean isEnableAutoLoadMore() {
		return false;
	}

	protected boolean isEnableLoadMore() {
		return false;
	}

	protected boolean isEnableRefresh() {
		return false;
	}

	protected boolean isEnablePureScrollMode() {
		return false;
	}

	protected boolean isEnableOverScrollBounce() {
		return false;
	}

	protected boolean isEnableOverScrollDrag() {
		return false;
	}

	/**
	 * Builds the argument bundle read by initView. The filter id is fixed at 0 and the display
	 * name is fixed.
	 */
	public static MatchFilterCountryFragment getInstance(int filterType, int status, String date, boolean isA_Z) {
		MatchFilterCountryFragment matchEventFilterListFragment = new MatchFilterCountryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		bundle.putInt("filterType", filterType);
		bundle.putInt("status", status);
		bundle.putBoolean("wordType", isA_Z);
		bundle.putInt("filterId", 0);
		bundle.putString("fitlerName", "国家/地区");
		matchEventFilterListFragment.setArguments(bundle);
		return matchEventFilterListFragment;
	}
}
