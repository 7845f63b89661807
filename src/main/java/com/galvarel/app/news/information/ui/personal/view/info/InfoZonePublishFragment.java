/*
 * A single user's published news items shown in a pull-to-refresh list, with optional auto-playing
 * video. On refresh, InfoZonePublishPresenter is given the user id plus type and ownership flags,
 * and its refreshData and loadMoreData results replace or extend the adapter's list. After each
 * non-null refresh result, a count event is posted so the parent can label a tab. When the profile
 * belongs to the logged-in user, a profile request decides whether the publish button or the
 * open-publishing button is shown. LiveEventBus events from elsewhere patch single items (likes,
 * comment counts) or trigger a refresh.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.InfoPublishPopView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.auth.SpecialAuthActivity;
import com.galvarel.app.news.information.ui.community.bean.InfoPlayInfo;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoPublishLoadParams;
import com.galvarel.app.news.information.ui.personal.constant.PraiseCallbackListener;
import com.galvarel.app.news.information.ui.personal.vm.ItemPraisePresenter;
import com.galvarel.app.news.information.ui.personal.vm.info.InfoZonePublishPresenter;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.information.widget.GoodView;
import com.galvarel.app.news.information.widget.listener.OnElementClickListener2;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * The route path lets ARouter create this fragment by path. newInstance never sets the
 * isHomePageJump argument, so it is only true when the arguments bundle is built some other way.
 */
@Route(path = "/INFORMATION/InfoZonePublishFragment")
public class InfoZonePublishFragment extends BaseRefreshFragment {

    /**
     * Bundle key for the profile owner's id, written by newInstance and read back in initView.
     */
    private static final String PERSONAL_ID = "personal_user_id";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholder;
    private InfoZonePublishPresenter mPresenter;
    private InfoZonePublishAdapter adapter;

    private String userId;
    /**
     * Compared with KEY_TYPE_VIDEO. A value of 100 requests the video feed and also turns off the
     * author-status check and the scroll-driven publish button.
     */
    private int type;
    private int index;//右上角评论数的下标
    private int parentHashCode;//父类的hash值，用于订阅回传评论数事件

    private boolean isHomePageJump;//个人主页跳转过来


    private Button ktBt;//开通发文按钮
    private ImageView btPublish;//发文按钮
    private InfoPublishPopView popupWindow;//发文弹框

    /**
     * Set only by a successful getSelfUserInfo response. The scroll listener reads it so it never
     * shows the button for users who are not authors.
     */
    private boolean isShowPublishBt;//是否显示发文按钮

    public static final int KEY_TYPE_VIDEO = 100;//传进来100说明发文页面展示的是视频流类型

    /**
     * Stays null until initData runs with a non-empty userId, so every use checks for null first.
     */
    private AutoPlayPresenter playPresenter;

    /**
     * Sends like requests from the like click handler. The adapter helper gets its own new
     * instance.
     */
    private ItemPraisePresenter praisePresenter = new ItemPraisePresenter();
    private GoodView goodView;//点赞成功动画


    /**
     * No arguments are set here, so userId stays null and initData goes straight to the empty
     * page.
     */
    public static InfoZonePublishFragment newInstance() {
        return new InfoZonePublishFragment();
    }

