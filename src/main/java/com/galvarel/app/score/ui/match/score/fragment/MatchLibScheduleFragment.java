/*
 * Shows a season's match schedule one group and round at a time, with arrows and a picker dialog
 * to move between rounds. The round list is loaded first: `getRoundInfoList` fills
 * `roundInfoList`, then its observer picks a default group and round and requests that round's
 * matches through `getScheduleMatchList`. Both results arrive as LiveData on the shared view
 * model. The index fields `selectGroupIndex` and `selectRoundIndex` point into `roundInfoList`,
 * and the arrows, dialog, refresh and retry all read them. A season change sent over
 * `LiveEventBus` restarts the whole chain from the round list.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.RoundInfo;
import com.galvarel.app.base.baselib.api.data.RoundInfoResponse;
import com.galvarel.app.base.baselib.api.data.RoundItem;
import com.galvarel.app.base.baselib.api.data.ScheduleMatch;
import com.galvarel.app.base.baselib.api.data.ScheduleMatchResponse;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.RoundSelectDialog;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.ScheduleMatchRcvAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDetailVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛库 赛程页
 */
public class MatchLibScheduleFragment extends BaseRefreshIntervalFragment
{
    /**
     * Latest successful schedule result; its current group id and round name replace the selection
     * after each load.
     */
    private ScheduleMatchResponse scheduleMatchResponse;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * then `updateRcv` redraws it.
     */
    private List<ScheduleMatch> matchList = new ArrayList<>();
    /**
     * Groups of the current season, each with its rounds; it is cleared on every successful
     * round-info result and also passed as-is to the round picker.
     */
    private List<RoundInfo> roundInfoList = new ArrayList<>();
    private RoundInfoResponse roundInfoResponse;
    private MatchLibDetailVM matchLibDetailVM;
    private RecyclerView containerRcv;
    private ScheduleMatchRcvAdapter rcvAdapter;
    private TextView roundNameTv;

    private TextView lastRoundIv;

    private TextView nextRoundIv;

    /**
     * Both this field and `roundSelectLl` are looked up from the same view id, so visibility set
     * through either changes one view.
     */
    private FrameLayout roundContainerFl;
    private FrameLayout roundSelectLl;
    //当前选中级别 1 阶段 2 轮 3 具体轮
    private int selectLevel = 3;
    /**
     * Taken from the host activity at start and replaced when a season is picked; every request
     * sends it.
     */
    private String seasonId = "";
    /**
     * BO value sent with schedule requests; the dialog resets it to empty unless a level-3 pick
     * has a BO entry.
     */
    private String bo = "";

    //当前 分组 轮次 BO 所处索引
    private int selectGroupIndex = 0;
    private int selectRoundIndex = 0;
    /**
     * Set only from the round picker and passed back to it so the dialog opens on the last choice.
     */
    private int selectBoIndex = 0;
    /**
     * Value 2 selects the team header layout and the wider score column; other values use the
     * default layout.
     */
    private int sportType = 1;

    //当前位置分组ID和轮次名
    private String selectGroupId = "";
    private String selectRoundName = "";

    //列表头部
    private View headerView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    /**
     * The league id goes into the arguments, while the season id comes from the host activity in
     * `getIntentData`.
     */
    public static MatchLibScheduleFragment newInstance(String leagueId, int sportType) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibScheduleFragment fragment = new MatchLibScheduleFragment();
        fragment.setArguments(bundle);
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
    protected void getIntentData() {
        // The season id is read only when the host is `MatchLibDetailActivity`; otherwise it stays
        // empty.
        if (getActivity() instanceof MatchLibDetailActivity) {
            seasonId = ((MatchLibDetailActivity) getActivity()).getSeasonId();
        }
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, which replaces the default of 1.
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
    }

