/*
 * Shows the handicap odds filter groups for one match date as a selectable list, and broadcasts
 * how many are selected. The view model is created in initVM, and initView then needs it to store
 * the date, filter type and status read from the arguments. initData shows the loading state and
 * calls loadOddsFilter. The result comes back through filterOddsAllBeanResult, is parsed by
 * parserMain and is shown by showPageContent. Each change to the selection, whether from the bus,
 * from select-all or from invert, asks the view model to update, redraws the adapter and then
 * calls sendEvent to post the new counts.
 */
package com.galvarel.app.score.ui.match.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.base.recycler.BaseRecyclerAdapter;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.data.FilterOddsAllBean;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchFilterOddsTitleListBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchFilterEvent;
import com.galvarel.app.score.common.event.MatchFilterSingleEvent;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.component.widget.sideBar.SideIndexBar;
import com.galvarel.app.score.ui.match.filter.adapter.MatchFilterOddsAdapter;
import com.galvarel.app.score.ui.match.filter.vm.MatchOddsRqFilterVM;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MatchOddsRqFilterFragment extends BaseMatchFilterFragment {

  private SmartRefreshLayout smartRefreshLayout;
  private PlaceholderView placeholder;
  private RecyclerView recyclerView;
  private MatchFilterOddsAdapter adapter;
  private SideIndexBar sideBar;
  private TextView sideBarOverlay;
  private TextView odds_prompt;
  private ArrayList<String> mIndexItems = new ArrayList<>();
  private MatchOddsRqFilterVM matchOddsRqFilterVM;
  private boolean isFirst = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The observer is bound to this fragment's lifecycle and only acts on events whose refresh
    // type is 5, the same type given to the adapter in initView. It uses the adapter directly, and
    // that adapter is only created in initView.
    LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class).observe(this,
        event -> {
          if (event.getIsRefreshType() == 5) {
            matchOddsRqFilterVM
                .selectedFilter(event.isSelected(), event.getId(), event.getSize());
            adapter.notifyDataSetChanged();
            sendEvent();
          }
        });
  }

  @Override
  public void initVM() {
    matchOddsRqFilterVM = getViewModel(MatchOddsRqFilterVM.class);
  }

  @Override
  protected void observeEvent() {
    super.observeEvent();
    // A non-empty parsed list is shown. A null or empty list shows the empty state and posts
    // counts only when the fragment's tag is Boolean true.
    matchOddsRqFilterVM.filterOddsAllBeanResult.observe(this,
        new LiveDataObserver<FilterOddsAllBean>() {
          @Override
          public void onSuccess(FilterOddsAllBean result) {
            List<MatchFilterOddsTitleListBean> listBeans = matchOddsRqFilterVM
                .parserMain(result);
            if (listBeans != null && !listBeans.isEmpty()) {
              showPageContent(listBeans);
            } else {
              // A null tag or a tag that is not a Boolean counts as false. For example, a tag of
              // Boolean.TRUE with an empty result shows the empty view and sends an event, while a
              // tag of "x" leaves the loading state on screen. This local variable hides the
              // isFirst field.
              boolean isFirst =
                  getTag() != null && getTag() instanceof Boolean ?
                      (Boolean) getTag() : false;
              if (isFirst) {
                showEmpty();
                sendEvent();
              }
            }
          }

          @Override
          public void onFailed(int code, String msg) {
            // The error view is shown in both branches. Only the branch where the tag is true also
            // posts the current counts.
            super.onFailed(code, msg);
            hidePageLoading();
            boolean isFirst =
                getTag() != null && getTag() instanceof Boolean ?
                    (Boolean) getTag() : false;
            if (isFirst) {
              showError();
              sendEvent();
            } else {
              showError();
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
    // If there are no arguments, the view model keeps its own values. If a key is missing, the
    // defaults are today's date, filter type 1 and status 0.
    Bundle args = getArguments();
    if (args != null) {
      matchOddsRqFilterVM.setDate(args.getString("date", TimeUtils.getToday()));
      matchOddsRqFilterVM.setFilterType(args.getInt("filterType", 1));
      matchOddsRqFilterVM.setStatus(args.getInt("status", 0));
    }
    smartRefreshLayout = findView(R.id.smartRefreshLayout);
    placeholder = findView(R.id.placeholder);
    recyclerView = findView(R.id.recyclerView);
    sideBar = findView(R.id.matchEventFilterSideBar);
    sideBarOverlay = (TextView) findView(R.id.tvMatchFilterSideBarOverlay);
    odds_prompt = findView(R.id.odds_prompt);
    ViewGroup layout_set_odd = findView(R.id.layout_set_odd);
    // The prompt text takes the company name saved under the handicap key, with a fallback. The
    // settings listener in bindEvent rebuilds the same text.
    String oddCompanyName = SpUtil.getString("f_odd_company_name_rq", "BET365");
    odds_prompt.setText("根据您的设置，指数以" + oddCompanyName + "初盘为准");
    layout_set_odd.setVisibility(View.VISIBLE);
    // Opens the football settings screen with extras naming the preference key to edit and marking
    // it as an odds setting. The null check skips the click while the fragment is detached from
    // its activity.
    layout_set_odd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
          Intent intent = new Intent(activity, ScoreFootballSetActivity.class);
          intent.putExtra("oddType", "f_odd_company_name_rq");
          intent.putExtra("setOdd", true);
          activity.startActivity(intent);
        }
      }
    });
    initRefreshView();
    // getRecyclerView returns the field assigned just above, so this block runs whenever the
    // layout contains that view.
    if (getRecyclerView() != null) {
      getRecyclerView().setVerticalScrollBarEnabled(true);
      getRecyclerView().setHorizontalScrollBarEnabled(false);
      getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
      getRecyclerView().setHasFixedSize(true);
    }
    setSmartLayoutAttrs();
    // Type 5 ties the adapter to the handicap filter, which matches the refresh type handled in
    // onCreate.
    adapter = new MatchFilterOddsAdapter(getContext(), 5);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Every flag method in this class returns false, so auto load, load more, refresh, bounce, pure
   * scroll and drag are all turned off. The last block only runs when a subclass enables
   * over-scroll drag.
   */
  private void setSmartLayoutAttrs() {
    smartRefreshLayout.setEnableAutoLoadMore(isEnableAutoLoadMore());
    enableLoadMore(false);
    enableRefresh(false);
    smartRefreshLayout.setEnableOverScrollBounce_2(isEnableOverScrollBounce());
    smartRefreshLayout.setEnablePureScrollMode_2(isEnablePureScrollMode());
    smartRefreshLayout.setEnableOverScrollDrag_2(isEnableOverScrollDrag());
    smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
    smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());
    if (isEnableOverScrollDrag()) {
      smartRefreshLayout.setEnablePureScrollMode_2(true);
    }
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

  /**
   * Filter types 3 and 5 use one column and all other types use three. For example, type 1 gives 3
   * columns.
   */
  private int getItemColumns(int filterType) {
    if (filterType == 3 || filterType == 5) {
      return 1;
    }
    return 3;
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
    // Tapping an index moves the chosen position to the top of the list. The scroll listener
    // reports the first visible position back to the side bar, so the highlighted index follows
    // the list.
    sideBar.setOverlayTextView(sideBarOverlay)
        .setOnIndexChangedListener((index, selectIndex) -> scrollToPositionWithOffset(
            selectIndex));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {// 实时获取当前位置
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // requireNonNull throws if the list has no layout manager. One is set in initView.
        int firstVisibleItemPosition = ((LinearLayoutManager) (Objects
            .requireNonNull(recyclerView.getLayoutManager()))).findFirstVisibleItemPosition();
        sideBar.setScrollPosition(firstVisibleItemPosition);
      }
    });

    // Only changes to the odds company key have an effect here. The prompt is refreshed and the
    // filter list is reloaded through loadOddsFilter(true).
    LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this,
        matchSettingEvent -> {
          String key_type = matchSettingEvent.getKeyType();
          if ("f_odd_company_id".equals(key_type)) {
            String oddCompanyName = SpUtil.getString("f_odd_company_name_rq", "BET365");
            odds_prompt.setText("根据您的设置，指数以" + oddCompanyName + "初盘为准");
            matchOddsRqFilterVM.loadOddsFilter(true);
          }
        });
  }

  /**
   * An offset of 0 puts the item flush with the top edge. The call does nothing before the list
   * view has been found.
   */
  protected void scrollToPositionWithOffset(int position) {
    if (recyclerView != null) {
      ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
          .scrollToPositionWithOffset(position, 0);
    }
  }

  protected boolean isEnableOverScrollBounce() {
    return false;
  }

  protected boolean isEnablePureScrollMode() {
    return false;
  }

  protected boolean isEnableOverScrollDrag() {
    return false;
  }

  /**
   * This always returns false, so getSideBarVisibility always takes the second branch and sets
   * every margin to zero. The first branch would show the side bar and leave an 18dp right margin
   * for it.
   */
  private boolean isMainFilter() {
    return false;
  }


  @Override
  protected void initData() {
    showPageLoading();
    matchOddsRqFilterVM.loadOddsFilter(true);
  }


  public void getSideBarVisibility() {
    if (isMainFilter()) {
      sideBar.setVisibility(View.VISIBLE);
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) smartRefreshLayout
          .getLayoutParams();
      layoutParams.setMargins(0, 0, ViewUtils.dp2px(18), 0);
      smartRefreshLayout.setLayoutParams(layoutParams);
    } else {
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) smartRefreshLayout
          .getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      smartRefreshLayout.setLayoutParams(layoutParams);
    }
  }

  public void showPageContent(List<MatchFilterOddsTitleListBean> listBeans) {
    hidePageLoading();
    // The adapter is cleared before refilling so groups from an earlier load are not kept.
    // mIndexItems is only added to here, never cleared.
    adapter.clear();
    if (listBeans != null) {
      for (MatchFilterOddsTitleListBean bean : listBeans) {
        // One fixed group title is replaced by a single-character index label, and every other
        // title is used as it is.
        if ("热门".equals(bean.getTitle())) {
          mIndexItems.add("热");
        } else {
          mIndexItems.add(bean.getTitle());
        }
      }
    }

    adapter.addAll(listBeans);
    restoreSelect();
    // Sets the field. The tag checks in observeEvent read their own local variables and not this
    // field.
    isFirst = true;
    sendEvent();
  }

  public void sendEvent() {
    // The count is logged first. Then the selected and unselected counts are posted together with
    // the constants 1 and 0 and this fragment's hashCode as the sender value.
    Logan.e4("让球数量 = " + matchOddsRqFilterVM.getSelectedCount());
    LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(
        new MatchFilterEvent(matchOddsRqFilterVM.getSelectedCount(),
            matchOddsRqFilterVM.unSelectedCount(), 1, 0,
            hashCode()));
  }


  @Override
  protected void processClick(View v) {

  }

  @Override
  public void allSelect() {
    if (adapter != null) {
      matchOddsRqFilterVM.allSelected(adapter.getAllData());
      adapter.notifyDataSetChanged();
      sendEvent();
    }
  }

  @Override
  public void invertSelect() {
    if (adapter != null) {
      matchOddsRqFilterVM.unSelected(adapter.getAllData());
      adapter.notifyDataSetChanged();
      sendEvent();
    }
  }

  @Override
  public void saveFilters() {
    if (adapter != null) {
      MatchFilterConfig matchFilterConfig = matchOddsRqFilterVM.saveFilters(adapter.getAllData());
      if (null != matchFilterConfig) {
        LiveEventBus.get("key_MatchEventFilterLeagueConfigOdds", MatchEventFilterLeagueConfig.class)
            .post(new MatchEventFilterLeagueConfig(matchFilterConfig,
                MatchFilterConstants.covert2SportType(matchOddsRqFilterVM.getFilterType())));
      }
    }
  }

  @Override
  public void feedbackCount() {
    sendEvent();
  }

  @Override
  public void restoreSelect() {

  }

  /**
   * Packs the date, filter type, status and word type into the arguments. initView reads the first
   * three back under the same keys.
   */
  public static MatchOddsRqFilterFragment getInstance(int type, int status, String date,
      boolean wordType) {
    MatchOddsRqFilterFragment fragment = new MatchOddsRqFilterFragment();
    Bundle bundle = new Bundle();
    bundle.putString("date", date);
    bundle.putInt("filterType", type);
    bundle.putInt("status", status);
    bundle.putBoolean("wordType", wordType);
    fragment.setArguments(bundle);
    return fragment;
  }

}