    /**
     * 获取当前类实例
     *
     * @param userId ：请求用户id
     * @param type   ：type = 100 视频请求
     * @param index  ：右上角数量需设定的index
     */
    public static InfoZonePublishFragment newInstance(String userId, int type, int index, int parentHashCode) {
        // The values are stored in arguments rather than fields, so the Fragment framework can
        // restore them when it recreates the fragment.
        InfoZonePublishFragment publishFragment = new InfoZonePublishFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putString(PERSONAL_ID, userId);
            bundle.putInt("type", type);
            bundle.putInt("index", index);
            bundle.putInt("parentHashCode", parentHashCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        publishFragment.setArguments(bundle);
        return publishFragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.information_fragment_publish;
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
    protected void initVM() {
        super.initVM();

        // Obtained through getViewModel, so refreshData and loadMoreData come from this presenter
        // instance.
        mPresenter = getViewModel(InfoZonePublishPresenter.class);

    }

    @Override
    protected void initView() {

        // Missing arguments leave userId null, type and index at 0 and isHomePageJump false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(PERSONAL_ID);
            type = bundle.getInt("type");
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
            isHomePageJump = bundle.getBoolean("isHomePageJump", false);
        }

        ktBt = findView(R.id.bt_kt);
        btPublish = findView(R.id.iv_publish);
        if (isHomePageJump) {//个人主页跳转过来不显示
            btPublish.setVisibility(View.GONE);
        }

        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        placeholder = findView(R.id.placeholder);
        // This extra placeholder area is hidden; empty and error states go through the
        // PlaceholderView instead.
        View view = findView(R.id.lyPlaceView);
        view.setVisibility(View.GONE);

        initRefreshView();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list that refresh results replace. bindEvent later
        // attaches its listeners to this same instance, together with goodView.
        adapter = new InfoZonePublishAdapter(getContext(), new ArrayList<>(), false, userId);
        recyclerView.setAdapter(adapter);

        //点赞动画
        goodView = new GoodView(mContext);
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));

