/*
 * Shows one team's detail screen. It reads the team and sport ids from the launching intent, asks
 * the view model for the team's base info and its season list, and fills a collapsing header and a
 * four-tab pager from the two results. The season-list result picks the selected season and sets
 * seasonId, and only then builds the tab fragments, because each fragment receives seasonId when
 * it is created. Picking another season in the dialog updates the shared selectSeason and
 * seasonId, then asks every tab fragment to reload. Follow state lives in isFlow: a tap flips it
 * at once, and the base-info result sets it without a toast.
 */
package com.galvarel.app.score.ui.match.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamBaseInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibTeamDetailDataBasketBallFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibTeamDetailDataFooterBallFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibTeamDetailInfoFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibTeamDetailLineupBasketBallFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibTeamDetailLineupFooterBallFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibTeamDetailScheduleFragment;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen under this ARouter path, so router callers can open it without going
 * through launch().
 */
@Route(path = "/SCORE/MatchLibDetailTeamActivity")
public class MatchLibTeamDetailActivity extends BaseRefreshActivity {

    /**
     * Gets its adapter only after a successful, non-empty season result; until then it has no
     * pages.
     */
    public ViewPager containerVp;
    private SlidingTabLayout tabLayout;
    private ImageView backIv;
    private LinearLayout followLayout;
    public TextView followTextTv;
    private ImageView followIconIv;
    private AppBarLayout appBarLayout;
    private PlaceholderView placeholderView;
    private FrameLayout rootFl;
    /**
     * Page selected when the pager is built. Nothing here reassigns it, so the first tab, the info
     * fragment, opens first.
     */
    private int tabIndex = 0;
    private LinearLayout topRootLl;

    /**
     * Falls back to 1 when the intent carries no sportId. When it is 1, the pager uses the
     * football data and lineup fragments.
     */
    public int sportId;
    public int teamId;
    /**
     * Set from the selected season's getSeasonIdArray(), not from the intent, and replaced each
     * time a season is chosen.
     */
    public String seasonId;

    /**
     * Cleared and refilled on each successful season result. The season dialog is given this same
     * list instance.
     */
    private List<MatchLibTeamSeason> seasonList = new ArrayList<>();
    /**
     * Null until the season list arrives. After that it is the season whose data the tabs show,
     * and the dialog marks it as current.
     */
    private MatchLibTeamSeason selectSeason = null;
    /**
     * Follow state the button currently shows. The tap handler reads it to choose between unfollow
     * and follow.
     */
    private boolean isFlow = false;
    private ImageView ivMatch;
    private ImageView iconIv;

    public TextView nameCnTv;
    public TextView nameEnTv;
    public TextView teamNumTv;
    public TextView playerNumTv;
    public TextView worthTv;

    private LinearLayout titleSeasonLl;
    public TextView titleSeasonNameTv;
    private RelativeLayout detailTitleTv;

    private ImageView titleIconIv;
    public TextView titleLeagueNameTv;

    private MatchLibTeamDetailVM vm;
    public FrameLayout frameContainer;

    /**
     * Sends teamId as a String. getIntentData therefore tries the string extra first and falls
     * back to an int extra for callers that put an int.
     */
    public static void launch(Activity context, String seasonId, String teamId, int sportType) {
        Intent intent = new Intent(context, MatchLibTeamDetailActivity.class);
        intent.putExtra("MATCH_SEASON_ID", seasonId);
        // The keys getIntentData reads, as the router callers send them.
        intent.putExtra("teamId", teamId);
        intent.putExtra("sportId", sportType);
        context.startActivity(intent);
    }

    public String getSeasonId() {
        return seasonId;
    }

    public MatchLibTeamDetailVM getVm() {
        return vm;
    }

    public MatchLibTeamSeason getSelectSeason() {
        return selectSeason;
    }

