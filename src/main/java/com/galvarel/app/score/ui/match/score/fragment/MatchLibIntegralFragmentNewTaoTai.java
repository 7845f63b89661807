/*
 * Shows a tree chart of promotion entries for one group and season, with a legend list and a
 * ranking-rule text. Arguments stored by newInstance are read back in getIntentData, and initData
 * asks MatchLibIntegralVM for the chart data and the rule text. The two observers set up in
 * bindEvent render whichever result arrives. For each chart, the chart observer builds a level map
 * by following parentId links down from the entry whose parentId is 0. handlerData then sizes the
 * views from the first chart and draws it 500 ms later. mPresenter and lifecycleHandler, set in
 * initVM, must exist before bindEvent, initData or the retry listener run.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.FootballPromotionChart;
import com.galvarel.app.base.baselib.api.data.FootballPromotionEntity;
import com.galvarel.app.base.baselib.api.data.IntegralAppendInfo;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.IntegralScoreBottomAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.galvarel.app.score.ui.match.widget.PromotionChartFootballView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MatchLibIntegralFragmentNewTaoTai extends BaseRefreshFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private PromotionChartFootballView promotionChartFootballView;
    private MatchLibIntegralVM mPresenter;
    private PlaceholderView placeholderView;
    private RelativeLayout layoutContent;
    private RecyclerView rcv_integral_bottom;
    private TextView tv_ramek;
    private TextView tv_title_des;
    private IntegralScoreBottomAdapter integralScoreBottomAdapter;
    private LifecycleHandler lifecycleHandler = null;

    /**
     * These defaults stay when getArguments() is null, so initData then finds the empty strings
     * and shows the empty state.
     */
    private String groupId = "";
    private String seasonId = "";
    private int type = 0;
    private String tabName = "";
    private int sportType = 0;

    /**
     * The keys written here must match those read in getIntentData; tabName reaches the fragment
     * only this way, because setParms does not set it.
     */
    public static MatchLibIntegralFragmentNewTaoTai newInstance(String groupId, String seasonId, int type, String tabName, int sportType) {
        final Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_GroupId", groupId);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_seasonId", seasonId);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_Type", type);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_TabName", tabName);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_sportType", sportType);
        MatchLibIntegralFragmentNewTaoTai fragment = new MatchLibIntegralFragmentNewTaoTai();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Sets the request fields directly, without the argument bundle; tabName keeps its current
     * value.
     */
    void setParms(String groupId, String seasonId, int type, int sportType) {
        this.groupId = groupId;
        this.seasonId = seasonId;
        this.type = type;
        this.sportType = sportType;
    }

    public MatchLibIntegralFragmentNewTaoTai() {
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        layoutContent = findViewById(R.id.rl_layoutContent);
        promotionChartFootballView = findViewById(R.id.promotionChartFootballView);
        tv_ramek = findViewById(R.id.tv_ramek);
        tv_title_des = findViewById(R.id.tv_title_des);
        placeholderView = findViewById(R.id.placeholderView);
        // Retry requests only the chart data again; the ranking-rule text is requested only from
        // initData.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
                long seasonIdInt = StringParser.toLong(seasonId);
                mPresenter.getIntegralPromotionDataList(groupId, seasonIdInt);
            }
        });
        rcv_integral_bottom = findViewById(R.id.rcv_integral_bottom);

        // The legend gets three fixed entries, each a code letter, a label and the same colour,
        // whatever data is loaded.
        List<Promotion> data = new ArrayList<>();
        data.add(new Promotion("P", "点球大战", "#ff5858"));
        data.add(new Promotion("A", "加时赛", "#ff5858"));
        data.add(new Promotion("O", "客场进球优势", "#ff5858"));
        integralScoreBottomAdapter = new IntegralScoreBottomAdapter(data);
        rcv_integral_bottom.setAdapter(integralScoreBottomAdapter);

        tv_title_des.setText(SpUtil.getString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME"));

        enableRefresh(true);
        enableLoadMore(false);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibIntegralVM.class);
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void getIntentData() {
        // Without arguments the fields keep their empty defaults, and initData then shows the
        // empty state without a request.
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
        return R.layout.score_fragment_match_lib_integral_tao_tai;
    }

    @Override
    protected void bindEvent() {
        // Any exception while building the levels or laying out the chart is printed and the empty
        // state is shown; loading has already been hidden by then.
        mPresenter.promotionBeanList.observe(this, new Observer<LiveDataResult<List<FootballPromotionChart>>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<List<FootballPromotionChart>> result) {
                try {
                    hidePageLoading();
                    if (result != null && result.getData() != null) {
                        List<FootballPromotionChart> beanList = result.getData();

                        // Each chart gets its own TreeMap, so its levels iterate in ascending key
                        // order; the root list is stored under the loop index i and the walk
                        // starts at level 1.
                        for (int i = 0; i < beanList.size(); i++) {
                            Map<Integer, List<FootballPromotionEntity>> oneTaoTaiTu = new TreeMap<>();
                            FootballPromotionChart footballPromotionChart = beanList.get(i);

                            List<FootballPromotionEntity> promotionList = footballPromotionChart.getPromotionList();

                            FootballPromotionEntity championBean = findChampionBean(promotionList);
                            List<FootballPromotionEntity> championList = new ArrayList<>();
                            championList.add(championBean);
                            oneTaoTaiTu.put(i, championList);
                            // When no entry has parentId 0, the map still holds a list containing
                            // null, but it is not added to moreTaoTaiTu and no walk happens.
                            if (championBean != null) {
                                groupDataByParentId(1, oneTaoTaiTu, promotionList, championBean.getId());
                                moreTaoTaiTu.add(oneTaoTaiTu);
                            }
                        }
                        // Only the first chart is drawn. An empty list makes get(0) in handlerData
                        // throw, which the catch turns into the empty state.
                        handlerData(beanList);
                    } else {
                        showPageEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPageEmpty();
                }

            }
        });
        mPresenter.integralAppendInfo.observe(this, new Observer<LiveDataResult<IntegralAppendInfo>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<IntegralAppendInfo> data) {
                // The text is first set from cnRankingRule, or from enRankingRule when that is
                // empty. It is then replaced by the HTML-parsed version of the same choice, so the
                // parsed text is what remains shown.
                if (data != null && data.getData() != null) {
                    if (!data.getData().cnRankingRule.isEmpty()) {
                        tv_ramek.setText(data.getData().cnRankingRule);
                    } else {
                        if (!data.getData().enRankingRule.isEmpty())
                            tv_ramek.setText(data.getData().enRankingRule);
                    }
                    String content = data.getData().cnRankingRule;
                    if (TextUtils.isEmpty(content)) {
                        content = data.getData().enRankingRule;
                    }
                    tv_ramek.setText(Html.fromHtml(content));
                }
            }
        });
    }

    /**
     * Holds one level map per chart that has a root. It is appended to on every data change and
     * never cleared here, so repeated loads add further maps.
     */
    List<Map<Integer, List<FootballPromotionEntity>>> moreTaoTaiTu = new ArrayList<>();

    /**
     * 处理数据
     */
    private void handlerData(List<FootballPromotionChart> beanList) {
        // The width allows 179 dp per round plus 13 dp of margin on each side. The height allows
        // 156 dp per pair of entries in the highest round. For maxRoundOrder 4 with 8 entries in
        // round 4, width is 4*179+26 = 742 dp and height is 8/2*156+26 = 650 dp. Integer division
        // floors odd counts, so a single entry gives 26 dp.
        FootballPromotionChart footballPromotionChart = beanList.get(0);
        int maxRoundOrder = getMaxRoundOrder(footballPromotionChart.getPromotionList());
        int count = getMaxRoundOrderCount(footballPromotionChart.getPromotionList(), maxRoundOrder);

        int viewWidth = DisplayUtil.dp2px(maxRoundOrder * 179 + 13 * 2);
        int viewHeight = DisplayUtil.dp2px(count / 2 * 156 + 13 * 2);

        ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;

        // The chart's size and data are applied after 500 ms on the lifecycle-bound handler. If
        // initVM has not run, the handler is null and the chart is never drawn. The refresh layout
        // is hidden when the chart reports no root node.
        if (lifecycleHandler != null)
            lifecycleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = promotionChartFootballView.getLayoutParams();
                    params.width = viewWidth;
                    params.height = viewHeight;
                    promotionChartFootballView.setCustom(viewWidth, viewHeight);
                    promotionChartFootballView.requestLayout();
                    promotionChartFootballView.setList(footballPromotionChart.getPromotionList(), maxRoundOrder);
                    smartRefreshLayout.setVisibility(promotionChartFootballView.getRootNode() == null ? View.GONE : View.VISIBLE);
                }
            }, 500);
    }

    /**
     * Returns 0 for a null or empty list, or when no roundOrder is above 0, because the search
     * starts from 0.
     */
    public int getMaxRoundOrder(List<FootballPromotionEntity> list) {
        if (list == null) {
            return 0;
        }
        int max = 0;
        for (FootballPromotionEntity promotionEntity : list) {
            int roundOrder = promotionEntity.getRoundOrder();
            if (roundOrder > max) {
                max = roundOrder;
            }
        }
        return max;
    }

    /**
     * Counts the entries whose roundOrder equals the given value. Unlike getMaxRoundOrder it has
     * no null check, so callers must pass a non-null list.
     */
    public int getMaxRoundOrderCount(List<FootballPromotionEntity> list, int RoundOrderValue) {
        int count = 0;
        for (FootballPromotionEntity promotionEntity : list) {
            if (promotionEntity.getRoundOrder() == RoundOrderValue) {
                count++;
            }
        }
        return count;
    }


    /**
     * 冠军根据parentId分组->冠亚->冠亚季->...
     */
    private void groupDataByParentId(int groupDataIndex, Map<Integer, List<FootballPromotionEntity>> oneTaoTaiTu, List<FootballPromotionEntity> promotionList, int parentId) {
        // Works depth-first. The children of parentId are sorted by their natural order and
        // appended to the list at groupDataIndex, then each child's own children go to the next
        // level. For a root with id 10 and children 20 and 21, level 1 becomes [20, 21]. The
        // children of 20 fill level 2 first, then the children of 21 are appended to it. Recursion
        // ends at entries without children, so the parent links must not form a cycle.
        List<FootballPromotionEntity> temp = new ArrayList<>();
        for (int i = 0; i < promotionList.size(); i++) {
            if (promotionList.get(i).getParentId() == parentId) {
                temp.add(promotionList.get(i));
            }
        }
        if (temp.size() > 0) {
            Collections.sort(temp);
            if (oneTaoTaiTu.containsKey(groupDataIndex)) {
                List<FootballPromotionEntity> footballPromotionEntities = oneTaoTaiTu.get(groupDataIndex);
                footballPromotionEntities.addAll(temp);
                oneTaoTaiTu.put(groupDataIndex, footballPromotionEntities);
            } else {
                oneTaoTaiTu.put(groupDataIndex, temp);
            }
            // groupDataIndex is incremented once before the loop, so the children of all siblings
            // land on the same next level.
            for (int i = 0, indecCcount = ++groupDataIndex; i < temp.size(); i++) {
                groupDataByParentId(indecCcount, oneTaoTaiTu, promotionList, temp.get(i).getId());
            }
        }
    }

    /**
     * Returns the first entry with parentId 0, or null when none matches; promotionList must be
     * non-null.
     */
    private FootballPromotionEntity findChampionBean(List<FootballPromotionEntity> promotionList) {
        for (int i = 0; i < promotionList.size(); i++) {
            if (promotionList.get(i).getParentId() == 0) {
                return promotionList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void initData() {
        // An empty groupId or seasonId shows the empty state without a request. A non-numeric
        // seasonId is sent to both requests as 0.
        if (groupId.isEmpty() || seasonId.isEmpty()) {
            showPageEmpty();
            return;
        }
        showPageLoading();
        long seasonIdInt = StringParser.toLong(seasonId);
        mPresenter.getIntegralPromotionDataList(groupId, seasonIdInt);
        mPresenter.getIntegralCurrentTabAppendInfo(seasonIdInt);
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
        } else {
            showPageLoading();
        }
    }

}
