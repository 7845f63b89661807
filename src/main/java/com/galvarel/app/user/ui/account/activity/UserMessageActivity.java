/*
 * Lists the logged-in user's messages, with pull-to-refresh and swipe-to-delete. The uid from
 * LoginManager is captured in initView, and initData then shows the loading placeholder and
 * fetches the list. Every successful fetch goes through requestDataSuc, which rewrites the datas
 * list in place and notifies the adapter built in bindEvent. Deleting a row first asks for
 * confirmation in a CommonDialog and then calls the delete endpoint. Read events posted on
 * LiveEventBus under "KEY_USER_MESSAGE_READ" mark messages read on the server and then reload the
 * list. Server replies arrive as raw JSON strings, which each callback parses with GsonUtil into
 * an rxhttp Response.
 */
package com.galvarel.app.user.ui.account.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.swiperecyclerview.SwipeMenu;
import com.galvarel.app.base.common.widget.swiperecyclerview.SwipeMenuCreator;
import com.galvarel.app.base.common.widget.swiperecyclerview.SwipeMenuItem;
import com.galvarel.app.base.common.widget.swiperecyclerview.SwipeRecyclerView;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.UserMessageListBeen;
import com.galvarel.app.user.data.UserMessagerBean;
import com.galvarel.app.user.ui.account.adapter.UserMessageNewAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class UserMessageActivity extends BaseRefreshActivity {

    private CommonTitleBar commonTitleBar;

    /**
     * One API helper serves the list, read, delete and system-message requests.
     */
    private UserHttpApi userHttpApi = new UserHttpApi();

    private CommonDialog commonDialog;
    private UserMessageNewAdapter userMessageAdapter;
    /**
     * Backing list handed to the adapter. requestDataSuc clears and refills it, so the adapter
     * must be notified after any change.
     */
    private List<UserMessageListBeen> datas = new ArrayList<>();
    private int current = 0;
    private long userId;
    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initView() {
        // The uid is read once here and reused for every list refresh.
        userId= LoginManager.getUserInfo().getUid();
        placeholder=findViewById(R.id.placeholder);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter(getRefreshFooter());
        recyclerView = findViewById(R.id.recyclerView);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 closes this screen.
                if (action == 2){
                    finish();
                }
            }
        });

        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,int pos) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setHeight((int) getResources().getDimension(R.dimen.dp_76));
                deleteItem.setWidth((int) getResources().getDimension(R.dimen.dp_100));
                deleteItem.setBackgroundColor(getResources().getColor(R.color.color_ff5d5d));
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                deleteItem.setText(AppUtils.getString(R.string.user_delete));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        // adapterPosition is captured when the menu item is clicked. It is used later both to look
        // up the message id in datas and to remove the row from the adapter.
        recyclerView.setOnItemMenuClickListener(((menuBridge, adapterPosition) ->{
            commonDialog = new CommonDialog(UserMessageActivity.this, "", AppUtils.getString(R.string.user_is_delete_message));
            commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
                   @Override
                   public void cancel() {
                       if (commonDialog!=null){
                           commonDialog.dismiss();
                       }
                   }

                   @Override
                   public void sure() {
                       if (commonDialog!=null){
                           commonDialog.dismiss();
                           // The dialog is dismissed first, and then the delete request runs with
                           // the id of the message at the swiped position.
                           requestDelete(datas.get(adapterPosition).getId(),adapterPosition);
                       }
                   }
               }
            );
            commonDialog.show();
            commonDialog.setSureText(AppUtils.getString(R.string.user_sure));

        }));
        recyclerView.setSwipeItemMenuEnabled(true);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        userMessageAdapter=new UserMessageNewAdapter(this,datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(userMessageAdapter);
        // Only pull-to-refresh is enabled on this layout.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               refreshMessageList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        placeholder.setEmptyImage(R.drawable.wushuju_01);
        // The error placeholder's retry button reruns initData, which shows the loading state and
        // fetches the list again.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        placeholder.showLoading();
        refreshMessageList();
        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // it is active. The payload must be an Integer message type; anything else throws a
        // ClassCastException, which is caught and printed.
        LiveEventBus
                .get("KEY_USER_MESSAGE_READ")
                .observe(this, data -> {
                    try {
                        int mesTypeInt=(int) data;
                        requestMesRead(mesTypeInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }});
    }

    /**
     * Marks messages of the given type as read. A reply with code 200 reloads the whole list,
     * while other codes, parse errors and failures change nothing on screen.
     */
    public void requestMesRead(int type){
        userHttpApi.userMessageRead(type, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    // Parses the body as Response<String>; only its code is checked.
                    Type type = ParameterizedTypeImpl.get(Response.class, String.class);
                    Response<String> response = GsonUtil.getObject(data, type);
                    if (response.getCode() == 200) {
                        refreshMessageList();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {



            }
        });
    }

    /**
     * Fetches the full list for userId. A blank body or a null parsed response passes null to
     * requestDataSuc, which then shows the empty placeholder.
     */
    public void refreshMessageList(){
        userHttpApi.getUserMessageList(userId, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                List<UserMessageListBeen> record=null;
                try {
                    if(!TextUtils.isEmpty(data)){
                        // Builds the generic type Response<List<UserMessageListBeen>> so that Gson
                        // can deserialize the nested list elements.
                        Type type = ParameterizedTypeImpl.get(Response.class,List.class, UserMessageListBeen.class);
                        Response<List<UserMessageListBeen>> response= GsonUtil.getObject(data, type);
                        if (response!=null){
                            record=response.getData();
                        }
                    }
                    requestDataSuc(record);
                } catch (Exception e) {
                    String tip=AppUtils.getString(R.string.user_net_exception_please_try_again);
                    smartRefreshLayout.finishRefresh();
                    placeholder.showEmpty(tip);
                }
            }




            @Override
            public void onFailed(int errCode, String errMsg) {
                // A network failure shows the error state with the server's message; its retry
                // button calls initData.
                placeholder.hideLoading();
                smartRefreshLayout.finishRefresh();
                placeholder.showError(errMsg);
            }
        });
    }

    /**
     * Shows the loading dialog for the request and hides it on every path: code 200, any other
     * reply, or failure.
     */
    public void requestDelete(int id,int adapterPosition){
        showDialogLoading();
        userHttpApi.userMessageDelete(id, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Parsed with the raw Response class because only the code matters. A null result
                // or any code other than 200 counts as a failed delete.
                Response<String> response = GsonUtil.getObject(data, Response.class);
                if (response!=null&&response.getCode()==200){
                    userMessageAdapter.remove(adapterPosition);
                    ToastUtils.showToast(AppUtils.getString(R.string.user_message_had_delete));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_message_delete_fail));
                }
                hideDialogLoading();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(AppUtils.getString(R.string.user_message_delete_fail));
                hideDialogLoading();
            }
        });
    }

    /**
     * Replaces the list contents with the fetched records. For example, an empty or null list
     * clears every row and shows the empty placeholder, while three records leave exactly those
     * three rows.
     */
    public void requestDataSuc(List<UserMessageListBeen> userMessagerBeans) {
        // Callbacks can arrive after the user has left, so nothing is touched once the activity is
        // finishing.
        if (isFinishing())return;
        placeholder.hideLoading();
        smartRefreshLayout.finishRefresh();
        datas.clear();
        if (userMessagerBeans != null && userMessagerBeans.size() > 0) {
            datas.addAll(userMessagerBeans);
        } else {
            placeholder.showEmpty(AppUtils.getString(R.string.user_not_have_get_message));
        }
        userMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Requests page 1 of the system message list. Both callbacks return early if the activity is
     * finishing and otherwise stop the load-more footer.
     */
    protected void loadMore() {
        current = 1;
        userHttpApi.getSystemMessageList(1, new LifecycleCallback<UserMessagerBean>(this) {
            @Override
            public void onSuccess(UserMessagerBean data) {
                if (isFinishing())return;
                placeholder.hideLoading();
                smartRefreshLayout.finishLoadMore();
                if (data.getRecords() != null) {
                    datas.addAll(datas);
                }
                userMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (isFinishing())return;
                placeholder.hideLoading();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
