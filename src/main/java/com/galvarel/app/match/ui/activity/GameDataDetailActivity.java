/*
 * Shows a league's data page with a header, a tabbed pager and an add/follow toggle. getIntentData
 * reads the league id, sport id, the incoming follow flag and the caller's follow list. initView
 * builds the pager, initData picks a background and requests the detail, and the bindVM observer
 * stores the item, stamps it with the incoming follow flag, builds matchLib and fills the header.
 * A tap on the add button runs followAction, which builds an edited copy of the follow list into
 * pendingLibs on a worker thread and hands it to matchLibVM.saveFollow. Only a successful save
 * flips the follow state, adopts pendingLibs as matchLibs, caches it and posts a change event.
 */
package com.galvarel.app.match.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.api.HotScheduleManager;
import com.galvarel.app.base.baselib.api.MatchLibVM;
import com.galvarel.app.base.baselib.data.MatchDataItem;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.galvarel.app.match.ui.fragment.CompetitionTeamFragment;
import com.galvarel.app.match.ui.fragment.DataRankingFragment;
import com.galvarel.app.match.ui.fragment.MatchIntegralFragment;
import com.galvarel.app.match.ui.fragment.TournamentMatchListFragment;
import com.galvarel.app.match.vm.MatchDataVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事数据详情页
 */
@Route(path = "/E_MATCH/ROUTER_GAME_DETAIL")
public class GameDataDetailActivity extends BaseESportsActivity {

    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvReward;
    private TextView tvTime;
    private TextView tvLocation;
    private MatchDataVM detailVM;

    /**
     * Defaults to 0 when the extra is absent. It is sent to the fragments as a string in the first
     * two tabs.
     */
    private long leagueId;
    private int sportId;
    private ImageView iv_top_bg;
    private LinearLayout ll_add;
    private ImageView iv_add;
    private TextView tv_add;
    private MatchLibVM matchLibVM;

