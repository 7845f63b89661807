/*
 * Shows the user's search history as wrapping tags and a four-column grid of hot searches, both
 * loaded from the view model on first data load and again on retry. Tapping an entry in either
 * list posts a MaterialSpecialSearch on the shared search event key. This fragment also listens on
 * that key and passes each search to updateHistory. A second placeholder overlays the lists to
 * show the outcome reported under the match-result key. The page-wide empty or error state appears
 * only when both lists are hidden.
 */
package com.galvarel.app.news.material.view.ui.fragemnt;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.material.widget.GridSpaceItemDecoration;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;
import com.galvarel.app.news.material.model.vm.MaterialSpecialSearchHistoryVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialSpecialSearchHistoryAdapter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialSpecialSearchHotAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpecialSearchHistoryFragment extends BaseFragment {

  private PlaceholderView placeholder;
  /**
   * Overlay for the state of the current search result, kept apart from the page placeholder that
   * getPlaceholderView returns.
   */
  private PlaceholderView placeholder2;

  private MaterialSpecialSearchHistoryVM mPresenter;
  private MaterialSpecialSearchHistoryAdapter historyAdapter;
  private MaterialSpecialSearchHotAdapter hotAdapter;

  private LinearLayout llHistory;
  private LinearLayout llClearHistory;
  private RecyclerView rvHistory;
  private TextView tvHotSearch;
  private RecyclerView rvHot;

  public static MaterialSpecialSearchHistoryFragment newInstance() {
    return new MaterialSpecialSearchHistoryFragment();
  }

  @Override
  public void initVM() {
    mPresenter = getViewModel(MaterialSpecialSearchHistoryVM.class);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_material_special_search_history_layout;
  }

  @Override
  protected void initView() {
    placeholder = findView(R.id.placeholder);
    placeholder2 = findView(R.id.placeholder2);
    // Takes its background colour from the skin resources, so the overlay follows the active skin.
    placeholder2.setBgColor(SkinCompatResources.getColor(getContext(), R.color.skin_white_transparent));
    llHistory = findView(R.id.llHistory);
    llClearHistory = findView(R.id.llClearHistory);
    rvHistory = findView(R.id.rvHistory);
    tvHotSearch = findView(R.id.tvHotSearch);
    rvHot = findView(R.id.rvHot);

    // A flexbox layout lets history tags of different widths wrap onto new lines.
    rvHistory.setLayoutManager(new FlexboxLayoutManager(mContext));
    historyAdapter = new MaterialSpecialSearchHistoryAdapter(new ArrayList<>());
    rvHistory.setAdapter(historyAdapter);

    int space = (int) AppUtils.getDimension(R.dimen.dp_10);
    // Horizontal gap per column: screen width minus dp_24, minus four dp_80 cells, divided by 4
    // and truncated. For example, if the screen is 1080 px, dp_24 resolves to 72 px and dp_80 to
    // 240 px, the gap is (1080 - 72 - 960) / 4 = 12.
    int v = (int) ((ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_24) - 4 * AppUtils.getDimension(R.dimen.dp_80)) / 4);
    rvHot.setLayoutManager(new GridLayoutManager(mContext, 4));
    // The span count of 4 here must match the GridLayoutManager above.
    rvHot.addItemDecoration(new GridSpaceItemDecoration(4, space, v));
    hotAdapter = new MaterialSpecialSearchHotAdapter(new ArrayList<>());
    rvHot.setAdapter(hotAdapter);
  }

  @Override
  protected void bindEvent() {
    placeholder.setPageErrorRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry reloads both lists, and the loading state shown here is cleared through
        // showPlaceHolder when their results arrive.
        showPageLoading();
        mPresenter.getHistory();
        mPresenter.getHot();
      }
    });

    llClearHistory.setOnClickListener((v) -> {
      mPresenter.clearHistory();
    });

    // A successful history result shows the section even when its list is empty, so type 0 then
    // only hides loading. A failed result hides the section, and the empty page appears only if
    // the hot list is also hidden.
    mPresenter.historyData.observe(this, (result -> {
      if (result.isSuccessed()) {
        llHistory.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.VISIBLE);
        historyAdapter.setNewData(result.getData());
        showPlaceHolder(0, getString(R.string.info_place_holder_no_data));
      } else {
        llHistory.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        showPlaceHolder(1, getString(R.string.info_place_holder_no_data));
      }
    }));

    mPresenter.hotData.observe(this, new Observer<LiveDataResult<List<MaterialSpecialSearch>>>() {
      @Override
      public void onChanged(LiveDataResult<List<MaterialSpecialSearch>> result) {
        // Loading is shown on every hot result and then resolved by showPlaceHolder: it is hidden
        // if either list is visible, or replaced by the empty or error page if both are gone.
        showPageLoading();
        if (result.isSuccessed()) {
          if (result.getData() != null && !result.getData().isEmpty()) {
            rvHot.setVisibility(View.VISIBLE);
            tvHotSearch.setVisibility(View.VISIBLE);
            hotAdapter.setNewData(result.getData());
            showPlaceHolder(0, getString(R.string.info_place_holder_no_data));
          } else {
            rvHot.setVisibility(View.GONE);
            tvHotSearch.setVisibility(View.GONE);
            showPlaceHolder(1, getString(R.string.info_place_holder_no_data));
          }
        } else {
          rvHot.setVisibility(View.GONE);
          tvHotSearch.setVisibility(View.GONE);
          // An empty error message falls back to the no-network string.
          showPlaceHolder(2, TextUtils.isEmpty(result.getErrorMsg()) ? getString(R.string.info_refresh_no_net) : result.getErrorMsg());
        }
      }
    });

    // The result fragment posts here with inverted meaning. Successed false means results exist,
    // so the overlay is hidden. Successed true means nothing to list: error code -1 shows the
    // network image and message, and any other code shows the no-content text.
    LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).observe(this, new Observer<LiveDataResult>() {
      @Override
      public void onChanged(LiveDataResult result) {
        if (result.isSuccessed()) {
          placeholder2.setVisibility(View.VISIBLE);
          if (result.getErrorCode() == -1) {
            placeholder2.setEmptyImage(R.drawable.wuwangluo01);
            placeholder2.showEmpty(TextUtils.isEmpty(result.getErrorMsg()) ? getString(R.string.info_refresh_no_net) : result.getErrorMsg());
          } else {
            placeholder2.showEmpty(getString(R.string.info_not_search_about_content));
          }
        } else {
          placeholder2.setVisibility(View.GONE);
        }
      }
    });

    // Receives the same event that the item clicks below post, so every search started from this
    // page is recorded in history. Null events are skipped.
    LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observe(this, new Observer<MaterialSpecialSearch>() {
      @Override
      public void onChanged(MaterialSpecialSearch s) {
        if (s == null) {
          return;
        }
        mPresenter.updateHistory(s);
      }
    });

    historyAdapter.setOnItemClickListener((adapter, view, position) -> {
      // The position is checked against the current data size before reading, in case the data
      // changed since the click.
      if (historyAdapter.getData() != null && historyAdapter.getData().size() > position) {
        MaterialSpecialSearch hotSearch = historyAdapter.getData().get(position);
        if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getNickname())) {
          // Posts a fresh object carrying only the nickname, not the list item itself.
          LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).post(new MaterialSpecialSearch(hotSearch.getNickname()));
        }
      }
    });

    hotAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (hotAdapter.getData() != null && hotAdapter.getData().size() > position) {
        MaterialSpecialSearch hotSearch = hotAdapter.getData().get(position);
        if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getNickname())) {
          LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).post(new MaterialSpecialSearch(hotSearch.getNickname()));
        }
      }
    });
  }

  @Override
  protected void initData() {
    // Results arrive through the observers set up in bindEvent, so bindEvent must run before this.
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

  /**
   * Type 1 shows the empty page and type 2 the error page, each only when both lists are hidden
   * and each also hiding the overlay; type 0 does nothing in that case. If either list is visible,
   * only the loading state is hidden.
   */
  private void showPlaceHolder(int type, String msg) {
    if (rvHot.getVisibility() == View.GONE && rvHistory.getVisibility() == View.GONE) {
      if (type == 1) {
        showPageEmpty(msg);
        placeholder2.setVisibility(View.GONE);
      } else if (type == 2) {
        showPageError(msg);
        placeholder2.setVisibility(View.GONE);
      }
    } else {
      hidePageLoading();
    }
  }
}
