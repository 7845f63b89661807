/*
 * Shows live-room search results in a two-column grid for a search term taken from the fragment
 * arguments or from refreshSearch. Results come from the view model's refreshData LiveData, which
 * replaces the whole list or shows the empty or error page. A tap opens the live room on the "聊天"
 * tab. Row child views have no click handling.
 */
package com.galvarel.app.live.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchLive;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.search.vm.LiveSearchResultLiveVM;
import com.galvarel.app.live.ui.adapter.LiveSearchResultLiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播搜索界面
 */
public class LiveSearchResultLiveFragment extends BaseRcvFragment {

  /**
   * Assigned in initVM; the refresh, load-more and observer code all dereference it.
   */
  private LiveSearchResultLiveVM mPresenter;

  private LiveSearchResultLiveAdapter adapter = new LiveSearchResultLiveAdapter(new ArrayList<>());

  public static LiveSearchResultLiveFragment newInstance(String search) {
    Bundle args = new Bundle();
    args.putString("search", search);

    LiveSearchResultLiveFragment fragment = new LiveSearchResultLiveFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initVM() {
    this.mPresenter = getViewModel(LiveSearchResultLiveVM.class);
    Bundle arguments = getArguments();
    if (arguments != null) {
      mPresenter.setSearch(arguments.getString("search"));
    }
  }

  @Override
  protected void refreshData() {
    mPresenter.refresh();
  }

  @Override
  protected void loadMoreData() {
    mPresenter.loadMore();
  }

  @Override
  protected BaseQuickAdapter getAdapter() {
    return adapter;
  }

  @Override
  protected void initView() {
    super.initView();

    // Pads the grid 5dp on the left and right and 10dp on top, with dimensions read from resources
    // and truncated to whole pixels.
    recyclerView.setPadding((int)getResources().getDimension(R.dimen.dp_5), (int)getResources().getDimension(R.dimen.dp_10), (int)getResources().getDimension(R.dimen.dp_5), 0);
    recyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.getGridLayoutManager(getContext(), 2));

    placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);

    // Refresh and load-more are off, so the list changes only when refreshData emits, for example
    // after refreshSearch.
    enableRefresh(false);
    enableLoadMore(false);
  }

  @Override
  protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    List<LiveSearchLive> data = ((LiveSearchResultLiveAdapter)adapter).getData();
    // A tap whose position is outside the current data is ignored.
    if (data == null || position >= data.size()) {
      return;
    }
    LiveSearchLive lastDelete = data.get(position);
    if (lastDelete != null) {
      // The room is always opened on the "聊天" tab, whatever the item's live state.
      LiveLauncher.toLiveActivity(getActivity(), new LiveParams(lastDelete.getAnchorId(), "聊天"));
    }
  }

  @Override
  protected void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
  }

  @Override
  protected void bindEvent() {
    super.bindEvent();
    // An empty success and an online failure show the empty page. Only an offline failure shows
    // the error page. All three clear the list first.
    mPresenter.refreshData.observe(this, result -> {
      // Ends the loading state before the null check, so a null result still stops the spinner.
      onDataLoadComplete();
      if (result == null) {
        return;
      }
      if (result.isSuccessed()) {
        List<LiveSearchLive> data = result.getData();
        if (data != null && data.size() > 0) {
          adapter.setNewData(data);
        } else {
          adapter.setNewData(new ArrayList<>());
          // Uses the same empty message as the anchor search screen.
          showPageEmpty("暂无相关主播");
        }
      } else {
        if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
          adapter.setNewData(new ArrayList<>());
          showPageEmpty("暂无相关主播");
        } else {
          adapter.setNewData(new ArrayList<>());
          showPageError(result.getErrorMsg());
        }
      }
    });
  }

  /**
   * The term must be set before refresh so the request uses it.
   */
  public void refreshSearch(String search) {
    mPresenter.setSearch(search);
    mPresenter.refresh();
  }

}
