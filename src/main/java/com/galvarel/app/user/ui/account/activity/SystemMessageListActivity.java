/*
 * Shows the list of one category of messages for a user, fetched from the server through
 * UserHttpApi. startActivity packs the title, type and uid into the intent, and initView reads
 * them back. initView also picks a list adapter by type and binds it to the shared datas list.
 * bindEvent wires pull-to-refresh and the error-retry action. Both of these, like initData, end in
 * refresh, which replaces the contents of datas and either notifies the adapter or switches the
 * placeholder to its empty or error state.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.JsonUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MesTypeListBeen;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.account.adapter.DianZaiAdapter;
import com.galvarel.app.user.ui.account.adapter.SystemMesListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListActivity extends BaseRefreshActivity {
    private RecyclerView recyclerView;
    private CommonTitleBar commonTitleBar;
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One list instance is handed to whichever adapter initView builds, so refresh clears and
     * refills it in place and never reassigns it.
     */
    private List<MesTypeListBeen> datas = new ArrayList<>();
    private int messageType;
    private UserHttpApi userHttpApi = new UserHttpApi();
    private long uid;

    /**
     * Stays null when the message type matches no case in initView, which is why later uses check
     * for null first.
     */
    BaseQuickAdapter baseQueciAdapter;

    /**
     * The extra keys "type", "title" and "uid" must match the ones initView reads back.
     */
    public static void startActivity(Context mContext, String title, int type, long uid) {
        Intent intent = new Intent(mContext, SystemMessageListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initView() {
        placeholder = findViewById(R.id.placeholder);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());

        CommonTitleBar commonTitleBar = findViewById(R.id.commonTitleBar);

        Intent intent = getIntent();
        String tilte = intent.getStringExtra("title");
        commonTitleBar.getCenterTextView().setText(tilte);
        // A missing type falls back to 1, which selects SystemMesListAdapter, and a missing uid
        // falls back to -1; both values go unchanged into the list request.
        messageType = intent.getIntExtra("type", 1);
        uid = intent.getLongExtra("uid", -1);

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Types 1, 3, 5, 9, 10, 11 and 12 share SystemMesListAdapter, and types 2 and 6 use
        // DianZaiAdapter. Any other value, for example 4, leaves the adapter null, so the
        // RecyclerView gets a null adapter and shows no rows even when data arrives.
        switch (messageType) {
            case 1:
            case 3:
            case 5:
            case 9:
            case 10:
            case 11:
            case 12:
                baseQueciAdapter = new SystemMesListAdapter(datas);
                break;
            case 2:
            case 6:
                baseQueciAdapter = new DianZaiAdapter(this, datas);
                break;
            default:
        }

        recyclerView.setAdapter(baseQueciAdapter);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void bindEvent() {
        // Load-more is switched on here and off again below, after the refresh listener is set, so
        // only pull-to-refresh stays active and each request loads the whole list.
        smartRefreshLayout.setEnableLoadMore_2(true);


        smartRefreshLayout.setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        smartRefreshLayout.setEnableLoadMore_2(false);

        // Guarded because the adapter is null for types that initView does not map.
        if (baseQueciAdapter != null) {
            baseQueciAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }

        placeholder.setEmptyImage(R.drawable.wuganyan01);
        // Retry goes through initData rather than straight to refresh, so the loading overlay
        // appears again before the new request.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        placeholder.showLoading();
        refresh();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
    }


    boolean isNoticeRead = true;


    /**
     * Requests the list for the current messageType and uid. Both callbacks hide the loading
     * overlay and stop the refresh animation before changing the list or placeholder.
     */
    protected void refresh() {

        //列表
        userHttpApi.userMessageTypeList(messageType, uid, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Skips all view work once the activity is closing, so a late response does not
                // touch a screen that is being torn down.
                if (!isFinishing()) {
                    placeholder.hideLoading();
                    smartRefreshLayout.finishRefresh_2();
                    datas.clear();

                    // A body of two characters or fewer, such as "[]" or "{}", counts as empty. In
                    // that case datas stays cleared and the empty message is shown.
                    if (TextUtils.isEmpty(data) || data.length() <= 2) {
                        placeholder.showEmpty(AppUtils.getString(R.string.user_not_have_get_message));

                    } else {
                        try {
                            // Gson parses the body as a JSON array of MesTypeListBeen. A parse
                            // exception is only logged, so datas stays empty and the empty
                            // placeholder is not shown.
                            datas.addAll(JsonUtils.INSTANCE.getGson().fromJson(data, new TypeToken<List<MesTypeListBeen>>() {
                            }.getType()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The notify runs for both branches, so a cleared list also reaches the
                    // screen.
                    if (baseQueciAdapter != null) {
                        baseQueciAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!isFinishing()) {
                    placeholder.hideLoading();
                    smartRefreshLayout.finishRefresh_2();
                    // Failure leaves datas untouched and shows the server's error message, whose
                    // retry action calls initData.
                    placeholder.showError(errMsg);
                }
            }
        });
    }

}
