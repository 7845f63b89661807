/*
 * Shows a profile's collected community posts as a refreshable, paged list grouped under sticky
 * date headers, with like, share, block, vote and video playback on each item. initVM reads the
 * ZoneParams argument and sets up the presenter, initView builds the adapter and header
 * decoration, bindEvent wires LiveData results, event-bus messages and click handlers, and
 * initData starts the first refresh. Loaded pages arrive in initDataObserver, which replaces or
 * extends the list and posts the total count to the parent screen. dataList is the list handed to
 * the adapter, and most handlers change it in place and then notify the adapter.
 */
package com.galvarel.app.news.information.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.sticky.StickyRecycleviewUtil;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.base.information.helper.PersonalInfoHelper;
import com.galvarel.app.base.information.widget.OnVoteItemClickListener;
import com.galvarel.app.base.information.widget.VoteLayout;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.adapter.PostCollectionAdapter;
import com.galvarel.app.news.information.ui.community.bean.CommunityPlayInfo;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.community.presenter.VotePresenter;
import com.galvarel.app.news.information.ui.community.view.CommunityBlockProvider;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.ui.personal.vm.community.PostPersonalCollectionPresenter;
import com.galvarel.app.news.information.utils.CommunityLikeUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人主页 收藏贴子
 */
public class PersonalPostCollectionFragment extends BaseRefreshFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled on each successful refresh
     * and edited in place by the event handlers.
     */
    private List<CommunityPost> dataList = new ArrayList<>();
    private PostCollectionAdapter adapter;
    private PlaceholderView placeholder;
    private VotePresenter<CommunityPost> votePresenter;
    /**
     * Built in initVM but only bound to the RecyclerView in initView, so initView must run before
     * any playback is started.
     */
    private AutoPlayPresenter playPresenter;
    private PostPersonalCollectionPresenter mPresenter;
    private CommunityBlockProvider blockProvider;
    /**
     * Never null after initVM, because a blank ZoneParams is used when the argument is missing or
     * of another type.
     */
    private ZoneParams params;
    /**
     * Holds the subscriptions made for uncollect events; it is created in bindEvent and cleared in
     * onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Stores params under the "params" key, which is the key initVM reads back.
     */
    public static PersonalPostCollectionFragment newInstance(ZoneParams params) {
        PersonalPostCollectionFragment fragment = new PersonalPostCollectionFragment();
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
            Serializable serializable = bundle.getSerializable("params");
            if (serializable != null && serializable instanceof ZoneParams) {
                params = (ZoneParams) serializable;
            }
        }
        // Fallback so later calls such as params.getUserId() and params.getParentHashCode() always
        // have an object to work on.
        if (params == null) {
            params = new ZoneParams();
        }
        mPresenter = getViewModel(PostPersonalCollectionPresenter.class);
        // The presenter needs the zone params before any refresh or loadMore call reaches it.
        mPresenter.setZoneParams(params);
        playPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_post;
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

        initRefreshView();
        adapter = new PostCollectionAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        // A sticky header is drawn wherever the group name changes between adjacent items, so
        // consecutive posts with the same formatted date share one header.
        PowerGroupListener powerListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                try {
                    List<CommunityPost> data = adapter.getData();
                    CommunityPost bean = data.get(position);
                    // The formatted date is cached in tempDate, so each post's date is formatted
                    // only once even though this runs on every scroll.
                    if (TextUtils.isEmpty(bean.getTempDate())) {
                        String date = PostPersonalCollectionPresenter.getCreateDate(bean.getPostDate());
                        bean.setTempDate(date);
                    }
                    //获取组名，用于判断是否是同一组
                    return bean.getTempDate();
                } catch (Exception e) {
                    // Any failure, such as a position beyond the data, gives an empty group name
                    // instead of a crash.
                    return "";
                }
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组视图
                View view = getLayoutInflater().inflate(R.layout.item_info_title, null, false);
                try {
                    List<CommunityPost> data = adapter.getData();
                    CommunityPost bean = data.get(position);
                    if (TextUtils.isEmpty(bean.getTempDate())) {
                        String date = PostPersonalCollectionPresenter.getCreateDate(bean.getPostDate());
                        bean.setTempDate(date);
                    }
                    ((TextView) view.findViewById(R.id.tvTitle)).setText(bean.getTempDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };
        // The header height is 30dp turned into pixels, and this call also installs the
        // LinearLayoutManager the list uses.
        StickyRecycleviewUtil.initStickRy(recyclerView, DensityUtil.dip2px(getContext(), 30), new LinearLayoutManager(getContext()), powerListener);
        // The vote presenter is given the adapter, so it has to be created after the adapter
        // exists.
        votePresenter = new VotePresenter<>(this, adapter);
        playPresenter.init(getActivity(), recyclerView);
        placeholder.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void bindEvent() {
        // Created here, before the subscriptions below add to it.
        compositeDisposable = new CompositeDisposable();

        initDataObserver();
        initReLoadEvent();

        // For an uncollect event, loadPostPosition finds the matching index and removeData drops
        // the post only when this profile belongs to the logged-in user. For example, an id at
        // index 2 emits 2, which is removed, and then -1, which removeData ignores through its
        // bounds check.
        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class)
                .observe(this, newId -> {
                    compositeDisposable.add(loadPostPosition(newId)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                if (isMySelf()) {
                                    removeData(integer);
                                }
                            }));
                });
        LiveEventBus.get("KEY_TOPIC_COLLECT", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // Any new collection reloads the list from the first page, because the new
                        // post's place in the list is not known here.
                        mPresenter.refresh();
                    }
                });
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost topic) {
                        String topicId;
                        // A reply post (postType 1) is matched by its replyId and any other post
                        // by its id, always against the listed post's postId.
                        if (topic.getPostType() == 1)
                            topicId = String.valueOf(topic.getReplyId());
                        else
                            topicId = String.valueOf(topic.getId());
                        if (dataList.size() != 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                CommunityPost listBean = dataList.get(i);
                                int sonNum = listBean.getSonNum();
                                if (topicId.equals(String.valueOf(listBean.getPostId()))) {
                                    // Only the first match is changed; for example, a sonNum of 4
                                    // becomes 5 and that single row is redrawn.
                                    listBean.setSonNum(sonNum + 1);
                                    try {
                                        adapter.notifyItemChanged(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });

        LiveEventBus.get("KEY_TOPIC_LIKE", String.class)
                .observe(this, newsId -> {
                    if (dataList.size() != 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            CommunityPost listBean = dataList.get(i);
                            int likeCount = listBean.getLikeCount();
                            // A like from elsewhere marks the first matching post as liked and
                            // adds one to its count, for example 7 becomes 8.
                            if (newsId.equals(String.valueOf(listBean.getPostId()))) {
                                listBean.setLike(true);
                                listBean.setLikeCount(likeCount + 1);
                                try {
                                    adapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                });
        //管理员删贴
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (dataList.size() != 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                CommunityPost listBean = dataList.get(i);
                                // Removes only the first post whose id matches the admin-deleted
                                // id and animates that single row out.
                                if (s.equals(String.valueOf(listBean.getPostId()))) {
                                    try {
                                        adapter.getData().remove(listBean);
                                        adapter.notifyItemRemoved(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });
        // One handler serves every clickable child view and tells them apart by view id; if no
        // post is found at the position, the click is ignored.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            CommunityPost bean = null;
            try {
                bean = (CommunityPost) baseQuickAdapter.getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean == null) return;
            if (view.getId() == R.id.rlLike) {
                // Guests are sent to the login screen instead of liking.
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .navigation(getContext());
                    return;
                }
                boolean like = bean.isLike();
                // Only posts not yet liked start a like, so a liked post cannot be unliked from
                // this list.
                if (!like) {
                    likeAction(bean, position, view);
                }
            } else if (view.getId() == R.id.rlShare) {
                try {
                    // The web share URL is used both as the link and as the second URL argument,
                    // and the post content doubles as the title source and the description.
                    ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean(ShareTextUitl.getShareTitle(bean.getContent()),
                            bean.getWebShareUrl(), bean.getContent(), bean.getImgUrl(),
                            bean.getWebShareUrl(),
                            bean.getPostId(), "2");
                    ShareSdkUtils.showShare(getActivity(), mShareSdkParamBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.ivShowBlock) {
                // The block and delete popup needs the item's anchor view, which is only found
                // while that row is bound, so clicks on rows that are not bound do nothing.
                View viewByPosition = baseQuickAdapter.getViewByPosition(recyclerView, position, R.id.ivShowBlock);
                if (viewByPosition != null) {
                    CommunityBlockBean blockBean = new CommunityBlockBean();
                    blockBean.setUserId(bean.getPostUserId());
                    blockBean.setNickName(bean.getNickname());
                    blockBean.setPostId(bean.getPostId());
                    blockProvider.showBlockAndDeletePop(blockBean, viewByPosition);
                }

            } else if (view.getId() == R.id.iv_user_head_info || view.getId() == R.id.tv_name_info ||
                    view.getId() == R.id.tv_date_info) {
                // Avatar, name and date all open the author's own profile page.
                InformationPersonalActivityNew.startActivity(mContext, String.valueOf(bean.getPostUserId()), 1);

            } else if (view.getId() == R.id.player_container) {
                if (playPresenter != null) {
                    // Playback is started for the clicked position.
                    playPresenter.startPlay(position);
                }
            } else if (view.getId() == R.id.rlComment) {
                TopicDetailActivity.start(mContext, bean.getPostId() + "");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // & 跳转到贴子详情
                try {
                    CommunityPost releaseBean = (CommunityPost) adapter.getData().get(position);
                    TopicDetailActivity.start(mContext, releaseBean.getPostId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onItemClick(VoteLayout view, CommunityPost postReleaseBean, VoteItem item) {
                if (votePresenter != null) {
                    votePresenter.onItemClick(view, postReleaseBean, item);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as hidden, so any playing video is released.
        onVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback is released only when the page becomes invisible; becoming visible does not
        // resume it.
        onVisibility(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // Shows the full-page loader until the first refresh result reaches onDataLoadComplete.
        showPageLoading();
        mPresenter.refresh();
        // Admin-only item actions are turned on when the cached personal info has an isNewsAdmin
        // value of 1.
        adapter.setCommunityAdmin(PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin() == 1);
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

    private void likeAction(CommunityPost bean, int position, View view) {
        // CommunityLikeUtil is given the post id, the clicked view and the post to carry out the
        // like.
        CommunityLikeUtil.like(bean.getPostId(), view, bean, this);
    }

    private void initDataObserver() {
        // Every refresh result, even a null one, stops the loaders and posts the presenter's total
        // count. The key is suffixed with the parent's hash code and the count carries this tab's
        // index.
        mPresenter.refreshData.observe(this, result -> {
            onDataLoadComplete();
            LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                    .post(new Count(mPresenter.getTotalCount(), params.getIndex()));
            if (result == null) return;
            if (result.isSuccessed()) {
                List<CommunityPost> bannerData = result.getData();
                // The adapter's data is replaced by every successful page, held in dataList. The
                // empty state is decided from whatever the adapter holds afterwards.
                dataList.clear();
                if (bannerData != null && bannerData.size() > 0) {
                    handlerFilterData(bannerData);
                    dataList.addAll(bannerData);
                }
                adapter.setNewData(dataList);
                boolean isHasData = adapter.getData() != null && adapter.getData().size() > 0;
                enableLoadMore(isHasData);
                if (!isHasData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else {
                // An error code of Integer.MIN_VALUE is treated the same as an empty result.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    dataList.clear();
                    adapter.setNewData(dataList);
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));

                } else {
                    // With a connection, a failure clears the list and shows the empty state;
                    // without one, the error page is shown with the old data kept and the retry
                    // listener attached.
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        dataList.clear();
                        adapter.setNewData(dataList);
                        enableLoadMore(false);
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });
        // Load-more results are filtered and then added to the end of the adapter's data; an empty
        // page changes nothing.
        mPresenter.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) return;
            if (result.isSuccessed()) {
                List<CommunityPost> bannerData = result.getData();
                if (bannerData != null && bannerData.size() > 0) {
                    handlerFilterData(result.getData());
                    if (adapter.getData() == null) {
                        adapter.replaceData(bannerData);
                    } else {
                        adapter.getData().addAll(bannerData);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE marks the end of the data and switches the footer to its
                // no-more-data state; other failures only stop the footer spinner.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }


    /**
     * Filters the page in place, so the caller's list has already lost the matching posts when it
     * is added. When the config flag is off, posts whose circleName contains the info_guess string
     * are removed; an exception partway through leaves the list only partly filtered.
     */
    private void handlerFilterData(List bannerData) {
        if (!IndexCommunityConfig.isShowCircleJc()) {
            try {
                Iterator iterator = bannerData.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next != null && next instanceof CommunityPost) {
                        CommunityPost communityPost = (CommunityPost) next;
                        if (!TextUtils.isEmpty(communityPost.circleName) && communityPost.circleName.contains(AppUtils.getString(R.string.info_guess))) {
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
     * Both the refresh and load-more indicators are stopped, whichever one ran.
     */
    private void onDataLoadComplete() {
        hidePageLoading();
        smartRefreshLayout.finishLoadMore_2();
        smartRefreshLayout.finishRefresh_2();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    private void initReLoadEvent() {
        // Retry starts again from the first page.
        placeholder.setPageErrorRetryListener(v -> {
            mPresenter.refresh();
        });
    }

    private boolean isMySelf() {
        // Compares the logged-in uid, as a string, with the profile's user id taken from params.
        return String.valueOf(LoginManager.getUid()).equals(params.getUserId());
    }

    private void removeData(int position) {
        // Out-of-range positions, including the -1 that loadPostPosition always emits last, return
        // without changing anything.
        if (dataList == null || position < 0 || dataList.size() <= position) return;
        CommunityPost bean = dataList.get(position);
        if (dataList.contains(bean)) {
            dataList.remove(bean);
        }
        // The whole list is redrawn because the removed post's row and the date headers after it
        // may shift.
        adapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            placeholder.showEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
        }
        if (adapter.getData() != null) {
            int totalCount = mPresenter.getTotalCount();
            // The total is reduced by one and posted to the parent again, for example 10 becomes
            // 9, so the shown count follows the removal.
            mPresenter.setTotalCount(totalCount - 1);
            LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                    .post(new Count(mPresenter.getTotalCount(), params.getIndex()));
        }
    }

    //根据id查询指定的列表信息
    private Observable<Integer> loadPostPosition(String id) {
        // Scans dataList when subscribed and emits each matching index in order, then always emits
        // -1; it never calls onComplete.
        return Observable.create(emitter -> {
            List<CommunityPost> dataList = PersonalPostCollectionFragment.this.dataList;
            for (int i = 0; i < dataList.size(); i++) {
                CommunityPost listBean = dataList.get(i);
                if (id.equals(String.valueOf(listBean.getPostId()))) {
                    emitter.onNext(i);
                }
            }
            emitter.onNext(-1);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending uncollect subscriptions and frees the player when the fragment is
        // destroyed.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
    }

    private void onVisibility(boolean isVisibility) {
        // Only a hidden state does anything, releasing the current video view.
        if (playPresenter != null && !isVisibility) {
            playPresenter.releaseVideoView();
        }

    }

}
