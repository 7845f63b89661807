/*
 * Shows one esports team's detail screen: a collapsible header with name, logos, ranks, country
 * and founding date, above three non-swipeable tabs (data, matches, info) each given the league
 * and sport ids. Ids come from the launching intent, a CompetitionTeamVM request fills the header,
 * and its result also rebuilds the four-row list handed to the info tab. The follow icon toggles
 * the team's followed state through CommonMatchVM; if the user is logged out it opens login and
 * remembers the tap, then retries once a login-success event arrives. App bar collapse swaps
 * title, tab and background styling between a skin-coloured bar and the sport-specific header art.
 */
package com.galvarel.app.match.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.base.common.widget.AppBarStateChangeListener;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.model.CompetetionTeamInfoBean;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.galvarel.app.match.ui.fragment.CompetetionTeamDataFragment;
import com.galvarel.app.match.ui.fragment.CompetetionTeamInfoFragment;
import com.galvarel.app.match.ui.fragment.CompetetionTeamMatchFragment;
import com.galvarel.app.match.vm.CompetitionTeamVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable by this ARouter path as well as through newInstance; either way the caller must supply
 * the "leagueId" and "sportId" int extras, which getIntentData reads with a default of 0.
 */
@Route(path = "/E_MATCH/TEAM_DATA_DETAIL_ACTIVITY")
public class CompetetionTeamDataDetailActivity extends BaseESportsActivity {
    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView iv_back, iv_team_logo, iv_title_logo, iv_collection;
    private TextView tv_center_text, tv_score, tv_rank_no, tv_team_area, tv_publish_time;
    private FrameLayout fl_bg,  fl_title, fl_tablayout_bg;
    private AppBarLayout app_bar_layout;
    private CompetitionTeamVM teamVM;
    private CommonMatchVM commonVM;


    /**
     * Null until the first non-null team result arrives; the follow click and the post-login retry
     * both check it before use.
     */
    private CompetetionDataBean competetionDataBean;
    /**
     * Holds the id passed to newInstance as competetionId, sent with sportId to the team request
     * and to every tab fragment.
     */
    private int leagueId;
    private int sportId;


    /**
     * One list instance for the activity's lifetime: setHeadViewData clears and refills it rather
     * than reassigning it, so the reference passed to the info fragment in initViewPager stays the
     * one holding the rows.
     */
    private List<CompetetionTeamInfoBean> lists = new ArrayList<>();
    /**
     * Set when a follow tap is made while logged out; the login-success observer sends the pending
     * follow request only while this is true and clears it afterwards.
     */
    private boolean isCollection = false;

    /**
     * Starts the screen with the two int extras that getIntentData reads back under the same keys.
     */
    public static void newInstance(Activity activity, int competetionId, int sport_id) {
        Intent intent = new Intent(activity, CompetetionTeamDataDetailActivity.class);
        intent.putExtra("leagueId", competetionId);
        intent.putExtra("sportId", sport_id);
        activity.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        // Dark skin uses light status-bar text and light skin dark text; both keep a transparent
        // status bar without fitsSystemWindows so the header art draws behind it.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {

            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();

        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_competetion_team_data_detail;
    }

    @Override
    protected void getIntentData() {
        leagueId = getIntent().getIntExtra("leagueId", 0);
        sportId = getIntent().getIntExtra("sportId", 0);
    }

