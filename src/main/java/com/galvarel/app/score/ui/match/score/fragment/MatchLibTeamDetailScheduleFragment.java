/*
 * Shows one team's match schedule as a list under a header row, filtered by season tab and by all,
 * home or away venue. The host activity's view model is shared: initData asks it for season tabs,
 * the tabSelect observer builds one tab view per entry, highlights the first and requests that
 * season, and the scheduleMatch observer fills in each match's date and time fields and hands the
 * list to the adapter. seasonId, seasonName and hostGuestType hold the current filter, and every
 * schedule request reads all of them, so changing one filter keeps the others.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamTabSelect;
import com.galvarel.app.base.baselib.api.data.ScheduleMatch;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.ScheduleMatchRcvAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibTeamDetailScheduleFragment extends BaseRefreshIntervalFragment {

    private RecyclerView containerRcv;
    private View headerView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    /**
     * Item clicks look up positions here, so each successful result replaces this reference with
     * the result list, or with a new empty list, to stay in step with the adapter.
     */
    private List<ScheduleMatch> matchList = new ArrayList<>();
    private ScheduleMatchRcvAdapter rcvAdapter;
    private MatchLibTeamDetailVM vm;
    private int selectLevel = 3;
    /**
     * 赛季id
     */
    private String seasonId = "";
    private String seasonName = "";
    /**
     * 比赛地方式 1全部 2主场 3客场
     */
    private int hostGuestType = 1;
    /**
     * Sport code from newInstance: 2 picks the alternate header layout, and any value other than 1
     * switches the header to points-based titles.
     */
    private int sportType = 1;
    /**
     * Team whose schedule is requested; it is set only by newInstance.
     */
    private int teamId;
    private String selectGroupId = "";
    private String selectRoundName = "";

    /**
     * Sets team, season and sport directly on the new instance, so they are in place before
     * initView branches on sportType.
     */
    public static MatchLibTeamDetailScheduleFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailScheduleFragment fragment = new MatchLibTeamDetailScheduleFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportType = sportId;
        return fragment;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initVM() {
        // Casts the host activity, so this fragment only works inside MatchLibTeamDetailActivity
        // and uses the view model that activity holds.
        vm = ((MatchLibTeamDetailActivity)getActivity()).getVm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_lib_team_detail_schedule;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_match_lib_refresh_layout);
        placeholderView = findView(R.id.pv_match_lib_placeholder);
        containerRcv = findView(R.id.rcv_match_lib_container);
        // Sport code 2 gets its own header layout; both layouts must contain the asia-rate,
        // big-small and corners title views, because setText is called on them below.
        if(sportType == 2){
            headerView = View.inflate(getContext(), R.layout.score_header_match_lib_schedule_team, null);
        }else{
            headerView = View.inflate(getContext(), R.layout.score_header_match_lib_schedule, null);
        }
        TextView asiaRateTitleTv = headerView.findViewById(R.id.tv_schedule_asia_rate_title);
        TextView bigSmallTitleTv = headerView.findViewById(R.id.tv_schedule_big_small_title);
        TextView cornersTitleTv = headerView.findViewById(R.id.tv_schedule_corners_title);
        TextView leftTeamTitleTv = headerView.findViewById(R.id.tv_schedule_left_team_title);
        TextView rightTeamTitleTv = headerView.findViewById(R.id.tv_schedule_right_team_right);
        TextView scoreTitleTv = headerView.findViewById(R.id.tv_schedule_score_title);
        initRefreshView();
        // Load-more is turned off and onLoadMoreData is empty, so the whole schedule arrives as
        // one list.
        enableLoadMore(false);
        // initRecyclerView attaches headerView, so the header must be inflated before this call.
        initRecyclerView();
        // Every sport except football (code 1) gets new titles on the first two columns and a
        // blank corners title.
        if(sportType != 1){
            asiaRateTitleTv.setText("让分");
            bigSmallTitleTv.setText("总分");
            cornersTitleTv.setText("");
        }else{
            // For football, the stored "riskFlag" preference decides the two rate columns: false
            // gives them titles, while true or an unset value (default true) hides them.
            if (!SpUtil.getBoolean("riskFlag",true)) {

                asiaRateTitleTv.setText("让球");
                bigSmallTitleTv.setText("大小");
            } else {
                asiaRateTitleTv.setText("--");
                bigSmallTitleTv.setText("--");
                asiaRateTitleTv.setVisibility(View.GONE);
                bigSmallTitleTv.setVisibility(View.GONE);
            }
            cornersTitleTv.setText("角球");
        }
        // Starts with the all-venues button highlighted, which matches the initial hostGuestType
        // of 1.
        updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_ALL.code);
    }

    @Override
    protected void bindEvent() {
        //标题头
        vm.tabSelect.observe(this, new Observer<LiveDataResult<List<MatchLibTeamTabSelect>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibTeamTabSelect>> listLiveDataResult) {
                LinearLayout linearLayout = findView(R.id.ll_tabs);
                linearLayout.removeAllViews();
                // The tab strip is hidden when there are zero tabs or one tab, but the tabs are
                // still built below, so a single season still triggers the first request.
                if(listLiveDataResult.getData().size() <= 1){
                    findView(R.id.fl_schedule_round_container).setVisibility(View.GONE);
                }else{
                    findView(R.id.fl_schedule_round_container).setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < listLiveDataResult.getData().size(); i++) {
                    MatchLibTeamTabSelect tabSelect = listLiveDataResult.getData().get(i);
                    /**
                     * tag 存放赛季id和名称, 以 & 分隔
                     */
                    TextView tv = new TextView(mContext);
                    tv.setText(tabSelect.getSelectName());
                    // The tag packs the season id and name as "id&name"; the click handler splits
                    // it on "&" and takes index 0 as the id and index 1 as the name.
                    tv.setTag(tabSelect.getSeasonIdArray()+"&" + tabSelect.getSelectName());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(12);
                    // The first tab is preselected and loads its season right away, so each new
                    // tab list causes one schedule request.
                    if (i == 0) {
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
                        seasonId = tabSelect.getSeasonIdArray();
                        vm.getScheduleMatchList(teamId, seasonId, hostGuestType, sportType);
                        seasonName = tabSelect.getSelectName();
                    } else {
                        tv.setTextColor(Color.parseColor("#959db0"));
                        tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                    }
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(DpUtil.dp2px(80),
                                    DpUtil.dp2px(32));
                    params.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
                    params.gravity = Gravity.CENTER;

                    // A click resets every tab to the unselected style, highlights this one, then
                    // reloads with this tab's season and the current venue filter.
                    tv.setOnClickListener(v -> {
                        for (int x = 0; x < linearLayout.getChildCount(); x++) {
                            ((TextView) linearLayout.getChildAt(x)).setTextColor(Color.parseColor("#959db0"));
                            linearLayout.getChildAt(x).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                        }
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
                        seasonId = tv.getTag().toString().split("&")[0];
                        seasonName = tv.getTag().toString().split("&")[1];
                        vm.getScheduleMatchList(teamId, seasonId, hostGuestType, sportType);
                    });
                    linearLayout.addView(tv, params);
                }
            }
        });

        vm.scheduleMatch.observe(this, result -> {

            // stopRefresh runs before the success check, so the refresh indicator ends on failure
            // as well as on success.
            stopRefresh();
            if (result.isSuccessed()) {
                matchList.clear();
                List<ScheduleMatch> data = result.getData();

                // Null or empty data shows the empty page; the adapter is still given data below.
                if (null == data || data.isEmpty()) {
                    showPageEmpty("");
                    matchList = new ArrayList<>();
                } else {
                    hidePage();
                    for (ScheduleMatch scheduleMatch : data) {
                        // When the selected tab's name is the literal "全部", the time slot holds
                        // the league name instead of a clock time. For a match at 19:30 on 5
                        // March, any other tab shows 03-05 and 19:30.
                        if(seasonName.equals("全部")){
                            scheduleMatch.setStartDate(TimeUtil.timestampToStr(scheduleMatch.getMatchTime(), "MM-dd"));
                            scheduleMatch.setStartTime(scheduleMatch.getLeagueName());
                        }else{
                            scheduleMatch.setStartDate(TimeUtil.timestampToStr(scheduleMatch.getMatchTime(), "MM-dd"));
                            scheduleMatch.setStartTime(TimeUtil.timestampToStr(scheduleMatch.getMatchTime(), "HH:mm"));
                        }
                    }
                    matchList = data;
                }
                rcvAdapter.setNewData(data);
            } else {
                showPageError(result.getErrorMsg());
            }
        });

        // Each venue button sets hostGuestType (1 all, 2 home, 3 away, as the field's note says),
        // re-requests the current season, and moves the highlight.
        findView(R.id.btn_all).setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            hostGuestType = 1;
            vm.getScheduleMatchList(teamId, seasonId, hostGuestType, sportType);
            updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_ALL.code);
        });

        findView(R.id.btn_host_place).setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            hostGuestType = 2;
            vm.getScheduleMatchList(teamId, seasonId, hostGuestType, sportType);
            updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_HOST.code);
        });

        findView(R.id.btn_away_place).setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            hostGuestType = 3;
            vm.getScheduleMatchList(teamId, seasonId, hostGuestType, sportType);
            updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_AWAY.code);
        });
    }

    @Override
    protected void initData() {
        // The season id comes from the host activity and replaces the one given to newInstance.
        // The tab observer then overwrites it with the first tab's season.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        vm.tabSelect(teamId, seasonId, sportType);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads the tabs, so the view goes back to the first season tab but
        // keeps the current venue filter.
        initData();
    }

    @Override
    protected void onLoadMoreData() {
    }

    private void initRecyclerView() {
        // The adapter starts on the initial empty matchList; later results arrive through
        // setNewData.
        rcvAdapter = new ScheduleMatchRcvAdapter(matchList);
        rcvAdapter.setSportType(sportType);
        containerRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.addHeaderView(headerView);
        rcvAdapter.setOnMatchItemClickListener(position -> {
            // The size check ignores a click whose position has no entry in matchList, for example
            // after an empty result replaced it.
            if (matchList.size() > position) {
                // The match id is held as a string and is parsed to an int before the detail
                // screen opens with the current sport.
                int matchId = StringParser.toInt(matchList.get(position).getMatchId());
                RouterIntent.startMatchDetailActivity(getActivity(), matchId, sportType);
            }
        });
    }

    /**
     * A button is selected with white text when type equals the football or the basketball code
     * for its venue; otherwise it is unselected with grey text. The callers here pass only
     * football codes.
     */
    private void updateBtnSelectStatus(int type) {
        findView(R.id.btn_all).setSelected(type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code);
        ((Button) findView(R.id.btn_all)).setTextColor((type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code) ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));

        findView(R.id.btn_host_place).setSelected(type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code);
        ((Button) findView(R.id.btn_host_place)).setTextColor((type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code) ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));

        findView(R.id.btn_away_place).setSelected(type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        ((Button) findView(R.id.btn_away_place)).setTextColor((type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code) ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
    }
}
