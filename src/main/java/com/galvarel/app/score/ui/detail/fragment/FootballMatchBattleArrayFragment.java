/*
 * Shows a football match's lineups: formation pitches for both teams in a list header, with the
 * substitute and injury lists handled by the adapter. initData reads the arguments and asks
 * MatchBattleArrayVM for the lineup by matchId. The lineup observer then runs convertData, which
 * splits players into starters and substitutes, lays starters out in rows, fills the shared
 * FootballEventLineupSet and hands it to the adapter. handlerTeamMemberClickEvent then binds taps
 * on the placed views. Taps on players, coaches and the referee start view-model requests, and
 * their observers open detail dialogs. setHeader must run before bindEvent and convertData,
 * because both use the header views it caches.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.data.FootballBattleArrayShareData;
import com.galvarel.app.base.baselib.api.data.FootballEventLineupSet;
import com.galvarel.app.base.baselib.api.data.FootballSubstituteLineup;
import com.galvarel.app.base.baselib.api.data.MatchLineup;
import com.galvarel.app.base.baselib.api.data.MatchLineupEventItem;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.FootballCoachInfo;
import com.galvarel.app.base.common.data.bean.FootballJudgeInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfoDetail;
import com.galvarel.app.base.common.dialog.FootballBattleArrayDialog;
import com.galvarel.app.base.common.dialog.FootballCoachInfoDialog;
import com.galvarel.app.base.common.dialog.FootballJudgeDialog;
import com.galvarel.app.base.common.dialog.FootballPersonInfoDetailDialog;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.update.UpdateApi;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.FootballSubstituteLineupAdapter2;
import com.galvarel.app.score.ui.detail.vm.MatchBattleArrayVM;
import com.galvarel.app.score.ui.detail.widget.FootballLineupView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * @description: 比赛阵容
 */
public class FootballMatchBattleArrayFragment extends BaseRefreshFragment {

    private static final String TAG = "FootballMatchArray";

    private PlaceholderView mPlaceholder;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvBattleArray;
    /**
     * Source of the lineup LiveData and of the player, coach and referee detail LiveData. Every
     * load and every tap request goes through it.
     */
    private MatchBattleArrayVM matchBattleArrayVM;

    /**
     * Set once in initData, either from the parceled match or from the "matchId" argument. Every
     * lineup load and every coach or referee request uses it.
     */
    private int matchId;
    private STCircleImageView civHostTeamLogo;
    private STCircleImageView civCoachHeadViewHost;
    private TextView tvCoachNickNameHost;
    private TextView tvFormationHost;
    private TextView tvCoachValueHost;

    private STCircleImageView civAwayTeamLogo;
    private STCircleImageView civCoachHeadViewAway;
    private TextView tvCoachNickNameAway;
    private TextView tvFormationAway;
    private TextView tvCoachValueAway;
    /**
     * Last non-null lineup delivered to the observer. The coach and referee tap handlers read ids,
     * logos and names from it, so they rely on a load having succeeded.
     */
    private MatchLineup matchBattleArrayData;
    private FootballLineupView fpyHostPos0;
    /**
     * Host starter that sorts first. convertData removes it from hostMainList and shows it in its
     * own view, fpyHostPos0, apart from the formation rows.
     */
    private MatchLineupItemBean hostPos0;
    private FootballLineupView fpyGuestPos0;
    private MatchLineupItemBean guestPos0;
    private FlexboxLayout flFpyHost;
    private FlexboxLayout flFpyGuest;
    /**
     * Reassigned for every player view that convertData places, so it only ever holds the params
     * of the last view added.
     */
    private FlexboxLayout.LayoutParams layoutParams;
    /**
     * Usable width of a formation row, in pixels. convertData splits it evenly between the players
     * of each row.
     */
    private int flWidth;
    private FootballSubstituteLineupAdapter2 substituteLineupAdapter2;
    /**
     * A single instance reused on every refresh. convertData overwrites its fields each time and
     * then passes the same object to the adapter.
     */
    private FootballEventLineupSet footballEventLineupSet = new FootballEventLineupSet();
    private View headerView;

    private TextView tvHostFormationDesc;
    private TextView tvAwayFormationDesc;
    private int sportType;
    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;
    private ImageView ivShowEventIconFootBall;
    private LinearLayout llEventIconFootBall;
    private LinearLayout llMainList;
    private MatchItemBean match;
    private TextView tvRefereeName;
    private TextView ivShare;
    /**
     * Exists only after initShareData has run. convertData writes into it only when it is
     * non-null, and the share button uses it once it and shareManager both exist.
     */
    private FootballBattleArrayShareData shareData;
    private FootballBattleArrayShareManager shareManager;
    private TextView tvBattleArrayTip;
    /**
     * Tip panel inside the header. Its visibility comes from the stored "tip_dialog" flag on each
     * successful load.
     */
    private RelativeLayout rl_dialog_layout;

    @Override
    public void initVM() {
        // The view model must exist before bindEvent observes it and before initData or a refresh
        // asks it to load.
        matchBattleArrayVM = getViewModel(MatchBattleArrayVM.class);
    }

    /**
     * Id-only factory. With these arguments initData stands in an empty MatchItemBean and builds
     * no share data up front.
     */
    public static FootballMatchBattleArrayFragment newInstance(int matchId, int sportType) {
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putInt("sportType", sportType);
        FootballMatchBattleArrayFragment fragment = new FootballMatchBattleArrayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory with the full match. initData takes matchId from this parcel and builds share data
     * straight away, using the league and round it carries.
     */
    public static FootballMatchBattleArrayFragment newInstance(MatchItemBean matchDetail, int sportType) {
        Bundle args = new Bundle();
        args.putParcelable("match", matchDetail);
        args.putInt("sportType", sportType);
        FootballMatchBattleArrayFragment fragment = new FootballMatchBattleArrayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_match_battle_array;
    }

    @Override
    protected void initView() {
        mRvBattleArray = findView(R.id.rv_battle_array);
        mPlaceholder = findView(R.id.placeholder);
        mSmartRefreshLayout = findView(R.id.smart_refresh_layout);
        // Only pull-to-refresh is enabled. The lineup is one page, so load-more stays off.
        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);
        // The adapter has to be set before setHeader runs, because setHeader attaches the inflated
        // header to this adapter.
        substituteLineupAdapter2 = new FootballSubstituteLineupAdapter2(getContext());
        mRvBattleArray.setAdapter(substituteLineupAdapter2);
        ivShowEventIconFootBall = findView(R.id.ivShowEventIconFootBall);
        llEventIconFootBall = findView(R.id.llEventIconFootBall);
        setHeader(mRvBattleArray);
        // Worked example: a 1080 px screen at density 3 takes away dp2px(30) = 90, leaving flWidth
        // = 990 px for each formation row.
        flWidth = ScreenUtils.getScreenWidth(AppContext.getAppContext()) - DensityUtil.dp2px(30);
    }