    private MatchDataItem dataItem;
    private boolean isFollow; // 上个页面进来是否关注的状态
    private List<MatchLib> matchLibs; // 上个页面传过来的关注数据
    private MatchLib matchLib; // 当前页面关注的对象，此时没有关注状态
    private List<MatchLib> pendingLibs; // 等待保存结果的关注列表

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Without an intent, leagueId and sportId stay 0, isFollow stays false and matchLibs stays
        // null.
        if (intent == null)
            return;
        leagueId = intent.getLongExtra("leagueId", 0L);
        sportId = intent.getIntExtra("sportId", 0);
        isFollow = intent.getBooleanExtra("isFollow", false);
        // May be null; followAction replaces null with an empty list before copying it.
        matchLibs = intent.getParcelableArrayListExtra("matchLibs");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_data_detail;
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(MatchDataVM.class);
        matchLibVM = getViewModel(MatchLibVM.class);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_match_sub);
        tabLayout = findViewById(R.id.stl_match_sub_tab);

        ivLogo = findViewById(R.id.iv_league_logo);
        tvName = findViewById(R.id.tv_league_name);
        tvTime = findViewById(R.id.tv_league_time);
        tvReward = findViewById(R.id.tv_league_reward);
        tvLocation = findViewById(R.id.tv_league_location);
        iv_top_bg = findViewById(R.id.iv_top_bg);
        ll_add = findViewById(R.id.ll_add);
        iv_add = findViewById(R.id.iv_add);
        tv_add = findViewById(R.id.tv_add);
        initViewPager();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Fragments and titleArr must line up by index. KOG gets three tabs (outs, matches, ranking)
     * with no team tab, and every other sport gets four.
     */
    private void initViewPager() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MatchIntegralFragment.newInstance(sportId, leagueId + "", false));

        fragmentList.add(TournamentMatchListFragment.newInstance(sportId, leagueId + ""));

        String[] titleArr;
        if (sportId == MatchEnum.KOG.code) {
            titleArr = new String[]{"赛况", "比赛", "数据榜"};
            fragmentList.add(DataRankingFragment.newInstance(leagueId, sportId));
        } else {
            titleArr = new String[]{"赛况", "比赛", "战队", "数据榜"};
            fragmentList.add(CompetitionTeamFragment.newInstance(leagueId, sportId));
            fragmentList.add(DataRankingFragment.newInstance(leagueId, sportId));
        }

        viewPager.setAdapter(new CommonVpStateAdapter(getSupportFragmentManager(), fragmentList));
        // Setting the limit to the page count keeps every page alive, for example 4 pages for a
        // non-KOG league, so switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager, titleArr);
        viewPager.setScroll(true);
        tabLayout.setSnapOnTabClick(true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change gives haptic feedback.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // Picks the header background by sport. A sport id matching none of these keeps the
        // layout's own image.
        if (sportId == MatchEnum.DOTA.code) {
            iv_top_bg.setImageResource(R.drawable.bg_dota);
        } else if (sportId == MatchEnum.CS.code) {
            iv_top_bg.setImageResource(R.drawable.bg_csgo);
        } else if (sportId == MatchEnum.LOL.code) {
            iv_top_bg.setImageResource(R.drawable.bg_lol);
        } else if (sportId == MatchEnum.KOG.code) {
            iv_top_bg.setImageResource(R.drawable.bg_kog);
        }

        // The answer arrives asynchronously through getGameDataDetailResult, which is observed in
        // bindVM.
        detailVM.getGameDataDetail(leagueId, sportId);
    }

    private void setViewData() {
        // Only called once dataItem is set by the detail observer.
        ImgLoadUtil.loadOriginLeague(this, dataItem.logoUrl, ivLogo);

        tvName.setText(dataItem.cnName);
        // A missing end time shows as "?", so an item with an empty endTime reads "start - ?".
        tvTime.setText(dataItem.startTime + " - "
                + (TextUtils.isEmpty(DefaultV.stringV(dataItem.endTime)) ? "?" : dataItem.endTime));
        tvReward.setText(dataItem.pricePool);

        tvLocation.setText(dataItem.cityName);

        setCollectionStatus();
    }

    private void setCollectionStatus() {

        // isFollow 0 means not followed and shows a white outline, a visible plus icon, "添加" and
        // white text. Any other value shows the faded "已添加" state.
        ll_add.setBackgroundResource(dataItem.isFollow == 0 ?
                R.drawable.corner_stroke_white_4 : R.drawable.corner_stroke1_80ffffff_4);
        iv_add.setVisibility(dataItem.isFollow == 0 ? View.VISIBLE : View.GONE);
        tv_add.setText(dataItem.isFollow == 0 ? "添加" : "已添加");
        tv_add.setTextColor(Color.parseColor(dataItem.isFollow == 0 ? "#ffffff" : "#80ffffff"));
    }

    @Override
    protected void setListener() {
        findView(R.id.iv_common_title_left_back)
                .setOnClickListener(view -> finish());
        ll_add.setOnClickListener(view -> followAction());
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindVM() {
        detailVM.getGameDataDetailResult.observe(this, new LiveDataObserver<MatchDataItem>() {
            @Override
            public void onSuccess(MatchDataItem dataItem) {
                // A null result is ignored. dataItem then stays null, the header stays unfilled
                // and followAction does nothing.
                if (dataItem == null) return;

                GameDataDetailActivity.this.dataItem = dataItem;
                // The follow flag from the server item is overwritten with the state passed in by
                // the previous page.
                GameDataDetailActivity.this.dataItem.isFollow = isFollow ? 1 : 0;
                // matchLib is built after the flag is stamped, and it is the entry followAction
                // adds when following.
                matchLib = MatchLib.getMatchLib(GameDataDetailActivity.this.dataItem);
                setViewData();
            }

            @Override
            public void onFailed(int code, @Nullable String message) {
                super.onFailed(code, message);
                ToastUtils.showToast(message);
            }
        });

        matchLibVM.saveLibData.observe(this, listLiveDataResult -> {
            // The loading dialog opened in followAction is closed whether the save succeeded or
            // not.
            hideDialogLoading();
            //关注回调
            if (listLiveDataResult.isSuccessed()) {
                // Toggles the flag between 0 and 1: 1 - 0 gives 1 and 1 - 1 gives 0.
                dataItem.isFollow = Math.abs(1 - dataItem.isFollow);

                ToastUtils.showToast(dataItem.isFollow == 1 ? "关注成功" : "取消关注成功");
                setCollectionStatus();

                // Keeps and caches the list that followAction edited.
                matchLibs = pendingLibs;
                HotScheduleManager.saveSelectCache(matchLibs);
                // Other screens are told which league changed through the league id parsed to a
                // long.
                LiveEventBus.get("SCORE_HOT_SCHEDULE_CHANGE", Long.class).post(StringParser.toLong(dataItem.id));
            } else {
                // On failure dataItem.isFollow and matchLibs keep their old values, so the button
                // still shows the previous state.
                showToastMsgLong("操作失败");
            }
        });
    }

    private void followAction() {
        // Taps before the detail has loaded are ignored.
        if (dataItem == null) {
            return;
        }
        VibratorManager.INSTANCE.optGlobeVibrator();
        if (matchLibs == null) {
            matchLibs = new ArrayList<>();
        }
        // The dialog stays up until the saveLibData observer hides it.
        showDialogLoading();
        // A copy of the list is edited on a worker thread, and saveFollow then runs on the UI
        // thread with that copy.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, String>("") {
            @Override
            public String doInThread(String input) {
                // Working on a copy leaves matchLibs untouched until the save is confirmed.
                List<MatchLib> libs = new ArrayList<>(matchLibs);
                // 已关注则移除，否则加入关注列表
                if (dataItem.isFollow == 1) {
                    // Entries are matched by comparing the tournament id with dataItem.id parsed
                    // to a long. Only the first match is removed.
                    MatchLib matchLibDel = null;
                    for (MatchLib lib : libs) {
                        if (lib.getTournamentId() == StringParser.toLong(dataItem.id)) {
                            matchLibDel = lib;
                            break;
                        }
                    }
                    if (matchLibDel != null) {
                        libs.remove(matchLibDel);
                    }
                } else {
                    // When not yet followed, the entry built from this league is appended.
                    libs.add(matchLib);
                }
                // Set on the worker thread and read afterwards in doInUIThread and in the save
                // observer.
                pendingLibs = libs;
                return "";
            }

            @Override
            public void doInUIThread(String res) {
                // The save result comes back through matchLibVM.saveLibData.
                matchLibVM.saveFollow(pendingLibs);
            }
        });

    }
}
