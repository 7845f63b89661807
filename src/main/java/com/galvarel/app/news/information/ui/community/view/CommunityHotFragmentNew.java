/*
 * Shows the hot community posts as a paged list on top of CommunityBaseFragment, with paging
 * delegated to CommunityHotVM and results rendered by initDataObserver. The first refresh asks the
 * view model to use its cache, while later refreshes and every load-more do not. Each refresh also
 * asks whether the user is frozen, and the answer, kept in hasFrozen, decides whether the publish
 * button opens the editor. A reply bus event inserts a clone of the post into the list, and
 * handlerFilterData can strip circle-guess posts from each page before display.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHotAdapter;
import com.galvarel.app.news.information.ui.community.presenter.CommunityHotVM;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered with ARouter under this path, so the tab can be created by route as well as through
 * newInstance.
 */
@Route(path = "/INFORMATION/CommunityHotFragmentNew")
public class CommunityHotFragmentNew extends CommunityBaseFragment {

    /**
     * Stays true until the first refresh; it is the only source of the cache flag for refreshes.
     */
    private boolean initLoad = true;
    private CommunityHotVM communityHotVM;

    /**
     * Stays false until hasFrozenData reports, so publishing is allowed before the freeze check
     * answers.
     */
    private boolean hasFrozen = false;

    @Override
    protected void initVM() {
        super.initVM();
        communityHotVM = getViewModel(CommunityHotVM.class);
        communityHotVM.init(this);
    }

    public static CommunityHotFragmentNew newInstance() {
        return new CommunityHotFragmentNew();
    }

    @Override
    protected void initView() {
        super.initView();
        btnPublish.setVisibility(View.VISIBLE);
    }

    @Override
    public CommunityHotAdapter getAdapter() {
        return new CommunityHotAdapter(new ArrayList<>());
    }

    @Override
    public void refresh() {
        // The flag is set before refresh so that it applies to this request: the first call passes
        // true, and every later call passes false.
        communityHotVM.setFromCache(initLoad);
        communityHotVM.refresh();

        if (initLoad) {
            initLoad = false;
        }

        // Repeats the freeze check on each refresh, so hasFrozen follows the account after a
        // pull-to-refresh.
        communityHotVM.judgeUserFreeze();
    }

    @Override
    public void loadMore() {
        communityHotVM.setFromCache(false);
        communityHotVM.loadMore();
    }

    @Override
    public String showEmptyMsg() {
        return getString(R.string.now_no_data);
    }

    @Override
    protected String showErrorMsg() {
        return super.showErrorMsg();
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        btnPublish.setOnClickListener(this);
        // Dragging hides the publish button and reaching idle shows it again; while settling, the
        // button keeps its current state.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        btnPublish.setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        btnPublish.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        VibratorManager.INSTANCE.addVibratorView(btnPublish);
    }

    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        // When no user is logged in, the login screen opens if the fragment is attached, and the
        // method returns without reaching super.onClick.
        if (R.id.iv_publish == viewId) {
            //发布
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                if (getActivity() != null) {
                    NavigateToDetailUtil.toLogin(getActivity());
                }
                return;
            }
            if (!hasFrozen) {
                CommunityNewActivity.start(getContext());
            } else {
                ToastUtils.showToast("用户已冻结");
            }
        }
        // Reached for every other view, and for the publish button once a user is logged in.
        super.onClick(v);
    }

    @Override
    protected void initBusObserver() {
        super.initBusObserver();
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(final CommunityPost post) {
                        if (post != null && mAdapter != null) {
                            // The copy made by CommunityPost.clone, not the bus object itself, is
                            // what gets inserted, and only inside the listener callback.
                            CommunityPost.clone(post, new OnRxMainListener<CommunityPost>() {
                                @Override
                                public void onMainThread(@Nullable CommunityPost data) {
                                    if (data != null) {
                                        data.setItemViewType(2);
                                        // The copy goes in front of the first row whose item type
                                        // is 2; for example, types [1, 1, 2, 2] give pos 2. If
                                        // there is no such row or the list is empty, it is
                                        // appended at the end.
                                        int pos = -1;
                                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                                            int size = mAdapter.getData().size();
                                            for (int i = 0; i < size; i++) {
                                                int itemType = mAdapter.getData().get(i).getItemType();
                                                if (2 == itemType) {
                                                    pos = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (pos > -1) {
                                            mAdapter.addData(pos, data);
                                        } else {
                                            mAdapter.addData(data);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

    }

    @Override
    public void initDataObserver() {

        // Failures are ignored, so hasFrozen keeps its last value.
        communityHotVM.hasFrozenData.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                hasFrozen = data;
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });

        communityHotVM.refreshHotData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                // 数据过滤
                handlerFilterData(result.getData());
                mAdapter.setNewData(result.getData());
                // init list显示
                boolean isEnableMore = (mAdapter.getData() != null && mAdapter.getData().size() > 0);
                setEnableLoadMore(isEnableMore);
                if (!isEnableMore) {
                    showPageEmpty();
                }
            } else if (result.getErrorCode() == Integer.MIN_VALUE) {
                mAdapter.setNewData(new ArrayList<>());
                setEnableLoadMore(false);
                showPageEmpty();
            } else {
                // Online failures still show the empty page; only offline failures show the error
                // page with the message.
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    mAdapter.setNewData(new ArrayList<>());
                    setEnableLoadMore(false);
                    showPageEmpty();
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        communityHotVM.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> listData = result.getData();
                // 数据过滤
                handlerFilterData(listData);
                // Checked after filtering, so a page whose posts were all removed adds nothing;
                // surviving posts are tagged as view type 2 before they are appended.
                if (listData != null && listData.size() > 0) {
                    int size = listData.size();
                    for (int j = 0; j < size; j++) {
                        CommunityPost hot = listData.get(j);
                        hot.setItemViewType(2);
                    }
                    if (mAdapter.getData() == null) {
                        mAdapter.replaceData(listData);
                    } else {
                        mAdapter.getData().addAll(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // This error code marks the end of the feed; any other failure leaves load-more as
                // it was.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 数据过滤
     *
     * @param data
     */
    private void handlerFilterData(List data) {
        // 根据配置是否需要展示内部竞猜
        if (!IndexCommunityConfig.isShowCircleJc()) {
            // 不展示
            try {
                // Filters the given list in place through the iterator, so the caller's list
                // object loses the posts. Null elements and elements that are not CommunityPost
                // are kept. A post is removed when its non-empty circleName contains the
                // R.string.info_guess text.
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    Object bean = iterator.next();
                    if (bean != null && bean instanceof CommunityPost) {
                        CommunityPost communityPost = (CommunityPost) bean;
                        if (!TextUtils.isEmpty(communityPost.circleName) && communityPost.circleName.contains(AppUtils.getString(R.string.info_guess))) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null list, is printed, and the list is left
                // as far as filtering had got.
                e.printStackTrace();
            }
        }
    }
}