    @Override
    protected void initVM() {
        teamVM = getViewModel(CompetitionTeamVM.class);
        commonVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void bindVM() {
        // Every successful, non-null team result replaces the cached bean and redraws the header
        // and info rows.
        teamVM.competetionTeamDataResult.observe(this, new LiveDataObserver<CompetetionDataBean>() {
            @Override
            public void onSuccess(CompetetionDataBean competetionDataBean) {
                // A null result is ignored, so any earlier header and cached bean stay in place.
                if (competetionDataBean == null) return;
                CompetetionTeamDataDetailActivity.this.competetionDataBean = competetionDataBean;
                setHeadViewData(competetionDataBean);

            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                super.onFailed(code, msg);
            }
        });
        commonVM.getCompetitionTeamCollectResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Flips the cached flag locally instead of refetching: isFollow 0 gives abs(1 - 0)
                // = 1, and 1 gives abs(1 - 1) = 0; the toast and icon below read the new value.
                competetionDataBean.isFollow = Math.abs(1 - competetionDataBean.isFollow);
                ToastUtils.showToast(competetionDataBean.isFollow == 1 ? "关注成功" : "取消关注成功");
                iv_collection.setImageResource(competetionDataBean.isFollow == 0 ? R.drawable.icon_match_collect_nor : R.drawable.icon_match_collect_sel);
            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                // Leaves the cached isFollow and icon unchanged, only showing the server message.
                super.onFailed(code, msg);
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * Fills every header view from the bean, using "-" where a rank is 0 or a text is empty, then
     * rebuilds the four info rows in fixed order: full name, region, player age, total earnings.
     */
    private void setHeadViewData(CompetetionDataBean competetionDataBean) {
        tv_center_text.setText(competetionDataBean.getCompetetionTeamName());
        ImgLoadUtil.loadOriginLeague(this, competetionDataBean.logoUrl, iv_team_logo);
        ImgLoadUtil.loadOriginLeague(this, competetionDataBean.logoUrl, iv_title_logo);
        // For example worldRank 0 shows "-" and worldRank 12 shows "12"; tv_score is filled the
        // same way from tournamentRank.
        tv_rank_no.setText(competetionDataBean.worldRank == 0 ? "-" : competetionDataBean.worldRank + "");
        tv_score.setText(competetionDataBean.tournamentRank == 0 ? "-" : competetionDataBean.tournamentRank + "");
        tv_team_area.setText(TextUtils.isEmpty(competetionDataBean.countryName) ? "-" : competetionDataBean.countryName);
        // The date string goes through a timestamp and back so any parseable format is shown as
        // yyyy-MM-dd; an empty string shows "-".
        tv_publish_time.setText(TextUtils.isEmpty(competetionDataBean.establishDate) ? "-" : TimeUtil.timestampToStr(TimeUtil.strToTimestamp(competetionDataBean.establishDate), "yyyy-MM-dd"));
        iv_collection.setImageResource(competetionDataBean.isFollow == 0 ? R.drawable.icon_match_collect_nor : R.drawable.icon_match_collect_sel);
        // Cleared first so repeated results replace the rows instead of appending a second set of
        // four.
        lists.clear();
        CompetetionTeamInfoBean competetionTeamInfoBean_fullName = new CompetetionTeamInfoBean();
        competetionTeamInfoBean_fullName.leftText = "全称";
        competetionTeamInfoBean_fullName.leftDrawable = R.drawable.icon_name;
        // Only this row carries a middleText, set to the logo URL, with the team name as its right
        // text.
        competetionTeamInfoBean_fullName.middleText = competetionDataBean.logoUrl;
        competetionTeamInfoBean_fullName.rightText = competetionDataBean.getCompetetionTeamName();
        lists.add(competetionTeamInfoBean_fullName);
        CompetetionTeamInfoBean competetionTeamInfoBean_competetionRegion = new CompetetionTeamInfoBean();
        competetionTeamInfoBean_competetionRegion.leftText = "赛区";
        competetionTeamInfoBean_competetionRegion.leftDrawable = R.drawable.icon_saiqu;
        competetionTeamInfoBean_competetionRegion.rightText = TextUtils.isEmpty(competetionDataBean.region) ? "-" : competetionDataBean.region;
        lists.add(competetionTeamInfoBean_competetionRegion);
        CompetetionTeamInfoBean competetionTeamInfoBean_competetionAge = new CompetetionTeamInfoBean();
        competetionTeamInfoBean_competetionAge.leftText = "选手年龄";
        competetionTeamInfoBean_competetionAge.leftDrawable = R.drawable.icon_xuanshou;
        competetionTeamInfoBean_competetionAge.rightText = TextUtils.isEmpty(competetionDataBean.playerAge) ? "-" : competetionDataBean.playerAge;
        lists.add(competetionTeamInfoBean_competetionAge);
        CompetetionTeamInfoBean competetionTeamInfoBean_competetionGold = new CompetetionTeamInfoBean();
        competetionTeamInfoBean_competetionGold.leftText = "总奖金";
        competetionTeamInfoBean_competetionGold.leftDrawable = R.drawable.icon_jiangjin;
        competetionTeamInfoBean_competetionGold.rightText = TextUtils.isEmpty(competetionDataBean.totalEarnings) ? "-" : competetionDataBean.totalEarnings;
        lists.add(competetionTeamInfoBean_competetionGold);

    }


    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_match_sub);
        tabLayout = findViewById(R.id.stl_match_sub_tab);
        iv_back = findViewById(R.id.iv_back);
        iv_team_logo = findViewById(R.id.iv_team_logo);
        iv_title_logo = findViewById(R.id.iv_title_logo);
        tv_center_text = findViewById(R.id.tv_center_text);
        tv_rank_no = findViewById(R.id.tv_rank_no);
        tv_score = findViewById(R.id.tv_score);
        tv_team_area = findViewById(R.id.tv_team_area);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        iv_collection = findViewById(R.id.iv_collection);
        fl_bg = findViewById(R.id.fl_bg);
        fl_title = findViewById(R.id.fl_title);
        fl_tablayout_bg = findViewById(R.id.fl_tablayout_bg);
        app_bar_layout = findViewById(R.id.app_bar_layout);


        // Runs after the views above are found because it uses viewPager and tabLayout.
        initViewPager();

    }

