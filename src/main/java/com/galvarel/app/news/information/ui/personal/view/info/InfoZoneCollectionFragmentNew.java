/*
 * Shows a person's collected news items as a date-grouped list with sticky date headers,
 * pull-to-refresh and load-more. Lifecycle hooks run in order: initVM reads the arguments and gets
 * the presenter, initView builds the adapter and the sticky list, bindEvent wires the observers,
 * and initData starts the first load and the video autoplay helper. Presenter results arrive
 * through two observed streams that fill the adapter. Deletes, collect, like and comment events
 * from LiveEventBus find items by id and update or remove them. Each refresh result also posts a
 * count to a key tied to the parent's hash code.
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
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCollectionAdapterNew;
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

/**
 * Also implements the refresh base-class hooks (getSmartRefreshLayout, getPlaceholderView,
 * onRefreshData, onLoadMoreData), so the base class can drive the loading, empty and error states
 * through the views found in initView.
 */
public class InfoZoneCollectionFragmentNew extends BaseRefreshFragment {

    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private InfoZoneCollectionAdapterNew quickAdapter;
    private CompositeDisposable compositeDisposable;
    private InfoZoneCollectPresenter mPresenter;
    private String personId = "";
    /**
     * Forwarded to the presenter in initVM; false unless the arguments say otherwise.
     */
    private boolean isIndex = false;
    private GoodView goodView;
    /**
     * Stays null until initData runs, which is why the play click and visibility paths check it.
     */
    private AutoPlayPresenter playPresenter;
    /**
     * index and parentHashCode are only echoed back in the count event, so the parent listening on
     * its own key can tell which child page sent the total.
     */
    private int index;
    private int parentHashCode;

    /**
     * Packs everything into the arguments Bundle instead of setting fields; initVM reads them back
     * under the same four keys.
     */
    public static InfoZoneCollectionFragmentNew newInstance(String personId, boolean isIndex, int index, int parentHashCode) {
        InfoZoneCollectionFragmentNew fragment = new InfoZoneCollectionFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        bundle.putBoolean("isIndex", isIndex);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // If a Bundle exists but lacks "personId", getString returns null and overwrites the empty
        // default; the adapter constructor then receives that value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("personId");
            isIndex = bundle.getBoolean("isIndex", isIndex);
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
        }
        mPresenter = getViewModel(InfoZoneCollectPresenter.class);
        // Must run before any load, because refreshData and loadMoreData come from this presenter.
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
        // The "+1" praise animation view is not shown here directly; it is handed to
        // ItemPraiseAdapterHelper in bindEvent.
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        initRefreshView();
        // Load-more starts disabled and is re-enabled only after a refresh returns at least one
        // item.
        smartRefreshLayout.setEnableLoadMore_2(false);
        // Starts with an empty list. Every later change goes through setNewData, replaceData,
        // addAll or remove on this adapter's list.
        quickAdapter = new InfoZoneCollectionAdapterNew(getActivity(), new ArrayList<>(), personId);
        recyclerView.setAdapter(quickAdapter);

