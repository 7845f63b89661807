/*
 * Builds a football season page: a refreshable list whose header holds a strip of scheduled
 * matches, three ring charts of odds outcomes, host-versus-away average stat bars, and a season
 * summary (champion teams, team, player and value totals, top players).
 * MatchLibInfoFootballVM.loadFootBallData(seasonId) runs on first load, pull-to-refresh, error
 * retry and season-select bus events. Its three LiveData streams (match plan list, digital stats,
 * season info) feed the update methods. Every observer calls showPageStatus, which hides loaders
 * but stops the refresh only once the view model reports loading finished. initView must build the
 * header before any observer or initData writes into those views.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.api.data.CommonSurveyDigitalOddStat;
import com.galvarel.app.base.baselib.api.data.CommonSurveyInfoTeam;
import com.galvarel.app.base.baselib.api.data.FootballHostAwayValueBean;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigitalAvgStat;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfo;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfoPlayer;
import com.galvarel.app.base.baselib.api.data.TabTypeIndex;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.FootballMatchArcView;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.FootballHostAwayTongJiAdapter;
import com.galvarel.app.score.ui.match.score.adapter.FootballMatchHeadAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibFootballAdapter;
import com.galvarel.app.score.ui.match.score.help.OnAnchorItemClickListener;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibInfoFootballVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 足球赛事库页面
 * </pre>
 */
public class MatchLibInfoFootballFragmentNew extends BaseRefreshIntervalFragment {
    /**
     * Read from the fragment arguments, then replaced by each season-select event; every load call
     * uses the current value.
     */
    private String seasonId;

    /**
     * Handed to the base class through getSmartRefreshLayout so it can drive pull-to-refresh and
     * stopRefresh.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Handed to the base class through getPlaceholderView for loading and error pages; its retry
     * listener reloads the season.
     */
    private PlaceholderView placeholder;
    private RecyclerView rv_football;
    /**
     * View model that loads the season and exposes matchPlanBeanList, matchData and matchZiLiao;
     * it also posts reservation changes.
     */
    private MatchLibInfoFootballVM mPresenter;

    // header
    private RecyclerView rv_match_list;
    /**
     * Shows "已赛" plus the finished-match count, set in updateMatchDataUI.
     */
    private TextView tv_had_finish_match_num;
    /**
     * Shows "/total场"; tapping it posts a TabTypeIndex(1) event on the match-list tab bus key.
     */
    private TextView tv_match_total_num;
    /**
     * First of three ring charts, each paired with a rate text and a count text, filled from the
     * euro, asia and big/small odd stats respectively.
     */
    private FootballMatchArcView pie_chart_host;
    private TextView tv_win_rate_host;
    private TextView tv_host_win_num;
    private FootballMatchArcView pie_chart_away;
    private TextView tv_win_rate_away;
    private TextView tv_away_win_num;
    private FootballMatchArcView pie_chart_big_ball;
    private TextView tv_win_rate_big_ball;
    private TextView tv_big_ball_win_num;
    private RecyclerView rv_host_away_data_statistics;
    /**
     * Every write to this view in this class sets it to GONE.
     */
    private TextView tv_empty;
    /**
     * Feeds the horizontal match strip; its child-click path handles reservation taps.
     */
    private FootballMatchHeadAdapter matchHeadAdapter;
    /**
     * Main list adapter; the whole header view is attached to it as a header.
     */
    private MatchLibFootballAdapter matchLibFootballAdapter;
    /**
     * Holds the six host-versus-away bar rows built by updateHostAwayTongJIUI.
     */
    private FootballHostAwayTongJiAdapter tongJiAdapter;
    /**
     * The "host" team views show the defending champion, and the "away" team views below show the
     * team with the most titles.
     */
    private TextView tv_team_name_host;
    private TextView tv_win_num_host;
    private TextView tv_team_name_away;
    private TextView tv_win_num_away;
    private ImageView iv_team_logo_host;
    private ImageView iv_team_logo_away;
    /**
     * Summary texts for team count, player count, total team value and the three top-player rows,
     * all filled by updateZiLiaoUI.
     */
    private TextView tv_match_team_num;
    private TextView tv_player_total_num;
    private TextView tv_team_worth;
    private TextView tv_join_most_match_player;
    private TextView tv_get_most_ball_player;
    private TextView tv_assist_most_player;

