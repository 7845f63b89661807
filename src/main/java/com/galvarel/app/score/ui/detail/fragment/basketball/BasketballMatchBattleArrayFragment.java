/*
 * Shows the player statistics of one basketball match: a block of best performers for points,
 * rebounds and assists, and a box-score table for each team that a radio group switches between.
 * initData reads the match from the arguments. Unless the status code is 0, it shows the loading
 * page, calls loadData and subscribes to a 60-second refresh event. Pull-to-refresh, the error
 * retry button and push status updates lead to the same loadData. Its two view-model results reach
 * the observers set in bindEvent: the best-performer result feeds updateThreeMost, and the
 * per-team map, keyed by team id, gets a total row appended before it is drawn. Each team's
 * LockTableView is built on its first data and refilled on later loads, with both sharing the
 * header row from initView.
 */
package com.galvarel.app.score.ui.detail.fragment.basketball;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.data.BasketballPlayerStatBean;
import com.galvarel.app.base.baselib.api.data.BasketballStatDetail;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.locktableview2.TableCell;
import com.galvarel.app.base.common.widget.locktableview3.LockTableView;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.widget.BestPlayerView;
import com.galvarel.app.score.ui.detail.vm.MatchBattleArrayVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasketballMatchBattleArrayFragment extends BaseRefreshFragment {

    private LinearLayout llThreeMost;
    private ImageView ivHostTeamLogo, ivGuestTeamLogo;
    private TextView tvHostTeamName, tvGuestTeamName;
    private BestPlayerView bpvScore, bpvRebound, bpvAssist;
    private MatchBattleArrayVM matchBattleArrayVM;
    /**
     * Set from the arguments in initData and 0 until then. Both loads use it, and push status
     * events are filtered by it.
     */
    private int matchId;
    private LinearLayout llHostStat, llGuestStat;
    private RadioGroup rgStatSwitch;
    /**
     * Together with guestTeamId, these are the keys looked up in the map from getStatDetail. A
     * team whose id has no entry gets no table.
     */
    private String hostTeamId;
    private String guestTeamId;
    /**
     * Each table view is created on that team's first data and reused afterwards. Its constructor
     * arguments, including the container layout, are taken only from that first call.
     */
    private LockTableView guestTabView;
    private LockTableView hostTabView;
    /**
     * Read once in initView and used only to work out the minimum column width of the tables.
     */
    private int screenWidth;
    private String mHostTeamLogo;
    private String mGuestTeamLogo;
    private PlaceholderView mPlaceholder;
    private SmartRefreshLayout mSmartRefreshLayout;
    private String mHostTeamName;
    private String mGuestTeamName;
    /**
     * A value of 0 means the match has not started: initData then shows the not-started page and
     * loads nothing.
     */
    private int mMatchStatusCode;
    /**
     * Guards the loading start so the refresh subscription in intervalLoad is added at most once,
     * whether the start comes from initData or from a push status.
     */
    private boolean gameStarted = false;
    private int mCurrentCheckedId = R.id.rbGuestStat;
    /**
     * Header row shared by both tables. Each data row built below adds its 13 cells in the same
     * order as these.
     */
    private ArrayList<TableCell> firstData;

    /**
     * The argument key here must match the one read in initData.
     */
    public static BasketballMatchBattleArrayFragment newInstance(MatchItemBean matchItem) {
        Bundle args = new Bundle();
        args.putParcelable("matchItem", matchItem);
        BasketballMatchBattleArrayFragment fragment = new BasketballMatchBattleArrayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        matchBattleArrayVM = getViewModel(MatchBattleArrayVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_basketball_battle_array;
    }

    @Override
    protected void initView() {
        // Both are looked up before initRefreshView runs. getPlaceholderView and
        // getSmartRefreshLayout hand these two fields to the base class.
        mPlaceholder = findView(R.id.placeholder);
        mSmartRefreshLayout = findView(R.id.smart_refresh_layout);

        initRefreshView();

        // Only pull-to-refresh is enabled. It leads to onRefreshData and so to loadData.
        enableLoadMore(false);
        enableRefresh(true);
        llThreeMost = findView(R.id.llThreeMost);
        ivHostTeamLogo = findView(R.id.ivHostTeamLogo);
        ivGuestTeamLogo = findView(R.id.ivGuestTeamLogo);
        tvHostTeamName = findView(R.id.tvHostTeamName);
        tvGuestTeamName = findView(R.id.tvGuestTeamName);
        bpvScore = findView(R.id.bpvScore);
        bpvRebound = findView(R.id.bpvRebound);
        bpvAssist = findView(R.id.bpvAssist);
        llHostStat = findView(R.id.llHostStat);
        llGuestStat = findView(R.id.llGuestStat);
        rgStatSwitch = findView(R.id.rgStatSwitch);
        screenWidth = ScreenUtils.getScreenWidth();


        firstData = new ArrayList<>();
        // The first header cell carries two texts, like the number-and-name cell that starts every
        // data row.
        firstData.add(new TableCell("#", AppUtils.getString(R.string.score_ball_member)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_first_publish)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_time)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_get_score)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_lan_ban)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_help_fit)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_tou_lan)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_san_fen)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_fa_ball)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_qiang_duan)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_gai_mao)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_fan_gui)));
        firstData.add(new TableCell(AppUtils.getString(R.string.score_shi_wu)));
    }

    /**
     * Builds the guest rows from data, which already ends with the total row from
     * addStatTotalBean, then draws or refills the guest table. Null entries are skipped but still
     * count toward the index i, so they shift which rows are marked as starters.
     */
    private void showGuestStatTableView(LinearLayout tableLayout, List<BasketballStatDetail.PlayerStatsBean> data) {
        ArrayList<ArrayList<TableCell>> tabData = new ArrayList<>();
        tabData.add(firstData);
        // With null or empty data the table gets only the header row.
        if (data != null && !data.isEmpty()) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                BasketballStatDetail.PlayerStatsBean playerStatsBean = data.get(i);
                if (playerStatsBean != null) {
                    ArrayList<TableCell> secondData = new ArrayList<>();
                    String shirtNumber = playerStatsBean.getShirtNumber();
                    String name = playerStatsBean.getName();
                    int playTime = playerStatsBean.getPlayTime();
                    int point = playerStatsBean.getPoint();
                    int rebound = playerStatsBean.getRebound();
                    int assist = playerStatsBean.getAssist();
                    int steal = playerStatsBean.getSteal();
                    int block = playerStatsBean.getBlock();
                    int turnover = playerStatsBean.getTurnover();
                    int foul = playerStatsBean.getFoul();
                    int fieldGoalMade = playerStatsBean.getFieldGoalMade();
                    int fieldGoalAttempted = playerStatsBean.getFieldGoalAttempted();
                    int threePointMade = playerStatsBean.getThreePointMade();
                    int threePointAttempted = playerStatsBean.getThreePointAttempted();
                    int freeThrowMade = playerStatsBean.getFreeThrowMade();
                    int freeThrowAttempted = playerStatsBean.getFreeThrowAttempted();

                    secondData.add(new TableCell(shirtNumber, name));
                    // the last row is the team total and has no starter flag
                    if (i == size - 1) {
                        secondData.add(new TableCell(""));
                    } else {
                        // The first five rows get the yes text and the rest the no text. For eight
                        // players plus the total row, size is 9: i 0 to 4 get yes, 5 to 7 get no,
                        // and i 8 gets a blank cell.
                        secondData.add(new TableCell(i < 5 ? "是" : "否"));
                    }
                    // Play time gets a trailing apostrophe. The three shooting cells show
                    // made/attempted, so 7 made of 15 attempted reads "7/15".
                    secondData.add(new TableCell(playTime + "'"));
                    secondData.add(new TableCell(point + ""));
                    secondData.add(new TableCell(rebound + ""));
                    secondData.add(new TableCell(assist + ""));
                    secondData.add(new TableCell(fieldGoalMade + "/" + fieldGoalAttempted));
                    secondData.add(new TableCell(threePointMade + "/" + threePointAttempted));
                    secondData.add(new TableCell(freeThrowMade + "/" + freeThrowAttempted));
                    secondData.add(new TableCell(steal + ""));
                    secondData.add(new TableCell(block + ""));
                    secondData.add(new TableCell(foul + ""));
                    secondData.add(new TableCell(turnover + ""));
                    tabData.add(secondData);
                }
            }
        }
        // Only the first call builds the table: first row and first column locked, first column
        // fixed at dp_120, every row fixed at dp_40. Later calls only swap in new rows.
        if (guestTabView == null) {
            // The screen width left after the dp_120 first column fits five columns at minimum
            // width. For example, a 1080-pixel screen with dp_120 at 360 pixels gives (1080 - 360)
            // / 5 = 144.
            int minWidth = (int) ((screenWidth - AppUtils.getDimension(R.dimen.dp_120)) / 5);
            (guestTabView = new LockTableView(getActivity(), tableLayout, tabData))
                    .setLockFristColumn(true) //是否锁定第一列
                    .setLockFristRow(true) //是否锁定第一行
                    .setMaxColumnWidth((int) AppUtils.getDimension(R.dimen.dp_120))//列最大宽度
                    .setMinColumnWidth(minWidth)//列最小宽度
                    .setMinRowHeight((int) AppUtils.getDimension(R.dimen.dp_40))//行最小高度
                    .setMaxRowHeight((int) AppUtils.getDimension(R.dimen.dp_40))//行最大高度
                    .setColumnWidth(0, (int) AppUtils.getDimension(R.dimen.dp_120))
                    .setTextViewSize(11)
                    .setTableHeadTextColor(R.color.skin_959db0_66ffffff)
                    .setTableContentTextColor(R.color.skin_505B71_CCFFFFFF)
                    .setFristRowBackGroudColor(R.color.skin_F6F7F9_66121212)
                    .setCellPadding(0)
                    .setNullableString("")
                    .setOnItemSeletor(R.color.transparent)
                    .show();//显示表格
        } else {
            // The table keeps the container it was built with, so tableLayout is not used on this
            // path.
            guestTabView.setTableDatas(tabData);
        }
    }

    /**
     * Builds rows exactly as showGuestStatTableView does, for the host team, and fills
     * hostTabView. Only the header background color resource differs.
     */
    private void showHostStatTableView(LinearLayout tableLayout, List<BasketballStatDetail.PlayerStatsBean> data) {
        ArrayList<ArrayList<TableCell>> tabData = new ArrayList<>();
        tabData.add(firstData);
        if (data != null && !data.isEmpty()) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                BasketballStatDetail.PlayerStatsBean playerStatsBean = data.get(i);
                if (playerStatsBean != null) {
                    ArrayList<TableCell> secondData = new ArrayList<>();
                    String shirtNumber = playerStatsBean.getShirtNumber();
                    String name = playerStatsBean.getName();
                    int playTime = playerStatsBean.getPlayTime();
                    int point = playerStatsBean.getPoint();
                    int rebound = playerStatsBean.getRebound();
                    int assist = playerStatsBean.getAssist();
                    int steal = playerStatsBean.getSteal();
                    int block = playerStatsBean.getBlock();
                    int turnover = playerStatsBean.getTurnover();
                    int foul = playerStatsBean.getFoul();
                    int fieldGoalMade = playerStatsBean.getFieldGoalMade();
                    int fieldGoalAttempted = playerStatsBean.getFieldGoalAttempted();
                    int threePointMade = playerStatsBean.getThreePointMade();
                    int threePointAttempted = playerStatsBean.getThreePointAttempted();
                    int freeThrowMade = playerStatsBean.getFreeThrowMade();
                    int freeThrowAttempted = playerStatsBean.getFreeThrowAttempted();

                    secondData.add(new TableCell(shirtNumber, name));
                    // the last row is the team total and has no starter flag
                    if (i == size - 1) {
                        secondData.add(new TableCell(""));
                    } else {
                        secondData.add(new TableCell(i < 5 ? "是" : "否"));
                    }
                    secondData.add(new TableCell(playTime + "'"));
                    secondData.add(new TableCell(point + ""));
                    secondData.add(new TableCell(rebound + ""));
                    secondData.add(new TableCell(assist + ""));
                    secondData.add(new TableCell(fieldGoalMade + "/" + fieldGoalAttempted));
                    secondData.add(new TableCell(threePointMade + "/" + threePointAttempted));
                    secondData.add(new TableCell(freeThrowMade + "/" + freeThrowAttempted));
                    secondData.add(new TableCell(steal + ""));
                    secondData.add(new TableCell(block + ""));
                    secondData.add(new TableCell(foul + ""));
                    secondData.add(new TableCell(turnover + ""));
                    tabData.add(secondData);
                }
            }
        }
        // Built once with the same settings as the guest table, then refilled through
        // setTableDatas.
        if (hostTabView == null) {
            int minWidth = (int) ((screenWidth - AppUtils.getDimension(R.dimen.dp_120)) / 5);
            (hostTabView = new LockTableView(getActivity(), tableLayout, tabData))
                    .setLockFristColumn(true) //是否锁定第一列
                    .setLockFristRow(true) //是否锁定第一行
                    .setMaxColumnWidth((int) AppUtils.getDimension(R.dimen.dp_120))//列最大宽度
                    .setMinColumnWidth(minWidth)//列最小宽度
                    .setMinRowHeight((int) AppUtils.getDimension(R.dimen.dp_40))//行最小高度
                    .setMaxRowHeight((int) AppUtils.getDimension(R.dimen.dp_40))//行最大高度
                    .setColumnWidth(0, (int) AppUtils.getDimension(R.dimen.dp_120))
                    .setTextViewSize(11)
                    .setTableHeadTextColor(R.color.skin_959db0_66ffffff)
                    .setTableContentTextColor(R.color.skin_505B71_CCFFFFFF)
                    .setFristRowBackGroudColor(R.color.skin_F6F7F9_05ffffff)
                    .setCellPadding(0)
                    .setNullableString("")
                    .setOnItemSeletor(R.color.transparent)
                    .show();//显示表格
        } else {
            hostTabView.setTableDatas(tabData);
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return mPlaceholder;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // Reloads both results. Each result's observer calls hideLoading, which ends the refresh.
        loadData();
    }

    @Override
    protected void bindEvent() {
        // A retry from the error page reloads both results, just like pull-to-refresh.
        mPlaceholder.setPageErrorRetryListener(v -> loadData());
        matchBattleArrayVM.getPlayerStat().observe(this, new LiveDataObserver<BasketballPlayerStatBean>() {
            @Override
            public void onSuccess(BasketballPlayerStatBean basketballPlayerStatBean) {
                // Called first in each branch, so the loading page and the refresh end whether the
                // data arrived, was empty or failed.
                hideLoading();
                if (basketballPlayerStatBean != null) {
                    updateThreeMost(basketballPlayerStatBean);
                } else {
                    // With no best-performer data the block is hidden and the empty page is shown.
                    llThreeMost.setVisibility(View.GONE);
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                showPageError(errMsg);
            }
        });
        matchBattleArrayVM.getStatDetail().observe(this, new LiveDataObserver<Map<String, BasketballStatDetail>>() {
            @Override
            public void onSuccess(Map<String, BasketballStatDetail> data) {
                hideLoading();
                if (data != null) {
                    // A missing key just yields null here, and the check below skips that team.
                    BasketballStatDetail hostStat = data.get(hostTeamId);
                    BasketballStatDetail guestStat = data.get(guestTeamId);

                    // Each flag stays true unless that team has at least one player. The empty
                    // page depends on both flags.
                    boolean guestStatNull = true;
                    boolean hostStatNull = true;

                    if (guestStat != null) {
                        List<BasketballStatDetail.PlayerStatsBean> playerStats = guestStat.getPlayerStats();
                        // The total row is added only after this check, so a table never shows a
                        // total without players.
                        if (playerStats != null && playerStats.size() > 0) {
                            guestStatNull = false;
                            List<BasketballStatDetail.PlayerStatsBean> list = addStatTotalBean(guestStat);
                            showGuestStatTableView(llGuestStat, list);
                        }
                    }
                    if (hostStat != null) {
                        List<BasketballStatDetail.PlayerStatsBean> playerStats = hostStat.getPlayerStats();
                        if (playerStats != null && playerStats.size() > 0) {
                            hostStatNull = false;
                            List<BasketballStatDetail.PlayerStatsBean> list = addStatTotalBean(hostStat);
                            showHostStatTableView(llHostStat, list);

                        }
                    }
                    // The empty page is shown only when neither team had players. One team's table
                    // is enough to skip it.
                    if (hostStatNull && guestStatNull) {
                        showPageEmpty(AppUtils.getString(R.string.no_data));
                    }
                } else {
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                showPageError(errMsg);
            }
        });

        // Switching only toggles which container is visible, and no data is reloaded. The guest
        // table is the starting choice.
        rgStatSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCurrentCheckedId = checkedId;
                if (R.id.rbGuestStat == checkedId) {
                    llGuestStat.setVisibility(View.VISIBLE);
                    llHostStat.setVisibility(View.GONE);
                } else if (R.id.rbHostStat == checkedId) {
                    llGuestStat.setVisibility(View.GONE);
                    llHostStat.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // appends a team total row to the player list and returns that list
    private List<BasketballStatDetail.PlayerStatsBean> addStatTotalBean(BasketballStatDetail basketballStatDetail) {
        // Appends to the list that getPlayerStats returns. Both callers check first that this list
        // is non-null and non-empty.
        List<BasketballStatDetail.PlayerStatsBean> playerStats = basketballStatDetail.getPlayerStats();
        // Play time is the only total summed here, from each player's minutes: players with 30, 25
        // and 20 give 75. Every other total comes from the team-level fields of the detail.
        int time = 0;
        for (BasketballStatDetail.PlayerStatsBean playerStatsBean : playerStats) {
            time += playerStatsBean.getPlayTime();
        }
        BasketballStatDetail.PlayerStatsBean totalStat = new BasketballStatDetail.PlayerStatsBean();
        totalStat.setName(AppUtils.getString(R.string.score_all_team));
        // The empty shirt number leaves the number part of the first cell blank for the total row.
        totalStat.setShirtNumber("");
        totalStat.setPlayTime(time);
        totalStat.setPoint(basketballStatDetail.getPoint());
        totalStat.setRebound(basketballStatDetail.getRebound());
        totalStat.setAssist(basketballStatDetail.getAssist());
        totalStat.setFieldGoalMade(basketballStatDetail.getFieldGoalMade());
        totalStat.setFieldGoalAttempted(basketballStatDetail.getFieldGoalAttempted());
        totalStat.setThreePointMade(basketballStatDetail.getThreePointMade());
        totalStat.setThreePointAttempted(basketballStatDetail.getThreePointAttempted());
        totalStat.setFreeThrowMade(basketballStatDetail.getFreeThrowMade());
        totalStat.setFreeThrowAttempted(basketballStatDetail.getFreeThrowAttempted());
        totalStat.setSteal(basketballStatDetail.getSteal());
        totalStat.setBlock(basketballStatDetail.getBlock());
        totalStat.setFoul(basketballStatDetail.getFoul());
        totalStat.setTurnover(basketballStatDetail.getTurnover());
        // The total must be the last element, because the table builders treat the final row as
        // the total and leave its starter cell blank.
        playerStats.add(totalStat);
        return playerStats;
    }

    private void updateThreeMost(BasketballPlayerStatBean data) {
        // The views named for the host get the guest team's name and logo, and the reverse. Each
        // model below also takes the guest values before the host values.
        tvHostTeamName.setText(mGuestTeamName);
        tvGuestTeamName.setText(mHostTeamName);
        ImgLoadUtil.loadWrapTeamLogo(mContext, mGuestTeamLogo, ivHostTeamLogo);
        ImgLoadUtil.loadWrapTeamLogo(mContext, mHostTeamLogo, ivGuestTeamLogo);

        String hostScrPic = data.getHostScrPic();
        String hostScrName = data.getHostScrName();
        Integer hostScr = data.getHostScr();
        String guestScrPic = data.getGuestScrPic();
        String guestScrName = data.getGuestScrName();
        Integer guestScr = data.getGuestScr();
        // A missing value shows as 0 in the row. The check at the end still sees the original
        // nulls.
        BestPlayerView.Model scoreModel = new BestPlayerView.Model(AppUtils.getString(R.string.score_get_score), guestScrPic, guestScrName, guestScr == null ? 0 : guestScr, hostScrPic, hostScrName, hostScr == null ? 0 : hostScr);
        bpvScore.setData(scoreModel);

        String hostRbndPic = data.getHostRbndPic();
        String hostRbndName = data.getHostRbndName();
        Integer hostRbnd = data.getHostRbnd();
        String guestRbndPic = data.getGuestRbndPic();
        String guestRbndName = data.getGuestRbndName();
        Integer guestRbnd = data.getGuestRbnd();
        BestPlayerView.Model rebndModel = new BestPlayerView.Model(AppUtils.getString(R.string.score_lan_ban), guestRbndPic, guestRbndName, guestRbnd == null ? 0 : guestRbnd, hostRbndPic, hostRbndName, hostRbnd == null ? 0 : hostRbnd);
        bpvRebound.setData(rebndModel);

        String hostAssistPic = data.getHostAssistPic();
        String hostAssistName = data.getHostAssistName();
        Integer hostAssist = data.getHostAssist();
        String guestAssistPic = data.getGuestAssistPic();
        String guestAssistName = data.getGuestAssistName();
        Integer guestAssist = data.getGuestAssist();
        BestPlayerView.Model assistModel = new BestPlayerView.Model(AppUtils.getString(R.string.score_help_fit), guestAssistPic, guestAssistName, guestAssist == null ? 0 : guestAssist, hostAssistPic, hostAssistName, hostAssist == null ? 0 : hostAssist);
        bpvAssist.setData(assistModel);

        // The block is hidden, and the empty page shown with an empty message, only when all six
        // values are null. A single present value keeps it visible.
        if (hostScr == null && guestScr == null && hostRbnd == null && guestRbnd == null && hostAssist == null && guestAssist == null) {
            llThreeMost.setVisibility(View.GONE);
            showPageEmpty("");
        } else {
            llThreeMost.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        // Clears both the page loading state and the pull-to-refresh state, so it serves whichever
        // started the load.
        hidePageLoading();
        stopRefresh();
    }

    @Override
    protected void initData() {
        // Without arguments nothing is loaded and no push observer is added.
        Bundle arguments = getArguments();
        if (arguments != null) {
            MatchItemBean matchItemBean = arguments.getParcelable("matchItem");
            if (matchItemBean != null) {
                matchId = matchItemBean.getMatchId();
                mMatchStatusCode = matchItemBean.getMatchStatusCode();
                hostTeamId = matchItemBean.getHostTeamId();
                guestTeamId = matchItemBean.getGuestTeamId();
                mHostTeamLogo = matchItemBean.getHostTeamLogo();
                mGuestTeamLogo = matchItemBean.getGuestTeamLogo();
                mHostTeamName = matchItemBean.getHostTeamName();
                mGuestTeamName = matchItemBean.getGuestTeamName();
            }

            // Status code 0 shows the not-started page. The push observer added below can still
            // start loading later.
            if (mMatchStatusCode == 0) {
                showPageEmpty(AppUtils.getString(R.string.score_un_start_match));
            } else {
                // Set before intervalLoad, so a later push status does not subscribe to the
                // refresh event a second time.
                gameStarted = true;
                showPageLoading();
                loadData();
                intervalLoad();
            }
            // Added in both branches, so a later push can show the not-started page again or start
            // loading.
            addLiveEventBusObserve();
        }
    }


    @Override
    protected void processClick(View v) {

    }

    private void loadData() {
        // Both requests use matchId, and their results arrive through the observers set in
        // bindEvent. Callers are initData, the 60-second event, pull-to-refresh, the error retry
        // and the push observer.
        matchBattleArrayVM.loadBasketballPlayerStat(matchId);
        matchBattleArrayVM.loadBasketballTeamStatDetail(matchId, null, true);
    }

    private void intervalLoad() {
        // Each call adds another observer, so gameStarted limits this to one call. The observer is
        // tied to this fragment's lifecycle and calls loadData each time the event fires.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                loadData();
            }
        });
    }

    private void addLiveEventBusObserve() {
        // Registers this match with ImPushParser, then listens for basketball status pushes.
        // statusObserver drops any push whose match id differs.
        ImPushParser.registerSingleMatch(2, matchId);
        LiveEventBus.get("status_basketball_single", PushStatus.class).observe(this, statusObserver);
    }

    /**
     * A status of 1 for this match shows the not-started page again. Any other status for this
     * match starts loading and the periodic refresh, but only the first time, guarded by gameStarted.
     */
    private Observer<PushStatus> statusObserver = status -> {
        // Pushes with no payload or for another match are ignored.
        if (status != null && matchId == status.getMatchId()) {
            if (status.getStatus() == 1) {
                // This runs even after loading has begun. The refresh subscription from
                // intervalLoad is not removed here.
                showPageEmpty(AppUtils.getString(R.string.score_un_start_match));
            } else {
                if (!gameStarted) {
                    gameStarted = true;
                    loadData();
                    intervalLoad();
                }
            }
        }
    };

}
