/*
 * Shows one user zone's community posts and replies as a pull-to-refresh, paged list, with a like
 * button and a block-or-delete menu on each item. initVM reads the ZoneParams and hands them to
 * the presenter, whose refreshData and loadMoreData results fill the adapter through the observers
 * in initDataObserver. Each refresh result, and each own comment received over LiveEventBus,
 * broadcasts a Count keyed by the parent hash code and carrying the zone index. A like click goes
 * through presenter.postLike, and its reply arrives on postLikeResult, which updates the item
 * locally.
 */
package com.galvarel.app.news.information.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.view.CommunityBlockProvider;
import com.galvarel.app.news.information.ui.personal.adapter.community.PostReplyAdapter;
import com.galvarel.app.news.information.ui.personal.vm.community.PersonalPostReplyPresenter;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersonalPostReplyFragment extends BaseRefreshFragment {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is built over this list in initView; later refreshes hand the adapter new lists
     * through setNewData.
     */
    private List<CommunityPost> dataList = new ArrayList<>();
    private RecyclerView     recyclerView;
    private PostReplyAdapter adapter;
    private PlaceholderView placeholder;
    private PersonalPostReplyPresenter mPresenter;
    private ZoneParams                 params;
    private LinearLayoutManager        layoutManager;
    private CommunityBlockProvider     blockProvider;

    /**
     * The "params" key must match the key initVM reads back.
     */
    public static PersonalPostReplyFragment newInstance(ZoneParams params) {
        PersonalPostReplyFragment fragment = new PersonalPostReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initVM() {
        super.initVM();
        // Missing or wrongly typed arguments fall back to an empty ZoneParams, so params is never
        // null for isMySelf, the count events or the observers.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final Serializable params = arguments.getSerializable("params");
            if (params != null && params instanceof ZoneParams) {
                this.params = (ZoneParams) params;
            }
        }
        if (this.params == null) {
            this.params = new ZoneParams();
        }
        mPresenter = getViewModel(PersonalPostReplyPresenter.class);
        // The presenter gets the params before any refresh or load-more call can run.
        mPresenter.setZoneParams(this.params);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_post;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        placeholder = findView(R.id.placeholder);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshView();
        // The adapter must exist before bindEvent, which attaches the click listener and observers
        // to it.
        adapter = new PostReplyAdapter(dataList, getActivity());

        recyclerView.setAdapter(adapter);

        placeholder.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));

        // The provider is only used by the ivShowBlock branch to show the block and delete popup.
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    @Override
    protected void bindEvent() {
        initDataObserver();
        initReLoadEvent();
        // 帖子点赞
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object o = adapter.getItem(position);
                if (o instanceof CommunityPost) {
                    CommunityPost bean = (CommunityPost) o;
                    // The id check runs before the view check, so an id of 0 shows the like-failed
                    // toast even when the block icon was tapped.
                    int     id      = StringParser.toInt(bean.getId());
                    boolean hasFocus = bean.isLike();
                    if (id == 0) {
                        ToastUtils.showToast(AppUtils.getString(R.string.prompt_likeFailed));
                        return;
                    }
                    // The like checks run in a fixed order: login first (it opens the login
                    // screen), then network, then fast-click throttling. A post that is already
                    // liked does nothing, so there is no unlike path here.
                    if (view.getId() == R.id.rl_praise_root) {
                        if (LoginManager.getUserInfo() == null) {
                            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                            return;
                        }
                        if (!NetWorkUtils.isNetConnected()) {
                            ToastUtils.showToast(R.string.app_recycler_error);
                            return;
                        }
                        if (ViewUtils.INSTANCE.isFastClick()) {
                            return;
                        }
                        if (!hasFocus) {
                            mPresenter.postLike(bean, position);
                        }
                    } else if (view.getId() == R.id.ivShowBlock) {
                        // The view is looked up again through the recycler so the popup can anchor
                        // to it. It can be null when the row is not laid out, and then no popup
                        // appears.
                        View viewByPosition = adapter.getViewByPosition(recyclerView, position, R.id.ivShowBlock);
                        if (viewByPosition != null) {
                            CommunityBlockBean communityBlockBean = new CommunityBlockBean();
                            communityBlockBean.setUserId(String.valueOf(bean.getUserId()));
                            communityBlockBean.setNickName(bean.getNickname());
                            // The popup gets the reply id as its post id, not the value from getId
                            // used for likes.
                            communityBlockBean.setPostId(bean.getReplyId() + "");
                            blockProvider.showBlockAndDeletePop(communityBlockBean, viewByPosition);
                        }
                    }
                }
            }
        });
        // A newly published comment is only added when this zone belongs to the logged-in user. It
        // is inserted at the top, the total is raised by one, and the new count is broadcast for
        // the parent.
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(
                this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {
                        if (communityPost != null) {
                            if (isMySelf()) {
                                String videoUrl = communityPost.getVideoUrl();
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    // Posts with a video URL use item view type 2; all others use
                                    // type 1.
                                    communityPost.setItemViewType(2);
                                } else {
                                    communityPost.setItemViewType(1);
                                }
                                adapter.getData().add(0, communityPost);
                                adapter.notifyDataSetChanged();
                                mPresenter.setTotalCount(mPresenter.getTotalCount() + 1);
                                LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                                        .post(new Count(mPresenter.getTotalCount(), params.getIndex()));
                            }
                        }
                    }
                }
        );

        mPresenter.postLikeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The liked post and its position come from a tag map under KEY_BEAN and
                // KEY_POSITION. If either is missing or of the wrong type, the success is ignored.
                if (getTag() instanceof Map) {
                    Map<String, Object> params = (Map<String, Object>) getTag();
                    Object bean = params.get("KEY_BEAN");
                    Object pos = params.get("KEY_POSITION");
                    if (bean instanceof CommunityPost && pos instanceof Integer) {
                        CommunityPost bean1 = (CommunityPost) bean;
                        int position = (int) pos;
                        postLikeSuccess(bean1, position);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                postLikeFail(errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        // The loading page stays up until the first refreshData result calls onDataLoadComplete.
        showPageLoading();
        mPresenter.refresh();

        adapter.setCommunityAdmin(false);
    }

    @Override
    protected void processClick(View view) {

    }

    private void initDataObserver() {
        mPresenter.refreshData.observe(this, result -> {
            //结束刷新状态
            onDataLoadComplete();
            // The count is posted before the null check, so every refresh result, even a failed or
            // null one, reports the presenter's current total.
            LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                    .post(new Count(mPresenter.getTotalCount(), params.getIndex()));
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                final List<CommunityPost> list = result.getData();
                // The filter removes items from the same list in place before it reaches the
                // adapter. If a page of 3 posts all match the filtered circle name, the adapter
                // gets an empty list, hasData is false, load-more is turned off and the empty page
                // shows.
                if (list != null && list.size() > 0) {
                    handlerFilterData(result.getData());
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(new ArrayList<>());
                }
                boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                enableLoadMore(hasData);
                if (!hasData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else {
                // An error code of Integer.MIN_VALUE, or any failure while the network is up,
                // shows the empty page. Only a failure while offline shows the error page, whose
                // retry is wired in initReLoadEvent.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    adapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        mPresenter.loadMoreData.observe(this, result -> {
            //结束刷新状态
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                final List<CommunityPost> list = result.getData();
                // An empty successful page leaves the list as it is. New items are appended and
                // the whole list is redrawn.
                if (list != null && list.size() > 0) {
                    handlerFilterData(result.getData());
                    if (adapter.getData() == null) {
                        adapter.replaceData(list);
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE marks the end of the data. Any other load-more error is only
                // ended by onDataLoadComplete, with no message shown.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    //没有更多数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }

    //过滤数据
    private void handlerFilterData(List list) {
        // Filtering only happens when the circle config is off. It then drops posts whose
        // circleName contains the localized info_guess string, and the iterator's remove keeps the
        // walk valid while items are deleted.
        if (!IndexCommunityConfig.isShowCircleJc()) {
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object bean = iterator.next();
                    if (bean != null && bean instanceof CommunityPost) {
                        CommunityPost communityPost = (CommunityPost) bean;
                        if (!TextUtils.isEmpty(communityPost.circleName) &&
                                communityPost.circleName.contains(AppUtils.getString(R.string.info_guess))) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the refresh and the load-more indicators are finished whichever request ran, so one
     * helper serves both observers.
     */
    private void onDataLoadComplete() {
        hidePageLoading();
        smartRefreshLayout.finishLoadMore_2();
        smartRefreshLayout.finishRefresh_2();
    }

    /**
     * The item is updated only after the server confirms the like: the flag is set and a count of
     * 10 becomes 11. Then just that row is redrawn.
     */
    public void postLikeSuccess(CommunityPost bean, int position) {
        bean.setLike(true);
        bean.setLikeCount(bean.getLikeCount() + 1);
        adapter.notifyItemChanged(position);
    }

    public void postLikeFail(String msg) {
        ToastUtils.showToast(msg);
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh and the error-page retry both reload through the presenter's refresh,
        // the same entry point initData uses.
        super.onRefreshData();
        mPresenter.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        mPresenter.loadMore();
    }

    private boolean isMySelf() {
        // Both ids are turned into strings before comparing, so a numeric uid of 42 matches a
        // userId of "42". Two null ids both become "null" and also count as a match.
        return String.valueOf(LoginManager.getUid()).equals(String.valueOf(params.getUserId()));
    }

    private void initReLoadEvent() {
        // Retry reloads the list but does not show the loading page that initData shows.
        placeholder.setPageErrorRetryListener(v -> mPresenter.refresh());
    }
}
