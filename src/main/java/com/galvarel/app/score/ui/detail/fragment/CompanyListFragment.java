/*
 * Shows a list of companies loaded through CompanyVM and lets the user select or deselect each row
 * with its edit icon, up to 30 selected rows. Each change is reported to the controller returned
 * by getController, which is the hosting CompanyActivity's controller when there is one. initData
 * requests the first load, and the companyData observer then shows a loading, empty or error page,
 * or the list. The fragment also implements ICompanyController itself: remove clears the selection
 * of the row with the same bookId, onDataRefresh reloads, and both do nothing until initData has
 * run.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.activity.CompanyActivity;
import com.galvarel.app.score.ui.detail.adapter.CompanyAdapter;
import com.galvarel.app.score.ui.detail.vm.CompanyVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends BaseRefreshFragment implements ICompanyController {

    /**
     * Assigned in initView and returned by getPlaceholderView, so the base class's loading, empty
     * and error pages appear in this view.
     */
    private HomePlaceholderView placeHolder;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvTip;
    private CompanyAdapter adapter;
    /**
     * Starting list given to the adapter in initView; later loads are handed to the adapter
     * through setNewData.
     */
    private List<CusDataBean> dataList = new ArrayList<>();
    private CompanyVM companyVM;
    /**
     * Set once initData has requested the first load; until then remove and onDataRefresh return
     * at once.
     */
    private boolean isInit;

    public static CompanyListFragment newInstance() {
        CompanyListFragment fragment = new CompanyListFragment();
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        companyVM = getViewModel(CompanyVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cus;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeHolder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        tvTip = findView(R.id.tv_tip);
        // Pull-to-refresh and load-more are both off, so a reload only comes from the error-page
        // retry or from onDataRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView = findView(R.id.recyclerView);
        placeHolder = findView(R.id.placeholder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompanyAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // The tip joins five string resources; the second and fourth are tinted 0xFFE3AC72 through
        // TextTinter.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        tvTip.setText(builder
                .append(AppUtils.getString(R.string.score_band))
                .append(TextTinter.tint(AppUtils.getString(R.string.score_symbol_of_main), 0xFFE3AC72))
                .append(AppUtils.getString(R.string.score_zhu_liu_company))
                .append(TextTinter.tint(AppUtils.getString(R.string.score_symbol_of_suo), 0xFFE3AC72))
                .append(AppUtils.getString(R.string.score_jiao_yi_suo))
        );
    }

    @Override
    protected void bindEvent() {
        // Retry shows the page loader and requests again; the result comes back through the
        // companyData observer below.
        placeHolder.setPageErrorRetryListener(v -> {
            showPageLoading();
            companyVM.getCompany();
        });
        companyVM.companyData.observe(this, new Observer<LiveDataResult<List<CusDataBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CusDataBean>> result) {
                // Both the dialog and the page loader are hidden, so any loading indicator is
                // cleared whatever started the request.
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    List<CusDataBean> list = result.getData();
                    // A null or empty result shows the empty page and leaves the adapter's
                    // previous rows as they were.
                    if (list == null || list.isEmpty()) {
                        showPageEmpty(AppUtils.getString(R.string.no_data));
                    } else {
                        // The controller's data and the new list go to compare before display;
                        // without a CompanyActivity host, getData of DefaultCompanyController
                        // returns null here.
                        companyVM.compare(getController().getData(), list);
                        adapter.setNewData(list);
                    }
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the iv_edit child are handled; any other child click is ignored.
                if (view != null && view.getId() == R.id.iv_edit) {
                    CusDataBean bean = (CusDataBean) adapter.getItem(position);
                    if (bean != null) {
                        // A selected row is deselected and removed from the controller only if it
                        // is not banned; a click on a selected banned row changes nothing.
                        if (bean.isSelected()) {
                            //选中
                            if (!bean.isBan()) {
                                bean.setSelected(!bean.isSelected());
                                adapter.notifyItemChanged(position);
                                getController().remove(bean);
                            }
                        } else {
                            //未选中
                            int selectedCount = companyVM.getSelectedCount(adapter.getData());
                            // The count covers every row in the adapter. With 29 selected, a click
                            // selects the 30th; with 30 selected, the next click only shows a
                            // toast and returns.
                            if (selectedCount >= 30) {
                                showToast(AppUtils.getString(R.string.score_ding_zhi_company));
                                return;
                            } else {
                                bean.setSelected(!bean.isSelected());
                                adapter.notifyItemChanged(position);
                            }
                            // Reached only after the row was selected, because the limit branch
                            // returns before this call.
                            getController().add(bean);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        companyVM.getCompany();
        isInit = true;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public List<CusDataBean> getData() {
        // In the fragment's own controller role there is no data to return and add has no effect;
        // only remove and onDataRefresh act.
        return null;
    }

    @Override
    public void add(CusDataBean dataBean) {

    }

    @Override
    public void remove(CusDataBean dataBean) {
        // Finds the row by bookId in the adapter's current data; -1 means no row matches and
        // nothing happens. The controller is not called back from here.
        if (!isInit) return;
        if (dataBean != null) {
            int index = companyVM.getIndexById(dataBean.getBookId(), adapter.getData());
            if (index > -1) {
                CusDataBean dataBean1 = adapter.getItem(index);
                if (dataBean1 != null) {
                    dataBean1.setSelected(false);
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public void onDataRefresh() {
        // Reloads the same way as initData, with the page loader shown until the observer receives
        // the result.
        if (!isInit) return;
        showPageLoading();
        companyVM.getCompany();
    }

    @Override
    public boolean onBackEvent() {
        return false;
    }

    private ICompanyController getController() {
        // A new DefaultCompanyController is returned on every call when there is no activity or it
        // is not a CompanyActivity. Its methods do nothing, so rows still toggle but no change is
        // reported.
        if (getActivity() == null || !(getActivity() instanceof CompanyActivity)) {
            return new DefaultCompanyController();
        } else {
            return ((CompanyActivity) getActivity()).getMyController();
        }
    }

}
