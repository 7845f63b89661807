/*
 * Shows the football fundamentals analysis page for one match: league standings, cup group tables,
 * head-to-head history, each team's recent matches and each team's feature tables. The match comes
 * in through the argument bundle set by newInstance, initVM hands it to AnalysisFbVM, initView
 * builds the tables and their adapters, and bindEvent wires filters, pull-to-refresh and retry to
 * view-model requests. Each response comes back through a LiveData observer registered in
 * observeEvent, whose callback hides the loaders and pushes the data into the matching adapter.
 * The filter widgets themselves hold the query state, and loadData reads them to build each
 * request, so initView must run before any load.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.entity.AnalysisFbHistory;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.LeagueCup;
import com.galvarel.app.base.baselib.api.entity.LeagueCupStat;
import com.galvarel.app.base.baselib.api.entity.LeaguePoint;
import com.galvarel.app.base.baselib.api.entity.LeaguePointGroup;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.RecentHistory;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.common.widget.SelectorView;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.widget.IntegralProgress;
import com.galvarel.app.score.ui.detail.adapter.AnaFBCpaAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaFBHistoryAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaRecentAdapter;
import com.galvarel.app.score.ui.detail.adapter.FBAnaRankAdapter;
import com.galvarel.app.score.ui.detail.adapter.FBFeatureAdapter;
import com.galvarel.app.score.ui.detail.vm.AnalysisFbVM;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 足球基本面分析
 */

public class FBBasicAnaFragment extends BaseAnaSubFragment {
    /**
     * Issues every request of this page and exposes one LiveData per section. It is created in
     * initVM and shared by all observers and click handlers below.
     */
    private AnalysisFbVM analysisFbVM;

    /**
     * Toggle filters. selectorRank changes the standings query. Head-to-head, host recent and
     * guest recent each have a "Match" selector that picks the same-league variant of the request
     * and a "Team" selector that picks the same-team variant. Both flags of a section are read
     * together whenever that section reloads.
     */
    private SelectorView selectorRank;
    private SelectorView selectorHistoryMatch;
    private SelectorView selectorHistoryTeam;
    private SelectorView selectorHostTeamMatch;
    private SelectorView selectorHostTeamTeam;
    private SelectorView selectorGuestTeamMatch;
    private SelectorView selectorGuestTeamTeam;

    /**
     * Two-item switches whose index sets the match count sent to the view model: index 0 sends "6"
     * and any other index sends "10".
     */
    private Selector switchHistory;
    private Selector switchRecentHost;
    private Selector switchRecentGuest;

    /**
     * Summary bars above the head-to-head and recent tables. setHistoryTitle fills them from the
     * win, draw and lose counts and the rate strings of the latest response.
     */
    private IntegralProgress titleContentHistory;
    private IntegralProgress titleContentHostRecent;
    private IntegralProgress titleContentGuestRecent;

    /**
     * Tables whose click handlers read the attached adapter's data to find the match id of the
     * tapped row.
     */
    private TableList tableHistory;
    private TableList tableRecentHost;
    private TableList tableRecentGuest;
    private FBFeatureAdapter adapterHostFeature;
    private FBFeatureAdapter adapterGustFeature;
    private FBAnaRankAdapter adapterRank;
    private RelativeLayout titleRank;

    private AnaFBHistoryAdapter adapterHistory;
    private AnaRecentAdapter adapterRecentHost;

    private AnaRecentAdapter adapterRecentGuest;
    /**
     * Receives a flat list of typed rows built by the leagueCupLiveDataWrap observer, not the raw
     * cup groups.
     */
    AnaFBCpaAdapter anaFBCpaAdapter;
    RecyclerView cupMatch;

    /**
     * The match under analysis. After initVM it is never null, because a missing argument is
     * replaced by an empty MatchTeamInfo. initView reads team ids, names and logos from it, and
     * the data-detail button reads its league and season ids.
     */
    private MatchTeamInfo matchTeamInfo;

    public FBBasicAnaFragment() {
        super();
    }

