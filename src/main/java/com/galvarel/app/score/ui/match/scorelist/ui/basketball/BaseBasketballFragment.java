/*
 * Shared base for basketball score lists: it builds the adapter, loads the stored filter config
 * for sport 2 and the subclass's status, publishes it to MatchHomeDataManager and requests data.
 * It then shows filter switch state 1, 2 or 3 according to that config. Filter and settings
 * channels on LiveEventBus are bound to the lifecycle, while followed-match, per-item push and
 * refresh channels use observeForever and are removed in onDestroy. Filter changes arrive through
 * onSelectedEventFilterIds or onSwitchFilterType; each path replaces matchFilterConfig, picks a
 * switch state and reloads with FILTER_LOADING. getParamMap reloads matchFilterConfig from storage
 * for every request.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.api.data.NotifyItemChangedEvent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.AttentionMatchsEvent;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.FilterHandlerHelper;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchStateUpdateHelper;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.galvarel.app.score.util.ScoreTabUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBasketballFragment extends BaseScoreListFragment {
    /**
     * Current filter, replaced in initView, by filter events and by every getParamMap call;
     * initView and onSwitchFilterType allow for it being null.
     */
    protected MatchFilterConfig matchFilterConfig;

    private FilterHeaderView filterHeaderView;

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> buildAdapter() {
        ScoreBasketballAdapter adpater = new ScoreBasketballAdapter(index, getDataList());
        return adpater;
    }

    @Override
    public int getSportType() {
        return 2;
    }

    @Override
    public int getSortType() {
        // Sort flag from the basketball settings: 1 when match_sort is on, otherwise 2.
        return Constants.ScoreBasketballSet.Companion.getMatch_sort() ? 1 : 2;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    protected int getMatchListType() {
        return index;
    }

    private MatchStateUpdateHelper matchStateUpdateHelper;

    @Override
    protected void initView() {
        super.initView();

        // The stored config is published to MatchHomeDataManager with the current time before the
        // first request is issued.
        matchFilterConfig = loadFilterConfig();

        MatchHomeDataManager.getInstance()
                .setBasketAllFilterConfig(matchFilterConfig,
                        System.currentTimeMillis());
        loadNetData(RefreshType.FILTER_LOADING);

        if (matchFilterConfig != null) {
            Log.d("matchFilterConfig", JSON.toJSONString(matchFilterConfig));
        } else {
            Log.d("matchFilterConfig", "null");
        }

        // Switch state: 3 for a config with id 21, 2 for any other config that is not marked all,
        // and 1 when the config is null or marked all.
        if (matchFilterConfig != null && !matchFilterConfig.isAll) {
            if (matchFilterConfig.getId() == 21) {
                showFilterSwitch(3);
            } else {
                showFilterSwitch(2);
            }
        } else {
            showFilterSwitch(1);
        }

        // notifyItemChangedObserver relies on this helper when a pushed event carries a status
        // change.
        matchStateUpdateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    protected boolean isResume = false;

    private Observer<Boolean> dataRefreshObserver;
    /**
     * Marks followed matches: each MatchScheduleScoreBean gets focus 1 if its matchId is in the
     * event's list, else 0, and then the whole list redraws. Events for other sport types, and
     * pages where isAttentionPage is true, are skipped.
     */
    Observer<AttentionMatchsEvent> attMatchsObserver = new Observer<AttentionMatchsEvent>() {
        @Override
        public void onChanged(AttentionMatchsEvent it) {
            if (it == null || it.type != getSportType()) {
                return;
            }

            if (isAttentionPage()) {
                return;
            }

            BaseQuickAdapter<MultiItemEntity, BaseViewHolder> mAdapter = getAdapter();
            if (mAdapter == null) {
                return;
            }

            List<MultiItemEntity> data = mAdapter.getData();
            if (data == null) {
                return;
            }

            for (MultiItemEntity entity : data) {
                if (entity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean mult = (MatchScheduleScoreBean) entity;
                    mult.getMatch().focus = it.matchIds.contains(mult.getMatch().matchId) ? 1 : 0;
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    };

    @CallSuper
    @Override
    protected void observeEvent() {
        super.observeEvent();
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, matchEventFilterLeagueConfigObserver);

        LiveEventBus.get("key_setting_event_basketball", MatchSettingEvent.class).observe(this, settingObserver);

        // observeForever registrations stay active in every lifecycle state until onDestroy removes them,
        // which is why the refresh handler checks isResume itself.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attMatchsObserver);

        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemChangedObserver);

        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Acts only for the resumed page. If the list is scrolled away from the top
                // (canScrollVertically(-1) is true), it jumps to position 0 before triggering the
                // pull-to-refresh.
                if (!isResume || getRecyclerView() == null) {
                    return;
                }
                try {
                    boolean canScrollUp = getRecyclerView().canScrollVertically(-1);

                    if (canScrollUp) {
                        getRecyclerView().scrollToPosition(0);
                    }

                    getSmartRefreshLayout().autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, matchSettingEvent -> {
            String chooseType = matchSettingEvent.getKeyType();

            switch (chooseType) {
                case "f_odd_company_id": //赔率公司切换
                {
                    refreshData(RefreshType.NO_LOADING);
                }
                break;
                case "f_index_type":  //显示指数类型
                {
                    getAdapter().notifyDataSetChanged();
                }
                break;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Forever observers are removed before super.onDestroy; dataRefreshObserver is null if
        // observeEvent never ran.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attMatchsObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemChangedObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroy();
    }

    /**
     * Ignores events for other ball types. A sort change needs new data, while language and rank
     * display changes only redraw the existing rows.
     */
    private Observer<MatchSettingEvent> settingObserver = it -> {
        if (it == null || it.getBallType() != getSportType()) {
            return;
        }

        switch (it.getKeyType()) {
            case "b_matchSort_basket":

                refreshData(RefreshType.NO_LOADING);
                break;
            case "b_language_basket":
            case "b_matchRankShow_basket":
                getAdapter().notifyDataSetChanged();
                break;
        }
    };

    @Override
    public void onSelectedEventFilterIds(MatchEventFilterLeagueConfig filterLeagueIds, boolean isOdds) {
        super.onSelectedEventFilterIds(filterLeagueIds, isOdds);

        // Expects a non-null filterLeagueIds; events for other sports are ignored.
        if (getSportType() == filterLeagueIds.getSportType()) {
            String s1 = ScoreListUtil.getMatchStatus(getMatchListType());
            String s2 = ScoreListUtil.getFilterStatus(filterLeagueIds.getMacthFilterConfig().getStatus());

            // When the filter belongs to a different list status, or this is an attention page,
            // the config is not adopted and only the "going" list reloads.
            if (!s1.equals(s2) || isAttentionPage()) {
                if ("going".equals(s1)) {
                    loadNetData(RefreshType.FILTER_LOADING);
                }
                return;
            }

            matchFilterConfig = filterLeagueIds.getMacthFilterConfig();
            // Only statuses 0 and 2 publish the config to MatchHomeDataManager, the same set that
            // hasFilterData reports.
            if (getStatus() == 0 || 2 == getStatus()) {
                MatchHomeDataManager.getInstance()
                        .setBasketAllFilterConfig(matchFilterConfig,
                                System.currentTimeMillis());
            }
            showFilterHeader(true);
            loadNetData(RefreshType.FILTER_LOADING);

            // Here id 10 maps to state 2, id 21 to state 3, and any other id falls back to 1,
            // unlike initView, where any id other than 21 gives 2.
            if (matchFilterConfig.isAll) {
                showFilterSwitch(1);
            } else if (matchFilterConfig.getId() == 21) {
                showFilterSwitch(3);
            } else if (matchFilterConfig.getId() == 10) {
                showFilterSwitch(2);
            } else {
                showFilterSwitch(1);
            }
        }
    }

    @Override
    protected Map<String, Object> getParamMap() {

        // getFilterConfig reloads the stored config and assigns the field, so each request uses
        // what MatchFilterConstants last saved rather than an unsaved in-memory change.
        Map<String, Object> map = ScoreListUtil.buildParamMap(this,
                matchFilterConfig = getFilterConfig());

        // League filtering adds extra basketball parameters on top of the standard map.
        if (isNeedLeagueFilter) {
            ScoreTabUtil.INSTANCE.optMapParamBasketball(map);
        }

        return map;
    }

    protected boolean hasFilterData() {
        return getStatus() == 0 || getStatus() == 2;
    }

    protected boolean hasFilterBtn() {
        return getStatus() == 0;
    }

    public MatchFilterConfig getFilterConfig() {
        return matchFilterConfig = loadFilterConfig();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onSwitchFilterType(int code) {
        // Nothing can be switched when no stored config was loaded.
        if (matchFilterConfig == null) {
            return;
        }

        // Maps the tab code to a fixed category: ALL_BASKETBALL gives id 0 with isAll,
        // HOT_BASKETBALL gives id 10 and SEARCH gives id 21. Any other code keeps the current
        // category but still clears the lists and saves.
        if (code == MatchEnum.ALL_BASKETBALL.code) {
            matchFilterConfig.isAll = true;
            matchFilterConfig.id = 0;
            matchFilterConfig.name = "篮球-全部";
        } else if (code == MatchEnum.HOT_BASKETBALL.code) {
            matchFilterConfig.isAll = false;
            matchFilterConfig.id = 10;
            matchFilterConfig.name = "篮球-热门";
        } else if (code == MatchEnum.SEARCH.code) {
            matchFilterConfig.isAll = false;
            matchFilterConfig.id = 21;
            matchFilterConfig.name = "篮球-竞彩";
        }
        // Tab and league selections are cleared so the saved config describes the category alone.
        matchFilterConfig.tabIdList = null;
        matchFilterConfig.leagueIdList = null;
        matchFilterConfig.saveType = 1;

        // Saved before reloading, because getParamMap reads the config back from this store.
        MatchFilterConstants.saveCacheFilter(getSportType(), getStatus(), matchFilterConfig);
        if (matchFilterConfig.isAll) {
            showFilterSwitch(1);
        } else if (matchFilterConfig.getId() == 21) {
            showFilterSwitch(3);
        } else {
            showFilterSwitch(2);
        }

        showPageLoading();
        loadNetData(RefreshType.FILTER_LOADING);

        //记录 切换KEY
        String set = SpUtil.getString("KEY_SCORE_FILTER");
        Map<String, String> map = (Map) JSON.parse(set);
        if (null == map) {
            map = new HashMap<>();
        }
        map.put(String.valueOf(2), matchFilterConfig.name);
        set = JSON.toJSONString(map);
        SpUtil.put("KEY_SCORE_FILTER", set);
    }

    private MatchFilterConfig buildDefault() {
        MatchFilterConfig config = new MatchFilterConfig();
        config = new MatchFilterConfig(true, "", TimeUtils.getToday(), 0, "全部",
                new ArrayList<>());
        return config;
    }

    private MatchFilterConfig loadFilterConfig() {
        MatchFilterConfig config = MatchFilterConstants.loadMatchFilterConfig(getSportType(), getStatus());
        return config;
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // Created on first use, with its hint view shown and the header itself hidden.
        if (filterHeaderView == null) {
            filterHeaderView = new FilterHeaderView(getContext());
            filterHeaderView.showFilterHintView();
            filterHeaderView.setVisibility(View.GONE);
        }

        return filterHeaderView;
    }

    protected FilterHandlerHelper filterHandlerHelper = new FilterHandlerHelper();

    public void showFilterHeader(boolean isShow) {
        // Rebinds the current matchFilterConfig on each call, so the header reflects whatever
        // config is held at that moment.
        filterHandlerHelper.bindData(this, matchFilterConfig, getFilterHeaderView());

        filterHandlerHelper.showFilterHeader(isShow);
    }

    /**
     * Applies a pushed update to every row whose matchId equals the event's. The row's match bean
     * is replaced by the pushed one, flagged isOddsPush and redrawn by position, and status
     * changes also go to matchStateUpdateHelper.
     */
    Observer<NotifyItemChangedEvent> notifyItemChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent notifyItemChangedEvent) {
            if (notifyItemChangedEvent == null || notifyItemChangedEvent.getSportType() != getSportType() || getDataList() == null) {
                return;
            }

            for (int i = 0; i < getDataList().size(); i++) {
                MultiItemEntity multiItemEntity = getDataList().get(i);
                if (multiItemEntity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                    if (matchScheduleScoreBean != null && matchScheduleScoreBean.match != null && notifyItemChangedEvent.getMatchId() == matchScheduleScoreBean.match.matchId) {
                        // A failure on one row is logged and the loop moves on to the later rows.
                        try {
                            MatchScheduleListItemBean matchScheduleListItemBean = notifyItemChangedEvent.getMatchListItemBean();
                            matchScheduleScoreBean.match = matchScheduleListItemBean;
                            matchScheduleScoreBean.match.isOddsPush = true;
                            getAdapter().notifyItemChanged(i);

                            if (notifyItemChangedEvent.isStatus()) {
                                matchStateUpdateHelper.updateItem(i, matchScheduleListItemBean.getStatus());
                            }

                            matchScheduleScoreBean.match.getStatus();
                            matchScheduleListItemBean.getStatus();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
}