    @Override
    protected void getIntentData() {
        // getStringExtra returns null when "teamId" was stored as an int, so the empty check
        // routes to getIntExtra. A string such as "42" becomes 42, and StringParser.toInt is given
        // 1 as its fallback.
        if (getIntent() != null) {
            sportId = getIntent().getIntExtra("sportId", 1);
            String stringExtra = getIntent().getStringExtra("teamId");
            if (StringUtils.isEmpty(stringExtra)) {
                teamId = getIntent().getIntExtra("teamId", 1);
            } else {
                teamId = StringParser.toInt(stringExtra, 1);
            }
        }
    }

    @Override
    public void initVM() {
        // Built with this activity and its fragment manager. bindEvent and initData both use vm,
        // so this must run before them.
        vm = new MatchLibTeamDetailVM(getApplication(), this, getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_activity_match_lib_team_detail;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        containerVp = (ViewPager) findView(R.id.vp_match_lib_container);
        ivMatch = (ImageView) findView(R.id.iv_match_bg);
        tabLayout = (SlidingTabLayout) findView(R.id.stl_match_lib_tab_layout);
        backIv = (ImageView) findView(R.id.iv_match_lib_back);
        followLayout = (LinearLayout) findView(R.id.ll_match_lib_attention);
        followTextTv = (TextView) findView(R.id.tv_match_lib_attention_text);
        followIconIv = (ImageView) findView(R.id.iv_match_lib_attention_icon);

        iconIv = (ImageView) findView(R.id.iv_match_lib_detail_icon);
        nameCnTv = (TextView) findView(R.id.tv_match_lib_detail_cn_name);
        nameEnTv = (TextView) findView(R.id.tv_match_lib_detail_en_name);
        teamNumTv = (TextView) findView(R.id.tv_match_lib_detail_team_num);
        playerNumTv = (TextView) findView(R.id.tv_match_lib_detail_player_num);
        worthTv = (TextView) findView(R.id.tv_match_lib_detail_worth);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar_layout);
        topRootLl = (LinearLayout) findView(R.id.ll_match_lib_detail_top_root);
        titleSeasonLl = (LinearLayout) findView(R.id.ll_detail_title_season);
        titleSeasonNameTv = (TextView) findView(R.id.tv_detail_title_season_name);
        detailTitleTv = (RelativeLayout) findView(R.id.rl_detail_title);
        titleIconIv = (ImageView) findView(R.id.iv_detail_title_icon);
        titleLeagueNameTv = (TextView) findView(R.id.tv_detail_title_league_name);
        rootFl = (FrameLayout) findView(R.id.fl_match_lib_detail_root);
        placeholderView = (PlaceholderView) findView(R.id.pv_match_lib_placeholder);

        // Reads sportId, so getIntentData must already have run. A value of 2 selects the
        // basketball drawable and any other value the football one, while the background below is
        // chosen by testing for 1.
        ivMatch.setImageResource(2 == sportId ? R.drawable.bg_match_lib_basketball : R.drawable.bg_match_lib_football);
        if (sportId == 1) {
            findView(R.id.iv_match_bg).setBackgroundResource(R.mipmap.bg_zuqiu_88);
        } else {
            findView(R.id.iv_match_bg).setBackgroundResource(R.mipmap.bg_lanqiu);
        }
        rootFl.setBackgroundColor(Color.parseColor("#000099"));
        // Only page selection reacts. Each tab change, whether tapped or swiped, triggers the
        // global vibration.
        containerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //优先震动效果
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initImmersionBar() {
        // A dark skin uses light status-bar text at 0.5 alpha. Both branches end with transparent
        // status and navigation bars.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent).navigationBarColor(R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent).navigationBarColor(R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void bindEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Calls the view model and redraws the button immediately without waiting for a result.
        // With needShowToast true, a logged-out user is sent to login instead and isFlow stays
        // unchanged.
        followTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优先震动效果
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (isFlow) {
                    vm.unfollow(teamId, sportId);
                    MatchLibTeamDetailActivity.this.setFollowView(false, true);
                } else {
                    vm.follow(teamId, sportId);
                    MatchLibTeamDetailActivity.this.setFollowView(true, true);
                }
            }
        });
        // Opens the season picker. showDateSelectDialog does nothing while seasonList is still
        // empty.
        titleSeasonNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDateSelectDialog(seasonList);
            }
        });
        //球队基本信息
        vm.baseInfo.observe(this, new Observer<LiveDataResult<MatchLibTeamBaseInfo>>() {
            @Override
            public void onChanged(LiveDataResult<MatchLibTeamBaseInfo> matchLibTeamBaseInfoLiveDataResult) {
                // Fills both the expanded header and the collapsed title bar with the same logo
                // and Chinese name. setFollowView gets false, so it only syncs the state, with no
                // toast and no login redirect.
                MatchLibTeamBaseInfo info = matchLibTeamBaseInfoLiveDataResult.getData();
                ImgLoadUtil.loadOrigin(getContext(), info.getLogoUrl(), iconIv);
                ImgLoadUtil.loadOrigin(getContext(), info.getLogoUrl(), titleIconIv);
                titleLeagueNameTv.setText(info.getCnName());
                nameEnTv.setText(info.getEnName());
                nameCnTv.setText(info.getCnName());
                setFollowView(info.isFollowFlag(), false);
            }
        });
        vm.seasons.observe(this, new Observer<LiveDataResult<List<MatchLibTeamSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibTeamSeason>> listLiveDataResult) {
                // Both loading indicators are hidden before the result is checked, so success,
                // empty and error all end the loading state.
                hideDialogLoading();
                hidePageLoading();
                if (listLiveDataResult.isSuccessed()) {
                    seasonList.clear();
                    seasonList.addAll(listLiveDataResult.getData());
                    // An empty list shows the empty page and returns before initViewPager, so no
                    // tabs are built.
                    if (seasonList.isEmpty()) {
                        showPageEmpty("");
                        return;
                    }
                    // Takes the first season flagged as default-active and stops there, even if
                    // several are flagged.
                    for (MatchLibTeamSeason season : seasonList) {
                        if (season.isDefaultActive()) {
                            selectSeason = season;
                            seasonId = selectSeason.getSeasonIdArray();
                            titleSeasonNameTv.setText(selectSeason.getYear());
                            break;
                        }
                    }
                    // With no default-active season, the first season in the list is used, so
                    // selectSeason and seasonId are set whenever the list is non-empty.
                    if (selectSeason == null) {
                        if (seasonList.size() > 0) {
                            selectSeason = seasonList.get(0);
                            seasonId = selectSeason.getSeasonIdArray();
                            titleSeasonNameTv.setText(selectSeason.getYear());
                        }
                    }
                    // Must come after seasonId is set, because initViewPager passes the current
                    // seasonId into every fragment's newInstance.
                    initViewPager();

                    // Page 0 is always the info fragment in initViewPager, which makes the cast
                    // valid. It gets the selected season's year to load its transfer list.
                    if (containerVp.getCurrentItem() == 0) {
                        MatchLibTeamDetailInfoFragment infoFragment = (MatchLibTeamDetailInfoFragment) ((CommonFragmentStateAdapter)containerVp.getAdapter()).getItem(containerVp.getCurrentItem());
                        infoFragment.loadPlayerTranfer(selectSeason.getYear());
                    }
                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                }

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to minus the scroll range. For example, with a
                // range of 400 and an offset of -100, persent is 0.25, the header alpha is 0.75
                // and the title alpha is 0.125. When fully collapsed, the title snaps to alpha 1.
                float persent = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                topRootLl.setAlpha(1 - persent);
                if (persent != 1) {
                    detailTitleTv.setAlpha(persent / 2);
                } else {
                    detailTitleTv.setAlpha(1);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Two independent requests. Their results arrive through the baseInfo and seasons
        // observers registered in bindEvent, in whatever order they finish.
        vm.getBaweInfo(teamId, sportId);
        vm.getSeasonList(teamId, sportId);
    }

    @Override
    protected void processClick(View view) {
        // The loading dialog opened here is hidden again by the seasons observer.
        showDialogLoading();
    }

    /**
     * Builds four tabs in a fixed order: info, schedule, data, lineup. Data and lineup use the
     * football fragments when sportId is 1 and the basketball ones otherwise. Each fragment
     * receives the seasonId in effect at this call.
     */
    private void initViewPager() {
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titleList.add("概况");
        fragmentList.add(MatchLibTeamDetailInfoFragment.newInstance(teamId, seasonId, sportId));
        titleList.add("赛程");
        fragmentList.add(MatchLibTeamDetailScheduleFragment.newInstance(teamId, seasonId, sportId));
        titleList.add("数据");
        if (sportId == 1) {
            fragmentList.add(MatchLibTeamDetailDataFooterBallFragment.newInstance(teamId, seasonId, sportId));
        } else {
            fragmentList.add(MatchLibTeamDetailDataBasketBallFragment.newInstance(teamId, seasonId, sportId));
        }
        titleList.add("阵容");
        if (sportId == 1) {
            fragmentList.add(MatchLibTeamDetailLineupFooterBallFragment.newInstance(teamId, seasonId, sportId));
        } else {
            fragmentList.add(MatchLibTeamDetailLineupBasketBallFragment.newInstance(teamId, seasonId, sportId));
        }
        // Pairs each title with its fragment. Both lists hold four entries here, so the pager is
        // always set up.
        if (titleList.size() == fragmentList.size()) {
            containerVp.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
            // A limit equal to the page count keeps all four fragments alive, so swiping between
            // tabs does not destroy and recreate them.
            containerVp.setOffscreenPageLimit(fragmentList.size());
            tabLayout.setViewPager(containerVp, titleList);
            containerVp.setCurrentItem(tabIndex);
        }
    }

    /**
     * needShowToast also marks a user tap. When it is true and the user is logged out, the login
     * screen opens with request code 3000 and the method returns before isFlow or the button
     * changes. Both branches keep the layout visible and clickable and differ only in background,
     * text, color and icon.
     */
    private void setFollowView(boolean followFlag, boolean needShowToast) {
        if (!LoginManager.isLogin() && needShowToast) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(MatchLibTeamDetailActivity.this, 3000);
            return;
        }
        isFlow = followFlag;
        if (followFlag) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.corner_stroke_gray));
            followTextTv.setText("- 取消");
            followTextTv.setTextColor(Color.parseColor("#80ffffff"));
            followIconIv.setVisibility(View.INVISIBLE);
            if (needShowToast) {
                ToastUtils.showToast("关注成功,您将会收到该球队的比赛推送");
            }
        } else {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.corner_stroke_white_4));
            followTextTv.setText("关注");
            followTextTv.setTextColor(Color.parseColor("#ffffff"));
            followIconIv.setVisibility(View.VISIBLE);
            if (needShowToast) {
                ToastUtils.showToast("取消关注球队");
            }
        }

    }

    private void showDateSelectDialog(List<MatchLibTeamSeason> dateList) {
        if (dateList != null && !dateList.isEmpty()) {
            // The dialog receives the current selection to highlight it. A null season from the
            // callback changes nothing.
            TeamSeasonSelectDialog dialog = new TeamSeasonSelectDialog().setSeasonList(dateList).setSelectSeason(selectSeason).setOnSeasonSelectListener(season -> {
                if (season == null) {
                    return;
                }

                selectSeason = season;
                titleSeasonNameTv.setText(season.getYear());
                // seasonId is updated before the reload loop, so anything that reads getSeasonId()
                // or getSelectSeason() during initDataExt sees the new season. The loop casts
                // every page to BaseRefreshFragment, so all four tab fragments must extend it.
                seasonId = season.getSeasonIdArray();
                CommonFragmentStateAdapter adapter = (CommonFragmentStateAdapter)containerVp.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    BaseRefreshFragment fragment = (BaseRefreshFragment) adapter.getItem(i);
                    fragment.initDataExt();
                }
            });
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Sets the given status-bar color int with light text, fits system windows, and uses a white
     * navigation bar with dark icons.
     */
    private void setStatusColor(int color) {
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true).statusBarColorInt(color)
                .navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }
}
