/*
 * Runs the special search for a nickname and lists the matching users, whose follow state can be
 * toggled. The search is triggered by a sticky observer on the shared search event key. Each
 * result is shown here and also summarised as a LiveDataResult posted under the match-result key
 * for the history page's overlay. Follow changes go through the view model and are broadcast with
 * FollowState. This fragment also listens to FollowState to keep each item's isAttention in step.
 */
package com.galvarel.app.news.material.view.ui.fragemnt;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.FocusListBean;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;
import com.galvarel.app.news.material.model.vm.MaterialSpecialSearchResultVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialSpecialSearchResultAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpecialSearchResultFragment extends BaseFragment {

  private PlaceholderView placeholder;

  private MaterialSpecialSearchResultVM mPresenter;
  private MaterialSpecialSearchResultAdapter resultAdapter;

  public static MaterialSpecialSearchResultFragment newInstance() {
    return new MaterialSpecialSearchResultFragment();
  }

  @Override
  public void initVM() {
    mPresenter = getViewModel(MaterialSpecialSearchResultVM.class);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_material_special_search_result_layout;
  }

  @Override
  protected void initView() {
    placeholder = findView(R.id.placeholder);
    RecyclerView recyclerView = findView(R.id.recyclerView);
    recyclerView = findView(R.id.recyclerView);
    resultAdapter = new MaterialSpecialSearchResultAdapter(new ArrayList<>());
    recyclerView.setAdapter(resultAdapter);
  }

  @Override
  protected void bindEvent() {
    placeholder.setPageErrorRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPageLoading();
      }
    });

    // Sticky observation delivers the last posted search on subscribe, so a query posted before
    // this fragment was created still runs. Null or empty nicknames are ignored.
    LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observeSticky(this, new Observer<MaterialSpecialSearch>() {
      @Override
      public void onChanged(MaterialSpecialSearch s) {
        if (s == null || TextUtils.isEmpty(s.getNickname())) {
          return;
        }
        showPageLoading();
        mPresenter.search(s.getNickname());
      }
    });

    mPresenter.searchData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
      @Override
      public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> result) {
        hidePageLoading();
        if (result.isSuccessed()) {
          if (result.getData() != null && !result.getData().isEmpty()) {
            resultAdapter.setNewData(result.getData());
            // Successed false tells the history page to hide its overlay, because results are
            // listed here.
            LiveDataResult t = new LiveDataResult();
            t.setSuccessed(false);
            LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(t);
          } else {
            placeholder.setEmptyImage(R.drawable.bg_live_search_empty_img);
            showPageEmpty(getString(R.string.info_try_change_key));
            // Successed true with no error code makes the history overlay show its no-content
            // text.
            LiveDataResult t = new LiveDataResult();
            t.setSuccessed(true);
            LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(t);
          }
        } else {
          // On failure, error code -1 makes the history overlay use the network image and this
          // message, or its no-network string if the message is empty.
          placeholder.setEmptyImage(R.drawable.wuwangluo01);
          showPageEmpty(result.getErrorMsg());
          LiveDataResult t = new LiveDataResult();
          t.setSuccessed(true);
          t.setErrorCode(-1);
          t.setErrorMsg(result.getErrorMsg());
          LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(t);
        }
      }
    });

    resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The raw adapter data is cast to the item type, and a null item ends the click.
        FocusListBean.FocusBean focusBean = (FocusListBean.FocusBean) adapter.getData().get(position);
        if (focusBean == null) {
          return;
        }
        NavigateToDetailUtil.navigateToUserSpace(getActivity(), "" + focusBean.userId, 3);
      }
    });

    resultAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      FocusListBean.FocusBean focusBean = (FocusListBean.FocusBean) adapter.getData().get(position);
      if (focusBean == null) {
        return;
      }
      int id = view.getId();
      if (id == R.id.flow_expert_attention) {
        // Vibration happens on every tap of the follow button, before the login check.
        VibratorManager.INSTANCE.optGlobeVibrator();
        if (LoginManager.isLogin()) {
          onAttentionClick(focusBean, position);
        } else {
          NavigateToDetailUtil.toLogin(getActivity());
        }
      } else if (id == R.id.iv_expert_icon) {
        NavigateToDetailUtil.navigateToUserSpace(getActivity(), "" + focusBean.userId, 3);
      }
    });

    // Finds the first item with a matching user id whose isAttention differs, updates it,
    // refreshes the whole list and stops. Items with id 0 are skipped, and any exception is
    // printed and swallowed.
    FollowState.registerFollowChangeEvent(this, (Observer<FollowState>) followState -> {
      try {
        if (followState == null) {
          return;
        }
        if (resultAdapter == null) {
          return;
        }
        List<FocusListBean.FocusBean> mItems = resultAdapter.getData();
        if (mItems == null || mItems.size() <= 0) {
          return;
        }
        for (FocusListBean.FocusBean item : mItems) {
          if (null == item || item.userId == 0) {
            continue;
          }

          if (item.userId == StringParser.toInt(followState.getUserId())
              && followState.isFollow() != item.isAttention) {
            item.isAttention = followState.isFollow();
            resultAdapter.notifyDataSetChanged();
            return;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void processClick(View view) {

  }
  /**
   * The current follow flag becomes the cancel argument: a followed user is unfollowed, otherwise
   * followed.
   */
  private void onAttentionClick(FocusListBean.FocusBean focusBean, int pos) {
    boolean tempAttention = focusBean.isAttention;
    if (tempAttention) {
      attentionAction(true, focusBean,pos);
    } else {
      attentionAction(false, focusBean,pos);
    }
  }


  /**
   * A dialog loading state covers the request. On failure the item is left unchanged and a toast
   * shows the message, or the no-network string if it is empty.
   */
  private void attentionAction(boolean cancel, FocusListBean.FocusBean focusBean, int p) {
    showDialogLoading();
    mPresenter.attentionAction(focusBean.userId, cancel, new ApiCallback() {
      @Override
      public void onSuccess(Object data) {
        hideDialogLoading();
        List<FocusListBean.FocusBean> mData = resultAdapter.getData();
        // The flag is set before the FollowState post below, so when this fragment's own listener
        // receives the event it finds no difference and does nothing.
        focusBean.isAttention = !cancel;
        // The list may have shrunk or been replaced while the request ran, so position p is
        // only redrawn if it still holds the same item.
        if (p < mData.size() && mData.get(p) == focusBean) {
          resultAdapter.notifyItemChanged(p);
        }
        if (cancel) {
          ToastUtils.showToast(getString(R.string.info_had_cancel_attention));
        } else {
          ToastUtils.showToast(getString(R.string.info_had_attention_success));
        }
        // The new follow state and the user id, as a string, are broadcast to every FollowState
        // listener.
        FollowState.postFollowChangeEvent(!cancel, focusBean.userId + "");
      }

      @Override
      public void onFailed(int errCode, String errMsg) {
        hideDialogLoading();
        ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? getString(R.string.info_place_holder_no_net) : errMsg);
      }
    });
  }

  @Override
  public PlaceholderView getPlaceholderView() {
    return placeholder;
  }
}
