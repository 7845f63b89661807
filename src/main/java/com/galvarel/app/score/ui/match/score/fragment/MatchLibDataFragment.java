/*
 * Shows a season's statistics as a strip of stat tabs, an all/home/away filter and two row lists
 * that share one data list and scroll together. initData reads the season id from the host
 * activity and asks the view model for the tab list and an extend record. The tabData observer
 * rebuilds the strip and calls ChangePage, which requests rows for the selected tab. The listData
 * observer then calls setData, which puts a header item in front of the rows and sorts them by one
 * column. position (selected tab), index (sort column) and seasonId are shared by these steps, and
 * setData reads both tabData and listData, so both must have been delivered before it runs.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.api.data.MatchLibData;
import com.galvarel.app.base.baselib.api.data.MatchLibDataTab;
import com.galvarel.app.base.baselib.api.data.MatchLibDataTab2;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.locktableview2.TableCell;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.DataTabIndicatorAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchDataLeftAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchDataRightAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDataVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MatchLibDataFragment extends BaseRefreshIntervalFragment {
    /**
     * Taken from the host activity in initData and replaced by season-selection events; each
     * filter button passes it to vm.setParams.
     */
    private String seasonId;
    private RecyclerView tabLayout;
    private PlaceholderView placeholderView;
    private LinearLayout mContentView;
    /**
     * Stat names of the current tabs, in the same order as tabData, so a strip position also
     * indexes tabData.getValue().getData().
     */
    private List<String> titles = new ArrayList<>();
    private MatchLibDataVM vm;
    /**
     * Index of the selected tab. setData uses it to pick column names, ChangePage uses it for the
     * request argument, and getBottomWord uses it for the footer text.
     */
    int position = 0;
    /**
     * Column the rows are sorted and flagged by. The right adapter's callback sets it, and
     * ChangePage resets it to 0 so a newly loaded tab starts from its first column.
     */
    int index = 0;
    LifecycleHandler handler = new LifecycleHandler(this);

    private Button btn_all;
    private Button btn_host_place;
    private Button btn_away_place;
    RecyclerView rvDataLeft;
    RecyclerView rvDataRight;
    MatchDataLeftAdapter matchDataLeftAdapter;
    MatchDataRightAdapter matchDataRightAdapter;
    private ImageView iv_animation_view;
    private LinearLayout liner_zhuge;

    public static Fragment newInstance(int sportType) {
        Bundle bundle = new Bundle();
        // Stores the sport type in the fragment arguments under MATCH_LIB_SPORT_TYPE.
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibDataFragment fragment = new MatchLibDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_data;
    }

    @Override
    public void initVM() {
        // The view model must exist before the observers below are registered and before bindEvent
        // or initData call into it.
        vm = getViewModel(MatchLibDataVM.class);
        // A new tab list rebuilds the strip and reloads rows for the first tab, which the strip
        // highlights. An empty tab list shows the empty page instead.
        vm.tabData.observe(this, listLiveDataResult -> {
            hideDialogLoading();
            titles.clear();
            MatchLibDataTab tab;
            for (int i = 0; i < listLiveDataResult.getData().size(); i++) {
                tab = listLiveDataResult.getData().get(i);
                titles.add(listLiveDataResult.getData().get(i).getStatName());
            }
            // The rebuilt strip highlights item 0, so position is reset to match it. An old
            // position could also point past the end of a shorter tab list.
            position = 0;
            createTabAdapter(titles);
            if (titles.isEmpty()) {
                showPageEmpty("暂无数据");
            } else {
                ChangePage();
            }
        });
        // Each new row list is drawn with state 2, the descending sort. Because ChangePage has
        // just reset index to 0, a fresh load is ordered by the first column, largest value first.
        vm.listData.observe(this, list -> {
            hideDialogLoading();
            setData(2);
        });
    }

    /**
     * When there is at least one title, the first item is marked selected before the adapter is
     * attached.
     */
    private void createTabAdapter(List<String> titles) {
        List<DataTabIndicatorAdapter.IndicatorBean> indicatorBeanList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            DataTabIndicatorAdapter.IndicatorBean indicatorBean = new DataTabIndicatorAdapter.IndicatorBean(titles.get(i), false);
            indicatorBeanList.add(indicatorBean);
        }
        if (!indicatorBeanList.isEmpty()) {
            indicatorBeanList.get(0).isSelect = true;
        }
        // A new adapter and layout manager replace the old ones on every tab list, so no selection
        // state carries over from the previous strip.
        DataTabIndicatorAdapter adapter = new DataTabIndicatorAdapter();
        tabLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tabLayout.setAdapter(adapter);
        adapter.setNewData(indicatorBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                DataTabIndicatorAdapter tab = (DataTabIndicatorAdapter) adapter;
                tab.select(position);
                // The click parameter shadows the field, hence the qualified name. The field must
                // be updated before ChangePage reads it.
                MatchLibDataFragment.this.position = position;
                ChangePage();
            }
        });
    }

    @Override
    protected void initView() {
        tabLayout = (RecyclerView) findViewById(R.id.x_tab_match_data);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder);
        mContentView = (LinearLayout) findViewById(R.id.contentView);
        btn_all=(Button) findViewById(R.id.btn_all);
        // Starts with "All" selected in white, matching the filter value 1 that initData passes to
        // vm.setParams.
        btn_all.setSelected(true);
        btn_all.setTextColor(Color.parseColor("#ffffff"));
        btn_host_place=(Button) findViewById(R.id.btn_host_place);
        btn_away_place=(Button) findViewById(R.id.btn_away_place);
        rvDataLeft = (RecyclerView) findView(R.id.rv_dataLeft);
        rvDataRight = (RecyclerView) findView(R.id.rv_dataRight);
        matchDataLeftAdapter = new MatchDataLeftAdapter();
        rvDataLeft.setAdapter(matchDataLeftAdapter);
        iv_animation_view = (ImageView) findView(R.id.iv_animation_view);
        // The right adapter reports a state and a column index. Storing the column in index before
        // setData makes that column both the flagged header cell and the sort key.
        matchDataRightAdapter = new MatchDataRightAdapter((statue, i) -> {
            index = i;
            setData(statue);
            return null;
        });
        rvDataRight.setAdapter(matchDataRightAdapter);

            // keep both lists scrolling together while the user drags one of them
            rvDataLeft.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only a list that is moving under the user's finger or a fling forwards its
                    // delta. The other list is moved with scrollBy and stays idle, so its own
                    // listener does not send the delta back, which would otherwise loop.
                    if (rvDataLeft.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        rvDataRight.scrollBy(dx, dy);
                    }
                }
            });

            rvDataRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (rvDataRight.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        rvDataLeft.scrollBy(dx, dy);
                    }
                }
            });
        liner_zhuge= (LinearLayout) findView(R.id.liner_zhuge);
    }

    /**
     * Rebuilds both lists from the view model's current tab and row lists. statue 2 sorts
     * descending by the value in column index, 3 sorts ascending, and any other value keeps the
     * order as received. In the header, column index carries statue and every other column carries
     * 1. The rows are re-typed, re-keyed and sorted in place inside the list the view model holds.
     */
    void setData(int statue){
        List<MatchLibData> list = vm.listData.getValue().getData();
        List<MatchLibDataTab> tabList = vm.tabData.getValue().getData();
        // The remark footer is hidden when either the rows or the tabs are empty.
        if(list.size()==0||tabList.size()==0){
            findView(R.id.remark).setVisibility(View.GONE);
        }else
            findView(R.id.remark).setVisibility(View.VISIBLE);
        // The hint image shows only when the selected tab has more than five columns: six columns
        // make it visible, five leave it invisible. INVISIBLE keeps the space it takes in the
        // layout.
        if(tabList.get(position).getColumnName().size()>5){
            iv_animation_view.setVisibility(View.VISIBLE);
        }else
            iv_animation_view.setVisibility(View.INVISIBLE);
        List<MatchLibData> data = new LinkedList<>();
        // Header item of type 1 holding the column names and their states. It is always first, so
        // the lists have data only when there is more than one item.
        MatchLibData matchLibData=new MatchLibData();
        matchLibData.setItemType(1);
        List<MatchLibDataTab2> matchLibDataTab2s=new LinkedList<>();
        for (int i=0;i<tabList.get(position).getColumnName().size();i++) {
            MatchLibDataTab2 md = new MatchLibDataTab2();
            md.setStatName(tabList.get(position).getColumnName().get(i));
            if (index==i){
                md.setState(statue);
            }else {
                md.setState(1);
            }
            matchLibDataTab2s.add(md);
        }
        matchLibData.setList(matchLibDataTab2s);
            // Each row becomes type 2 and gets a sort key from its total at index. Empty or "-"
            // keeps the key at -0.0 and stores "-" in the cell. "3:1" gives 3 + 1 = 4.0, and "2.5"
            // gives 2.5. A parse error or a short total is caught and printed, and the key stays
            // at -0.0.
            for (int i = 0; i < list.size(); i++) {
                try {
                    list.get(i).setItemType(2);
                    list.get(i).setOrder(-0.00f);
                    String v = list.get(i).getTotal().get(index);
                    if (TextUtils.isEmpty(v)||v.equals("-")) {
                        list.get(i).getTotal().set(index, "-");
                    } else if (v.contains(":")) {
                        list.get(i).setOrder( Float.parseFloat(v.split(":")[0]) + Float.parseFloat(v.split(":")[1]));
                    } else {
                        list.get(i).setOrder(Float.parseFloat(v));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        if (statue==2) {
            // The key -0.0 compares equal to 0.0 under < and >, so blank rows tie with zero rows.
            // Collections.sort is stable, so tied rows keep their earlier order. Keys 4, 0 and 7
            // come out as 7, 4, 0.
            Collections.sort(list, (o1, o2) -> {
                if (o1.getOrder() > (o2.getOrder()))
                    return -1;
                if (o1.getOrder() < (o2.getOrder()))
                    return 1;
                return 0;
            });
        }else if (statue==3) {
            // Same comparison with the signs reversed. Keys 4, 0 and 7 come out as 0, 4, 7.
            Collections.sort(list, (o1, o2) -> {
                if (o1.getOrder() > (o2.getOrder()))
                    return 1;
                if (o1.getOrder() <(o2.getOrder()))
                    return -1;
                return 0;
            });
        }
        // Both adapters receive the same list, so item i lines up in the two lists.
        data.add(matchLibData);
        data.addAll(list);
        matchDataLeftAdapter.setNewData(data);
        matchDataRightAdapter.setNewData(data);
        // Fewer than two items means only the header is present, so the empty page with the "no
        // data" text is shown.
        if (data.size() < 2) {
            showPageEmpty("暂无数据");
        }else {
            hidePage();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {

        rvDataLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the overlay while a finger moves on either list and shows it again on
                // release or cancel. Returning false leaves scrolling to the RecyclerView.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        liner_zhuge.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        liner_zhuge.setVisibility(View.VISIBLE);
                        break;
                }

                return false;
            }
        });
        rvDataRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        liner_zhuge.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        liner_zhuge.setVisibility(View.VISIBLE);
                        break;
                }

                return false;
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the initial load again, which re-fetches the tab list and the extend
                // record.
                showDialogLoading();
                initData();
            }
        });
        btn_all.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // Each filter button sends the season and filter value (1 all, 2 home, 3 away),
                // updates the button highlight and reloads the current tab without changing
                // position.
                vm.setParams(seasonId,1);
                updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_ALL.code);
                ChangePage();
            }
        });
        btn_host_place.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                vm.setParams(seasonId,2);
                updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_HOST.code);
                ChangePage();
            }
        });
        btn_away_place.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                vm.setParams(seasonId,3);
                updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_AWAY.code);
                ChangePage();
            }
        });
        // Season-selection events are observed with this fragment as the lifecycle owner. Only a
        // non-null event with a non-empty season id is used: it becomes seasonId, is passed to the
        // view model, and the current tab is reloaded.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, new Observer<MatchLibSeason>() {
                    @Override
                    public void onChanged(MatchLibSeason matchLibSeason) {
                        Log.d("打印赛季选择器消息分发","收到消息12");
                        if (matchLibSeason!=null&&!TextUtils.isEmpty(matchLibSeason.getSeasonId())){
                            seasonId=matchLibSeason.getSeasonId();
                            vm.setSeasonId(seasonId);
                            ChangePage();
                        }
                    }
                });
    }
    /**
     * Each button is selected with white text (#ffffff) when the code matches its football or
     * basketball code, and otherwise is unselected with grey text (#959db0).
     */
    private void updateBtnSelectStatus(int code){
        btn_all.setSelected(code==MatchEnum.MATCH_FOOTBALL_ALL.code||code==MatchEnum.MATCH_BASKETBALL_ALL.code);
        btn_all.setTextColor(code==MatchEnum.MATCH_FOOTBALL_ALL.code||code==MatchEnum.MATCH_BASKETBALL_ALL.code?Color.parseColor("#ffffff"):Color.parseColor("#959db0"));
        btn_host_place.setSelected(code==MatchEnum.MATCH_FOOTBALL_HOST.code||code==MatchEnum.MATCH_BASKETBALL_HOST.code);
        btn_host_place.setTextColor(code==MatchEnum.MATCH_FOOTBALL_HOST.code||code==MatchEnum.MATCH_BASKETBALL_HOST.code?Color.parseColor("#ffffff"):Color.parseColor("#959db0"));
        btn_away_place.setSelected(code==MatchEnum.MATCH_FOOTBALL_AWAY.code||code==MatchEnum.MATCH_BASKETBALL_AWAY.code);
        btn_away_place.setTextColor(code==MatchEnum.MATCH_FOOTBALL_AWAY.code||code==MatchEnum.MATCH_BASKETBALL_AWAY.code?Color.parseColor("#ffffff"):Color.parseColor("#959db0"));
    }

    void ChangePage() {
        // index is reset before the request, so the listData observer sorts the new rows by column
        // 0.
        index=0;
        showDialogLoading();

        // The request argument is the tab position plus three: position 0 sends 3 and position 4
        // sends 7. Rows arrive later through the listData observer.
        vm.getList(position + 1+2);
        // The footer is set now, from whatever extend value the view model holds at this moment.
        String buttonStr = getBottomWord(position);
        ((TextView) findView(R.id.remark)).setText(buttonStr);

    }

    String getBottomWord(int position) {
        // The time shown defaults to the current time. When the extend data is present, its update
        // time is formatted instead, read by Date(long) as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        if(vm.extend.getValue() == null||vm.extend.getValue().getData()==null){

        }else {
            time =sdf.format(new Date(vm.extend.getValue().getData().getDataUpdateTime()));
        }
        // The riskFlag preference, true by default, picks one of two text sets. true has five
        // texts for positions 0 to 4. false has seven texts for positions 0 to 6, with a handicap
        // text and an over/under text first, so each shared text moves two positions later (total
        // goals is at 0 in one set and 2 in the other). Any other position returns an empty
        // string.
        if (SpUtil.getBoolean("riskFlag",true)){
            if (position == 0) {
                return "进球总数，计算球队当场比赛的得失球之和\n" +
                        "数据更新于" + time;
            } else if (position == 1) {
                return "进球时间统计，计算球队在每15分钟内的得失球\n" +
                        "数据更新于" + time;
            } else if (position ==2) {
                return "半全场，统计球队45分钟、90分钟对应的赛果\n" +
                        "数据更新于" + time;
            } else if (position == 3) {
                return "角球数，统计球队当场比赛获得和送出的角球机会\n" +
                        "数据更新于" + time;
            } else if (position == 4) {
                return "红黄牌，统计球队当场比赛双方罚牌总数，1红牌=2黄牌\n" +
                        "数据更新于" + time;
            }
        }else {
            if (position == 0) {
                return "让球统计，指数参照bet365初始指数\n" +
                        "让球方为上盘，受让方为下盘，平手则为平盘\n" +
                        "数据更新于" + time;
            } else if (position == 1) {
                return "大小球统计，指数参照bet365初始指数\n" +
                        "数据更新于" + time;
            } else if (position ==2) {
                return "进球总数，计算球队当场比赛的得失球之和\n" +
                        "数据更新于" + time;
            } else if (position == 3) {
                return "进球时间统计，计算球队在每15分钟内的得失球\n" +
                        "数据更新于" + time;
            } else if (position == 4) {
                return "半全场，统计球队45分钟、90分钟对应的赛果\n" +
                        "数据更新于" + time;
            } else if (position == 5) {
                return "角球数，统计球队当场比赛获得和送出的角球机会\n" +
                        "数据更新于" + time;
            } else if (position == 6) {
                return "红黄牌，统计球队当场比赛双方罚牌总数，1红牌=2黄牌\n" +
                        "数据更新于" + time;
            }
        }

        return "";
    }
    @SuppressLint("ClickableViewAccessibility")
    private void showContent() {
        try {
            ArrayList<ArrayList<TableCell>> mTableDatas = new ArrayList<>();
            ArrayList<TableCell> mfristData = new ArrayList<>();
            final TableCell tc = new TableCell("  球队", " ");
            tc.setBackgropColor(R.color.color_f6f7f9);
            tc.setGravity(Gravity.CENTER);
            tc.setWidth(AppUtils.getDimension(R.dimen.dp_100));
            mfristData.add(tc);
            List<String> headList = vm.tabData.getValue().getData().get(position).getColumnName();
            if (headList.size() < 5) {
                headList.add("");
            }
            if(headList.size()>5){
                iv_animation_view.setVisibility(View.VISIBLE);
            }else {
                iv_animation_view.setVisibility(View.INVISIBLE);
            }
            for (String content : headList) {
                mfristData.add(new TableCell(content, R.color.color_f6f7f9));
            }
            mTableDatas.add(mfristData);
            List<MatchLibData> dataList = vm.listData.getValue().getData();

            if (dataList == null || dataList.isEmpty()) {
            } else {
                for (MatchLibData data : dataList) {
                    if (data == null) {
                    } else {
                        ArrayList<TableCell> mRowDatas = new ArrayList<>();
                        TableCell tableCell;
                        String rankStr;
                        if (data.getRank() < 10) {
                            rankStr = data.getRank() + " ";
                        } else {
                            rankStr = data.getRank() + "";
                        }
                        TableCell mTableCell = new TableCell(rankStr, data.getName());
                        mTableCell.setBackgropColor(R.color.color_fffbfbfb);
                        mTableCell.setWidth(AppUtils.getDimension(R.dimen.dp_100));
                        mRowDatas.add(mTableCell);
                        if(data.getTotal().size()<5){
                            data.getTotal().add("");
                        }
                        int i = 0;
                        for (String s : data.getTotal()) {
                            if (i == 1) {
                                tableCell = new TableCell(s, R.color.color_ffffff);
                                mRowDatas.add(tableCell);
                            } else {
                                mRowDatas.add(new TableCell(s, R.color.color_ffffff));
                            }
                            i++;
                        }

                        mTableDatas.add(mRowDatas);
                    }
                }
            }

            if (mTableDatas.isEmpty() || mTableDatas.size() == 1) {
                showPageEmpty("暂无数据");
                ((LinearLayout) placeholderView.getParent()).setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            Log.d("数据页报错信息",e.getMessage());
        }

    }

    @Override
    protected void initData() {
        // The season id is read, and the "All" filter set, only when the host is
        // MatchLibDetailActivity. Under any other host, seasonId keeps its current value and
        // setParams is not called here.
        if (getActivity()!=null&&getActivity() instanceof MatchLibDetailActivity) {
            seasonId = ((MatchLibDetailActivity) getActivity()).getSeasonId();
            vm.setParams(seasonId,1);
        }
        showDialogLoading();

        // Tabs and the extend record are requested one after the other. getBottomWord falls back
        // to the current time if the extend data has not arrived when the footer is built.
        vm.getTab(1);
        vm.getExtend();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The tag marks the hint animation as started, so it runs on the first resume only. One
        // second later the image slides 300 px along X over 2 s. With a repeat count of 2 it plays
        // three times in all.
        if (iv_animation_view != null && iv_animation_view.getTag() == null) {
            iv_animation_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_animation_view.setTag("1");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_animation_view, "translationX", 0, 300f);
                    animator.setDuration(2000);
                    animator.setRepeatCount(2);
                    animator.start();

                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
