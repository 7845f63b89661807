/*
 * Shared base for the tennis score list pages: it builds the tennis adapter, reports sport type 5
 * and takes the sort order from the tennis settings. It keeps a MatchFilterConfig that is loaded
 * from cache, replaced by a default dated today when stale, and sent with each request through
 * getParamMap. Event-bus observers react to settings changes, favourite changes, single-match
 * updates and a data-refresh signal. Subclasses choose the status and set isResume from
 * onResume/onPause.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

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

public abstract class BaseTennisFragment extends BaseScoreListFragment {

    protected MatchFilterConfig matchFilterConfig; //筛选信息
    /**
     * Subclasses set this true in onResume and false in onPause; the KEY_DataRefresh observer acts
     * only while it is true.
     */
    protected boolean isResume = false;
    /**
     * Created in initView from the adapter; notifyItemChangedObserver uses it when an event marks
     * a status change for one row.
     */
    private MatchStateUpdateHelper matchStateUpdateHelper;

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> buildAdapter() {
        ScoreTennisballAdapter adpater = new ScoreTennisballAdapter(index, getDataList());
        return adpater;
    }

    @Override
    public int getSportType() {
        return 5;
    }

    /**
     * Reads the tennis match_sort setting: true gives sort type 1, false gives 2.
     */
    @Override
    public int getSortType() {
        int sortType;
        if (Constants.ScoreTennisballSet.Companion.getMatch_sort()) {
            sortType = 1;
        } else {
            sortType = 2;
        }
        return sortType;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    protected int getMatchListType() {
        return index;
    }

    @Override
    protected Map<String, Object> getParamMap() {
        // The filter is reloaded on every request and also stored in matchFilterConfig, so a
        // filter that went stale since the last call is swapped for today's default before the
        // params are built.
        return ScoreListUtil.buildParamMap(this, matchFilterConfig = loadFilterConfig());
    }

    /**
     * Events for other sports are ignored. A tennis sort change reloads the list without a loading
     * page, while a language change only redraws the rows already shown.
     */
    private Observer<MatchSettingEvent> settingObserver = it -> {
        if (it == null || it.getBallType() != getSportType()) return;
        switch (it.getKeyType()) {
            case "t_matchSort_tenis":
                refreshData(RefreshType.NO_LOADING);
                break;
            case "t_language_tenis":
                getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    };

    /**
     * Skipped on the attention page. Elsewhere each match row's focus becomes 1 if its match id is
     * in the event's id list and 0 otherwise, and then the whole list is redrawn.
     */
    private Observer<AttentionMatchsEvent> attMatchsObserver = it -> {
        if (it == null || it.type != getSportType()) return;
        if (!isAttentionPage()) {
            for (MultiItemEntity mult : getAdapter().getData()) {
                if (mult instanceof MatchScheduleScoreBean) {
                    ((MatchScheduleScoreBean) mult).getMatch().focus = it.matchIds.contains(((MatchScheduleScoreBean) mult).getMatch().matchId) ? 1 : 0;
                }
            }
            getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    protected void processClick(View view) {

    }

    /**
     * Only the all-status list (status 0) gets a date-scoped default filter; see loadFilterConfig.
     */
    protected boolean hasFilterData() {
        return getStatus() == 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to a default when nothing is cached for this sport and status, so the name
        // below can be set without a null check.
        matchFilterConfig = loadFilterConfig();
        if (matchFilterConfig == null) {
            matchFilterConfig = buildDefault();
        }

        matchFilterConfig.setName("网球-全部");
        matchStateUpdateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    /**
     * Cases: with no cached filter, status 0 gets a fresh default and any other status gets null.
     * A cached filter dated today is returned as is, and so is any cached filter when status is
     * not 0. A cached filter from an earlier day on status 0 is replaced by a default dated today.
     */
    private MatchFilterConfig loadFilterConfig() {
        MatchFilterConfig config = MatchFilterConstants.loadMatchFilterConfig(getSportType(), getStatus());
        if (config == null && hasFilterData()) {
            return buildDefault();
        }

        if (config == null || config.getDate().equals(getCurrentDate()) || !hasFilterData()) {
            return config;
        }
        MatchFilterConfig temp = buildDefault();
        return temp;
    }

    private MatchFilterConfig buildDefault() {
        // Stamped with TimeUtils.getToday(); loadFilterConfig compares this date with
        // getCurrentDate to decide whether a cached filter is stale.
        return new MatchFilterConfig(true, "", TimeUtils.getToday(), Integer.valueOf(0), "网球-全部", new ArrayList<>());
    }

    @CallSuper
    @Override
    protected void observeEvent() {
        super.observeEvent();
        // These lifecycle-bound observers stop with the fragment. The two observeForever
        // registrations below are not bound to the lifecycle, so onDestroyView removes them by
        // hand.
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, matchEventFilterLeagueConfigObserver);
        LiveEventBus.get("key_setting_event_tennisball", MatchSettingEvent.class).observe(this, settingObserver);
        //监听赛事收藏变化
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attMatchsObserver);
        //监听赛事状态变化
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemChangedObserver);
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Acts only on a resumed page that has a list. If the list can still scroll up, it
                // jumps to the top first, then triggers the refresh layout's auto refresh; any
                // exception is printed and ignored.
                if (isResume && getRecyclerView() != null) {
                    try {
                        boolean canScroll = getRecyclerView().canScrollVertically(-1);
                        if (canScroll) {
                            getRecyclerView().scrollToPosition(0);
                        }
                        getSmartRefreshLayout().autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onSelectedEventFilterIds(MatchEventFilterLeagueConfig filterLeagueIds, boolean isOdds) {
        //筛选比赛赛事ID 走接口
        super.onSelectedEventFilterIds(filterLeagueIds, isOdds);
        // Events for another sport stop here, after the base class has already handled them.
        if (getSportType() != filterLeagueIds.getSportType()) return;

        ScoreListUtil.getMatchStatus(getMatchListType());
        ScoreListUtil.getFilterStatus(filterLeagueIds.getMacthFilterConfig().getStatus());

        // On the attention page the selected filter is neither stored nor fetched. Elsewhere it is
        // cached per sport and status, and a reload with the filter-loading type starts.
        if (!isAttentionPage()) {
            matchFilterConfig = filterLeagueIds.getMacthFilterConfig();
            MatchFilterConstants.saveCacheFilter(getSportType(), getStatus(), matchFilterConfig);
            loadNetData(RefreshType.FILTER_LOADING);
        }
    }

    /**
     * Finds each row whose match id equals the event's, swaps in the event's match bean and
     * redraws that position. When the event marks a status change, the helper also updates that
     * item with the new status. An exception on one row is printed and the loop goes on to the
     * next row.
     */
    Observer<NotifyItemChangedEvent> notifyItemChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent notifyItemChangedEvent) {
            if (notifyItemChangedEvent != null && notifyItemChangedEvent.getSportType() == getSportType() && getDataList() != null) {
                for (int i = 0; i < getDataList().size(); i++) {
                    MultiItemEntity multiItemEntity = getDataList().get(i);
                    if (multiItemEntity instanceof MatchScheduleScoreBean) {
                        MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                        if (matchScheduleScoreBean != null && matchScheduleScoreBean.match != null && notifyItemChangedEvent.getMatchId() == matchScheduleScoreBean.match.matchId) {
                            try {
                                MatchScheduleListItemBean matchScheduleListItemBean = notifyItemChangedEvent.getMatchListItemBean();
                                matchScheduleScoreBean.match = matchScheduleListItemBean;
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
        }
    };

    @Override
    public void onDestroyView() {
        // Removes the two observeForever observers before the view is destroyed; left in place,
        // they would keep the fragment reachable and keep touching its adapter.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attMatchsObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemChangedObserver);
        super.onDestroyView();
    }

}