    @Override
    public void initVM() {
        matchLibDetailVM = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_schedule;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_match_lib_refresh_layout);
        placeholderView = findView(R.id.pv_match_lib_placeholder);
        containerRcv = findView(R.id.rcv_match_lib_container);
        // The header is inflated without a parent, so its titles are found through `headerView`
        // rather than `findView`.
        if (sportType == 2) {
            headerView = View.inflate(getContext(), R.layout.score_header_match_lib_schedule_team, null);
        } else {
            headerView = View.inflate(getContext(), R.layout.score_header_match_lib_schedule, null);
        }
        lastRoundIv = findView(R.id.iv_schedule_last_round);
        nextRoundIv = findView(R.id.iv_schedule_next_round);
        roundNameTv = findView(R.id.tv_schedule_round_name);
        roundSelectLl = findView(R.id.fl_schedule_round_container);
        roundContainerFl = findView(R.id.fl_schedule_round_container);
        TextView asiaRateTitleTv = headerView.findViewById(R.id.tv_schedule_asia_rate_title);
        TextView bigSmallTitleTv = headerView.findViewById(R.id.tv_schedule_big_small_title);
        TextView cornersTitleTv = headerView.findViewById(R.id.tv_schedule_corners_title);
        TextView leftTeamTitleTv = headerView.findViewById(R.id.tv_schedule_left_team_title);
        TextView rightTeamTitleTv = headerView.findViewById(R.id.tv_schedule_right_team_right);
        TextView scoreTitleTv = headerView.findViewById(R.id.tv_schedule_score_title);

        // `initRecyclerView` must run after `headerView` is inflated, because it adds that view as
        // the list header.
        initRefreshView();
        enableLoadMore(false);
        initRecyclerView();

