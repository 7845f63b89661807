/*
 * Displays the odds detail for one bookmaker and one play type of a match, with a selector of
 * bookmakers, a row of play-type headers and a refreshable list. IndexParams arrive through the
 * launch intent; the bookmaker list for the current play type is read from the static map, keyed
 * by a three-digit type id. Picking a header, picking a bookmaker, pulling to refresh, retrying
 * from the error page and the 60-second refresh event all end in load(), which asks IndexDetailVM
 * for data. The ViewModel result comes back through one observer, which drops replies for a
 * bookmaker no longer selected. It marks the first row that passes matchBefore and lets a floating
 * icon scroll to that row.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.SmoothScrollLayoutManager;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;
import com.galvarel.app.score.ui.detail.adapter.IndexDetailAdapter;
import com.galvarel.app.score.ui.detail.vm.IndexDetailVM;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.score.adapter.BBIndexDetailStrategy;
import com.galvarel.app.score.ui.match.score.adapter.FBIndexDetailStrategy;
import com.galvarel.app.score.ui.match.score.adapter.IndexDetailStrategy;
import com.galvarel.app.score.ui.match.score.adapter.TBIndexDetailStrategy;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IndexDetailActivity extends BaseRefreshActivity {
    /**
     * Floating icon that smooth-scrolls the list to the row stored in currentPosition.
     */
    ImageView ivSaiqian;
    SmoothScrollLayoutManager manager;
    private IndexDetailVM indexDetailVM;
    private Selector selector;
    private RecyclerView recyclerView;
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private IndexParams params;
    private IndexDetailAdapter adapter;
    /**
     * map 所有玩法的指数数据
     * key 对应玩法类型（补齐为三位）
     * value 对应该玩法下各公司的指数
     */
    public static Map<String, List<MatchIndex>> map = new HashMap<>();
    /**
     * The row strategy shared by the adapter and the header titles; it is replaced whenever the
     * play type changes.
     */
    private IndexDetailStrategy strategy;
    private MultTextView<StyleString> multTextView;
    /**
     * Index of the first row whose type id passes MatchIndexUtil.matchBefore in the latest data,
     * or -1 when no row does. It controls both the icon's visibility and its scroll target.
     */
    int currentPosition = -1;

    /**
     * Only the params are put into the intent. After launch the shared detail match id is reset to
     * 0.
     */
    public static void start(Activity activity, IndexParams params, List<MatchIndex> list) {
        Intent intent = new Intent(activity, IndexDetailActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
        FootballDataManager.getInstance().setDetailMatchId(0);
    }

    private boolean isSaveInstanceState;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isSaveInstanceState = true;
    }

    /**
     * params always ends up non-null, falling back to an empty IndexParams when the extra is
     * missing or of another type, because initView and every later method read it without
     * checking.
     */
    @Override
    public void initVM() {
        indexDetailVM = getViewModel(IndexDetailVM.class);
        Intent data = getIntent();
        if (data != null) {
            Serializable intentData = data.getSerializableExtra("params");
            if (intentData != null && intentData instanceof IndexParams)
                params = (IndexParams) intentData;
        }
        if (params == null) {
            params = new IndexParams();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_detail;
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
    protected CommonTitleBar getCommonTitleBar() {
        return (CommonTitleBar) findView(R.id.commonTitleBar);
    }

    /**
     * getStrategy() must run before the adapter is created, because the adapter takes the strategy
     * in its constructor. setBookList(true) comes last because it needs the selector already
     * found.
     */
    @Override
    protected void initView() {

        placeholder = findViewById(R.id.placeholder);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        TextView hostName = findViewById(R.id.hostName);
        TextView guestName = findViewById(R.id.guestName);
        hostName.setText(params.getHostName());
        guestName.setText(params.getGuestName());
        ivSaiqian = (ImageView) findView(R.id.iv_saiqian);
        selector = findViewById(R.id.selecter);

        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout.setEnableRefresh_2(true);
        smartRefreshLayout.setEnableLoadMore_2(false);
        initRefreshView();
        manager = new SmoothScrollLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        strategy = getStrategy();
        adapter = new IndexDetailAdapter(strategy);
        recyclerView.setAdapter(adapter);
        multTextView = findViewById(R.id.mult_title);
        multTextView.setTexts(strategy.getHeadTitle());
        setBookList(true);
    }

    /**
     * @return 当前玩法下各公司的指数列表
     */
    List<MatchIndex> getMatchList() {
        // The odds type is passed through getTypeIdHalfToAll and then left-padded with zeros to
        // three characters to match the map keys. For example, a converted value "9" becomes
        // "009", while "123" is left as it is.
        String oddsType = params.getOddsType();
        oddsType = MatchIndexUtil.getTypeIdHalfToAll(oddsType);
        while (oddsType.length() < 3) {
            oddsType = "0" + oddsType;
        }
        List<MatchIndex> matchIndices = map.get(oddsType);

        // An unknown play type gives an empty list instead of null, so callers can test isEmpty
        // and size directly.
        if (matchIndices == null) {
            matchIndices = new ArrayList<>();
        }

        return matchIndices;
    }

    /**
     * Rebuilds the bookmaker selector for the current play type. Null entries are added as empty
     * strings so that selector indices stay aligned with getMatchList indices, which
     * getCurrentMatchIndex depends on. The selected position is the last entry whose name equals
     * params' book name, and it is 0 when none match. With an empty list the selector is left
     * cleared. click picks setSelectItem or setSelectItem2 when applying the position.
     */
    void setBookList(boolean click) {
        selector.removeAllViews();
        if (!getMatchList().isEmpty()) {
            List<String> items = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < getMatchList().size(); i++) {
                MatchIndex matchIndex = getMatchList().get(i);
                if (matchIndex == null) {
                    items.add("");
                    continue;
                }
                String bookName = matchIndex.getBookName();
                if (params.getBookName().equals(bookName)) {
                    position = i;
                }
                items.add(bookName);
            }
            selector.setItems(items);
            if (click) {
                selector.setSelectItem(position);
            } else {
                selector.setSelectItem2(position);
            }
        }
    }

    /**
     * Picks the strategy from the match type: 2 gives BBIndexDetailStrategy, 5 or 3 gives
     * TBIndexDetailStrategy, and anything else gives FBIndexDetailStrategy. This version runs
     * before the adapter exists, so unlike the overload it does not touch the adapter or the
     * header.
     */
    private IndexDetailStrategy getStrategy() {
        if (params.getMatchType() == 2) {
            strategy = new BBIndexDetailStrategy(this, params.getOddsType(), false, params.getMatchTime());
        } else if (params.getMatchType() == 5 || params.getMatchType() == 3) {
            strategy = new TBIndexDetailStrategy(this, params.getOddsType(), false, params.getMatchTime());
        } else {
            strategy = new FBIndexDetailStrategy(this, params.getOddsType(), false, params.getMatchTime());
        }
        return strategy;
    }

    /**
     * Same choice as getStrategy(), but with an explicit odds type. It also pushes the new
     * strategy into the existing adapter and the header titles, so it may only be called after
     * initView.
     */
    private IndexDetailStrategy getStrategy(String oddsType) {
        if (params.getMatchType() == 2) {
            strategy = new BBIndexDetailStrategy(this, oddsType, false, params.getMatchTime());
        } else if (params.getMatchType() == 5 || params.getMatchType() == 3) {
            strategy = new TBIndexDetailStrategy(this, oddsType, false, params.getMatchTime());
        } else {
            strategy = new FBIndexDetailStrategy(this, oddsType, false, params.getMatchTime());
        }
        adapter.setStrategy(strategy);
        multTextView.setTexts(strategy.getHeadTitle());
        return strategy;
    }

    @Override
    protected void onRefreshData() {
        load();
    }

    @Override
    protected void bindEvent() {
        LinearLayout heads = (LinearLayout) findView(R.id.heads);
        // Label sets indexed by header position. Only match type 1 uses the fourth label; every
        // other type hides the fourth header.
        String[] titles = new String[]{"让球", "胜平负", "大小", "角球"};
        String[] basketball = new String[]{"让分", "胜负", "总分", ""};
        String[] tennis = new String[]{"让分", "胜负", "总分", ""};
        String[] baseball = new String[]{"让分", "胜负", "总分", ""};

        for (int i = 0; i < heads.getChildCount(); i++) {
            TextView tv = (TextView) heads.getChildAt(i);
            tv.setSelected(false);
            // Header positions 0 to 2 map to type codes 1 to 3 and position 3 maps to 9. A header
            // starts selected when params' odds type contains that code according to
            // MatchIndexUtil.hasType.
            int oddsTyp = i + 1;
            if (i == 3) {
                oddsTyp = 9;
            }
            if (MatchIndexUtil.hasType(params.getOddsType(), oddsTyp)) {
                tv.setSelected(true);
            }
            if (params.getMatchType() == 1) {
                tv.setText(titles[i]);
            } else if (params.getMatchType() == 2) {
                tv.setText(basketball[i]);
                if (i == 3) {
                    tv.setVisibility(View.GONE);
                }
            } else if (params.getMatchType() == 5) {
                tv.setText(tennis[i]);
                if (i == 3) {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setText(baseball[i]);
                if (i == 3) {
                    tv.setVisibility(View.GONE);
                }
            }
            // On click, only this header stays selected. The view's tag (0 to 3) picks the type
            // code 1, 2, 3 or 9. params stores getType with flag true, while the strategy is
            // rebuilt from getType with flag false. The bookmaker list is then rebuilt for the new
            // play type before reloading, so load() reads a selector that matches that play type.
            tv.setOnClickListener(v -> {
                VibratorManager.INSTANCE.optGlobeVibrator();
                for (int j = 0; j < heads.getChildCount(); j++) {
                    TextView headTv = (TextView) heads.getChildAt(j);
                    headTv.setSelected(false);
                }
                tv.setSelected(true);
                int oT = Integer.parseInt(tv.getTag().toString());
                if (oT == 0) {
                    params.setOddsType(MatchIndexUtil.getType(1, params.isHalf(), true));
                    getStrategy(MatchIndexUtil.getType(1, params.isHalf(), false));
                } else if (oT == 1) {
                    params.setOddsType(MatchIndexUtil.getType(2, params.isHalf(), true));
                    getStrategy(MatchIndexUtil.getType(2, params.isHalf(), false));
                } else if (oT == 2) {
                    params.setOddsType(MatchIndexUtil.getType(3, params.isHalf(), true));
                    getStrategy(MatchIndexUtil.getType(3, params.isHalf(), false));
                } else if (oT == 3) {
                    params.setOddsType(MatchIndexUtil.getType(9, params.isHalf(), true));
                    getStrategy(MatchIndexUtil.getType(9, params.isHalf(), false));
                }
                setBookList(false);
                showDialogLoading();
                load();
            });
        }
        findView(R.id.back).setOnClickListener(v -> {
            finish();
        });
        selector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                showDialogLoading();
                load();
            }
        });
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                load();
            }
        });
        // Loading indicators and the refresh spinner are cleared before any check, so even a
        // dropped reply ends the loading state. The result's tag must be a String equal to the
        // book id of the bookmaker selected now. Otherwise the reply belongs to an earlier request
        // and is ignored.
        indexDetailVM.indexDetailData.observe(this, new Observer<LiveDataResult<List<MatchIndex>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchIndex>> listLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                smartRefreshLayout.finishRefresh_2();
                Object tag = listLiveDataResult.getTag();
                if (tag == null || !(tag instanceof String)) {
                    return;
                }
                String id = (String) tag;
                MatchIndex matchIndex = getCurrentMatchIndex(selector.getCurrentSelected());

                if (matchIndex == null || !matchIndex.getBookId().equals(id)) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    List<MatchIndex> data = listLiveDataResult.getData();
                    if (data == null || data.isEmpty() || data.size() <= 0) {
                        showPageEmpty(AppUtils.getString(R.string.no_data));
                        return;
                    }
                    // Only the first row that passes matchBefore gets the icon flag, and the row
                    // just before it gets the setFisertJS flag. For example, if rows 0 and 1 fail
                    // and row 2 passes, row 2 is flagged, row 1 gets setFisertJS, and
                    // currentPosition becomes 2.
                    currentPosition = -1;
                    for (int i = 0; i < data.size(); i++) {
                        MatchIndex item = data.get(i);
                        if (MatchIndexUtil.matchBefore(Integer.parseInt(item.getTypeId()))) {
                            data.get(i).setShowIcon(true);
                            if (i > 0) {
                                data.get(i - 1).setFisertJS(true);
                            }
                            currentPosition = i;
                            break;
                        }
                    }
                    hidePageLoading();
                    adapter.setNewData(data);
                } else {
                    showPageEmpty(listLiveDataResult.getErrorMsg());
                }
            }
        });

        // Each event on this key reloads the current bookmaker without showing the loading dialog.
        // A null event is ignored.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                if (timeToRefreshScoreDataEvent == null) {
                    return;
                }
                load();
            }
        });
        ivSaiqian.setOnClickListener((view) -> {
            try {
                // SNAP_TO_START puts the target row at the top of the list instead of just
                // bringing it into view. Any exception thrown while starting the scroll is printed
                // and swallowed.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(currentPosition);
                manager.startSmoothScroll(smoothScroller);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        VibratorManager.INSTANCE.addVibratorView(ivSaiqian);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no marked row the icon always stays hidden.
                if (currentPosition == -1) {
                    ivSaiqian.setVisibility(View.GONE);
                    return;
                }
                try {
                    int firstIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // The icon is hidden once the marked row comes before the last visible
                    // position and shown otherwise. Here findFirstVisibleItemPosition is computed
                    // but not used.
                    if (currentPosition < lastIndex) {
                        ivSaiqian.setVisibility(View.GONE);
                    } else {
                        ivSaiqian.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        load();
    }

    /**
     * Delayed task runner created with this activity; load() uses it for the one-second
     * empty-state delay.
     */
    LifecycleHandler handler = new LifecycleHandler(this);

    /**
     * Requests data for the bookmaker currently selected, using its match id, book id and the
     * query type id for the half setting. With no valid selection the list is cleared, and one
     * second later the loading dialog is hidden and the empty page is shown.
     */
    private void load() {
        MatchIndex matchIndex = getCurrentMatchIndex(selector.getCurrentSelected());
        if (matchIndex != null) {
            indexDetailVM.getIndexDetail(matchIndex.getMatchId(), matchIndex.getBookId(), matchIndex.getTypeId4Query(params.isHalf()));
        } else {
            adapter.setNewData(new LinkedList<>());
            handler.postDelayed(() -> {
                hideDialogLoading();
                showPageEmpty("暂无数据");
            }, 1000);
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null for a negative index or one past the end of the current bookmaker list. Both
     * load() and the result observer treat that null as "no bookmaker selected".
     */
    private MatchIndex getCurrentMatchIndex(int i) {

        if (getMatchList() != null && i >= 0 && getMatchList().size() > i) {
            return getMatchList().get(i);
        }
        return null;
    }
}
