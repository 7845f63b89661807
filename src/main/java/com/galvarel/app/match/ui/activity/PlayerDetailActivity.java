/*
 * Shows one player's detail page for a given game type, player and team. start checks the ids and
 * launches with extras, and getIntentData reads them back. initData then asks CompetitionTeamVM
 * for the player detail and the team's tournament list, and the bindVM observers fill the header
 * and the three data layouts. Choices in the header selector re-request the detail with a new type
 * or tournamentId. Following goes through CommonMatchVM; when the user is logged out, a pending
 * flag is replayed after the login-success bus event.
 */
package com.galvarel.app.match.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.base.utils.WinUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.constant.PositionEnum;
import com.galvarel.app.match.model.PlayerDetailInfoData;
import com.galvarel.app.match.model.TeamtournamentBean;
import com.galvarel.app.match.vm.CompetitionTeamVM;
import com.galvarel.app.match.widget.PlayerBasicsDataLayout;
import com.galvarel.app.match.widget.PlayerCommonHeroLayout;
import com.galvarel.app.match.widget.PlayerExtHeaderLayout;
import com.galvarel.app.match.widget.PlayerMatchHistoryLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.customimageviewlib.CustomImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/E_MATCH/TEAM_DATA_PLAYER_DETAIL_ACTIVITY")
public class PlayerDetailActivity extends BaseESportsActivity {

