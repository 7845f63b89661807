/*
 * Shows a basketball match's analysis tab as four tables: single-game scores, team technical
 * statistics, point difference (fen cha) and pan lu trends. Each table has a count switch and a
 * same-team toggle. Changing either one shows the loading dialog and asks BBProAnalysisVM to
 * reload only that table; loadData resets every filter to its default and reloads all four.
 * Results come back through four LiveData observers, and each one fills its own adapter. initVM
 * must run before initView and bindEvent, because both use matchTeamInfo and bbProAnalysisVM.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.api.entity.BasketFenChaBean;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.SingleScoreBean;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.common.widget.SelectorView;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.BasKetFenChaAdapter;
import com.galvarel.app.score.ui.detail.adapter.PanLuAdapter;
import com.galvarel.app.score.ui.detail.adapter.SingleScoreAdapter;
import com.galvarel.app.score.ui.detail.adapter.TechnicalAdapter;
import com.galvarel.app.score.ui.detail.vm.BBProAnalysisVM;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;

import java.util.ArrayList;
import java.util.List;

public class BBProAnaFragment extends BaseAnaSubFragment {

    /**
     * Adapter of the single-score table; the singleData observer replaces its rows.
     */
    private SingleScoreAdapter singleAdapter;
    private SelectorView singleSameTeam;
    /**
     * Count switch of the single-score table: index 0 is sent to the view model as "10" and any
     * other index as "20", here and in loadData.
     */
    private Selector singleNumber;
    private MatchTeamInfo matchTeamInfo;
    /**
     * Holds the match set in initVM and publishes the four result lists observed in bindEvent.
     */
    private BBProAnalysisVM bbProAnalysisVM;
    private TechnicalAdapter technicalAdapter;
    private BasKetFenChaAdapter fenChaAdapter;
    private PanLuAdapter panLuAdapter;
    private Selector selectorTechnicalNumber;
    private SelectorView selectorTechnicalSameTeam;
    private Selector selectorFenCha;
    private SelectorView sameFenCha;
    private SelectorView selectorPanLuSameTeam;
    private Selector selectorPanLuNumber;


    /**
     * The match travels as a Serializable argument under the key "data", which initVM reads back,
     * so the two keys must stay equal.
     */
    public static BBProAnaFragment newInstance(MatchTeamInfo matchTeamInfo) {
        BBProAnaFragment fragment = new BBProAnaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", matchTeamInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        // An empty MatchTeamInfo replaces a missing one, so the name, league and season getters
        // used later are called on an object rather than on null.
        if (matchTeamInfo == null) {
            matchTeamInfo = new MatchTeamInfo();
        }
        bbProAnalysisVM = getViewModel(BBProAnalysisVM.class);
        // The view model gets the match before any request, since every get call in loadData and
        // in the listeners depends on it.
        bbProAnalysisVM.setMatchTeamInfo(matchTeamInfo);
    }

    @Override
    protected void initView() {
        // The base initView inflates this fragment's content layout into the scroll container, so
        // it must run before the content views below are looked up.
        super.initView();
        // The data-center icon is hidden by default in the base frame; only this tab shows it, and
        // its click is wired in bindEvent.
        ivDataDetail.setVisibility(View.VISIBLE);
        rootView = findView(R.id.ll_tech_root_view);
        //单场得分
        TextView tvSingleTitleName = findView(R.id.title_single_score).findViewById(R.id.tv_title_name);
        tvSingleTitleName.setText(AppUtils.getString(R.string.score_dan_jie_get_score));
        singleSameTeam = findView(R.id.title_single_score).findViewById(R.id.selector_same_team);
        singleNumber = findView(R.id.title_single_score).findViewById(R.id.switch_num);
        TableList tableSingleScore = findViewById(R.id.table_single_score);
        tableSingleScore.setAdapter(singleAdapter = new SingleScoreAdapter());
        // Every count switch gets two items, matching the "10"/"20" mapping; adding a third would
        // still send "20" for it.
        singleNumber.setItems(R.layout.item_selector_ana_switch, new String[]{"10场", "20场"});
        singleNumber.setSelectItem(0);

        //球队技术统计
        TextView tvTechnicalTitle = findView(R.id.title_strength).findViewById(R.id.tv_title_name);
        tvTechnicalTitle.setText(AppUtils.getString(R.string.score_technology_total));
        selectorTechnicalNumber = findView(R.id.title_strength).findViewById(R.id.switch_num);
        selectorTechnicalSameTeam = findView(R.id.title_strength).findViewById(R.id.selector_same_team);

        LinearLayout llTechnicalHeader = findViewById(R.id.ll_technical_statistics_header);
        TextView tvTechnicalHostName = llTechnicalHeader.findViewById(R.id.tv_technical_host_name);
        // The header uses the shortened team names, while the pan lu adapter below receives the
        // full names.
        tvTechnicalHostName.setText(matchTeamInfo.getHostTeamNameLen4());
        TextView tvTechnicalGuestName = llTechnicalHeader.findViewById(R.id.tv_technical_guest_name);
        tvTechnicalGuestName.setText(matchTeamInfo.getGuestTeamNameLen4());
        TableList table = findViewById(R.id.table_technical);
        table.setAdapter(technicalAdapter = new TechnicalAdapter());
        selectorTechnicalNumber.setItems(R.layout.item_selector_ana_switch, new String[]{"10场", "20场"});
        selectorTechnicalNumber.setSelectItem(0);

        //分差
        TextView tvFenCha = findView(R.id.title_fen_cha).findViewById(R.id.tv_title_name);
        tvFenCha.setText(AppUtils.getString(R.string.score_feng_cha_total));
        selectorFenCha = findView(R.id.title_fen_cha).findViewById(R.id.switch_num);
        sameFenCha = findView(R.id.title_fen_cha).findViewById(R.id.selector_same_team);

        TableList tableFenCha = findView(R.id.table_fen_cha);
        tableFenCha.setAdapter(fenChaAdapter = new BasKetFenChaAdapter());
        selectorFenCha.setItems(R.layout.item_selector_ana_switch, new String[]{"10场", "20场"});
        selectorFenCha.setSelectItem(0);

        //盘路
        TextView tvPanLu = findView(R.id.title_panlu).findViewById(R.id.tv_title_name);
        tvPanLu.setText(AppUtils.getString(R.string.score_pan_lu_total));
        selectorPanLuNumber = findView(R.id.title_panlu).findViewById(R.id.switch_num);
        selectorPanLuSameTeam = findView(R.id.title_panlu).findViewById(R.id.selector_same_team);

        TableList tablePanLu = findView(R.id.table_pan_lu);
        tablePanLu.setAdapter(panLuAdapter = new PanLuAdapter(matchTeamInfo.getHostTeamName(), matchTeamInfo.getGuestTeamName()));
        selectorPanLuNumber.setItems(R.layout.item_selector_ana_switch, new String[]{"10场", "20场"});
        selectorPanLuNumber.setSelectItem(0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bb_pro_ana_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Overrides the base's light grey placeholder background with a transparent one.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    /**
     * Left empty because every click in this tab is wired with its own listener in bindEvent.
     */
    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void bindEvent() {
        // 进入数据中心
        ivDataDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the league data page with type 2 plus the match's league and season ids,
                // then sets the basketball manager's detail match id to 0L.
                ActivityLauncher.matchLibDetailActivity(getActivity(), new MatchLibDetailParams(2, matchTeamInfo.getLeagueId(), matchTeamInfo.getSeasonId()));
                BasketballDataManager.getInstance().setDetailMatchId(0L);
            }
        });
        // A retry after a page error goes through initData, which shows the full-page loader again
        // before reloading all four tables.
        placeholderView.setPageErrorRetryListener(v -> initData());
        // Pull-to-refresh calls loadData directly, without the page loader; the refresh spinner is
        // stopped in hideDialogLoading when the first result arrives.
        smartRefreshLayout.setOnRefreshListener_2(refreshLayout -> loadData());

        bbProAnalysisVM.technicalData.observe(this, new Observer<List<HotScoreBottomData>>() {
            @Override
            public void onChanged(List<HotScoreBottomData> result) {
                // Each observer hides loading first, whatever the result, so the dialog, page
                // loader and refresh spinner stop even when a request fails.
                hideDialogLoading();
                // A null result means the request failed. With no network the whole page switches
                // to the error view; otherwise the table is cleared with an empty list. A non-null
                // list, even an empty one, simply replaces the rows.
                if (result != null) {
                    technicalAdapter.update(result);
                } else {
                    if (!NetWorkUtils.isNetConnected()) {
                        showPageError(AppUtils.getString(R.string.score_net_exception_connect_fail));
                    } else {
                        technicalAdapter.update(new ArrayList<>());
                    }
                }
            }
        });
        bbProAnalysisVM.fenChaData.observe(this, new Observer<List<BasketFenChaBean>>() {
            @Override
            public void onChanged(List<BasketFenChaBean> result) {
                hideDialogLoading();
                // Same rule as the technical observer: rows on a list, page error on null while
                // offline, an empty table on null while online.
                if (result != null) {
                    fenChaAdapter.update(result);
                } else {
                    if (!NetWorkUtils.isNetConnected()) {
                        showPageError(AppUtils.getString(R.string.score_net_exception_connect_fail));
                    } else {
                        fenChaAdapter.update(new ArrayList<>());
                    }
                }
            }
        });
        bbProAnalysisVM.singleData.observe(this, new Observer<List<SingleScoreBean>>() {
            @Override
            public void onChanged(List<SingleScoreBean> result) {
                hideDialogLoading();
                // Same null handling as the other observers, applied to the single-score table.
                if (result != null) {
                    singleAdapter.update(result);
                } else {
                    if (!NetWorkUtils.isNetConnected()) {
                        showPageError(AppUtils.getString(R.string.score_net_exception_connect_fail));
                    } else {
                        singleAdapter.update(new ArrayList<>());
                    }
                }
            }
        });
        bbProAnalysisVM.panluData.observe(this, new Observer<List<Trend>>() {
            @Override
            public void onChanged(List<Trend> result) {
                hideDialogLoading();
                panLuAdapter.update(result);
                // Null handling follows the other three observers: page error when offline, an
                // empty list when online.
                if (result != null) {
                    panLuAdapter.update(result);
                } else {
                    if (!NetWorkUtils.isNetConnected()) {
                        showPageError(AppUtils.getString(R.string.score_net_exception_connect_fail));
                    } else {
                        panLuAdapter.update(new ArrayList<>());
                    }
                }
            }
        });

        // Toggling same-team keeps the current count switch value, so only the toggled filter
        // changes in the new request.
        singleSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // getSingleScore takes the count first and the same-team flag second, while
                // getRecent and getFenChaData take them in the opposite order; swapping them would
                // not compile, since one is a String and one a boolean.
                bbProAnalysisVM.getSingleScore(singleNumber.getCurrentSelected() == 0 ? "10" : "20", singleSameTeam.isSelected());
            }
        });
        singleNumber.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // The clicked position is used directly, because it is the item being chosen; the
                // same-team state is read from the toggle.
                bbProAnalysisVM.getSingleScore(position == 0 ? "10" : "20", singleSameTeam.isSelected());
            }
        });

        selectorTechnicalSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // The technical-statistics request reads the count from the switch and the
                // same-team flag from the callback argument.
                bbProAnalysisVM.getRecent(isSelect, selectorTechnicalNumber.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        selectorTechnicalNumber.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                bbProAnalysisVM.getRecent(selectorTechnicalSameTeam.isSelected(), position == 0 ? "10" : "20");
            }
        });

        sameFenCha.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // Point-difference reload: the toggle's new state plus the current count.
                bbProAnalysisVM.getFenChaData(isSelect, selectorFenCha.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        selectorFenCha.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                bbProAnalysisVM.getFenChaData(sameFenCha.isSelected(), position == 0 ? "10" : "20");
            }
        });

        selectorPanLuSameTeam.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                // getTrends takes the count, then the same-team flag, then a third flag that this
                // fragment always passes as false.
                bbProAnalysisVM.getTrends(selectorPanLuNumber.getCurrentSelected() == 0 ? "10" : "20", isSelect, false);
            }
        });
        selectorPanLuNumber.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDialogLoading();
                bbProAnalysisVM.getTrends(position == 0 ? "10" : "20", selectorPanLuSameTeam.isSelected(), false);
            }
        });

    }

    /**
     * 隐藏加载
     */
    @Override
    protected void hideDialogLoading() {
        // Besides the dialog, this also hides the full-page loader and ends a pull-to-refresh, so
        // one call from any observer stops every loading indicator.
        super.hideDialogLoading();
        hidePageLoading();
        // The refresh layout is checked for null before being told to finish.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh_2();
        }
    }

    @Override
    protected void initData() {
        // The first load shows the full-page loader; the refresh path skips this and calls
        // loadData directly.
        showPageLoading();
        loadData();
    }

    private void loadData() {
        // Every filter goes back to its default, same-team off and count at index 0, so a reload
        // always starts from the same state.
        singleSameTeam.setSelected(false);
        singleNumber.setSelectItemNoAction(0);

        selectorTechnicalSameTeam.setSelected(false);
        selectorTechnicalNumber.setSelectItemNoAction(0);

        sameFenCha.setSelected(false);
        selectorFenCha.setSelectItemNoAction(0);
        selectorPanLuSameTeam.setSelected(false);
        selectorPanLuNumber.setSelectItemNoAction(0);

        // With the defaults above, each request resolves to count "10" and same-team false. The
        // four requests are issued back to back, and each observer updates its own table as its
        // result arrives.
        bbProAnalysisVM.getSingleScore(singleNumber.getCurrentSelected() == 0 ? "10" : "20", singleSameTeam.isSelected());
        bbProAnalysisVM.getRecent(selectorTechnicalSameTeam.isSelected(), selectorTechnicalNumber.getCurrentSelected() == 0 ? "10" : "20");
        bbProAnalysisVM.getFenChaData(sameFenCha.isSelected(), selectorFenCha.getCurrentSelected() == 0 ? "10" : "20");
        bbProAnalysisVM.getTrends(selectorPanLuNumber.getCurrentSelected() == 0 ? "10" : "20", selectorPanLuSameTeam.isSelected(), false);

    }
}