        placeholder.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));

        // On the user's own profile only, author status is requested so the right publish button
        // can be shown.
        if (LoginManager.isLogin() && isSelf(userId)) {
            getSelfUserInfo();
        }

    }

    @Override
    protected void initData() {
        // Without a user id nothing is requested, and playPresenter and the load params are never
        // set up.
        if (TextUtils.isEmpty(userId)) {
            showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The auto-play presenter is bound to the recycler view here; the click, pause and destroy
        // handlers only act once this has run.
        playPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        playPresenter.init(getActivity(), recyclerView);

        // Example: another user's video tab (type 100) gives (userId, "1", "2"). The user's own
        // article tab gives (userId, "", "").
        InfoPublishLoadParams params = new InfoPublishLoadParams(userId, (KEY_TYPE_VIDEO == type) ? "1" : "", (!isSelf(userId)) ? "2" : "");
        mPresenter.setLoadParams(params);
        mPresenter.refresh();
    }

    /**
     * Both refresh and load-more animations are ended whichever one ran, because both observers
     * call this.
     */
    private void onDataLoadComplete() {
        hidePageLoading();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refresh();

        // A pull-to-refresh on the user's own profile also re-checks author status, so the buttons
        // follow any change.
        if (LoginManager.isLogin() && isSelf(userId)) {
            getSelfUserInfo();
        }
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    /**
     * One observer handles refresh results and one handles load-more results; both share the same
     * adapter list.
     */
    private void initDataObserver() {
        mPresenter.refreshData.observe(this, listBeans -> {
            onDataLoadComplete();
            // A null result stops here, so no count event is posted for it.
            if (listBeans == null) {
                return;
            }
            if (listBeans.isSuccessed()) {
                List<InfoNews> data = listBeans.getData();
                // Each item's gray flag is cleared before display. A successful but empty page
                // leaves the previous list in place.
                if (data != null && data.size() > 0) {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        data.get(i).setGray(false);
                    }
                    adapter.setNewData(data);
                }

                // hasData is judged from the adapter, not from this response. The empty page
                // appears only when nothing at all is shown, and load-more is enabled only when
                // something is.
                boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                enableLoadMore(hasData);

                if (!hasData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else {
                // An error code of Integer.MIN_VALUE, or any error while the network is connected,
                // clears the list and shows the empty page. Without a connection the current list
                // stays and the error page shows the message, with a retry action.
                if (listBeans.getErrorCode() == Integer.MIN_VALUE) {
                    adapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {//其他错误，提示
                    adapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    showPageError(listBeans.getErrorMsg());
                }
            }
            //展示评论数量
            LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class).post(new Count(mPresenter.getTotalCount(), index));
        });

        mPresenter.loadMoreData.observe(this, listBeans -> {
            onDataLoadComplete();
            if (listBeans == null) {
                return;
            }
            if (listBeans.isSuccessed()) {
                List<InfoNews> data = listBeans.getData();
                if (data != null && data.size() > 0) {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        data.get(i).setGray(false);
                    }

                    // New items are appended to the adapter's own list and the whole list is
                    // redrawn; replaceData is used only if the adapter has no list.
                    if (adapter.getData() == null) {
                        adapter.replaceData(data);
                    } else {
                        adapter.getData().addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE marks the end of the feed and stops further load-more. Other
                // load-more errors only end the loading animation.
                if (listBeans.getErrorCode() == Integer.MAX_VALUE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    @Override
    protected void observeEvent() {
        super.observeEvent();

        // Another screen can force a full reload by posting this event.
        LiveEventBus
                .get("REFRESH_MISSION_AUTHOR_LIST", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        onRefreshData();
                    }
                });
    }

    @Override
    protected void bindEvent() {
        initDataObserver();

        //收藏成功的话添加评论数量
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, s -> {
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                return;
            }

            List<InfoNews> data = adapter.getData();
            int size1 = data.size();
            for (int i = 0; i < size1; i++) {
                InfoNews listBean = data.get(i);
                String listBeanId = listBean.getId();
                int commentCount = listBean.getCommentCount();
                if (s.equals(listBeanId)) {
                    listBean.setCommentCount(commentCount + 1);
                    try {
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });

        // Retry from the error page only repeats the list request and does not re-check author
        // status.
        placeholder.setPageErrorRetryListener(v -> mPresenter.refresh());

        // Load-more starts off. enableLoadMore turns it on once a refresh result leaves items in
        // the list.
        smartRefreshLayout.setEnableLoadMore(false);

        ItemPraiseAdapterHelper.initPublishPraise(adapter, new ItemPraisePresenter(), goodView);

        // A like made elsewhere marks the matching item as liked. Its like count is left as it is
        // here.
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, id -> {
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                return;
            }

            List<InfoNews> data = adapter.getData();
            int size1 = data.size();
            for (int i = 0; i < size1; i++) {
                InfoNews listBean = data.get(i);
                String listBeanId = listBean.getId();
                if (id.equals(listBeanId)) {
                    listBean.setIsLike(true);
                    try {
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });

        adapter.setOnElementClickListener(new OnElementClickListener2<InfoNews>() {
            @Override
            public void onElementClick(InfoNews parentItem, String url, int type, int position, List<String> peerList) {
                try {
                    // Opens the tapped image list at the tapped position, with share text taken
                    // from the item. Any exception is caught and printed, so a bad item does not
                    // crash the list.
                    NavigateToDetailUtil.navigateToGalleryActivity(getContext(), peerList, position, ShareTextUitl.getShareTitle(parentItem.getContent()), parentItem.getWebShareUrl(), parentItem.getContent(), parentItem.getWebShareUrl(), parentItem.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnElementLikeClickListener(new InfoZonePublishAdapter.OnElementLikeClickListener() {
            @Override
            public void onLikeViewClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that do not hold an InfoNews are ignored.
                Object item = adapter.getItem(position);
                if (!(item instanceof InfoNews)) {
                    return;
                }

                if (view.getId() == R.id.rlLike) {
                    // A user who is not logged in is sent to the login screen and nothing changes.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    String id = ((InfoNews) item).getId();
                    // The value named commentCount is the like count. It is kept so a failed
                    // request can restore it.
                    int commentCount = ((InfoNews) item).getLikeCount();
                    boolean hasFocus = ((InfoNews) item).isIsLike();

                    ImageView ivLike = view.findViewById(R.id.ivLike);
                    // An item already liked returns here, so each item's count goes up at most
                    // once. The item is updated and the animation shown before the request is
                    // sent; a failed request restores the item's previous state.
                    if (ivLike == null || hasFocus) return;

                    ((InfoNews) item).setLikeCount(commentCount + 1);
                    ((InfoNews) item).setIsLike(true);
                    // The UI is updated before the request goes out. For example a count of 7
                    // shows 8 at once and goes back to 7 if the request fails.
                    adapter.notifyItemChanged(position);
                    ToastUtils.showToast(AppUtils.getString(R.string.info_prize_success));

                    //点赞动画
                    goodView.show(view);

                    // praisePresenter sends the like for this id. A success needs no further
                    // change because the item was already updated.
                    praisePresenter.loadData(id, 0, new PraiseCallbackListener() {
                        @Override
                        public void onPraiseSuccess(Response data) {

                        }

                        @Override
                        public void onPraiseFail(String errorMsg) {
                            ((InfoNews) item).setLikeCount(commentCount);
                            ((InfoNews) item).setIsLike(false);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });

        adapter.setOnPlayItemChildClickListener(new InfoZonePublishAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // Taps that come before initData has created playPresenter are ignored.
                if (null != playPresenter) {
                    playPresenter.startPlay(position);
                }
            }
        });

        ktBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login; a logged-in user opens the author
                // verification screen.
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(getActivity());
                    return;
                }
                SpecialAuthActivity.launch(getActivity());
            }
        });
        btPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(getActivity());
                    return;
                }
                // The popup is built once with the uid of the user logged in at the first tap,
                // then reused on later taps.
                if (popupWindow == null) {
                    UserInfo mUserInfo = LoginManager.getUserInfo();
                    popupWindow = new InfoPublishPopView(getActivity(), mUserInfo.getUid() + "");
                }
                popupWindow.showPop(v);
            }
        });

        // After a login, author status is fetched again when the profile is the user's own.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (isSelf(userId)) {
                    getSelfUserInfo();
                }
            }
        });

        //滑动时，加文按钮的显示状态
        if (type != KEY_TYPE_VIDEO) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Checked on every scroll change, so the button stays hidden when the fragment
                    // was opened from the home page.
                    if (isHomePageJump) {//个人主页跳转过来隐藏发贴按钮
                        return;
                    }
                    // Idle shows the button again and dragging hides it. Settling leaves it
                    // unchanged, and both changes apply only to authors.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (isShowPublishBt) {
                                btPublish.setVisibility(View.VISIBLE);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (isShowPublishBt) {
                                btPublish.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            });
        }

        // After verification succeeds, author status is fetched again whoever the profile belongs
        // to; getSelfUserInfo still skips video lists.
        LiveEventBus.get("KEY_SPECIAL_AUTH_SUCCESS_EVENT", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                getSelfUserInfo();
            }
        });


    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the playing video, the same as becoming hidden.
        onVisibility(false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes (for example pager tab switches) release video when the tab becomes hidden.
        // Becoming visible starts nothing.
        onVisibility(isVisibleToUser);
    }

    private void getSelfUserInfo() {
        // Video lists never show publish buttons, so no request is sent.
        if (type == KEY_TYPE_VIDEO) return;
        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo == null) return;
        PersonalHttpApi httpApi = new PersonalHttpApi();
        // The request uses the logged-in user's uid, not userId; callers check isSelf first,
        // except after author verification.
        httpApi.getPersonalCommunityInfo(mUserInfo.getUid() + "", new LifecycleCallback<PersonalInfo>(this) {
            @Override
            public void onSuccess(PersonalInfo data) {
                if (data != null) {
                    int isEditor = data.getIsEditor();
                    // isEditor 1 means the user is an author, so the publish button appears unless
                    // the fragment was opened from the home page. Any other value shows the
                    // open-publishing button instead. A failed request changes nothing.
                    if (isEditor == 1) {//是专栏作者,显示发文按钮
                        ktBt.setVisibility(View.GONE);
                        if (!isHomePageJump) {
                            btPublish.setVisibility(View.VISIBLE);
                        }
                        isShowPublishBt = true;
                    } else {
                        ktBt.setVisibility(View.VISIBLE);
                        btPublish.setVisibility(View.GONE);
                        isShowPublishBt = false;
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Example: with a logged-in uid of 42, the userId "42" is self and "43" is not. An empty
     * userId or a uid of 0 is never self.
     */
    private boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        long uid = LoginManager.getUid();
        if (uid == 0) return false;
        return String.valueOf(uid).equals(userId);
    }

    private void onVisibility(boolean isVisibleToUser) {
        // Only hiding or pausing releases the video, and only after playPresenter exists.
        if (null != playPresenter && !isVisibleToUser) {
            playPresenter.releaseVideoView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the auto-play presenter if initData created it.
        if (null != playPresenter) {
            playPresenter.onDestroy();
        }
    }
}
