/*
 * Basketball match analysis screen with six tables: league ranking, head-to-head history, host and
 * guest recent results, and host and guest season statistics. The match comes in through the
 * fragment arguments and is handed to the BBBasicAnaVM view model. loadData sends one request per
 * table, and each result returns through a LiveData observer registered in observeEvent, which
 * routes it to an onSuccess/onFail pair that fills the matching adapter. Header switches choose a
 * 6- or 10-game window and a same-team filter, and each change re-queries only its own table.
 * initData, the page-error retry and pull-to-refresh all lead to loadData, which first resets
 * every switch to its default.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.LeaguePoint;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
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
import com.galvarel.app.score.ui.detail.adapter.AnaFeatureAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaHistoryAdapter;
import com.galvarel.app.score.ui.detail.adapter.AnaRankAdapter;
import com.galvarel.app.score.ui.detail.vm.BBBasicAnaVM;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Relies on BaseAnaSubFragment for ivDataDetail, placeholderView, smartRefreshLayout, mContext and
 * the page and dialog loading helpers used throughout.
 */
public class BBBasicAnaFragment extends BaseAnaSubFragment {
    /**
     * Match being analysed. initVM reads it from the "data" argument and replaces it with an empty
     * MatchTeamInfo when absent, so the id and logo getters used later are not called on null.
     */
    private MatchTeamInfo matchTeamInfo;
    /**
     * Single view model behind every request; observeEvent subscribes to its six LiveData fields.
     */
    private BBBasicAnaVM ibbBasicAnaVM;

    /**
     * Ranking section; its same-team selector re-requests the ranking with the filter on or off.
     */
    private TableList tableRank;
    private AnaRankAdapter adapterRank;
    private SelectorView rankSameTeam;// 同队切换开关

    /**
     * Head-to-head section; each request combines the same-team selector with the 6/10 switch.
     */
    private TableList tableHistory;
    private AnaHistoryAdapter adapterHistory;
    private Selector switchHistory;// 6/10场切换开关
    private SelectorView historySameTeam;// 同队切换开关
    private IntegralProgress titleContentHistory;// 历史交锋标题

    /**
     * Host recent-results section. The same-team selector decides between getHostSameTeamRecents
     * and getAllHostRecents, and the switch supplies the game window.
     */
    private TableList tableRecentHost;
    private AnaHistoryAdapter adapterRecentHost;
    private Selector switchRecentHost;// 6/10场切换开关
    private SelectorView hostRecentSameTeam;// 同队切换开关
    private IntegralProgress titleContentHostRecent;// 主队近况标题

    /**
     * Guest recent-results section, built the same way as the host one with the guest request
     * methods.
     */
    private TableList tableRecentGuest;
    private AnaHistoryAdapter adapterRecentGuest;
    private Selector switchRecentGuest;// 6/10场切换开关
    private SelectorView guestRecentSameTeam;// 同队切换开关
    private IntegralProgress titleContentGuestRecent;// 客队近况标题


    /**
     * Season-statistics sections have no switches; only loadData requests them.
     */
    private TableList tableFeatureHost;
    private AnaFeatureAdapter adapterHostFeature;
    private TextView tvTitleFeatureHost;

    private TableList tableFeatureGuest;
    private AnaFeatureAdapter adapterGuestFeature;
    private TextView tvTitleFeatureGuest;

    /**
     * Stores the match as a Serializable under "data", the same key initVM reads back, so the
     * match lives in the fragment arguments instead of a constructor.
     */
    public static BBBasicAnaFragment newInstance(MatchTeamInfo matchTeamInfo) {
        BBBasicAnaFragment fragment = new BBBasicAnaFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", matchTeamInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        // getArguments() is dereferenced directly, so the fragment has to be created through
        // newInstance. get("data") gives null when the key is missing, and the next check covers
        // that case.
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
        ibbBasicAnaVM = getViewModel(BBBasicAnaVM.class);
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
        // The get calls in loadData take no match argument, so the view model receives the match
        // only here.
        ibbBasicAnaVM.setInfo(matchTeamInfo);
    }