    /**
     * Stores the match under the key "data", which is the key initVM reads back. Passing it
     * through the arguments bundle keeps it available when Android recreates the fragment.
     */
    public static FBBasicAnaFragment newInstance(MatchTeamInfo matchTeamInfo) {
        FBBasicAnaFragment fragment = new FBBasicAnaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", matchTeamInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
        analysisFbVM = getViewModel(AnalysisFbVM.class);
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
        // The view model keeps this match and builds every request of the page from it.
        analysisFbVM.setInfo(matchTeamInfo);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();

        analysisFbVM.analysisFbHistoryLiveData.observe(this, new LiveDataObserver<AnalysisFbHistory>() {
            @Override
            public void onSuccess(AnalysisFbHistory result) {
                FBBasicAnaFragment.this.onSuccessHistory(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                FBBasicAnaFragment.this.onFailHistory(code, msg);
            }
        });

        analysisFbVM.hostHistoryLiveData.observe(this, new LiveDataObserver<RecentHistory>() {
            @Override
            public void onSuccess(RecentHistory result) {
                FBBasicAnaFragment.this.onSuccessHostRecent(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                FBBasicAnaFragment.this.onFailHostRecent(code, msg);
            }
        });

        analysisFbVM.guestHistoryLiveData.observe(this, new LiveDataObserver<RecentHistory>() {
            @Override
            public void onSuccess(RecentHistory result) {
                FBBasicAnaFragment.this.onSuccessGuestRecent(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                FBBasicAnaFragment.this.onFailGuestRecent(code, msg);
            }
        });

        analysisFbVM.successHostFeatureLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {

            @Override
            public void onSuccess(AnalysisHistory result) {
                FBBasicAnaFragment.this.onSuccessHostFeature(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                FBBasicAnaFragment.this.onFailHostFeature(code, msg);
            }
        });

        analysisFbVM.successGuestFeatureLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {

            @Override
            public void onSuccess(AnalysisHistory result) {
                FBBasicAnaFragment.this.onSuccessGuestFeature(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                FBBasicAnaFragment.this.onFailGuestFeature(code, msg);
            }
        });

        // This combined feature result only clears the loaders. The per-team feature tables are
        // filled by the host and guest feature streams above.
        analysisFbVM.successAllFeatureLiveData.observe(this, new LiveDataObserver<List<AnalysisHistory>>() {
            @Override
            public void onSuccess(List<AnalysisHistory> result) {
                onSuccessAllFeature(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                onFailAllFeature(code, msg);
            }
        });

        analysisFbVM.successFBRankLiveData.observe(this, new LiveDataObserver<List<LeaguePoint>>() {
            @Override
            public void onSuccess(List<LeaguePoint> result) {
                onSuccessFBRank(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                onFailFBRank(code, msg);
            }
        });

        // Flattens the cup groups into the row types AnaFBCpaAdapter renders. Each group gives a
        // title row (type 0), a header row (type 1), one row per stat entry (type 2) and a closing
        // row (type 3). For example, two groups of four teams give 2 × (1 + 1 + 4 + 1) = 14 rows.
        analysisFbVM.leagueCupLiveDataWrap.observe(this, new LiveDataObserver<LeaguePointGroup>() {
            @Override
            public void onSuccess(LeaguePointGroup league) {
                List<LeagueCupStat> leagueCupStatList = new LinkedList<LeagueCupStat>();
                List<LeagueCup> data = league.getCupAll();
                // With no groups the list is hidden and setNewData is not called, so the adapter
                // keeps any rows it already held.
                if (data == null || data.size() == 0) {
                    cupMatch.setVisibility(View.GONE);
                } else {
                    cupMatch.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.size(); i++) {
                        LeagueCupStat title = new LeagueCupStat();
                        title.setItemType(0);
                        // The title joins the tournament name and the group name, and every group
                        // reuses the tournament logo.
                        title.setTeamName(league.getTournamentCnName() + data.get(i).getGroupName());
                        title.setTeamLogo(league.getTournamentLogoUrl());
                        leagueCupStatList.add(title);
                        LeagueCupStat header = new LeagueCupStat();
                        header.setItemType(1);
                        leagueCupStatList.add(header);
                        for (int j = 0; j < data.get(i).getStat().size(); j++) {
                            // Stat entries from the response are used as rows directly, with their
                            // item type overwritten to 2, so the response objects themselves
                            // change.
                            LeagueCupStat temp = data.get(i).getStat().get(j);
                            temp.setItemType(2);
                            leagueCupStatList.add(temp);
                        }
                        LeagueCupStat js = new LeagueCupStat();
                        js.setItemType(3);
                        leagueCupStatList.add(js);
                    }
                    anaFBCpaAdapter.setNewData(leagueCupStatList);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed cup request only hides the list; no page error is shown for it.
                cupMatch.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();

        // ivDataDetail is made visible here; its click handler in bindEvent opens the league's
        // data library.
        ivDataDetail.setVisibility(View.VISIBLE);

        TableList tableRank = findView(R.id.table_rank);
        titleRank = findView(R.id.title_rank);
        cupMatch = findView(R.id.rv_cpa_match);
        // The cup adapter starts with an empty list and gets both team names; rows arrive later
        // from the cup observer.
        this.anaFBCpaAdapter = new AnaFBCpaAdapter(new ArrayList<>(), matchTeamInfo.getHostTeamName(), matchTeamInfo.getGuestTeamName());
        cupMatch.setAdapter(this.anaFBCpaAdapter);

        // The standings filter sits inside the rank title layout, so it is looked up from
        // titleRank rather than from the page root.
        selectorRank = titleRank.findViewById(R.id.selector_same_team);
        tableRank.setAdapter(adapterRank = new FBAnaRankAdapter());

        tableHistory = findView(R.id.table_history);
        // Each section title is a layout whose children share ids (tv_title_name, tv_team_name,
        // iv_team_logo, view_switch and the two radio selectors). Every lookup therefore starts
        // from that section's own container; a root-level lookup could return another section's
        // view.
        TextView tvTitleHistory = findView(R.id.title_history).findViewById(R.id.tv_title_name);
        titleContentHistory = (IntegralProgress) findViewById(R.id.tv_history_hint);
        tvTitleHistory.setText(AppUtils.getString(R.string.score_history_bout));

        if (matchTeamInfo != null) {
            TextView tvHostTeamName = findView(R.id.title_history).findViewById(R.id.tv_team_name);
            // The team-name label is cleared, so the header shows only the logo next to the title.
            tvHostTeamName.setText("");
            ImageView ivHostTeamLogo = findView(R.id.title_history).findViewById(R.id.iv_team_logo);
            ImgLoadUtil.loadOrigin(mContext, matchTeamInfo.getHostTeamLogo(), ivHostTeamLogo);
        }
        switchHistory = findView(R.id.title_history).findViewById(R.id.view_switch);
        selectorHistoryMatch = findView(R.id.title_history).findViewById(R.id.radio_history_same_match);
        selectorHistoryTeam = findView(R.id.title_history).findViewById(R.id.radio_history_same_team);
        adapterHistory = new AnaFBHistoryAdapter(matchTeamInfo.getHostTeamId());
        tableHistory.setAdapter(adapterHistory);
        // The two labels map to index 0 and 1. setSelectItem(0) makes six matches the default,
        // which loadData turns into "6".
        switchHistory.setItems(R.layout.item_selector_ana_switch_fb, new String[]{"6场", "10场"});
        switchHistory.setSelectItem(0);

        TextView tvTitleHost = findView(R.id.title_recent_host).findViewById(R.id.tv_title_name);
        tvTitleHost.setText(AppUtils.getString(R.string.score_main_team_info));
        if (matchTeamInfo != null) {
            ImageView ivHostTeamLogo = findView(R.id.title_recent_host).findViewById(R.id.iv_team_logo);
            ImgLoadUtil.loadOrigin(mContext, matchTeamInfo.getHostTeamLogo(), ivHostTeamLogo);
            TextView tvHostTeamName = findView(R.id.title_recent_host).findViewById(R.id.tv_team_name);
            tvHostTeamName.setText("");
        }
        selectorHostTeamMatch = findView(R.id.title_recent_host).findViewById(R.id.radio_history_same_match);
        selectorHostTeamTeam = findView(R.id.title_recent_host).findViewById(R.id.radio_history_same_team);
        switchRecentHost = findView(R.id.title_recent_host).findViewById(R.id.view_switch);
        titleContentHostRecent = (IntegralProgress) findViewById(R.id.tv_host_team_hint);
        tableRecentHost = findView(R.id.table_recent_host);
        // Recent-match adapters receive the id of the team whose matches they list: host here,
        // guest below.
        adapterRecentHost = new AnaRecentAdapter(matchTeamInfo.getHostTeamId());
        tableRecentHost.setAdapter(adapterRecentHost);
        switchRecentHost.setItems(R.layout.item_selector_ana_switch_fb, new String[]{"6场", "10场"});
        switchRecentHost.setSelectItem(0);

        TextView tvTitleGuest = findView(R.id.title_recent_guest).findViewById(R.id.tv_title_name);
        tvTitleGuest.setText(AppUtils.getString(R.string.score_guest_team_info));
        if (matchTeamInfo != null) {
            ImageView ivGuestTeamLogo = findView(R.id.title_recent_guest).findViewById(R.id.iv_team_logo);
            ImgLoadUtil.loadOrigin(mContext, matchTeamInfo.getGuestTeamLogo(), ivGuestTeamLogo);
            TextView tvGuestTeamName = findView(R.id.title_recent_guest).findViewById(R.id.tv_team_name);
            tvGuestTeamName.setText("");
        }
        selectorGuestTeamMatch = findView(R.id.title_recent_guest).findViewById(R.id.radio_history_same_match);
        selectorGuestTeamTeam = findView(R.id.title_recent_guest).findViewById(R.id.radio_history_same_team);
        switchRecentGuest = findView(R.id.title_recent_guest).findViewById(R.id.view_switch);
        titleContentGuestRecent = (IntegralProgress) findViewById(R.id.tv_guest_team_hint);
        tableRecentGuest = findView(R.id.table_recent_guest);
        adapterRecentGuest = new AnaRecentAdapter(matchTeamInfo.getGuestTeamId());
        tableRecentGuest.setAdapter(adapterRecentGuest);
        switchRecentGuest.setItems(R.layout.item_selector_ana_switch_fb, new String[]{"6场", "10场"});
        switchRecentGuest.setSelectItem(0);

        // Feature tables have only a title and no filters. The host and guest feature streams fill
        // them.
        TextView tvFeatureHostTitle = findView(R.id.title_feature_host).findViewById(R.id.tv_title_name);
        tvFeatureHostTitle.setText(AppUtils.getString(R.string.score_main_team_match));
        TableList hostFeatureTL = findView(R.id.table_host_feature);
        hostFeatureTL.setAdapter(adapterHostFeature = new FBFeatureAdapter(matchTeamInfo.getHostTeamId()));
        TextView tvFeatureGuestTitle = findView(R.id.title_feature_guest).findViewById(R.id.tv_title_name);
        tvFeatureGuestTitle.setText(AppUtils.getString(R.string.score_guest_team_match));
        TableList guestFeatureTL = findView(R.id.table_gust_feature);
        guestFeatureTL.setAdapter(adapterGustFeature = new FBFeatureAdapter(matchTeamInfo.getGuestTeamId()));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fb_basic_ana_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // The placeholder background is made transparent before the base class uses it.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        tableHistory.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                // A click whose position is beyond the adapter's current data or points to a null
                // entry does nothing, and so does a row with an empty match id. Otherwise the id
                // string goes through StringParser.toInt and the match detail screen opens with
                // the constant 1.
                if (FBBasicAnaFragment.this.adapterHistory.getData().size() > position && FBBasicAnaFragment.this.adapterHistory.getData().get(position) != null) {
                    MatchTeamInfo temp = FBBasicAnaFragment.this.adapterHistory.getData().get(position);
                    if (!TextUtils.isEmpty(temp.getMatchId())) {
                        RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(temp.getMatchId()), 1);
                    }
                }
            }
        });
        // Same rule as the head-to-head table, applied to the host's recent matches.
        tableRecentHost.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (FBBasicAnaFragment.this.adapterRecentHost.getData().size() > position && FBBasicAnaFragment.this.adapterRecentHost.getData().get(position) != null) {
                    MatchTeamInfo temp = FBBasicAnaFragment.this.adapterRecentHost.getData().get(position);
                    if (!TextUtils.isEmpty(temp.getMatchId())) {
                        RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(temp.getMatchId()), 1);
                    }
                }
            }
        });
        // Same rule applied to the guest's recent matches.
        tableRecentGuest.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (FBBasicAnaFragment.this.adapterRecentGuest.getData().size() > position && FBBasicAnaFragment.this.adapterRecentGuest.getData().get(position) != null) {
                    MatchTeamInfo temp = FBBasicAnaFragment.this.adapterRecentGuest.getData().get(position);
                    if (!TextUtils.isEmpty(temp.getMatchId())) {
                        RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(temp.getMatchId()), 1);
                    }
                }
            }
        });
        // Shows the dialog loader and reloads through initData, which also shows the full-page
        // loader.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBBasicAnaFragment.this.showDialogLoading();
                FBBasicAnaFragment.this.initData();
            }
        });
        // Clears every selector and moves every count switch back to index 0 through
        // setSelectItemNoAction, then calls loadData. The refreshed page therefore matches the
        // defaults loadData sends. The refresh indicator is ended in the rank handlers.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                selectorRank.setSelected(false);
                switchHistory.setSelectItemNoAction(0);
                selectorHistoryTeam.setSelected(false);
                selectorHistoryMatch.setSelected(false);
                switchRecentHost.setSelectItemNoAction(0);
                selectorHostTeamTeam.setSelected(false);
                selectorHostTeamMatch.setSelected(false);
                switchRecentGuest.setSelectItemNoAction(0);
                selectorGuestTeamMatch.setSelected(false);
                selectorGuestTeamTeam.setSelected(false);
                loadData();
            }
        });

        ivDataDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the match library detail with the constant 1 and this match's league and
                // season ids, then resets FootballDataManager's detail match id to 0.
                ActivityLauncher.matchLibDetailActivity(getActivity(), new MatchLibDetailParams(1, matchTeamInfo.getLeagueId(), matchTeamInfo.getSeasonId()));
                FootballDataManager.getInstance().setDetailMatchId(0L);
            }
        });

        // Sends only the new standings state. Unlike the head-to-head selectors, it does not write
        // that state back to the selector.
        selectorRank.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                analysisFbVM.getRank(isSelect);
            }
        });
        selectorHistoryMatch.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                // The new state is written back before the request, so the partner selector's
                // handler reads the current value of this flag.
                FBBasicAnaFragment.this.selectorHistoryMatch.setSelected(isSelect);
                // For example, with the team filter off, this filter turned on and the switch at
                // index 1, the call is getHistory(false, true, "10").
                FBBasicAnaFragment.this.analysisFbVM.getHistory(selectorHistoryTeam.isSelected(), isSelect, switchHistory.getCurrentSelected() == 0 ? "6" : "10");
            }
        });
        selectorHistoryTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                FBBasicAnaFragment.this.selectorHistoryTeam.setSelected(isSelect);
                FBBasicAnaFragment.this.analysisFbVM.getHistory(isSelect, selectorHistoryMatch.isSelected(), switchHistory.getCurrentSelected() == 0 ? "6" : "10");
            }
        });
        // Takes the count from the clicked position rather than from getCurrentSelected, and keeps
        // both current filter flags.
        switchHistory.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                analysisFbVM.getHistory(selectorHistoryTeam.isSelected(), selectorHistoryMatch.isSelected(), position == 0 ? "6" : "10");
            }
        });

        // Maps the two host flags to one of four requests. Team and league give
        // getHostSameTeamAndSameLeagueRecents, team only gives getHostSameTeamRecent, league only
        // gives getHostSameLeagueRecent, and neither gives getAllHostRecent. For example, both
        // flags on at position 0 calls getHostSameTeamAndSameLeagueRecents("6").
        switchRecentHost.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                boolean isSameMatch = FBBasicAnaFragment.this.selectorHostTeamMatch.isSelected();
                boolean isSameTeam = FBBasicAnaFragment.this.selectorHostTeamTeam.isSelected();
                if (isSameTeam) {
                    if (isSameMatch) {
                        analysisFbVM.getHostSameTeamAndSameLeagueRecents(position == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getHostSameTeamRecent(position == 0 ? "6" : "10");
                    }
                } else {
                    if (isSameMatch) {
                        analysisFbVM.getHostSameLeagueRecent(position == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getAllHostRecent(position == 0 ? "6" : "10");
                    }
                }
            }
        });
        // Makes the same four-way choice, using the new team state from isSelect in place of
        // isSelected() and the count from the host switch. The selector's state is not written
        // back here.
        selectorHostTeamTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                boolean isSameMatch = FBBasicAnaFragment.this.selectorHostTeamMatch.isSelected();
                if (isSelect) {
                    if (isSameMatch) {
                        analysisFbVM.getHostSameTeamAndSameLeagueRecents(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getHostSameTeamRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isSameMatch) {
                        analysisFbVM.getHostSameLeagueRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getAllHostRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });
        // Mirrors the handler above: the new league state is combined with the current team state
        // and the host switch's count.
        selectorHostTeamMatch.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                boolean isSameTeam = FBBasicAnaFragment.this.selectorHostTeamTeam.isSelected();
                if (isSelect) {
                    if (isSameTeam) {
                        analysisFbVM.getHostSameTeamAndSameLeagueRecents(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getHostSameLeagueRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isSameTeam) {
                        analysisFbVM.getHostSameTeamRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getAllHostRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });

        // Guest version of the four-way mapping, with the count taken from the clicked position.
        switchRecentGuest.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                boolean isSameMatch = FBBasicAnaFragment.this.selectorGuestTeamMatch.isSelected();
                boolean isSameTeam = FBBasicAnaFragment.this.selectorGuestTeamTeam.isSelected();
                if (isSameTeam) {
                    if (isSameMatch) {
                        analysisFbVM.getGuestSameTeamAndSameLeagueRecents(position == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getGuestSameTeamRecent(position == 0 ? "6" : "10");
                    }
                } else {
                    if (isSameMatch) {
                        analysisFbVM.getGuestSameLeagueRecent(position == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getAllGuestRecent(position == 0 ? "6" : "10");
                    }
                }
            }
        });

        // Guest team filter, using the new team state, the current league state and the guest
        // switch's count.
        selectorGuestTeamTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                boolean isSameMatch = FBBasicAnaFragment.this.selectorGuestTeamMatch.isSelected();
                if (isSelect) {
                    if (isSameMatch) {
                        analysisFbVM.getGuestSameTeamAndSameLeagueRecents(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getGuestSameTeamRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isSameMatch) {
                        analysisFbVM.getGuestSameLeagueRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getAllGuestRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });

        // Guest league filter, using the new league state, the current team state and the guest
        // switch's count.
        selectorGuestTeamMatch.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                FBBasicAnaFragment.this.showDialogLoading();
                boolean isSameTeam = FBBasicAnaFragment.this.selectorGuestTeamTeam.isSelected();
                if (isSelect) {
                    if (isSameTeam) {
                        analysisFbVM.getGuestSameTeamAndSameLeagueRecents(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getGuestSameLeagueRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isSameTeam) {
                        analysisFbVM.getGuestSameTeamRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisFbVM.getAllGuestRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });

        // This retry listener resets all filters and switches the same way pull-to-refresh does,
        // then reloads through initData with the full-page loader.
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectorRank.setSelected(false);
                switchHistory.setSelectItemNoAction(0);
                selectorHistoryTeam.setSelected(false);
                selectorHistoryMatch.setSelected(false);
                switchRecentHost.setSelectItemNoAction(0);
                selectorHostTeamTeam.setSelected(false);
                selectorHostTeamMatch.setSelected(false);
                switchRecentGuest.setSelectItemNoAction(0);
                selectorGuestTeamMatch.setSelected(false);
                selectorGuestTeamTeam.setSelected(false);
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        loadData();
    }

    /**
     * Sends five requests without waiting for each other: unfiltered standings, head-to-head with
     * the current filters and count, all recent matches for host and for guest (whatever their
     * selectors show), and all features. The recent counts still follow each switch.
     */
    private void loadData() {
        analysisFbVM.getRank(false);
        analysisFbVM.getHistory(selectorHistoryTeam.isSelected(), selectorHistoryMatch.isSelected(), switchHistory.getCurrentSelected() == 0 ? "6" : "10");
        analysisFbVM.getAllHostRecent(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
        analysisFbVM.getAllGuestRecent(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
        analysisFbVM.getAllFeatures();
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Success handlers hide both loaders, redraw the summary bar and then replace the table data.
     */
    public void onSuccessHistory(AnalysisFbHistory result) {
        hideDialogLoading();
        hidePageLoading();
        setHistoryTitle(result, titleContentHistory, true);
        adapterHistory.updateData(result);
    }

    /**
     * On failure the table is emptied, and a page error appears only when there is no network
     * connection. With a working connection the section is left empty without any message.
     */
    public void onFailHistory(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        adapterHistory.updateData(new AnalysisFbHistory());
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    public void onSuccessHostRecent(RecentHistory result) {
        hideDialogLoading();
        hidePageLoading();
        setHistoryTitle(result, titleContentHostRecent, true);
        adapterRecentHost.updateData(result);
    }

    public void onFailHostRecent(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        // Unlike the head-to-head failure, the host summary bar is hidden entirely.
        titleContentHostRecent.setVisibility(View.GONE);
        adapterRecentHost.updateData(new RecentHistory());
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    public void onSuccessGuestRecent(RecentHistory result) {
        hideDialogLoading();
        hidePageLoading();
        // The guest bar is built from the guest response's own win, draw and lose counts.
        setHistoryTitle(result, titleContentGuestRecent, false);
        adapterRecentGuest.updateData(result);
    }

    public void onFailGuestRecent(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        titleContentGuestRecent.setVisibility(View.GONE);
        adapterRecentGuest.updateData(new RecentHistory());
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    public void onSuccessHostFeature(AnalysisHistory result) {
        hideDialogLoading();
        hidePageLoading();
        adapterHostFeature.updateData(result);
    }

    public void onFailHostFeature(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        // The host feature table is reset with an empty list; the page error again depends only on
        // connectivity.
        adapterHostFeature.updateData(new ArrayList<>());
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    public void onSuccessGuestFeature(AnalysisHistory result) {
        hideDialogLoading();
        hidePageLoading();
        adapterGustFeature.updateData(result);
    }

    public void onFailGuestFeature(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        // The guest feature table is cleared the same way as the host one.
        adapterGustFeature.updateData(new ArrayList<>());
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    /**
     * The result is not shown here; this only ends the loading state started by initData or a
     * filter.
     */
    public void onSuccessAllFeature(List<AnalysisHistory> result) {
        hidePageLoading();
        hideDialogLoading();
    }

    public void onFailAllFeature(int code, String msg) {
        hideDialogLoading();
        hidePageLoading();
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    /**
     * The rank handlers are the only ones that call finishRefresh, so the pull-to-refresh
     * indicator stays until the standings response arrives. An empty list hides the jfpm container
     * and leaves the adapter as it was. A non-empty list shows the container and fills the table.
     */
    public void onSuccessFBRank(List<LeaguePoint> result) {
        smartRefreshLayout.finishRefresh();
        hideDialogLoading();
        hidePageLoading();
        if (result.size() == 0) {
            findView(R.id.jfpm).setVisibility(View.GONE);
        } else {
            findView(R.id.jfpm).setVisibility(View.VISIBLE);
            adapterRank.update(result);
        }
    }

    /**
     * Failure clears the standings table but does not change jfpm visibility.
     */
    public void onFailFBRank(int code, String msg) {
        smartRefreshLayout.finishRefresh();
        hideDialogLoading();
        hidePageLoading();
        adapterRank.update(new ArrayList<>());
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(msg);
        }
    }

    /**
     * Builds the summary line: goals scored and conceded, then the rates from getWinRateStr,
     * getAsiaRateStr and getDxRateStr, each tinted 0xFFFF4343 and followed by its label. The
     * pieces are separated by "\r". The bar is then given the win, draw and lose counts together
     * with this text.
     */
    private void setHistoryTitle(RecentHistory result, IntegralProgress tv, boolean isHostTeam) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // && binds tighter than ||, so this reads "null, or all three rates equal "-%"". A single
        // real rate is enough to draw the bar. The equals calls need non-null rate strings.
        if (result == null || result.getWinRateStr().equals("-%") && result.getAsiaRateStr().equals("-%") && result.getDxRateStr().equals("-%")) {
            tv.init(0, 0, null);
        } else {
            builder.append("进")
                    .append(result.getHostScore())
                    .append("球")
                    .append("\r")
                    .append("失")
                    .append(result.getGuestScore())
                    .append("球")
                    .append("\r")
                    .append(TextTinter.tint(result.getWinRateStr(), 0xFFFF4343))
                    .append("胜")
                    .append("\r")
                    .append(TextTinter.tint(result.getAsiaRateStr(), 0xFFFF4343))
                    .append("赢")
                    .append("\r")
                    .append(TextTinter.tint(result.getDxRateStr(), 0xFFFF4343))
                    .append("大")
                    .append("\r");

            // Empty counts become 0, and a non-numeric count makes Integer.parseInt throw
            // NumberFormatException. For example, winNum "3", drawNum "" and loseNum "1" give
            // init(3, 0, 1, builder).
            tv.init(
                    Integer.parseInt(TextUtils.isEmpty(result.getWinNum()) ? "0" : result.getWinNum()),
                    Integer.parseInt(TextUtils.isEmpty(result.getDrawNum()) ? "0" : result.getDrawNum()),
                    Integer.parseInt(TextUtils.isEmpty(result.getLoseNum()) ? "0" : result.getLoseNum()), builder);
        }
    }

    /**
     * Head-to-head version. The counts come from the host's win, draw and lose fields, and a
     * response with no data resets the bar with init(0, 0, 0, null).
     */
    private void setHistoryTitle(AnalysisFbHistory result, IntegralProgress tv, boolean isHostTeam) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (result == null || result.getWinRateStr().equals("-%") && result.getAsiaRateStr().equals("-%") && result.getDxRateStr().equals("-%")) {
            tv.init(0, 0, 0, null);
        } else {
            builder.append("进")
                    .append(result.getHostScore())
                    .append("球")
                    .append("\r")
                    .append("失")
                    .append(result.getGuestScore())
                    .append("球")
                    .append("\r")
                    .append(TextTinter.tint(result.getWinRateStr(), 0xFFFF4343))
                    .append("胜")
                    .append("\r")
                    .append(TextTinter.tint(result.getAsiaRateStr(), 0xFFFF4343))
                    .append("赢")
                    .append("\r")
                    .append(TextTinter.tint(result.getDxRateStr(), 0xFFFF4343))
                    .append("大")
                    .append("\r");

            tv.init(
                    Integer.parseInt(TextUtils.isEmpty(result.getHostWinNum()) ? "0" : result.getHostWinNum()),
                    Integer.parseInt(TextUtils.isEmpty(result.getHostDrawNum()) ? "0" : result.getHostDrawNum()),
                    Integer.parseInt(TextUtils.isEmpty(result.getHostLoseNum()) ? "0" : result.getHostLoseNum()), builder);
        }
    }
}
