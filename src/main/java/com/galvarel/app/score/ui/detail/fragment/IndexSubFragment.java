/*
 * Shows one kind of betting index for a match as a table of per-company rows. For match type 1 it
 * also shows a summary line and a history table for one chosen company. The host passes rows and
 * the full/half flag to update, which hands them to the view model; rows come back through the
 * indexData observer. That observer normalises each row, keeps a copy in originList and fills the
 * table through updateIndexAdapter, filtered by the main/all company toggle. For match type 1 the
 * same observer picks a company and asks the view model for its history, which arrives through
 * allHistoryData. A strategy object, chosen in initVM from the index type, supplies the table
 * adapter, the history title and the raw-data conversion used for company lists and detail
 * screens.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.base.score.data.CompanyWheel;
import com.galvarel.app.base.score.data.IndexHistoryTotal;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;
import com.galvarel.app.score.ui.detail.activity.IndexDetailActivity;
import com.galvarel.app.score.ui.detail.activity.IndexHistoryDetailActivity;
import com.galvarel.app.score.ui.detail.vm.IndexSubVM;
import com.galvarel.app.score.ui.match.dialog.IndexCompanySelectDialog;
import com.galvarel.app.score.ui.match.score.adapter.IndexHistoryTotalAdapter;
import com.galvarel.app.score.ui.match.score.adapter.IndexSubAdapter;
import com.galvarel.app.score.ui.match.score.adapter.YaPanAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndexSubFragment extends BaseRefreshFragment {

    private IndexParams params;
    /**
     * Built in initVM from params.getIndexType(). initView dereferences it and params, so initVM
     * has to run before initView.
     */
    private IndexSubStrategy strategy;

    private TableList tableList;
    private TableList tableList2;

    private ViewGroup layoutDingZhi;

    private TextView mainCompanyTv;
    private TextView totalCompanyTv;

    private TextView tvBetCompany;

    private PlaceholderView placeholderView;

    /**
     * Supplied by the strategy, so its concrete class depends on the index type; the delete-index
     * event only acts when it is a YaPanAdapter.
     */
    private IndexSubAdapter indexAdapter;
    private IndexHistoryTotalAdapter historyAdapter;

    private ViewGroup layoutHistory;

    private IndexSubVM indexSubVM;

    /**
     * Set in initData. Until then update returns without touching the view model or the views.
     */
    private boolean isInit;

    /**
     * True keeps only rows whose major flag is set; false shows every row in originList. The two
     * company buttons switch it.
     */
    private boolean isMainCompanySelect = true;

    private MultTextView<String> tvBet;

    private ViewGroup layoutBet;

    //盘口当前选中的公司
    private CompanyWheel selectedCompany;


    private List<MatchIndex> originList = new ArrayList<>();//原始数据


    private NestedScrollView sc_content;//内容View


    private TextView tvHistoryTitle;

    /**
     * The params travel as a Serializable under the key "params", which initVM reads back.
     */
    public static IndexSubFragment newInstance(IndexParams params) {
        IndexSubFragment fragment = new IndexSubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        indexSubVM = getViewModel(IndexSubVM.class);
        Bundle bundle = getArguments();
        // A missing bundle or a value of another type leaves params null here, and the fallback
        // below replaces it.
        if (bundle != null) {
            Serializable ps = bundle.getSerializable("params");
            if (ps != null && ps instanceof IndexParams) {
                params = (IndexParams) ps;
            }
        }
        // After this params is never null, so the rest of the fragment reads it without checks.
        // createIndexSubStrategy depends on it being set.
        if (params == null) {
            params = new IndexParams();
        }
        createIndexSubStrategy();
    }

    /**
     * Set by update. It picks the half or full title, the half query type for detail screens, and
     * the half index-type codes used for history requests.
     */
    private boolean isHalf;


    private String getIndexAllHalfTitle() {
        if (isHalf) {
            return "半场";
        }
        return "全场";
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ya_pan_layout;
    }

    @Override
    protected void initView() {
        tableList = (TableList) findView(R.id.table_list);
        tableList2 = (TableList) findView(R.id.table_list2);
        sc_content = findView(R.id.sc_content);
        placeholderView = findView(R.id.empty_view);
        layoutDingZhi = findView(R.id.layout_dingzhi);
        mainCompanyTv = findView(R.id.tv_score_index_main);
        totalCompanyTv = findView(R.id.tv_score_index_total);
        tvBet = findView(R.id.tv_bet);
        tvBetCompany = findView(R.id.tv_bet_company);
        layoutBet = findView(R.id.layout_bet_company);
        layoutHistory = findView(R.id.layout_history);
        tvHistoryTitle = findView(R.id.tv_history_title);
        // The history title text comes from the strategy, so it varies with the index type.
        tvHistoryTitle.setText(strategy.getIndexHistoryTitle());
        // The history block is shown only for match type 1. The indexData observer uses the same
        // check before loading history.
        layoutHistory.setVisibility(isShowIndexHistory() ? View.VISIBLE : View.GONE);
        // The table's first row is treated as a header by both adapters, which is why
        // setHasHeadView(true) is called on each.
        indexAdapter = strategy.getAdapter(getActivity(), params.getMatchType());
        indexAdapter.setHasHeadView(true);
        tableList.setAdapter(indexAdapter);
        historyAdapter = new IndexHistoryTotalAdapter(getActivity(), params.getMatchType(), params.getIndexType());
        historyAdapter.setHasHeadView(true);
        tableList2.setAdapter(historyAdapter);
    }

    @Override
    protected void bindEvent() {
        // When an index is deleted elsewhere, the rows are refreshed only for the YaPan adapter
        // and only while the index type is exactly 1 or 3.
        LiveEventBus
                .get("KEY_DELETE_INDEX", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (indexAdapter instanceof YaPanAdapter) {
                            if (isHandicapOrBigSmall()) {
                                YaPanAdapter adapter = (YaPanAdapter) indexAdapter;
                                adapter.setindex();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        // The initial selection mirrors isMainCompanySelect = true, so the first fill shows main
        // companies only.
        mainCompanyTv.setSelected(true);
        totalCompanyTv.setSelected(false);
        mainCompanyTv.setOnClickListener(v -> {
            isMainCompanySelect = true;
            mainCompanyTv.setSelected(true);
            totalCompanyTv.setSelected(false);
            // Toggling only refilters originList, so it passes false for isCompare. New data from
            // the view model passes true instead.
            updateIndexAdapter(false);
        });
        totalCompanyTv.setOnClickListener(v -> {
            isMainCompanySelect = false;
            mainCompanyTv.setSelected(false);
            totalCompanyTv.setSelected(true);
            updateIndexAdapter(false);
        });

        layoutBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company list offered in the dialog is built from the rows currently in the
                // table, converted by the strategy. An empty result means the dialog is not shown.
                showDateSelectDialog(indexSubVM.getCompanyWhells(indexSubVM.getRawData(indexAdapter.getData(), strategy)));
            }
        });


        tableList.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                MatchIndex index = (MatchIndex) indexAdapter.getItem(position);
                if (index != null) {
                    // Rows without a type id cannot be queried, so a tap on them does nothing.
                    if (TextUtils.isEmpty(index.getTypeId())) {
                        return;
                    }
                    //最大值、最小值、平均值 不跳转
                    if (index.isMinBookId() || index.isMaxBookId() || index.isAvgBookId()) {
                        return;
                    }
                    // The query type depends on isHalf, so the same row opens half-time or
                    // full-time odds.
                    String typeId = index.getTypeId4Query(isHalf);
                    IndexParams ps = new IndexParams();
                    ps.setMatchType(params.getMatchType());
                    ps.setOddsType(typeId);
                    ps.setBookName(index.getBookName());
                    ps.setHostName(params.getHostName());
                    ps.setGuestName(params.getGuestName());
                    ps.setHalf(isHalf);
                    ps.setMatchTime(params.getMatchTime());
                    // The key is params.hashCode() as a string, so both detail screens opened from
                    // this fragment share the same key while params stays the same object.
                    ps.setKey(params.hashCode() + "");
                    IndexDetailActivity.start(getActivity(), ps, indexSubVM.getRawData(indexAdapter.getData(), strategy));
                }
            }
        });

        tableList2.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                IndexHistoryTotal index = (IndexHistoryTotal) historyAdapter.getItem(position);
                if (index != null) {
                    IndexParams ps = new IndexParams();
                    ps.setMatchId(params.getMatchId());
                    if (selectedCompany != null) {
                        ps.setBookId(selectedCompany.getBookId());//当前选择的公司ID
                        ps.setBookName(selectedCompany.getBookName());
                    }
                    ps.setMatchType(params.getMatchType());
                    ps.setIndexType(params.getIndexType());
                    // Converts the full-time code to its half-time code with the same table as
                    // updateSelectedCompany. For example, index type 2 with isHalf becomes 12,
                    // while 1, 3 and 9 become 13, 14 and 26. Other values pass through unchanged.
                    if (isHalf) {
                        //如果是半场，取半场类型
                        if (ps.getIndexType() == 1) {
                            ps.setIndexType(13);
                        }else if (ps.getIndexType() == 2) {
                            ps.setIndexType(12);
                        }else if (ps.getIndexType() == 3) {
                            ps.setIndexType(14);
                        }else if (ps.getIndexType() == 9) {
                            ps.setIndexType(26);
                        }
                    }
                    ps.setKey(params.hashCode() + "");
                    // The tapped history row's same-league flag ("1" means same league) chooses
                    // which history list the detail screen opens.
                    ps.setSameHistory("1".equals(index.getIsSameLeague()));
                    List<MatchIndex> data = new ArrayList<>();
                    IndexHistoryDetailActivity.start(getActivity(), ps, indexSubVM.getCompanyWhells(indexSubVM.getRawData(data, strategy)), getIndexAllHalfTitle());
                }
            }
        });



        //处理盘口/欧赔/大小球数据
        indexSubVM.indexData.observe(IndexSubFragment.this, new Observer<LiveDataResult<List<MatchIndex>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchIndex>> listLiveDataResult) {
                //获取成功
                List<MatchIndex> list = listLiveDataResult.getData();
                // A null or empty result hides the scroll content and shows the empty placeholder.
                // originList and the table keep their previous rows.
                if (list == null || list.isEmpty()) {
                    sc_content.setVisibility(View.GONE);
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                } else {
                    sc_content.setVisibility(View.VISIBLE);
                    hidePage();
                    // The list is replaced, not appended to, so originList always mirrors the
                    // latest delivery after changeIndex has rewritten each row in place.
                    originList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        MatchIndexUtil.changeIndex(list.get(i));
                    }
                    originList.addAll(list);
                    //原始数据
                    updateIndexAdapter(true);
                    if (isShowIndexHistory()) {
                        // 处理历史记录
                        List<MatchIndex> fixList = indexSubVM.getRawData(list, strategy);
                        // Keep the user's company while it is still present in the new data.
                        // Otherwise fall back to the view model's default. If no default exists,
                        // selectedCompany stays as it was.
                        if (selectedCompany == null || !indexSubVM.hadCurrentCompany(selectedCompany.getBookId(), fixList)) {
                            MatchIndex bean = indexSubVM.getDefaultCompany(fixList);
                            if (bean != null) {
                                //默认公司
                                selectedCompany = new CompanyWheel(bean.getBookName(), bean.getBookId());
                            }
                        }
                        if (selectedCompany != null) {
                            // This also sends the history request, so each data update for match
                            // type 1 reloads the history for the chosen company.
                            updateSelectedCompany(selectedCompany);
                        }
                    }
                    hidePage();
                }
            }
        });


        indexSubVM.allHistoryData.observe(IndexSubFragment.this, new Observer<LiveDataResult<List<IndexHistoryTotal>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryTotal>> listLiveDataResult) {
                List<IndexHistoryTotal> allList = listLiveDataResult.getData();
                // The summary line has three cells: value0, a formatted middle value and value1.
                // Type 1 converts the middle value through YaPanTransformation before getDX. Types
                // 3 and 9 pass it to getDX directly, and any other type shows it unchanged. With
                // no summary item, all three cells show "-".
                IndexHistoryTotal item = indexSubVM.getAllIndex(allList);
                if (item != null) {
                    if (MatchIndexUtil.hasType(params.getIndexType(), 1)) {
                        tvBet.setTexts(new String[]{item.getValue0(), MatchIndexUtil.getDX(YaPanTransformation.getValue(item.getValuex())), item.getValue1()});
                    }else if (!MatchIndexUtil.hasType(params.getIndexType(), 3) && !MatchIndexUtil.hasType(params.getIndexType(), 9)) {
                        tvBet.setTexts(new String[]{item.getValue0(), item.getValuex(), item.getValue1()});
                    }else {
                        tvBet.setTexts(new String[]{item.getValue0(), MatchIndexUtil.getDX(item.getValuex()), item.getValue1()});
                    }
                } else {
                    tvBet.setTexts(new String[]{"-", "-", "-"});
                }
                // The history table is padded to two rows: a row without the same-league flag
                // followed by one with it set to "1". An empty list gets one blank row of each
                // kind.
                allList = DefaultV.listV(allList);
                if (allList.isEmpty()) {
                    IndexHistoryTotal header = new IndexHistoryTotal();
                    IndexHistoryTotal body = new IndexHistoryTotal();
                    body.setIsSameLeague("1");
                    allList.add(header);
                    allList.add(body);
                } else if (allList.size() == 1) {
                    IndexHistoryTotal index = allList.get(0);
                    if (index != null) {
                        if ("1".equals(index.getIsSameLeague())) {
                            allList.add(0, new IndexHistoryTotal());
                        } else {
                            IndexHistoryTotal body = new IndexHistoryTotal();
                            body.setIsSameLeague("1");
                            allList.add(body);
                        }
                    }
                }
                historyAdapter.update(allList);
            }
        });
    }


    @Override
    protected void initData() {
        isInit = true;
    }

    @Override
    protected void processClick(View v) {

    }

    public void update(List<MatchIndex> list, boolean isHalf) {
        // Calls before initData, or while the activity is gone or finishing, are dropped. The rows
        // are then not shown and the company count is not updated.
        if (!isInit || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Stored before the view model is called, so any table fill or history request that
        // follows sees the new half/full state.
        this.isHalf = isHalf;
        indexSubVM.wrapData(list, strategy);
        //处理按钮
        Set<String> companeySet = new HashSet<>();
        // Counts distinct book names. Rows from companies A, A and B give "全部2家". An empty list
        // gives "全部0家".
        for (MatchIndex matchindex : list) {
            companeySet.add(matchindex.getBookName());
        }
        totalCompanyTv.setText("全部" + companeySet.size() + "家");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's timers are stopped with the view, so none keep running after its views are
        // gone.
        if (indexAdapter != null) {
            indexAdapter.cancelAllTimers();
        }
    }

    /**
     * isCompare is handed on to the adapter together with isHalf. getMaxmin receives the chosen
     * rows, the current index type and the selection flag, and its result is what the table shows.
     */
    private void updateIndexAdapter(boolean isCompare) {
        if(isMainCompanySelect){
            // A new list is built so that filtering never changes originList, which the
            // all-companies view still needs whole.
            List<MatchIndex> majorList = new ArrayList<>();
            for(int i =0;i<originList.size(); i++) {
                if (originList.get(i).isMajorFlag()) {
                    majorList.add(originList.get(i));
                }
            }
            majorList = MatchIndexUtil.getMaxmin(this.params.getIndexType(), isMainCompanySelect, majorList);
            indexAdapter.update(majorList, isCompare, isHalf);
        }else{
            indexAdapter.update(MatchIndexUtil.getMaxmin(this.params.getIndexType(), isMainCompanySelect, originList), isCompare, isHalf);
        }
    }


    //处理最大值、最小值、平均值
    private void resetMaxMin(List<MatchIndex> dataList) {
        // Expects the last two rows to be summary rows: the last is taken as the minimum row and
        // the one before it as the maximum row. Both are removed, recomputed from the remaining
        // rows and appended again in max, min order. Any exception is caught and only printed.
        try {
            if (dataList == null || dataList.isEmpty() || dataList.size() == 1) {
                //如果List为Null或则size==0会触发崩溃
                return;
            }
            // The removals happen before any computation, so the summary rows are not counted in
            // their own results.
            MatchIndex minIndex = dataList.get(dataList.size() - 1);
            dataList.remove(dataList.size() - 1);
            MatchIndex maxIndex = dataList.get(dataList.size() - 1);
            dataList.remove(dataList.size() - 1);


            MatchIndex firstIndex = dataList.get(0);
            // Every type except 2 and 12 tracks the smallest and largest host and guest values,
            // separately for the initial and the current odds. For example, host values 0.85, 0.92
            // and 0.88 give a minimum of 0.85 and a maximum of 0.92.
            if (params.getIndexType() != 2 && params.getIndexType() != 12) {
                float firstHostInitOdd = StringParser.toFloat(firstIndex.getValue0ForType1());
                float firstGuestInitOdd = StringParser.toFloat(firstIndex.getValue0ForType2());
                float firstHostImmOdd = StringParser.toFloat(firstIndex.getValueForType1());
                float firstGuestImmOdd = StringParser.toFloat(firstIndex.getValueForType2());

                // The first remaining row seeds every minimum and maximum, so the loop starts at
                // index 1.
                float minHostInitOdd = firstHostInitOdd, maxHostInitOdd = firstHostInitOdd;
                float minGuestInitOdd = firstGuestInitOdd, maxGuestInitOdd = firstGuestInitOdd;
                float minHostImmOdd = firstHostImmOdd, maxHostImmOdd = firstHostImmOdd;
                float minGuestImmOdd = firstGuestImmOdd, maxGuestImmOdd = firstGuestImmOdd;
                for (int i = 1; i < dataList.size(); i++) {
                    MatchIndex data = dataList.get(i);
                    float hostInitOdd = StringParser.toFloat(data.getValue0ForType1());
                    float guestInitOdd = StringParser.toFloat(data.getValue0ForType2());
                    float hostImmOdd = StringParser.toFloat(data.getValueForType1());
                    float guestImmOdd = StringParser.toFloat(data.getValueForType2());
                    minHostInitOdd = Math.min(minHostInitOdd, hostInitOdd);
                    maxHostInitOdd = Math.max(maxHostInitOdd, hostInitOdd);
                    minGuestInitOdd = Math.min(minGuestInitOdd, guestInitOdd);
                    maxGuestInitOdd = Math.max(maxGuestInitOdd, guestInitOdd);
                    minHostImmOdd = Math.min(minHostImmOdd, hostImmOdd);
                    maxHostImmOdd = Math.max(maxHostImmOdd, hostImmOdd);
                    minGuestImmOdd = Math.min(minGuestImmOdd, guestImmOdd);
                    maxGuestImmOdd = Math.max(maxGuestImmOdd, guestImmOdd);
                }

                minIndex.setValue0ForType1(String.valueOf(minHostInitOdd));
                minIndex.setValue0ForType2(String.valueOf(minGuestInitOdd));
                minIndex.setValueForType1(String.valueOf(minHostImmOdd));
                minIndex.setValueForType2(String.valueOf(minGuestImmOdd));

                maxIndex.setValue0ForType1(String.valueOf(maxHostInitOdd));
                maxIndex.setValue0ForType2(String.valueOf(maxGuestInitOdd));
                maxIndex.setValueForType1(String.valueOf(maxHostImmOdd));
                maxIndex.setValueForType2(String.valueOf(maxGuestImmOdd));
                dataList.add(maxIndex);
                dataList.add(minIndex);
            } else {
                // For types 2 and 12 the middle column (X) is included as well. Minimums start at
                // Float.MAX_VALUE, so the first row always replaces them, and the loop covers
                // every remaining row.
                float minHostInitOdd = Float.MAX_VALUE, pingHostInitodd = Float.MAX_VALUE, minGuestInitOdd = Float.MAX_VALUE;
                float minHostImmOdd = Float.MAX_VALUE, pingHostImmOdd = Float.MAX_VALUE, minGuestImmOdd = Float.MAX_VALUE;

                float aveHostInitOdd = 0f, pingaveinitOdd = 0f, aveGuestInitOdd = 0f;
                float aveHostImmOdd = 0f, pingaveImmOdd = 0f, aveGuestImmOdd = 0f;
                for (int i = 0; i < dataList.size(); i++) {
                    MatchIndex data = dataList.get(i);

                    float hostInitOdd = StringParser.toFloat(data.getValue0ForType1());
                    float ouPeiInitOdd = StringParser.toFloat(data.getValue0ForTypeX());
                    float guestInitOdd = StringParser.toFloat(data.getValue0ForType2());

                    float hostImmOdd = StringParser.toFloat(data.getValueForType1());
                    float ouPeiImmOdd = StringParser.toFloat(data.getValueForTypeX());
                    float guestImmOdd = StringParser.toFloat(data.getValueForType2());

                    minHostInitOdd = Math.min(minHostInitOdd, hostInitOdd);
                    pingHostInitodd = Math.min(pingHostInitodd, ouPeiInitOdd);
                    minGuestInitOdd = Math.min(minGuestInitOdd, guestInitOdd);

                    minHostImmOdd = Math.min(minHostImmOdd, hostImmOdd);
                    pingHostImmOdd = Math.min(pingHostImmOdd, ouPeiImmOdd);
                    minGuestImmOdd = Math.min(minGuestImmOdd, guestImmOdd);

                    aveHostInitOdd += hostInitOdd;
                    pingaveinitOdd += ouPeiInitOdd;
                    aveGuestInitOdd += guestInitOdd;

                    aveHostImmOdd += hostImmOdd;
                    pingaveImmOdd += ouPeiImmOdd;
                    aveGuestImmOdd += guestImmOdd;
                }
                maxIndex.setValue0ForType1(String.valueOf(minHostInitOdd));
                maxIndex.setValue0ForTypeX(String.valueOf(pingHostInitodd));
                maxIndex.setValue0ForType2(String.valueOf(minGuestInitOdd));
                maxIndex.setValueForType1(String.valueOf(minHostImmOdd));
                maxIndex.setValueForTypeX(String.valueOf(pingHostImmOdd));
                maxIndex.setValueForType2(String.valueOf(minGuestImmOdd));

                // Each average is the column sum divided by the row count, formatted by
                // getPatch00Str1. For example, host values 2.10, 2.20 and 2.30 sum to 6.6, and 6.6
                // / 3 gives about 2.2 before formatting.
                minIndex.setValue0ForType1(StringUtils.getPatch00Str1(String.valueOf(aveHostInitOdd / dataList.size())));
                minIndex.setValue0ForTypeX(StringUtils.getPatch00Str1(String.valueOf(pingaveinitOdd / dataList.size())));
                minIndex.setValue0ForType2(StringUtils.getPatch00Str1(String.valueOf(aveGuestInitOdd / dataList.size())));
                minIndex.setValueForType1(StringUtils.getPatch00Str1(String.valueOf(aveHostImmOdd / dataList.size())));
                minIndex.setValueForTypeX(StringUtils.getPatch00Str1(String.valueOf(pingaveImmOdd / dataList.size())));
                minIndex.setValueForType2(StringUtils.getPatch00Str1(String.valueOf(aveGuestImmOdd / dataList.size())));

                dataList.add(maxIndex);
                dataList.add(minIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //显示公司选择弹窗
    private void showDateSelectDialog(List<CompanyWheel> dataList) {
        // A null or empty list means there is nothing to choose from, so no dialog opens.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        IndexCompanySelectDialog dialog = new IndexCompanySelectDialog()
                .setList(dataList)
                .setOnCompanySelectListener(index -> {
                    if (index == null) {
                        return;
                    }
                    // A null pick is ignored. Otherwise the choice is stored before the update, so
                    // a later data refresh keeps it if the company is still present.
                    selectedCompany = index;
                    updateSelectedCompany(index);
                });
        // Opens the dialog with the current company marked, when there is one.
        if (selectedCompany != null) {
            dialog.setSelectCompany(selectedCompany);
        }
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * 更新【盘口数据】当前选中公司
     */
    private void updateSelectedCompany(CompanyWheel index) {
        // Updates the company label and then requests that company's history.
        if (index == null) {
            return;
        }
        tvBetCompany.setText(index.getBookName());
        // Unlike the history click handler, this rewrites params itself. The index type then stays
        // in its half or full form for every later reader of params, including getMaxmin, the
        // summary formatting and isHandicapOrBigSmall. For example, switching to half time turns 2
        // into 12, and switching back turns 12 into 2.
        if(isHalf) {
            if (params.getIndexType() == 1) {
                //如果是半场，取半场类型
                params.setIndexType(13);
            } else if (params.getIndexType() == 2) {
                params.setIndexType(12);
            }else if (params.getIndexType() == 3) {
                params.setIndexType(14);
            }else if (params.getIndexType() == 9) {
                params.setIndexType(26);
            }
        }else{
            if (params.getIndexType() == 13) {
                //如果是全场，取全场类型
                params.setIndexType(1);
            } else if (params.getIndexType() == 12) {
                params.setIndexType(2);
            }else if (params.getIndexType() == 14) {
                params.setIndexType(3);
            }else if (params.getIndexType() == 26) {
                params.setIndexType(9);
            }
        }


        // The result arrives through the allHistoryData observer in bindEvent.
        indexSubVM.getIndexHistoryAll(params.getMatchId(), index.getBookId(), params.getIndexType());
    }




    //初始化策略
    private void createIndexSubStrategy() {
        // Read once from params in initVM, so the strategy keeps the type it was built with even
        // if params is changed later.
        int indexType = params.getIndexType();
        // 1-亚盘 / 2-欧盘 / 3-大小球 / 9-角球
        switch (indexType) {
            case 2:
                strategy = new OZIndexSubStrategy();
                break;
            case 3:
                strategy = new DXIndexSubStrategy();
                break;
            case 9:
                strategy = new JiaoQiuIndexSubStrategy();
                break;
            // Type 1 and any unlisted value both use the RQ strategy.
            default:
                strategy = new RQIndexSubStrategy();
                break;
        }
    }

    /**
     * Only match type 1 shows the history block and requests history.
     */
    private boolean isShowIndexHistory() {
        return params.getMatchType() == 1;
    }
    /**
     * Checks the current value in params, which updateSelectedCompany can change. Only the codes 1
     * and 3 match; their half-time codes 13 and 14 do not.
     */
    public boolean isHandicapOrBigSmall(){
        return (this.params!=null&& (this.params.getIndexType()== 3||this.params.getIndexType()== 1));
    }
}
