/*
 * Shows anchor search results for a search term taken from the fragment arguments or from
 * refreshSearch, and keeps each row's follow state and fan count current. A row tap opens the
 * anchor's live room. The follow button on a row that is not yet followed sends a follow request
 * and remembers that row in lastDelete. When the request succeeds, the row's flag and fan count
 * are flipped locally and a follow-change event is posted. A registered FollowState observer
 * applies follow changes posted elsewhere to matching rows, skipping events whose hashCode equals
 * this fragment's.
 */
package com.galvarel.app.live.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchAnchor;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.search.vm.LiveSearchResultAnchorVM;
import com.galvarel.app.live.ui.adapter.LiveSearchResultAnchorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播搜索界面
 */
public class LiveSearchResultAnchorFragment extends BaseRcvFragment {

  /**
   * Assigned in initVM; the refresh, load-more, follow and observer code all dereference it, so
   * initVM must run before any of them.
   */
  private LiveSearchResultAnchorVM mPresenter;

  private LiveSearchResultAnchorAdapter adapter = new LiveSearchResultAnchorAdapter(new ArrayList<>());

  /**
   * Row whose follow request is in flight; set when the request is sent and read by the attention
   * observer's onSuccess to know which row to update.
   */
  private LiveSearchAnchor lastDelete;

  /**
   * The term is stored under the key "search", the same key initVM reads back into the view model.
   */
  public static LiveSearchResultAnchorFragment newInstance(String search) {
    Bundle args = new Bundle();
    args.putString("search", search);

    LiveSearchResultAnchorFragment fragment = new LiveSearchResultAnchorFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initVM() {
    this.mPresenter = getViewModel(LiveSearchResultAnchorVM.class);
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
    placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);

    // Pull-to-refresh and load-more are switched off, so new results arrive through the
    // refreshData observer, for example after refreshSearch.
    enableRefresh(false);
    enableLoadMore(false);
  }

  @Override
  protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    List<LiveSearchAnchor> data = ((LiveSearchResultAnchorAdapter) adapter).getData();
    // Guards against a stale position after the list was replaced; an out-of-range tap does
    // nothing.
    if (data == null || position >= data.size()) {
      return;
    }
    LiveSearchAnchor lastDelete = data.get(position);
    if (lastDelete != null) {
      String navigation;
      // Only an isLive value of "1" opens the room on the "聊天" tab; any other value, including
      // null, opens it on "主播".
      if ("1".equals(lastDelete.getIsLive())) {
        navigation = "聊天";
      } else {
        navigation = "主播";
      }
      LiveLauncher.toLiveActivity(getActivity(), new LiveParams(lastDelete.getAnchorId(), navigation));
    }
  }

  @Override
  protected void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
    // A failed cast or an out-of-range position is printed and the click is ignored.
    try {
      final LiveSearchAnchor item = (LiveSearchAnchor) adapter.getData().get(position);
      int viewId = view.getId();

      if (viewId == R.id.layout_follow) {
        // For an anchor already followed, the follow button behaves like a row tap and opens the
        // live room; this screen has no unfollow path.
        final boolean isAttention = "1".equals(item.getIsAttention());
        if (isAttention) {
          final BaseQuickAdapter.OnItemClickListener listener = adapter.getOnItemClickListener();
          if (listener != null) {
            listener.onItemClick(adapter, view, position);
          }
        } else {
          UserInfo user = LoginManager.getUserInfo();
          if (user != null) {
            showDialogLoading();
            mPresenter.attention(user.getUid(), item.getUserId());
            lastDelete = item;
          } else {
            // No logged-in user, so the login screen is opened with request code 3000 and no
            // follow request is sent.
            toLogin();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void toLogin() {
    ARouter.getInstance().build("/USER/LoginRegisterActivity")
            .navigation(getActivity(), 3000);
  }

  @Override
  protected void bindEvent() {
    super.bindEvent();
    // An empty success and an online failure both show the empty page. Only an offline failure
    // shows the error page with the server message. All three clear the adapter.
    mPresenter.refreshData.observe(this, result -> {
      // Called before the null check, so the loading state ends even when the result is null.
      onDataLoadComplete();
      if (result == null) {
        return;
      }
      if (result.isSuccessed()) {
        List<LiveSearchAnchor> data = result.getData();
        if (data != null && data.size() > 0) {
          adapter.setNewData(data);
        } else {
          adapter.setNewData(new ArrayList<>());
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
    //关注
    mPresenter.attentionDelete().observe(this, new LiveDataObserver<String>() {
      @Override
      public void onSuccess(String s) {
        try {
          hideDialogLoading();
          List<LiveSearchAnchor> anchorList = adapter.getData();
          //更新关注状态和粉丝数
          if (lastDelete != null && anchorList.contains(lastDelete)) {
            String isAttention = lastDelete.getIsAttention();
            lastDelete.setIsAttention("1".equals(isAttention) ? "0" : "1");
            boolean follow = "1".equals(lastDelete.getIsAttention());
            long fans = StringParser.toLong(lastDelete.getFans());
            if (follow) {
              fans += 1;
            } else {
              fans -= 1;
            }
            lastDelete.setFans(String.valueOf(fans));
            adapter.notifyDataSetChanged();
            // Passes this fragment's hashCode with the event; the FollowState observer below
            // compares its events against the same value.
            FollowState.postFollowChangeEvent("1".equals(lastDelete.getIsAttention()), lastDelete.getUserId(), LiveSearchResultAnchorFragment.this.hashCode());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        hideDialogLoading();
        ToastUtils.showToast(msg);
      }
    });

    // 注册关注事件观察
    FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
      @Override
      public void onChanged(FollowState followState) {
        // Skips null events and any event whose hashCode equals this fragment's hashCode, the
        // value this fragment passes when posting.
        if (followState == null || adapter == null || LiveSearchResultAnchorFragment.this.hashCode() == followState.hashCode()) {
          return;
        }
        List<LiveSearchAnchor> data = adapter.getData();
        if (data == null || data.size() <= 0) {
          return;
        }
        for (LiveSearchAnchor entity : data) {
          if (entity == null) {
            continue;
          }
          String userId = entity.getUserId();
          // Skips rows with no user id, rows for a different user, and rows already in the posted
          // state; the last check stops an event from changing a fan count twice.
          if (TextUtils.isEmpty(userId) || !userId.equals(followState.getUserId()) || followState.isFollow() == ("1".equals(entity.getIsAttention()))) {
            continue;
          }

          //找到事件关注的主播，更新
          entity.setIsAttention(followState.isFollow() ? "1" : "0");
          boolean follow = "1".equals(entity.getIsAttention());
          long fans = StringParser.toLong(entity.getFans());
          if (follow) {
            fans += 1;
          } else {
            fans -= 1;
          }
          entity.setFans(String.valueOf(fans));
          adapter.notifyDataSetChanged();
          // Returns after the first matching row, so at most one row changes per event.
          return;
        }
      }
    });
  }

  /**
   * Sets the new term before refreshing so the request uses it; results arrive through the
   * refreshData observer.
   */
  public void refreshSearch(String search) {
    mPresenter.setSearch(search);
    mPresenter.refresh();
  }

}
