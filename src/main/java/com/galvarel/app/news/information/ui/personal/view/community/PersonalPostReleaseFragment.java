/*
 * Shows a paged list of one user's community posts. initVM resolves the ZoneParams, taken from the
 * arguments or built for the logged-in user, and hands it to the presenter before any request.
 * initData shows the loading page and asks for the first page. The presenter's refreshData and
 * loadMoreData LiveData feed onData, which updates the adapter, the placeholder and the refresh
 * layout. Taps open the post, the author's space or the login page, and votes go through a
 * VotePresenter bound to the same adapter.
 */
package com.galvarel.app.news.information.ui.personal.view.community;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.presenter.VotePresenter;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.personal.adapter.community.PostReleaseAdapter;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.ui.personal.vm.community.PersonalPostReleasePresenter;
import com.galvarel.app.news.information.utils.CommunityLikeUtil;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The posts a user has published (personal page and "my publish"), paged; a tap opens the post.
 * Without "params" (a ZoneParams) it shows the logged-in user's posts.
 */
@Route(path = "/INFORMATION/PersonalPostReleaseFragment")
public class PersonalPostReleaseFragment extends BaseRefreshFragment {

    /**
     * Backing list handed to the adapter at construction; later pages change it through
     * adapter.setNewData and addData.
     */
    private final List<CommunityPost> dataList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholder;
    private PostReleaseAdapter adapter;
    private VotePresenter<CommunityPost> votePresenter;
    private PersonalPostReleasePresenter mPresenter;
    private ZoneParams params;

    /**
     * Stores params in the arguments Bundle as a Serializable, so it is still there when the
     * system recreates the fragment.
     */
    public static PersonalPostReleaseFragment newInstance(ZoneParams params) {
        PersonalPostReleaseFragment fragment = new PersonalPostReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // instanceof also rejects a missing or differently typed value, leaving params null
            // for the fallback below.
            Serializable serializable = bundle.getSerializable("params");
            if (serializable instanceof ZoneParams) {
                params = (ZoneParams) serializable;
            }
        }
        // Fallback: the logged-in user's own posts, keyed by LoginManager.getUid.
        if (params == null) {
            params = new ZoneParams().setUserId(String.valueOf(LoginManager.getUid()));
        }
        // The presenter gets the params here, before initData issues the first refresh.
        mPresenter = getViewModel(PersonalPostReleasePresenter.class);
        mPresenter.setZoneParams(params);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_footprint_post;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        initRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PostReleaseAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        // Built after the adapter because it takes it; the vote listener in bindEvent calls it.
        votePresenter = new VotePresenter<>(this, adapter);
    }

    @Override
    protected void bindEvent() {
        mPresenter.refreshData.observe(this, result -> onData(result, true));
        mPresenter.loadMoreData.observe(this, result -> onData(result, false));
        // A retry on the error page shows the loader again and reloads from the first page.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            mPresenter.refresh();
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            CommunityPost item = adapter.getItem(position);
            if (item != null) {
                TopicDetailActivity.start(mContext, String.valueOf(item.getPostId()));
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            CommunityPost item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            int id = view.getId();
            // Guests are sent to login instead of liking. An already liked post is left unchanged,
            // because this path only likes and never unlikes.
            if (id == R.id.rlLike) {
                if (!LoginManager.isLogin()) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                    return;
                }
                if (!item.isLike()) {
                    CommunityLikeUtil.like(item.getPostId(), view, item, this);
                }
            } else if (id == R.id.iv_user_head_info || id == R.id.tv_name_info) {
                // Type 1 opens the author's space on the community tab.
                InformationPersonalActivityNew.startActivity(mContext, String.valueOf(item.getPostUserId()), 1);
            } else if (id == R.id.rlComment) {
                TopicDetailActivity.start(mContext, String.valueOf(item.getPostId()));
            }
        });
        adapter.setOnVoteItemClickListener((view, post, voteItem) -> votePresenter.onItemClick(view, post, voteItem));
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.refresh();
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
    protected void processClick(View view) {
    }

    /**
     * Both finish calls run whichever request returned, so neither the header nor the footer is
     * left spinning.
     */
    private void onData(LiveDataResult<List<CommunityPost>> result, boolean refresh) {
        hidePageLoading();
        smartRefreshLayout.finishRefresh_2();
        smartRefreshLayout.finishLoadMore_2();
        // Each refresh posts the presenter's total to the event bus under a key built from the
        // parent hash code, with this tab's index, so the parent can update that tab's count. This
        // happens even when the result is null or failed.
        if (refresh) {
            LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                    .post(new Count(mPresenter.getTotalCount(), params.getIndex()));
        }
        if (result == null) {
            return;
        }
        // A failed first page shows the error page. A failed later page keeps the rows, and only
        // error code Integer.MAX_VALUE marks the list as having no more data.
        if (!result.isSuccessed()) {
            if (refresh) {
                showPageError(result.getErrorMsg());
            } else if (result.getErrorCode() == Integer.MAX_VALUE) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
            }
            return;
        }
        // A null list counts as empty: a refresh then clears the rows, and a load-more adds
        // nothing.
        List<CommunityPost> data = result.getData() == null ? new ArrayList<>() : result.getData();
        if (refresh) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // Load-more stays enabled only while rows exist; with none, e.g. a successful refresh that
        // returns an empty list, the empty page is shown.
        boolean hasData = !adapter.getData().isEmpty();
        enableLoadMore(hasData);
        if (!hasData) {
            showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
        }
    }
}
