/*
 * Shows one anchor's posts in a pull-to-refresh list that supports video playback, liking,
 * sharing, commenting and deleting, plus a publish button that appears only on the viewer's own
 * zone. The Serializable AnchorZoneParams in the arguments is read in initVM and handed to the
 * AnchorDynamicPresenter view model. bindEvent observes the presenter's refreshData, loadMoreData
 * and deleteData, and these observers replace, append to or trim the adapter's list. LiveEventBus
 * channels keep the list in step with other screens: new posts are prepended, comment and like
 * counts are bumped, and deletions are passed between instances. An AutoPlayPresenter bound to the
 * RecyclerView plays video only on tap and is released whenever the page is hidden.
 */
package com.galvarel.app.news.information.ui.personal.view.anchor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsFooter;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.EventData;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.community.adapter.AnchorDynamicPostAdapter;
import com.galvarel.app.news.information.ui.community.bean.CommunityPlayInfo;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.ui.personal.vm.anchor.AnchorDynamicPresenter;
import com.galvarel.app.news.information.utils.CommunityLikeUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AnchorDynamicFragment extends BaseRefreshFragment {
    /**
     * Channel names on the LiveEventBus; each must match the string its publishers use, or the
     * matching observer in bindEvent never fires.
     */
    private final static String KEY_LIVE_ANCHOR_PUBLISH = "KEY_LIVE_ANCHOR_PUBLISH";
    private static final String KEY_TOPIC_LIKE_PUBLIC_COMMENT = "KEY_TOPIC_LIKE_PUBLIC_COMMENT";
    private static final String KEY_TOPIC_LIKE = "KEY_TOPIC_LIKE";
    private static final String KEY_LogoutEvent = "KEY_LogoutEvent";
    private static final String KEY_UserLoginSuccess = "KEY_UserLoginSuccess";
    private static final String KEY_DELETE_ANCHOR_DYNAMIC_ = "KEY_DELETE_ANCHOR_DYNAMIC_";
    private static final String KEY_EVENT_DELETE_TOPIC___ = "KEY_EVENT_DELETE_TOPIC___";
    protected ImageView floatBt;
    /**
     * Holds the zone owner's id; isSelf and getTip compare its getUserId with the logged-in uid.
     */
    protected AnchorZoneParams params;
    protected RecyclerView recyclerView;
    protected AnchorDynamicPostAdapter releaseAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private AnchorDynamicPresenter mPresenter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the "isHomePageJump" argument, which getBundle does not set, so it is true only
     * when a caller adds that flag itself; when true the publish button stays hidden, even after
     * scrolling.
     */
    private boolean isHomePageJump;

    /**
     * 播放器逻辑管理
     */
    private AutoPlayPresenter playPresenter;

    /**
     * Builds the fragment with params as its only argument, so isHomePageJump defaults to false.
     */
    public static AnchorDynamicFragment newInstance(@NonNull AnchorZoneParams params) {
        AnchorDynamicFragment fragment = new AnchorDynamicFragment();
        fragment.setArguments(getBundle(params));
        return fragment;
    }

    /**
     * Stores params under "params", the key initVM reads back.
     */
    protected static Bundle getBundle(@NonNull AnchorZoneParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        return bundle;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        // With no arguments, params stays null; with arguments lacking a valid AnchorZoneParams,
        // an empty one is used.
        if (bundle != null) {
            Object object = bundle.getSerializable("params");
            isHomePageJump = bundle.getBoolean("isHomePageJump", false);
            if (object != null && object instanceof AnchorZoneParams) {
                params = (AnchorZoneParams) object;
            } else {
                params = new AnchorZoneParams();
            }
        }
        mPresenter = getViewModel(AnchorDynamicPresenter.class);
        mPresenter.setParams(params);


        // Autoplay is off, so video starts only through onPlayBtClick when a player container is
        // tapped.
        playPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
        playPresenter.setAutoPlay(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_dynamic;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        floatBt = (ImageView) findView(R.id.iv_publish);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        placeholder = (PlaceholderView) findView(R.id.placeholder);

        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        releaseAdapter = new AnchorDynamicPostAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(releaseAdapter);
        // Binds the player to the list only after the adapter is attached.
        playPresenter.init(getActivity(), recyclerView);

        initRefreshView();

        // The cast assumes getRefreshFooter returns a CustomClassicsFooter; its "nothing" text
        // appears once load-more reports no more data, in opaque light grey ARGB.
        CustomClassicsFooter footer = (CustomClassicsFooter) smartRefreshLayout.getRefreshFooter();
        footer.setTextNothing(getString(R.string.info_i_have_bottom));
        footer.setTextNothingColor(0xffd9d9d9);


        // Outside a home-page jump, the button shows only when isShowBt is true, which by default
        // means the viewer owns this zone.
        if (isHomePageJump) {
            floatBt.setVisibility(View.GONE);
        } else {
            floatBt.setVisibility(isShowBt() ? View.VISIBLE : View.GONE);
        }

        // Load-more stays off until a successful refresh that returns posts turns it back on in
        // the refreshData observer.
        enableLoadMore(false);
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
    protected void onRefreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected void bindEvent() {

        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refresh();
            }
        });
        initPostRefreshData();
        // Dispatches by the id of the clicked child view; the whole body sits in a try, so a stale
        // position only prints a stack trace instead of crashing.
        releaseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                List<CommunityPost> data = releaseAdapter.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                CommunityPost item = data.get(position);
                if (item == null) {
                    return;
                }
                if (view.getId() == R.id.rlLike) {
                    //点赞
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    CommunityLikeUtil.like(item.getId(), view, item, this);
                } else if (view.getId() == R.id.rlShare) {
                    //分享
                    try {
                        // The title comes from the post content through ShareTextUitl, and the web
                        // share URL fills two slots; any failure while building or showing the
                        // share is only printed.
                        ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean(ShareTextUitl.getShareTitle(item.getContent()), item.getWebShareUrl(), item.getContent(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "3");
                        ShareSdkUtils.showShare(getActivity(), mShareSdkParamBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (view.getId() == R.id.iv_user_head_info || view.getId() == R.id.tv_name_info || view.getId() == R.id.tv_date_info) {
                    //头像,姓名，时间点击

                        if (!TextUtils.isEmpty(item.getUserId())) {
                            InformationPersonalActivityNew.startActivity(getContext(), item.getUserId(), 4);
                        }

                } else if (view.getId() == R.id.player_container) {
                    //视频播放

                    onPlayBtClick(adapter, view, position);

                } else if (view.getId() == R.id.rlComment) {
                    //点击评论
                    TopicDetailActivity.start(mContext, item.getId() + "", 10086);
                } else if (view.getId() == R.id.layout_delete) {
                    //点击删除

                    ChoiceDialog choiceDialog = new ChoiceDialog(getActivity(), AppUtils.getString(R.string.info_are_u_sure_delete));
                    // Nothing is deleted until the user confirms; the result then arrives through
                    // deleteData, which removes the row and broadcasts the removal.
                    choiceDialog.show();
                    choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                        @Override
                        public void cancel() {
                            choiceDialog.dismiss();
                        }

                        @Override
                        public void sure() {
                            choiceDialog.dismiss();
                            mPresenter.deleteTopic(item.getId());
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        releaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Tapping the row body, rather than one of its child views, opens the post
                    // detail in its anchor variant.
                    CommunityPost releaseBean = releaseAdapter.getData().get(position);
                    TopicDetailActivity.startFromAnchor(mContext, releaseBean.getId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LiveEventBus
                .get(KEY_LIVE_ANCHOR_PUBLISH, CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost basePost) {
                        // A newly published post goes to the top with item view type 2, and the
                        // placeholder's loading state is hidden.
                        basePost.setItemViewType(2);

                        releaseAdapter.addData(0, basePost);
                        releaseAdapter.notifyDataSetChanged();
                        placeholder.hideLoading();
                    }
                });

        LiveEventBus
                .get(KEY_TOPIC_LIKE_PUBLIC_COMMENT, CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost topic) {
                        String postId;
                        // For a post of type 1, the target is the post it replies to. Example:
                        // postType 1 with replyId 42 sets postId to "42", and the list item whose
                        // id equals "42" goes from sonNum 5 to 6.
                        if (topic.getPostType() == 1) {
                            postId = String.valueOf(topic.getReplyId());
                        } else {
                            postId = String.valueOf(topic.getId());
                        }
                        List<CommunityPost> dataList = releaseAdapter.getData();
                        if (dataList == null || dataList.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            CommunityPost listBean = dataList.get(i);
                            int commentCount = listBean.getSonNum();
                            if (postId.equals(listBean.getId())) {
                                listBean.setSonNum(commentCount + 1);
                                try {
                                    releaseAdapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only the first matching row is updated.
                                break;
                            }
                        }

                    }
                });

        LiveEventBus
                .get(KEY_TOPIC_LIKE, String.class)
                .observe(this, newsId -> {
                    // Marks the first post whose id equals newsId as liked and adds one to its
                    // like count; the count goes up again even if the post was already liked.
                    List<CommunityPost> dataList = releaseAdapter.getData();
                    if (dataList == null || dataList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        CommunityPost listBean = dataList.get(i);
                        if (newsId.equals(listBean.getId())) {
                            listBean.setLike(true);
                            listBean.setLikeCount(listBean.getLikeCount() + 1);
                            releaseAdapter.notifyItemChanged(i);
                            break;
                        }
                    }

                });

        floatBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-out tap opens login with request code 3000; otherwise the freeze check
                // decides whether publishing may start.
                UserInfo userInfo = LoginManager.getUserInfo();
                if (userInfo == null) {
                    toLogin();
                    return;
                }
                judgeUserState();

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isHomePageJump) {
                    return;
                }
                // Hides the button while the user drags and restores it on idle, following the
                // same isShowBt rule as initView; the settling state leaves it unchanged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        floatBt.setVisibility(isShowBt() ? View.VISIBLE : View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://滚动过程中
                        floatBt.setVisibility(View.GONE);
                        break;
                }
            }
        });

        LiveEventBus
                .get(KEY_EVENT_DELETE_TOPIC___, Object.class)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object s) {
                        // Any event on this channel reloads the whole list rather than removing a
                        // single row.
                        mPresenter.refresh();
                    }
                });

        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> result) {
                // Stops both refresh and load-more indicators and resets no-more-data, so paging
                // can start again after an earlier end of list; onRefreshFinish runs even when the
                // result is null.
                hidePageLoading();

                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                getSmartRefreshLayout().resetNoMoreData();
                onRefreshFinish();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (releaseAdapter.getData() != null) {
                        // The old list is cleared and redrawn before setNewData installs the new
                        // page.
                        releaseAdapter.getData().clear();
                        releaseAdapter.notifyDataSetChanged();
                    }

                    releaseAdapter.setNewData(result.getData());

                    // Load-more is enabled only when the new page holds at least one post; an
                    // empty page shows the empty tip instead.
                    boolean hasData = releaseAdapter.getData() != null && releaseAdapter.getData().size() > 0;

                    getSmartRefreshLayout().setEnableLoadMore_2(hasData);

                    if (!hasData) {
                        showPageEmpty(getTip());
                    }
                } else {
                    // On failure the list is emptied, paging is stopped and the same empty tip is
                    // shown.
                    releaseAdapter.setNewData(new ArrayList<CommunityPost>());

                    getSmartRefreshLayout().setEnableLoadMore_2(false);

                    showPageEmpty(getTip());
                }
            }
        });

        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> result) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();

                // The subclass hook runs before the null check, like onRefreshFinish in the
                // refresh observer.
                onloadMorefinish();

                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (releaseAdapter.getData() == null) {
                        releaseAdapter.setNewData(result.getData());
                    } else {
                        // Appends the next page to the current list and redraws every row.
                        releaseAdapter.getData().addAll(result.getData());
                        releaseAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An error code of Integer.MAX_VALUE marks the end of the list and switches
                    // the footer to its "nothing" text; any other failure changes nothing visible.
                    if (result.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }

                }
            }
        });

        LiveEventBus
                .get(KEY_LogoutEvent, LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent logoutEvent) {
                        if (releaseAdapter != null) {
                            // Redraws every row after logout, and likewise after login below, so
                            // rows bind again under the new login state.
                            releaseAdapter.notifyDataSetChanged();
                        }

                    }
                });

        LiveEventBus
                .get(KEY_UserLoginSuccess, LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent logoutEvent) {
                        if (releaseAdapter != null) {
                            releaseAdapter.notifyDataSetChanged();
                        }
                    }
                });

        LiveEventBus
                .get(KEY_DELETE_ANCHOR_DYNAMIC_, EventData.class)
                .observe(this, new Observer<EventData>() {
                    @Override
                    public void onChanged(EventData eventData) {
                        if (eventData == null) {
                            return;
                        }
                        // Each deleting instance posts its own hashCode as the event code, so the
                        // sender skips its own broadcast, having already removed the row, while
                        // other instances remove the post with the id in the message.
                        int hashCode = AnchorDynamicFragment.this.hashCode();
                        if (hashCode == eventData.getCode()) {
                            return;
                        }
                        // The message is cast to String, matching the String id that deleteData
                        // posts.
                        String newsId = (String) eventData.getMsg();
                        int position = mPresenter.findPositionById(newsId, releaseAdapter.getData());
                        if (position != -1) {
                            releaseAdapter.remove(position);
                        }

                    }
                });

        mPresenter.deleteData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // On success, the row is removed and the deletion broadcast only when the id is
                // found locally; on failure, the server's message is toasted.
                if (result.isSuccessed()) {

                    int position = mPresenter.findPositionById(result.getData(), releaseAdapter.getData());

                    if (position != -1) {
                        releaseAdapter.remove(position);
                        showToast(AppUtils.getString(R.string.info_delete_success));
                        LiveEventBus
                                .get(KEY_DELETE_ANCHOR_DYNAMIC_, EventData.class)
                                .post(new EventData<>(AnchorDynamicFragment.this.hashCode(), result.getData()));
                    }
                } else {
                    showToast(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Compares the zone's user id with the logged-in uid as a decimal string. Example: uid 123 and
     * userId "123" give true. An empty userId, a mismatch or any exception gives false.
     */
    private boolean isSelf() {
        try {
            long id = LoginManager.getUid();
            return !TextUtils.isEmpty(params.getUserId()) && params.getUserId().equals(id + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always releases the player, whatever the visibility hint.
        onVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible in a pager releases video; becoming visible has no effect on the
        // player.
        onVisibility(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true only when visible, and onVisibility acts only on false, so resuming never
        // restarts playback.
        if (getUserVisibleHint()) {
            onVisibility(true);
        }
    }

    private void toLogin() {
        // Request code 3000 marks this launch when a result comes back.
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    private void judgeUserState() {
        new CommunityHttpApi().judgeUserFreeze(new LifecycleCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(Boolean result) {
                // A false result means the account is not frozen, so the publish screen opens with
                // circleId -1; true shows the freeze toast, and a failed check is ignored.
                if (!result) {
                    ARouter.getInstance().build("/LIVE/AnchorPublishActivity")
                            .withLong("circleId", -1L)
                            .navigation(AnchorDynamicFragment.this.getActivity());

                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_user_freeze));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    private void initPostRefreshData() {
        // Prepends an anchor's reply post on the "key_author_replay_tie" channel; the post is
        // cloned first and the copy, with view type 2, is the object added to the list.
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost basePost) {
                        if (basePost == null) {
                            return;
                        }
                        CommunityPost.clone(basePost, new OnRxMainListener<CommunityPost>() {
                            @Override
                            public void onMainThread(@Nullable CommunityPost data) {
                                if (data != null) {
                                    data.setItemViewType(2);
                                    List<CommunityPost> dataList = releaseAdapter.getData();
                                    if (dataList == null) {
                                        dataList = new ArrayList<>();
                                    }
                                    dataList.add(0, data);
                                    releaseAdapter.notifyDataSetChanged();
                                    hidePageLoading();
                                }
                            }
                        });

                    }
                });


    }

    @Override
    protected void initData() {
        // Shows the full-page loading state before the first request; the refreshData observer
        // hides it again.
        showPageLoading();
        mPresenter.refresh();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001, and only when the result carries an Intent, triggers a reload.
        if (requestCode == 1001 && data != null) {
            mPresenter.refresh();
        }
    }

    /**
     * Empty hooks for subclasses, called after every refresh or load-more result, before that
     * result is checked.
     */
    protected void onRefreshFinish() {
    }

    protected void onloadMorefinish() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playPresenter != null) {
            // Frees the player together with the fragment.
            playPresenter.onDestroy();
        }
    }

    private void onVisibility(boolean visibility) {
        // Acts only on hiding; becoming visible leaves the player as it is.
        if (playPresenter != null && !visibility) {
            playPresenter.releaseVideoView();
        }
    }

    private String getTip() {
        // Chooses between the viewer's own "nothing published" text and the anchor's. Example: uid
        // 77 with params user id "77" gives info_have_not_publish; no login or another id gives
        // info_anchor_have_not_publish.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            if (uid != null && (uid + "").equals(params.getUserId())) {
                return AppUtils.getString(R.string.info_have_not_publish);
            }
        }
        return AppUtils.getString(R.string.info_anchor_have_not_publish);
    }

    protected void onPlayBtClick(BaseQuickAdapter adapter, View view, int position) {
        if (playPresenter != null) {
            // Plays the video of the tapped row by adapter position.
            playPresenter.startPlay(position);
        }
    }

    //是否展示发帖按钮
    protected boolean isShowBt() {
        // Subclasses may override this; by default the button shows only on the viewer's own zone.
        return isSelf();
    }
}