    @Override
    protected void observeEvent() {
        // The fragment is the lifecycle owner, so callbacks stop once it is destroyed. Each
        // LiveDataObserver passes a delivery to onSuccess or onFailed, and both forward to the
        // handler methods further down.
        ibbBasicAnaVM.analysisHistoryLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onSuccess(AnalysisHistory result) {
                onSuccessHistory(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onFailHistory(errCode, errMsg);
            }
        });

        ibbBasicAnaVM.hostRecentLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onSuccess(AnalysisHistory result) {
                onSuccessHostRecent(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onFailHostRecent(errCode, errMsg);
            }
        });

        ibbBasicAnaVM.guestRecentLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onSuccess(AnalysisHistory result) {
                onSuccessGuestRecent(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onFailGuestRecent(errCode, errMsg);
            }
        });

        ibbBasicAnaVM.hostFeatureLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onSuccess(AnalysisHistory result) {
                onSuccessHostFeature(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onFailHostFeature(errCode, errMsg);
            }
        });

        ibbBasicAnaVM.guestFeatureLiveData.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onSuccess(AnalysisHistory result) {
                onSuccessGuestFeature(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onFailGuestFeature(errCode, errMsg);
            }
        });

        // These ranking callbacks are the only ones that end the pull-to-refresh animation; see
        // onSuccessFBRank and onFailFBRank.
        ibbBasicAnaVM.successFBRankLiveData.observe(this, new LiveDataObserver<List<LeaguePoint>>() {
            @Override
            public void onSuccess(List<LeaguePoint> result) {
                onSuccessFBRank(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onFailFBRank(errCode, errMsg);
            }
        });

    }


    @Override
    protected void initView() {
        super.initView();
        // Makes the data-detail icon visible; bindEvent gives it the click that opens the league
        // library page.
        ivDataDetail.setVisibility(View.VISIBLE);

        // 球队排名
        View titleRank = findView(R.id.title_rank);
        // The selector sits inside the included title view, so it is found from titleRank rather
        // than from the fragment root.
        rankSameTeam = titleRank.findViewById(R.id.selector_same_team);
        tableRank = findView(R.id.table_rank);
        adapterRank = new AnaRankAdapter();
        tableRank.setAdapter(adapterRank);

        // 两队历史交锋
        tableHistory = findView(R.id.table_history);
        View titleHistory = findView(R.id.title_history);
        TextView tvTitle = titleHistory.findViewById(R.id.tv_title_name);
        tvTitle.setText(AppUtils.getString(R.string.score_history_bout));
        titleContentHistory = findViewById(R.id.tv_history_hint);
        switchHistory = findView(R.id.title_history).findViewById(R.id.switch_num);
        historySameTeam = findView(R.id.title_history).findViewById(R.id.selector_same_team);
        // The head-to-head header shows the host team logo, and its team-name text is cleared
        // rather than filled.
        if (matchTeamInfo != null) {// 历史交锋用主队的数据
            ImageView imgLogo = findView(R.id.title_history).findViewById(R.id.iv_team_logo);
            ImgLoadUtil.loadOrigin(mContext, matchTeamInfo.getHostTeamLogo(), imgLogo);

            TextView teamName = findView(R.id.title_history).findViewById(R.id.tv_team_name);
            teamName.setText("");
        }
        // 历史交锋
        adapterHistory = new AnaHistoryAdapter();
        tableHistory.setAdapter(adapterHistory);

        // Index 0 is "6场" and index 1 is "10场". Every listener in bindEvent maps index 0 to "6"
        // and any other index to "10".
        switchHistory.setItems(R.layout.item_selector_ana_switch, "6场", "10场");
        switchHistory.setSelectItem(0);

        // 近期战绩——主队
        View recentHost = findView(R.id.title_recent_host);
        TextView tvTitleHost = recentHost.findViewById(R.id.tv_title_name);
        tvTitleHost.setText(AppUtils.getString(R.string.score_main_team_info));
        switchRecentHost = findView(R.id.title_recent_host).findViewById(R.id.switch_num);
        hostRecentSameTeam = findView(R.id.title_recent_host).findViewById(R.id.selector_same_team);
        titleContentHostRecent = findViewById(R.id.tv_host_team_hint);
        tableRecentHost = findView(R.id.table_recent_host);
        adapterRecentHost = new AnaHistoryAdapter();
        tableRecentHost.setAdapter(adapterRecentHost);

        switchRecentHost.setItems(R.layout.item_selector_ana_switch, "6场", "10场");
        switchRecentHost.setSelectItem(0);
        // The host recent header also uses the host logo and clears the name text.
        if (matchTeamInfo != null) {
            ImageView imgLogo = findView(R.id.title_recent_host).findViewById(R.id.iv_team_logo);
            ImgLoadUtil.loadOrigin(mContext, matchTeamInfo.getHostTeamLogo(), imgLogo);

            TextView teamName = findView(R.id.title_recent_host).findViewById(R.id.tv_team_name);
            teamName.setText("");
        }

        // 近期战绩——客队
        View recentGuest = findView(R.id.title_recent_guest);
        TextView tvTitleGuest = recentGuest.findViewById(R.id.tv_title_name);
        tvTitleGuest.setText(AppUtils.getString(R.string.score_guest_team_info));
        switchRecentGuest = findView(R.id.title_recent_guest).findViewById(R.id.switch_num);
        guestRecentSameTeam = findView(R.id.title_recent_guest).findViewById(R.id.selector_same_team);
        titleContentGuestRecent = findViewById(R.id.tv_guest_team_hint);
        tableRecentGuest = findView(R.id.table_recent_guest);
        adapterRecentGuest = new AnaHistoryAdapter();
        tableRecentGuest.setAdapter(adapterRecentGuest);

        switchRecentGuest.setItems(R.layout.item_selector_ana_switch, "6场", "10场");
        switchRecentGuest.setSelectItem(0);
        // The guest recent header loads the guest logo instead.
        if (matchTeamInfo != null) {
            ImageView imgLogo = findView(R.id.title_recent_guest).findViewById(R.id.iv_team_logo);
            ImgLoadUtil.loadOrigin(mContext, matchTeamInfo.getGuestTeamLogo(), imgLogo);

            TextView teamName = findView(R.id.title_recent_guest).findViewById(R.id.tv_team_name);
            teamName.setText("");
        }

        // 主队赛季数据统计
        tableFeatureHost = findView(R.id.table_feature_host);
        View titleFeatureHost = findView(R.id.title_feature_host);
        tvTitleFeatureHost = titleFeatureHost.findViewById(R.id.tv_title_name);
        // matchTeamInfo is dereferenced here without the null checks used above, so initVM must
        // already have run. The host team id is passed to the adapter when it is constructed.
        adapterHostFeature = new AnaFeatureAdapter(matchTeamInfo.getHostTeamId());
        tableFeatureHost.setAdapter(adapterHostFeature);
        tvTitleFeatureHost.setText(AppUtils.getString(R.string.score_main_team_match));

        // 客队赛季数据统计
        tableFeatureGuest = findView(R.id.table_feature__guest);
        View titleFeatureGuest = findView(R.id.title_feature_guest);
        tvTitleFeatureGuest = titleFeatureGuest.findViewById(R.id.tv_title_name);
        // The guest feature adapter gets the guest team id the same way.
        adapterGuestFeature = new AnaFeatureAdapter(matchTeamInfo.getGuestTeamId());
        tableFeatureGuest.setAdapter(adapterGuestFeature);
        tvTitleFeatureGuest.setText(AppUtils.getString(R.string.score_guest_team_match));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bb_basic_ana_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Resets the placeholder background to transparent every time the base class asks for the
        // view.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        // Opens a match only when the position is inside the adapter data, the row is not null and
        // its match id is non-empty. The id string goes through StringParser.toInt and is passed
        // with the constant 2, the same value given to MatchLibDetailParams below.
        tableHistory.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (adapterHistory.getData().size() > position) {
                    if (adapterHistory.getData().get(position) == null) {
                        return;
                    }
                    MatchTeamInfo data = adapterHistory.getData().get(position);
                    if (!TextUtils.isEmpty(data.getMatchId())) {
                        RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(data.getMatchId()), 2);
                    }
                }
            }
        });

        // Same guarded navigation as the head-to-head table, applied to the host recent rows.
        tableRecentHost.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (adapterRecentHost.getData().size() > position) {
                    if (adapterRecentHost.getData().get(position) == null) {
                        return;
                    }
                    MatchTeamInfo data = adapterRecentHost.getData().get(position);
                    if (!TextUtils.isEmpty(data.getMatchId())) {
                        RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(data.getMatchId()), 2);
                    }
                }
            }
        });

        // Same guarded navigation, applied to the guest recent rows.
        tableRecentGuest.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (adapterRecentGuest.getData().size() > position) {
                    if (adapterRecentGuest.getData().get(position) == null) {
                        return;
                    }
                    MatchTeamInfo data = adapterRecentGuest.getData().get(position);
                    if (!TextUtils.isEmpty(data.getMatchId())) {
                        RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(data.getMatchId()), 2);
                    }
                }
            }
        });

        // Opens the library detail page for the match's league and season ids, then sets the
        // detail match id in the shared BasketballDataManager back to 0L.
        ivDataDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityLauncher.matchLibDetailActivity(getActivity(),
                        new MatchLibDetailParams(2, matchTeamInfo.getLeagueId(), matchTeamInfo.getSeasonId()));
                BasketballDataManager.getInstance().setDetailMatchId(0L);
            }
        });

        // Retry calls initData, so the full-page loader appears again before every table reloads.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Pull-to-refresh calls loadData directly and skips the page loader. Its animation is
        // stopped by finishRefresh_2, which only the ranking callbacks call.
        smartRefreshLayout.setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Vibrates, shows the dialog loader and re-requests only the ranking. Either ranking
        // callback then hides the loader.
        rankSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                ibbBasicAnaVM.getRank(isSelect);
            }
        });

        // Keeps the current window: index 0 of switchHistory sends "6", and any other index sends
        // "10".
        historySameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                ibbBasicAnaVM.getHistory(isSelect, false, switchHistory.getCurrentSelected() == 0 ? "6" : "10");
            }
        });
        // Takes the window from the position just clicked and the filter from the current
        // same-team state. For example, position 1 with same-team off calls getHistory(false,
        // false, "10").
        switchHistory.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                ibbBasicAnaVM.getHistory(historySameTeam.isSelected(), false, position == 0 ? "6" : "10");
            }
        });

        // Chooses the request by the same-team state. For example, same-team on with position 1
        // calls getHostSameTeamRecents("10"), and same-team off with position 0 calls
        // getAllHostRecents("6").
        switchRecentHost.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                if (hostRecentSameTeam.isSelected()) {
                    ibbBasicAnaVM.getHostSameTeamRecents(position == 0 ? "6" : "10");
                } else {
                    ibbBasicAnaVM.getAllHostRecents(position == 0 ? "6" : "10");
                }
            }
        });
        // Reads the window from the switch's current index and requests without calling
        // showDialogLoading, unlike the window switch above.
        hostRecentSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (isSelect) {
                    ibbBasicAnaVM.getHostSameTeamRecents(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                } else {
                    ibbBasicAnaVM.getAllHostRecents(switchRecentHost.getCurrentSelected() == 0 ? "6" : "10");
                }
            }
        });

        // Guest counterpart of the host window switch, choosing between getGuestSameTeamRecents
        // and getAllGuestRecents.
        switchRecentGuest.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                if (guestRecentSameTeam.isSelected()) {
                    ibbBasicAnaVM.getGuestSameTeamRecents(position == 0 ? "6" : "10");
                } else {
                    ibbBasicAnaVM.getAllGuestRecents(position == 0 ? "6" : "10");
                }
            }
        });
        // Guest counterpart of the host same-team toggle; it also requests without showing the
        // dialog loader.
        guestRecentSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (isSelect) {
                    ibbBasicAnaVM.getGuestSameTeamRecents(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                } else {
                    ibbBasicAnaVM.getAllGuestRecents(switchRecentGuest.getCurrentSelected() == 0 ? "6" : "10");
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Shows the full-page loader. The overridden hideDialogLoading removes it when the first
        // response arrives.
        showPageLoading();
        loadData();
    }

    private void loadData(){
        // Resets every selector to its default, not same-team and first item, before requesting,
        // so the header matches the data that comes back. The literal "6" values below depend on
        // index 0 having just been selected.
        rankSameTeam.setSelected(false);
        switchHistory.setSelectItemNoAction(0);
        historySameTeam.setSelected(false);
        switchRecentHost.setSelectItemNoAction(0);
        hostRecentSameTeam.setSelected(false);
        switchRecentGuest.setSelectItemNoAction(0);
        guestRecentSameTeam.setSelected(false);
        // 获取数据，内部逻辑自己处理
        ibbBasicAnaVM.getRank(rankSameTeam.isSelected());
        ibbBasicAnaVM.getHistory(historySameTeam.isSelected(), switchHistory.isSelected(), "6");
        ibbBasicAnaVM.getAllHostRecents("6");
        ibbBasicAnaVM.getAllGuestRecents("6");
        ibbBasicAnaVM.getHostFeatures();
        ibbBasicAnaVM.getGuestFeatures();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Fills the header before the table. isHis true makes the progress bar use the host-side win
     * and loss counts.
     */
    public void onSuccessHistory(AnalysisHistory analysisHistory) {
        hideDialogLoading();
        setHistoryTitle(analysisHistory, titleContentHistory, true, true);
        adapterHistory.updateData(analysisHistory);
    }

    /**
     * Hides the header and clears the table with an empty AnalysisHistory. The page error screen
     * appears only when there is no network connection; any other error leaves just the empty
     * table.
     */
    public void onFailHistory(int errCode, String errMsg) {
        hideDialogLoading();
        titleContentHistory.setVisibility(View.GONE);
        adapterHistory.updateData(new AnalysisHistory());
        if(!NetWorkUtils.isNetConnected()) {
            showPageError(errMsg);
        }
    }

    @Override
    protected void hideDialogLoading() {
        super.hideDialogLoading();
        hidePageLoading();
    }

    public void onSuccessHostRecent(AnalysisHistory history) {
        hideDialogLoading();
        // isHis false, so the progress bar uses the plain win and loss counts of this history.
        setHistoryTitle(history, titleContentHostRecent, true, false);
        adapterRecentHost.updateData(history);
    }
    /**
     * Same failure handling as the head-to-head table, applied to the host recent section.
     */
    public void onFailHostRecent(int errCode, String errMsg) {
        hideDialogLoading();
        titleContentHostRecent.setVisibility(View.GONE);
        adapterRecentHost.updateData(new AnalysisHistory());
        if(!NetWorkUtils.isNetConnected()) {
            showPageError(errMsg);
        }
    }

    /**
     * Same flow as the host recent handler, writing to the guest header and table.
     */
    public void onSuccessGuestRecent(AnalysisHistory history) {
        hideDialogLoading();
        setHistoryTitle(history, titleContentGuestRecent, false, false);
        adapterRecentGuest.updateData(history);
    }
    public void onFailGuestRecent(int errCode, String errMsg) {
        hideDialogLoading();
        titleContentGuestRecent.setVisibility(View.GONE);
        adapterRecentGuest.updateData(new AnalysisHistory());
        if(!NetWorkUtils.isNetConnected()) {
            showPageError(errMsg);
        }
    }

    /**
     * Feature tables have no header, so only the adapter is refreshed.
     */
    public void onSuccessHostFeature(AnalysisHistory history) {
        hideDialogLoading();
        adapterHostFeature.updateData(history);
    }
    /**
     * Clears the host feature table and shows the page error only when offline.
     */
    public void onFailHostFeature(int errCode, String errMsg) {
        hideDialogLoading();
        adapterHostFeature.updateData(new AnalysisHistory());
        if(!NetWorkUtils.isNetConnected()) {
            showPageError(errMsg);
        }
    }

    public void onSuccessGuestFeature(AnalysisHistory history) {
        hideDialogLoading();
        adapterGuestFeature.updateData(history);
    }
    /**
     * Clears the guest feature table and shows the page error only when offline.
     */
    public void onFailGuestFeature(int errCode, String errMsg) {
        adapterGuestFeature.updateData(new AnalysisHistory());
        if(!NetWorkUtils.isNetConnected()) {
            showPageError(errMsg);
        }
    }

    /**
     * Ends the refresh animation, then reverses the list in place, so [first, second, third]
     * becomes [third, second, first]. A null or empty list hides the jfpm section and is passed to
     * the adapter unchanged, so update receives null in that case.
     */
    public void onSuccessFBRank(List<LeaguePoint> pointList) {
        hideDialogLoading();
        smartRefreshLayout.finishRefresh_2();
        if (pointList != null && !pointList.isEmpty()) {
            Collections.reverse(pointList);
        }
        if (pointList == null || pointList.size() == 0) {
            findViewById(R.id.jfpm).setVisibility(View.GONE);
        } else {
            findViewById(R.id.jfpm).setVisibility(View.VISIBLE);
        }
        adapterRank.update(pointList);
    }
    public void onFailFBRank(int errCode, String errMsg) {
        hideDialogLoading();
        smartRefreshLayout.finishRefresh_2();
        // Passes a new empty list rather than null to clear the ranking table.
        adapterRank.update(new ArrayList<LeaguePoint>());
        if(!NetWorkUtils.isNetConnected()) {
            showPageError(errMsg);
        }
    }

    // 标题：胜负进度，场均得分/失分，胜率、赢盘率、大分率
    private void setHistoryTitle(AnalysisHistory analysisHistory, IntegralProgress tv, boolean isHostTeam, boolean isHis) {
        // Makes the header visible again, because the failure handlers set it to GONE.
        tv.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null history gets fixed placeholder text and "0%" for every rate, and both counts
        // below fall back to 0.
        if(analysisHistory == null) {
            builder.append("场均得").append("xxx").append("分\r")
                    .append("失").append("xxx").append("分\r")
                    .append(TextTinter.tint("0%", -48317)).append("胜\r")
                    .append(TextTinter.tint("0%", -48317)).append("赢\r")
                    .append(TextTinter.tint("0%", -48317)).append("大\r");
        } else {
            builder.append("场均得").append(analysisHistory.getPointsGetPerGame()).append("分\r")
                    .append("失").append(analysisHistory.getPointsLostPerGame()).append("分\r")
                    .append(TextTinter.tint(analysisHistory.getWinRateStr(), -48317)).append("胜\r")
                    .append(TextTinter.tint(analysisHistory.getAsiaRateStr(), -48317)).append("赢\r")
                    .append(TextTinter.tint(analysisHistory.getDxRateStr(), -48317)).append("大\r");
        }
        // 历史交锋使用主队的胜负数
        if (isHis) {
            // Each count falls back to "0" when the history is null or the string is empty. For
            // example, hostWinNum "7" and hostLoseNum "" give init(7, 0, builder). A non-numeric
            // string still makes Integer.parseInt throw NumberFormatException.
            tv.init(Integer.parseInt(analysisHistory == null || TextUtils.isEmpty(analysisHistory.getHostWinNum()) ? "0" : analysisHistory.getHostWinNum()),
                    Integer.parseInt(analysisHistory == null || TextUtils.isEmpty(analysisHistory.getHostLoseNum()) ? "0" : analysisHistory.getHostLoseNum()),
                    builder);
        } else {
            // Headers other than head-to-head use getWinNum and getLoseNum with the same "0"
            // fallback and the same parseInt behaviour.
            tv.init(Integer.parseInt(analysisHistory == null || TextUtils.isEmpty(analysisHistory.getWinNum()) ? "0" : analysisHistory.getWinNum()),
                    Integer.parseInt(analysisHistory == null || TextUtils.isEmpty(analysisHistory.getLoseNum()) ? "0" : analysisHistory.getLoseNum()),
                    builder);
        }
    }
}
