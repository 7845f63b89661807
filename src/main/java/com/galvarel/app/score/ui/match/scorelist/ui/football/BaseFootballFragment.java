/*
 * Base for football score lists. It builds the football adapter, holds the page's
 * MatchFilterConfig, turns that config into request parameters, and reacts to bus events.
 * observeEvent subscribes to league-filter, settings, followed-match, score-change and
 * pull-refresh events. Each handler either patches adapter rows in place or triggers a reload. The
 * filter is read first from MatchHomeDataManager's temporary football filter and otherwise from
 * the MatchFilterConstants cache; a filter switch writes to both before reloading with
 * FILTER_LOADING. The class never sets isResume itself, yet the pull-refresh handler depends on
 * it.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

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
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.galvarel.app.score.util.ScoreTabUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sport type is fixed at 1 here, and every bus handler compares the event's sport against it
 * before acting.
 */
public abstract class BaseFootballFragment extends BaseScoreListFragment {
    //当前过滤器
    protected MatchFilterConfig matchFilterConfig;
    //是否显示了
    protected boolean isResume = false;

    //比赛关注变化，同步列表里的关注状态
    Observer<AttentionMatchsEvent> attMatchsObserver = new Observer<AttentionMatchsEvent>() {
        // The handler is skipped on the followed-matches page. Otherwise it rewrites focus on
        // every score row: 1 when the row's matchId is in event.matchIds, else 0. A match
        // unfollowed elsewhere therefore drops back to 0. Example: ids [10, 12] with rows 10 and
        // 11 give focus 1 and 0.
        @Override
        public void onChanged(AttentionMatchsEvent event) {
            if (event == null || event.type != getSportType() || isAttentionPage()) {
                return;
            }
            BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            List<MultiItemEntity> data = adapter.getData();
            for (MultiItemEntity entity : data) {
                if (entity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) entity;
                    scoreBean.getMatch().focus = event.matchIds.contains(scoreBean.getMatch().matchId) ? 1 : 0;
                }
            }
            // A single full rebind is used, because any number of rows may have changed focus.
            adapter.notifyDataSetChanged();
        }
    };

    //比分变化，刷新对应的条目
    Observer<NotifyItemChangedEvent> notifyItemChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent notifyItemChangedEvent) {
            // The event is also ignored when this page's sport is not the sport
            // MatchHomeDataManager currently holds, so football pages stay idle while another
            // sport is shown.
            if (notifyItemChangedEvent == null
                    || notifyItemChangedEvent.getSportType() != getSportType()
                    || getSportType() != MatchHomeDataManager.getInstance().getSportType()
                    || getDataList() == null) {
                return;
            }
            // The loop never stops at the first hit, so every row sharing the matchId is updated.
            for (int i = 0; i < getDataList().size(); i++) {
                MultiItemEntity multiItemEntity = getDataList().get(i);
                if (multiItemEntity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                    if (matchScheduleScoreBean.match != null
                            && notifyItemChangedEvent.getMatchId() == matchScheduleScoreBean.match.matchId) {
                        try {
                            MatchScheduleListItemBean changedBean = notifyItemChangedEvent.getMatchListItemBean();
                            // Only the two scores are copied from the event's bean. When that bean
                            // is null, the row is still rebound unchanged.
                            if (changedBean != null) {
                                MatchScheduleListItemBean match = matchScheduleScoreBean.match;
                                match.hostTeamScore = changedBean.hostTeamScore;
                                match.guestTeamScore = changedBean.guestTeamScore;
                            }
                            // The adapter was built over getDataList(), so index i is also the
                            // adapter position. A failure here is printed and the loop carries on.
                            getAdapter().notifyItemChanged(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    //设置变化
    private Observer<MatchSettingEvent> settingObserver = new Observer<MatchSettingEvent>() {
        @Override
        public void onChanged(MatchSettingEvent event) {
            // Only football settings events pass this check. The key strings below pick between a
            // network reload (sort, odds company) and a plain rebind (display toggles, language,
            // index type).
            if (event == null || event.getBallType() != getSportType()) {
                return;
            }
            switch (event.getKeyType()) {
                case "f_matchSort":
                    refreshData(RefreshType.NO_LOADING);
                    break;
                case "f_matchRedYellowShow":
                case "f_matchRankShow":
                case "f_language":
                    try {
                        getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "f_odd_company_id":
                    // List types 0 and 2 are the full and schedule lists created by
                    // FootBallIndexNoHotFragment. The other list types ignore odds-company and
                    // index-type changes.
                    if (getMatchListType() == 0 || getMatchListType() == 2) {
                        refreshData(RefreshType.NO_LOADING);
                    }
                    break;
                case "f_index_type":
                    if (getMatchListType() == 0 || getMatchListType() == 2) {
                        try {
                            getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //默认为1，足球
    @Override
    public int getSportType() {
        return 1;
    }

    @Override
    public int getSortType() {
        int sortType;
        // A true match_sort setting gives sort type 1; anything else gives 2.
        if (Constants.ScoreSetConstant.Companion_2.getMatch_sort()) {
            sortType = 1;
        } else {
            sortType = 2;
        }
        return sortType;
    }

    @Override
    public int getStatus() {
        // Status 0 makes both hasFilterData and hasFilterBtn true. Together with the sport type,
        // it also keys the cached filter.
        return 0;
    }


    private FilterHeaderView filterHeaderView;

    private Observer<Boolean> dataRefreshObserver;


    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> buildAdapter() {
        // The adapter receives the list index, the shared data list and leagueId, so rows render
        // for this specific list.
        return new ScoreFootballAdapter(index, getDataList(), getContext(), leagueId);
    }

    protected int getMatchListType() {
        return index;
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        // The filter and settings observers are bound to this fragment's lifecycle. The
        // followed-match and score observers use observeForever, so they stay registered
        // regardless of lifecycle state.
        super.observeEvent();
        //赛事过滤
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, matchEventFilterLeagueConfigObserver);
        //设置
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, settingObserver);
        //比赛关注
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attMatchsObserver);
        //比分变化
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemChangedObserver);
        // The refresh observer is created only once and then kept, so onDestroy can remove that
        // same instance.
        if (dataRefreshObserver == null) dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A pull-refresh broadcast is ignored while the page is not resumed, so hidden
                // pages do not refresh.
                if (!isResume) {
                    return;
                }
                if (getRecyclerView() == null) return;
                try {
                    // canScrollVertically(-1) is true when the list is not at the top. Jumping to
                    // row 0 first lets autoRefresh show its header.
                    boolean canScrollUp = getRecyclerView().canScrollVertically(-1);
                    if (canScrollUp) {
                        getRecyclerView().scrollToPosition(0); // 先滚动到顶部
                    }
                    getSmartRefreshLayout().autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver);
    }

    @Override
    public void onDestroy() {
        // The refresh observer was added with observeForever and has no owner to detach it, so it
        // is removed here before the parent teardown.
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroy();
    }

    //当前页保存的过滤器
    public MatchFilterConfig getFilterConfig() {
        // Every call reloads the config from the cache and overwrites the field, so unsaved
        // changes held in the field are replaced.
        matchFilterConfig = loadFilterConfig();
        return matchFilterConfig;
    }

    public void setFilterConfig(MatchFilterConfig matchFilterConfig) {
        this.matchFilterConfig = matchFilterConfig;
    }

    @Override
    protected void onSwitchFilterType(int eventId) {
        // Nothing happens until a config has been loaded.
        if (matchFilterConfig == null) {
            return;
        }
        // Presets map as follows: all gives id 0 with isAll set, hot gives id 9, and SEARCH gives
        // id 6. Any other eventId leaves id and name as they were, but the lists are still cleared
        // and the config is still saved.
        if (eventId == MatchEnum.ALL_FOOTBALL.code) {
            matchFilterConfig.isAll = true;
            matchFilterConfig.id = 0;
            matchFilterConfig.name = "足球-全部";
        } else if (eventId == MatchEnum.HOT_FOOTBALL.code) {
            matchFilterConfig.isAll = false;
            matchFilterConfig.id = 9;
            matchFilterConfig.name = "足球-热门";
        } else if (eventId == MatchEnum.SEARCH.code) {
            matchFilterConfig.isAll = false;
            matchFilterConfig.id = 6;
            matchFilterConfig.name = "足球-竞彩";
        }
        // Clearing the tab and league lists keeps earlier league picks from narrowing the chosen
        // preset.
        matchFilterConfig.tabIdList = null;
        matchFilterConfig.leagueIdList = null;
        matchFilterConfig.saveType = 1;

        //临时过滤器
        MatchHomeDataManager.getInstance().setFootAllFilterConfig(matchFilterConfig, System.currentTimeMillis());
        MatchFilterConstants.saveCacheFilter(getSportType(), getStatus(), matchFilterConfig);

        // Switch position follows the new config: all shows 1, id 6 shows 3, and everything else
        // (hot or a league) shows 2.
        if (matchFilterConfig.isAll) {
            showFilterSwitch(1);
        } else if (matchFilterConfig.getId() == 6) {
            showFilterSwitch(3);
        } else {
            //热门、联赛
            showFilterSwitch(2);
        }
        showPageLoading();

        loadNetData(RefreshType.FILTER_LOADING);
        // KEY_SCORE_FILTER holds a JSON map from sport code to filter name. A missing or empty
        // value parses to null and starts a fresh map. Only the entry under "1" is replaced, e.g.
        // {"1":"足球-热门"}, and the other entries are kept.
        String str = SpUtil.getString("KEY_SCORE_FILTER");

        Map<String, String> datalist = (Map) JSON.parse(str);
        if (datalist == null) {
            datalist = new HashMap<>();
        }
        datalist.put(String.valueOf(1), matchFilterConfig.name);
        SpUtil.put("KEY_SCORE_FILTER", com.alibaba.fastjson.JSON.toJSONString(datalist));
    }

    //是否需要加载过滤数据
    protected boolean hasFilterData() {
        // Statuses 0 and 2 load filter data, but only status 0 shows the filter button.
        return getStatus() == 0 || getStatus() == 2;
    }

    protected boolean hasFilterBtn() {
        return getStatus() == 0;
    }

    /**
     * 加载过滤器
     */
    private MatchFilterConfig loadFilterConfig() {
        return MatchFilterConstants.loadMatchFilterConfig(getSportType(), getStatus());
    }

    //加载请求参数
    @Override
    protected Map<String, Object> getParamMap() {
        //先拿临时的，没有再拿缓存的
        if (MatchHomeDataManager.getInstance().getFootAllFilterConfig() != null) {
            // The temporary filter wins over the cached one, so a recent switch on any football
            // page applies here too.
            matchFilterConfig = MatchHomeDataManager.getInstance().getFootAllFilterConfig();
        } else {
            matchFilterConfig = getFilterConfig();
        }

        Map<String, Object> paramMap = ScoreListUtil.buildParamMap(this, matchFilterConfig);
        // isNeedLeagueFilter lets ScoreTabUtil adjust the already-built map before it is returned.
        if (isNeedLeagueFilter) {
            ScoreTabUtil.INSTANCE.optMapParamFootball(paramMap);
        }
        return paramMap;
    }


    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void initView() {
        super.initView();
        // Initial switch position: a null or all config shows 1, id 6 shows 3, id 9 shows 2, and
        // any other id (such as a league pick) falls back to 1.
        matchFilterConfig = loadFilterConfig();
        if (matchFilterConfig == null || matchFilterConfig.isAll) {
            showFilterSwitch(1);
        } else if (matchFilterConfig.getId() == 6) {
            showFilterSwitch(3);
        } else if (matchFilterConfig.getId() == 9) {
            showFilterSwitch(2);
        } else {
            showFilterSwitch(1);
        }

    }

    /**
     * The helper is shared by showFilterHeader. It needs bindData before every show call.
     */
    protected FilterHandlerHelper filterHandlerHelper = new FilterHandlerHelper();

    @Override
    public void onSelectedEventFilterIds(MatchEventFilterLeagueConfig macthFilterConfig, boolean isRecomnend) {
        // The parent handler runs first. The rest applies only to events for this sport.
        super.onSelectedEventFilterIds(macthFilterConfig, isRecomnend);
        if (getSportType() != macthFilterConfig.getSportType()) return;
        String matchListStatus = ScoreListUtil.getMatchStatus(getMatchListType());
        String filterStatus = ScoreListUtil.getFilterStatus(macthFilterConfig.getMacthFilterConfig().getStatus());
        // A league filter is applied only when its status string matches this list's status, and
        // never on the followed-matches page. For example, a filter chosen for the full list
        // updates the full list but not the results list.
        if (matchListStatus.equals(filterStatus) && !isAttentionPage()) {
            matchFilterConfig = macthFilterConfig.getMacthFilterConfig();
            // Status 0 and 2 pages also publish the filter as the temporary filter, so sibling
            // pages pick it up in getParamMap.
            if (getStatus() == 0 || 2 == getStatus()) {
                MatchHomeDataManager.getInstance().setFootAllFilterConfig(matchFilterConfig, System.currentTimeMillis());
            }
            MatchFilterConstants.saveCacheFilter(getSportType(), getStatus(), matchFilterConfig);
            showFilterHeader(true);
            loadNetData(RefreshType.FILTER_LOADING);

            if (matchFilterConfig.isAll) {
                showFilterSwitch(1);
            } else if (matchFilterConfig.getId() == 6) {
                showFilterSwitch(3);
            } else if (matchFilterConfig.getId() == 9) {
                showFilterSwitch(2);
            } else {
                //联赛
                showFilterSwitch(1);
            }
        } else if ("going".equals(matchListStatus)) { //进行中
            loadNetData(RefreshType.FILTER_LOADING);
        }
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // The header is created lazily and starts hidden. Later calls return the same view.
        if (filterHeaderView == null) {
            filterHeaderView = new FilterHeaderView(getContext());
            filterHeaderView.showFilterHintView();
            filterHeaderView.setVisibility(View.GONE);
        }
        return filterHeaderView;
    }

    //显示筛选条件(联赛，热门)
    public void showFilterHeader(boolean showFilter) {
        // Binding the current config must come before showing, or the header would display the
        // previous filter.
        filterHandlerHelper.bindData(this, matchFilterConfig, getFilterHeaderView());
        filterHandlerHelper.showFilterHeader(showFilter);
    }
}
