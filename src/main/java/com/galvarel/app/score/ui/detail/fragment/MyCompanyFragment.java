/*
 * Shows the user's chosen companies as a list that can be reordered by dragging, loaded through
 * CompanyVM, and keeps a tinted count label in step with it. Load, reset and save results arrive
 * through two LiveData observers registered in bindEvent. The adapter is the single store of rows
 * that add, remove, getData and onBackEvent read and change. The hosting CompanyActivity reaches
 * the list through the ICompanyController methods, and this fragment calls the activity's
 * controller back on removals and reloads. Controller calls do nothing until initData has run and
 * set isInit.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.base.baselib.api.entity.RefreshIndexListEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.drag.ItemDragHelperCallback;
import com.galvarel.app.base.baselib.widget.drag.OnDragAdapterListener;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.activity.CompanyActivity;
import com.galvarel.app.score.ui.detail.adapter.MyCompanyAdapter;
import com.galvarel.app.score.ui.detail.vm.CompanyVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyFragment extends BaseRefreshFragment implements ICompanyController {

  /**
   * Preference flag that limits the long-press drag hint toast to the first non-empty load; after
   * that SpUtil holds true for it.
   */
  private static String KEY = "company_switch_index";

  private SmartRefreshLayout smartRefreshLayout;
  private TextView tvCount;
  private TextView tvReset;
  private RecyclerView recyclerView;
  private HomePlaceholderView placeHolder;
  private MyCompanyAdapter adapter;
  private ItemTouchHelper itemTouchHelper;
  private CompanyVM companyVM;
  private ChoiceDialog choiceDialog;
  /**
   * Set in initData; add, remove, getData and onBackEvent return early while it is false, so
   * activity calls made before the first load are ignored.
   */
  private boolean isInit; // 是否已初始化

  public static MyCompanyFragment newInstance() {
    MyCompanyFragment fragment = new MyCompanyFragment();
    return fragment;
  }

  @Override
  protected void initVM() {
    super.initVM();
    companyVM = getViewModel(CompanyVM.class);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_cus;
  }

  @Override
  protected void initView() {
    smartRefreshLayout = findView(R.id.smartRefreshLayout);
    tvCount = findView(R.id.tv_count);
    tvReset = findView(R.id.tv_reset);

    initRefreshView();
    // Pull-to-refresh and load-more are both off; the layout is still handed to the base class
    // through getSmartRefreshLayout.
    smartRefreshLayout.setEnableLoadMore(false);
    smartRefreshLayout.setEnableRefresh(false);

    recyclerView = findView(R.id.recyclerView);
    placeHolder = findView(R.id.placeholder);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Dragging is started only from code: the adapter's long-press callback below passes the
    // holder to startDrag.
    ItemDragHelperCallback callback = new ItemDragHelperCallback();
    itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(recyclerView);

    adapter = new MyCompanyAdapter();
    adapter.setDragAdapterListener(new OnDragAdapterListener() {
      @Override
      public void onPress(BaseViewHolder viewHolder, int pos) {
      }

      @Override
      public void onLongPress(BaseViewHolder viewHolder, int pos) {
        if (itemTouchHelper != null && viewHolder != null) {
          itemTouchHelper.startDrag(viewHolder);
        }
      }
    });

    recyclerView.setAdapter(adapter);
  }

  @Override
  public SmartRefreshLayout getSmartRefreshLayout() {
    return smartRefreshLayout;
  }

  @Override
  public PlaceholderView getPlaceholderView() {
    return placeHolder;
  }

  @Override
  protected void bindEvent() {
    // Retry after a failed load shows the page spinner again and repeats the same request that
    // initData makes.
    placeHolder.setPageErrorRetryListener(v -> {
      showPageLoading();
      companyVM.getMyBook();
    });
    tvReset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog spinner shown here is hidden by the observers below, which hide both spinners
        // on any result.
        showDialogLoading();
        companyVM.resetBook();
      }
    });
    // Handles every list load: the adapter is replaced on success and emptied on failure or an
    // empty result, so stale rows never stay beside an error or empty page.
    companyVM.myBookData.observe(MyCompanyFragment.this, new Observer<LiveDataResult<List<CusDataBean>>>() {
      @Override
      public void onChanged(LiveDataResult<List<CusDataBean>> listLiveDataResult) {
        hideDialogLoading();
        hidePageLoading();
        if (listLiveDataResult.isSuccessed()) {
          List<CusDataBean> list = listLiveDataResult.getData();
          if (list == null || list.isEmpty()) {
            showPageEmpty(AppUtils.getString(R.string.no_data));
            adapter.setNewData(new ArrayList<>());
          } else {
            adapter.setNewData(list);
            if (!SpUtil.getBoolean(KEY)) {
              SpUtil.put(KEY, true);
              showToast(AppUtils.getString(R.string.score_long_press_drag));
            }
          }

          // A Boolean tag of true also posts a refresh event for the index list; any other tag, or
          // none, posts nothing.
          Object tempObj = listLiveDataResult.getTag();
          if (tempObj != null && tempObj instanceof Boolean) {
            Boolean aBoolean = (Boolean) tempObj;
            if (aBoolean) {
              LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST", RefreshIndexListEvent.class)
                  .post(new RefreshIndexListEvent());
            }
          }
        } else {
          showPageError(listLiveDataResult.getErrorMsg());
          adapter.setNewData(new ArrayList<>());
        }
        // Runs for success and failure alike, so the activity's controller and the count label
        // always follow the new adapter contents.
        getController().onDataRefresh();
        onDataChange();
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view != null && view.getId() == R.id.iv_remove) {
          // The item is read and passed to the controller before the local remove, because
          // afterwards the position would point at another row or past the end.
          getController().remove((CusDataBean) adapter.getItem(position));
          MyCompanyFragment.this.adapter.remove(position);
          onDataChange();
        }
      }
    });
    companyVM.saveCompanyData.observe(MyCompanyFragment.this, new Observer<LiveDataResult<String>>() {
      @Override
      public void onChanged(LiveDataResult<String> resultResultDataBase) {
        hideDialogLoading();
        hidePageLoading();
        if (resultResultDataBase.isSuccessed()) {

          showToastMsgLong(AppUtils.getString(R.string.score_save_success));

          // On a successful save the screen closes and the index list is told to refresh; on
          // failure only the error message is shown and the user stays here.
          getActivity().finish();
          LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST", RefreshIndexListEvent.class)
              .post(new RefreshIndexListEvent());
        } else {
          showToastMsgLong(resultResultDataBase.getErrorMsg());
        }
      }
    });
  }

  @Override
  protected void initData() {
    showPageLoading();
    companyVM.getMyBook();
    // Set as soon as the request starts, not when its result arrives, so controller calls may
    // reach an adapter that is still empty.
    isInit = true;
  }

  @Override
  protected void processClick(View v) {

  }

  /**
   * Rebuilds the count label from the adapter size, counting a null list as 0; with three rows the
   * middle part is the tinted text "3".
   */
  private void onDataChange() {
    List<CusDataBean> list = adapter.getData();
    int size = 0;
    if (list != null) {
      size = list.size();
    }

    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(AppUtils.getString(R.string.score_had_selected))
        .append(TextTinter.tint(size + "", 0xffe3ac72))
        .append(AppUtils.getString(R.string.score_30_company));
    tvCount.setText(builder);
  }

  @Override
  public List<CusDataBean> getData() {
    // Returns null before initData has run, so callers can tell an uninitialised list from an
    // empty one.
    if (isInit && adapter != null) {
      return adapter.getData();
    }
    return null;
  }

  @Override
  public void add(CusDataBean bean) {
    if (!isInit) {
      return;
    }
    if (bean != null) {
      // The bean is cloned asynchronously and the copy, not the caller's object, is stamped with
      // the current time and appended; if the activity is gone or finishing by then, the result is
      // dropped.
      companyVM.cloneObject(bean, new OnRxMainListener<CusDataBean>() {
        @Override
        public void onMainThread(@NonNull CusDataBean result) {
          if (result != null && adapter != null && getActivity() != null && !getActivity().isFinishing()) {
            result.setAddTime(System.currentTimeMillis());
            adapter.addData(result);
            onDataChange();
          }
        }
      });

    }
  }

  @Override
  public void remove(CusDataBean bean) {
    if (!isInit) {
      return;
    }
    if (bean != null) {
      // Rows are matched by book id rather than by object identity, so another instance with the
      // same id is found; -1 means no match and leaves the list untouched.
      int index = companyVM.getIndexById(bean.getBookId(), adapter.getData());
      if (index > -1) {
        adapter.remove(index);
        onDataChange();
      }
    }
  }

  @Override
  public void onDataRefresh() {

  }

  /**
   * Returns true to consume the back press only when companyVM.hasChange reports the current rows
   * as changed, showing a confirm dialog instead; otherwise back proceeds normally.
   */
  @Override
  public boolean onBackEvent() {
    if (!isInit) {
      return false;
    }
    if (companyVM.hasChange(adapter.getData())) {
      if (choiceDialog == null) {
        choiceDialog = new ChoiceDialog(getActivity(), AppUtils.getString(R.string.score_design_had_change));
      }
      // The dialog object is created once and reused, but its listener is replaced on every back
      // press.
      choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
        @Override
        public void cancel() {
          // Cancel discards the changes and leaves the screen.
          try {
            choiceDialog.dismiss();
            getActivity().finish();
          } catch (Exception e) {
          }
        }

        @Override
        public void sure() {
          try {
            // Confirm only starts the save; the screen is closed by the saveCompanyData observer
            // once it succeeds, or here at once if the call throws.
            companyVM.saveCompany(adapter.getData());
            choiceDialog.dismiss();
          } catch (Exception e) {
            if (getActivity() != null) {
              getActivity().finish();
            }
          }
        }
      });
      choiceDialog.show();
      return true;
    }
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismissing on destroy keeps a dialog that is still showing from outliving its fragment.
    Dialog choiceDialog = this.choiceDialog;
    if (choiceDialog != null) {
      choiceDialog.dismiss();
    }
  }

  /**
   * Outside CompanyActivity a fresh DefaultCompanyController is returned on each call, so callers
   * never receive null.
   */
  private ICompanyController getController() {
    if (getActivity() != null && getActivity() instanceof CompanyActivity) {
      return ((CompanyActivity) getActivity()).getListController();
    }
    return new DefaultCompanyController();
  }
}