    private void setTipDialogFlag(boolean isShow) {
        // Stored as false when the tip panel is closed, so later successful loads keep the panel
        // hidden.
        SpUtil.put("tip_dialog", isShow);
    }

    private boolean getTipDialogFlag() {
        // Defaults to true, so the tip panel shows on every load until the user closes it once.
        return SpUtil.getBoolean("tip_dialog", true);
    }

    /**
     * Inflates the header that holds both pitches, the coach info and the share and referee
     * controls, and registers it with the adapter. All header view fields used by convertData and
     * initClickEvent are cached here, so it must run before either of them.
     */
    private void setHeader(RecyclerView rv_battle_array) {
        if (headerView != null)
            rv_battle_array.removeView(headerView);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_football_match_battle_array, rv_battle_array, false);
        if (headerView != null)
            substituteLineupAdapter2.removeHeaderView(headerView);
        substituteLineupAdapter2.setHeaderView(headerView);

        rl_dialog_layout = headerView.findViewById(R.id.rl_dialog_layout);
        TextView tv_close = headerView.findViewById(R.id.tv_close);
        // Closing the tip both hides the panel now and stores the flag, which keeps it hidden on
        // later loads.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rl_dialog_layout != null) {
                    rl_dialog_layout.setVisibility(View.GONE);
                }
                setTipDialogFlag(false);
            }
        });
        // The share button shows only when the stored "riskFlag" is false. With no stored value
        // the default, true, keeps it hidden.
        if (!SpUtil.getBoolean("riskFlag", true)) {
            headerView.findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.iv_share).setVisibility(View.GONE);
        }


        llMainList = headerView.findViewById(R.id.llMainList);
        tvHostFormationDesc = headerView.findViewById(R.id.tvHostFormationDesc);
        tvAwayFormationDesc = headerView.findViewById(R.id.tvAwayFormationDesc);

        civCoachHeadViewHost = headerView.findViewById(R.id.civCoachHeadViewHost);
        tvCoachNickNameHost = headerView.findViewById(R.id.tvCoachNickNameHost);
        tvFormationHost = headerView.findViewById(R.id.tvHostFormation);
        tvCoachValueHost = headerView.findViewById(R.id.tvHostCoachValue);
        civHostTeamLogo = headerView.findViewById(R.id.civHostTeamLogo);

        civCoachHeadViewAway = headerView.findViewById(R.id.civCoachHeadViewAway);
        tvCoachNickNameAway = headerView.findViewById(R.id.tvCoachNickNameAway);
        tvFormationAway = headerView.findViewById(R.id.tvFormationAway);
        tvCoachValueAway = headerView.findViewById(R.id.tvCoachValueAway);
        civAwayTeamLogo = headerView.findViewById(R.id.civAwayTeamLogo);

        fpyHostPos0 = headerView.findViewById(R.id.fpyHostPos0);
        fpyGuestPos0 = headerView.findViewById(R.id.fpyGuestPos0);
        flFpyHost = headerView.findViewById(R.id.flHost);
        flFpyGuest = headerView.findViewById(R.id.flAway);

        ivShare = headerView.findViewById(R.id.iv_share);
        tvRefereeName = headerView.findViewById(R.id.tv_referee_name);

        ivHostLogo = headerView.findViewById(R.id.iv_host_logo);
        ivGuestLogo = headerView.findViewById(R.id.iv_guest_logo);
        tvBattleArrayTip = headerView.findViewById(R.id.tv_battle_array_tip);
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
        // Pull-to-refresh reloads without the page loader. The result comes back through the same
        // lineup observer, which stops the refresh.
        matchBattleArrayVM.loadMatchLineup(matchId);
    }

    @Override
    protected void bindEvent() {
        // Both the success and failure branches stop the page loader and the pull-to-refresh
        // first, so neither spinner is left running whatever the outcome.
        matchBattleArrayVM.getMatchLineup().observe(this, new LiveDataObserver<MatchLineup>() {
            @Override
            public void onSuccess(MatchLineup data) {
                FootballMatchBattleArrayFragment.this.hidePageLoading();
                FootballMatchBattleArrayFragment.this.stopRefresh();
                if (data != null) {
                    if (rl_dialog_layout != null) {
                        // The tip panel's visibility is re-read from preferences on every
                        // successful load, so closing it takes effect on the next refresh too.
                        if (getTipDialogFlag()) {
                            rl_dialog_layout.setVisibility(View.VISIBLE);
                        } else {
                            rl_dialog_layout.setVisibility(View.GONE);
                        }
                    }
                    // Kept before the emptiness check, so the coach and referee taps have data
                    // even when the page is shown as empty.
                    matchBattleArrayData = data;
                    // Builds the history summary by plain concatenation. For example, 3 wins, 1
                    // draw and 2 losses gives "同阵型3胜1平2负".
                    tvHostFormationDesc.setText("同阵型" + data.getHostFormationHistoryWinNum() + "胜" + data.getHostFormationHistoryDrawNum() + "平" + data.getHostFormationHistoryLoseNum() + "负");
                    tvAwayFormationDesc.setText("同阵型" + data.getGuestFormationHistoryWinNum() + "胜" + data.getGuestFormationHistoryDrawNum() + "平" + data.getGuestFormationHistoryLoseNum() + "负");
                    List<MatchLineupItemBean> hostTeamMatchLineupList = data.getHostTeamMatchLineupList();

                    List<MatchLineupItemBean> guestTeamMatchLineupList = data.getGuestTeamMatchLineupList();

                    // The empty page shows only when both teams' lists are null or empty. If one
                    // team has players, the lineup is still rendered.
                    if ((hostTeamMatchLineupList == null || hostTeamMatchLineupList.size() <= 0) &&
                            (guestTeamMatchLineupList == null || guestTeamMatchLineupList.size() <= 0)) {
                        showPageEmpty("");
                    } else {
                        convertData(data);
                        // Must follow convertData, because it binds listeners to the child views
                        // convertData just added and indexes into the lists it just trimmed.
                        handlerTeamMemberClickEvent();

                    }
                } else {
                    showPageEmpty("");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                FootballMatchBattleArrayFragment.this.hidePageLoading();
                FootballMatchBattleArrayFragment.this.stopRefresh();
                // The error page's retry listener, set in initReLoadEvent, calls loadData again.
                showPageError("");
            }
        });
        // Answers taps made while match status is 1. Success hides the dialog loader that the tap
        // handler showed and opens the player dialog.
        matchBattleArrayVM.footballPlayerInfo.observe(this, new LiveDataObserver<FootballPlayerInfo>() {
            @Override
            public void onSuccess(FootballPlayerInfo data) {
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
                FootballBattleArrayDialog dialog = new FootballBattleArrayDialog(getContext(), data);
                dialog.show();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Both branches hide the dialog loader shown by the tap, so a failed request does
                // not leave it on screen.
                super.onFailed(errCode, errMsg);
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
            }
        });
        // Answers player taps for every match status other than 1, and opens the detail dialog
        // instead.
        matchBattleArrayVM.footballPlayerInfoDetail.observe(this, new LiveDataObserver<FootballPlayerInfoDetail>() {
            @Override
            public void onSuccess(FootballPlayerInfoDetail data) {
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
                FootballPersonInfoDetailDialog detailDialog = new FootballPersonInfoDetailDialog(getContext(), data);
                detailDialog.show();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
            }
        });
        // Answers a tap on either team's coach avatar, and opens the coach dialog with the
        // returned data.
        matchBattleArrayVM.footballCoachInfo.observe(this, new LiveDataObserver<FootballCoachInfo>() {
            @Override
            public void onSuccess(FootballCoachInfo data) {
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
                FootballCoachInfoDialog dialog = new FootballCoachInfoDialog(getContext(), data);
                dialog.show();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
            }
        });
        // Answers a tap on the referee name, which is sent only when a referee name is shown.
        matchBattleArrayVM.footballJudgeInfo.observe(this, new LiveDataObserver<FootballJudgeInfo>() {
            @Override
            public void onSuccess(FootballJudgeInfo data) {
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
                FootballJudgeDialog dialog = new FootballJudgeDialog(getContext(), data);
                dialog.show();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                FootballMatchBattleArrayFragment.this.hideDialogLoading();
            }
        });

        // Registered once here. It uses views cached by setHeader, so the header must already be
        // inflated.
        initClickEvent();

    }

    /**
     * Binds the share button, the scroll-driven event-icon behaviour, the event legend toggle, and
     * the coach and referee taps. Player taps are bound separately after each load.
     */
    private void initClickEvent() {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that follow too quickly after the last one are ignored.
                if (ClickQuitUtil.isFastClick()) {
                    return;
                }
                // When share data or the manager is missing, the tap only builds the share data.
                // The actual share happens on a later tap, once both exist.
                if (shareData != null && shareManager != null) {
                    shareManager.share(shareData);
                } else {

                    initShareData();
                }
            }
        });
        // When scrolling stops, the event icon reappears deselected and the legend stays hidden.
        // While dragging, the icon and the legend are both hidden.
        mRvBattleArray.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 空闲状态
                        ivShowEventIconFootBall.setVisibility(View.VISIBLE);
                        ivShowEventIconFootBall.setSelected(false);
                        llEventIconFootBall.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 拖动状态
                        ivShowEventIconFootBall.setVisibility(View.GONE);
                        llEventIconFootBall.setVisibility(View.GONE);
                        if (llEventIconFootBall != null && llEventIconFootBall.getVisibility() == View.VISIBLE) {
                            llEventIconFootBall.setVisibility(View.GONE);
                            ivShowEventIconFootBall.setSelected(false);
                        }
                        break;
                }
            }
        });
        ivShowEventIconFootBall.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Toggles the icon's selected state, and the legend follows it: selected shows the
                // legend, deselected hides it.
                ivShowEventIconFootBall.setSelected(!ivShowEventIconFootBall.isSelected());
                if (ivShowEventIconFootBall.isSelected()) {
                    llEventIconFootBall.setVisibility(View.VISIBLE);
                } else {
                    llEventIconFootBall.setVisibility(View.GONE);
                }
            }
        });

        civCoachHeadViewHost.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Reads the host coach id, the team id and the logo from the last successful
                // lineup. The dialog loader is hidden by the coach-info observer.
                showDialogLoading();
                int coachId = matchBattleArrayData.getHostCoachId();
                int teamiD = matchBattleArrayData.getHostTeamId();
                matchBattleArrayVM.getFootballCoachInfo(coachId, matchId, teamiD, matchBattleArrayData.getHostTeamLogo());

            }
        });

        tvRefereeName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Compares the shown text with the placeholder that convertData sets when the
                // referee name is empty. That way a tap only sends a request when a real name is
                // displayed.
                boolean equals = tvRefereeName.getText().equals("暂无裁判信息");
                if (!equals) {
                    showDialogLoading();

                    matchBattleArrayVM.getFootballJudgeInfo(matchId, matchBattleArrayData.getRefereeId(), matchBattleArrayData.getHostTeamId(), matchBattleArrayData.getRefereeName());
                } else {
                    ToastUtils.showToast("暂无裁判信息");
                }


            }
        });
        civCoachHeadViewAway.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The same flow as the host coach tap, but with the guest coach id, team id and
                // logo.
                showDialogLoading();
                int coachId = matchBattleArrayData.getGuestCoachId();
                int teamiD = matchBattleArrayData.getGuestTeamId();
                matchBattleArrayVM.getFootballCoachInfo(coachId, matchId, teamiD, matchBattleArrayData.getGuestTeamLogo());

            }
        });
    }

    /**
     * Binds taps on both standalone first players and on every player view in the two formation
     * rows. Each tap shows the dialog loader. Status 1 asks getFootballPlayerInfo, and any other
     * status asks getFootballCurrentMatchPlayerInfo. The method is run again after each
     * convertData, so the listeners follow the newly built views.
     */
    private void handlerTeamMemberClickEvent() {
        fpyHostPos0.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no host starters, hostPos0 stays null and the tap does nothing, not even
                // the loader.
                if (hostPos0 == null) return;
                showDialogLoading();
                // Needs match as set in initData. Status 1 asks getFootballPlayerInfo, and
                // every other status asks getFootballCurrentMatchPlayerInfo.
                switch (match.matchStatus) {
                    case 1:
                        if (hostPos0 != null) {
                            matchBattleArrayVM.getFootballPlayerInfo(hostPos0.getMatchId(), hostPos0.getPlayerId(), hostPos0.getTeamId(), hostPos0.getPosition());

                        }
                        break;
                    default:
                        if (hostPos0 != null) {
                            matchBattleArrayVM.getFootballCurrentMatchPlayerInfo(hostPos0.getMatchId(), hostPos0.getPlayerId(), hostPos0.getTeamId(), hostPos0.getPosition());

                        }
                        break;
                }

            }
        });
        // Bounded by both the child count and the list size. Because convertData trims
        // hostMainList to the placed count, index i names the player shown in child i.
        for (int i = 0; i < flFpyHost.getChildCount() && i < hostMainList.size(); i++) {
            FootballLineupView childView = (FootballLineupView) flFpyHost.getChildAt(i);
            final int finalI = i;
            MatchLineupItemBean matchLineupItemBean = hostMainList.get(finalI);
            // The host bean is captured when the listener is bound, so a tap always refers to the
            // player that child view was built for.
            childView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showDialogLoading();
                    switch (match.matchStatus) {
                        case 1:
                            if (hostMainList != null && hostMainList.size() > 0) {
                                if (matchLineupItemBean != null)
                                    matchBattleArrayVM.getFootballPlayerInfo(matchLineupItemBean.getMatchId(), matchLineupItemBean.getPlayerId(), matchLineupItemBean.getTeamId(), matchLineupItemBean.getPosition());
                            }
                            break;
                        default:
                            if (hostMainList != null && hostMainList.size() > 0) {
                                if (matchLineupItemBean != null)
                                    matchBattleArrayVM.getFootballCurrentMatchPlayerInfo(matchLineupItemBean.getMatchId(), matchLineupItemBean.getPlayerId(), matchLineupItemBean.getTeamId(), matchLineupItemBean.getPosition());
                            }
                            break;
                    }

                }
            });
        }


        fpyGuestPos0.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Does nothing when the guest team had no starters to pick a first player from.
                if (guestPos0 == null) return;
                showDialogLoading();
                switch (match.matchStatus) {
                    case 1:
                        if (guestMainList != null) {
                            matchBattleArrayVM.getFootballPlayerInfo(guestPos0.getMatchId(), guestPos0.getPlayerId(), guestPos0.getTeamId(), guestPos0.getPosition());
                        }
                        break;
                    default:
                        if (guestMainList != null) {
                            matchBattleArrayVM.getFootballCurrentMatchPlayerInfo(guestPos0.getMatchId(), guestPos0.getPlayerId(), guestPos0.getTeamId(), guestPos0.getPosition());
                        }
                        break;
                }
            }
        });
        // Child views follow guestMainList order from index 0, because convertData adds them in
        // that order.
        for (int i = 0; i < flFpyGuest.getChildCount(); i++) {
            FootballLineupView childView = (FootballLineupView) flFpyGuest.getChildAt(i);
            final int finalI = i;
            childView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showDialogLoading();
                    switch (match.matchStatus) {
                        case 1:
                            if (guestMainList != null && guestMainList.size() > 0) {
                                // Unlike the host side, the guest bean is looked up from the
                                // current guestMainList when the tap happens, using the captured
                                // index.
                                MatchLineupItemBean matchLineupItemBean = guestMainList.get(finalI);
                                if (matchLineupItemBean != null)
                                    matchBattleArrayVM.getFootballPlayerInfo(matchLineupItemBean.getMatchId(), matchLineupItemBean.getPlayerId(), matchLineupItemBean.getTeamId(), matchLineupItemBean.getPosition());
                            }
                            break;
                        default:
                            if (guestMainList != null && guestMainList.size() > 0) {
                                MatchLineupItemBean matchLineupItemBean = guestMainList.get(finalI);
                                if (matchLineupItemBean != null)
                                    matchBattleArrayVM.getFootballCurrentMatchPlayerInfo(matchLineupItemBean.getMatchId(), matchLineupItemBean.getPlayerId(), matchLineupItemBean.getTeamId(), matchLineupItemBean.getPosition());
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Reads the arguments, starts the first load with the page loader, and subscribes to periodic
     * reloads. The error-page retry listener is registered even when no arguments were passed.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // matchId comes from the parceled match, or else from the id-only factory. Without the
            // parceled match, no share data is created and an empty match (status 0) stands in for
            // the player taps.
            MatchItemBean matchItemBean = arguments.getParcelable("match");
            if (matchItemBean != null) {
                matchId = matchItemBean.getMatchId();
                match = matchItemBean;

                initShareData();
            } else {
                matchId = arguments.getInt("matchId");
                match = new MatchItemBean();
            }

            sportType = arguments.getInt("sportType");
            // The first load shows the full-page loader, and the lineup observer hides it.
            loadData();
            intervalLoad();
        }
        initReLoadEvent();
    }

    private void intervalLoad() {
        // Each TimeToRefreshScoreDataEvent posted on "KEY_REFRESH_RATE_60S" reloads the lineup
        // quietly, without the page loader. The observer is tied to this fragment's lifecycle.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, timeToRefreshScoreDataEvent -> {
            matchBattleArrayVM.loadMatchLineup(matchId);
        });
    }

    private void loadData() {
        // Also used by the error-page retry, so a retry shows the page loader again before
        // reloading.
        showPageLoading();
        matchBattleArrayVM.loadMatchLineup(matchId);
    }

    private void initReLoadEvent() {
        mPlaceholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 获取阵型
     *
     * @param data     球员列表
     * @param flag     是否是主队： true是主队
     * @return 阵型
     */
    String reSetFormationByList(List<MatchLineupItemBean> data, boolean flag) {
        // Counts forward, midfield and back positions by searching each player's positionOften
        // text, and returns them as back-mid-forward. Worked example: four "后卫", three "中场" and
        // three "前锋" give "4-3-3". The result is also written to the host or away formation label,
        // depending on flag.
        int defQianFeng = 0, defZhongChang = 0, defHouWei = 0;//默认的数字是0
        for (int i = 0; i < data.size(); i++) {
            // Injured players and substitutes are skipped, so only fit starters count toward the
            // formation.
            if (data.get(i).getInjury() == 1) {
                continue;
            }
            if (data.get(i).getSubstitute() == 1) {
                continue;
            }
            // The check runs before counting, so counting stops once the total is past 10. That
            // means up to 11 players can be counted.
            if (defQianFeng + defZhongChang + defHouWei > 10) {
                break;
            }
            String position = data.get(i).getPositionOften();
            // A null position becomes an empty string, so that player adds to no count.
            if (position == null) position = "";
            // The three checks are independent. A position text that contains more than one of the
            // markers adds to each matching count.
            if (position.contains("前")) {
                defQianFeng++;
            }
            if (position.contains("中")) {
                defZhongChang++;
            }
            if (position.contains("后")) {
                defHouWei++;
            }
        }
        String fromat = "" + defHouWei + "-" + defZhongChang + "-" + defQianFeng;
        String defFormation = "阵型：-";
        if (flag) {
            tvFormationHost.setText(TextUtils.isEmpty(fromat) ? defFormation : "阵型：" + fromat);
        } else {
            tvFormationAway.setText(TextUtils.isEmpty(fromat) ? defFormation : "阵型：" + fromat);
        }
        return fromat;
    }

    private MatchLineupEventItem getEventById(List<MatchLineupEventItem> hostEventList, int playerId) {
        // Returns the first event whose non-null player id equals playerId, or null when none
        // match. Events with no player id are skipped.
        for (MatchLineupEventItem item : hostEventList) {
            if (item.getPlayerId() != null && item.getPlayerId() == playerId)
                return item;
        }
        return null;
    }

    /**
     * Returns how many players to place in the given row of a formation given as row counts. A non-zero
     * count is kept. A zero is replaced by a fixed fallback: for three rows it is 4 for the first
     * row and 3 for the others; for four rows it is 4, 2, 3, 1 by index. For example, "4-0-3"
     * gives 4, 3, 3 and "4-2-0-1" gives 4, 2, 3, 1. For any other row count a zero stays zero, and
     * the caller then divides by it.
     */
    private int getItemDefaultValue(int row, int[] rowCounts) {
        int count = rowCounts[row];
        if (count == 0) {
            if (rowCounts.length == 3) {
                if (row == 0) {
                    count = 4;
                } else {
                    // 中前
                    count = 3;
                }
            } else if (rowCounts.length == 4) {
                if (row == 0) {
                    count = 4;
                } else if (row == 1) {
                    count = 2;
                } else if (row == 2) {
                    count = 3;
                } else if (row == 3) {
                    count = 1;
                }
            }
        }
        return count;
    }

    /**
     * Starters for each team, sorted, without the first player and trimmed to the number placed on
     * the pitch. The tap handlers, the event set and the share data all read them.
     */
    private List<MatchLineupItemBean> hostMainList;
    private List<MatchLineupItemBean> guestMainList;


    /**
     * Returns the first lineup entry whose player id equals the event's player id, compared with
     * Integer.equals. It returns null for a null list, for an event with no player id, or when
     * nothing matches.
     */
    private MatchLineupItemBean findTeamMatchLineup(List<MatchLineupItemBean> hostTeamMatchLineupList, MatchLineupEventItem eventItem) {
        if (hostTeamMatchLineupList == null) {
            return null;
        }
        for (MatchLineupItemBean itemBean : hostTeamMatchLineupList) {
            if (eventItem.getPlayerId() != null && eventItem.getPlayerId().equals(itemBean.getPlayerId())) {
                return itemBean;
            }
        }
        return null;
    }

    /**
     * Renders one lineup response. It links events to players, fills the coach, logo and referee
     * views, splits each team into starters and substitutes, and lays starters out in rows by the
     * formation string. It then fills the event set's main, backup and hurt lists, hands the set
     * to the adapter, and copies the results into share data when that exists.
     */
    private void convertData(MatchLineup data) {
        // 主队教练名
        String hostCoachName = data.getHostCoachName();
        // 主队阵型
        String hostFormation = data.getHostFormation();
        // 客队教练名
        String guestCoachName = data.getGuestCoachName();
        // 客队阵型
        String guestFormation = data.getGuestFormation();
        footballEventLineupSet.hostName = data.getHostTeamName();
        footballEventLineupSet.guestName = data.getGuestTeamName();
        // The event lists are shared by reference with the response, so the bean links set below
        // are visible through footballEventLineupSet.
        footballEventLineupSet.hostEventList = data.getHostEventList();
        footballEventLineupSet.guestEventList = data.getGuestEventList();

        List<MatchLineupEventItem> hostEventList = footballEventLineupSet.hostEventList;
        if (hostEventList != null) {
            for (MatchLineupEventItem hostEvent : hostEventList) {
                // Each event gets its player's lineup bean, or null when the player is not in that
                // team's list.
                hostEvent.setMatchLineupItemBean(findTeamMatchLineup(data.getHostTeamMatchLineupList(), hostEvent));
            }
        }
        List<MatchLineupEventItem> guestEventList = footballEventLineupSet.guestEventList;
        if (guestEventList != null) {
            for (MatchLineupEventItem guestEvent : guestEventList) {
                guestEvent.setMatchLineupItemBean(findTeamMatchLineup(data.getGuestTeamMatchLineupList(), guestEvent));
            }
        }


        // 主队logo
        Glide.with(getContext()).load(data.getHostTeamLogo())
                .placeholder(R.drawable.ic_user_default)
                .into(civHostTeamLogo);
        // 主队教练头像
        Glide.with(getContext()).load(data.getHostCoachPic())
                .placeholder(R.drawable.ic_user_default)
                .into(civCoachHeadViewHost);
        //主队教练
        tvCoachNickNameHost.setText(TextUtils.isEmpty(hostCoachName) ? "教练：-" : "教练：" + hostCoachName);
        /// 主队阵型
        tvFormationHost.setText(TextUtils.isEmpty(hostFormation) ? "阵型：-" : "阵型：" + hostFormation);
        // 主队总身价
        tvCoachValueHost.setText("总身价：" + data.getHostMarketValue());

        // 客队logo
        Glide.with(getContext()).load(data.getGuestTeamLogo())
                .placeholder(R.drawable.ic_user_default)
                .into(civAwayTeamLogo);
        // 客队教练头像
        Glide.with(getContext()).load(data.getGuestCoachPic())
                .placeholder(R.drawable.ic_user_default)
                .into(civCoachHeadViewAway);
        //客队教练
        tvCoachNickNameAway.setText(!TextUtils.isEmpty(guestCoachName) ? "教练：" + guestCoachName : "教练：-");

        // 客队阵型
        tvFormationAway.setText(!TextUtils.isEmpty(guestFormation) ? "阵型：" + guestFormation : "阵型：-");
        // 客队总身价
        tvCoachValueAway.setText("总身价：" + data.getGuestMarketValue());
        String refereeName = data.getRefereeName();
        if (TextUtils.isEmpty(refereeName)) {
            tvRefereeName.setText("暂无裁判信息");
        } else {
            tvRefereeName.setText(refereeName);
        }

        // The dp_100 dimension sizes both wrap logos.
        int dp_100 = (int) AppUtils.getDimension(R.dimen.dp_100);
        ImgLoadUtil.loadWrapTeamLogo(getContext(), data.getHostTeamLogo(), ivHostLogo, dp_100, dp_100);
        ImgLoadUtil.loadWrapTeamLogo(getContext(), data.getGuestTeamLogo(), ivGuestLogo, dp_100, dp_100);
        tvBattleArrayTip.setText("点击球员查看个人统计");
        // 主队首发列表，替补列表
        List<MatchLineupItemBean> hostTeamMatchLineupList = data.getHostTeamMatchLineupList();
        // A null list becomes empty, so the later size loops and the injury scan can run without
        // null checks.
        if (hostTeamMatchLineupList == null) {
            hostTeamMatchLineupList = new ArrayList<>();
        }

        // Fresh lists on every call, so a refresh never reuses the list that an earlier call
        // trimmed.
        hostMainList = new ArrayList<>();
        List<MatchLineupItemBean> hostSubList = new ArrayList<>();

        if (hostTeamMatchLineupList != null && hostTeamMatchLineupList.size() > 0) {
            for (int i = 0; i < hostTeamMatchLineupList.size(); i++) {
                MatchLineupItemBean hostTeamMatchLineupListBean = hostTeamMatchLineupList.get(i);
                // Substitute 0 puts the player in the starters list and anything else in the
                // substitutes list. An injured player with substitute 0 still goes to the
                // starters.
                int history = hostTeamMatchLineupListBean.getSubstitute();
                if (history == 0) {
                    hostMainList.add(hostTeamMatchLineupListBean);
                } else {
                    hostSubList.add(hostTeamMatchLineupListBean);
                }
                MatchLineupEventItem eventItem = getEventById(data.getHostEventList(), hostTeamMatchLineupListBean.getPlayerId());
                if (eventItem != null) {
                    // 填充数据
                    fillEventItemData(eventItem, hostTeamMatchLineupListBean);
                }
            }
        }


        // 客队首發列表，替补列表
        List<MatchLineupItemBean> guestTeamMatchLineupList = data.getGuestTeamMatchLineupList();
        if (guestTeamMatchLineupList == null) {
            guestTeamMatchLineupList = new ArrayList<>();
        }
        guestMainList = new ArrayList<>();
        List<MatchLineupItemBean> guestSubList = new ArrayList<>();
        if (guestTeamMatchLineupList != null && guestTeamMatchLineupList.size() > 0) {

            for (int i = 0; i < guestTeamMatchLineupList.size(); i++) {
                MatchLineupItemBean guestTeamMatchLineupListBean = guestTeamMatchLineupList.get(i);
                int history = guestTeamMatchLineupListBean.getSubstitute();
                if (history == 0) {
                    guestMainList.add(guestTeamMatchLineupListBean);
                } else {
                    guestSubList.add(guestTeamMatchLineupListBean);
                }

                MatchLineupEventItem eventItem = getEventById(data.getGuestEventList(), guestTeamMatchLineupListBean.getPlayerId());
                if (eventItem != null) {
                    // 填充数据
                    fillEventItemData(eventItem, guestTeamMatchLineupListBean);
                }
            }
        }

        llMainList.setVisibility(View.VISIBLE);
        if (!hostMainList.isEmpty() || !guestMainList.isEmpty()) {


            // Orders players with uninjured first, then starters before substitutes, then by
            // ascending position. For example, uninjured starters at positions 5, 1 and 3 sort to
            // 1, 3, 5. Both main lists hold only substitute 0, so the middle rule never reorders
            // them.
            Comparator<MatchLineupItemBean> lineupOrder = (o1, o2) -> {
                if (o1.getInjury() == 1 && o2.getInjury() == 0) {
                    return 1;
                } else if (o1.getInjury() == 0 && o2.getInjury() == 1) {
                    return -1;
                }
                if (o1.getSubstitute() == 1 && o2.getSubstitute() == 0) {
                    return 1;
                } else if (o1.getSubstitute() == 0 && o2.getSubstitute() == 1) {
                    return -1;
                }
                if (o1.getPosition() > o2.getPosition()) {
                    return 1;
                } else if (o1.getPosition() < o2.getPosition()) {
                    return -1;
                }
                return 0;
            };
            if (!hostMainList.isEmpty()) {
                Collections.sort(hostMainList, lineupOrder);


                // After sorting, the first player is taken out of the list and shown alone in
                // fpyHostPos0. For example, with 11 starters, 10 remain for the rows of a "4-4-2".
                hostPos0 = hostMainList.remove(0);
                if (shareData != null)
                    shareData.setHostPos0(hostPos0);
                fpyHostPos0.setData(hostPos0, true);
                fpyHostPos0.setVisibility(View.VISIBLE);
                // The old row views are cleared before new ones are added, so a refresh does not
                // stack duplicates.
                flFpyHost.removeAllViews();
                if (!TextUtils.isEmpty(hostFormation)) {
                    if (hostFormation.contains("-")) {
                        // "4-2-3-1" splits into the row counts 4, 2, 3 and 1. Each part is parsed
                        // as a whole number.
                        String[] split = hostFormation.split("-");
                        if (split != null) {
                            int[] hosts = new int[split.length];
                            for (int row = 0; row < split.length; row++) {
                                hosts[row] = Integer.parseInt(split[row]);
                            }
                            int iz = 0;
                            for (int x = 0; x < hosts.length; x++) {
                                try {
                                    // Worked example: a row of 4 with flWidth 990 gives 247 px per
                                    // player. Three rows at density 3 share dp2px(216) = 648 px,
                                    // so each row is 216 px tall.
                                    int defaultValue = getItemDefaultValue(x, hosts);

                                    int pos0 = (int) (flWidth * 1.0f / defaultValue);
                                    int pos1 = (int) (DensityUtil.dp2px(125 + 91) * 1.0f / hosts.length);
                                    for (int y = 0; y < defaultValue; y++) {
                                        // iz walks hostMainList across all rows. When the list
                                        // runs out, the IndexOutOfBoundsException from get is
                                        // caught for that row, so placement stops there.
                                        MatchLineupItemBean matchLineupItemBean = hostMainList.get(iz);
                                        iz++;
                                        FootballLineupView view = new FootballLineupView(getContext());
                                        view.setData(matchLineupItemBean, true);
                                        view.setLayoutParams(layoutParams = new FlexboxLayout.LayoutParams(pos0, pos1));
                                        flFpyHost.addView(view);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Trims the list to the players actually placed. For example, 11 left
                            // after the first player with a "4-4-1" formation places 9 and keeps
                            // 9, so tap indexes and share data match the views.
                            if (iz > 0 && (hostMainList.size() > iz))
                                hostMainList = hostMainList.subList(0, iz);
                        }
                    }
                }
            }
            if (!guestMainList.isEmpty()) {
                Collections.sort(guestMainList, lineupOrder);


                // Same steps as the host side: sort, take out the first player, clear the rows,
                // then place players by the guest formation string.
                guestPos0 = guestMainList.remove(0);
                if (shareData != null)
                    shareData.setGuestPos0(guestPos0);
                fpyGuestPos0.setData(guestPos0, false);
                fpyGuestPos0.setVisibility(View.VISIBLE);
                flFpyGuest.removeAllViews();
                if (!TextUtils.isEmpty(guestFormation)) {
                    if (guestFormation.contains("-")) {
                        String[] split = guestFormation.split("-");
                        int[] nos = new int[split.length];
                        for (int row = 0; row < split.length; row++) {
                            nos[row] = Integer.parseInt(split[row]);
                        }
                        int iz = 0;
                        for (int x = 0; x < nos.length; x++) {
                            try {
                                int defaultValue = getItemDefaultValue(x, nos);
                                int pos0 = (int) (flWidth * 1.0f / defaultValue);
                                int pos1 = (int) (DensityUtil.dp2px(125 + 91) * 1.0f / nos.length);
                                for (int y = 0; y < defaultValue; y++) {
                                    MatchLineupItemBean matchLineupItemBean = guestMainList.get(iz);
                                    iz++;
                                    FootballLineupView view = new FootballLineupView(getContext());
                                    view.setData(matchLineupItemBean, false);
                                    view.setLayoutParams(layoutParams = new FlexboxLayout.LayoutParams(pos0, pos1));
                                    flFpyGuest.addView(view);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Trims guestMainList to the placed count, as on the host side, so child
                        // view i and list entry i name the same player.
                        if (iz > 0 && (guestMainList.size() > iz))
                            guestMainList = guestMainList.subList(0, iz);
                    }

                }
            }

        }


        // The whole header is hidden only when both formation strings are empty, even if starters
        // were found.
        if (TextUtils.isEmpty(hostFormation) && TextUtils.isEmpty(guestFormation)) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        List<FootballSubstituteLineup> itemSubList = new ArrayList<>();
        // The backup lists are the substitute splits built above. The hurt lists start empty and
        // are filled only when some player is injured.
        footballEventLineupSet.hostBackupList = hostSubList;
        footballEventLineupSet.guestBackupList = guestSubList;
        footballEventLineupSet.hostHurtList = new ArrayList<>();
        footballEventLineupSet.guestHurtList = new ArrayList<>();
        if (hostSubList.size() > 0 || guestSubList.size() > 0) {
            int maxLength = hostSubList.size() > guestSubList.size() ? hostSubList.size() : guestSubList.size();
            FootballSubstituteLineup item = new FootballSubstituteLineup(1);
            itemSubList.add(item);
            for (int i = 0; i < maxLength; i++) {
                FootballSubstituteLineup footballSubstituteLineup = new FootballSubstituteLineup(4);
                if (i < hostSubList.size()) {
                    MatchLineupItemBean hostSubBean = hostSubList.get(i);
                    // Substitutes are marked uninjured in place. The same objects sit in the full
                    // lineup lists, so the injury scan below does not count them.
                    hostSubBean.setInjury(0);
                    footballSubstituteLineup.setHostItem(hostSubBean);
                }
                if (i < guestSubList.size()) {
                    MatchLineupItemBean hostSubBean = guestSubList.get(i);
                    hostSubBean.setInjury(0);
                    footballSubstituteLineup.setGuestItem(hostSubBean);
                }
                footballSubstituteLineup.setIsHurt(false);
                itemSubList.add(footballSubstituteLineup);
            }
        }
        // Looks for any injured player in the host lineup first. The guest lineup is scanned only
        // when the host has none.
        boolean hasInjury = false;
        int maxLength2 = hostTeamMatchLineupList.size() > guestTeamMatchLineupList.size() ? hostTeamMatchLineupList.size() : guestTeamMatchLineupList.size();

        for (int i = 0; i < hostTeamMatchLineupList.size(); i++) {
            MatchLineupItemBean bean = hostTeamMatchLineupList.get(i);
            if (bean.getInjury() == 1) {
                hasInjury = true;
                break;
            }
        }
        if (!hasInjury) {
            for (int i = 0; i < guestTeamMatchLineupList.size(); i++) {
                MatchLineupItemBean bean = guestTeamMatchLineupList.get(i);
                if (bean.getInjury() == 1) {
                    hasInjury = true;
                    break;
                }
            }
        }
        if (hasInjury) {
            FootballSubstituteLineup item2 = new FootballSubstituteLineup(2);
            itemSubList.add(item2);
            // getHurtItem returns only players with injury 1, so every bean in these lists is
            // added to the event set's hurt lists.
            List<MatchLineupItemBean> hostHurtTeamMatchLineupList = getHurtItem(hostTeamMatchLineupList);
            List<MatchLineupItemBean> gustHurtTeamMatchLineupList = getHurtItem(guestTeamMatchLineupList);
            int maxHurtLength = hostHurtTeamMatchLineupList.size() > gustHurtTeamMatchLineupList.size() ? hostHurtTeamMatchLineupList.size() : gustHurtTeamMatchLineupList.size();
            for (int i = 0; i < maxHurtLength; i++) {
                FootballSubstituteLineup footballSubstituteLineup = new FootballSubstituteLineup(4);
                if (i < hostHurtTeamMatchLineupList.size()) {
                    MatchLineupItemBean hostSubBean = hostHurtTeamMatchLineupList.get(i);
                    if (hostSubBean.getInjury() == 1) {
                        footballSubstituteLineup.setIsHurt(true);
                        footballSubstituteLineup.setHostItem(hostSubBean);
                    }
                    footballEventLineupSet.hostHurtList.add(hostSubBean);
                }
                if (i < gustHurtTeamMatchLineupList.size()) {
                    MatchLineupItemBean guestSubBean = gustHurtTeamMatchLineupList.get(i);
                    if (guestSubBean.getInjury() == 1) {
                        footballSubstituteLineup.setIsHurt(true);
                        footballSubstituteLineup.setGuestItem(guestSubBean);
                    }
                    footballEventLineupSet.guestHurtList.add(guestSubBean);
                }
                if (footballSubstituteLineup.getIsHurt())
                    itemSubList.add(footballSubstituteLineup);
            }
        }


        // The event set's main lists are the first player followed by the trimmed rows. A team
        // with no starters gets an empty list.
        footballEventLineupSet.hostMainList = new ArrayList<>();
        if (hostPos0 != null) {
            footballEventLineupSet.hostMainList.add(hostPos0);
            footballEventLineupSet.hostMainList.addAll(hostMainList);
        }
        footballEventLineupSet.guestMainList = new ArrayList<>();
        if (guestPos0 != null) {
            footballEventLineupSet.guestMainList.add(guestPos0);
            footballEventLineupSet.guestMainList.addAll(guestMainList);
        }

        // Called after every field of the event set has been assigned, so the adapter sees the
        // full, current lineup.
        setNewData();
        // Share data is filled only when it exists and at least one team still has starters after
        // the first player was taken out. It receives the trimmed lists.
        if (!hostMainList.isEmpty() || !guestMainList.isEmpty()) {
            if (shareData != null) {
                shareData.setHostLogo(data.getHostTeamLogo());
                shareData.setHostName(data.getHostTeamName());
                shareData.setGuestLogo(data.getGuestTeamLogo());
                shareData.setGuestName(data.getGuestTeamName());
                shareData.setTime(data.getMatchTimeTimestamp());
                shareData.setHostTeamScore(data.getHostTeamScore());
                shareData.setGuestTeamScore(data.getGuestTeamScore());
                shareData.setRefereeName(data.getRefereeName());
                shareData.setHostCoachName(hostCoachName);
                shareData.setGuestCoachName(guestCoachName);
                shareData.setHostFormation(hostFormation);
                shareData.setGuestFormation(guestFormation);
                shareData.setHostList(hostMainList);
                shareData.setGuestList(guestMainList);
            }
        }

    }

    private void fillEventItemData(MatchLineupEventItem eventItem, MatchLineupItemBean
            hostTeamMatchLineupListBean) {
        // Links the event to the given lineup bean in place.
        eventItem.setMatchLineupItemBean(hostTeamMatchLineupListBean);


    }

    private void setNewData() {
        // Passes the same reused event set object on every refresh.
        substituteLineupAdapter2.setFootballEventLineupSet(footballEventLineupSet);
    }

    @Override
    protected void processClick(View view) {
    }

    List<MatchLineupItemBean> getHurtItem(List<MatchLineupItemBean> hostTeamMatchLineupList) {
        // Returns the injured players in their original order. The result is always a new list and
        // is empty when no one is injured.
        List<MatchLineupItemBean> list = new LinkedList<>();
        for (int i = 0; i < hostTeamMatchLineupList.size(); i++) {
            if (hostTeamMatchLineupList.get(i).getInjury() == 1) {
                list.add(hostTeamMatchLineupList.get(i));
            }
        }
        return list;
    }

    /**
     * 初始化分享数据
     */
    private void initShareData() {
        // Builds the share manager and data from the parceled match's league and round. A download
        // URL is set first, and the asynchronous H5 request may then replace it.
        if (match != null) {
            shareManager = new FootballBattleArrayShareManager(getActivity());
            shareData = new FootballBattleArrayShareData();
            shareData.setLeague(match.getLeagueNick());
            shareData.setRound(match.getRound());
            shareData.setAppDownloadUrl("https://download.example");
            getAppDownloadH5Url();
        }

    }

    private void getAppDownloadH5Url() {
        // The callback is bound to this fragment's lifecycle. A failure leaves the URL set in
        // initShareData unchanged.
        new UpdateApi().getH5Url(new LifecycleCallback<String>(FootballMatchBattleArrayFragment.this) {
            @Override
            public void onSuccess(String o) {
                // The URL is replaced only by a non-empty reply that starts with "http".
                if (!TextUtils.isEmpty(o) && o.startsWith("http")) {
                    shareData.setAppDownloadUrl(o);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
