/*
 * Shows a team's overview page inside MatchLibTeamDetailActivity: upcoming matches, odds-outcome
 * pie charts, a home/away average-stats table, the team profile with honours, and transfer or
 * player-leader rows. initVM borrows the host activity's view model. initView builds a
 * RecyclerView whose header view carries the match list, charts and stats table. bindEvent
 * subscribes to the view model's LiveData so each response redraws only its own section, and
 * initData fires the requests, branching on sportId; it also runs on pull-to-refresh, error retry
 * and season selection. Reservation taps on a match go through login, a view-model post and an
 * event-bus broadcast of the new state.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.api.data.CommonSurveyDigitalOddStat;
import com.galvarel.app.base.baselib.api.data.FootballHostAwayValueBean;
import com.galvarel.app.base.baselib.api.data.HistoryHonor;
import com.galvarel.app.base.baselib.api.data.LineupPlayer;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamBaseInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.PlayerTransferShort;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigitalAvgStat;
import com.galvarel.app.base.baselib.api.data.TeamBasketSurveyInfo;
import com.galvarel.app.base.baselib.api.data.TeamSoccerSurveyInfo;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.FootballMatchArcView;
import com.galvarel.app.score.ui.match.dialog.MatchLibTeamDetailInfoHistoryDialog;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.FootballHostAwayTongJiAdapter;
import com.galvarel.app.score.ui.match.score.adapter.FootballMatchHeadAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibFootballAdapter;
import com.galvarel.app.score.ui.match.score.help.OnAnchorItemClickListener;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Relies on being hosted by MatchLibTeamDetailActivity: getActivity() is cast to it for the view
 * model, the season, the selected season and the containerVp pager, so any other host throws
 * ClassCastException.
 */
public class MatchLibTeamDetailInfoFragment extends BaseRefreshIntervalFragment {
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv_football;
    private ImageView iv_match_data_arrow_back;

    private MatchLibFootballAdapter matchLibFootballAdapter;
    private FootballMatchHeadAdapter matchHeadAdapter;
    private FootballHostAwayTongJiAdapter tongJiAdapter;

    private TextView tv_had_finish_match_num;
    private TextView tv_match_total_num;

    private TextView tv_host_win_num;
    private TextView tv_away_win_num;
    private TextView tv_big_ball_win_num;

    private FootballMatchArcView pie_chart_host;
    private FootballMatchArcView pie_chart_away;
    private FootballMatchArcView pie_chart_big_ball;

    private TextView tv_win_rate_host;
    private TextView tv_win_rate_away;
    private TextView tv_win_rate_big_ball;
    private TextView tv_empty;

    private RecyclerView rv_match_list;
    private RecyclerView rv_host_away_data_statistics;
    /**
     * Inflated once in initHeaderView and attached to matchLibFootballAdapter; most chart and
     * stats views are looked up on it, and the baseInfo observer writes the team name into it.
     */
    View headView;
    /**
     * Current season; set by getIntentData and by the season-select event, then overwritten from
     * the activity at the start of every initData.
     */
    private String seasonId;
    private int teamId;
    /**
     * Selects between the sportId 2 branch and the other branch in initHeaderView, initData,
     * loadPlayerTranfer and the stats table; nothing here changes it after getIntentData.
     */
    private int sportId;
    private LinearLayout ll_team_data;
    private LinearLayout ll_showhistory;
    private LinearLayout ll_history_empty;
    private LinearLayout ll_histrotyhonor;
    /**
     * Obtained from the host activity rather than created here, so it is shared with the activity
     * and any LiveData value it already holds reaches the observers registered in bindEvent.
     */
    private MatchLibTeamDetailVM vm;