    /**
     * Reads leagueId and sportId, so getIntentData must already have run; otherwise each fragment
     * receives 0 for both.
     */
    private void initViewPager() {
        final String[] titleArr = new String[]{"数据", "比赛", "资料"};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CompetetionTeamDataFragment.newInstance(leagueId, sportId));
        fragmentList.add(CompetetionTeamMatchFragment.newInstance(leagueId, sportId));
        // Receives the shared lists reference, which may still be empty here because the team data
        // has not loaded yet.
        fragmentList.add(CompetetionTeamInfoFragment.newInstance(leagueId, sportId, lists));
        CommonVpStateAdapter playerVpAdapter = new CommonVpStateAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(playerVpAdapter);
        // Limit equals the page count (3), so no tab falls outside the kept range when another is
        // shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager,titleArr);
        // Page changes come from the tabs, with setSnapOnTabClick jumping straight to the tapped
        // page.
        viewPager.setScroll(false);
        tabLayout.setSnapOnTabClick(true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //触发全局震动
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    @Override
    protected void initData() {
        // Depends only on sportId, so the header art is set before the team data is requested.
        setTopBg();
        // The result comes back through competetionTeamDataResult, observed in bindVM.
        teamVM.getCompetetionTeamData(sportId,leagueId,-1,1);

    }

    /**
     * Picks the header and tab-strip art for the four known sports; any other sportId leaves both
     * backgrounds unchanged.
     */
    private void setTopBg() {
        if (sportId == MatchEnum.DOTA.code) {
            fl_bg.setBackgroundResource(R.drawable.bg_team_dota);
            fl_tablayout_bg.setBackgroundResource(R.drawable.bg_team_dota_bottom);
        }else if (sportId == MatchEnum.CS.code) {
            fl_bg.setBackgroundResource(R.drawable.bg_team_csgo);
            fl_tablayout_bg.setBackgroundResource(R.drawable.bg_team_csgo_bottom);
        }else if (sportId == MatchEnum.LOL.code) {
            fl_bg.setBackgroundResource(R.drawable.bg_team_lol);
            fl_tablayout_bg.setBackgroundResource(R.drawable.bg_team_lol_bottom);
        }else if (sportId == MatchEnum.KOG.code) {
            fl_bg.setBackgroundResource(R.drawable.bg_team_kog);
            fl_tablayout_bg.setBackgroundResource(R.drawable.bg_team_kog_bottom);
        }
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(v -> {
            finish();
        });
        iv_collection.setOnClickListener(view -> {
            // Taps before the team data has loaded do nothing, since the request needs the bean's
            // id and follow state.
            if (competetionDataBean == null) return;
            if (!LoginManager.isLogin()) {
                RouterIntent.startLoginActivity(getBaseActivity());
                // Records the tap so the login-success observer can finish it after login.
                isCollection = true;
                return;
            }
            // The last argument is true when the team is not yet followed (isFollow 0), so a tap
            // follows an unfollowed team and unfollows a followed one.
            commonVM.competitionTeamCollectionReq(competetionDataBean.id, sportId, competetionDataBean.isFollow == 0);
        });
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Collapsed shows the small title logo, skin-coloured title and tab bars, and blue
                // selected-tab text; any other state restores the white-on-image look.
                if (state == State.COLLAPSED) {
                    //CollapsingToolbarLayout已经到顶部时的逻辑
                    iv_title_logo.setVisibility(View.VISIBLE);
                    tv_center_text.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_505B71_CCFFFFFF));
                    iv_back.setImageResource(R.drawable.common_arrow_black_left);
                    // Dark skin overrides the black arrow just set, keeping the light back arrow
                    // on the dark bar.
                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                        iv_back.setImageResource(R.drawable.ic_arrow_back);
                    }
                    fl_title.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    fl_tablayout_bg.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    // Cleared here because the expanded branch gives the tab strip a translucent
                    // dark background.
                    tabLayout.setBackgroundResource(0);
                    tabLayout.setTextSelectColor(AppUtils.getColor(R.color.color_67B6FF));
                    tabLayout.setTextUnSelectColor(SkinCompatResources.getColor(getContext(), R.color.skin_505b71_696E82));
                    tabLayout.setGradientIndicatorDrawable(R.drawable.bg_e3ac72_ffd1a1);
                } else {
                    iv_title_logo.setVisibility(View.GONE);
                    tv_center_text.setTextColor(AppUtils.getColor(R.color.color_white));
                    fl_title.setBackgroundColor(Color.TRANSPARENT);
                    iv_back.setImageResource(R.drawable.ic_arrow_back);
                    tabLayout.setBackgroundResource(R.drawable.shape_bg_33000000);
                    // The collapsed branch replaced fl_tablayout_bg with a flat colour, so the
                    // sport art is reapplied when leaving that state.
                    setTopBg();
                    tabLayout.setTextSelectColor(Color.parseColor("#ffffff"));
                    tabLayout.setTextUnSelectColor(Color.parseColor("#99FFFFFF"));
                    tabLayout.setGradientIndicatorDrawable(R.drawable.bg_white_radius_4);
                }
            }
        });

    }


    @Override
    protected void observeEvent() {
        //登录成功
        LiveEventBus.get("USER_LOGIN_SUCCESS", Boolean.class).observe(this, state -> {
            // Delays the retry 800 ms after the login event and runs it only if a follow tap was
            // pending and the bean is loaded; the flag is then cleared so later login events do
            // not resend it.
            viewPager.postDelayed(() -> {
                if (isCollection && null != competetionDataBean) {
                    commonVM.competitionTeamCollectionReq(competetionDataBean.id, sportId, competetionDataBean.isFollow == 0);
                    isCollection = false;
                }
            }, 800);
        });
    }

}
