/*
 * Shows one player's profile for basketball or football, as chosen by an intent extra, with a
 * collapsing header and two tabs: general info and matches. getIntentData reads the player id and
 * sport flag, initView binds views, initVM creates the view model, and bindEvent subscribes to its
 * player-info and season LiveData before initData starts both requests. The tabs are built only
 * after player info arrives, because the general fragment needs the team id from that response.
 * The season list and the current selection are shared by the season observer, the season dialog
 * and setPlayerInfo, so the match fragment gets a season whichever response comes first.
 */
package com.galvarel.app.score.ui.match.score.basketball;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.BasketballPlayerGernalFragment;
import com.galvarel.app.score.ui.detail.fragment.BasketballPlayerMatchFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballPlayerGernalFragment;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;
import com.galvarel.app.score.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.ArrayList;
import java.util.List;

public class BasketBallPlayerDetailActivity extends SystemBarActivity {

    private ConstraintLayout cl_detail;
    private SlidingTabLayout xTabLayout;
    private ViewPager viewPager;
    private ImageView iv_avatar;
    private TextView tv_player_name_cn;
    private TextView tv_player_name_en;
    private TextView tv_club_no;
    private TextView tv_pos_name;
    private LinearLayout ll_middle_layout;
    private TextView tv_time_slect;
    private TextView tv_player_name;
    /**
     * Player id from the "playerId" extra; it is passed to both view-model requests and to both
     * tab fragments.
     */
    private String palyerId;
    private ImageView iv_back;
    private ImageView iv_player_avator;
    private AppBarLayout appBarLayout;
    private BasketBallPlayerDetailVM detailVM;

    /**
     * String form of the loaded player's team id; it stays null until player info arrives, which
     * keeps the team-page click inert.
     */
    private String teamId;
    /**
     * The general-info fragment, replaced after adapter setup by the instance the adapter actually
     * shows, so later setPlayerInfo calls reach the visible page.
     */
    private Fragment fragment;
    private BasketballPlayerMatchFragment playerMathfragment;
    /**
     * The season currently applied to the match tab; by default it is the first entry of the
     * loaded list.
     */
    private MatchLibTeamSeason selectSeason = null;
    private List<MatchLibTeamSeason> seasonList;
    /**
     * Defaults to basketball; getIntentData overwrites it from the extra, and the extra also
     * defaults to true when absent.
     */
    private boolean isBasketball = true;
    private ImageView iv_match_bg;//背景

    /**
     * The extra keys here must match those read in getIntentData.
     */
    public static void startInstance(Context context, String pid, boolean basketball) {
        Intent intent = new Intent(context, BasketBallPlayerDetailActivity.class);
        intent.putExtra("playerId", pid);
        intent.putExtra("isBasketball", basketball);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_basketball_player_detail;
    }

    @Override
    protected void initView() {
        xTabLayout = findView(R.id.x_tab);
        viewPager = findView(R.id.viewPager);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_player_avator = findViewById(R.id.iv_player_avator);
        tv_time_slect = findViewById(R.id.tv_time_slect);
        tv_player_name_cn = findViewById(R.id.tv_player_name_cn);
        tv_player_name_en = findViewById(R.id.tv_player_name_en);
        tv_player_name = findViewById(R.id.tv_player_name);
        tv_club_no = findViewById(R.id.tv_club_no);
        tv_pos_name = findViewById(R.id.tv_pos_name);
        iv_back = findViewById(R.id.iv_back);
        iv_match_bg = findViewById(R.id.iv_match_bg);
        appBarLayout = findView(R.id.app_bar_layout);
        ll_middle_layout = findView(R.id.ll_middle_layout);
        cl_detail = findView(R.id.cl_detail);
        // Relies on getIntentData having already set isBasketball; otherwise the basketball
        // background is always shown.
        iv_match_bg.setBackgroundResource(isBasketball ? R.drawable.img_lanqiu_bg : R.drawable.img_zuqiu_bg);
    }

