/*
 * Shows one group's points table, for groups that are not knockout rounds. Group, season, type,
 * tab name and sport come from the arguments or from setParms when the parent reuses the fragment.
 * MatchLibIntegralVM then supplies the rows and the ranking-rule text. Each row is placed after a
 * title row built from its groupName, and the first row's promotions fill the legend list below.
 * Float-tab picks from the parent arrive through updateDataByFloatBtn, which stores the filter for
 * the adapter and requests with it in place of type. Each list result also posts a bus event so
 * the parent hides its own loader.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.HidePageLoading;
import com.galvarel.app.base.baselib.api.data.IntegralAppendInfo;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.api.data.ScoreData;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.IntegralScoreAdapter;
import com.galvarel.app.score.ui.match.score.adapter.IntegralScoreBottomAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分榜列表-即(除淘汰赛之外的积分榜)
 */
public class MatchLibIntegralFragmentNewSub extends BaseRefreshFragment {
    private PlaceholderView placeholderView;
    private RecyclerView rcv_integral, rcv_integral_bottom;
    private TextView tv_explain_des, tv_title_des;
    private MatchLibIntegralVM mPresenter;

    private IntegralScoreAdapter integralScoreAdapter;
    private IntegralScoreBottomAdapter integralScoreBottomAdapter;

    /**
     * Empty-string defaults make initData, refresh and the float reload show the empty page until
     * real ids arrive.
     */
    private String groupId = "";
    private String seasonId = "";
    private int type = 0;
    private String tabName = "";
    private int sportType = 0;
    /**
     * The filter code the adapter renders with; it starts at 1 and is replaced by
     * updateDataByFloatBtn.
     */
    private int floatTabType = 1;

