/*
 * Shows news search results for a search term taken from the fragment arguments or from
 * refreshSearch. Each non-empty result list first passes through setNewsShadowType, which tags
 * every item with a shadow type based on runs of consecutive items with the same editor flag, and
 * is then given to the adapter. A row tap, and a tap on any row child view, opens the news detail
 * page chosen by media type. Empty results or an online failure show the empty page; an offline
 * failure shows the error page.
 */
package com.galvarel.app.live.search.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorSearchNewsAdapter;
import com.galvarel.app.live.search.vm.LiveSearchResultNewsVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索界面
 */
public class LiveSearchResultNewsFragment extends BaseRcvFragment {

  /**
   * Assigned in initVM; refresh, load-more and the result observer all use it.
   */
  private LiveSearchResultNewsVM mPresenter;

  private AnchorSearchNewsAdapter newsAdapter = new AnchorSearchNewsAdapter(new ArrayList<>());

  public static LiveSearchResultNewsFragment newInstance(String search) {
    Bundle args = new Bundle();
    args.putString("search", search);

    LiveSearchResultNewsFragment fragment = new LiveSearchResultNewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initVM() {
    this.mPresenter = getViewModel(LiveSearchResultNewsVM.class);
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
    return newsAdapter;
  }

  @Override
  protected void initView() {
    super.initView();
    placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);

    // Refresh and load-more are off, so the list changes only when refreshData emits, for example
    // after refreshSearch.
    enableRefresh(false);
    enableLoadMore(false);
  }

  @Override
  protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      List<InfoNews> data = newsAdapter.getData();
      if (data == null || position >= data.size()) {
          return;
      }
      InfoNews lastDelete = data.get(position);
      if (lastDelete != null) {
        // Media type 0 opens the text detail page, picking the route by SDK level (above 21 or
        // not); every other type opens the information detail page. Both pass the news id and
        // IS_REVIEW "2".
        if (lastDelete.getMediaType() == 0) {
          ARouter.getInstance()
                  .build(Build.VERSION.SDK_INT > 21 ? "/INFORMATION/NewsTextDetailActivity" : "/INFORMATION/NewsTextDetailActivityLollipop")
                  .withString("NEWS_ID", lastDelete.getId())
                  .withString("IS_REVIEW", "2")
                  .navigation(getContext());
        } else {
          ARouter.getInstance()
                  .build("/INFORMATION/InformationDetailActivity")
                  .withString("NEWS_ID", lastDelete.getId())
                  .withString("IS_REVIEW", "2")
                  .navigation(getContext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Child-view taps are routed to the row tap handler, so every clickable part of a row opens
    // the same detail page.
    onItemClick(adapter, view, position);
  }

  @Override
  protected void bindEvent() {
    super.bindEvent();
    mPresenter.refreshData.observe(this, result -> {
      onDataLoadComplete();
      if (result == null) {
        return;
      }
      if (result.isSuccessed()) {
        List<InfoNews> data = result.getData();
        if (data != null && data.size() > 0) {
          // Shadow types are set on the list before it reaches the adapter, so the rows are bound
          // with their final values.
          newsAdapter.setNewData(setNewsShadowType(data));
        } else {
          newsAdapter.setNewData(new ArrayList<>());
          showPageEmpty("暂无相关头条");
        }
      } else {
        if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
          newsAdapter.setNewData(new ArrayList<>());
          showPageEmpty("暂无相关头条");
        } else {
          newsAdapter.setNewData(new ArrayList<>());
          showPageError(result.getErrorMsg());
        }
      }
    });
  }

  public void refreshSearch(String search) {
    mPresenter.setSearch(search);
    mPresenter.refresh();
  }

  /**
   * 设置头条影子版块
   * @param dataList 头条列表
   * @return 设置后的同一列表
   */
  protected List<InfoNews> setNewsShadowType(List<InfoNews> dataList) {
    // Shadow types: 1 starts a group, 2 is inside a group, 3 ends a multi-item group, 0 is a lone
    // item. Null items are skipped and do not become lastBean. Example with editor flags [0,0,1]:
    // the first item gets 1 and the second gets 2. The third differs, so it gets 1 and the second
    // becomes 3. Being last after a 3, the third becomes 0, and as an editor item it stays 0,
    // giving [1,3,0].
    InfoNews lastBean = null;
    for (int i = 0; i < dataList.size(); i++) {
      InfoNews bean = dataList.get(i);
      if (bean == null) {
        continue;
      }
      if (lastBean == null) {
        bean.setShadowType(1);
      } else {
        // Items are grouped by the editor flag alone, comparing the current item with the previous
        // non-null one.
        if (bean.getUser().getIsEditor() == lastBean.getUser().getIsEditor()) {
          bean.setShadowType(2);
        } else {
          bean.setShadowType(1);
          if (lastBean.getShadowType() == 2) { // 上一个item在影子组里
            lastBean.setShadowType(3);
          } else if (lastBean.getShadowType() == 1) { // 上一个item单独成组
            lastBean.setShadowType(0);
          }
        }
      }

      // The last item closes its group: 3 if the previous item was 1 or 2, otherwise 0. A one-item
      // list gets 0.
      if (i == dataList.size() - 1) { // 列表末尾
        if (lastBean != null && (lastBean.getShadowType() == 1 || lastBean.getShadowType() == 2)) {
          bean.setShadowType(3);
        } else {
          bean.setShadowType(0);
        }
      }

      // 编辑推荐不要阴影
      if (bean.getUser().getIsEditor() == 1) {
        bean.setShadowType(0);
      }

      lastBean = bean;
    }

    return dataList;
  }
}
