/*
 * Shows one person's list of news items (passed in as personId) in a pull-to-refresh RecyclerView,
 * grouped under sticky date headers. InfoZoneCollectPresenter loads the pages, and the two
 * LiveData observers turn each result into adapter rows, an empty page or an error page. Rows
 * leave the list when a delete request succeeds or a remove event arrives on LiveEventBus. Other
 * bus events trigger a reload, bump a comment count or mark an item liked. After every non-null
 * refresh result, the presenter's total count is posted back on a key tied to the parent's hash.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.sticky.StickyRecycleviewUtil;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.InfoPlayInfo;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.galvarel.app.news.information.ui.personal.vm.ItemPraisePresenter;
import com.galvarel.app.news.information.ui.personal.vm.info.InfoZoneCollectPresenter;
import com.galvarel.app.news.information.widget.GoodView;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoZoneCollectionFragment extends BaseRefreshFragment {

    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private InfoZoneCollectPresenter mPresenter;
    private InfoZoneCollectionAdapter quickAdapter;
    /**
     * Starts as an empty string, but initVM overwrites it with the "personId" argument, which
     * Bundle.getString returns as null when the key is missing.
     */
    private String personId = "";
    private GoodView goodView;
    private AutoPlayPresenter playPresenter;
    private CompositeDisposable compositeDisposable;
    private boolean isIndex = false;
    /**
     * This fragment's slot in its parent, sent back inside each Count so the parent can tell which
     * tab the total belongs to.
     */
    private int index;
    /**
     * Suffix of the count event key, so only a parent listening on "KEY_EVENT_INFO_ZONE_COUNT_"
     * plus this same hash receives the totals.
     */
    private int parentHashCode;

    /**
     * The four keys written here are read back in initVM, so a renamed key must change in both
     * places.
     */
    public static InfoZoneCollectionFragment newInstance(String personId, boolean isIndex, int index, int parentHashCode) {
        InfoZoneCollectionFragment fragment = new InfoZoneCollectionFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("personId", personId);
        mBundle.putBoolean("isIndex", isIndex);
        mBundle.putInt("index", index);
        mBundle.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            personId = mBundle.getString("personId");
            // Passing the field as the default keeps false when the argument is absent.
            isIndex = mBundle.getBoolean("isIndex", isIndex);
            index = mBundle.getInt("index");
            parentHashCode = mBundle.getInt("parentHashCode");

        }


        // setIndex must run before any refresh or loadMore call so the presenter already knows
        // this flag when it loads.
        mPresenter = getViewModel(InfoZoneCollectPresenter.class);
        mPresenter.setIndex(isIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infor_collection;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        // The floating "+1" view is built once here and shared with the praise helper bound in
        // bindEvent.
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        initRefreshView();
        // Load-more starts off; the refresh observer turns it on only when the first page leaves
        // at least one row.
        smartRefreshLayout.setEnableLoadMore_2(false);
        // personId reaches the adapter only if initVM has already read it from the arguments.
        quickAdapter = new InfoZoneCollectionAdapter(getActivity(), new ArrayList<>(), personId);
        recyclerView.setAdapter(quickAdapter);
        // Rows next to each other whose getShowDateForm strings are equal share one sticky header.
        // For example, three items dated the same day followed by one dated the day before give
        // two groups.
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                return quickAdapter.getData().get(position).getShowDateForm();
            }

            @Override
            public View getGroupView(int position) {
                // The header is inflated without a parent because the sticky utility draws it
                // itself rather than adding it to the RecyclerView.
                View view = getLayoutInflater().inflate(R.layout.item_info_title, null, false);
                ((TextView) view.findViewById(R.id.tvTitle)).setText(quickAdapter.getData().get(position).getShowDateForm());
                return view;
            }
        };

        // The 30dp header height is converted to pixels for the current screen density before it
        // is passed on. The LinearLayoutManager is created here because initStickRy receives it.
        StickyRecycleviewUtil.initStickRy(recyclerView, DensityUtil.dip2px(getContext(), 30), new LinearLayoutManager(getContext()), listener);
        placeholder.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        // Every list lookup started below is added to this container, so onDestroy can clear them
        // all at once.
        compositeDisposable = new CompositeDisposable();
        initDataObserver();
        initReLoadEvent();

        // 播放
        quickAdapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // playPresenter is created only in initData, so play taps that come before the
                // first data load are ignored.
                if (playPresenter != null) {
                    playPresenter.startPlay(position);
                }
            }
        });
        quickAdapter.setOnItemDeleteListener(new InfoZoneCollectionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(InfoNews listBean) {
                // The loading dialog is available only when the host activity is a BaseActivity;
                // with any other host, the delete still runs without a dialog.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getString(R.string.info_is_deleting));
                }
                // The response body is parsed by hand. A JSON code of 200 counts as success, any
                // other code sends the server's msg to onUIFailed, and an empty body or a parse
                // error fails with -1 and an empty message.
                mPresenter.collectionDelete(listBean.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUISuccess(String data) {
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject = new JSONObject(data);
                                int code = jsonObject.optInt("code");
                                if (200 == code) {
                                    // The finishing check keeps a late response from touching the
                                    // dialog or the list once the activity is closing.
                                    if (!getActivity().isFinishing()) {
                                        if (getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).hideDialogLoading();
                                        }
                                        // The row is found again by id, not by the adapter
                                        // position from the click, because the list may have
                                        // changed while the request was pending.
                                        compositeDisposable.add(loadCollectPosition(listBean.getId())
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer integer) throws Exception {
                                                        removeData(integer);
                                                    }
                                                }));
                                    }
                                } else {
                                    String msg = jsonObject.optString("msg");
                                    onUIFailed(code, msg);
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
                        try {
                            if (!getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideDialogLoading();
                                // An empty error message, as in the -1 cases above, is replaced by
                                // the generic delete-failed string.
                                String msg = TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.info_delete_fail) : errMsg;
                                showToastMsgShort(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Sets up the adapter's remove-collect and praise actions through the helper, using a new
        // ItemPraisePresenter and the shared "+1" view.
        ItemPraiseAdapterHelper.initRemoveCollectOrPraise(quickAdapter, new ItemPraisePresenter(), goodView);

        //移除收藏
        LiveEventBus.get("KEY_INFO_REMOVE_COLLECT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String newId) {
                // Every row whose id matches is removed, so a list that somehow holds the id twice
                // loses both rows.
                compositeDisposable.add(loadCollectPosition(newId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                removeData(integer);
                            }
                        }));
            }
        });


        //收藏
        LiveEventBus.get("KEY_INFO_COLLECT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String newId) {
                // The id is used only to start the lookup. Every emission, the trailing -1
                // included, calls refresh, so an item that is not yet in the list still triggers a
                // reload, and the reload may run more than once.
                compositeDisposable.add(loadCollectPosition(newId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (mPresenter != null) {
                                    mPresenter.refresh();
                                }
                            }
                        }));
            }
        });

        // 评论刷新列表
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, newsId -> {
            // Only the first row with this id is updated. A count of 4 becomes 5, and only that
            // row is redrawn.
            if (quickAdapter != null && quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
                List<InfoNews> allList = quickAdapter.getData();
                for (int i = 0, size = allList.size(); i < size; i++) {
                    InfoNews listBean = allList.get(i);
                    String listBeanId = listBean.getId();
                    int commentCount = listBean.getCommentCount();
                    if (newsId.equals(listBeanId)) {
                        listBean.setCommentCount(commentCount + 1);
                        quickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        // 点赞
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, newsId -> {
            // Sets the first matching row to liked and redraws just that row; a second like event
            // leaves it true.
            if (quickAdapter != null && quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
                List<InfoNews> allList = quickAdapter.getData();
                for (int i = 0, size = allList.size(); i < size; i++) {
                    InfoNews listBean = allList.get(i);
                    String listBeanId = listBean.getId();
                    if (newsId.equals(listBeanId)) {
                        listBean.setLike(true);
                        quickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    private void initDataObserver() {
        // Handles both first loads and pull-to-refresh: the result replaces all rows. After any
        // non-null result, the presenter's total count is posted for the parent.
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<InfoNews>>>() {
            @Override
            public void onChanged(LiveDataResult<List<InfoNews>> listLiveDataResult) {
                // Called before the null check so the loading view and refresh spinner stop even
                // when no result is delivered.
                onDataLoadComplete();

                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    List<InfoNews> list = listLiveDataResult.getData();
                    // A successful but empty page clears the rows, so the empty page appears.
                    if (list != null && list.size() > 0) {
                        for (int i = 0, size = list.size(); i < size; i++) {
                            InfoNews info = list.get(i);
                            info.setGray(false);
                        }
                        // Every item is first set to not gray, then the page is regrouped by the
                        // presenter before it replaces the adapter data.
                        List<InfoNews> dataList = mPresenter.setDataClassification(list);
                        quickAdapter.setNewData(dataList);
                    } else {
                        quickAdapter.setNewData(new ArrayList<>());
                    }

                    // Load-more is enabled only when the refreshed list has at least one row;
                    // otherwise the empty page is shown.
                    boolean isMore = quickAdapter.getData() != null && quickAdapter.getData().size() > 0;
                    enableLoadMore(isMore);
                    if (!isMore) {
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    }
                } else if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                    quickAdapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    // While the device is online, a failed refresh shows the empty page. Only an
                    // offline failure shows the error page with its message and retry button.
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        quickAdapter.setNewData(new ArrayList<>());
                        enableLoadMore(false);
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(listLiveDataResult.getErrorMsg());
                    }
                }

                // 计数
                LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class).post(new Count(mPresenter.getTotalCount(), index));
            }
        });

        // Appends later pages. A failure with any code other than Integer.MAX_VALUE changes
        // nothing beyond stopping the spinners.
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<InfoNews>>>() {
            @Override
            public void onChanged(LiveDataResult<List<InfoNews>> listLiveDataResult) {

                onDataLoadComplete();
                if (listLiveDataResult == null) {
                    return;
                }
                // A successful page with no rows adds nothing and leaves load-more enabled.
                if (listLiveDataResult.isSuccessed()) {
                    List<InfoNews> list = listLiveDataResult.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0, size = list.size(); i < size; i++) {
                            InfoNews info = list.get(i);
                            info.setGray(false);
                        }
                        List<InfoNews> dataList = mPresenter.setDataClassification(list);
                        // When the adapter has no list yet, replaceData installs the page.
                        // Otherwise the rows are appended in place and the whole list is redrawn.
                        if (quickAdapter.getData() == null) {
                            quickAdapter.replaceData(dataList);
                        } else {
                            quickAdapter.getData().addAll(dataList);
                            quickAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                    //没有更多
                    smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }

    /**
     * Ends both spinners whichever request returned, so the refresh and load-more observers can
     * share it.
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
        // The first load starts here. The video player is created after the refresh call and is
        // bound to the same RecyclerView that shows the rows.
        showPageLoading();
        mPresenter.refresh();
        playPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        playPresenter.init(getActivity(), recyclerView);
    }

    @Override
    protected void processClick(View view) {

    }

    private void initReLoadEvent() {
        // The retry button on the error page reloads from the first page and shows the loading
        // view again.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                mPresenter.refresh();
            }
        });
    }

    /**
     * Removes one item row, and when it was the last item of its date, also removes that date's
     * title row.
     */
    private void removeData(int position) {
        List<InfoNews> list = quickAdapter.getData();
        // loadCollectPosition also emits -1 when nothing (more) matches
        if (list == null || position < 0 || list.size() <= position) {
            return;
        }

        InfoNews info = list.get(position);
        // Counts the other non-title rows that share this item's date. For example, in [title D,
        // item D1, item D2], removing D1 counts D2, gives 1, and keeps the title. In [title D,
        // item D1], the count stays 0.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            InfoNews info1 = list.get(i);
            if (info1.getShowDate().equals(info.getShowDate())
                    && !info1.isTitle() && (i != position)) {
                index++;
            }
        }
        // The row is removed by object rather than by position, before the title search runs on
        // the shortened list.
        if (list.contains(info)) {
            list.remove(info);
        }
        quickAdapter.notifyDataSetChanged();
        // With no other item left on that date, the title row is found again in the updated list
        // and removed through the adapter.
        if (index == 0) {
            for (int i = 0; i < list.size(); i++) {
                InfoNews info1 = list.get(i);
                if (info1.getShowDate().equals(info.getShowDate())
                        && info1.isTitle()) {
                    quickAdapter.remove(i);
                    quickAdapter.notifyItemChanged(i);
                }
            }
        }
        // Shows the empty page once the last row, title rows included, is gone.
        if (list.size() == 0) {
            showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
        }
    }

    /**
     * Emits the position of each row whose id equals the given id, in list order, and then -1.
     * When the list is non-empty, a second -1 follows. Subscribers receive the -1 values as well
     * as the matches.
     */
    private Observable<Integer> loadCollectPosition(String id) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // subscribeOn(mainThread) at each call site runs this scan on the UI thread, the
                // same thread that changes the adapter list.
                if (quickAdapter != null && quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
                    List<InfoNews> allList = quickAdapter.getData();
                    for (int i = 0; i < allList.size(); i++) {
                        InfoNews listBean = allList.get(i);
                        if (id.equals(listBean.getId())) {
                            emitter.onNext(i);
                        }
                    }
                    emitter.onNext(-1);
                }
                emitter.onNext(-1);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always releases the video view; the matching resume does nothing to the player.
        onVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden releases the player. Becoming visible does not restart playback; that
        // needs another play tap.
        onVisibility(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing drops any lookup that has not run yet, so no row is removed after destruction.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
    }

    /**
     * Only the false case acts. It frees the video view so it does not keep playing after the
     * fragment leaves the screen.
     */
    private void onVisibility(boolean isVisibility) {

        if (playPresenter != null) {
            if (!isVisibility) {
                playPresenter.releaseVideoView();
            }
        }
    }
}