    public static MatchLibIntegralFragmentNewSub newInstance(String groupId, String seasonId, int type, String tabName, int sportType) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_GroupId", groupId);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_seasonId", seasonId);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_Type", type);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_TabName", tabName);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_sportType", sportType);
        MatchLibIntegralFragmentNewSub fragment = new MatchLibIntegralFragmentNewSub();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the parent when reusing this fragment for a group; tabName is not changed. The
     * parent calls initData right after.
     */
    void setParms(String groupId, String seasonId, int type, int sportType) {
        this.groupId = groupId;
        this.seasonId = seasonId;
        this.type = type;
        this.sportType = sportType;
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.placeholderView);

        rcv_integral = findViewById(R.id.rcv_integral);
        // Gives every row full width and wrapped height by default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_integral.setLayoutManager(layoutManager);

        // Both adapters start empty and are filled through setNewData when results arrive.
        integralScoreAdapter = new IntegralScoreAdapter(new ArrayList<ScoreData>());
        rcv_integral.setAdapter(integralScoreAdapter);


        rcv_integral_bottom = findViewById(R.id.rcv_integral_bottom);
        integralScoreBottomAdapter = new IntegralScoreBottomAdapter(new ArrayList<Promotion>());
        rcv_integral_bottom.setAdapter(integralScoreBottomAdapter);

        tv_title_des = findViewById(R.id.tv_title_des);
        tv_explain_des = findViewById(R.id.tv_explain_des);

        enableLoadMore(false);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void getIntentData() {
        // Without arguments the empty defaults stay, so loading shows the empty page.
        if (getArguments() == null) {
            return;
        }

        groupId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_GroupId");
        seasonId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_seasonId");
        type = getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_Type");
        tabName = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_TabName");
        sportType = getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_sportType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_integral_new_sub;
    }

    @Override
    protected void bindEvent() {
        // Hides this fragment's loader and tells the parent to hide its own. Rows are interleaved
        // with title rows (index type 1 for titles, 2 for data): rows A and B become titleA, A,
        // titleB, B, even when both share a group name. A null result, missing data or an empty
        // list shows the empty page.
        mPresenter.integralScoreList.observe(this, new Observer<LiveDataResult<List<ScoreData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ScoreData>> listLiveDataResult) {

                hidePageLoading();

                LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).post(new HidePageLoading());

                if (listLiveDataResult != null && listLiveDataResult.getData() != null) {

                    List<ScoreData> dataList = listLiveDataResult.getData();
                    List<ScoreData> dataListNew = new ArrayList<>();
                    if (dataList.size() > 0) {

                        for (int i = 0; i < dataList.size(); i++) {
                            ScoreData scoreData = dataList.get(i);
                            scoreData.setIndexType(2);
                            ScoreData titleData = new ScoreData(scoreData.groupName, 1);
                            dataListNew.add(titleData);
                            dataListNew.add(scoreData);
                        }


                        updateScoreListUI(dataListNew);//刷新列表

                        // Only the first row's promotions fill the legend; when they are null, the
                        // previous legend stays.
                        List<Promotion> promotions = dataList.get(0).getPromotions();
                        if (promotions != null) {
                            updateBottomUI(promotions);
                        }

                    } else {
                        showPageEmpty();
                    }

                } else {
                    showPageEmpty();
                }
            }
        });

        // The Chinese rule is preferred and the English one is used when it is empty. If both are
        // empty, the earlier text stays.
        mPresenter.integralAppendInfo.observe(this, new Observer<LiveDataResult<IntegralAppendInfo>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralAppendInfo> result) {

                if (result != null && result.getData() != null) {
                    if (!result.getData().cnRankingRule.isEmpty()) {
                        tv_explain_des.setText(result.getData().cnRankingRule);
                    } else if (!result.getData().enRankingRule.isEmpty()) {
                        tv_explain_des.setText(result.getData().enRankingRule);
                    }
                    Log.d("赛事规则", result.getData().cnRankingRule);
                }
            }
        });
    }

    //赋值底部推广
    private void updateBottomUI(List<Promotion> promotions) {
        integralScoreBottomAdapter.setNewData(promotions);
        // The legend title is a stored preference string, not a field of this response.
        tv_title_des.setText(SpUtil.getString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME"));
    }

    //刷新列表数据
    private void updateScoreListUI(List<ScoreData> dataListNew) {
        // The filter is set before the data so the new rows render with the current filter.
        integralScoreAdapter.setFloatTabType(floatTabType);
        integralScoreAdapter.setNewData(dataListNew);
    }

    @Override
    protected void initData() {

        if (groupId.isEmpty() || seasonId.isEmpty()) {
            showPageEmpty();
            return;
        }

        showPageLoading();

        // A season id that does not parse leaves 0, and both requests are still sent with 0.
        long seasonIdInt = 0;
        try {
            seasonIdInt = Long.parseLong(seasonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter.getIntegralCurrentTabData(groupId, seasonIdInt, type);

        mPresenter.getIntegralCurrentTabAppendInfo(seasonIdInt);

    }

    /**
     * The picked filter is sent as the request type in place of the tab's own type. Only the table
     * is fetched again; the rule text is not.
     */
    public void updateDataByFloatBtn(int floatTabType) {
        this.floatTabType = floatTabType;
        if (groupId.isEmpty() || seasonId.isEmpty()) {
            showPageEmpty();
            return;
        }

        showPageLoading();
        long seasonIdInt = StringParser.toLong(seasonId);
        mPresenter.getIntegralCurrentTabData(groupId, seasonIdInt, floatTabType);
    }


    @Override
    protected void processClick(View view) {
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void onRefreshData() {

        if (groupId.isEmpty() || seasonId.isEmpty()) {
            showPageEmpty();
            return;
        }

        showPageLoading();
        // Refresh requests with the tab's original type, not the last float filter, while the
        // adapter keeps the stored floatTabType when the results arrive.
        long seasonIdInt = StringParser.toLong(seasonId);
        mPresenter.getIntegralCurrentTabData(groupId, seasonIdInt, type);
    }

}
