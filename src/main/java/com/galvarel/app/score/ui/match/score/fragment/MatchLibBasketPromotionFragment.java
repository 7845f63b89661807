/*
 * Shows the promotion charts for one group and season. The group id and season id come from the
 * arguments in initVM, which must run before initData, onRefreshData or the retry listener pass
 * them to the shared view model. Only the chart result drives the loading, empty and error states:
 * a non-empty list goes to handlerData, which lays out one PromotionChartBasketballView per chart
 * entry, stacked vertically, and resizes layoutContent to hold them all. The extension result
 * separately fills tv_ramek with HTML rule text.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.BasketBallExendBean;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionChart;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionEntity;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.galvarel.app.score.ui.match.widget.PromotionChartBasketballView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibBasketPromotionFragment extends BaseRefreshFragment {

    private String groupId;
    private String seasonId;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private MatchLibIntegralVM matchLibIntegralVM;
    private RecyclerView bottomRecyclerView;
    private TextView tv_ramek;

    private PromotionChartBasketballView promotionChartBasketballView;
    private RelativeLayout layoutContent;
    /**
     * Created in initVM. handlerData hands lists to the chart views through this handler and skips
     * the hand-off while it is null.
     */
    private LifecycleHandler lifecycleHandler = null;

    /**
     * The season id is stored under the key "MATCH_LIB_LEAGUE_ID", and initVM reads both values
     * back with the same keys, so the two methods must change together.
     */
    public static MatchLibBasketPromotionFragment newInstance(String groupId, String seasonId) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_GROUP_ID", groupId);
        bundle.putString("MATCH_LIB_LEAGUE_ID", seasonId);
        MatchLibBasketPromotionFragment fragment = new MatchLibBasketPromotionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        matchLibIntegralVM = getViewModel(MatchLibIntegralVM.class);
        groupId = getArguments().getString("MATCH_LIB_GROUP_ID");
        seasonId = getArguments().getString("MATCH_LIB_LEAGUE_ID");
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_basket_promotion;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        layoutContent = findViewById(R.id.layoutContent);
        promotionChartBasketballView = findViewById(R.id.promotionChartBasketballView);
        tv_ramek = findViewById(R.id.tv_ramek);
        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);
        placeholder = findViewById(R.id.placeholder);
        // Retry re-requests only the chart, which is the result that clears the error page.
        placeholder.setPageErrorRetryListener(view -> {
            showPageLoading();
            matchLibIntegralVM.getBasketballBankPromotionChart(groupId, seasonId);
        });
        enableRefresh(true);
        enableLoadMore(false);
    }

    @Override
    protected void initData() {
        showPageLoading();
        matchLibIntegralVM.getBasketballBankPromotionChart(groupId, seasonId);
        matchLibIntegralVM.getBasketBallExtend(seasonId);
        // A fixed tab type of 1 is passed with the group and season to request the team promotions
        // list.
        int floatTabType = 1;
        matchLibIntegralVM.getBasketballTeamPromotionsList(groupId, seasonId, floatTabType);
    }

    @Override
    protected void onRefreshData() {
        showPageLoading();
        matchLibIntegralVM.getBasketballBankPromotionChart(groupId, seasonId);
        matchLibIntegralVM.getBasketBallExtend(seasonId);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        matchLibIntegralVM.basketballPromotionChartResult.observe(this, new LiveDataObserver<List<BasketballPromotionChart>>() {
            @Override
            public void onSuccess(List<BasketballPromotionChart> data) {
                hidePageLoading();
                // The refresh indicator is finished on success and on failure, so a
                // pull-to-refresh never stays spinning.
                smartRefreshLayout.finishRefresh();
                // A null or empty list shows the empty page and leaves any charts from an earlier
                // load as they were.
                if (data == null || data.size() == 0) {
                    showPageEmpty();
                    return;
                }
                handlerData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                hidePageLoading();
                smartRefreshLayout.finishRefresh();
                showPageError(errMsg);
            }
        });

        matchLibIntegralVM.basketBallExend.observe(this, new Observer<BasketBallExendBean>() {
            @Override
            public void onChanged(BasketBallExendBean basketBallExendBean) {
                // The second rule field is used when the first is null or empty. A null result
                // becomes "" so that Html.fromHtml always receives a string.
                String content = basketBallExendBean.getCnRankingRule();
                if (TextUtils.isEmpty(content)) {
                    content = basketBallExendBean.getEnRankingRule();
                }
                tv_ramek.setText(Html.fromHtml(content == null ? "" : content));
            }
        });
    }


    /**
     * Extra chart views left by an earlier call are first removed from the chart's parent. The
     * loop runs backwards so that removals do not shift the indices still to be visited, and the
     * view from the layout is kept. Each entry then gets a width of maxRoundOrder × 149 + 26 dp
     * and a height of (count / 2) × 156 + 26 dp, using integer division. For round orders
     * 1,1,1,1,2,2,3,3 that gives 3 × 149 + 26 = 473 dp wide and 2 × 156 + 26 = 338 dp high.
     */
    private void handlerData(List<BasketballPromotionChart> data) {
        if (data.size() == 0) {
            return;
        }
        int top = 0;
        int maxWidth = 0;
        RelativeLayout chartParent = (RelativeLayout) promotionChartBasketballView.getParent();
        for (int j = chartParent.getChildCount() - 1; j >= 0; j--) {
            View child = chartParent.getChildAt(j);
            if (child instanceof PromotionChartBasketballView && child != promotionChartBasketballView) {
                chartParent.removeViewAt(j);
            }
        }
        for (int i = 0; i < data.size(); i++) {
            BasketballPromotionChart basketballPromotionChart = data.get(i);
            int maxRoundOrder = getMaxRoundOrder(basketballPromotionChart.getPromotionList());
            int count = getMaxRoundOrderCount(basketballPromotionChart.getPromotionList(), maxRoundOrder);
            int viewWidth = DisplayUtil.dp2px(maxRoundOrder * 149 + 26);
            int viewHeight = DisplayUtil.dp2px(count / 2 * 156 + 26);
            // The container is resized on every pass to the widest chart and the summed heights so far.
            ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
            // The running maximum keeps the container as wide as the widest chart. Its height is
            // the heights of all charts so far, so after charts of 338 and 182 dp it is 520 dp.
            maxWidth = Math.max(maxWidth, viewWidth);
            layoutParams.width = maxWidth;
            layoutParams.height = top + viewHeight;
            PromotionChartBasketballView pv = new PromotionChartBasketballView(mContext);
            // The first entry reuses the chart view from the layout. Later entries are added to
            // the same parent with a generated id and a top padding equal to the heights above
            // them, which draws each one below the previous chart.
            if (i == 0) {
                pv = promotionChartBasketballView;
            } else {
                pv.setId(View.generateViewId());
                pv.setPadding(0, top, 0, 0);
                chartParent.addView(pv);
            }
            ViewGroup.LayoutParams chartParams = pv.getLayoutParams();
            layoutContent.requestLayout();

            chartParams.width = viewWidth;
            chartParams.height = viewHeight;
            top = top + viewHeight;
            pv.setCustom(viewWidth, viewHeight);
            // pv is reassigned above, so an effectively final copy is needed for the anonymous
            // Runnable to capture it.
            PromotionChartBasketballView finalPv = pv;
            if (lifecycleHandler != null) {
                // The list and the round count are handed to the view 500 ms later, after a fresh
                // layout request on the resized view. Nothing is posted if the handler was never
                // created.
                lifecycleHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalPv.requestLayout();
                        finalPv.setList(basketballPromotionChart.getPromotionList(), maxRoundOrder);
                    }
                }, 500);
            }
        }
    }

    /**
     * 获取最大圈次
     */
    private int getMaxRoundOrder(List<BasketballPromotionEntity> list) {
        // Returns the largest round order in the list. It returns 0 for a null or empty list, or
        // when no order is positive. That 0 makes the chart 26 dp wide in handlerData.
        if (list == null) return 0;
        int max = 0;
        List<Integer> oList = new ArrayList<>();
        for (BasketballPromotionEntity basketballPromotionEntity : list) {
            int r = basketballPromotionEntity.getRoundOrder();
            if (r > max) {
                max = r;
            }
        }
        return max;
    }

    /**
     * 获取最大圈次对应的数量
     */
    private int getMaxRoundOrderCount(List<BasketballPromotionEntity> list, int max) {
        // Counts the entries whose round order equals max. For orders 1,1,2,2,3 with max 3 the
        // count is 1, and 1 / 2 = 0 in integer division, so the chart is only 26 dp high.
        int count = 0;
        if (list == null) return count;
        for (BasketballPromotionEntity basketballPromotionEntity : list) {
            if (basketballPromotionEntity.getRoundOrder() == max) {
                count++;
            }
        }
        return count;
    }

    /**
     * Binds each Promotion row to a colour swatch and a name.
     */
    public class BottomDataAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder> {
        public BottomDataAdapter(@Nullable List<Promotion> data) {
            super(R.layout.integral_desc_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Promotion item, int pos) {
            ImageView iv = helper.getView(R.id.iv_rank_color);
            // The colour string is parsed at bind time. Any exception from parsing is caught and
            // printed, so the swatch stays untinted and the name is still set.
            try {
                iv.setColorFilter(Color.parseColor(item.getPromotionColour()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView tv = helper.getView(R.id.tv_rank_desc);
            tv.setText(item.getPromotionCnName());
        }
    }
}
