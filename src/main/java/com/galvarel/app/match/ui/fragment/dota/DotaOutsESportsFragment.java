/*
 * Builds one tab per game of a match, each holding a child page whose class depends on the page
 * type given in the arguments. initData copies the match's battle ids into battleIdList, and
 * initViewPager builds the titles, the child pages and the first selected tab from that list. A
 * MATCH_TIME_REFRESH event compares the stored ids with the match's current ids on a worker thread
 * and rebuilds the tabs only when they differ. battleIdList is shared by initData, that comparison
 * and initViewPager.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.galvarel.app.match.ui.fragment.cs.CsOutsSubESportsFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.apache.commons.codec.binary.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按局分页的赛事详情
 */
@Route(path = "/E_MATCH/DOTA_OUTS_FRAGMENT")
public class DotaOutsESportsFragment extends BaseESportsFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * titleList and fragmentList run in parallel, so index i in both refers to game i+1.
     */
    private final List<String> titleList = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private MatchInfo matchInfo;
    /**
     * battleId names the game whose tab should open first, and matchPageType decides which kind of
     * child page each tab holds.
     */
    private String battleId, matchPageType;
    private PlaceholderView placeholderView;
    /**
     * This is a snapshot of the match's battle ids, kept so that a refresh event can tell whether
     * the list has changed.
     */
    private final List<String> battleIdList = new ArrayList<>();

    public static DotaOutsESportsFragment newInstance(MatchInfo matchInfo, String matchPageType, String battleId) {
        DotaOutsESportsFragment fragment = new DotaOutsESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        bundle.putString("MATCH_PAGE_TYPE", matchPageType);
        bundle.putString("MATCH_BATTLE_ID", battleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        matchInfo = bundle.getParcelable("MATCH_INFO");
        matchPageType = bundle.getString("MATCH_PAGE_TYPE");
        battleId = bundle.getString("MATCH_BATTLE_ID");
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_dota_outs;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Returns the placeholder found in initView, so it is null until initView has run.
        return placeholderView;
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.stl_tabLayout);
        viewPager = (ViewPager) findView(R.id.vp_viewPager);
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
    }

    @Override
    protected void initData() {
        // Without a page type, getFragment cannot build any child page, so nothing is set up.
        if (TextUtils.isEmpty(matchPageType)) {
            return;
        }
        battleIdList.clear();
        battleIdList.addAll(matchInfo.getBattleIds());
        initViewPager();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void observeEvent() {
        // doInThread returns true when the id lists match, and that flag decides in doInUIThread
        // whether the tabs are rebuilt.
        LiveEventBus.get("MATCH_TIME_REFRESH", Boolean.class).observe(this, aBoolean ->
                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<Boolean, Boolean>(false) {

                    @Override
                    public void doInUIThread(Boolean aBoolean) {
                        if (!aBoolean) {
                            initViewPager();
                        }
                    }

                    @Override
                    public Boolean doInThread(Boolean aBoolean) {
                        // Comparing the JSON forms checks both content and order: ["a","b"]
                        // against ["a","b","c"] differs, so the snapshot is replaced and false
                        // triggers a rebuild.
                        String oldList = JsonUtil.toJsonStr(battleIdList);
                        String newList = JsonUtil.toJsonStr(matchInfo.getBattleIds());
                        boolean equals = TextUtils.equals(oldList, newList);
                        if (!equals) {
                            // The snapshot is updated before the UI-thread step, so initViewPager
                            // reads the new ids.
                            battleIdList.clear();
                            battleIdList.addAll(matchInfo.getBattleIds());
                        }
                        return equals;
                    }
                }));
    }

    private void initViewPager() {
        // With no games, the empty-match placeholder is shown and the tab bar is hidden.
        if (battleIdList == null || battleIdList.isEmpty()) {
            showPageEmptyMatch();
            tabLayout.setVisibility(View.GONE);
            return;
        }
        hidePageLoading();
        tabLayout.setVisibility(View.VISIBLE);
        titleList.clear();
        fragmentList.clear();
        // The value stays -1 when the requested battleId is not among the ids, and the fallback
        // below then chooses the tab.
        int selectBattleIndex = -1;
        for (int i = 0; i < battleIdList.size(); i++) {
            titleList.add("第" + NumUtil.convert(i + 1) + "局");
            // An unknown page type yields null here, so fragmentList ends up shorter than
            // titleList and the size check below stops the setup; for example, 3 titles with 0
            // pages.
            Fragment fragment = getFragment(i);
            if (fragment != null) {
                fragmentList.add(fragment);
            }
            if (StringUtils.equals(battleId, battleIdList.get(i))) {
                selectBattleIndex = i;
            }
        }
        if (titleList.isEmpty() || fragmentList.isEmpty() || titleList.size() != fragmentList.size()) {
            return;
        }
        // Five or fewer tabs split the width equally, while more tabs are sized by their content.
        if (titleList.size() <= 5) {
            tabLayout.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
        }
        // A fresh adapter on each rebuild replaces every page built for the previous id list.
        viewPager.setAdapter(new CommonVpStateAdapter(getChildFragmentManager(), fragmentList));
        // All games stay in memory, so switching between them does not recreate their pages.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager, titleList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //调用全局震动
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        MatchStatus matchStatus = MatchStatus.typeOfValue(matchInfo.getStatus());

        // When no tab matches the requested battle, a live, finished or cancelled match opens its
        // last game (with 3 games, index 2) and any other status opens the first game.
        if(selectBattleIndex == -1){
            if(matchStatus == MatchStatus.MATCHING || matchStatus == MatchStatus.FINISH
                || matchStatus == MatchStatus.CANCEL){
                viewPager.setCurrentItem(fragmentList.size() - 1);
            }else {
                viewPager.setCurrentItem(0);
            }
        }else {
            viewPager.setCurrentItem(selectBattleIndex);
        }
    }

    /**
     * LOL, DOTA and KOG outs types share one child page, CS gets its own page, and the LOL and
     * DOTA battle types get the battle list; any other type returns null.
     */
    private Fragment getFragment(int index) {
        if (TextUtils.isEmpty(matchPageType)) {
            return null;
        }
        Fragment fragment = null;
        switch (matchPageType) {
            case "LOL_OUTS":
            case "DOTA_OUTS":
            case "KOG_OUTS":
                fragment = DotaOutsSubESportsFragment.newInstance(matchInfo, index);
                break;

            case "CS_OUTS":
                fragment = CsOutsSubESportsFragment.newInstance(matchInfo, index);
                break;
            case "LOL_BATTLE":
            case "DOTA_BATTLE":
                //对战详情
                fragment = DotaBattleSubESportsFragment.newInstance(matchInfo, index);
                break;
            default:
        }
        return fragment;
    }
}
