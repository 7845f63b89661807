/*
 * Lists a user's comments in a pull-to-refresh list under the route
 * /INFORMATION/InfoZoneCommentFragment. initView reads the arguments that newInstance stored.
 * initData passes the user id to InfoZoneCommentPresenter and starts a refresh. The presenter's
 * refreshData and loadMoreData LiveData then update the adapter, the placeholder and the refresh
 * layout. After each non-null refresh result, the presenter's total count is posted with index on
 * a LiveEventBus key built from parentHashCode. A like id arriving on KEY_COMMIT_LIKE marks the
 * matching comment as liked, and image clicks inside a comment open a gallery.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.webview.OnElementClickListener;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCommentAdapter;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoCommentBean;
import com.galvarel.app.news.information.ui.personal.vm.ItemPraisePresenter;
import com.galvarel.app.news.information.ui.personal.vm.info.InfoZoneCommentPresenter;
import com.galvarel.app.news.information.widget.GoodView;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/INFORMATION/InfoZoneCommentFragment")
public class InfoZoneCommentFragment extends BaseRefreshFragment implements OnElementClickListener {
    /**
     * Bundle keys shared by newInstance and initView; index and parentHashCode use literal keys
     * instead.
     */
    private static final String PERSONAL_ID = "personal_user_id";
    private static final String PERSONAL_NAME = "personal_user_name";
    private static final String PERSONAL_HEAD_URL = "personal_head_url";

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private InfoZoneCommentPresenter mPresenter;
    private InfoZoneCommentAdapter commentAdapter;
    private PlaceholderView placeholder;
    /**
     * Copied from the arguments in initView: userName and headUrl go to the adapter, and userId
     * decides in initData whether any request is made.
     */
    private String userId, userName, headUrl;
    /**
     * Read from the key isHomePageCommen and forwarded to the presenter in initData;
     * Bundle.getBoolean yields false when that key is absent.
     */
    private boolean isHomePageCommen;
    private GoodView goodView;
    /**
     * index and parentHashCode are used only for the count event: parentHashCode completes the
     * event key and index travels inside the Count.
     */
    private int index;
    private int parentHashCode;

    /**
     * Everything is stored as fragment arguments in a Bundle, so the values are kept when the
     * framework recreates the fragment.
     */
    public static InfoZoneCommentFragment newInstance(String userId, String userName, String hUrl, int index, int parentHashCode) {
        InfoZoneCommentFragment scoreLiveFragment = new InfoZoneCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERSONAL_ID, userId);
        bundle.putString(PERSONAL_NAME, userName);
        bundle.putString(PERSONAL_HEAD_URL, hUrl);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        scoreLiveFragment.setArguments(bundle);
        return scoreLiveFragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.information_fragment_comment;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString(PERSONAL_ID);
            isHomePageCommen = arguments.getBoolean("isHomePageCommen");
            userName = arguments.getString(PERSONAL_NAME);
            headUrl = arguments.getString(PERSONAL_HEAD_URL);
            index = arguments.getInt("index");
            parentHashCode = arguments.getInt("parentHashCode");
        }
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        placeholder = findView(R.id.placeholder);
        initRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list, and the first successful refresh replaces it
        // through setNewData.
        commentAdapter = new InfoZoneCommentAdapter(new ArrayList<>(), getContext(), userName, headUrl);
        commentAdapter.setOnElementClickListener(this);
        recyclerView.setAdapter(commentAdapter);

        // Configured with "+1" text and the praise drawable, then handed to
        // ItemPraiseAdapterHelper in bindEvent.
        goodView = new GoodView(mContext);
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));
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
    protected void bindEvent() {
        // Both observers use this fragment as LifecycleOwner, so they are removed when it is
        // destroyed.
        initDataObserver();
        initReLoadEvent();
        // Load-more starts off; the refresh observer turns it on only when the refreshed list is
        // not empty.
        smartRefreshLayout.setEnableLoadMore_2(false);

        ItemPraiseAdapterHelper.initCommentPraise(commentAdapter, new ItemPraisePresenter(), goodView);

        // The payload is compared with each comment's getCommenId. Only the first match is set
        // liked and redrawn before the loop stops, and nothing happens when the list is empty or
        // no id matches.
        LiveEventBus.get("KEY_COMMIT_LIKE", String.class).observe(this, newsId -> {
            if (commentAdapter != null && commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
                List<InfoCommentBean> data = commentAdapter.getData();
                for (int i = 0, length = data.size(); i < length; i++) {
                    InfoCommentBean listBean = data.get(i);
                    String id = listBean.getCommenId();
                    if (newsId.equals(id)) {
                        listBean.setIsLike(true);
                        try {
                            // RecyclerView can throw here while it is computing a layout; the
                            // exception is logged and the loop still ends.
                            commentAdapter.notifyItemChanged(i);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(InfoZoneCommentPresenter.class);
    }

    @Override
    protected void onRefreshData() {
        // Both gestures only forward to the presenter, and their results come back through the
        // LiveData observers.
        mPresenter.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    private void initDataObserver() {
        // On success the list is replaced, and an empty result turns off load-more and shows the
        // empty page. Error code Integer.MIN_VALUE, or any other error while the network is
        // connected, clears the list and shows the same empty page. Only an error while offline
        // shows the error page with its message. The count event is posted after every non-null
        // result, whether it succeeded or failed.
        mPresenter.refreshData.observe(this, listLiveDataResult -> {
            // Runs before the null check so the spinners stop even when the result is null.
            onDataLoadComplete();
            if (listLiveDataResult == null) {
                return;
            }
            if (listLiveDataResult.isSuccessed()) {
                commentAdapter.setNewData(listLiveDataResult.getData());
                boolean enableLoadMore = commentAdapter.getData() != null && commentAdapter.getData().size() > 0;
                enableLoadMore(enableLoadMore);
                if (!enableLoadMore) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                commentAdapter.setNewData(new ArrayList<>());
                enableLoadMore(false);
                showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
            } else {
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    commentAdapter.setNewData(new ArrayList<>());
                    enableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                }
            }
            //我的评论数
            LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class)
                    .post(new Count(mPresenter.getTotalCount(), index));
        });

        // A successful non-empty page is appended to the current list and the whole list is
        // redrawn, while an empty page changes nothing. Error code Integer.MAX_VALUE marks the end
        // of data, and other errors only stop the spinner.
        mPresenter.loadMoreData.observe(this, listLiveDataResult -> {
            onDataLoadComplete();
            if (listLiveDataResult == null) {
                return;
            }
            if (listLiveDataResult.isSuccessed()) {
                List<InfoCommentBean> list = listLiveDataResult.getData();
                if (list != null && list.size() > 0) {
                    // With no backing list yet, the page becomes the list instead of being
                    // appended.
                    if (commentAdapter.getData() == null) {
                        commentAdapter.replaceData(list);
                    } else {
                        commentAdapter.getData().addAll(list);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
            }
        });
    }

    /**
     * Both observers call this, so it ends both the refresh and the load-more animation.
     */
    private void onDataLoadComplete() {
        hidePageLoading();
        smartRefreshLayout.finishLoadMore_2();
        smartRefreshLayout.finishRefresh_2();
    }

    @Override
    protected void initData() {
        // Without a user id no request is sent and the empty page is shown; the id and the flag
        // are set on the presenter before refresh is called.
        if (TextUtils.isEmpty(userId)) {
            showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
            return;
        }

        mPresenter.setCurrentUserId(userId);
        mPresenter.setHomePageCommen(isHomePageCommen);
        mPresenter.refresh();
    }

    @Override
    public void onElementClick(String url, int type, int position, List<String> list) {
        // Only element type 1 is handled: the image list and the clicked position open the
        // gallery, which is skipped when CommondUtil reports the list empty.
        if (type != 1) return;
        if (!CommondUtil.isEmpty(list)) {
            NavigateToDetailUtil.navigateToGalleryActivityWithoutShare(mContext, list, position);
        }
    }

    private void initReLoadEvent() {
        // Retry on the error page runs refresh directly without showing the loading page first.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refresh();
            }
        });
    }
}
