/*
 * Shows a person's footprint entries as a list grouped under sticky date headers, with
 * pull-to-refresh, inline video playback and deletion of single entries. initVM reads the
 * arguments, and initData shows the loading page, starts InfoZoneFootprintPresenter.refresh and
 * creates an AutoPlayPresenter on the RecyclerView. Refresh and load-more pages are reset with
 * setGray(false) and passed through the presenter's setDataClassification before they reach the
 * adapter. The getShowDateForm value of each item then names its sticky group. After each non-null
 * refresh result the total count is posted on a LiveEventBus key built from parentHashCode. Video
 * is released on pause or when the page is hidden, and the player and the disposables are torn
 * down in onDestroy.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.sticky.StickyRecycleviewUtil;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.InfoPlayInfo;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneFootprintAdapter;
import com.galvarel.app.news.information.ui.personal.vm.ItemPraisePresenter;
import com.galvarel.app.news.information.ui.personal.vm.info.InfoZoneFootprintPresenter;
import com.galvarel.app.news.information.widget.GoodView;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description: 个人区我的足迹
 */

public class InfoZoneFootprintFragment extends BaseRefreshFragment {
    /**
     * The field is typed as InfoZoneCollectionAdapter, whose listener interfaces bindEvent uses,
     * but initView creates an InfoZoneFootprintAdapter for it.
     */
    private InfoZoneCollectionAdapter quickAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private InfoZoneFootprintPresenter mPresenter;
    /**
     * Created in bindEvent and cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * 视频播放
     */
    private AutoPlayPresenter playPresenter;
    private GoodView goodView;
    private int index;
    /**
     * Starts as an empty string; initVM overwrites it from the arguments, and Bundle.getString
     * returns null when the key is missing.
     */
    private String personId = "";
    private int parentHashCode;

    /**
     * Create new fragment
     */
    public static InfoZoneFootprintFragment newInstance(String personId, int index, int parentHashCode) {
        InfoZoneFootprintFragment infoZoneFootprintFragment = new InfoZoneFootprintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        infoZoneFootprintFragment.setArguments(bundle);
        return infoZoneFootprintFragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_footprint;
    }

