/*
 * Shows one league's detail page in the match library. The launching intent carries the sport
 * type, league id, season id and starting tab. On start, MatchLibDetailVM is asked for the league
 * detail and the season list. The league reply fills the header, the follow button and the
 * status-bar colour. The season reply picks the current season and builds the tabbed pager, whose
 * page set depends on the sport type. The follow button and the season dialog change the shared
 * leagueInfo, seasonId and selectSeason fields and post LiveEventBus events, while collapsing the
 * app bar cross-fades the header into a compact title bar.
 */
package com.galvarel.app.score.ui.match.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.data.AttentionResultBean;
import com.galvarel.app.base.baselib.api.data.LeagueAttentionEvent;
import com.galvarel.app.base.baselib.api.data.LeagueInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.TabTypeIndex;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.statusbar.ColorUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.SeasonSelectDialog;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibBasketRankingFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibBasketballBestFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibDataFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibFootballBestFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibInfoBasketballNewFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibInfoFootballFragmentNew;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibIntegralFragmentNew;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibRankFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibScheduleFragment;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDetailVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/MatchLibDetailActivity")
public class MatchLibDetailActivity extends BaseRefreshActivity {
    /**
     * Page selected after the pager is built; it comes from the intent params and defaults to 0.
     */
    private int tabIndex = 0;
    /**
     * 1 builds the six-page set and 2 the four-page set in initViewPager; any other value
     * (including the default 0) builds no pages.
     */
    private int sportType = 0;
    /**
     * Starts as the intent's season, is replaced by the matched or first season when the list
     * arrives, and later by the dialog's choice.
     */
    private String seasonId = "";
    private String leagueId = "";
    private MatchLibDetailVM matchLibDetailVM;
    /**
     * A single list instance that is cleared and refilled on each successful season reply, and
     * handed as is to the season dialog.
     */
    private List<MatchLibSeason> seasonList = new ArrayList<>();
    /**
     * The season shown in the title bar and passed to the dialog as its current selection; null
     * until the season list arrives.
     */
    private MatchLibSeason selectSeason = null;
    /**
     * Null until a league detail reply succeeds; follow clicks are ignored while it is null, and
     * its follow flag is changed locally after attention replies.
     */
    private LeagueInfo leagueInfo;

    public ViewPager containerVp;
    private ImageView ivMatch;
    private SlidingTabLayout tabLayout;
    private ImageView backIv;
    private LinearLayout followLayout;
    public TextView followTextTv;
    private ImageView followIconIv;
    public FrameLayout frameContainer;

    private ImageView iconIv;
    public TextView nameCnTv;
    public TextView nameEnTv;
    public TextView teamNumTv;
    public TextView playerNumTv;
    public TextView worthTv;
    private AppBarLayout appBarLayout;
    private LinearLayout topRootLl;
    private LinearLayout titleSeasonLl;
    public TextView titleSeasonNameTv;
    private RelativeLayout detailTitleTv;
    private ImageView titleIconIv;
    public TextView titleLeagueNameTv;
    private PlaceholderView placeholderView;

    private FrameLayout rootFl;

    /**
     * The tab index is not passed here, so the params object's own value decides the first page
     * shown.
     */
    public static void launch(Activity activity, String seasonId, String leagueId, int sportType) {
        Intent intent = new Intent(activity, MatchLibDetailActivity.class);
        // getIntentData reads only the params under "params".
        intent.putExtra("params", new MatchLibDetailParams(sportType, leagueId, seasonId));
        activity.startActivity(intent);
    }

