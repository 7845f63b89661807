/*
 * Shows the odds for one match as one tab per battle, plus a panel with one company's odds log.
 * initData shows the loading page and asks MatchDetailVM for odds. The odds observer in bindVM
 * schedules refreshDataRun 15 seconds later on every success and every failure, so polling keeps
 * going until onDestroy removes the callback. On success the incoming list is compared with
 * dataList, and only a change rebuilds the tab titles and the rows of the selected tab. Tapping a
 * row hides the odds list, shows the log panel and requests that company's log; the close icon
 * switches back.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.StrUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.model.MatchOddsItem;
import com.galvarel.app.match.model.MatchOddsLogData;
import com.galvarel.app.match.ui.adapter.MatchOddsLogAdapter;
import com.galvarel.app.match.ui.adapter.MatchOddsRcvAdapter;
import com.galvarel.app.match.vm.MatchDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/E_MATCH/EMATCH_ODDS_FRAGMENT")
public class MatchOddsESportsFragment extends BaseRefreshESportsFragment {

    private MatchDetailVM matchDetailVM;
    private MatchInfo matchInfo;
    private MatchOddsRcvAdapter rcvAdapter;
    private RecyclerView recycle_odds;
    private MatchOddsLogAdapter logAdapter;
    private final List<String> titleList = new ArrayList<>();
    /**
     * One inner list of odds rows per battle, in the order the view model returns them; the same
     * list object is also handed to getMatchOdds.
     */
    private final List<List<MatchOddsItem>> dataList = new ArrayList<>();
    /**
     * Index of the selected tab, starting at 0; it is kept across refreshes so updateRcv shows the
     * same tab again after new data arrives.
     */
    private int currentIndex = 0;
    private Handler handler;
    private PlaceholderView placeholderView, subPlaceholderView;
    private FrameLayout flContent;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SlidingTabLayout tabLayout;
    private LinearLayout ll_index;
    private ConstraintLayout cos_index;
    private ImageView iv_index_close;
    private TextView tv_home_team, tv_away_team, tv_index_title;
    private TextView tv_home, tv_away;

    public MatchOddsESportsFragment() {
        // The handler is created in the constructor, so it exists before bindVM's observer first
        // posts refreshDataRun.
        handler = new LifecycleHandler(this);
    }

    /**
     * Packs the match under the "MATCH_INFO" key, the same key getIntentData reads back.
     */
    public static MatchOddsESportsFragment newInstance(MatchInfo matchInfo) {
        MatchOddsESportsFragment fragment = new MatchOddsESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        matchInfo = bundle.getParcelable("MATCH_INFO");
        // An argument bundle without a match gets an empty MatchInfo, so later getMatchId and name
        // lookups have an object to call.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }


    @Override
    public void initVM() {
        matchDetailVM = getViewModel(MatchDetailVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_odds;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {

        flContent = findView(R.id.fl_content);
        recyclerView = findView(R.id.rcv_recycler);
        recycle_odds = findView(R.id.recycle_odds);
        refreshLayout = findView(R.id.srl_refresh);
        placeholderView = findView(R.id.pv_placeholder);
        tabLayout = findView(R.id.stl_tabLayout);
        subPlaceholderView = findView(R.id.pv_placeholder_sub);
        ll_index = findView(R.id.ll_index);
        cos_index = findView(R.id.cos_index);
        tv_home_team = findView(R.id.tv_home_team);
        tv_away_team = findView(R.id.tv_away_team);
        tv_index_title = findView(R.id.tv_index_title);
        tv_home = findView(R.id.tv_home);
        tv_away = findView(R.id.tv_away);
        iv_index_close = findView(R.id.iv_index_close);

        // initRecyclerView creates rcvAdapter, and setListener attaches its click listener, so
        // these views and adapters must be set up before listeners are bound.
        initRefreshLayout();
        initRecyclerView();
        initHeaderView();
        // Pull-to-refresh and load-more are both off; new data comes only from initData and the
        // 15-second poll.
        enableRefresh(false);
        enableLoadMore(false);

        refreshLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_white_transparent));
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        // Retry runs initData again, which shows the loading page and requests the odds once more.
        placeholderView.setPageErrorRetryListener(v -> initData());

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // Changing tabs closes the log panel if it is open and brings back the tab strip
                // and the odds list.
                ll_index.setVisibility(View.GONE);
                cos_index.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // The new position is stored before updateRcv so later refreshes redraw this tab.
                currentIndex = position;
                updateRcv(currentIndex);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        rcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            MatchOddsItem oddsItem = ((MatchOddsRcvAdapter) adapter).getItem(position);
            // A null row is ignored, so no panel switch and no log request happen.
            if (oddsItem == null) {
                return;
            }
            ll_index.setVisibility(View.VISIBLE);
            cos_index.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // The title is the company name followed by a fixed suffix; the span below colours
            // only the first getCompanyName().length() characters, which is exactly the name.
            String title = oddsItem.getCompanyName() + "\u6307\u6570\u53d8\u5316-\u83b7\u80dc\u8005";
            tv_index_title.setText(StrUtil.getSpannable(getBaseActivity(), title, R.color.color_67B6FF, 0, oddsItem.getCompanyName().length()));
            // The loading page stays up until the log observer hides it on success or on failure.
            showPageLoading();
            matchDetailVM.getMatchOddsLog(matchInfo.getMatchId(), oddsItem.getCompanyId());
        });

        iv_index_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_index.setVisibility(View.GONE);
                cos_index.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindVM() {
        matchDetailVM.matchOddsDataResult.observe(this, new LiveDataObserver<List<List<MatchOddsItem>>>() {
            @Override
            public void onSuccess(List<List<MatchOddsItem>> list) {
                // Removing before posting keeps at most one pending poll, even if a manual refresh
                // and the timer overlap.
                handler.removeCallbacks(refreshDataRun);
                handler.postDelayed(refreshDataRun, 15000L);
                // Both the pull-refresh indicator and the loading page are cleared before the
                // result is examined, so neither branch has to clear them.
                stopRefresh();
                hidePageLoading();
                // A null or empty result hides the tabs and content and shows the empty page
                // instead.
                if (list == null || list.isEmpty()) {
                    tabLayout.setVisibility(View.GONE);
                    flContent.setVisibility(View.GONE);
                    showPageEmptyMatch();
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    flContent.setVisibility(View.VISIBLE);
                    // Both lists are serialized to JSON and compared as text off the main thread.
                    // dataList is replaced on the main thread only when the text differs.
                    final List<List<MatchOddsItem>> oldList = new ArrayList<>(dataList);
                    RxScheduler.execute(() -> {
                        String oldJson = JsonUtil.toJsonStr(oldList);
                        String newJson = JsonUtil.toJsonStr(list);
                        return TextUtils.equals(oldJson, newJson);
                    }, result -> {
                        // Equal JSON text means nothing is redrawn, so the selected tab and scroll
                        // state are left alone on an unchanged poll.
                        if (!result) {
                            dataList.clear();
                            dataList.addAll(list);
                            // Tabs are rebuilt before the rows, so updateRcv runs against the new
                            // dataList.
                            updateTabLayout(dataList);
                            updateRcv(currentIndex);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errCode, @Nullable String errorMsg) {
                // Failures also reschedule the poll, so the screen keeps retrying every 15 seconds
                // while showing the error page.
                handler.removeCallbacks(refreshDataRun);
                handler.postDelayed(refreshDataRun, 15000L);
                stopRefresh();
                showPageError(ErrorUtil.getMsg(errorMsg));
            }
        });

        matchDetailVM.matchOddsLogDataResult.observe(this, new LiveDataObserver<List<MatchOddsLogData>>() {
            @Override
            public void onSuccess(List<MatchOddsLogData> data) {
                // The log rows are set before the loading page is hidden, so the panel never shows
                // stale rows once loading ends.
                setIndexLogView(data);
                hidePageLoading();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                hidePageLoading();
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Uses the same request as the timer in refreshDataRun, with the current dataList passed
        // along.
        matchDetailVM.getMatchOdds(matchInfo.getMatchId(), dataList);
    }

    private void initRecyclerView() {
        // rcvAdapter drives the per-battle odds list; logAdapter drives the company log panel in
        // recycle_odds.
        rcvAdapter = new MatchOddsRcvAdapter();
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        logAdapter = new MatchOddsLogAdapter();
        recycle_odds.setAdapter(logAdapter);
        recycle_odds.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initHeaderView() {
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        tv_home_team.setText("" + matchInfo.getHostName());
        tv_away_team.setText("" + matchInfo.getAwayName());
        tv_home.setText("" + matchInfo.getHostName());
        tv_away.setText("" + matchInfo.getAwayName());
    }

    /**
     * Builds one tab title per inner list from the battleId of its first row; null or empty lists
     * and a null first row add no title. battleId 0 gets a fixed whole-match title, any other id
     * is converted by NumUtil.convert and wrapped in a fixed prefix and suffix.
     */
    private void updateTabLayout(List<List<MatchOddsItem>> dataList) {
        titleList.clear();
        for (List<MatchOddsItem> temp : dataList) {
            if (temp == null || temp.isEmpty()) {
                continue;
            }
            MatchOddsItem oddsItem = temp.get(0);
            if (oddsItem == null) {
                continue;
            }
            int battleId = oddsItem.getBattleId();
            if (battleId == 0) {
                titleList.add("\u5168\u5c40");
            } else {
                titleList.add("\u7b2c" + NumUtil.convert(battleId) + "\u5c40");
            }
        }
        // Up to six titles share the width equally; from seven on, tabs take their natural width.
        // For example, five battles give equal tabs and eight battles give natural-width tabs.
        if (titleList.size() <= 6) {
            tabLayout.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
        }
        tabLayout.setTitles(titleList);
    }

    private void updateRcv(int index) {
        // Out-of-range indexes, an empty dataList, a null inner list or a missing adapter leave
        // the list as it is.
        if (null == rcvAdapter || dataList.isEmpty() || index < 0 || index >= dataList.size() || dataList.get(index) == null) {
            return;
        }
        // The adapter's rows are replaced, not appended, so switching tabs never mixes battles.
        rcvAdapter.getData().clear();
        rcvAdapter.addData(dataList.get(index));
        if (subPlaceholderView == null) return;
        // An empty battle shows a fixed empty message on the sub placeholder; otherwise its
        // loading state is hidden.
        if (rcvAdapter.getData().isEmpty()) {
            subPlaceholderView.showEmpty("\u6682\u65e0\u6570\u636e");
        } else {
            subPlaceholderView.hideLoading();
        }
    }

    private void setIndexLogView(List<MatchOddsLogData> datas) {
        // A null or empty log clears the adapter's current rows.
        logAdapter.getData().clear();
        if (datas == null || datas.isEmpty()) {
            // The empty case notifies explicitly, so the cleared rows disappear from the panel.
            logAdapter.notifyDataSetChanged();
            return;
        }
        logAdapter.addData(datas);
    }

    /**
     * Repeats the odds request without showing the loading page, so timed refreshes update in the
     * background.
     */
    private final Runnable refreshDataRun = new Runnable() {
        @Override
        public void run() {
            matchDetailVM.getMatchOdds(matchInfo.getMatchId(), dataList);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so refreshDataRun does not run after the fragment is destroyed.
        handler.removeCallbacks(refreshDataRun);
    }
}
