/*
 * Shows a three-column grid of one user's micro videos for a single list type, paging through a
 * presenter view model behind a pull-to-refresh layout. initVM copies the user id and type from
 * the arguments into the presenter, and initView builds the grid, the delete dialog and the
 * refresh layout. bindEvent observes the presenter's refresh and load-more LiveData, and initData
 * starts a refresh. After each non-null refresh result it posts a Count with the presenter's total
 * and this type on the event bus. Tapping a deleted video opens a confirm dialog for removing it.
 * Tapping any other video opens the player activity with the current paging state.
 */
package com.galvarel.app.news.micro_video.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.GridLayoutDividerItemDecoration;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.widget.DeleteMicroVideoDialog;
import com.galvarel.app.news.micro_video.activity.MicroVideoActivity;
import com.galvarel.app.news.micro_video.adapter.MicroVideoReleaseAdapter;
import com.galvarel.app.news.micro_video.bean.Count;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.presenter.MicroVideoReleasePresenter;
import com.galvarel.app.news.micro_video.util.MicroVideoParams;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>描述： 我的短视频発布
 */
public class MicroVideoReleaseFragment extends BaseRefreshFragment {
    /**
     * Defaults to 1 when the arguments carry no type; initView compares it against
     * MicroVideoZoneFragment.TYPE_XI_HUAN.
     */
    private int type = 1;
    private PersonalInfo personalInfo;
    DeleteMicroVideoDialog deleteDialog;
    private MicroVideoReleasePresenter mPresenter;
    private SmartRefreshLayout mLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private MicroVideoReleaseAdapter adapter;
    /**
     * The deleted item waiting in the confirm dialog, set on click and read in sure(). It is not
     * cleared afterwards.
     */
    private MicroVideo tempMicroVideo;
    private int tempPosition;

    /**
     * Both values go into the arguments bundle and are read back in initVM.
     */
    public static MicroVideoReleaseFragment newInstance(PersonalInfo personalInfo, int type) {
        MicroVideoReleaseFragment fragment = new MicroVideoReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle arguments = getArguments();
        // With an empty bundle, getSerializable yields null and getInt falls back to 1. The null
        // check below then gives personalInfo a blank instance, so getId() cannot hit a null
        // reference.
        if (arguments == null) {
            arguments = new Bundle();
        }
        personalInfo = (PersonalInfo) arguments.getSerializable("personalInfo");
        type = arguments.getInt("type", 1);
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
        // The presenter must exist and hold type and user id before bindEvent observes it and
        // initData calls refresh().
        mPresenter = getViewModel(MicroVideoReleasePresenter.class);
        mPresenter.setType(type);
        mPresenter.setUserId(personalInfo.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_micro_video_relase_layout;
    }

    @Override
    protected void initView() {
        // Type 2 gets the "like list" hint; every other type, including 1, gets the "collect list"
        // hint.
        String hintMsg = AppUtils.getString(type == MicroVideoZoneFragment.TYPE_XI_HUAN ? R.string.info_is_delete_him_from_you_like_list : R.string.info_is_delete_him_from_you_collect_list);
        // bindEvent dereferences deleteDialog with no null check, so it relies on initView having
        // run first.
        deleteDialog = new DeleteMicroVideoDialog(getActivity(), getString(R.string.info_video_had_dismiss), hintMsg);
        recyclerView = findView(R.id.recyclerView);
        mLayout = findView(R.id.smartRefreshLayout);
        placeholderView = findView(R.id.placeholder);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridLayoutDividerItemDecoration(getContext(), 8));
        adapter = new MicroVideoReleaseAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        initRefreshView();
        enableRefresh(true);
        // Load more stays off until a successful refresh returns at least one item (see the
        // refresh observer).
        enableLoadMore(false);
        setFooterNoMoreDataMsg(getString(R.string.info_no_more_content));
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            initData();
        });
        // Both indicators are stopped before the null check, so a null result still ends the
        // spinner. A successful result replaces the whole list. A failed one shows an empty list
        // with the empty placeholder.
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean isHaveData = adapter.getData() != null && adapter.getData().size() > 0;
                    // An empty first page also disables load more, so an empty list cannot trigger
                    // a page-two request.
                    getSmartRefreshLayout().setEnableLoadMore(isHaveData);
                    if (!isHaveData) {
                        showPageEmpty(getString(R.string.info_no_content_here));
                    }
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(getString(R.string.info_no_content_here));
                }
                // The key matches the one MicroVideoZoneFragment observes. The count is posted for
                // both success and failure, but not for a null result.
                LiveEventBus.get("KEY_EVENT_MICRO_VIDEO_ZONE_COUNT_", Count.class).
                        post(new Count(mPresenter.getTotalCount(), type));
            }
        });
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) {
                    return;
                }
                // Successful pages are appended to the current list rather than replacing it.
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Integer.MAX_VALUE is the error code treated as the end of data: the footer
                    // switches to its no-more-data message. Any other error only stops the
                    // indicator.
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // This reads from the fragment's own adapter, not the callback parameter. The
                    // surrounding try catches an out-of-range position.
                    MicroVideo microVideo = MicroVideoReleaseFragment.this.adapter.getData().get(position);
                    if (microVideo != null) {
                        if (microVideo.isDeleted()) {
                            if (deleteDialog != null) {
                                // Closes a dialog that may still be open before the remembered
                                // item is overwritten.
                                dismissDialog();
                                tempMicroVideo = microVideo;
                                tempPosition = position;
                                deleteDialog.show();
                            }
                        } else {
                            // Hands the player the full current list plus the presenter's page
                            // number, page size, load-more and reset flags and the tapped
                            // position, so it can continue paging from the same state.
                            MicroVideoParams.setReference(adapter.getData());
                            Map<String, String> param = MicroVideoParams.createParams("2", type + "", microVideo.getUserId() + "", mPresenter.getPageNum() + "",
                                    mPresenter.getPageSize() + "", mPresenter.isEnableLoadMore() + "", mPresenter.isReset() + "", position + "");
                            // The activity is started for a result with request code 10000.
                            MicroVideoActivity.lunch(MicroVideoReleaseFragment.this, param, 10000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteDialog.setSureOrCancelListener(new DeleteMicroVideoDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dismissDialog();
            }

            @Override
            public void sure() {
                // The item is removed only after the server call succeeds. Removal is by object
                // equality through remove(Object), so tempPosition plays no part in it.
                dismissDialog();
                if (tempMicroVideo != null) {
                    mPresenter.delete(tempMicroVideo.getId(), new LifecycleCallback<String>(MicroVideoReleaseFragment.this) {

                        @Override
                        public void onSuccess(String data) {
                            try {
                                showToastMsgShort(data);
                                adapter.getData().remove(tempMicroVideo);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            showToastMsgShort(errorMsg);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Shared by the error-retry button, pull-to-refresh (onRefreshData) and the initial load.
        mPresenter.refresh();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void onRefreshData() {
        initData();
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the delete dialog so its window does not outlive the fragment.
        dismissDialog();
    }

    private void dismissDialog() {
        // Any exception thrown while dismissing is caught and printed, so teardown and the dialog
        // callbacks continue.
        try {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否己方
     */
    private boolean isSelf() {
        // Compares the logged-in uid, converted to a string, with the profile id. A null id gives
        // false.
        if (personalInfo != null) {
            String id = personalInfo.getId();
            return String.valueOf(LoginManager.getUid()).equals(id);
        } else {
            return false;
        }
    }


}