    public String getSeasonId() {
        return seasonId;
    }
    /**
     * Returns an empty string if called before initView has bound the view.
     */
    public String getNameCnTvText() {
        return nameCnTv != null ? nameCnTv.getText().toString() : "";
    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {

            // The instanceof check also rejects null, so a missing or differently typed extra
            // leaves every field at its default: empty ids, sport type 0 and tab 0.
            Serializable serializable = getIntent().getSerializableExtra("params");
            if (serializable != null && serializable instanceof MatchLibDetailParams) {
                seasonId = ((MatchLibDetailParams)serializable).getSeasonId();
                leagueId = ((MatchLibDetailParams)serializable).getLeagueId();
                sportType = ((MatchLibDetailParams)serializable).getSportType();
                tabIndex = ((MatchLibDetailParams)serializable).getTabIndex();
            }
        }
    }

    @Override
    public void initVM() {
        matchLibDetailVM = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_activity_match_lib_detail;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        containerVp = findView(R.id.vp_match_lib_container);
        ivMatch = findView(R.id.iv_match_bg);
        tabLayout = findView(R.id.stl_match_lib_tab_layout);
        backIv = findView(R.id.iv_match_lib_back);
        followLayout = findView(R.id.ll_match_lib_attention);
        followTextTv = findView(R.id.tv_match_lib_attention_text);
        followIconIv = findView(R.id.iv_match_lib_attention_icon);
        iconIv = findView(R.id.iv_match_lib_detail_icon);
        nameCnTv = findView(R.id.tv_match_lib_detail_cn_name);
        nameEnTv = findView(R.id.tv_match_lib_detail_en_name);
        teamNumTv = findView(R.id.tv_match_lib_detail_team_num);
        playerNumTv = findView(R.id.tv_match_lib_detail_player_num);
        worthTv = findView(R.id.tv_match_lib_detail_worth);
        appBarLayout = findView(R.id.app_bar_layout);
        topRootLl = findView(R.id.ll_match_lib_detail_top_root);
        titleSeasonLl = findView(R.id.ll_detail_title_season);
        titleSeasonNameTv = findView(R.id.tv_detail_title_season_name);
        detailTitleTv = findView(R.id.rl_detail_title);
        titleIconIv = findView(R.id.iv_detail_title_icon);
        titleLeagueNameTv = findView(R.id.tv_detail_title_league_name);
        rootFl = findView(R.id.fl_match_lib_detail_root);
        placeholderView = findView(R.id.pv_match_lib_placeholder);
        // This reads sportType, so it relies on getIntentData having filled it already; with the
        // default 0 the football background and the foreign-player placeholder are chosen.
        ivMatch.setImageResource(2 == sportType ? R.drawable.bg_match_lib_basketball : R.drawable.bg_match_lib_football);
        teamNumTv.setText("球队--");
        playerNumTv.setText("球员--");
        if (sportType == 1) {
            worthTv.setText("身价--欧元");
        } else {
            worthTv.setText("外援--人");
        }
        containerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here; each selected page triggers one vibration.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Both branches start with transparent status and navigation bars; setStatusColor replaces
        // this once the league colour is known.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void bindEvent() {
        backIv.setOnClickListener(v -> finish());
        titleSeasonLl.setOnClickListener(v -> {
            // The season picker stays inert until a season reply has filled the list.
            if (seasonList == null || seasonList.isEmpty()) {
                return;
            }
            VibratorManager.INSTANCE.optGlobeVibrator();
            showDateSelectDialog(seasonList);
        });
        followLayout.setOnClickListener(v -> {
            // Flag 0 requests an add and 1 a remove; any other value, such as 2 which
            // setFollowView shows as not clickable, does nothing. The button only changes when the
            // reply arrives.
            if(leagueInfo == null ) return;
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (leagueInfo.getFollowFlag() == 0) {
                matchLibDetailVM.addLeagueAttention(leagueId, sportType);
            } else if (leagueInfo.getFollowFlag() == 1){
                matchLibDetailVM.removeLeagueAttention(leagueId, sportType);
            }
        });
        // League detail is refetched only if no earlier reply produced leagueInfo, but the season
        // list is always refetched because the pager is built only from its reply.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            if (leagueInfo == null) {
                matchLibDetailVM.getLeagueDetail(leagueId);
            }
            matchLibDetailVM.getSeasonList(leagueId);
        });


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade the header out and the title bar in as the app bar collapses
                float total =
                        (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                // Worked example: offset -150 with a scroll range of 300 gives total 0.5, so the
                // header alpha is 0.5 and the title alpha 0.25.
                topRootLl.setAlpha(1 - total);
                // Halving keeps the title bar under half opacity while any part of the header
                // shows, then it jumps to fully opaque once the bar is fully collapsed and total
                // is exactly 1.
                if (total != 1) {
                    detailTitleTv.setAlpha(total/2);
                } else {
                    detailTitleTv.setAlpha(1);
                }
            }
        });

        matchLibDetailVM.seasonListResult.observe(this, new Observer<LiveDataResult<List<MatchLibSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibSeason>> result) {
                // Both kinds of loading indicator are hidden whichever one was shown, and the
                // league reply does the same, so the first reply to arrive clears the page
                // loading.
                hideDialogLoading();
                hidePageLoading();

                if (result.isSuccessed()) {
                    // The list is refilled in place rather than replaced, so the dialog keeps
                    // working on the same instance.
                    seasonList.clear();
                    seasonList.addAll(result.getData());

                    // An empty season list shows the empty page and leaves the pager unbuilt.
                    if (seasonList.isEmpty()) {
                        showPageEmpty("");
                        return;
                    }

                    // TextUtils.equals treats two null ids as equal and a null and non-null id as
                    // different. Example: the default empty seasonId matches no real season, so
                    // the first season in the list is used.
                    boolean isContain = false;
                    for (MatchLibSeason seasonBean : seasonList) {
                        if (seasonBean != null && TextUtils.equals(seasonId, seasonBean.getSeasonId())) {
                            isContain = true;
                            selectSeason = seasonBean;
                            seasonId = selectSeason.getSeasonId();
                            titleSeasonNameTv.setText(seasonBean.getSeasonName());
                            break;
                        }
                    }
                    if (!isContain) {
                        selectSeason = seasonList.get(0);
                        seasonId = selectSeason.getSeasonId();
                        titleSeasonNameTv.setText(selectSeason.getSeasonName());
                    }
                    // The pager is rebuilt with a new adapter on every successful season reply,
                    // including after a retry.
                    initViewPager();
                } else {
                    showPageError(result.getErrorMsg());
                }

            }
        });
        matchLibDetailVM.leagueInfoResult.observe(this, new Observer<LiveDataResult<LeagueInfo>>() {
            @Override
            public void onChanged(LiveDataResult<LeagueInfo> result) {
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    // leagueInfo is assigned even when the data is null; setLeagueInfoView then
                    // returns early and the follow button keeps ignoring clicks.
                    leagueInfo = result.getData();
                    setLeagueInfoView(leagueInfo);
                } else {
                    // Either request failing shows the error page, and the retry listener
                    // refetches whatever is still needed.
                    showPageError(result.getErrorMsg());
                }
            }
        });
        matchLibDetailVM.addLeagueAttentionResult.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> result) {
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    AttentionResultBean data = result.getData();
                    // A success with no data changes nothing: no flag update, toast or event.
                    if (data != null) {
                        if (leagueInfo != null) {
                            // The flag is set locally instead of refetching the league, then an
                            // empty LeagueAttentionEvent is posted on the shared attention key.
                            leagueInfo.setFollowFlag(1);
                            setFollowView(leagueInfo.getFollowFlag());
                        }
                        // The toast shows the current count and the maximum taken from the reply.
                        ToastUtils.showToast("添加热门成功（" +  data.getNum() + "/" + data.getMaxNum() + ")");
                        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                    }
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
        // Mirrors the add observer, but resets the flag to 0 so the button offers the add action
        // again.
        matchLibDetailVM.removeLeagueAttentionResult.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> result) {
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    AttentionResultBean data = result.getData();
                    if (data != null) {
                        if (leagueInfo != null) {
                            leagueInfo.setFollowFlag(0);
                            setFollowView(leagueInfo.getFollowFlag());
                        }
                        ToastUtils.showToast("移出热门成功（" +  data.getNum() + "/" + data.getMaxNum() + ")");
                        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                    }
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
        LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class).observe(this, new Observer<TabTypeIndex>() {
            @Override
            public void onChanged(TabTypeIndex tabTypeIndex) {
                // Origin sources 1 and 2 switch to the second page, which is the schedule page in
                // both sport sets; other values are ignored.
                if (tabTypeIndex.originSource == 1 || tabTypeIndex.originSource == 2)
                    containerVp.setCurrentItem(1);
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests go out together with no ordering between them; the season reply alone
        // drives the pager, and the league reply alone drives the header.
        matchLibDetailVM.getLeagueDetail(leagueId);
        matchLibDetailVM.getSeasonList(leagueId);
    }

    @Override
    protected void processClick(View view) {

    }


    /**
     * Titles and fragments are added in matching pairs. Fragments that take seasonId receive it
     * only at build time, so a later dialog selection reaches them only through the season-select
     * bus event.
     */
    private void initViewPager() {
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        if (sportType == 1) {
            titleList.add("概况");
            fragmentList.add(MatchLibInfoFootballFragmentNew.newInstance(seasonId));
            titleList.add("赛程");
            fragmentList.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));
            titleList.add("积分");
            fragmentList.add(MatchLibIntegralFragmentNew.newInstance(sportType));
            titleList.add("数据");
            fragmentList.add(MatchLibDataFragment.newInstance(sportType));
            titleList.add("最佳");
            fragmentList.add(MatchLibFootballBestFragment.newInstance(sportType));
            titleList.add("资料");
            fragmentList.add(MatchLibRankFragment.newInstance(sportType));
        } else if (sportType == 2) {
            titleList.add("概况");
            fragmentList.add(MatchLibInfoBasketballNewFragment.newInstance(seasonId));
            titleList.add("赛程");
            fragmentList.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));
            titleList.add("排名");
            fragmentList.add(MatchLibBasketRankingFragment.newInstance(seasonId));
            titleList.add("最佳");
            fragmentList.add(MatchLibBasketballBestFragment.newInstance(sportType));
        }
        // Because titles and fragments are added in pairs this check holds for both sets. For a
        // sport type other than 1 or 2 both lists are empty, the sizes still match, and an adapter
        // with no pages is set.
        if (titleList.size() == fragmentList.size()) {
            containerVp.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
            // A limit equal to the page count keeps every page alive instead of letting ViewPager
            // recreate distant pages.
            containerVp.setOffscreenPageLimit(fragmentList.size());

            tabLayout.setViewPager(containerVp, titleList);
            // ViewPager clamps an out-of-range index, so a tab index of 7 in the four-page
            // basketball set selects the last page.
            containerVp.setCurrentItem(tabIndex);
        }
    }

    /**
     * Loads the same logo into the expanded header and the collapsed title bar, and sets the
     * follow button from the league's flag. Each count stat keeps the placeholder set in initView
     * when its value is empty.
     */
    private void setLeagueInfoView(LeagueInfo leagueInfoBean) {
        if (leagueInfoBean == null) {
            return;
        }
        ImgLoadUtil.loadWrapTeamLogo(this, leagueInfoBean.getLogoUrl(), iconIv);
        ImgLoadUtil.loadWrapTeamLogo(this, leagueInfoBean.getLogoUrl(), titleIconIv);
        setFollowView(leagueInfoBean.getFollowFlag());
        // Stores the league's Chinese name with a fixed suffix under this preferences key.
        SpUtil.put("ZI_LIAO_KU_FOOTBALL_MATCH_NAME", leagueInfoBean.getCnName() + "规则");
        nameCnTv.setText(leagueInfoBean.getCnName());
        titleLeagueNameTv.setText(leagueInfoBean.getCnName());
        nameEnTv.setText(leagueInfoBean.getEnName());
        if (!TextUtils.isEmpty(leagueInfoBean.getTeamNum())) {
            teamNumTv.setText("球队" + leagueInfoBean.getTeamNum());
        }
        if (!TextUtils.isEmpty(leagueInfoBean.getPlayerNum())) {
            playerNumTv.setText("球员" + leagueInfoBean.getPlayerNum());
        }
        // Sport type 1 fills the third stat from getPlayerValue and every other type from
        // getForeignNum, matching the placeholder chosen in initView.
        if (sportType == 1) {
            if (!TextUtils.isEmpty(leagueInfoBean.getPlayerValue())) {
                worthTv.setText("身价" + leagueInfoBean.getPlayerValue() + "欧元");
            }
        } else {
            if (!TextUtils.isEmpty(leagueInfoBean.getForeignNum())) {
                worthTv.setText("外援" + leagueInfoBean.getForeignNum() + "人");
            }
        }
        String leagueColor = leagueInfoBean.getLeagueColor();
        if (!TextUtils.isEmpty(leagueColor)) {
            // The hash sign is added when missing, so a value such as 1A2B3C becomes #1A2B3C
            // before parsing.
            if (!leagueColor.startsWith("#")) {
                leagueColor = "#" + leagueColor;
            }
            try {
                // If parsing throws, the exception is caught and the background and status bar
                // keep their previous colours.
                rootFl.setBackgroundColor(Color.parseColor(leagueColor));
                // The status bar is tinted with a mix of the fg_lib colour and the league colour
                // rather than the raw league colour.
                setStatusColor(ColorUtil.mixColor(AppUtils.getColor(R.color.fg_lib), Color.parseColor(leagueColor)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty league colour falls back to one fixed colour for both the background and
            // the status-bar mix.
            rootFl.setBackgroundColor(Color.parseColor("#383955"));
            setStatusColor(ColorUtil.mixColor(AppUtils.getColor(R.color.fg_lib), Color.parseColor("#383955")));
        }
    }

    /**
     * Handles three states: 1 shows a clickable remove action, 2 shows an added label that cannot
     * be clicked, and any other value shows the add action with a white border and a visible icon.
     * The layout is made visible in every branch.
     */
    private void setFollowView(int followFlag) {
        if (followFlag == 1) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.corner_stroke_gray));
            followTextTv.setText("- 移除");
            followTextTv.setTextColor(Color.parseColor("#80ffffff"));
            followIconIv.setVisibility(View.INVISIBLE);
        } else if (followFlag == 2) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(false);
            followLayout.setBackground(getDrawable(R.drawable.corner_stroke_gray));
            followTextTv.setText("已添加");
            followTextTv.setTextColor(Color.parseColor("#80ffffff"));
            followIconIv.setVisibility(View.INVISIBLE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.corner_stroke_white_4));
            followTextTv.setText("添加");
            followTextTv.setTextColor(Color.parseColor("#ffffff"));
            followIconIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Choosing a season updates selectSeason, seasonId and the title, then posts the season on the
     * season-select key; the pager is not rebuilt here. A null choice is ignored.
     */
    private void showDateSelectDialog(List<MatchLibSeason> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        SeasonSelectDialog dialog = new SeasonSelectDialog()
                .setSeasonList(dataList)
                .setSelectSeason(selectSeason)
                .setOnSeasonSelectListener(season -> {
                    if (season == null) {
                        return;
                    }
                    selectSeason = season;
                    seasonId = season.getSeasonId();
                    titleSeasonNameTv.setText(season.getSeasonName());
                    LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).post(season);
                });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Both branches keep light status-bar text; the navigation bar colour and icons follow the
     * skin, with light icons on the dark bar.
     */
    private void setStatusColor(int statusColor) {
        // Unlike initImmersionBar, which leaves the bars transparent, this turns on
        // fitsSystemWindows and sets a solid status colour, so it is called once the league colour
        // is known.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(statusColor)
                    .navigationBarColor(R.color.color_181920)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(statusColor)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }

    }

}