    public static void start(Context context, int matchType, String playerId, String teamId) {
        if (context == null) {
            return;
        }
        // If either id parses to 0, a toast is shown instead, so the page is only opened when both
        // ids parse to a non-zero number.
        if (StringParser.toInt(playerId) == 0 || StringParser.toInt(teamId) == 0) {
            ToastUtils.showToast(context, "暂无数据");
            return;
        }
        // These extra keys must match the ones getIntentData reads.
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.putExtra("matchType", matchType);
        intent.putExtra("playerId", playerId);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    private Toolbar toolbar;
    private AppBarLayout app_bar_layout;
    private LinearLayout ll_player_header;
    private TextView tv_player_site, tv_title2;
    private TextView tv_team_name;
    private ImageView iv_match_back, iv_player_team, iv_player_country, iv_match_collection;
    private TextView tv_title;
    private CustomImageView iv_title_player_logo, iv_player_logo;
    private CompetitionTeamVM matchPlayerVM;
    private CommonMatchVM commonMatchVM;

    private PlayerExtHeaderLayout extHeaderLayout;
    private PlayerBasicsDataLayout player_basics_data_view;
    private PlayerCommonHeroLayout player_common_hero_view;
    private PlayerMatchHistoryLayout player_match_history_view;
    private PlaceholderView placeholderView;
    /**
     * Filled by the tournament-data observer, with one entry per name in matchNameList, so a
     * selector position indexes both lists alike.
     */
    private List<TeamtournamentBean> teamtournamentBeanList;
    /**
     * Gets the tournament names appended in list order by the tournament-data observer and is
     * handed to the header selector.
     */
    private List<String> matchNameList = new ArrayList<>();

    private int matchType;
    private String playerId;
    private String teamId;
    /**
     * Starts null for the first detail request; a session choice sets it to "" and a tournament
     * choice sets it to that bean's id.
     */
    private String tournamentId;
    private PlayerDetailInfoData detailInfoData;
    private View view_title_line;
    /**
     * 登录后待执行的收藏操作
     */
    private boolean isCollection = false;

    /**
     * Session filter sent with each detail request: 1 by default, otherwise the selected session
     * position plus one.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.match_activity_player_detail;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Falls back to the DOTA game code when the extra is absent.
        matchType = intent.getIntExtra("matchType", MatchEnum.DOTA.code);
        playerId = intent.getStringExtra("playerId");
        teamId = intent.getStringExtra("teamId");
    }

    @Override
    protected void initView() {
        iv_match_back = (ImageView) findView(R.id.iv_match_back);
        view_title_line = findView(R.id.view_title_line);
        iv_match_collection = (ImageView) findView(R.id.iv_match_collection);
        iv_player_team = (ImageView) findView(R.id.iv_player_team);
        iv_player_country = (ImageView) findView(R.id.iv_player_country);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_title2 = (TextView) findView(R.id.tv_title2);
        iv_title_player_logo = (CustomImageView) findView(R.id.iv_title_player_logo);
        ll_player_header = (LinearLayout) findView(R.id.ll_player_header);
        tv_player_site = (TextView) findView(R.id.tv_player_site);
        tv_team_name = (TextView) findView(R.id.tv_team_name);
        iv_player_logo = (CustomImageView) findView(R.id.iv_player_logo);
        app_bar_layout = (AppBarLayout) findView(R.id.app_bar_layout);
        toolbar = (Toolbar) findView(R.id.toolbar);
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
        extHeaderLayout = (PlayerExtHeaderLayout) findView(R.id.extHeaderLayout);
        player_basics_data_view = (PlayerBasicsDataLayout) findView(R.id.player_basics_data_view);
        player_common_hero_view = (PlayerCommonHeroLayout) findView(R.id.player_common_hero_view);
        player_match_history_view = (PlayerMatchHistoryLayout) findView(R.id.player_match_history_view);

        //状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        //适配背景图
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int screenWidth = WinUtil.getScreenWidth(getBaseActivity());
        // The division runs first in integer math, e.g. width 1080 gives 72 * 8 = 576 and width
        // 1000 gives 66 * 8 = 528.
        int headerHeight = screenWidth / 15 * 8;

        //Toolbar适配
        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams =
                (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // With fitsSystemWindows(false) the content draws under the status bar, so the toolbar is
        // pushed down by its height.
        toolbarLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(toolbarLayoutParams);

        //header适配
        CollapsingToolbarLayout.LayoutParams headerLayoutParams =
                (CollapsingToolbarLayout.LayoutParams) ll_player_header.getLayoutParams();
        headerLayoutParams.width = screenWidth;
        // The status bar height is added so the header keeps its 8:15 area below the transparent
        // status bar.
        headerLayoutParams.height = headerHeight + statusBarHeight;
        ll_player_header.setLayoutParams(headerLayoutParams);
    }

    @Override
    protected void initVM() {
        matchPlayerVM = getViewModel(CompetitionTeamVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initData() {
        // Both onSuccess and onFailed of the detail observer hide this loading state.
        placeholderView.showLoading();
        matchPlayerVM.getPlayerDetailInfo(matchType, playerId, teamId, tournamentId, type);
        // This request runs apart from the detail request, so the tournament list stays empty
        // until its result arrives.
        matchPlayerVM.getCompetetionTeamtournamentData(matchType, teamId);
    }

    @Override
    protected void setListener() {
        iv_match_back.setOnClickListener(v -> finish());
        iv_match_collection.setOnClickListener(v -> {
            // When logged out, the click opens login and sets isCollection; the USER_LOGIN_SUCCESS
            // observer then sends the follow request.
            if (!LoginManager.isLogin()) {
                RouterIntent.startLoginActivity(getBaseActivity());
                this.isCollection = true;
                return;
            }
            if (detailInfoData == null) {
                return;
            }
            // Passes true when isFollow is 0 (follow) and false otherwise (unfollow); the icon
            // only changes in the collect-result observer.
            commonMatchVM.playerCollectionReq(playerId, matchType, detailInfoData.isFollow == 0);
        });

        app_bar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // rate is 0 when fully expanded and 1 when fully collapsed. For offset -150 with a
            // range of 300, rate is 0.5, so tv_title gets alpha 0.5 and the collapsed-title views
            // get 0.25. At full collapse they jump to 1.
            float rate = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            tv_title.setAlpha(1 - rate);
            if (rate == 1) {
                tv_title2.setAlpha(1);
                iv_title_player_logo.setAlpha(1);
                view_title_line.setAlpha(1);
            } else {
                tv_title2.setAlpha(rate / 2);
                iv_title_player_logo.setAlpha(rate / 2);
                view_title_line.setAlpha(rate / 2);
            }
        });
        // Returns true only when a new detail request was issued and false when the choice is
        // rejected.
        extHeaderLayout.setOnSelectListener((isSession, position, text) -> {
            if (isSession) {
                tournamentId = "";
                // Position -1 maps to type 1, and otherwise position 0 gives 1 and position 2
                // gives 3; clearing tournamentId drops any earlier tournament filter.
                type = position == -1 ? 1 : position + 1;

                showDialogLoading();
                matchPlayerVM.getPlayerDetailInfo(matchType, playerId, teamId, tournamentId, type);
            } else {
                if (matchNameList == null || matchNameList.isEmpty()) {
                    showToastMsgShort("暂无数据");
                    return false;
                }
                extHeaderLayout.setDataList(matchNameList);
                // The size check rejects positions past the end, while -1 passes and is read as
                // index 0 below.
                if (teamtournamentBeanList == null || teamtournamentBeanList.isEmpty()
                        || teamtournamentBeanList.size() <= position) {
                    showToastMsgShort("暂无数据");
                    return false;
                }
                int index = position == -1 ? 0 : position;
                TeamtournamentBean bean = teamtournamentBeanList.get(index);
                // A null bean or a tournamentId of 0 is rejected, which leaves the earlier
                // tournamentId in place.
                if (bean != null && bean.tournamentId != 0){
                    tournamentId = String.valueOf(bean.tournamentId);
                    showDialogLoading();
                    matchPlayerVM.getPlayerDetailInfo(matchType, playerId, teamId, tournamentId, type);
                } else {
                    return false;
                }
            }
            return true;
        });
    }

    @Override
    protected void observeEvent() {
        LiveEventBus.get("USER_LOGIN_SUCCESS", Boolean.class)
                .observe(this, aBoolean -> {
                    // After 800 ms the pending follow is sent only if the detail has loaded;
                    // otherwise isCollection stays true for a later login event.
                    ll_player_header.postDelayed(() -> {
                        if (isCollection && detailInfoData != null) {
                            commonMatchVM.playerCollectionReq(playerId, matchType, detailInfoData.isFollow == 0);
                            isCollection = false;
                        }
                    }, 800);
                });
    }

    @Override
    protected void bindVM() {
        matchPlayerVM.getPlayerInfoListResult.observe(this,
                new LiveDataObserver<PlayerDetailInfoData>() {
                    @Override
                    public void onSuccess(PlayerDetailInfoData data) {
                        hideDialogLoading();
                        placeholderView.hideLoading();
                        if (data == null) {
                            // A null result is replaced by an empty object, so setHeaderData and
                            // the layouts always get an instance and the follow click is no longer
                            // skipped.
                            data = new PlayerDetailInfoData();
                        }
                        detailInfoData = data;
                        setHeaderData();
                        player_basics_data_view.setData(data, matchType);
                        player_common_hero_view.setData(data, matchType);
                        player_match_history_view.setData(data);
                    }

                    @Override
                    public void onFailed(int code, @Nullable String errorMsg) {
                        hideDialogLoading();
                        placeholderView.hideLoading();
                        showToastMsgShort("" + errorMsg);
                    }
                });

        matchPlayerVM.getTeamTournamentDataResult.observe(this, new LiveDataObserver<List<TeamtournamentBean>>() {
            @Override
            public void onSuccess(List<TeamtournamentBean> bean) {
                // Stored as received, possibly null; the selector checks for null or empty before
                // indexing.
                teamtournamentBeanList = bean;
                if (bean != null && bean.size() > 0) {
                    for (TeamtournamentBean matchBean : bean) {
                        matchNameList.add(matchBean.tournamentName);
                    }
                }
            }
        });

        commonMatchVM.getPlayerCollectResult.observe(this,
                new LiveDataObserver<String>() {
                    @Override
                    public void onSuccess(String matchId) {
                        //切换关注状态
                        detailInfoData.isFollow = Math.abs(1 - detailInfoData.isFollow);
                        ToastUtils.showToast(detailInfoData.isFollow == 1 ? "关注成功" : "取消关注成功");
                        iv_match_collection.setSelected(detailInfoData.isFollow == 1);
                    }

                    @Override
                    public void onFailed(int code, @Nullable String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    private void setHeaderData() {
        tv_title.setText(detailInfoData.playerName);
        ImgLoadUtil.loadOriginPlayerLogo(this, detailInfoData.playerPicUrl, iv_player_logo);
        ImgLoadUtil.loadOriginPlayerLogo(this, detailInfoData.playerPicUrl, iv_title_player_logo);
        //设置球队Logo
        ImgLoadUtil.loadOriginTeamLogo(this, detailInfoData.teamLogo, iv_player_team);
        //设置国籍
        ImgLoadUtil.loadOriginPlayerLogo(this, detailInfoData.countryLogo, iv_player_country);
        //设置球队名称
        tv_team_name.setText(TextUtils.isEmpty(detailInfoData.aliasTeam) ?
                detailInfoData.fullNameTeam : detailInfoData.aliasTeam);
        // For CS the position label is hidden and the collapsed title shows only the name. Other
        // games show name/position, with the LOL flag choosing which position mapping PositionEnum
        // uses.
        if (matchType == MatchEnum.CS.code) {
            tv_player_site.setVisibility(View.GONE);
            tv_title2.setText(detailInfoData.playerName);
        } else {
            tv_title2.setText(detailInfoData.playerName + "/" +
                    PositionEnum.typeOfValue(StringParser.toInt(detailInfoData.position),
                            matchType == MatchEnum.LOL.code));
            tv_player_site.setText(PositionEnum.typeOfValue(StringParser.toInt(detailInfoData.position),
                    matchType == MatchEnum.LOL.code));
        }

        // Marks the follow icon selected only when isFollow is exactly 1.
        iv_match_collection.setSelected(detailInfoData.isFollow == 1);
    }
}