        LinearLayout.LayoutParams scoreParams = (LinearLayout.LayoutParams) scoreTitleTv.getLayoutParams();
        //不同运动类型的表头显示差异
        if (sportType == 1) {
            // The flag defaults to true, so the handicap and over/under titles are hidden unless
            // the flag was stored as false.
            if (!SpUtil.getBoolean("riskFlag", true)) {
                asiaRateTitleTv.setText("让球");
                bigSmallTitleTv.setText("大小");
            } else {
                asiaRateTitleTv.setText("--");
                bigSmallTitleTv.setText("--");
                asiaRateTitleTv.setVisibility(View.GONE);
                bigSmallTitleTv.setVisibility(View.GONE);
            }

            cornersTitleTv.setText("角球");
            cornersTitleTv.setVisibility(View.VISIBLE);
            leftTeamTitleTv.setText("主队");
            rightTeamTitleTv.setText("客队");
            // The score column weight is 1 here and 1.4 for other sports, where the corners column
            // is hidden.
            scoreParams.weight = 1f;
        } else {
            if (!SpUtil.getBoolean("riskFlag", true)) {
                asiaRateTitleTv.setText("让分");
                bigSmallTitleTv.setText("总分");
            } else {
                asiaRateTitleTv.setText("--");
                bigSmallTitleTv.setText("--");
                bigSmallTitleTv.setVisibility(View.GONE);
                asiaRateTitleTv.setVisibility(View.GONE);
            }


            cornersTitleTv.setVisibility(View.GONE);
            leftTeamTitleTv.setText("主队");
            rightTeamTitleTv.setText("客队");
            scoreParams.weight = 1.4f;
        }
        scoreTitleTv.setLayoutParams(scoreParams);
    }

    /**
     * The label is the group name plus "-" and the selected round, for example "A-R3". With a
     * single group it is only the round, for example "R3". The picker is hidden when there is one
     * group with one round. It needs `roundInfoList` to contain `selectGroupIndex` and that
     * group's rounds to contain `selectRoundIndex`.
     */
    void setRoundNameTvText() {
        roundSelectLl.setVisibility(View.VISIBLE);
        String name = StringUtils.checkNull(roundInfoList.get(selectGroupIndex).getGroupName());
        if (roundInfoList.get(selectGroupIndex).getRoundList().size() > 0) {
            name += "-" + roundInfoList.get(selectGroupIndex).getRoundList().get(selectRoundIndex).round;
        }
        if (roundInfoList.size() == 1 && name.contains("-")) {
            name = roundInfoList.get(selectGroupIndex).getRoundList().get(selectRoundIndex).round;
        }
        if (roundInfoList.size() == 1 && roundInfoList.get(0).getRoundList().size() == 1) {
            roundSelectLl.setVisibility(View.GONE);
        }
        roundNameTv.setText(name);
    }

    @Override
    protected void bindEvent() {
        // Steps back one round within the current group. At a group's first round it moves to the
        // last round of the previous group, for example from group 2 round 0 to group 1's last
        // round.
        lastRoundIv.setOnClickListener(view -> {
            lastRoundIv.setEnabled(false);
            if (roundInfoList == null || roundInfoList.isEmpty()) return;
            RoundInfo currentRoundInfo = roundInfoList.get((selectGroupIndex));
            if (currentRoundInfo == null) return;
            List<RoundItem> currentRoundStrList = currentRoundInfo.getRoundList();
            //判断 同阶段 是否可以取上一轮
            if (currentRoundStrList != null && !currentRoundStrList.isEmpty() && selectRoundIndex > 0 && currentRoundStrList.size() > selectRoundIndex - 1) {
                selectRoundName = currentRoundStrList.get(--selectRoundIndex).round;
                showDialogLoading();
                matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
            } else if (selectGroupIndex > 0) {
                //切换到上一分组 同时设置 分组索引 递减
                RoundInfo lastRoundInfo = roundInfoList.get(selectGroupIndex - 1);
                // The group index, group id and round index change only when that earlier group
                // has rounds.
                if (lastRoundInfo != null && lastRoundInfo.getRoundList() != null && !lastRoundInfo.getRoundList().isEmpty()) {
                    selectGroupIndex--;
                    selectGroupId = lastRoundInfo.getGroupId();
                    //轮次索引取上一组的最后一个轮次
                    selectRoundIndex = lastRoundInfo.getRoundList().size() - 1;
                    selectRoundName = lastRoundInfo.getRoundList().get(selectRoundIndex).round;
                    showDialogLoading();
                    matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
                }
            }
            // The label is refreshed even when no request was sent, such as at the very first
            // round.
            setRoundNameTvText();
        });

        nextRoundIv.setOnClickListener(view -> {
            // The arrow stays disabled until the schedule observer re-enables it, which blocks
            // repeat taps while a request is running.
            nextRoundIv.setEnabled(false);
            if (roundInfoList == null || roundInfoList.isEmpty()) return;
            RoundInfo currentRoundInfo = roundInfoList.get((selectGroupIndex));
            if (currentRoundInfo == null) return;
            //取最新数据
            List<RoundItem> currentRoundStrList = currentRoundInfo.getRoundList();
            //判断 同阶段 是否可以取下一轮
            if (currentRoundStrList != null && !currentRoundStrList.isEmpty() && selectRoundIndex < currentRoundStrList.size() - 1) {
                selectRoundName = currentRoundStrList.get(++selectRoundIndex).round;
                showDialogLoading();
                matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
            } else if (selectGroupIndex < roundInfoList.size() - 1) {
                //切换到下一分组 同时设置 分组索引 累增
                RoundInfo lastRoundInfo = roundInfoList.get(++selectGroupIndex);
                if (lastRoundInfo != null && lastRoundInfo.getRoundList() != null && !lastRoundInfo.getRoundList().isEmpty()) {
                    selectGroupId = lastRoundInfo.getGroupId();
                    selectRoundIndex = 0;
                    selectRoundName = lastRoundInfo.getRoundList().get(selectRoundIndex).round;
                    showDialogLoading();
                    matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
                }
            }
            // The label is rebuilt from the updated indexes.
            setRoundNameTvText();
        });

        //选择轮次
        roundSelectLl.setOnClickListener(view -> showRoundSelectDialog());

        //页面失败后点击重试
        placeholderView.setPageErrorRetryListener(view -> {
            // If no groups were loaded yet, the round list is fetched again. Otherwise only the
            // current round's schedule is.
            showPageLoading();
            if (roundInfoList != null && !roundInfoList.isEmpty())
                matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
            else matchLibDetailVM.getRoundInfoList(seasonId, sportType);
        });
        //请求轮次列表 回调
        matchLibDetailVM.roundInfoResult.observe(this, new Observer<LiveDataResult<RoundInfoResponse>>() {
            @Override
            public void onChanged(LiveDataResult<RoundInfoResponse> result) {
                // Loading and refresh indicators stop for both success and failure before the
                // result is handled.
                hidePageLoading();
                stopRefresh();
                if (result.isSuccessed()) {
                    roundInfoResponse = result.getData();
                    // roundInfoList is cleared before this check, so an empty response leaves no
                    // previous groups for retry and refresh.
                    roundInfoList.clear();
                    if (roundInfoResponse == null || roundInfoResponse.getGroupRoundBo() == null || roundInfoResponse.getGroupRoundBo().size() == 0) {
                        roundContainerFl.setVisibility(View.GONE);
                        showPageEmpty();
                        return;
                    }
                    // After the null and size checks above this list is non-empty, so the next
                    // empty check does not trigger for this data.
                    roundInfoList.addAll(result.getData().getGroupRoundBo());
                    if (roundInfoList.isEmpty()) {
                        showPageEmpty("");
                        roundContainerFl.setVisibility(View.GONE);
                        return;
                    }
                    //默认选中的分组和轮次
                    selectGroupId = roundInfoResponse.getGroupId();
                    selectRoundName = roundInfoResponse.getRound();
                    // The level comes from the server default; the picker dialog can later change
                    // it.
                    selectLevel = roundInfoResponse.getSelectLevel();
                    //如果未请求到默认轮次信息 重置默认轮次名称
                    if (TextUtils.isEmpty(selectGroupId) || TextUtils.isEmpty(selectRoundName)) {
                        // Falls back to the last round of the last group, or an empty round name
                        // when that group has no rounds. For example, groups G1 with rounds 1–5 and
                        // G2 with rounds 1–3 give G2 and round "3".
                        int groupSize = roundInfoList.size();
                        List<RoundItem> roundList = roundInfoList.get(groupSize - 1).getRoundList();
                        selectGroupId = roundInfoList.get(groupSize - 1).getGroupId();
                        selectRoundName = roundList.isEmpty() ? "" : roundList.get(roundList.size() - 1).round;
                    }
                    String s2 = roundInfoResponse.getGroupName() + "-" + selectRoundName;
                    // The indexes are reset first because `initGroupRoundIndex` leaves them
                    // unchanged when no id or name matches.
                    selectGroupIndex = 0;
                    selectRoundIndex = 0;
                    setRoundNameTvText();
                    initGroupRoundIndex();
                    //只有一个分组且轮次不多于一个时隐藏轮次选择
                    if (roundInfoResponse.getGroupRoundBo().size() <= 1 && roundInfoResponse.getGroupRoundBo().get(0).getRoundList().size() <= 1) {
                        roundContainerFl.setVisibility(View.GONE);
                    } else {
                        roundContainerFl.setVisibility(View.VISIBLE);
                    }
                    // This request produces the schedule result handled below.
                    matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
                } else {
                    showPageError(result.getErrorMsg());
                    roundContainerFl.setVisibility(View.GONE);
                }

            }
        });

        //请求对阵列表 回调
        matchLibDetailVM.scheduleMatchResponseResult.observe(this, new Observer<LiveDataResult<ScheduleMatchResponse>>() {
            @Override
            public void onChanged(LiveDataResult<ScheduleMatchResponse> result) {
                // Re-enables the arrows disabled on click, for success and failure alike.
                lastRoundIv.setEnabled(true);
                nextRoundIv.setEnabled(true);
                stopRefresh();
                hidePageLoading();
                hideDialogLoading();
                if (result.isSuccessed()) {
                    matchList.clear();
                    scheduleMatchResponse = result.getData();
                    if (scheduleMatchResponse != null) {
                        // The label is built from the indexes as they were before this response's
                        // current group and round are applied below.
                        setRoundNameTvText();
                        selectGroupId = scheduleMatchResponse.getCurrGroupId();
                        selectRoundName = scheduleMatchResponse.getCurrRound();
                        initGroupRoundIndex();
                        List<ScheduleMatch> dataList = scheduleMatchResponse.getMatches();
                        // An empty match list shows the empty page, and `matchList` stays cleared.
                        if (dataList == null || dataList.isEmpty()) showPageEmpty("");
                        else {
                            for (ScheduleMatch match : dataList) {
                                // Each match gets its date as month-day and its time as
                                // hour-minute, both from the same `getMatchTime` timestamp.
                                match.setStartDate(TimeUtil.timestampToStr(match.getMatchTime(), "MM-dd"));
                                match.setStartTime(TimeUtil.timestampToStr(match.getMatchTime(), "HH:mm"));
                            }
                            matchList.addAll(scheduleMatchResponse.getMatches());
                        }
                    }
                    // The list is redrawn after every success, including a null body, which leaves
                    // it empty.
                    updateRcv();
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });

        //切换赛季事件回调
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason season) {
                // A new season resets the chain: the round list loads first, and its observer then
                // requests the schedule.
                if (null == season) return;
                seasonId = season.getSeasonId();
                showDialogLoading();
                matchLibDetailVM.getRoundInfoList(seasonId, sportType);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load starts from the round list. The schedule request follows from its
        // observer.
        showPageLoading();
        matchLibDetailVM.getRoundInfoList(seasonId, sportType);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void onRefreshData() {
        // Refresh re-requests the schedule only when both indexes are inside the loaded lists.
        // With too few rounds it just ends the refresh, and with too few groups it reloads the
        // round list.
        if (roundInfoList != null && roundInfoList.size() > selectGroupIndex) {
            List<RoundItem> dataList = roundInfoList.get(selectGroupIndex).getRoundList();
            if (dataList != null && dataList.size() > selectRoundIndex)
                matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
            else stopRefresh();
        } else matchLibDetailVM.getRoundInfoList(seasonId, sportType);
    }

    @Override
    protected void onLoadMoreData() {
    }

    private void initRecyclerView()
    {
        // The adapter gets the sport type before the header is added, so rows and header follow
        // the same layout choice.
        rcvAdapter = new ScheduleMatchRcvAdapter(matchList);
        rcvAdapter.setSportType(sportType);
        containerRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.addHeaderView(headerView);

        rcvAdapter.setOnMatchItemClickListener(position -> {
            // Guards positions past `matchList`. The string match id is converted with
            // `StringParser.toInt` before the detail screen opens.
            if (matchList.size() > position) {
                int matchId = StringParser.toInt(matchList.get(position).getMatchId());
                RouterIntent.startMatchDetailActivity(getActivity(), matchId, sportType);
            }
        });
    }

    private void updateRcv() {
        if (rcvAdapter != null) rcvAdapter.notifyDataSetChanged();
    }

    private void showRoundSelectDialog()
    {
        // The picker opens only after a round list has been loaded.
        if ((roundInfoList == null) || roundInfoList.isEmpty()) {
            return;
        }
        RoundSelectDialog dialog = new RoundSelectDialog();
        dialog.setRoundInfoList(roundInfoList)
                .setSelectRound(selectGroupIndex, selectRoundIndex, selectBoIndex)
                .setOnSelectRoundListener((groupIndex, roundIndex, boIndex) -> {
                    selectGroupIndex = groupIndex;
                    selectRoundIndex = roundIndex;
                    selectBoIndex = boIndex;
                    selectLevel = dialog.getSelectLevel();
                    selectGroupId = roundInfoList.get(groupIndex).getGroupId();
                    // At level 1 the group name stands in for the round name, and at level 2 or
                    // above it is the selected round, or empty when the group has no rounds.
                    if (selectLevel == 1) {
                        selectRoundName = roundInfoList.get(selectGroupIndex).getGroupName();
                    }
                    if (selectLevel >= 2) {
                        selectRoundName = roundInfoList.get(selectGroupIndex).getRoundList().size() > 0 ? roundInfoList.get(selectGroupIndex).getRoundList().get(selectRoundIndex).round : "";
                    }
                    bo = "";
                    // At level 3 the BO comes from the round's `boList`. For example, `boList` [x,
                    // y] with `boIndex` 1 gives bo = y, which then also replaces
                    // `selectRoundName`.
                    if (selectLevel > 2) {
                        bo = roundInfoList.get(selectGroupIndex).getRoundList().get(selectRoundIndex).boList.size() > 0 ? roundInfoList.get(selectGroupIndex).getRoundList().get(selectRoundIndex).boList.get(selectBoIndex) : "";
                    }
                    // bo is cleared at levels 1 or 2, so only a level-3 pick replaces
                    // selectRoundName and is sent with the request.
                    if (!TextUtils.isEmpty(bo)) {
                        selectRoundName = bo;
                    }
                    setRoundNameTvText();
                    matchLibDetailVM.getScheduleMatchList(seasonId, selectGroupId, selectRoundName, bo, sportType);
                });
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Finds the group whose id equals `selectGroupId`, then the round named `selectRoundName`
     * within it. The first match wins, and an index keeps its old value when nothing matches.
     */
    private void initGroupRoundIndex() {
        for (int i = 0; i < roundInfoList.size(); i++) {
            if (TextUtils.equals(selectGroupId, roundInfoList.get(i).getGroupId())) {
                selectGroupIndex = i;
                break;
            }
        }
        // Needs a non-empty `roundInfoList` and a `selectGroupIndex` inside it; both callers call
        // it only after groups are loaded.
        List<RoundItem> roundList = roundInfoList.get(selectGroupIndex).getRoundList();
        for (int i = 0; i < roundList.size(); i++) {
            if (TextUtils.equals(selectRoundName, roundList.get(i).round)) {
                selectRoundIndex = i;
                break;
            }
        }
    }

    @Override
    protected void processClick(View view) {

    }
}