    @Override
    protected void initView() {

        // Configured with "+1" text and the praise drawable, then passed to
        // ItemPraiseAdapterHelper in bindEvent.
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));

        placeholder = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        // The adapter receives personId as it is at this moment; later changes to the field do not
        // reach it.
        quickAdapter = new InfoZoneFootprintAdapter(getActivity(), new ArrayList<>(), personId);
        recyclerView.setAdapter(quickAdapter);

        initRefreshView();
        // Load-more starts off and is turned on only by a non-empty refresh result.
        smartRefreshLayout.setEnableLoadMore_2(false);

        // The sticky helper asks for a group name and a header view by adapter position. Both read
        // getShowDateForm from the current adapter data, so a position must be within that list.
        PowerGroupListener groupListener = new PowerGroupListener() {
            // 返回 给定索位置对应的组名
            @Override
            public String getGroupName(int position) {
                return quickAdapter.getData().get(position).getShowDateForm();
            }

            // 返回 给定索位置对应的组视图
            @Override
            public View getGroupView(int position) {
                // A new header view is inflated for every call, without a parent.
                View view = getLayoutInflater().inflate(R.layout.item_info_title, null, false);
                TextView textView = view.findViewById(R.id.tvTitle);
                textView.setText(quickAdapter.getData().get(position).getShowDateForm());
                return view;
            }
        };
        // The LinearLayoutManager and a 30dp header height go through the sticky helper, so the
        // layout manager is never set on the RecyclerView directly here.
        StickyRecycleviewUtil.initStickRy(recyclerView, DensityUtil.dip2px(getContext(), 30), new LinearLayoutManager(getContext()), groupListener);

        placeholder.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        compositeDisposable = new CompositeDisposable();

        initDataObserver();
        initReLoadEvent();
        // playPresenter exists only after initData, so play clicks that arrive earlier are dropped
        // by the null check.
        quickAdapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                if (playPresenter != null) {
                    playPresenter.startPlay(position);
                }
            }
        });
        quickAdapter.setOnItemDeleteListener(new InfoZoneCollectionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(InfoNews itemBean) {
                //删除足迹
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getString(R.string.info_is_deleting));
                }
                // A blocking loading dialog is shown first when the host is a BaseActivity, then
                // the entry is deleted by its id.
                mPresenter.footprintDelete(itemBean.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUISuccess(String s) {
                        // Success needs a non-empty JSON body with code 200; the item is then
                        // removed from the adapter list by object and the whole list is redrawn. A
                        // different code passes the server msg to onUIFailed, and an empty body or
                        // a parse error passes -1 with an empty message.
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.optInt("code");
                                if (200 == code) {
                                    // When the activity is finishing, the dialog and the list are
                                    // left as they are.
                                    if (!getActivity().isFinishing()) {
                                        if (getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).hideDialogLoading();
                                        }
                                        quickAdapter.getData().remove(itemBean);
                                        quickAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    onUIFailed(code, jsonObject.optString("msg"));
                                }
                            } else {
                                onUIFailed(-1, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onUIFailed(-1, "");
                        }
                    }

                    @Override
                    public void onUIFailed(int errCode, String errMsg) {
                        // Hides the dialog and toasts the message, falling back to the
                        // delete-failed string when it is empty. For example, a body with code 403
                        // and an empty msg shows the fallback text. Both steps happen only for a
                        // BaseActivity that is not finishing, and exceptions are logged.
                        try {
                            if (!getActivity().isFinishing()) {
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).hideDialogLoading();
                                    if (TextUtils.isEmpty(errMsg)) {
                                        errMsg = AppUtils.getString(R.string.info_delete_fail);
                                    }
                                    showToastMsgShort(errMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Hands the adapter, a new ItemPraisePresenter and goodView to ItemPraiseAdapterHelper.
        ItemPraiseAdapterHelper.initRemoveCollectOrPraise(quickAdapter, new ItemPraisePresenter(), goodView);
    }

    private void initDataObserver() {
        // A non-empty page has every item set to setGray(false) and is passed through
        // setDataClassification before it replaces the adapter data. The error branches follow,
        // and the count event is posted after every non-null result.
        mPresenter.refreshData.observe(this, listLiveDataResult -> {
            onDataLoadComplete();
            if (listLiveDataResult == null) {
                return;
            }
            if (listLiveDataResult.isSuccessed()) {
                List<InfoNews> data = listLiveDataResult.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0, length = data.size(); i < length; i++) {
                        data.get(i).setGray(false);
                    }
                    List<InfoNews> infoNews = mPresenter.setDataClassification(data);
                    quickAdapter.setNewData(infoNews);
                } else {
                    quickAdapter.setNewData(new ArrayList<>());
                }

                // Load-more is enabled only when the refreshed list has items; otherwise the empty
                // placeholder is shown.
                boolean enableLoadMore = quickAdapter.getData() != null && quickAdapter.getData().size() > 0;
                enableLoadMore(enableLoadMore);

                if (!enableLoadMore) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                quickAdapter.setNewData(new ArrayList<>());
                enableLoadMore(false);
                showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
            } else {
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    quickAdapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                }
            }
            //我的足迹数
            LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class).post(new Count(mPresenter.getTotalCount(), index));
        });

        // Appended pages get the same setGray and setDataClassification treatment, but
        // classification sees only the new page and none of the items already shown. Error code
        // Integer.MAX_VALUE marks the end of data.
        mPresenter.loadMoreData.observe(this, listLiveDataResult -> {
            onDataLoadComplete();
            if (listLiveDataResult == null) {
                return;
            }
            if (listLiveDataResult.isSuccessed()) {
                List<InfoNews> listBeans = listLiveDataResult.getData();
                if (listBeans != null && listBeans.size() > 0) {
                    for (int i = 0, length = listBeans.size(); i < length; i++) {
                        listBeans.get(i).setGray(false);
                    }
                    List<InfoNews> infoNews = mPresenter.setDataClassification(listBeans);
                    if (quickAdapter.getData() == null) {
                        quickAdapter.replaceData(infoNews);
                    } else {
                        quickAdapter.getData().addAll(infoNews);
                        quickAdapter.notifyDataSetChanged();
                    }
                }
            } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
            }
        });
    }

    /**
     * Both observers call this, so it stops both the refresh and the load-more animation.
     */
    private void onDataLoadComplete() {
        hidePageLoading();
        smartRefreshLayout.finishLoadMore_2();
        smartRefreshLayout.finishRefresh_2();
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected void initData() {
        // The loading page is shown before the first request, and the player is then created and
        // attached to the same RecyclerView.
        showPageLoading();
        mPresenter.refresh();

        // playPresenter stays null until here, so play clicks and visibility changes before
        // initData do nothing.
        playPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        playPresenter.init(getActivity(), recyclerView);

    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(InfoZoneFootprintPresenter.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            personId = arguments.getString("personId");
            index = arguments.getInt("index");
            parentHashCode = arguments.getInt("parentHashCode");
        }
    }

    private void initReLoadEvent() {
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first load in initData, retry also shows the loading page before
                // refreshing.
                showPageLoading();
                mPresenter.refresh();
            }
        });
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public void onPause() {
        // A pause counts as the page becoming hidden, so any playing video is released.
        super.onPause();
        onVisibility(false);
    }

    @Override
    public void onDestroy() {
        // Clears the pending RxJava subscriptions and lets the player free its resources.
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
    }

    private void onVisibility(boolean visibility) {
        // Only the hidden case acts, by releasing the video view; becoming visible does not resume
        // playback here.
        if (playPresenter != null && !visibility) {
            playPresenter.releaseVideoView();
        }
    }

    /**
     * Pager adapters call this on page switches, and a false value releases the video.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibility(isVisibleToUser);
    }
}
