/*
 * Shows a basketball standings table for one league group and season, with pull-to-refresh and a
 * floating tab that switches between all, home, away and half views. The group and season ids
 * travel from newInstance through the fragment arguments into initVM, and every ranking request
 * sends them with the current floatTabType. The tab listener, the retry button and refresh all
 * write or reuse floatTabType and call getBasketballTeamRank; the basketballListData observer then
 * fills the adapter and relabels the button. For the full-data view it also adds a footer with a
 * promotion legend and the rules text from basketBallExend. That text comes from a separate
 * request made once in initData.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.BasketBallExendBean;
import com.galvarel.app.base.baselib.api.data.IntegralBasketballUseData;
import com.galvarel.app.base.baselib.api.data.IntegralUseData;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.AnimUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.IntegralBasketAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.galvarel.app.score.ui.match.widget.MatchFloatTab;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibBasketIntegralFragment extends BaseRefreshFragment {

    protected LifecycleHandler lifecycleHandler;
    private MatchLibIntegralVM mPresenter;
    private String seasonId;
    private String groupId;
    private RecyclerView rvIntegral;
    private BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> quickAdapter;
    private Button btnSelectedType;
    /**
     * Request type sent as the third argument of getBasketballTeamRank. The tab listener sets 1
     * for all, 2 for home, 3 for away, 4 for first half and 5 for second half. The observer reads
     * it to choose the button label and whether to add the footer. It starts at 1, so the first
     * load asks for the full table.
     */
    private int floatTabType = 1;

    private int delayMilli = 5000;

    /**
     * The bundle keys written here must match the ones initVM reads. Note that seasonId is stored
     * under "MATCH_LIB_LEAGUE_ID", not under a season key.
     */
    public static MatchLibBasketIntegralFragment newInstance(String groupId, String seasonId) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_GROUP_ID", groupId);
        bundle.putString("MATCH_LIB_LEAGUE_ID", seasonId);
        MatchLibBasketIntegralFragment matchLibIntegralFragment = new MatchLibBasketIntegralFragment();
        matchLibIntegralFragment.setArguments(bundle);
        return matchLibIntegralFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibIntegralVM.class);
        lifecycleHandler = new LifecycleHandler(this);
        // getArguments() is null when the fragment was not built through newInstance, and these
        // lines would then throw a NullPointerException.
        groupId = getArguments().getString("MATCH_LIB_GROUP_ID");
        seasonId = getArguments().getString("MATCH_LIB_LEAGUE_ID");
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_basket_integral;
    }

    private SmartRefreshLayout smartRefresh;

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefresh;
    }

    private PlaceholderView placeholderView;

    private MatchFloatTab matchFloatTab;

    @Override
    protected void initView() {
        smartRefresh = findViewById(R.id.smart_match_integral_layout);
        initRefreshView();
        // Only pull-to-refresh is used, because each response replaces the whole list through
        // setNewData in the observer.
        smartRefresh.setEnableLoadMore(false);
        placeholderView = findViewById(R.id.placeholder);
        rvIntegral = (RecyclerView) findViewById(R.id.rv_integral);
        // The adapter is kept in a field because bindEvent attaches the item listener and footers
        // to it. bindEvent also uses btnSelectedType, matchFloatTab and placeholderView found
        // here, so initView must run before it.
        rvIntegral.setAdapter(quickAdapter = getUseAdapter());

        btnSelectedType = findViewById(R.id.btnSelectedType);
        matchFloatTab = findViewById(R.id.matchFloatTab);
        matchFloatTab.setSportType(2);
        // The tabs start visible, so the first choice of view needs no scroll or click.
        showMatchFloatTabs();

        // Hide the float tabs while dragging, show them again once scrolling stops
        rvIntegral.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        showMatchFloatTabs();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Dragging fades the tabs out in 100 ms. showMatchFloatTabs brings them
                        // back in 400 ms once the list goes idle.
                        AnimUtil.fadeOut(matchFloatTab, 100, sportType);
                        break;
                }
            }
        });

    }

    private BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> getUseAdapter() {
        BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> quickAdapter = new IntegralBasketAdapter(new ArrayList<>(), getContext());
        return quickAdapter;
    }

    private int sportType;

    @Override
    protected void bindEvent() {
        btnSelectedType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A click that arrives while the button is hidden does nothing.
                if (btnSelectedType.getVisibility() == View.GONE) {
                    return;
                }
                showMatchFloatTabs();
            }
        });
        matchFloatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void tabSelected(String txt, int code) {
                // Football and basketball codes for the same view map to the same value, so the
                // request depends only on all, home or away; the two halves map to 4 and 5. A code
                // that matches no branch keeps the previous floatTabType, and the reload below
                // still runs.
                if (code == MatchEnum.MATCH_FOOTBALL_ALL.code) { //全场数据
                    floatTabType = 1;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_ALL.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_HOST.code) { //主场数据
                    floatTabType = 2;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HOST.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_AWAY.code) { //客场数据
                    floatTabType = 3;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_AWAY.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) { //半场上
                    floatTabType = 4;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) { //半场下
                    floatTabType = 5;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc);
                } else if (code == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    floatTabType = 1;
                    btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_ALL.desc);
                } else if (code == MatchEnum.MATCH_BASKETBALL_HOST.code) {
                    floatTabType = 2;
                    btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_HOST.desc);
                } else if (code == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    floatTabType = 3;
                    btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_AWAY.desc);
                }
                // Every tab pick shows the page loader and reloads. The observer clears the loader
                // whatever the outcome.
                showPageLoading();
                mPresenter.getBasketballTeamRank(groupId, seasonId, floatTabType);

            }
        });
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                // Retry from the error page repeats the last request with the current tab, so the
                // user returns to the view that failed.
                mPresenter.getBasketballTeamRank(groupId, seasonId, floatTabType);
            }
        });

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    IntegralUseData.IntegralBean integralBean = (IntegralUseData.IntegralBean) adapter.getData().get(position);
                    if (integralBean != null) {
                        if (!TextUtils.isEmpty(integralBean.getTeamId())) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPresenter.basketballListData.observe(this, new Observer<LiveDataResult<IntegralBasketballUseData>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralBasketballUseData> result) {
                // Both loaders and the refresh header are cleared before the result is checked, so
                // success, empty data and errors all stop the spinners.
                hideDialogLoading();
                hidePageLoading();
                smartRefresh.finishRefresh();
                if (result.isSuccessed()) {
                    if (result.getData() != null) {
                        quickAdapter.setNewData(result.getData().getIntegralList());
                        // Old footers are removed before a new one may be added. Without this,
                        // each reload of the full view would stack another legend below the table.
                        quickAdapter.removeAllFooterView();
                        // Only the full-data values (1 and 10) get the footer. For example,
                        // switching from all to home (2) removes the legend and adds none, and
                        // switching back rebuilds it.
                        if (floatTabType == 1) {
                            btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_ALL.desc);
                            addFooterItem(result.getData().getDesc());
                        } else if (floatTabType == 2) {
                            btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_HOST.desc);
                        } else if (floatTabType == 3) {
                            btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_AWAY.desc);
                        } else if (floatTabType == 4) {
                            btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc);
                        } else if (floatTabType == 5) {
                            btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc);
                        } else if (floatTabType == 10) {
                            btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_ALL.desc);
                            addFooterItem(result.getData().getDesc());
                        } else if (floatTabType == 11) {
                            btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_HOST.desc);
                        } else if (floatTabType == 12) {
                            btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_AWAY.desc);
                        }
                    } else {
                        // A successful call with no data body shows the empty page instead of
                        // clearing the list.
                        showPageEmpty("暂无数据~");
                    }
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Refresh re-shows the tabs and reloads only the ranking for the current type. The rules
        // text is not fetched again, so it keeps what initData loaded.
        showMatchFloatTabs();

        mPresenter.getBasketballTeamRank(groupId, seasonId, floatTabType);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.getBasketballTeamRank(groupId, seasonId, floatTabType);
        // The extend data is requested once here and is read only by the observer registered in
        // addFooterItem. Because LiveData hands its latest value to a newly active observer, a
        // footer built after this response arrives still gets the rules text.
        mPresenter.getBasketBallExtend(seasonId);
    }

    /**
     * With a null or empty promotion list it returns before inflating anything, so that view gets
     * neither the legend nor the rules text. Otherwise it inflates a footer whose nested
     * RecyclerView shows one coloured row per promotion entry.
     */
    private void addFooterItem(List<Promotion> desc) {
        if (desc == null || desc.size() == 0) {
            return;
        }
        View view = View.inflate(mContext, R.layout.integral_desc_layout, null);
        RecyclerView rv_desc_layout = view.findViewById(R.id.rv_desc_layout);
        rv_desc_layout.setAdapter(new BaseQuickAdapter<Promotion, BaseViewHolder>(R.layout.integral_desc_item, desc) {
            @Override
            protected void convert(BaseViewHolder helper, Promotion item, int pos) {
                ImageView iv_desc_color = helper.getView(R.id.iv_rank_color);
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. The exception is caught, so that row keeps an unfiltered icon but
                    // still shows its name.
                    iv_desc_color.setColorFilter(Color.parseColor(item.getPromotionColour()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView tv_rank_desc = helper.getView(R.id.tv_rank_desc);
                tv_rank_desc.setText(item.getPromotionCnName());
            }
        });
        TextView tv_ramek = view.findViewById(R.id.tv_ramek);
        TextView tv_ramekTitel = view.findViewById(R.id.tv_ramekTitel);
        // The host activity is cast to MatchLibDetailActivity, which throws ClassCastException if
        // the fragment is placed in any other activity. The title is the activity's name text
        // followed by the "赛制规则" suffix.
        tv_ramekTitel.setText(((MatchLibDetailActivity) getActivity()).getNameCnTvText() + "赛制规则");
        // The observer is tied to this fragment's lifecycle. Each footer build replaces the
        // previous observer.
        mPresenter.basketBallExend.removeObservers(this);
        mPresenter.basketBallExend.observe(this, new Observer<BasketBallExendBean>() {
            @Override
            public void onChanged(BasketBallExendBean basketBallExendBean) {
                // The Chinese ranking rule is preferred, and the English one is used when it is
                // null or empty. If both are missing, null becomes "" so Html.fromHtml gets a
                // string.
                String text = basketBallExendBean.getCnRankingRule();
                if (TextUtils.isEmpty(text)) {
                    text = basketBallExendBean.getEnRankingRule();
                }
                tv_ramek.setText(Html.fromHtml(text == null ? "" : text));
            }
        });

        // The footer goes on the table adapter after its rules observer is set, so the text can
        // fill in after the footer is already showing.
        quickAdapter.addFooterView(view);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private void setSuspendVisibility(boolean show) {
        if (show) {
            if (btnSelectedType.getVisibility() == View.VISIBLE) {
                return;
            }
            btnSelectedType.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            btnSelectedType.setVisibility(View.VISIBLE);
        } else {
            if (btnSelectedType.getVisibility() == View.GONE) {
                return;
            }
            btnSelectedType.setVisibility(View.GONE);
            btnSelectedType.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    /**
     * Called at start, when scrolling stops, on button clicks and on refresh. It fades the tab
     * strip in over 400 ms.
     */
    private void showMatchFloatTabs() {
        AnimUtil.fadeIn(matchFloatTab, 400);
    }

}
