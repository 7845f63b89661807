/*
 * Shared base for the baseball score-list pages, with sport type 3 used to match bus events to
 * this sport. It loads the saved filter config and falls back to a default when none is saved or
 * its date is stale. It also builds the request parameters from that config. The class subscribes
 * to setting, filter, attention, item-change and refresh events on LiveEventBus. In onDestroy it
 * removes the three observers that are not tied to the lifecycle. Subclasses set isResume from
 * onResume and onPause, which gates the refresh handler.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.api.data.NotifyItemChangedEvent;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.AttentionMatchsEvent;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchStateUpdateHelper;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseBaseballFragment extends BaseScoreListFragment {

    /**
     * Replaced on every getParamMap call and in initView, and set from onSelectedEventFilterIds on
     * non-attention pages. It can be null only between a loadFilterConfig that finds nothing and
     * the fallback in initView.
     */
    protected MatchFilterConfig matchFilterConfig;

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> buildAdapter() {
        // The adapter receives the page index so it can tell which list type it is rendering.
        final ScoreBaseballAdapter adpater = new ScoreBaseballAdapter(index, getDataList());
        return adpater;
    }

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    public int getSortType() {
        // The saved baseball match-sort setting maps true to 1 and false to 2.
        return Constants.ScoreBaseballSet.Companion.getMatch_sort() ? 1 : 2;
    }

    /** 子类重写 */
    @Override
    public int getStatus() {
        return 0;
    }

    protected int getMatchListType() {
        return index;
    }

    /**
     * True only for status 0. Only then is a missing or stale saved config replaced by a default.
     */
    protected boolean hasFilterData() {
        return Integer.valueOf(getStatus()).equals(0);
    }

    /**
     * Case by case: with no saved config and status 0, it returns a fresh default. With a saved
     * config it renames it, then returns a default if the saved date differs from getCurrentDate()
     * and status is 0. In every other case it returns the saved config, which is null when nothing
     * is saved and status is not 0.
     */
    private MatchFilterConfig loadFilterConfig() {
        MatchFilterConfig config = MatchFilterConstants.loadMatchFilterConfig(
                getSportType(),
                getStatus()
        );
        if (config == null && hasFilterData()) {
            return buildDefault();
        } else if (config != null) {
            config.setName("棒球-全部");
            String date = getCurrentDate();
            if (!config.getDate().equals(date) && hasFilterData()) {
                MatchFilterConfig temp = buildDefault();
                return temp;
            }

        }

        return config;
    }

    /**
     * Builds a config marked "all" with an empty second field, today's date, 0, the baseball-all
     * name and an empty list.
     */
    private MatchFilterConfig buildDefault() {
        return new MatchFilterConfig(
                true,
                "",
                TimeUtils.getToday(),
                0,
                "棒球-全部",
                new ArrayList<>());
    }

    @Override
    protected Map<String, Object> getParamMap() {
        // The config is reloaded on each request, so a saved config whose date no longer matches
        // is swapped for the default before the parameters are built.
        matchFilterConfig = loadFilterConfig();
        return ScoreListUtil.buildParamMap(this, matchFilterConfig);
    }

    @Override
    protected void initView() {
        super.initView();
        matchFilterConfig = loadFilterConfig();
        // loadFilterConfig returns null when nothing is saved and status is not 0, so this
        // guarantees a non-null config for subclasses such as AllBaseballFragment.initView.
        if (matchFilterConfig == null) {
            matchFilterConfig = buildDefault();
        }
        matchFilterConfig.setName("棒球-全部");
        // The helper wraps the adapter and is used by notifyItemChangedObserver when an event
        // carries a status change.
        matchStateUpdateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    /**
     * Only events for this sport are handled. A sort change reloads without a loading view, while
     * a language change only redraws the rows.
     */
    private Observer<MatchSettingEvent> settingObserver = new Observer<MatchSettingEvent>() {
        @Override
        public void onChanged(MatchSettingEvent it) {
            if (it != null && it.getBallType() == getSportType()) {
                switch (it.getKeyType()) {
                    case "base_t_matchSort_Base":
                        refreshData(RefreshType.NO_LOADING);
                        break;
                    case "base_t_language_Base":
                        getAdapter().notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    // 关注赛事事件
    private Observer<AttentionMatchsEvent> attMatchsObserver = new Observer<AttentionMatchsEvent>() {
        // Sets each row's focus to 1 when its matchId is in the event's id list and to 0
        // otherwise, then redraws everything. The attention page skips this.
        @Override
        public void onChanged(AttentionMatchsEvent it) {
            if (it != null && (it.type == getSportType())) {
                if (!isAttentionPage()) {
                    for (MultiItemEntity mult : getAdapter().getData()) {
                        if (mult instanceof MatchScheduleScoreBean) {
                            ((MatchScheduleScoreBean) mult).getMatch().focus =
                                    it.matchIds.contains(((MatchScheduleScoreBean) mult).getMatch().matchId) ? 1 : 0;
                        }
                    }
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    };

    private MatchStateUpdateHelper matchStateUpdateHelper;

    private Observer<Boolean> dataRefreshObserver;

    @CallSuper
    @Override
    protected void observeEvent() {
        super.observeEvent();

        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, matchEventFilterLeagueConfigObserver);
        LiveEventBus.get("key_setting_event_baseball", MatchSettingEvent.class).observe(this, settingObserver);
        // These three use observeForever, so unlike the two above they are not bound to this
        // fragment's lifecycle and are removed in onDestroy. That is why the refresh handler
        // checks isResume and the recycler view first.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attMatchsObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemChangedObserver);
        // Stored in a field so onDestroy can remove this same instance. Exceptions from the
        // recycler view or refresh layout are printed, not thrown.
        dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (isResume && null != getRecyclerView()) {
                    try {
                        // canScrollVertically(-1) is true when the list is not at the top, so it
                        // jumps to position 0 before the pull-to-refresh animation starts.
                        boolean toolbarCan = getRecyclerView().canScrollVertically(-1);
                        if (toolbarCan) {
                            getRecyclerView().scrollToPosition(0);
                        }
                        getSmartRefreshLayout().autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver);
    }

    /**
     * Every row whose matchId equals the event's is given the event's bean and redrawn at its own
     * position, so duplicate rows are all updated. When the event flags a status change, the
     * helper also receives the new status for that position.
     */
    Observer<NotifyItemChangedEvent> notifyItemChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent notifyItemChangedEvent) {
            if (notifyItemChangedEvent == null ||
                    notifyItemChangedEvent.getSportType() != getSportType() ||
                    getDataList() == null) {
                return;
            }
            for (int i = 0; i < getDataList().size(); i++) {
                final MultiItemEntity multiItemEntity = getDataList().get(i);
                if (multiItemEntity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                    if (matchScheduleScoreBean == null || matchScheduleScoreBean.match == null ||
                            notifyItemChangedEvent.getMatchId() != matchScheduleScoreBean.match.matchId) {
                        continue;
                    }
                    try {
                        MatchScheduleListItemBean scheduleListItemBean = notifyItemChangedEvent.getMatchListItemBean();
                        matchScheduleScoreBean.match = scheduleListItemBean;
                        getAdapter().notifyItemChanged(i);
                        if (notifyItemChangedEvent.isStatus()) {
                            matchStateUpdateHelper.updateItem(i, scheduleListItemBean.getStatus());
                        }
                        int age = matchScheduleScoreBean.match.getStatus();
                        int nwe = scheduleListItemBean.getStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    };

    /**
     * Written by subclasses in onResume and onPause, and read by dataRefreshObserver.
     */
    protected boolean isResume;

    @Override
    public void onSelectedEventFilterIds(MatchEventFilterLeagueConfig item, boolean isElectuary) {
        super.onSelectedEventFilterIds(item, isElectuary);
        if (getSportType() != item.getSportType()) {
            return;
        }
        ScoreListUtil.getMatchStatus(getMatchListType());
        ScoreListUtil.getFilterStatus(item.getMacthFilterConfig().getStatus());
        if (!isAttentionPage()) {
            matchFilterConfig = item.getMacthFilterConfig();
            MatchFilterConstants.saveCacheFilter(getSportType(), getStatus(), matchFilterConfig);
            loadNetData(RefreshType.FILTER_LOADING);
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onDestroy() {
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attMatchsObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemChangedObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroy();
    }

}