        // The sticky-header helper asks for a group name per adapter position. Consecutive rows
        // whose getShowDateForm text is equal appear to share one pinned header, which is built
        // from item_info_title.
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                return quickAdapter.getData().get(position).getShowDateForm();
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.item_info_title, null, false);
                ((TextView) view.findViewById(R.id.tvTitle)).setText(quickAdapter.getData().get(position).getShowDateForm());
                return view;
            }
        };
        // The header height is 30dp converted to pixels for the current screen density. The
        // LinearLayoutManager is passed in here, not set on the RecyclerView above.
        StickyRecycleviewUtil.initStickRy(recyclerView, DensityUtil.dip2px(getContext(), 30), new LinearLayoutManager(getContext()), listener);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        // Must exist before initDataObserver and the bus observers, because they add the
        // subscriptions from loadCollectPosition to it.
        compositeDisposable = new CompositeDisposable();
        initDataObserver();
        initReLoadEvent();
        quickAdapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // The click can come before initData has created the autoplay helper; such clicks
                // are dropped.
                if (playPresenter != null) {
                    playPresenter.startPlay(position);
                }
            }
        });
        quickAdapter.setOnItemDeleteListener(new InfoZoneCollectionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(InfoNews listBean) {
                // The loading dialog is shown only when the host is a BaseActivity; the later hide
                // and toast calls use the same check.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getString(R.string.info_is_deleting));
                }
                // The response is raw JSON text. Only code 200 counts as success. A non-200 code
                // goes to onUIFailed with the server's "msg". An empty body or a parse exception
                // is reported as code -1 with an empty message.
                mPresenter.collectionDelete(listBean.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUISuccess(String data) {
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject = new JSONObject(data);
                                int code = jsonObject.optInt("code");
                                if (200 == code) {
                                    // If the activity is finishing, the method returns before
                                    // hiding the dialog or touching the list.
                                    if (getActivity().isFinishing()) {
                                        return;
                                    }
                                    if (getActivity() instanceof BaseActivity) {
                                        ((BaseActivity) getActivity()).hideDialogLoading();
                                    }
                                    // Looks up the deleted id's position in the current list;
                                    // removeData then drops the row and any date title left empty.
                                    compositeDisposable.add(loadCollectPosition(listBean.getId()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            removeData(integer);
                                        }
                                    }));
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
                        try {
                            if (getActivity().isFinishing()) {
                                return;
                            }
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideDialogLoading();
                                // An empty server message falls back to the generic delete-failed
                                // text before the toast.
                                if (TextUtils.isEmpty(errMsg)) {
                                    errMsg = AppUtils.getString(R.string.info_delete_fail);
                                }
                                showToastMsgShort(errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        ItemPraiseAdapterHelper.initRemoveCollectOrPraise(quickAdapter, new ItemPraisePresenter(), goodView);
        // Another screen removed a collect; the matching row is removed here the same way as after
        // a local delete.
        LiveEventBus.get("KEY_INFO_REMOVE_COLLECT", String.class).observe(this, newId -> {
            compositeDisposable.add(loadCollectPosition(newId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    removeData(integer);
                }
            }));
        });
        // The emitted position is not used. Each emission makes the presenter reload the whole
        // list, so a newly collected item shows up.
        LiveEventBus.get("KEY_INFO_COLLECT", String.class).observe(this, newId -> {
            compositeDisposable.add(loadCollectPosition(newId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (mPresenter != null) {
                        mPresenter.refresh();
                    }
                }
            }));
        });
        // A comment was added to news item newsId. The first row with that id gets its comment
        // count raised by one and is redrawn alone. Example: count 4 becomes 5.
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, newsId -> {
            if (quickAdapter == null) return;
            if (quickAdapter.getData() == null) return;
            if (quickAdapter.getData().size() <= 0) return;

            List<InfoNews> mdata = quickAdapter.getData();
            int size = mdata.size();
            for (int i = 0; i < size; i++) {
                InfoNews listBean = mdata.get(i);
                String listBeanId = listBean.getId();
                int commentCount = listBean.getCommentCount();
                if (newsId.equals(listBeanId)) {
                    listBean.setCommentCount(commentCount + 1);
                    quickAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });
        // Marks the first row matching newsId as liked and redraws only that position.
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, newsId -> {
            if (quickAdapter == null) return;
            if (quickAdapter.getData() == null) return;
            if (quickAdapter.getData().size() <= 0) return;

            List<InfoNews> mdata = quickAdapter.getData();

            int size = mdata.size();
            for (int i = 0; i < size; i++) {
                InfoNews listBean = mdata.get(i);
                String listBeanId = listBean.getId();
                if (newsId.equals(listBeanId)) {
                    listBean.setLike(true);
                    quickAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });
    }

    private void initDataObserver() {
        // onDataLoadComplete runs before the null check, so both spinners stop even when no result
        // arrives.
        mPresenter.refreshData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) return;
            if (result.isSuccessed()) {
                List<InfoNews> list = result.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        InfoNews bean = list.get(i);
                        // Each fetched item has its gray flag cleared before grouping.
                        bean.setGray(false);
                    }
                    // The adapter gets the list returned by the presenter's setDataClassification,
                    // not the raw page. The title rows that removeData and the sticky headers work
                    // from are whatever that list holds.
                    List<InfoNews> mList = mPresenter.setDataClassification(list);
                    quickAdapter.setNewData(mList);
                } else {
                    quickAdapter.setNewData(new ArrayList<>());
                }
                boolean hasData = quickAdapter.getData() != null && quickAdapter.getData().size() > 0;
                // Load-more follows whether the refreshed list has rows, so an empty page cannot
                // trigger paging.
                enableLoadMore(hasData);
                if (!hasData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else {
                // An error code of Integer.MIN_VALUE is treated like an empty successful result.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    quickAdapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    // Other errors are split by connectivity: with a network they show the empty
                    // page, without one the error page with its retry button from initReLoadEvent.
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        // 有网情况下，后台接口错误，按空数据处理
                        quickAdapter.setNewData(new ArrayList<>());
                        enableLoadMore(false);
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
            // Posted after every non-null refresh result, successful or not, with the presenter's
            // total count and this page's index.
            LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class).post(new Count(mPresenter.getTotalCount(), index));
        });
        mPresenter.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) return;
            if (result.isSuccessed()) {
                List<InfoNews> list = result.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        InfoNews bean = list.get(i);
                        bean.setGray(false);
                    }
                    List<InfoNews> mList = mPresenter.setDataClassification(list);
                    // If the adapter has no list yet, replaceData installs the page; otherwise the
                    // page is appended in place and the whole list redrawn.
                    if (quickAdapter.getData() == null) {
                        quickAdapter.replaceData(mList);
                    } else {
                        quickAdapter.getData().addAll(mList);
                        quickAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE as the error code means no further pages, so the footer
                // switches to its no-more-data state. Other load-more errors only stop the
                // spinner, which onDataLoadComplete already did.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }

    /**
     * Shared by both result observers. It ends the page loading view and both refresh and
     * load-more animations whichever started.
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
        // First load for the page. The base class's lazy switch decides when this hook runs.
        showPageLoading();
        mPresenter.refresh();
        // Created after the first refresh request, so playback clicks before this point are
        // ignored.
        playPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        playPresenter.init(getActivity(), recyclerView);
    }

    @Override
    protected void processClick(View v) {
    }

    private void initReLoadEvent() {
        // The retry button on the error page repeats a full refresh with the loading view shown.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                mPresenter.refresh();
            }
        });
    }

    /**
     * Removes the row at position and, if it was the last non-title row for its date, also the
     * date's title row. Example: for [titleA, a1, a2, titleB, b1], removing position 4 counts 0
     * other B items, so b1 and titleB go. Removing position 1 counts a2, so titleA stays.
     */
    private void removeData(int position) {
        List<InfoNews> dataList = quickAdapter.getData();
        // Negative or out-of-range positions, such as the -1 emitted by loadCollectPosition,
        // return without changes.
        if (dataList == null || position < 0 || dataList.size() <= position) return;
        InfoNews listBean = dataList.get(position);
        // 统计同日期下除当前条目外的非标题条目数量
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            InfoNews infoNews = dataList.get(i);
            if (infoNews.getShowDate().equals(listBean.getShowDate())) {
                if (!infoNews.isTitle()) {
                    if (i != position) {
                        count++;
                    }
                }
            }
        }
        if (dataList.contains(listBean)) {
            dataList.remove(listBean);
        }
        // The whole list is redrawn after the removal because the later title removal can shift
        // positions.
        quickAdapter.notifyDataSetChanged();

        if (count == 0) {
            for (int i = 0; i < dataList.size(); i++) {
                InfoNews infoNews = dataList.get(i);
                if (infoNews.getShowDate().equals(listBean.getShowDate())) {
                    if (infoNews.isTitle()) {
                        // 该日期下已无条目，移除日期标题
                        quickAdapter.remove(i);
                        quickAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
        // After removals leave no rows, the empty placeholder is shown. Load-more is not turned
        // off here.
        if (dataList.size() == 0) {
            showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
        }
    }

    /**
     * Scans the adapter list for id on subscribe and emits the index of every matching row, then
     * -1; -1 is also emitted once more. Subscribers get a value per emission, so callers must
     * tolerate -1, as removeData does.
     */
    private Observable<Integer> loadCollectPosition(String id) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // With no adapter or an empty list, the scan is skipped and only the final -1 is
                // emitted.
                if (quickAdapter != null && quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
                    List<InfoNews> mdata = quickAdapter.getData();
                    for (int i = 0; i < mdata.size(); i++) {
                        InfoNews listBean = mdata.get(i);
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
        onVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager visibility changes feed the same release path. Becoming visible does not restart
        // playback.
        super.setUserVisibleHint(isVisibleToUser);
        onVisibility(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes the bus and delete lookups added in bindEvent so they no longer reach
        // the adapter after destroy.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
    }

    /**
     * Only the hidden case acts: it releases the video view when the helper exists.
     */
    private void onVisibility(boolean isVisibleToUser) {
        if (playPresenter != null && !isVisibleToUser) {
            playPresenter.releaseVideoView();
        }
    }

}
