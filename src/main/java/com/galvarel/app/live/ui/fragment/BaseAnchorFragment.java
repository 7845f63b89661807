/*
 * Abstract base for anchor list tabs: it places a two-column grid RecyclerView inside a
 * SmartRefreshLayout with load-more switched off, and gives subclasses helpers to open a match, an
 * anchor's live room or a news item. A tab-selected event on LiveEventBus, keyed by this
 * instance's hashCode, scrolls the list to the top and starts an automatic refresh. Opening a live
 * room stores startTime, and when that room returns through onActivityResult more than three
 * minutes later, enableRefresh becomes true.
 */
package com.galvarel.app.live.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAnchorFragment extends BaseRefreshFragment {
    /**
     * Used as the request code when launching the live room and matched again in onActivityResult.
     */
    protected static final int REQUEST_CODE_TO_LIVE_DETAIL = 10003;
    protected RecyclerView recyclerView;
    protected HomePlaceholderView placeholder;
    protected HomePlaceholderView empty_view;
    protected SmartRefreshLayout smartRefreshLayout;
    protected boolean isFirstCreate = true;
    protected Handler handler = new LifecycleHandler(this);
    protected long startTime;
    /**
     * Set only in onActivityResult; nothing in this class resets it to false.
     */
    protected boolean enableRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_base_anchor;
    }

    @Override
    protected void initView() {
        placeholder = findView(R.id.placeholder);
        recyclerView = findView(R.id.recyclerView);
        empty_view = findView(R.id.empty_view);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter_2(getRefreshFooter());
        // Load-more starts disabled here.
        smartRefreshLayout.setEnableLoadMore_2(false);

        // Span count 2 lays the items out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshView();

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
        // The key ends with this fragment's hashCode, so a sender has to build the key from this
        // exact instance to reach it; the Boolean payload itself is ignored.
        LiveEventBus
                .get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + hashCode(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // Both views are null-checked and the scroll is wrapped in try/catch, so
                        // an event that arrives before initView, or a scroll that throws, does not
                        // prevent the refresh.
                        if (recyclerView != null) {
                            try {
                                recyclerView.scrollToPosition(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {

    }

    protected void startMatchActivity(String matchId, String sportIds) {
        try {
            // Integer.valueOf throws for null or non-numeric ids, for example "12a"; the catch
            // then also skips sendTrace, so the count request goes out only after the navigation
            // call returns normally.
            RouterIntent.startMatchDetailActivity(getContext(), Integer.valueOf(matchId), Integer.valueOf(sportIds));
            sendTrace(matchId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startAnchorLive(String anchorId) {
        LiveParams params = new LiveParams();
        params.setAnchorId(anchorId);
        params.setFlag(131072);
        params.setRequestCode(REQUEST_CODE_TO_LIVE_DETAIL);
        LiveLauncher.toLiveActivity(this, params);
        // Taken after the launch call; onActivityResult measures the time away from this value.
        startTime = System.currentTimeMillis();
    }

    protected void startInformation(String routerUrl, String newsId) {
        // Opens the given route with the news id and fixed extras, passing 0 as the request code,
        // which onActivityResult does not check for.
        ARouter.getInstance()
                .build(routerUrl)
                .withString("NEWS_ID", newsId)
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", "2")
                .navigation(getActivity(), 0);
    }

    /**
     * Fire-and-forget GET that sends the match id to the anchor match enter-count endpoint; both
     * callbacks discard the outcome, so a failure is silent.
     */
    protected void sendTrace(String matchId) {
        LiveHttpApi api = new LiveHttpApi();
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchId);
        // The callback is built with this fragment, tying the response handling to its lifecycle.
        api.getRequest(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.ANCHOR_MATCH_ENTER_COUNT, map, String.class, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String o) {
                //nothing
            }

            @Override
            public void onFailed(int i, String s) {
                //nothing
            }
        });
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_LIVE_DETAIL) {
            // 3 * 60 * 1000 is 180000 ms. Returning after 200 s gives 200000 > 180000, so the flag
            // is set; returning after 120 s leaves it as it was. resultCode is not checked, so any
            // way of leaving the room counts.
            if (System.currentTimeMillis() - startTime > 3 * 60 * 1000) {
                enableRefresh = true;
            }
        }
    }
}
