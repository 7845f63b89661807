/*
 * Shared base for community post-list screens, leaving subclasses to supply the adapter, the
 * refresh and load-more requests and their own data observers. initView builds the refresh layout,
 * placeholder, list, auto-play presenter, vote presenter and block popup provider, and bindEvent
 * then subscribes to bus events that patch rows in place or trigger a refresh. Row clicks lead to
 * post detail, profiles, login, the gallery, sharing, circles, the comment editor or the block
 * popup. Comment results come back through onActivityResult with request code 1001, using the row
 * position and post id saved just before the editor opened.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.event.OnActivityResultEvent;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.helper.PersonalInfoHelper;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.ui.activity.CircleDetailActivity;
import com.galvarel.app.news.information.ui.community.CommunityHotAdapter;
import com.galvarel.app.news.information.ui.community.bean.CommunityPlayInfo;
import com.galvarel.app.news.information.ui.community.bean.DeleteTopicDetial;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.presenter.HomeAutoPlayPresenter;
import com.galvarel.app.news.information.ui.community.presenter.VotePresenter;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.utils.CommunityLikeUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.information.widget.MyLinearLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommunityBaseFragment extends BaseRefreshFragment implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    protected SmartRefreshLayout mLayoutRefresh;
    protected RecyclerView mListView;
    protected ImageView btnPublish;
    /**
     * Created by the subclass through getAdapter(); every bus handler below edits its data list in
     * place and then notifies the matching row.
     */
    protected CommunityHotAdapter mAdapter;
    /**
     * Stays null until initView runs, so getPlaceholderView returns null before then.
     */
    private PlaceholderView placeholderView;
    private HomeAutoPlayPresenter playPresenter;
    private CommunityBlockProvider blockProvider;
    /**
     * Set true in onResume and false in onPause; the tab-selected handlers use it so that only the
     * resumed screen scrolls and refreshes.
     */
    protected boolean isVisible;

    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initView() {
        // Set up first, because initData later reads getIsNewsAdmin() from this helper to flag the
        // adapter.
        PersonalInfoHelper.getInstance().init(getActivity());
        mLayoutRefresh = findView(R.id.refresh_community);
        initRefreshView();
        placeholderView = findView(R.id.placeholder);
        mListView = findView(R.id.recycle_community);

        layoutManager = new MyLinearLayoutManager(getContext());
        mListView.setLayoutManager(layoutManager);
        // The subclass's getAdapter() must return a ready adapter here, since the click listeners
        // and the VotePresenter below are all attached to this one instance.
        mAdapter = getAdapter();
        mListView.setAdapter(mAdapter);
        btnPublish = findView(R.id.iv_publish);

        playPresenter = new HomeAutoPlayPresenter(new CommunityPlayInfo());
        playPresenter.init(getActivity(), mListView);

        // Runs after the placeholder, refresh layout and adapter are assigned, because it
        // registers listeners on all three.
        initClickListener();

        votePresenter = new VotePresenter<>(this, mAdapter);

        blockProvider = new CommunityBlockProvider(getActivity(), this);
        btnPublish.setImageResource(R.drawable.ic_material_publish);
    }

    @Nullable
    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mLayoutRefresh;
    }

    protected void initClickListener() {

        // Retrying from the error page shows the loading state again before asking the subclass to
        // reload.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            refresh();
        });
        mLayoutRefresh.setOnRefreshListener_2(this);
        mLayoutRefresh.setOnLoadMoreListener_2(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = mAdapter.getItem(position);
            // Only post rows open the detail page; other multi-item types in the list do nothing
            // on a row click.
            if (item != null && item instanceof CommunityPost) {
                CommunityPost bean = (CommunityPost) item;
                TopicDetailActivity.start(getActivity(), bean.id);
            }
        });
        mAdapter.setOnPlayItemChildClickListener((position) -> {

        });
        // Vote taps are handed to the presenter, which was built over the same adapter so it can
        // update the voted row.
        mAdapter.setOnVoteItemClickListener((view, communityPost, item) -> {
            if (votePresenter != null) {
                votePresenter.onItemClick(view, communityPost, item);
            }
        });
    }

    @Override
    protected void bindEvent() {
        initBusObserver();
        initDataObserver();
    }

    protected void initBusObserver() {
        //删除帖子后刷新
        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).observe(this, deleteTopicDetial -> refresh());

        //主tab 选中
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, aBoolean -> {
            if (!isVisible) {
                return;
            }
            try {
                if (null != mListView) {
                    // canScrollVertically(-1) is true when the list is not at its top, so the jump
                    // to position 0 only happens when the list has been scrolled down; the
                    // pull-to-refresh runs either way.
                    final boolean isTop = mListView.canScrollVertically(-1);//判断是否可以向上滑动
                    if (isTop) {
                        mListView.scrollToPosition(0);
                    }
                    mLayoutRefresh.autoRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class).observe(this, integer -> {
            if (mAdapter != null) {
                // The admin flag is read again from the helper, 1 meaning admin, and all rows are
                // rebound because any of them may show admin controls.
                mAdapter.setCommunityAdmin(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
                mAdapter.notifyDataSetChanged();
            }
        });

        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, topic -> {
            // A comment event names its post by replyId when postType is 1 and by its own id
            // otherwise; for example, postType 1 with replyId 55 adds one to sonNum on the row
            // whose id is "55".
            String postId;
            if (topic.getPostType() == 1) {
                postId = String.valueOf(topic.getReplyId());
            } else {
                postId = String.valueOf(topic.getId());
            }
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                List<MultiItemEntity> list = mAdapter.getData();
                int change = -1;
                int count = list.size();
                // The loop stops at the first row whose id matches, so only that row's reply count
                // and view change.
                for (int i = 0; i < count; i++) {
                    MultiItemEntity entity = list.get(i);
                    if (entity instanceof CommunityPost) {
                        CommunityPost item = (CommunityPost) entity;
                        String id = item.id;
                        int replyNum = item.sonNum;
                        if (postId.equals(id)) {
                            item.sonNum = replyNum + 1;
                            change = i;
                            break;
                        }
                    }

                }
                if (change > -1) {
                    try {
                        mAdapter.notifyItemChanged(change);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        //点赞事件
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, newsId -> {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                List<MultiItemEntity> list = mAdapter.getData();
                int change = -1;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    MultiItemEntity entity = list.get(i);
                    if (entity instanceof CommunityPost) {
                        CommunityPost item = (CommunityPost) entity;
                        String id = item.id;
                        if (newsId.equals(id)) {
                            item.isLike = true;
                            item.likeCount = item.likeCount + 1;
                            change = i;
                            break;
                        }
                    }

                }
                if (change > -1) {
                    try {
                        mAdapter.notifyItemChanged(change);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, id -> {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                List<MultiItemEntity> list = mAdapter.getData();
                int change = -1;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    MultiItemEntity entity = list.get(i);
                    if (entity instanceof CommunityPost) {
                        CommunityPost item = (CommunityPost) entity;
                        String topicId = item.id;
                        // The matching post is removed from the adapter's own list and the loop
                        // breaks at once, since count was taken before the removal and the indexes
                        // after it have shifted.
                        if (id.equals(topicId)) {
                            change = i;
                            try {
                                mAdapter.getData().remove(item);
                                mAdapter.notifyItemRemoved(change);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                }
            }
        });

        // Forwards activity results posted on the bus to the overload below, which only acts on
        // request code 3000.
        LiveEventBus.get("KEY_ON_ACTIVITY_RESULT_EVENT", OnActivityResultEvent.class).observe(this, new Observer<OnActivityResultEvent>() {
            @Override
            public void onChanged(OnActivityResultEvent result) {
                onActivityResult(result);
            }
        });

        //info主tab点击事件
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (!isVisible) {
                    return;
                }
                try {
                    if (null != mListView) {
                        final boolean isTop = mListView.canScrollVertically(-1);//判断是否可以向上滑动
                        if (isTop) {
                            mListView.scrollToPosition(0);
                        }
                        mLayoutRefresh.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    protected void initData() {
        // The first load shows the full-page loading view; the subclass's refresh() must end in
        // onDataLoadComplete or a show-page call to clear it.
        showPageLoading();
        refresh();
        // Applies the admin flag once at start; later changes arrive through the admin-state bus
        // event.
        mAdapter.setCommunityAdmin(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The whole click dispatch is wrapped, so a bad cast or missing view tag is printed and
        // the click is ignored.
        try {
            int id = view.getId();
            Object clicked = adapter.getItem(position);
            // Non-post rows, and positions with no item, are ignored before the view id is
            // checked.
            if (clicked == null) return;
            if (!(clicked instanceof CommunityPost)) {
                return;
            }
            CommunityPost item = (CommunityPost) clicked;
            //个人头像 昵称
            if (id == R.id.iv_user_head_info || id == R.id.tv_name_info) {
                if (item.userId != null) {
                    InformationPersonalActivityNew.startActivity(getContext(), item.userId, 1);
                }
                //帖子评论 头像 昵称
            } else if (id == R.id.avatar_comment || id == R.id.tv_name_comment) {
                CommunityPost lastPost = item.latestPost;
                if (lastPost != null && lastPost.userId != null) {
                    InformationPersonalActivityNew.startActivity(getContext(), item.latestPost.userId, 1);
                }

            } else if (R.id.rlLike == id) {
                //先判断是否是已登录
                if (LoginManager.getUserInfo() == null) {
                    // An anonymous user is sent to the login route, and no like is made.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                    return;
                }
                //判断是否点过赞
                if (!item.isLike && item.isReviewed()) {
                    //点赞
                    communityLike(position, view);
                }
            } else if (R.id.iv_image == id) {
                // The view tag is read as the row index in mAdapter to find the post for share
                // text and links, while position is passed on as the starting index into the url
                // list.
                int tag = (int) view.getTag();
                ArrayList<String> urls = (ArrayList<String>) adapter.getData();
                CommunityPost bean = (CommunityPost) mAdapter.getItem(tag);
                if (bean != null) {
                    NavigateToDetailUtil.navigateToGalleryActivity(getActivity(), urls, position, ShareTextUitl.getShareTitle(bean.content), bean.webShareUrl, bean.content, bean.webShareUrl, bean.id, "2");
                }

            } else if (R.id.tv_item_community_best_topic == id) {
                UserInfo userInfo = LoginManager.getUserInfo();
                if (userInfo == null) {
                    NavigateToDetailUtil.toLogin(getActivity());
                } else {
                    TopicDetailActivity.start(getActivity(), "" + item.id);
                }
            } else if (R.id.rlComment == id) {
                if (item.isReviewed()) {
                    //没有楼中楼的时候，进行评论
                    if (item.sonNum > 0) {
                        TopicDetailActivity.start(getActivity(), item.id, true);
                    } else {
                        gotoPublish(item.id, position);
                    }
                }
            } else if (R.id.rlShare == id) {
                // Sharing is only offered for posts whose isReviewed() is true, using the post
                // content both for the title and the description.
                if (item.isReviewed()) {
                    ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean(ShareTextUitl.getShareTitle(item.content),
                            item.webShareUrl,
                            item.content,
                            item.getImgUrl(),
                            item.webShareUrl,
                            item.getId(),
                            "2"
                    );
                    ShareSdkUtils.showShare(getActivity(), mShareSdkParamBean);
                }
            } else if (R.id.circleTag == id) {
                CircleDetailActivity.launch(getActivity(), item.circleId);
            } else if (R.id.ivShowBlock == id) {
                // getViewByPosition returns null when the row is not laid out, and then no popup
                // is shown; otherwise the popup is anchored to that icon.
                View v = mAdapter.getViewByPosition(mListView, position, R.id.ivShowBlock);
                if (null != v) {
                    CommunityBlockBean bean = new CommunityBlockBean();
                    bean.setUserId(item.userId);
                    bean.setNickName(item.nickname);
                    bean.setPostId(item.id);
                    blockProvider.showBlockAndDeletePop(bean, v);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 3000 reloads the list and jumps back to its top.
     */
    public void onActivityResult(OnActivityResultEvent event) {
        if (event.getRequestCode() == 3000) {
            refresh();
            mListView.scrollToPosition(0);
        }
    }

    /**
     * Row index and post id saved by gotoPublish, read back when the comment editor returns with
     * code 1001.
     */
    private int replyPosition;
    private String replyId;

    /**
     * An empty id is ignored; a logged-out user goes to login and the saved position and id stay
     * as they were.
     */
    private void gotoPublish(String id, int position) {
        if (TextUtils.isEmpty(id)) return;
        if (LoginManager.isLogin()) {
            replyPosition = position;
            replyId = id;
            Intent intent = new Intent(getContext(), PublishCommentActivity.class);
            intent.putExtra("news_id", id);
            // Both extras carry the same post id, and type 2 is passed with them.
            intent.putExtra("reply_id", id);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1001);
        } else {
            NavigateToDetailUtil.toLogin(getActivity());
        }
    }

    /**
     * Hands the post's id, the tapped view and the post itself to CommunityLikeUtil, with this
     * fragment as the last argument.
     */
    private void communityLike(int position, View view) {
        MultiItemEntity item = mAdapter.getItem(position);
        if (item != null) {
            if (item instanceof CommunityPost) {
                CommunityPost info = (CommunityPost) item;
                CommunityLikeUtil.like(info.getId(), view, info, this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {
                try {
                    CommunityPost returnData = (CommunityPost) data.getSerializableExtra("return_data");
                    if (returnData != null) {
                        // The row at the saved position is only updated if it still has no replies
                        // and its id still equals the saved replyId, which skips the update when a
                        // refresh has since put a different post at that index.
                        CommunityPost item = (CommunityPost) mAdapter.getItem(replyPosition);
                        if (item != null) {
                            int replyNum = item.sonNum;
                            if (replyNum == 0 && !TextUtils.isEmpty(replyId) && replyId.equals(item.id)) {
                                // For example, a post at index 4 with sonNum 0 becomes sonNum 1
                                // and shows the new comment as its latest reply.
                                item.sonNum = 1;
                                //copy
                                try {
                                    // The Gson round trip builds a separate CommunityPost from the
                                    // returned data, so setting view type 2 on it does not change
                                    // the returned object.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(returnData);
                                    CommunityPost copy = gson.fromJson(json, CommunityPost.class);
                                    copy.setItemViewType(2);
                                    item.latestPost = copy;
                                    mAdapter.notifyItemChanged(replyPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 10086) {
            if (votePresenter != null) {
                votePresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * Subclasses issue the first-page request here; it is also called by pull-to-refresh, the
     * error retry, the tab events and the delete event.
     */
    public abstract void refresh();

    public abstract void loadMore();

    /**
     * Called once from initView, before any listener or presenter is attached.
     */
    public abstract CommunityHotAdapter getAdapter();

    @Override
    public void showPageEmpty() {
        // Routes the empty page through showEmptyMsg() so subclasses can change the text by
        // overriding it.
        showPageEmpty(showEmptyMsg());
    }

    protected String showEmptyMsg() {
        return getString(R.string.now_no_data);
    }

    protected String showErrorMsg() {
        return getString(R.string.app_loading_error);
    }

    protected void finishLoadMore() {
        mLayoutRefresh.finishLoadMore_2();
    }

    protected void finishRefresh() {
        mLayoutRefresh.finishRefresh_2();
    }

    protected void setEnableLoadMore(boolean b) {
        mLayoutRefresh.setEnableLoadMore_2(b);
    }

    protected void setEnableRefresh(boolean b) {
        mLayoutRefresh.setEnableRefresh_2(b);
    }

    protected void finishLoadMoreWithNoMoreData() {
        mLayoutRefresh.finishLoadMoreWithNoMoreData_2();
    }

    /**
     * Ends the loading page and both the refresh and load-more indicators, so subclasses can call
     * it after either kind of request.
     */
    protected void onDataLoadComplete() {
        hidePageLoading();
        finishLoadMore();
        finishRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility flag is raised after onVisibility, which does nothing when the screen
        // becomes visible.
        onVisibility(true);
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the video view held by the auto-play presenter.
        onVisibility(false);
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        // Gives the auto-play presenter its teardown call when the fragment is destroyed.
        super.onDestroy();
        if (this.playPresenter != null) {
            playPresenter.onDestroy();
        }
    }

    private void onVisibility(boolean display) {
        // Does nothing before initView has built the presenter; only hiding does any work.
        if (this.playPresenter == null) return;
        if (!display) {
            playPresenter.releaseVideoView();
        }

    }

    /**
     * Subclasses attach their own data observers here; bindEvent calls it right after the bus
     * observers are registered.
     */
    public abstract void initDataObserver();

    /**
     * Built in initView over mAdapter; it gets vote item clicks and results for request code
     * 10086.
     */
    private VotePresenter<CommunityPost> votePresenter;


}