    /**
     * These values are kept in fields and also in the arguments bundle.
     */
    public static MatchLibTeamDetailInfoFragment newInstance(int teamId, String seasonId, int sportId) {
        // Field assignments last only for this instance; the same values also go into the
        // arguments so getIntentData can restore them when the system recreates the fragment
        // through its no-arg constructor.
        MatchLibTeamDetailInfoFragment fragment = new MatchLibTeamDetailInfoFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportId = sportId;
        Bundle args = new Bundle();
        args.putInt("MATCH_TEAM_ID", teamId);
        args.putString("MATCH_SEASON_ID", seasonId);
        args.putInt("MATCH_SPORT_ID", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        // These values are replaced only when arguments were set.
        if (getArguments() == null) {
            return;
        }
        // getString has no fallback here, so a bundle without MATCH_SEASON_ID sets seasonId to
        // null, while the two int keys below fall back to their current field values.
        seasonId = getArguments().getString("MATCH_SEASON_ID");
        teamId = getArguments().getInt("MATCH_TEAM_ID", teamId);
        sportId = getArguments().getInt("MATCH_SPORT_ID", sportId);
    }

    @Override
    public void initVM() {
        // Must run before initView, because initHeaderView reads vm.baseInfo, and before
        // bindEvent, which observes vm's LiveData.
        vm = ((MatchLibTeamDetailActivity) getActivity()).getVm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_info_football_new;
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
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        rv_football = (RecyclerView) findView(R.id.rv_football);
        // Order matters: the list adapter must exist before initHeaderView attaches the header to
        // it, and tongJiAdapter must exist before the placeholder stats rows are set on the next
        // line.
        initRecycleView();
        initHeaderView();
        // Passing null fills the stats table with dash rows, so the section has content before any
        // data arrives.
        updateHostAwayTongJIUI(null);
    }

    /**
     * Vertical list whose adapter later carries the header built in initHeaderView.
     */
    private void initRecycleView() {
        rv_football.setLayoutManager(new LinearLayoutManager(getContext()));
        matchLibFootballAdapter = new MatchLibFootballAdapter(getContext());
        rv_football.setAdapter(matchLibFootballAdapter);
    }

    private void initHeaderView() {
        // Inflated with rv_football as parent only for layout params; attachToRoot is false
        // because the adapter adds it as its header further down.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.match_lib_team_detail_info_body, rv_football, false);
        rv_match_list = headView.findViewById(R.id.rv_match_list);
        ll_team_data = headView.findViewById(R.id.ll_team_data);
        ll_showhistory = headView.findViewById(R.id.ll_showhistory);
        ll_history_empty = headView.findViewById(R.id.ll_history_empty);
        ll_histrotyhonor = headView.findViewById(R.id.ll_histrotyhonor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout so the upcoming matches scroll sideways inside the header.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_match_list.setLayoutManager(layoutManager);

        matchHeadAdapter = new FootballMatchHeadAdapter(getContext(), new OnAnchorItemClickListener<MatchPlanBean>() {
            @Override
            public void onItemClick(MatchPlanBean item, int position) {
                if (item != null) {
                    // Opens match detail for the tapped match with the item's own sport type; null
                    // items are ignored.
                    RouterIntent.startMatchDetailActivity(getActivity(), item.getMatchId(), item.getSportType(), "直播");
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reservation button is handled; items that are not MatchPlanBean are
                // skipped.
                if (R.id.tvReservation == view.getId()) {
                    Object item = adapter.getData().get(position);
                    if (item instanceof MatchPlanBean) {
                        MatchPlanBean temp = (MatchPlanBean) item;
                        boolean userIsAppointment = temp.isUserIsAppointment();
                        if (1 == temp.getStatus()) {//未开赛
                            // A reservation request goes out only when the match has status 1, the
                            // bean says it is not reserved, and the button still shows the reserve
                            // label; every other case is treated as a tap on the row.
                            if (!userIsAppointment && "预约".equals(((TextView) view).getText().toString())) {
                                appointmentAction((MatchPlanBean) item, view);
                            } else {
                                if (adapter.getOnItemClickListener() != null) {
                                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                                }
                            }
                        } else {
                            // For matches not in status 1 the button also acts like a row tap,
                            // forwarded to the adapter's item listener when one is set.
                            if (adapter.getOnItemClickListener() != null) {
                                adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                            }
                        }
                    }
                }
            }
        });
        rv_match_list.setAdapter(matchHeadAdapter);
        tv_had_finish_match_num = headView.findViewById(R.id.tv_had_finish_match_num);
        tv_match_total_num = headView.findViewById(R.id.tv_match_total_num);

        // Both count labels switch the host activity's containerVp to page index 1.
        tv_had_finish_match_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((MatchLibTeamDetailActivity) getActivity()).containerVp.setCurrentItem(1);
            }
        });
        tv_match_total_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((MatchLibTeamDetailActivity) getActivity()).containerVp.setCurrentItem(1);
            }
        });

        pie_chart_host = headView.findViewById(R.id.pie_chart_host);
        tv_win_rate_host = headView.findViewById(R.id.tv_win_rate_host);
        tv_host_win_num = headView.findViewById(R.id.tv_host_win_num);

        pie_chart_away = headView.findViewById(R.id.pie_chart_away);
        tv_win_rate_away = headView.findViewById(R.id.tv_win_rate_away);
        tv_away_win_num = headView.findViewById(R.id.tv_away_win_num);

        pie_chart_big_ball = headView.findViewById(R.id.pie_chart_big_ball);
        tv_win_rate_big_ball = headView.findViewById(R.id.tv_win_rate_big_ball);
        tv_big_ball_win_num = headView.findViewById(R.id.tv_big_ball_win_num);
        rv_host_away_data_statistics = headView.findViewById(R.id.rv_host_away_data_statistics);
        tv_empty = headView.findViewById(R.id.tv_empty);
        // Starts hidden, and each stats update below hides it again.
        tv_empty.setVisibility(View.GONE);

        rv_host_away_data_statistics.setLayoutManager(new LinearLayoutManager(getContext()));
        tongJiAdapter = new FootballHostAwayTongJiAdapter();
        rv_host_away_data_statistics.setAdapter(tongJiAdapter);

        headView.findViewById(R.id.tv_showhistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets whatever historyhonor holds at tap time, which stays null until
                // updateZiLiaoUI has run with data.
                MatchLibTeamDetailInfoHistoryDialog dialog = new MatchLibTeamDetailInfoHistoryDialog(historyhonor);
                dialog.show(getFragmentManager(), "dialog");
            }
        });
        // Attaches the header so it scrolls as part of rv_football's list.
        matchLibFootballAdapter.setHeaderView(headView);
        // The sportId 2 branch hides the honours block, retitles the transfer section and shows
        // ll_zlballbasket; any other sportId shows ll_zlfooterball with the transfer-record title
        // instead.
        if (sportId == 2) {
            ll_histrotyhonor.setVisibility(View.GONE);
            ((TextView) headView.findViewById(R.id.tv_zhuanghui)).setText("球队阵容");
            headView.findViewById(R.id.ll_zlfooterball).setVisibility(View.GONE);
            headView.findViewById(R.id.ll_zlballbasket).setVisibility(View.VISIBLE);
        } else {
            ((TextView) headView.findViewById(R.id.tv_zhuanghui)).setText("转会记录");
            headView.findViewById(R.id.ll_zlballbasket).setVisibility(View.GONE);
            headView.findViewById(R.id.ll_zlfooterball).setVisibility(View.VISIBLE);
        }
        // Fills the team name now if base info was loaded before this view existed; later loads
        // arrive through the baseInfo observer in bindEvent.
        if (vm.baseInfo != null && vm.baseInfo.getData() != null)
            ((TextView) headView.findViewById(R.id.tv_1)).setText(vm.baseInfo.getData().getCnName());
        // For sportId 2, three column titles in the header are relabelled; in the other case they
        // keep their layout text.
        if (sportId == 2) {
            ((TextView) headView.findViewById(R.id.tv_spf)).setText("胜负");
            ((TextView) headView.findViewById(R.id.tv_rq)).setText("让分");
            ((TextView) headView.findViewById(R.id.tv_jqs)).setText("总分");
        }
    }


    @Override
    protected void bindEvent() {
        // A retry from the error placeholder reruns the full load.
        placeholder.setPageErrorRetryListener(v -> {
            initData();
        });
        // Tied to this fragment's lifecycle; a null season is ignored.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason season) {
                if (season != null) {
                    seasonId = season.getSeasonId();
                    // initData at once replaces seasonId with the activity's getSeasonId(), so the
                    // requests use the activity's value.
                    initData();
                }
            }
        });

        vm.matchPlan.observe(this, new Observer<LiveDataResult<List<MatchPlanBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchPlanBean>> listLiveDataResult) {
                showPageStatus();
                // A null or empty result leaves the previous match list and its visibility
                // unchanged.
                if (listLiveDataResult != null && listLiveDataResult.getData() != null && listLiveDataResult.getData().size() > 0) {
                    matchHeadAdapter.setNewData(listLiveDataResult.getData());

                    if (listLiveDataResult.getData() == null || listLiveDataResult.getData().size() == 0) {
                        rv_match_list.setVisibility(View.GONE);
                    } else {
                        rv_match_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        vm.soccerSurveryDigital.observe(this, new Observer<LiveDataResult<SoccerSurveyDigital>>() {
            @Override
            public void onChanged(LiveDataResult<SoccerSurveyDigital> liveDataResult) {
                showPageStatus();
                // With no result the table falls back to dash rows; the win-rate charts keep their
                // current text because updateMatchDataUI is not called.
                if (liveDataResult == null) {
                    tv_empty.setVisibility(View.GONE);
                    updateHostAwayTongJIUI(null);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    // updateMatchDataUI handles null data itself by dashing the three rates, and
                    // updateHostAwayTongJIUI checks the data again for its own fallback.
                    updateMatchDataUI(liveDataResult.getData());
                    updateHostAwayTongJIUI(liveDataResult);
                }
            }
        });
        // A null result or null data leaves the profile section unchanged.
        vm.soccerSurveryInfo.observe(this, soccerSurveyInfoLiveDataResult -> {
            showPageStatus();
            if (soccerSurveyInfoLiveDataResult != null && soccerSurveyInfoLiveDataResult.getData() != null) {
                updateZiLiaoUI(soccerSurveyInfoLiveDataResult.getData());
            }
        });
        vm.teamBasketSurveyInfo.observe(this, teamBasketSurveyInfoLiveDataResult -> {
            // updateZiLiaoUIBasketBall returns early when the data is null.
            updateZiLiaoUIBasketBall(teamBasketSurveyInfoLiveDataResult.getData());
        });
        // In ll_zhuanhuijilu, child 1 holds the row container and child 2 the empty view. This
        // observer and the baskballPlayers observer both toggle them and tv_zhtotal, so the last
        // delivered result decides what they show.
        vm.playerTransferShort.observe(this, result -> {
            ((TextView) findView(R.id.tv_zhtotal)).setText("");
            // No result or an empty list switches to the empty view, and the total text stays
            // cleared.
            if (result == null || result.getData().getList() == null || result.getData().getList().size() == 0) {
                ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(1).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(2).setVisibility(View.VISIBLE);
                // Wrapped in a Function0 so two click targets share one navigation. It returns 0
                // only to satisfy the Integer result, and it does nothing without base info
                // because the team logo is passed along.
                Function0<Integer> goTransferDetail = () -> {
                    if (vm.baseInfo == null || vm.baseInfo.getData() == null) {
                        return 0;
                    }
                    ARouter.getInstance().build("/SCORE/MatchLibTeamDetailTransferActivity")
                            .withSerializable("teamId", teamId)
                            .withSerializable("logo", vm.baseInfo.getData().getLogoUrl())
                            .withSerializable("sportId", sportId)
                            .navigation(mContext);
                    return 0;
                };
                findView(R.id.iv_go_transfer_detail).setOnClickListener(v -> {
                    goTransferDetail.invoke();
                });
                // In this empty case the view found by R.id.placeholder also opens the transfer
                // page.
                findView(R.id.placeholder).setOnClickListener(v -> {
                    goTransferDetail.invoke();
                });
                return;
            }

            ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(1).setVisibility(View.VISIBLE);
            ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(2).setVisibility(View.GONE);
            // Child 1 holds a fixed set of row layouts, so the number of rows, not the list size,
            // limits how many transfers appear.
            LinearLayout contains = (LinearLayout) ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(1);
            List<PlayerTransferShort> list = result.getData().getList();

            // Rows past the end of the list are set GONE, and list entries beyond the last row are
            // not shown. E.g. 3 rows and 5 transfers show the first 3, while 3 rows and 1 transfer
            // show a single row.
            for (int i = 0; i < contains.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) contains.getChildAt(i);
                if (list.size() <= i) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    PlayerTransferShort honor = list.get(i);
                    // Images load only for non-empty URLs, so a row reused from an earlier result
                    // keeps its previous image when the new URL is empty.
                    if (!TextUtils.isEmpty(honor.getPlayerPicUrl())) {
                        ImgLoadUtil.loadOrigin(getContext(), honor.getPlayerPicUrl(), (ImageView) linearLayout.getChildAt(0));
                    }
                    if (!TextUtils.isEmpty(honor.getTransferTeamLogoUrl())) {
                        ImgLoadUtil.loadOrigin(getContext(), honor.getTransferTeamLogoUrl(), (ImageView) ((LinearLayout) linearLayout.getChildAt(3)).getChildAt(1));
                    }

                    // Row children by index: 0 player photo, 1 name, 2 fee text, 3 a layout
                    // holding the direction label (0) and the other team's logo (1).
                    TextView tv = ((TextView) ((LinearLayout) linearLayout.getChildAt(3)).getChildAt(0));
                    String transfer = "";
                    // With no fee the fee text becomes empty and the direction label keeps
                    // whatever it showed before.
                    if (honor.getTransferFee() != null) {
                        // Transfer type 1 colours the fee red and uses the from-label; any other
                        // type colours it green and uses the to-label. The fee is shown unsigned
                        // to one decimal, so -12.34 with unit U reads 12.3U.
                        if (honor.getTransferType() == 1) {// 进
                            transfer += ("<font color=#ff4949>" + String.format("%.1f", Math.abs(honor.getTransferFee().floatValue())) + honor.getTransferFeeUnit() + "</font>");
                            tv.setText("来自");
                        } else {
                            transfer += ("<font color=#009900>" + String.format("%.1f", Math.abs(honor.getTransferFee().floatValue())) + honor.getTransferFeeUnit() + "</font>");
                            tv.setText("去往");
                        }
                    }
                    ((TextView) linearLayout.getChildAt(2)).setText(Html.fromHtml(transfer));
                    ((TextView) linearLayout.getChildAt(1)).setText(honor.getPlayerCnName());
                }
            }

            // Builds the totals line as fee plus unit, a slash, then the player count, with "-"
            // for a missing part. E.g. fee 123.456, unit U and 8 players give 123.5U/8人.
            String fee = result.getData().getTransferFee() == null ? "-" : String.format("%.1f", result.getData().getTransferFee());
            String playerNum = result.getData().getPlayerNum() == null ? "-" : String.valueOf(result.getData().getPlayerNum());
            ((TextView) findView(R.id.tv_zhtotal)).setText(fee + result.getData().getTransferFeeUnit() + "/" + playerNum + "人");
            // Navigation here also requires a non-empty logo URL, unlike the empty-state handler
            // above, which only needs base info.
            findView(R.id.tv_zhtotal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vm.baseInfo != null && vm.baseInfo.getData() != null && !TextUtils.isEmpty(vm.baseInfo.getData().getLogoUrl()))
                        ARouter.getInstance().build("/SCORE/MatchLibTeamDetailTransferActivity")
                                .withSerializable("teamId", teamId)
                                .withSerializable("logo", vm.baseInfo.getData().getLogoUrl())
                                .withSerializable("sportId", sportId)
                                .navigation(mContext);
                }
            });
        });
        vm.baskballPlayers.observe(this, result -> {// 球员
            // Points the transfer-detail arrow at pager index 3, replacing any listener set by the
            // transfer observer above.
            findView(R.id.iv_go_transfer_detail).setOnClickListener(v -> {
                ((MatchLibTeamDetailActivity) getActivity()).containerVp.setCurrentItem(3);
            });
            ((TextView) findView(R.id.tv_zhtotal)).setText("");
            // An empty result shows the empty view with its no-data text; tv_zhtotal stays cleared
            // and keeps any click listener set earlier.
            if (result == null || result.getData() == null || result.getData().size() == 0) {
                ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(1).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(2).setVisibility(View.VISIBLE);
                ((TextView) findView(R.id.tv_place_holder_empty)).setText("暂无数据");
            } else {
                ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(2).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(1).setVisibility(View.VISIBLE);
                LinearLayout contains = (LinearLayout) ((LinearLayout) findView(R.id.ll_zhuanhuijilu)).getChildAt(1);
                List<LineupPlayer> list = result.getData();
                for (int i = 0; i < contains.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) contains.getChildAt(i);
                    if (list.size() <= i) {
                        // Unused rows are INVISIBLE rather than GONE, so they keep their space;
                        // the transfer observer uses GONE instead.
                        linearLayout.setVisibility(View.INVISIBLE);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        LineupPlayer honor = list.get(i);
                        // Unlike the transfer rows, the picture loads without an empty-URL check.
                        // The logo slot in child 3 is hidden next, and the direction label is
                        // reused for the league rank.
                        ImgLoadUtil.loadOrigin(getContext(), honor.getPicUrl(), (ImageView) linearLayout.getChildAt(0));
                        ((LinearLayout) linearLayout.getChildAt(3)).getChildAt(1).setVisibility(View.GONE);
                        ((TextView) ((LinearLayout) linearLayout.getChildAt(3)).getChildAt(0)).setText("联盟第" + honor.getRank());
                        String type = "";
                        // Only the four listed type ids get a label; any other id leaves it empty,
                        // so only the value shows. E.g. typeId 2131 with value V renders V
                        // followed by the 篮板 label in red.
                        switch (honor.getTypeId()) {
                            case 2121:
                                type = "得分";
                                break;
                            case 2131:
                                type = "篮板";
                                break;
                            case 2141:
                                type = "助攻";
                                break;
                            case 2144:
                                type = "盖帽";
                                break;
                        }
                        String transfer = "<font color=#ff4949>" + honor.getTypeValue() + type + "</font>";
                        ((TextView) linearLayout.getChildAt(2)).setText(Html.fromHtml(transfer));
                        ((TextView) linearLayout.getChildAt(1)).setText(honor.getName());
                    }
                }
                ((TextView) findView(R.id.tv_zhtotal)).setText("");
                // Tapping the total also moves the pager to index 3.
                findView(R.id.tv_zhtotal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MatchLibTeamDetailActivity) getActivity()).containerVp.setCurrentItem(3);
                    }
                });
            }
        });
        // Writes the player count into tv_zhtotal. The baskballPlayers observer clears this same
        // view, so the count stays visible only if it arrives after the player list.
        vm.baskballPlayersSize.observe(this, integerLiveDataResult -> {// 球员数量
            ((TextView) findView(R.id.tv_zhtotal)).setText(String.valueOf(integerLiveDataResult.getData().intValue()));
        });
        vm.baseInfo.observe(this, new Observer<LiveDataResult<MatchLibTeamBaseInfo>>() {
            @Override
            public void onChanged(LiveDataResult<MatchLibTeamBaseInfo> matchLibTeamBaseInfoLiveDataResult) {
                // Keeps the header's team name in step with later base-info loads; null data
                // leaves the name unchanged.
                if (matchLibTeamBaseInfoLiveDataResult.getData() != null)
                    ((TextView) headView.findViewById(R.id.tv_1)).setText(matchLibTeamBaseInfoLiveDataResult.getData().getCnName());
            }
        });
    }

    /**
     * Honours from the latest profile data; written by updateZiLiaoUI and read by the show-history
     * dialog.
     */
    List<HistoryHonor> historyhonor;

    /**
     * 资料
     */
    private void updateZiLiaoUI(TeamSoccerSurveyInfo data) {
        if (data == null) {
            return;
        }

        // Empty or missing honours show the empty view and hide both the team-data and
        // show-history blocks.
        historyhonor = data.getHistoryhonor();
        if (historyhonor == null || historyhonor.size() == 0) {
            ll_history_empty.setVisibility(View.VISIBLE);
            ll_team_data.setVisibility(View.GONE);
            ll_showhistory.setVisibility(View.GONE);
        } else {
            // The first child holds a fixed set of rows, each with a logo (0), tournament name (1)
            // and champion count (2). Extra rows are GONE and extra honours are not shown; e.g. 3
            // times renders 冠军-3次.
            LinearLayout contains = (LinearLayout) ll_histrotyhonor.getChildAt(0);
            for (int i = 0; i < contains.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) contains.getChildAt(i);
                if (historyhonor.size() <= i) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    HistoryHonor honor = historyhonor.get(i);
                    ImgLoadUtil.loadOrigin(getContext(), honor.getTournamentLogo(), (ImageView) linearLayout.getChildAt(0));
                    ((TextView) linearLayout.getChildAt(1)).setText(honor.getTournamentName());
                    ((TextView) linearLayout.getChildAt(2)).setText("冠军-" + honor.getTimes() + "次");
                }
            }
        }

        // value + unit; only the unit with a leading "-" when the value is empty
        Function3<Integer, String, String, Integer> func = (id, value, unit) -> {
            TextView textView = (TextView) findView(id);
            // E.g. ("1899", "年") gives 1899年, (null, "年") gives -年, and (null, "") gives empty
            // text.
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value + unit);
            } else if (!TextUtils.isEmpty(unit)) {
                textView.setText("-" + unit);
            } else textView.setText("");
            return 0;
        };

        // These fields pass an empty unit, so a missing coach or city name blanks the view rather
        // than showing a dash.
        func.invoke(R.id.tv_zl1, data.getCoachcnname(), "");
        func.invoke(R.id.tv_zl2, data.getEstablishyear(), "年");
        func.invoke(R.id.tv_zl3, data.getCitycnname(), "");

        // Name and capacity are joined into a value that is never empty, so func always appends
        // the unit. No name with capacity 30000 gives -/30000人, and a name N with no capacity
        // gives N/-人.
        String stadiumNmae = TextUtils.isEmpty(data.getStadiumcnname()) ? "-" : data.getStadiumcnname();
        stadiumNmae += data.getStadiumcapacity() == null ? "/-" : "/" + data.getStadiumcapacity();
        func.invoke(R.id.tv_zl4, stadiumNmae, "人");
        // A world rank of 0 skips the call, so tv_zl5 keeps whatever it showed before.
        if (data.getWorldrank() != 0) {
            func.invoke(R.id.tv_zl5, "第" + data.getWorldrank() + "名", "");
        }

        // The literal string "null" in a unit is treated like a missing unit.
        String unitOut = data.getTransferoutcomevalueunit() == null || data.getTransferoutcomevalueunit().equals("null") ? "" : data.getTransferoutcomevalueunit();
        String unitIn = data.getTransferincomevalueunit() == null || data.getTransferincomevalueunit().equals("null") ? "" : data.getTransferincomevalueunit();
        // Outgoing value in green, a grey slash, then incoming in red. E.g. 12.5 out and 3 in with
        // unit U read 12.5U/3.0U.
        String transfer = "<font color=#009900>" + String.format("%.1f", data.getTransferoutcomevalue()) + unitOut + "</font>";
        transfer += "<font color=#959db0>/</font>";
        transfer += ("<font color=#ff4949>" + String.format("%.1f", data.getTransferincomevalue()) + unitIn + "</font>");
        ((TextView) findView(R.id.tv_zl6)).setText(Html.fromHtml(transfer));

        // Concatenation and formatting make these values non-empty, so the unit is always
        // appended.
        func.invoke(R.id.tv_zl7, "" + data.getPlayernum(), "人");
        func.invoke(R.id.tv_zl8, "" + String.format("%.1f", data.getTeamvalue()), data.getTeamvalueunit());
        // Each leader line uses "-" for a missing name or a zero count, and a default unit when
        // none is given. E.g. name N with 0 matches and no unit reads N/-场.
        if (data.getMostmatchesplayed() != null) { //出场最多
            String playerName = TextUtils.isEmpty(data.getMostmatchesplayed().getPlayername()) ? "-" : data.getMostmatchesplayed().getPlayername();
            String eventnum = data.getMostmatchesplayed().getEventnum() == 0 ? "-" : String.valueOf(data.getMostmatchesplayed().getEventnum());
            String unit = TextUtils.isEmpty(data.getMostmatchesplayed().getEventnumunit()) ? "场" : data.getMostmatchesplayed().getEventnumunit();
            func.invoke(R.id.tv_zl9, playerName + "/" + eventnum, unit);
        } else {
            // A missing leader passes an empty value, so func takes its dash-plus-unit branch with
            // the placeholder unit.
            func.invoke(R.id.tv_zl9, "", "-/-场");
        }
        if (data.getMostgoalplayed() != null) {//射手榜
            String playerName = TextUtils.isEmpty(data.getMostgoalplayed().getPlayername()) ? "-" : data.getMostgoalplayed().getPlayername();
            String eventnum = data.getMostgoalplayed().getEventnum() == 0 ? "-" : String.valueOf(data.getMostgoalplayed().getEventnum());
            String unit = TextUtils.isEmpty(data.getMostgoalplayed().getEventnumunit()) ? "球" : data.getMostgoalplayed().getEventnumunit();
            func.invoke(R.id.tv_zl10, playerName + "/" + eventnum, unit);
        } else {
            func.invoke(R.id.tv_zl10, "", "-/-球");
        }
        if (data.getMostassistplayed() != null) {//助攻
            String playerName = TextUtils.isEmpty(data.getMostassistplayed().getPlayername()) ? "-" : data.getMostassistplayed().getPlayername();
            String eventnum = data.getMostassistplayed().getEventnum() == 0 ? "-" : String.valueOf(data.getMostassistplayed().getEventnum());
            String unit = TextUtils.isEmpty(data.getMostassistplayed().getEventnumunit()) ? "次" : data.getMostassistplayed().getEventnumunit();
            func.invoke(R.id.tv_zl11, playerName + "/" + eventnum, unit);
        } else {
            func.invoke(R.id.tv_zl11, "", "-/-次");
        }
    }

    private void updateZiLiaoUIBasketBall(TeamBasketSurveyInfo data) {
        if (data == null) {
            return;
        }
        Function3<Integer, String, String, Integer> func = (id, value, unit) -> {
            TextView textView = (TextView) findView(id);
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value + unit);
            } else if (!TextUtils.isEmpty(unit)) {
                textView.setText("-" + unit);
            } else textView.setText("");
            return 0;
        };
        func.invoke(R.id.tv_zlb1, data.getCoachCnName(), "");
        func.invoke(R.id.tv_zlb2, data.getEstablishYear(), "年");
        func.invoke(R.id.tv_zlb3, data.getCityCnName(), "");

        // Unlike the football profile, a missing stadium name becomes empty instead of "-", so
        // capacity 18000 alone gives /18000人.
        String stadiumNmae = TextUtils.isEmpty(data.getStadiumCnName()) ? "" : data.getStadiumCnName();
        stadiumNmae += data.getStadiumCapacity() == null ? "/-" : "/" + data.getStadiumCapacity();
        func.invoke(R.id.tv_zlb4, stadiumNmae, "人");
        func.invoke(R.id.tv_zlb5, "" + data.getPlayerNum(), "人");
        // The int cast truncates rather than rounds: 25.8 becomes 25岁 and 199.9 becomes 199cm.
        func.invoke(R.id.tv_zlb6, "" + (int) data.getAvgAge(), "岁");
        func.invoke(R.id.tv_zlb7, "" + (int) data.getAvgHeight(), "cm");
        func.invoke(R.id.tv_zlb8, "" + (int) data.getAvgWeight(), "kg");
    }

    /**
     * 主客场数据统计
     */
    private void updateHostAwayTongJIUI(LiveDataResult<SoccerSurveyDigital> liveDataResult) {
        // The whole build sits in a try block; any exception is logged and the adapter keeps its
        // previous rows.
        try {
            List<FootballHostAwayValueBean> tongJiList = new ArrayList<>();
            // Colours are ARGB; the secondary variants add alpha 0x4C (about 30% opacity) to the
            // main red and blue.
            int bgColor = Color.parseColor("#f2f4f9");
            int startColor_left_1 = Color.parseColor("#ff5d5d"); // 大于的主色
            int startColor_left_2 = Color.parseColor("#4cff5d5d"); // 大于的次色

            int startColor_right_1 = Color.parseColor("#647aef"); // 小于的主色
            int startColor_right_2 = Color.parseColor("#4c647aef"); // 小于的次色
            float hostPercent1, hostPercent2, hostPercent3, hostPercent4, hostPercent5, hostPercent6;
            float awayPercent1, awayPercent2, awayPercent3, awayPercent4, awayPercent5, awayPercent6;
            int startColorLeft, startColorRight;
            // The data branch splits on sportId == 2, while the placeholder branch below splits on
            // sportId == 1. Any other sport id therefore gets football rows when data exists and
            // the sportId 2 labels when it does not.
            if (liveDataResult != null && liveDataResult.getData() != null) {
                tv_empty.setVisibility(View.GONE);
                SoccerSurveyDigitalAvgStat dataHost = liveDataResult.getData().hostAvgStat;
                SoccerSurveyDigitalAvgStat dataAway = liveDataResult.getData().guestAvgStat;

                if (sportId == 2) {
                    // The sportId 2 rows use the three-argument constructor, passing only the raw
                    // values and label, with no bar ratios or colours computed here.
                    tongJiList.add(new FootballHostAwayValueBean(dataHost.point, "得分", dataAway.point));
                    tongJiList.add(new FootballHostAwayValueBean(dataHost.rebound, "篮板", dataAway.rebound));
                    tongJiList.add(new FootballHostAwayValueBean(dataHost.assist, "助攻", dataAway.assist));
                    tongJiList.add(new FootballHostAwayValueBean((float) dataHost.blocks, "盖帽", (float) dataAway.blocks));
                    tongJiList.add(new FootballHostAwayValueBean((float) dataHost.steals, "抢断", (float) dataAway.steals));
                    tongJiList.add(new FootballHostAwayValueBean((float) dataHost.turnovers, "失误", (float) dataAway.turnovers));
                } else {
                    // For each stat the larger side gets bar ratio 1 and its main colour, and the
                    // smaller side gets its value divided by the larger with its faded colour.
                    // E.g. goals 1.5 vs 1.0 give host 1, away 0.667, main red on the left and
                    // faded blue on the right.
                    if (dataHost.goal > dataAway.goal) {
                        startColorLeft = startColor_left_1;
                        startColorRight = startColor_right_2;
                        hostPercent2 = 1f;
                        awayPercent2 = dataAway.goal / dataHost.goal;
                    } else if (dataHost.goal == dataAway.goal) {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_2;
                        hostPercent2 = 1f;
                        awayPercent2 = 1f;
                    } else {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_1;
                        awayPercent2 = 1;
                        hostPercent2 = dataHost.goal / dataAway.goal;
                    }
                    // Displayed numbers go through toTwoDecimalPlaces, so 1.5 shows as 1.50, while
                    // the bar ratios stay raw floats.
                    tongJiList.add(new FootballHostAwayValueBean(hostPercent2, toTwoDecimalPlaces(dataHost.goal), "进球", awayPercent2, toTwoDecimalPlaces(dataAway.goal), bgColor, startColorLeft, startColorRight));


                    // Same rule for corner kicks: 6 vs 4 gives host 1 and away 0.667.
                    if (dataHost.cornerKicks > dataAway.cornerKicks) {
                        startColorLeft = startColor_left_1;
                        startColorRight = startColor_right_2;
                        hostPercent1 = 1f;
                        awayPercent1 = dataAway.cornerKicks / dataHost.cornerKicks;
                    } else if (dataHost.cornerKicks == dataAway.cornerKicks) {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_2;
                        hostPercent1 = 1f;
                        awayPercent1 = 1f;
                    } else {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_1;
                        awayPercent1 = 1;
                        hostPercent1 = dataHost.cornerKicks / dataAway.cornerKicks;
                    }

                    tongJiList.add(new FootballHostAwayValueBean(hostPercent1, toTwoDecimalPlaces(dataHost.cornerKicks), "角球", awayPercent1, toTwoDecimalPlaces(dataAway.cornerKicks), bgColor, startColorLeft, startColorRight));

                    if (dataHost.yellow > dataAway.yellow) {
                        startColorLeft = startColor_left_1;
                        startColorRight = startColor_right_2;
                        hostPercent3 = 1f;
                        awayPercent3 = dataAway.yellow / dataHost.yellow;
                    } else if (dataHost.yellow == dataAway.yellow) {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_2;
                        hostPercent3 = 1f;
                        awayPercent3 = 1f;
                    } else {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_1;
                        awayPercent3 = 1;
                        hostPercent3 = dataHost.yellow / dataAway.yellow;
                    }
                    tongJiList.add(new FootballHostAwayValueBean(hostPercent3, toTwoDecimalPlaces(dataHost.yellow), "黄牌", awayPercent3, toTwoDecimalPlaces(dataAway.yellow), bgColor, startColorLeft, startColorRight));

                    if (dataHost.red > dataAway.red) {
                        startColorLeft = startColor_left_1;
                        startColorRight = startColor_right_2;
                        hostPercent4 = 1f;
                        awayPercent4 = dataAway.red / dataHost.red;
                    } else if (dataHost.red == dataAway.red) {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_2;
                        hostPercent4 = 1f;
                        awayPercent4 = 1f;
                    } else {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_1;
                        awayPercent4 = 1;
                        hostPercent4 = dataHost.red / dataAway.red;
                    }

                    tongJiList.add(new FootballHostAwayValueBean(hostPercent4, toTwoDecimalPlaces(dataHost.red), "红牌", awayPercent4, toTwoDecimalPlaces(dataAway.red), bgColor, startColorLeft, startColorRight));

                    // The same three-way rule repeats for goalKicks and then shotsOnGoal; each
                    // row's label comes from its literal, not from the field name.
                    if (dataHost.goalKicks > dataAway.goalKicks) {
                        startColorLeft = startColor_left_1;
                        startColorRight = startColor_right_2;
                        hostPercent5 = 1f;
                        awayPercent5 = dataAway.goalKicks / dataHost.goalKicks;
                    } else if (dataHost.goalKicks == dataAway.goalKicks) {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_2;
                        hostPercent5 = 1f;
                        awayPercent5 = 1f;
                    } else {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_1;
                        awayPercent5 = 1;
                        hostPercent5 = dataHost.goalKicks / dataAway.goalKicks;
                    }

                    tongJiList.add(new FootballHostAwayValueBean(hostPercent5, toTwoDecimalPlaces(dataHost.goalKicks), "射门", awayPercent5, toTwoDecimalPlaces(dataAway.goalKicks) + "", bgColor, startColorLeft, startColorRight));

                    if (dataHost.shotsOnGoal > dataAway.shotsOnGoal) {
                        startColorLeft = startColor_left_1;
                        startColorRight = startColor_right_2;
                        hostPercent6 = 1f;
                        awayPercent6 = dataAway.shotsOnGoal / dataHost.shotsOnGoal;
                    } else if (dataHost.shotsOnGoal == dataAway.shotsOnGoal) {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_2;
                        hostPercent6 = 1f;
                        awayPercent6 = 1f;
                    } else {
                        startColorLeft = startColor_left_2;
                        startColorRight = startColor_right_1;
                        awayPercent6 = 1;
                        hostPercent6 = dataHost.shotsOnGoal / dataAway.shotsOnGoal;
                    }

                    tongJiList.add(new FootballHostAwayValueBean(hostPercent6, toTwoDecimalPlaces(dataHost.shotsOnGoal), "射正", awayPercent6, toTwoDecimalPlaces(dataAway.shotsOnGoal) + "", bgColor, startColorLeft, startColorRight));

                }
                // Replaces all adapter rows with the six just built.
                tongJiAdapter.setNewData(tongJiList);
            } else {
                // Without data, six dash rows are built with zero ratios and every colour set to
                // the background grey.
                tv_empty.setVisibility(View.GONE);
                startColorLeft = bgColor;
                startColorRight = bgColor;
                if (sportId == 1) {
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "进球", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "角球", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "黄牌", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "红牌", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "射门", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "射正", 0, "-", bgColor, startColorLeft, startColorRight));
                } else {
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "得分", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "篮板", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "助攻", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "盖帽", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "抢断", 0, "-", bgColor, startColorLeft, startColorRight));
                    tongJiList.add(new FootballHostAwayValueBean(0, "-", "失误", 0, "-", bgColor, startColorLeft, startColorRight));
                }
                tongJiAdapter.setNewData(tongJiList);

            }
        } catch (Exception e) {
            Log.d("打印报错", e.getMessage());
        }
    }

    /**
     * Formats with the given number of decimals in the default locale, e.g. (3.14159f, 1) gives
     * 3.1.
     */
    private String toTwoDecimalPlaces(float f, int point) {
        return String.format("%." + point + "f", f);
    }

    /**
     * Two-decimal shorthand, e.g. 0.5f gives 0.50.
     */
    private String toTwoDecimalPlaces(float f) {
        return toTwoDecimalPlaces(f, 2);
    }

    /**
     * 赛事 比赛情况
     */
    private void updateMatchDataUI(SoccerSurveyDigital data) {
        // Null data only dashes the three rate texts; the counts, pie charts and finished count
        // keep their earlier values.
        if (data == null) {
            tv_win_rate_host.setText("-%");
            tv_win_rate_away.setText("-%");
            tv_win_rate_big_ball.setText("-%");
            return;
        }
        String ss;
        SpannableString ss2;
        ForegroundColorSpan redSpan = null;
        int color;

        // finishNum is appended directly after the finished-matches label.
        tv_had_finish_match_num.setText("已赛" + data.finishNum);
        CommonSurveyDigitalOddStat euroOddStat = data.euroOddStat; //欧赔
        CommonSurveyDigitalOddStat asiaOddStat = data.asiaOddStat;// 亚盘
        CommonSurveyDigitalOddStat dxOddStat = data.dxOddStat;// 大小球

        int color_ff5d5d = R.color.color_ff5d5d;
        AppUtils.getColor(color_ff5d5d);

        /**
         * 欧赔
         */
        int oudeishuliangValue = (int) (euroOddStat.drawPercent + euroOddStat.losePercent + euroOddStat.winPercent);
        // Type code passed to the pie chart: 0 for the win side, 2 for draw and 1 for loss,
        // matching the branches below.
        int euroType = 0; // 胜负走
        float euroValueHL = 0f;
        // Picks the most frequent outcome, with ties going to win over draw and draw over loss.
        // E.g. win 5, draw 5, lose 2 gives win; win 3, draw 4, lose 4 gives draw; win 2, draw 1,
        // lose 4 gives loss.
        if (euroOddStat.winNum >= euroOddStat.loseNum && euroOddStat.winNum >= euroOddStat.drawNum) {
            ss = "胜" + euroOddStat.winNum + "场";
            color = AppUtils.getColor(color_ff5d5d);
            euroType = 0;
            euroValueHL = euroOddStat.winPercent;
        } else if (euroOddStat.drawNum >= euroOddStat.loseNum && euroOddStat.winNum <= euroOddStat.drawNum) {
            ss = "平" + euroOddStat.drawNum + "场";
            color = AppUtils.getColor(R.color.color_66e58d);
            euroType = 2;
            euroValueHL = euroOddStat.drawPercent;
        } else {
            ss = "负" + euroOddStat.loseNum + "场";
            color = AppUtils.getColor(R.color.color_647aef);
            euroType = 1;
            euroValueHL = euroOddStat.losePercent;
        }

        // The colour span covers only the first two characters of the label, starting with the
        // outcome character.
        ss2 = new SpannableString(ss);
        redSpan = new ForegroundColorSpan(color);
        ss2.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_host_win_num.setText(ss2);
        // Float concatenation always shows at least one decimal, e.g. 50f shows 50.0% and 40.5f
        // shows 40.5%.
        tv_win_rate_host.setText(euroValueHL + "%");
        pie_chart_host.setRightColor(color);
        // The pie gets the rest of the total and the highlighted share, both truncated. With
        // percents 30 + 29.5 + 40.5 = 100 and 40.5 highlighted, the call receives (59, 40, type).
        pie_chart_host.setValuesHL(
                (int) (oudeishuliangValue - euroValueHL),
                (int) euroValueHL,
                euroType);


        /**
         * 亚盘
         */
        int yapshuliangValue = (int) (asiaOddStat.drawPercent + asiaOddStat.losePercent + asiaOddStat.winPercent);

        int asiaType = 0; // 胜负走
        float asiaValueHL = 0f;
        // Same selection for asiaOddStat with its own labels: ties go to the win side, then to the
        // drawNum outcome.
        if (asiaOddStat.winNum >= asiaOddStat.loseNum && asiaOddStat.winNum >= asiaOddStat.drawNum) {
            ss = "赢" + asiaOddStat.winNum + "场";
            color = AppUtils.getColor(color_ff5d5d);
            asiaType = 0;
            asiaValueHL = asiaOddStat.winPercent;
        } else if (asiaOddStat.drawNum >= asiaOddStat.loseNum && asiaOddStat.winNum <= asiaOddStat.drawNum) {
            ss = "走" + asiaOddStat.drawNum + "场";
            color = AppUtils.getColor(R.color.color_66e58d);
            asiaType = 2;
            asiaValueHL = asiaOddStat.drawPercent;
        } else {
            ss = "输" + asiaOddStat.loseNum + "场";
            color = AppUtils.getColor(R.color.color_647aef);
            asiaType = 1;
            asiaValueHL = asiaOddStat.losePercent;
        }
        ss2 = new SpannableString(ss);
        redSpan = new ForegroundColorSpan(color);
        ss2.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_away_win_num.setText(ss2);
        tv_win_rate_away.setText(asiaValueHL + "%");
        pie_chart_away.setRightColor(color);
        pie_chart_away.setValuesHL(
                (int) (yapshuliangValue - asiaValueHL),
                (int) asiaValueHL,
                asiaType);

        /**
         * 大小球
         */
        int dxshuliangValue = (int) (dxOddStat.drawPercent + dxOddStat.losePercent + dxOddStat.winPercent);

        int dxqiuType = 0; // 胜负走
        float dxqiuValueHL = 0f;
        // Same selection for dxOddStat, where winNum and loseNum feed the two side labels and ties
        // follow the same order.
        if (dxOddStat.winNum >= dxOddStat.loseNum && dxOddStat.winNum >= dxOddStat.drawNum) {
            ss = "大" + dxOddStat.winNum + "场";
            color = AppUtils.getColor(color_ff5d5d);
            dxqiuType = 0;
            dxqiuValueHL = dxOddStat.winPercent;
        } else if (dxOddStat.drawNum >= dxOddStat.loseNum && dxOddStat.winNum <= dxOddStat.drawNum) {

            ss = "走" + dxOddStat.drawNum + "场";
            color = AppUtils.getColor(R.color.color_66e58d);
            dxqiuType = 2;
            dxqiuValueHL = dxOddStat.drawPercent;
        } else {
            ss = "小" + dxOddStat.loseNum + "场";
            color = AppUtils.getColor(R.color.color_647aef);
            dxqiuType = 1;
            dxqiuValueHL = dxOddStat.losePercent;
        }

        ss2 = new SpannableString(ss);
        redSpan = new ForegroundColorSpan(color);
        ss2.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_big_ball_win_num.setText(ss2);
        tv_win_rate_big_ball.setText(dxqiuValueHL + "%");
        pie_chart_big_ball.setRightColor(color);
        pie_chart_big_ball.setValuesHL(
                (int) (dxshuliangValue - dxqiuValueHL),
                (int) dxqiuValueHL,
                dxqiuType);
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads everything through initData.
        initData();
    }

    @Override
    protected void initData() {
        // Every load takes the season from the activity, replacing whatever seasonId held.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        // The results come back through the LiveData observed in bindEvent, each redrawing its own
        // section.
        vm.schedule(teamId, seasonId, sportId);
        vm.digital(teamId, seasonId, sportId);
        vm.info(teamId, seasonId, sportId);
        vm.getBaweInfo(teamId, sportId);
        // The player count is requested only for sportId 2.
        if (sportId == 2) {
            vm.getBasketBall_Survery_PlayerLineupSize(teamId, seasonId, sportId);
        }
        // Transfers or players load only once the activity has a selected season.
        MatchLibTeamSeason selectSeason = ((MatchLibTeamDetailActivity) getActivity()).getSelectSeason();
        if (selectSeason != null) loadPlayerTranfer(selectSeason.getYear());
    }

    /**
     * Can also be called with a new year. For sportId 1 it requests transfers for that year; for
     * sportId 2 it requests the lineup for the current seasonId and ignores year; other ids
     * request nothing.
     */
    public void loadPlayerTranfer(String year) {
        if (sportId == 1) {
            vm.getPlayerTransferShort(teamId, year, sportId);
        } else if (sportId == 2) {
            vm.getBasketBall_Survery_PlayerLineup(teamId, seasonId, sportId);
        }
    }

    private void showPageStatus() {
    }

    private void appointmentAction(MatchPlanBean anchorHotMatch, View view) {
        // Logged-in users post at once; others get a dialog whose confirm button dismisses it and
        // opens login.
        if (LoginManager.isLogin()) {
            postAppointment(view, anchorHotMatch);
        } else {
            AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    appointmentLogin();
                }
            });
            dialog.show();
        }
    }

    private void postAppointment(final View view, MatchPlanBean matchInfo) {
        // The button stays disabled while the request runs, so repeated taps cannot send a second
        // toggle; both callbacks enable it again.
        view.setEnabled(false);

        // The captured flag decides both what is sent and how the success handler flips the state
        // and picks the toast text.
        final boolean userIsAppointment = matchInfo.isUserIsAppointment();

        vm.postAppointment(userIsAppointment, "" + matchInfo.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");

                // On success the bean and button flip together: an unreserved match becomes
                // reserved with grey text and the reserved background, and the reverse for a
                // cancel.
                matchInfo.setUserIsAppointment(!userIsAppointment);
                ((TextView) view).setText(!userIsAppointment ? "已预约" : "预约");
                ((TextView) view).setTextColor(!userIsAppointment ? Color.parseColor("#b6bccb") : Color.WHITE);
                ((TextView) view).setBackgroundResource(!userIsAppointment ? R.drawable.ic_anchor_un_yuyue3 : R.drawable.ic_anchor_yuyue3);

                // Posts the match id, new state and sport type on the event bus, so any observer
                // of this key gets the new reservation state.
                Intent intent = new Intent();
                intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                intent.putExtra("key_appointment_match_sport_type", matchInfo.getSportType());
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failure only re-enables the button; the bean and label stay unchanged.
                view.setEnabled(true);
            }
        });
    }

    private void appointmentLogin() {
        // Starts login for a result with request code 3000, with a flag marking that it came from
        // a reservation.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").withBoolean("appointment", true).navigation(getActivity(), 3000);
    }
}
