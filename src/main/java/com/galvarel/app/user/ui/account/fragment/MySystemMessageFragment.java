/*
 * Loads the system message list in a single request, parses the JSON string reply and shows the
 * entries in a list whose rows open a detail screen. refreshData starts the request, and the
 * callback either hands the parsed list to requestDataSuc or shows an error on the placeholder.
 * requestDataSuc then replaces the adapter's rows. Pull-to-refresh and auto load-more are switched
 * off in initView, and loadMoreData does nothing, so there is no paging.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MySystemMessageInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.account.activity.SystemMessageDetailsActivity;
import com.galvarel.app.user.ui.account.adapter.MySystemMessageAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class MySystemMessageFragment extends BaseRcvFragment {

    /**
     * Typed reference stored by getAdapter so requestDataSuc can edit the list of
     * MySystemMessageInfo rows directly.
     */
    private MySystemMessageAdapter adapter;

    private PlaceholderView placeholder;

    private UserHttpApi api = new UserHttpApi();

    @Override
    protected void refreshData() {
        getSystemMessageList();
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    private void getSystemMessageList() {
        api.getMySystemMessageList(new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                try {
                    List<MySystemMessageInfo> userMessagerBeans = null;
                    if (!TextUtils.isEmpty(data)) {
                        // Builds the full generic type Response<List<MySystemMessageInfo>> so Gson
                        // fills the list with MySystemMessageInfo objects rather than untyped
                        // maps.
                        Type type = ParameterizedTypeImpl.get(Response.class, List.class, MySystemMessageInfo.class);
                        Response<List<MySystemMessageInfo>> response = GsonUtil.getObject(data, type);
                        if (response != null) {
                            userMessagerBeans = response.getData();
                        }
                    }
                    // Reached with null when the reply is empty or parses to no response, which
                    // requestDataSuc turns into the empty page.
                    requestDataSuc(userMessagerBeans);
                } catch (Exception e) {
                    // A parse or handling failure shows the empty page with the network-exception
                    // text, not the error page.
                    String string = AppUtils.getString(R.string.user_net_exception_please_try_again);
                    placeholder.showEmpty(string);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                hideDialogLoading();
                placeholder.hideLoading();
                smartRefreshLayout.finishRefresh_2();
                // The server's message is shown as given; the list keeps whatever rows it already
                // held.
                placeholder.showError(errorMsg);
            }
        });
    }

    public void requestDataSuc(List<MySystemMessageInfo> userMessagerBeans) {
        placeholder.hideLoading();
        smartRefreshLayout.finishRefresh_2();
        // Existing rows are always cleared, so each call replaces the list; with null or no
        // entries the placeholder shows the empty message, and the notify below still redraws the
        // cleared list.
        adapter.getData().clear();
        if (userMessagerBeans != null && userMessagerBeans.size() > 0) {
            adapter.getData().addAll(userMessagerBeans);
        } else {
            placeholder.showEmpty(AppUtils.getString(R.string.user_not_have_get_message));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        // With both gestures off, rows change only when refreshData is called.
        enableAutoLoadMore(false);
        enableRefresh(false);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new MySystemMessageAdapter(new ArrayList<>());
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked MySystemMessageInfo is passed whole to the detail activity.
        MySystemMessageInfo item = (MySystemMessageInfo) adapter.getItem(position);
        SystemMessageDetailsActivity.startActivity(getActivity(), item);
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