    /**
     * Builds the two tabs; it runs from setPlayerInfo, so teamId is already set when getFragments
     * passes it to the general fragment.
     */
    private void initTabFragment() {
        List<Fragment> fragments = getFragments();//初始化Fragment
        List<String> titls = getTitles();//初始化标题
        BaseFragmentStateAdapter basketBallTabAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);//初始化 ViewPager 适配器
        viewPager.setAdapter(basketBallTabAdapter);
        // Use the fragments the adapter actually shows, which may be restored instances.
        basketBallTabAdapter.startUpdate(viewPager);
        fragment = (Fragment) basketBallTabAdapter.instantiateItem(viewPager, 0);
        // Position 1 is the match fragment because getFragments adds it second; the cast depends
        // on that order.
        playerMathfragment = (BasketballPlayerMatchFragment) basketBallTabAdapter.instantiateItem(viewPager, 1);
        basketBallTabAdapter.finishUpdate(viewPager);
        // A limit equal to the page count keeps both fragments alive, so season and player-info
        // pushes never target a destroyed page.
        viewPager.setOffscreenPageLimit(basketBallTabAdapter.getCount());
        xTabLayout.setViewPager(viewPager, titls);
        viewPager.setCurrentItem(0);

        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // The season picker is shown only on the match tab, position 1 in the title order.
                tv_time_slect.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private List<String> getTitles() {
        // Title order must match the fragment order in getFragments, or tabs get wrong labels.
        List<String> titles = new ArrayList<>(2);
        titles.add("概况");
        titles.add("比赛");
        return titles;
    }

    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        // The sport flag picks the general fragment class; setPlayerInfo casts it back using the
        // same flag.
        if (isBasketball)
            fragment = BasketballPlayerGernalFragment.newInstance(palyerId, teamId);
        else {
            fragment = FootballPlayerGernalFragment.newInstance(palyerId, teamId);

        }
        list.add(fragment);
        // One match fragment class serves both sports and is told which one by the flag.
        playerMathfragment = BasketballPlayerMatchFragment.newInstance(palyerId, isBasketball);
        list.add(playerMathfragment);
        return list;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // With no intent, the id stays null and the sport stays basketball.
        if (intent == null) return;
        palyerId = intent.getStringExtra("playerId");
        isBasketball = intent.getBooleanExtra("isBasketball", true);
    }


    @Override
    protected void bindEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override

            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header collapsed: with a scroll range of 300 and an offset of
                // -150 it is 0.5, so both layouts are half opaque. At -300 the middle layout is
                // fully shown and the detail block is hidden.
                float percent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                ll_middle_layout.setAlpha(percent);
                cl_detail.setAlpha(1 - percent);
            }
        });

        detailVM.playerInfo.observe(this, new LiveDataObserver<BasketBallPlayerInfo>() {
            @Override
            public void onSuccess(BasketBallPlayerInfo data) {
                setPlayerInfo(data);
            }
        });
        detailVM.timeSlect.observe(this, new LiveDataObserver<List<MatchLibTeamSeason>>() {
            @Override
            public void onSuccess(List<MatchLibTeamSeason> data) {
                // A null or empty list is ignored, leaving the picker text and the selection
                // unchanged; otherwise the first season becomes the default.
                if (data != null && data.size() > 0) {
                    seasonList = data;
                    selectSeason = data.get(0);
                    tv_time_slect.setText(data.get(0).getYear());
                    // The match fragment is null if seasons arrive before player info;
                    // setPlayerInfo then pushes the stored selection.
                    if (playerMathfragment != null)
                        playerMathfragment.setSeason(selectSeason);
                }

            }
        });
        tv_time_slect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                showDateSelectDialog();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_palyer_numer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until player info has set teamId; sportId is 2 for
                // basketball and 1 for football.
                if (!TextUtils.isEmpty(teamId))
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", isBasketball ? 2 : 1)
                            .withSerializable("teamId", Integer.parseInt(teamId))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
            }
        });
    }

    /**
     * Fills the header from the response, then builds the tabs and hands the data to the general
     * fragment; a null response changes nothing.
     */
    private void setPlayerInfo(BasketBallPlayerInfo data) {
        if (data != null) {
            ImgLoadUtil.loadOriginAvatar(this, data.playerLogo, iv_avatar);
            ImgLoadUtil.loadOriginAvatar(this, data.playerLogo, iv_player_avator);
            tv_player_name_cn.setText(data.cnPlayerName);
            tv_player_name.setText(data.cnPlayerName);
            tv_player_name_en.setText(data.enPlayerName);
            // Concatenating with an empty string turns the number into text.
            tv_club_no.setText(data.shirtNumber + "");
            tv_pos_name.setText(data.position);
            // Must be set before initTabFragment, because getFragments reads it.
            teamId = data.teamId + "";
            initTabFragment();
            if (isBasketball)
                ((BasketballPlayerGernalFragment) fragment).setPlayerInfo(data);
            else
                ((FootballPlayerGernalFragment) fragment).setPlayerInfo(data);

            // This covers seasons that loaded before the fragments existed; if seasons have not
            // arrived yet, the season observer does the push later.
            if (playerMathfragment != null && seasonList != null) {
                playerMathfragment.setSeason(selectSeason);
            }
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        detailVM = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void initData() {
        // Both requests start together and may complete in either order; the observers and
        // setPlayerInfo handle both orders.
        detailVM.getBasketBallPlayerInfo(palyerId, isBasketball);
        detailVM.getPlayerCarrerTimeSelect(palyerId, isBasketball);

    }

    @Override
    protected boolean hasImmersionBar() {
        return false;
    }

    private void showDateSelectDialog() {
        // No dialog opens until a non-empty season list has loaded.
        if (seasonList == null || seasonList.isEmpty()) return;

        new TeamSeasonSelectDialog()
                .setSeasonList(seasonList)
                .setSelectSeason(selectSeason)
                .setOnSeasonSelectListener(season -> {
                    // A null pick leaves the current season in place.
                    if (season == null) return;

                    selectSeason = season;
                    tv_time_slect.setText(selectSeason.getYear());

                    if (playerMathfragment != null) {
                        playerMathfragment.setSeason(selectSeason);
                    }
                })
                .showDialog(getSupportFragmentManager());
    }

}