    /**
     * Stores the season id under "MATCH_SEASON_ID", the same key getIntentData reads back, so the
     * two keys must stay equal.
     */
    public static MatchLibInfoFootballFragmentNew newInstance(String seasonId) {
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);

        MatchLibInfoFootballFragmentNew fragment = new MatchLibInfoFootballFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        // Without arguments seasonId stays null, and that null is what later load calls pass.
        if (getArguments() == null) return;
        seasonId = getArguments().getString("MATCH_SEASON_ID");
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibInfoFootballVM.class);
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
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        // The header comes from the base class, so refresh styling is shared with its other
        // fragments.
        smartRefreshLayout.setRefreshHeader(getRefreshHeader());

        placeholder = findView(R.id.placeholder);
        rv_football = findView(R.id.rv_football);

        // The list adapter must exist before initHeaderView runs, because initHeaderView ends by
        // calling setHeaderView on it.
        initRecycleView();
        initHeaderView();
    }

    private void initRecycleView() {
        rv_football.setLayoutManager(new LinearLayoutManager(getContext()));
        matchLibFootballAdapter = new MatchLibFootballAdapter(getContext());
        rv_football.setAdapter(matchLibFootballAdapter);
    }

    private void initHeaderView() {
        // Inflated against rv_football without attaching, so the RecyclerView's layout params
        // apply; the adapter attaches it as a header.
        View headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_football_header_view, rv_football, false);
        rv_match_list = headView.findViewById(R.id.rv_match_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation turns the match list into a side-scrolling strip.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_match_list.setLayoutManager(layoutManager);
        // A plain item tap opens the match detail screen with "直播" as the last argument. Child
        // taps are filtered to the reservation button.
        matchHeadAdapter = new FootballMatchHeadAdapter(getContext(), new OnAnchorItemClickListener<MatchPlanBean>() {
            @Override
            public void onItemClick(MatchPlanBean item, int position) {
                if (item != null) {
                    RouterIntent.startMatchDetailActivity(getActivity(), item.getMatchId(), item.getSportType(), "直播");
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reservation button is handled; any other child view tap is ignored
                // here.
                if (R.id.tvReservation == view.getId()) {
                    Object item = adapter.getData().get(position);

                    // The type check guards the cast, so a non-MatchPlanBean entry in the adapter
                    // data is ignored.
                    if (item instanceof MatchPlanBean) {
                        MatchPlanBean temp = (MatchPlanBean) item;
                        boolean userIsAppointment = temp.isUserIsAppointment();
                        // Booking starts only when status equals 1, the model says not yet booked
                        // and the button text reads "预约" (reserve). Every other case is forwarded
                        // as an ordinary item click.
                        if ((1 == temp.getStatus())) {
                            // The model flag and the button text must both agree. After a local
                            // toggle the button reads "已预约", so a further tap takes the forwarding
                            // branch.
                            if (!userIsAppointment && "预约".equals(((TextView) view).getText().toString())) {
                                appointmentAction((MatchPlanBean) item, view);
                            } else {
                                // If the adapter has no item click listener set, the tap does
                                // nothing.
                                if (null != adapter.getOnItemClickListener()) {
                                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                                }
                            }
                        } else {
                            // Non-1 statuses never book; the tap is forwarded the same way, when a
                            // listener exists.
                            if (null != adapter.getOnItemClickListener()) {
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
        tv_match_total_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The event carries only the tab index 1; whichever observer holds this key
                // decides what switching means.
                LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class).post(new TabTypeIndex(1));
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
        // Hidden from the start; no branch below makes it visible.
        tv_empty.setVisibility(View.GONE);
        rv_host_away_data_statistics.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; initData fills it with placeholder rows right after the load request.
        tongJiAdapter = new FootballHostAwayTongJiAdapter();
        rv_host_away_data_statistics.setAdapter(tongJiAdapter);
        iv_team_logo_host = headView.findViewById(R.id.iv_team_logo_host);
        tv_team_name_host = headView.findViewById(R.id.tv_team_name_host);
        tv_win_num_host = headView.findViewById(R.id.tv_win_num_host);
        iv_team_logo_away = headView.findViewById(R.id.iv_team_logo_away);
        tv_team_name_away = headView.findViewById(R.id.tv_team_name_away);
        tv_win_num_away = headView.findViewById(R.id.tv_win_num_away);
        tv_match_team_num = headView.findViewById(R.id.tv_match_team_num);
        tv_player_total_num = headView.findViewById(R.id.tv_player_total_num);
        tv_team_worth = headView.findViewById(R.id.tv_team_worth);
        tv_join_most_match_player = headView.findViewById(R.id.tv_join_most_match_player);
        tv_get_most_ball_player = headView.findViewById(R.id.tv_get_most_ball_player);
        tv_assist_most_player = headView.findViewById(R.id.tv_assist_most_player);
        // Local only, since nothing else touches the rank link after setup.
        TextView tv_rank = headView.findViewById(R.id.tv_rank);
        tv_rank.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((MatchLibDetailActivity) getActivity()).containerVp.setCurrentItem(5);
            }
        });
        // Attached last, once every header field above has been bound.
        matchLibFootballAdapter.setHeaderView(headView);
    }

    @Override
    protected void bindEvent() {
        // Retry shows the loading page again and reloads with whatever seasonId holds now.
        placeholder.setPageErrorRetryListener(view -> {
            showPageLoading();
            mPresenter.loadFootBallData(seasonId);
        });

        // Observed with this fragment as lifecycle owner. seasonId is updated before loading so
        // later refreshes and retries reuse the new season; null events are skipped.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, season -> {
            if (season != null) {
                seasonId = season.getSeasonId();
                showPageLoading();
                mPresenter.loadFootBallData(seasonId);
            }
        });

        // Empty or null results clear the list. A single match hides the strip; it shows only
        // when there are two or more.
        mPresenter.matchPlanBeanList.observe(this, new Observer<LiveDataResult<List<MatchPlanBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchPlanBean>> listLiveDataResult) {
                // Called before the content check, so loaders clear even when the list is empty.
                showPageStatus();
                if (listLiveDataResult != null && listLiveDataResult.getData() != null
                        && listLiveDataResult.getData().size() > 0) {
                    // The strip receives the list whatever its size; only its visibility depends
                    // on the count.
                    matchHeadAdapter.setNewData(listLiveDataResult.getData());
                    if (listLiveDataResult.getData() != null && listLiveDataResult.getData().size() > 1) {
                        rv_match_list.setVisibility(View.VISIBLE);
                    } else {
                        rv_match_list.setVisibility(View.GONE);
                    }
                } else {
                    // Clears the adapter but leaves rv_match_list visibility as the last non-empty
                    // result set it.
                    matchHeadAdapter.setNewData(new ArrayList<>());
                }
            }
        });

        // A null result resets the bar rows to placeholders but leaves the ring charts alone. A
        // non-null result passes its data, possibly null, to updateMatchDataUI, which handles null
        // by dashing the rate texts.
        mPresenter.matchData.observe(this, new Observer<LiveDataResult<SoccerSurveyDigital>>() {
            @Override
            public void onChanged(LiveDataResult<SoccerSurveyDigital> liveDataResult) {
                // Loaders are cleared whichever branch follows.
                showPageStatus();
                if (liveDataResult == null) {
                    tv_empty.setVisibility(View.GONE);
                    updateHostAwayTongJIUI(null);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    updateMatchDataUI(liveDataResult.getData());
                    // The whole result is passed on, since updateHostAwayTongJIUI checks the
                    // wrapper and its data itself.
                    updateHostAwayTongJIUI(liveDataResult);
                }
            }
        });
        // Only a result with data updates the summary; otherwise the previous season's summary
        // stays on screen.
        mPresenter.matchZiLiao.observe(this, new Observer<LiveDataResult<SoccerSurveyInfo>>() {
            @Override
            public void onChanged(LiveDataResult<SoccerSurveyInfo> soccerSurveyInfoLiveDataResult) {
                // Called before the null checks so every emission clears loaders.
                showPageStatus();
                if (soccerSurveyInfoLiveDataResult != null && soccerSurveyInfoLiveDataResult.getData() != null) {
                    updateZiLiaoUI(soccerSurveyInfoLiveDataResult.getData());
                }
            }
        });
    }

    /**
     * Fills the summary header: the defending champion goes into the "host" slot and the
     * most-titled team into the "away" slot. Missing teams show "暂无数据" (no data) with "-", zero
     * totals show "-", and player rows read name/count+unit, e.g. "A/12球" for eventNum 12 and unit
     * "球".
     */
    private void updateZiLiaoUI(SoccerSurveyInfo data) {
        if (data == null) return;
        CommonSurveyInfoTeam guanJunData = data.defendingChampionTeam;//卫冕冠军
        if (guanJunData != null) {
            String teamLogo = guanJunData.teamLogo;
            // The logo loads only for a non-empty URL; otherwise the ImageView keeps whatever
            // image it last showed.
            if (teamLogo != null && !teamLogo.isEmpty()) {
                Glide.with(getContext()).load(guanJunData.teamLogo)
                        .placeholder(R.drawable.ic_placeholder_match_event)
                        .into(iv_team_logo_host);
            }
            // Concatenating with "" turns a null teamName into the text "null".
            tv_team_name_host.setText(guanJunData.teamName + "");
            // Reads e.g. "卫冕冠军-3次" when championNum is 3.
            tv_win_num_host.setText("卫冕冠军-" + guanJunData.championNum + "次");
            ((RelativeLayout) iv_team_logo_host.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the team page through ARouter with sportId fixed at 1 and the team's
                    // id; both are serializable extras.
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", 1)
                            .withSerializable("teamId", guanJunData.teamId)
                            .navigation(mContext);
                }
            });
        } else {
            tv_team_name_host.setText("暂无数据");
            tv_win_num_host.setText("-");
        }

        // Same handling as the defending champion, but for the "away" views and the "夺冠最多" label.
        CommonSurveyInfoTeam duoGuanMostData = data.mostChampionTeam;
        if (duoGuanMostData != null) {
            String teamLogo = duoGuanMostData.teamLogo;
            if (teamLogo != null && !teamLogo.isEmpty()) {
                Glide.with(getContext()).load(duoGuanMostData.teamLogo)
                        .placeholder(R.drawable.ic_placeholder_match_event)
                        .into(iv_team_logo_away);
            }
            tv_team_name_away.setText(duoGuanMostData.teamName + "");
            tv_win_num_away.setText("夺冠最多-" + duoGuanMostData.championNum + "次");
            ((RelativeLayout) iv_team_logo_away.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", 1)
                            .withSerializable("teamId", duoGuanMostData.teamId)
                            .navigation(mContext);
                }
            });
        } else {
            tv_team_name_away.setText("暂无数据");
            tv_win_num_away.setText("-");
        }

        // Zero is treated as unknown and shown as a dash, e.g. "-队"; any other count prints as is,
        // e.g. "20队".
        if (data.teamNum == 0) {
            tv_match_team_num.setText("-队");
        } else {
            tv_match_team_num.setText(data.teamNum + "队");
        }

        if (data.playerNum == 0) {
            tv_player_total_num.setText("-人");
        } else {
            tv_player_total_num.setText(data.playerNum + "人");
        }


        // Zero shows "-欧元" with a fixed unit; otherwise the server's unit is appended, e.g. 5 with
        // unit "亿欧元" gives "5亿欧元".
        if (data.teamValue == 0) {
            tv_team_worth.setText("-" + "欧元");
        } else {
            tv_team_worth.setText(data.teamValue + "" + data.teamValueUnit);
        }

        SoccerSurveyInfoPlayer mostMatchPlayer = data.mostMatchesPlayed;
        if (mostMatchPlayer != null) {
            // Count and unit come straight from the player object, so the unit text follows the
            // server value.
            tv_join_most_match_player.setText(mostMatchPlayer.playerName + "/" + mostMatchPlayer.eventNum + mostMatchPlayer.eventNumUnit);
        } else {
            // Each fallback keeps the row's own unit: 场 for matches, 球 for goals and 次 for
            // assists.
            tv_join_most_match_player.setText("-/-场");
        }

        SoccerSurveyInfoPlayer mostGoal = data.mostGoalPlayed;
        if (mostGoal != null) {
            tv_get_most_ball_player.setText(mostGoal.playerName + "/" + mostGoal.eventNum + mostGoal.eventNumUnit);
        } else {
            tv_get_most_ball_player.setText("-/-球");
        }

        SoccerSurveyInfoPlayer mostAssist = data.mostAssistPlayed;
        if (mostAssist != null) {
            tv_assist_most_player.setText(mostAssist.playerName + "/" + mostAssist.eventNum + mostAssist.eventNumUnit);
        } else {
            tv_assist_most_player.setText("-/-次");
        }
    }

    /**
     * Builds six bar rows in fixed order: goals, corners, yellow cards, red cards, shots and shots
     * on target. In each row the larger average gets 1.0 and the smaller gets smaller/larger. The
     * leader takes the solid color and the other side its translucent one; ties give 1.0 to both
     * sides in translucent colors. For averages 2.0 and 1.0 the host bar is 1.0 at #ff5d5d and the
     * away bar 0.5 at #4c647aef.
     */
    private void updateHostAwayTongJIUI(LiveDataResult<SoccerSurveyDigital> liveDataResult) {
        List<FootballHostAwayValueBean> tongJiList = new ArrayList<>();
        // The 8-digit strings are ARGB, so the 4c-prefixed colors are the same reds and blues at
        // reduced alpha.
        int bgColor = Color.parseColor("#f2f4f9");
        int startColor_left_1 = Color.parseColor("#ff5d5d");
        int startColor_left_2 = Color.parseColor("#4cff5d5d");
        int startColor_right_1 = Color.parseColor("#647aef");
        int startColor_right_2 = Color.parseColor("#4c647aef");

        int startColorLeft, startColorRight;
        float hostPercent, awayPercent;
        // With no data, six placeholder rows with zero bars, "-" values and background color keep
        // the table the same height as a loaded one.
        if (liveDataResult == null || liveDataResult.getData() == null) {
            tv_empty.setVisibility(View.GONE);
            FootballHostAwayValueBean bean2 = new FootballHostAwayValueBean(0, "-", "进球", 0, "-", bgColor, bgColor, bgColor);
            tongJiList.add(bean2);
            FootballHostAwayValueBean bean1 = new FootballHostAwayValueBean(0, "-", "角球", 0, "-", bgColor, bgColor, bgColor);
            tongJiList.add(bean1);
            FootballHostAwayValueBean bean3 = new FootballHostAwayValueBean(0, "-", "黄牌", 0, "-", bgColor, bgColor, bgColor);
            tongJiList.add(bean3);
            FootballHostAwayValueBean bean4 = new FootballHostAwayValueBean(0, "-", "红牌", 0, "-", bgColor, bgColor, bgColor);
            tongJiList.add(bean4);
            FootballHostAwayValueBean bean5 = new FootballHostAwayValueBean(0, "-", "射门", 0, "-", bgColor, bgColor, bgColor);
            tongJiList.add(bean5);
            FootballHostAwayValueBean bean6 = new FootballHostAwayValueBean(0, "-", "射正", 0, "-", bgColor, bgColor, bgColor);
            tongJiList.add(bean6);
            tongJiAdapter.setNewData(tongJiList);
            return;
        } else {
            // Averages come from the server's per-team average stats, not from per-match data.
            tv_empty.setVisibility(View.GONE);
            //从后台的平均值来算
            SoccerSurveyDigitalAvgStat dataHost = liveDataResult.getData().hostAvgStat;
            SoccerSurveyDigitalAvgStat dataAway = liveDataResult.getData().guestAvgStat;
            // If either side's averages are missing the method returns before touching the
            // adapter, so the rows already shown stay.
            if (dataHost == null || dataAway == null) return;
            // The equality branch sits between the two strict comparisons, so a tie never reaches
            // the division branches.
            if (dataHost.goal > dataAway.goal) {
                hostPercent = 1.f;
                awayPercent = dataAway.goal / dataHost.goal;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.goal == dataAway.goal) {
                hostPercent = 1.f;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent = dataHost.goal / dataAway.goal;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            // Values are shown by string concatenation, so they print in their field's natural
            // text form.
            FootballHostAwayValueBean bean2 = new FootballHostAwayValueBean(hostPercent, dataHost.goal + "", "进球", awayPercent, dataAway.goal + "", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean2);

            // Corners follow the same leader-gets-full-bar rule as goals.
            if (dataHost.cornerKicks > dataAway.cornerKicks) {
                hostPercent = 1.f;
                awayPercent = dataAway.cornerKicks / dataHost.cornerKicks;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.cornerKicks == dataAway.cornerKicks) {
                hostPercent = 1.f;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent = dataHost.cornerKicks / dataAway.cornerKicks;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            FootballHostAwayValueBean bean1 = new FootballHostAwayValueBean(hostPercent, dataHost.cornerKicks + "", "角球", awayPercent, dataAway.cornerKicks + "", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            // Yellow cards use the same rule, so the side with more cards gets the solid color.
            if (dataHost.yellow > dataAway.yellow) {
                hostPercent = 1.f;
                awayPercent = dataAway.yellow / dataHost.yellow;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.yellow == dataAway.yellow) {
                hostPercent = 1.f;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent = dataHost.yellow / dataAway.yellow;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            FootballHostAwayValueBean bean3 = new FootballHostAwayValueBean(hostPercent, dataHost.yellow + "", "黄牌", awayPercent, dataAway.yellow + "", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean3);

            // Red cards, same rule; two equal counts of zero land in the tie branch with both bars
            // full.
            if (dataHost.red > dataAway.red) {
                hostPercent = 1.f;
                awayPercent = dataAway.red / dataHost.red;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.red == dataAway.red) {
                hostPercent = 1.f;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent = dataHost.red / dataAway.red;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            FootballHostAwayValueBean bean4 = new FootballHostAwayValueBean(hostPercent, dataHost.red + "", "红牌", awayPercent, dataAway.red + "", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean4);

            // goalKicks is shown under the "射门" (shots) label.
            if (dataHost.goalKicks > dataAway.goalKicks) {
                hostPercent = 1.f;
                awayPercent = dataAway.goalKicks / dataHost.goalKicks;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.goalKicks == dataAway.goalKicks) {
                hostPercent = 1.f;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent = dataHost.goalKicks / dataAway.goalKicks;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            FootballHostAwayValueBean bean5 = new FootballHostAwayValueBean(hostPercent, dataHost.goalKicks + "", "射门", awayPercent, dataAway.goalKicks + "", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean5);

            // shotsOnGoal is shown under "射正" (shots on target), the last row.
            if (dataHost.shotsOnGoal > dataAway.shotsOnGoal) {
                hostPercent = 1.f;
                awayPercent = dataAway.shotsOnGoal / dataHost.shotsOnGoal;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.shotsOnGoal == dataAway.shotsOnGoal) {
                hostPercent = 1.f;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent = dataHost.shotsOnGoal / dataAway.shotsOnGoal;
                awayPercent = 1.f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            FootballHostAwayValueBean bean6 = new FootballHostAwayValueBean(hostPercent, dataHost.shotsOnGoal + "", "射正", awayPercent, dataAway.shotsOnGoal + "", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean6);
            // The list is swapped in one call, in the same order as the placeholder path.
            tongJiAdapter.setNewData(tongJiList);
        }
    }

    /**
     * Fills the three ring charts. value2 is the percent of the highlighted outcome and value1 the
     * sum of the other two. type marks the highlighted outcome: 0 host, 1 away, 2 draw. Null data
     * only resets the three rate texts; counts, labels and charts keep their last values.
     */
    private void updateMatchDataUI(SoccerSurveyDigital data) {
        if (data == null) {
            tv_win_rate_host.setText("-%");
            tv_win_rate_away.setText("-%");
            tv_win_rate_big_ball.setText("-%");
            return;
        }
        // Together with the next line it reads e.g. "已赛12/38场".
        tv_had_finish_match_num.setText("已赛" + data.finishNum);
        tv_match_total_num.setText("/" + data.totalNum + "场");

        CommonSurveyDigitalOddStat euroOddStat = data.euroOddStat;//欧赔数据
        CommonSurveyDigitalOddStat asiaOddStat = data.asiaOddStat;//让球数据
        CommonSurveyDigitalOddStat dxOddStat = data.dxOddStat;//大小数据
        float value1, value2;
        int type = 0;
        // Host win is the default highlight, with red as its color.
        String hostText = "主胜" + euroOddStat.winNum + "场";
        int color1 = AppUtils.getColor(R.color.color_ff5d5d);
        value1 = euroOddStat.drawPercent + euroOddStat.losePercent;
        value2 = euroOddStat.winPercent;
        //根据赢的数量多少来决定环图的方位
        if (euroOddStat.winNum < euroOddStat.loseNum) {
            value1 = euroOddStat.drawPercent + euroOddStat.winPercent;
            value2 = euroOddStat.losePercent;
            type = 1;
            if (euroOddStat.loseNum == euroOddStat.drawNum) {
                hostText = "平局" + euroOddStat.drawNum + "场";
                color1 = AppUtils.getColor(R.color.color_66e58d);
            } else {
                hostText = "客胜" + euroOddStat.loseNum + "场";
                color1 = AppUtils.getColor(R.color.color_647aef);
            }
        }
        // Draws override only when strictly above both others. For win 2, draw 6, lose 4, value2
        // is drawPercent and type 2. For win 5, draw 3, lose 5 the host win stays.
        if (euroOddStat.drawNum > euroOddStat.winNum && euroOddStat.drawNum > euroOddStat.loseNum) {
            value1 = euroOddStat.losePercent + euroOddStat.winPercent;
            value2 = euroOddStat.drawPercent;
            type = 2;
            hostText = "平局" + euroOddStat.drawNum + "场";
            color1 = AppUtils.getColor(R.color.color_66e58d);
        }
        SpannableString spannableString = new SpannableString(hostText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color1);
        // Colors only the first two characters, which is the outcome word such as "主胜"; the count
        // keeps the default color.
        spannableString.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_host_win_num.setText(spannableString);
        // The rate prints as a float, e.g. "45.5%" or "45.0%", while the chart below gets values
        // truncated to int.
        tv_win_rate_host.setText(value2 + "%");
        pie_chart_host.setRightColor(color1);
        pie_chart_host.setValuesHL((int) value1, (int) value2, type);

        // type is reset to 0 because it still holds the euro chart's value.
        type = 0;
        value1 = asiaOddStat.drawPercent + asiaOddStat.losePercent;
        value2 = asiaOddStat.winPercent;
        String awayText = "主赢" + asiaOddStat.winNum + "场";
        int color2 = AppUtils.getColor(R.color.color_ff5d5d);
        // Unlike the euro chart there is no draw-equals-loss relabel here; more losses than wins
        // simply highlight "客赢" in blue.
        if (asiaOddStat.winNum < asiaOddStat.loseNum) {
            value1 = asiaOddStat.drawPercent + asiaOddStat.winPercent;
            value2 = asiaOddStat.losePercent;
            type = 1;
            awayText = "客赢" + asiaOddStat.loseNum + "场";
            color2 = AppUtils.getColor(R.color.color_647aef);
        }
        // A strictly largest draw count highlights "走盘" in green with type 2.
        if (asiaOddStat.drawNum > asiaOddStat.winNum && asiaOddStat.drawNum > asiaOddStat.loseNum) {
            value1 = asiaOddStat.losePercent + asiaOddStat.winPercent;
            value2 = asiaOddStat.drawPercent;
            type = 2;
            awayText = "走盘" + asiaOddStat.drawNum + "场";
            color2 = AppUtils.getColor(R.color.color_66e58d);
        }
        SpannableString spannableString2 = new SpannableString(awayText);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color2);
        spannableString2.setSpan(colorSpan2, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_away_win_num.setText(spannableString2);
        tv_win_rate_away.setText(value2 + "%");
        pie_chart_away.setRightColor(color2);
        pie_chart_away.setValuesHL((int) value1, (int) value2, type);

        // Over/under uses the same three-way rule: win maps to "大球", lose to "小球" and draw to
        // "走盘".
        type = 0;
        value1 = dxOddStat.drawPercent + dxOddStat.losePercent;
        value2 = dxOddStat.winPercent;
        String bigBallText = "大球" + dxOddStat.winNum + "场";
        int color3 = AppUtils.getColor(R.color.color_ff5d5d);
        // Ties between big and small keep "大球" highlighted, since only strictly more losses switch
        // sides.
        if (dxOddStat.winNum < dxOddStat.loseNum) {
            value1 = dxOddStat.drawPercent + dxOddStat.winPercent;
            value2 = dxOddStat.losePercent;
            type = 1;
            bigBallText = "小球" + dxOddStat.loseNum + "场";
            color3 = AppUtils.getColor(R.color.color_647aef);
        }
        if (dxOddStat.drawNum > dxOddStat.winNum && dxOddStat.drawNum > dxOddStat.loseNum) {
            value1 = dxOddStat.losePercent + dxOddStat.winPercent;
            value2 = dxOddStat.drawPercent;
            type = 2;
            bigBallText = "走盘" + dxOddStat.drawNum + "场";
            color3 = AppUtils.getColor(R.color.color_66e58d);
        }
        SpannableString spannableString3 = new SpannableString(bigBallText);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(color3);
        spannableString3.setSpan(colorSpan3, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_big_ball_win_num.setText(spannableString3);
        tv_win_rate_big_ball.setText(value2 + "%");
        pie_chart_big_ball.setRightColor(color3);
        pie_chart_big_ball.setValuesHL((int) value1, (int) value2, type);
    }


    @Override
    protected void onRefreshData() {
        mPresenter.loadFootBallData(seasonId);
    }

    @Override
    protected void initData() {
        // The loading page shows first and the observers clear it through showPageStatus.
        showPageLoading();
        mPresenter.loadFootBallData(seasonId);
        //先显示空的统计数据
        updateHostAwayTongJIUI(null);
    }

    /**
     * 预约
     */
    private void appointmentAction(MatchPlanBean anchorHotMatch, View view) {
        // Logged-in users book straight away. Others get a dialog whose confirm button dismisses
        // it and opens the login screen.
        if (LoginManager.isLogin()) {
            postAppointment(view, anchorHotMatch);
        } else {
            // A new dialog is built on every tap by a logged-out user.
            AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    // Only navigates to login; this method does not book after login.
                    appointmentLogin();
                }
            });
            dialog.show();
        }
    }

    private void postAppointment(View view, MatchPlanBean matchInfo) {
        // Disabled to block repeat taps while the request is in flight; both callbacks re-enable
        // it.
        view.setEnabled(false);
        // Captured before the request, so the request choice (book or cancel) and every message
        // use the state at tap time.
        boolean userIsAppointment = matchInfo.isUserIsAppointment();
        // LifecycleCallback is built with this fragment; the match id is sent as a string.
        mPresenter.postAppointment(userIsAppointment, matchInfo.getMatchId() + "", new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                // The model is flipped before the broadcast, so the intent carries the new booked
                // state.
                matchInfo.setUserIsAppointment(!userIsAppointment);//记录是否预约
                ((TextView) view).setText(!userIsAppointment ? "已预约" : "预约");//按钮文案设置
                ((TextView) view).setTextColor(!userIsAppointment ? Color.parseColor("#b6bccb") : Color.WHITE);//按钮文案颜色设置
                ((TextView) view).setBackgroundResource(!userIsAppointment ? R.drawable.ic_anchor_un_yuyue3 : R.drawable.ic_anchor_yuyue3);//按钮文案背景设置
                // The new state goes out on the "KEY_ANCHOR_REFRESH_APPOINTMENT_STATE" bus key for
                // any screen listening there.
                Intent intent = new Intent();
                intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                intent.putExtra("key_appointment_match_sport_type", matchInfo.getSportType());
                intent.putExtra("key_appointment_match_sport_type", 1);
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                view.setEnabled(true);
                // Code 9046 with exactly this message ("booking failed: match cannot be booked
                // twice") is dropped without a toast. Any other failure shows a toast.
                if (9046 == errCode && "预约失败:比赛不可重复预约!".equals(errMsg)) {
                    return;
                }
                // The server message wins; only an empty one falls back to a local cancel-failed
                // or book-failed text.
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? (userIsAppointment ? "取消失败" : "预约失败") : errMsg);
            }
        });
    }

    /**
     * 预约需要登陆
     */
    private void appointmentLogin() {
        // Opens login with the appointment flag set, through the host activity with request code
        // 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .withBoolean("appointment", true)
                .navigation(getActivity(), 3000);
    }

    /**
     * Runs on every emission from all three streams. Loaders always hide, but the refresh stops
     * only once the view model reports loading finished, so an early stream does not end a refresh
     * still waiting on others.
     */
    private void showPageStatus() {
        hidePageLoading();
        hideDialogLoading();
        if (mPresenter.isDataLoadFinished()) {
            stopRefresh();
        }
    }
}
