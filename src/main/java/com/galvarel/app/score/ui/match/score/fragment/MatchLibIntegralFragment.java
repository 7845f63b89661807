/*
 * Shows a season's list of IntegralBean rows for one sport, and lets the user switch between views
 * through a floating tab. getIntentData reads the season id and sport type. initView builds the
 * list and the tab, bindEvent wires the listeners, and initData makes the first request. A tab
 * pick, an error retry, a season-selector event and a pull-to-refresh each call loadData with the
 * shared seasonId, floatTabType and sportType. The listData observer is the only place the list,
 * footer and button label are refreshed from a response.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.galvarel.app.base.baselib.api.data.IntegralUseData;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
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
import com.galvarel.app.score.ui.match.score.adapter.IntegralAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.galvarel.app.score.ui.match.widget.MatchFloatTab;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibIntegralFragment extends BaseRefreshFragment {
    /**
     * View model that does the loading; its listData is observed in bindEvent, and every request
     * goes through its loadData.
     */
    private MatchLibIntegralVM mPresenter;
    private SmartRefreshLayout smartRefresh;
    private PlaceholderView placeholderView;
    private Button btnSelectedType;
    private BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> quickAdapter;
    /**
     * Tab code sent to loadData: 1 to 5 are the football views, 10 to 12 the basketball views. It
     * starts as the sport's "all" view: 1, or 10 once getIntentData reads basketball (2).
     */
    private int floatTabType = 1;
    private MatchFloatTab matchFloatTab;
    protected LifecycleHandler lifecycleHandler;
    /**
     * Season sent with every request. It comes from the host activity in getIntentData and is
     * replaced by each non-empty season-selector event. If the host is not MatchLibDetailActivity
     * it stays null until such an event arrives.
     */
    private String seasonId;
    /**
     * Read from the arguments; 0 if the key is missing. A value of 2 switches the starting tab
     * type to the basketball range.
     */
    private int sportType;
    private int delayMilli = 5 * 1000;

    /**
     * The sport type is stored under the same key that getIntentData reads back, so both strings
     * must stay equal.
     */
    public static MatchLibIntegralFragment newInstance(int sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibIntegralFragment fragment = new MatchLibIntegralFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibIntegralVM.class);
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefresh;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_integral;
    }

    @Override
    protected void initView() {

        smartRefresh = findViewById(R.id.smart_match_integral_layout);
        initRefreshView();
        // Load-more is turned off because each response replaces the whole list through
        // setNewData; only pull-to-refresh is used.
        smartRefresh.setEnableLoadMore_2(false);
        placeholderView = findViewById(R.id.placeholder);
        RecyclerView rvIntegral = findViewById(R.id.rv_integral);
        quickAdapter = getUseAdapter();
        rvIntegral.setAdapter(quickAdapter);
        btnSelectedType = findViewById(R.id.btnSelectedType);
        matchFloatTab = (MatchFloatTab) findViewById(R.id.matchFloatTab);
        // The tab needs sportType here, so getIntentData must already have filled it when the view
        // is built.
        matchFloatTab.setSportType(sportType);
        showMatchFloatTabs();

        // Hides the floating tab with a 100 ms fade while the list is dragged, and fades it back
        // in over 400 ms once scrolling stops. Settling scrolls change neither state.
        rvIntegral.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        showMatchFloatTabs();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AnimUtil.fadeOut(matchFloatTab, 100, sportType);
                        break;
                }
            }
        });
    }

    /**
     * Starts with an empty list; the listData observer later replaces the contents wholesale.
     */
    private BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> getUseAdapter() {
        return new IntegralAdapter(new ArrayList<>());
    }

    @Override
    protected void bindEvent() {
        btnSelectedType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The button only reopens the floating tab while it is shown.
                if (btnSelectedType.getVisibility() == View.GONE) {
                    return;
                }
                showMatchFloatTabs();
            }
        });
        matchFloatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void tabSelected(String txt, int code) {
                // Maps each tab code from MatchEnum to the numeric type the request expects; for
                // example, the basketball home code sets 11. An unmatched code leaves the previous
                // type and label as they were but still reloads.
                if (code == MatchEnum.MATCH_FOOTBALL_ALL.code) {
                    floatTabType = 1;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_ALL.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_HOST.code) {
                    floatTabType = 2;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HOST.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_AWAY.code) {
                    floatTabType = 3;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_AWAY.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) {
                    floatTabType = 4;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc);
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) {
                    floatTabType = 5;
                    btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc);
                } else if (code == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    floatTabType = 10;
                    btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_ALL.desc);
                } else if (code == MatchEnum.MATCH_BASKETBALL_HOST.code) {
                    floatTabType = 11;
                    btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_HOST.desc);
                } else if (code == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    floatTabType = 12;
                    btnSelectedType.setText(MatchEnum.MATCH_BASKETBALL_AWAY.desc);
                }
                // Reloads with the new type in the current season; the observer then writes the
                // label again from floatTabType.
                showPageLoading();
                mPresenter.loadData(seasonId, floatTabType, sportType);
            }
        });

        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A retry resends the same season, tab type and sport as the failed request.
                showPageLoading();
                mPresenter.loadData(seasonId, floatTabType, sportType);
            }
        });

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A bad position or a row of another type throws inside the cast; the exception is
                // printed and the click is ignored.
                try {
                    IntegralUseData.IntegralBean info = (IntegralUseData.IntegralBean) adapter.getData().get(position);
                    if (info != null && !TextUtils.isEmpty(info.getTeamId())) {
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Reacts to the season selector. Null events and empty season ids are dropped, so the last
        // valid seasonId stays in use. The chosen tab type is kept across season changes.
        LiveEventBus
                .get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, new Observer<MatchLibSeason>() {
                    @Override
                    public void onChanged(MatchLibSeason matchLibSeason) {
                        Log.d("打印赛季选择器消息分发", "收到消息6");
                        if (matchLibSeason == null || TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                            return;
                        }
                        seasonId = matchLibSeason.getSeasonId();
                        showPageLoading();
                        mPresenter.loadData(seasonId, floatTabType, sportType);
                    }
                });

        // Loading and the refresh spinner end before any branch runs, so both stop on success, on
        // empty data and on error alike.
        mPresenter.listData.observe(this, new Observer<LiveDataResult<IntegralUseData>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralUseData> result) {
                hidePageLoading();
                smartRefresh.finishRefresh_2();
                if (result.isSuccessed()) {
                    if (result.getData() != null) {
                        // A non-null response with a null list is passed straight to setNewData;
                        // only a null response body shows the empty page.
                        quickAdapter.setNewData(result.getData().getIntegralList());
                        // Old footers are cleared first so that repeated loads never stack
                        // legends. Only the "all" views (1 and 10) then add a new one.
                        quickAdapter.removeAllFooterView();
                        // The label is reset from floatTabType after every response, so it matches
                        // the type that was last requested. For example, type 4 shows
                        // MATCH_FOOTBALL_HALF_UP's text.
                        if (floatTabType == 1) {
                            btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_ALL.desc);
                            addFooterItem(result.getData().getDesc());
                        } else if (floatTabType == 2) {
                            btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_HOST.desc);
                        } else if (floatTabType == 3) {
                            btnSelectedType.setText(MatchEnum.MATCH_FOOTBALL_AWAY.desc);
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
                        showPageEmpty("暂无数据~");
                    }
                } else {
                    // The list keeps its previous rows underneath the error page.
                    showPageError(result.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // No page-loading overlay here: the pull-down header shows progress, and the observer's
        // finishRefresh_2 closes it.
        showMatchFloatTabs();
        mPresenter.loadData(seasonId, floatTabType, sportType);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Takes the season only when hosted by MatchLibDetailActivity; any other host leaves
        // seasonId unset.
        if (getActivity() instanceof MatchLibDetailActivity) {
            MatchLibDetailActivity activity = (MatchLibDetailActivity) getActivity();
            seasonId = activity.getSeasonId();
        }
        if (getArguments() != null) {
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
        // Example: basketball (2) moves the first request from type 1 to type 10, its "all" view.
        // Any other value keeps football's 1.
        if (sportType == 2) {
            floatTabType = 10;
        }

    }

    /**
     * The first load uses the sport's "all" tab type and the season taken from the host.
     */
    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.loadData(seasonId, floatTabType, sportType);
    }


    /**
     * 设置悬浮按钮显示隐藏
     */
    private void setSuspendVisibility(boolean visibility) {
        // Each branch returns early if the button is already in the target state, so the enter or
        // exit animation runs only on a real change.
        if (visibility) {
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

    private void showMatchFloatTabs() {
        // Fades the tab in over 400 ms; called from setup, scroll-idle, the button and
        // pull-to-refresh.
        AnimUtil.fadeIn(matchFloatTab, 400);
    }

    /**
     * 增加尾布局
     */
    private void addFooterItem(List<Promotion> desc) {
        // An empty or missing legend adds nothing. Because the observer already removed old
        // footers, the list then ends without one.
        if (desc == null || desc.size() == 0) {
            return;
        }
        View descView = View.inflate(mContext, R.layout.integral_desc_layout, null);
        RecyclerView rvDesc = descView.findViewById(R.id.rv_desc_layout);
        // The footer holds its own list of promotion rows, each showing a colour swatch and a
        // name.
        rvDesc.setAdapter(new BaseQuickAdapter<Promotion, BaseViewHolder>(R.layout.integral_desc_item, desc) {
            @Override
            protected void convert(BaseViewHolder helper, Promotion item, int pos) {
                ImageView ivDescColor = helper.getView(R.id.iv_rank_color);
                // An unparseable colour string throws; the catch leaves that swatch without a
                // filter, and the name is still set.
                try {
                    ivDescColor.setColorFilter(Color.parseColor(item.getPromotionColour()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView tvTitle = helper.getView(R.id.tv_rank_desc);
                tvTitle.setText(item.getPromotionCnName());
            }
        });
        // Added to the main adapter as a footer, so it sits below the last row and is cleared by
        // the next successful load.
        quickAdapter.addFooterView(descView);
    }

}
