/*
 * Shows the user's followed experts in a refreshable list backed by MySubscribeVM. Refresh results
 * replace the adapter data, and load-more results append to it. Follow and unfollow clicks go
 * through the view model; on success they update the item and broadcast a FollowState change. A
 * FollowState observer keeps the list's follow flags in step with changes posted from anywhere.
 * The nullType read from the launching Intent decides what the empty-state button does.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.FocusListBean;
import com.galvarel.app.news.material.model.vm.MySubscribeVM;
import com.galvarel.app.news.material.view.ui.adapter.SubscribeAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseRefreshActivity {

    /**
     * The value 103 makes the empty-state button close this screen. Any other value, including the
     * 104 default, opens the expert list instead.
     */
    public static final int TYPE_NULL_DATA = 103;
    public static final int TYPE_NULL_DEFAULT = 104;

    private MySubscribeVM mPresenter;
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private SubscribeAdapter adapter;
    private RecyclerView rvSubscribe;

    private TextView tvAttention;
    private FrameLayout frame_empty;
    private CommonTitleBar commonTitleBar;
    /**
     * Holds the adapter's item count after each load, and is moved by one on each successful
     * follow or unfollow.
     */
    private int size;
    private int nullType;//空数据界面按钮的处理方式，103：返回上一界面，其他：跳转专家列表

    /**
     * The typeNullData extra set here is read back in getIntentData.
     */
    public static void goMySubscribeActivity(Context context, int typeNullData) {
        Intent intent = new Intent(context, MySubscribeActivity.class);
        intent.putExtra("typeNullData", typeNullData);
        context.startActivity(intent);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MySubscribeVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_subscribe_list;
    }

    @Override
    protected void initView() {
        placeholder = findViewById(R.id.placeholder);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rvSubscribe = findViewById(R.id.rvSubscribe);
        smartRefreshLayout.setRefreshFooter(getRefreshFooter());
        smartRefreshLayout.setRefreshHeader(getRefreshHeader());
        initRefreshView();
        enableRefresh(true);
        // Load-more stays off until a refresh runs; after that, the refresh result decides whether
        // it stays on.
        enableLoadMore(false);
        initReLoadEvent();
        frame_empty = findViewById(R.id.frame_empty);
        tvAttention = findViewById(R.id.tv_attention_return_expert);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        List<FocusListBean.FocusBean> list = new ArrayList<>();
        adapter = new SubscribeAdapter(list);
        rvSubscribe.setAdapter(adapter);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            commonTitleBar.setStatusBarMode(1);
        } else {
            commonTitleBar.setStatusBarMode(0);
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // Load-more is switched on before the request; the refreshData observer then turns it off
        // again if the new list is empty.
        smartRefreshLayout.setEnableLoadMore(true);
        mPresenter.refresh();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra falls back to TYPE_NULL_DEFAULT, so the button opens the expert list.
        nullType = intent.getIntExtra("typeNullData",TYPE_NULL_DEFAULT);

    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }


    private void initReLoadEvent() {
        placeholder.setPageErrorRetryListener(v -> {
            // Retry from the error page shows the full-page loader again before refreshing.
            showPageLoading();
            mPresenter.refresh();
        });
    }

    /**
     * Every load result calls this first, so a visible empty view is cleared before the new result
     * decides whether to show it again.
     */
    @Override
    public void hidePageLoading() {
        super.hidePageLoading();
        if (frame_empty != null && frame_empty.getVisibility() == View.VISIBLE)
            frame_empty.setVisibility(View.GONE);

    }

    @Override
    protected void bindEvent() {
        // A post on this key reloads the whole list through initData, full-page loader included.
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                initData();
            }
        });
        tvAttention.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (nullType == TYPE_NULL_DATA) {
                    //返回上一界面
                    MySubscribeActivity.this.finish();
                }else {
                    MaterialExpertListActivity.toMaterialExpertListActivity(MySubscribeActivity.this, 0);
                }
            }
        });
        // Only title-bar action 2 is handled; it closes the screen.
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener((a, v, position) -> {
            FocusListBean.FocusBean bean = adapter.getData().get(position);
            if (bean == null) {
                return;
            }
            int viewId = v.getId();
            // The follow button vibrates on every tap. It only sends a request when logged in;
            // otherwise it opens login.
            if (viewId == R.id.flow_expert_attention) {

                VibratorManager.INSTANCE.optGlobeVibrator();

                if (LoginManager.isLogin()) {
                    onAttentionClick(bean);
                } else {
                    NavigateToDetailUtil.toLogin(this);
                }
            } else if (viewId == R.id.iv_expert_icon) {
                NavigateToDetailUtil.navigateToUserSpace(this, bean.userId + "", 3);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FocusListBean.FocusBean bean = (FocusListBean.FocusBean) adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                NavigateToDetailUtil.navigateToUserSpace(MySubscribeActivity.this, bean.userId + "", 3);
            }
        });
        // Indicators are stopped before the null check, so even a null result ends the spinners.
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> result) {
                MySubscribeActivity.this.hidePageLoading();
                MySubscribeActivity.this.getSmartRefreshLayout().finishLoadMore();
                MySubscribeActivity.this.getSmartRefreshLayout().finishRefresh();
                if (result == null)
                    return;
                if (result.isSuccessed()) {
                    if (MySubscribeActivity.this.adapter.getData() != null) {
                        // The old items are cleared and the list redrawn before the new data is
                        // set.
                        MySubscribeActivity.this.adapter.getData().clear();
                        MySubscribeActivity.this.adapter.notifyDataSetChanged();
                    }
                    MySubscribeActivity.this.adapter.setNewData(result.getData());
                    // Load-more stays enabled only when the refresh returned at least one item. An
                    // empty success shows the empty view instead of an error page.
                    boolean hasData = MySubscribeActivity.this.adapter.getData() != null && MySubscribeActivity.this.adapter.getData().size() > 0;
                    MySubscribeActivity.this.getSmartRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData)
                        MySubscribeActivity.this.showEmptyData();
                } else {
                    // On failure, the list is emptied, load-more is disabled and the no-network
                    // error page is shown.
                    MySubscribeActivity.this.adapter.setNewData(new ArrayList());
                    MySubscribeActivity.this.getSmartRefreshLayout().setEnableLoadMore(false);
                    MySubscribeActivity.this.showPageError(MySubscribeActivity.this.getString(R.string.info_place_holder_no_net));
                }
                MySubscribeActivity.this.size = MySubscribeActivity.this.adapter.getData().size();
            }
        });
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> result) {
                MySubscribeActivity.this.hidePageLoading();
                MySubscribeActivity.this.getSmartRefreshLayout().finishLoadMore();
                MySubscribeActivity.this.getSmartRefreshLayout().finishRefresh();
                if (result == null)
                    return;
                // Successful pages are appended to the current data; a null adapter list is
                // replaced instead.
                if (result.isSuccessed()) {
                    if (MySubscribeActivity.this.adapter.getData() == null) {
                        MySubscribeActivity.this.adapter.setNewData(result.getData());
                    } else {
                        MySubscribeActivity.this.adapter.getData().addAll(result.getData());
                        MySubscribeActivity.this.adapter.notifyDataSetChanged();
                    }
                } else if (result.getErrorCode() == Integer.MAX_VALUE) {
                    MySubscribeActivity.this.showToastMsgShort(result.getErrorMsg());
                    MySubscribeActivity.this.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                }
                MySubscribeActivity.this.size = MySubscribeActivity.this.adapter.getData().size();
            }
        });
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                try {
                    // Any exception thrown while matching is caught and printed, so a bad event
                    // cannot crash the screen.
                    if (followState == null || MySubscribeActivity.this.adapter == null || null == MySubscribeActivity.this.adapter.getData() || MySubscribeActivity.this.adapter.getData().size() <= 0)
                        return;
                    List<FocusListBean.FocusBean> datas = MySubscribeActivity.this.adapter.getData();
                    for (FocusListBean.FocusBean info : datas) {
                        // Matches on userId, with the event's string id parsed by
                        // StringParser.toInt, and skips items whose id is 0. Only an item whose
                        // flag differs from the event is changed, and the loop stops at the first
                        // such item. An event this screen posts after its own toggle therefore
                        // finds the flag already set and redraws nothing.
                        if (info != null && info.userId != 0 && info.userId == StringParser.toInt(followState.getUserId())
                                && followState.isFollow() != info.isAttention) {
                            info.isAttention = followState.isFollow();
                            MySubscribeActivity.this.adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    private void showEmptyData() {
        hidePageLoading();
        frame_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.refresh();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * The current flag is passed through unchanged. true means the expert is already followed, so
     * the request unfollows.
     */
    private void onAttentionClick(FocusListBean.FocusBean bean) {
        boolean isAttention = bean.isAttention;
        if (isAttention) {//已经关注，则取消关注
            attentionAction(true, bean);
        } else {
            attentionAction(false, bean);
        }
    }

    /**
     * 关注或者取消关注
     *
     * @param bean
     */
    private void attentionAction(boolean isAttention, FocusListBean.FocusBean bean) {
        // isAttention is the state before the click. For example, with true the request unfollows.
        // On success the bean becomes false, size drops by one, and FollowState is posted with
        // false and the userId as a string.
        showDialogLoading();
        mPresenter.attentionAction(bean.userId, isAttention, (new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideDialogLoading();
                List<FocusListBean.FocusBean> datas = adapter.getData();
                // The list may have been reloaded or changed while the request ran, so the clicked
                // item is looked up again before it is flipped.
                int index = datas.indexOf(bean);
                if (index < 0)
                    return;
                // The flag is flipped only after the server accepts the change, so a failed
                // request leaves the item as it was.
                bean.isAttention = !isAttention;
                adapter.notifyItemChanged(index);
                if (isAttention) {//取消关注
                    ToastUtils.showToast(getString(R.string.info_had_cancel_attention));
                    size--;
                } else {//关注成功
                    size++;
                    ToastUtils.showToast(getString(R.string.info_had_attention_success));
                }
                FollowState.postFollowChangeEvent(!isAttention, bean.userId + "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                // An empty error message from the server falls back to the no-network text.
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? getString(R.string.info_place_holder_no_net) : errMsg);
            }
        }));
    }

}
