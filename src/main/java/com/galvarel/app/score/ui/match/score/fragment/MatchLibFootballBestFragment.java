/*
 * Hosts two statistics boards, team and player, each in a child fragment, and switches between
 * them with two text tabs. changeFragment creates each child on its first use and finds it by tag
 * after that. It then hides the one shown before and shows the chosen one, so each child keeps its
 * own loaded data. The season id comes from the host activity when available and is updated by
 * season selection events. It is handed only to children created after that point, because each
 * child listens for the same event to reload itself.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDetailVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 赛事库-球队/球员 统计榜切换的Fragment
 */
public class MatchLibFootballBestFragment extends BaseRefreshIntervalFragment {

    private TextView tvTeam;
    private TextView tvPlayer;

    private int sportType = 0;
    //赛季id
    private String seasonId = "";

    /**
     * The child shown at the moment; changeFragment hides it before showing another.
     */
    private Fragment currentFragment;

    public static MatchLibFootballBestFragment newInstance(int sportType) {

        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibFootballBestFragment f = new MatchLibFootballBestFragment();
        f.setArguments(args);
        return f;
    }

    private MatchLibDetailVM matchLibDetailVM;

    @Override
    public void initVM() {
        matchLibDetailVM = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_best;
    }

    @Override
    protected void initView() {
        tvTeam = (TextView) findView(R.id.tvTeam);
        tvPlayer = (TextView) findView(R.id.tvCountry);
        tvTeam.setSelected(true);
        tvPlayer.setSelected(false);

        tvTeam.setTextColor(getResources().getColor(R.color.white));
        tvPlayer.setTextColor(getResources().getColor(R.color.color_959db0));
    }

    @Override
    protected void bindEvent() {
        // Each tab vibrates, switches the child, and then swaps the selected state and text
        // colours, so one tab is always white and selected.
        tvTeam.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            changeFragment(1, TAG_TEAM);
            tvTeam.setSelected(true);
            tvPlayer.setSelected(false);

            tvTeam.setTextColor(getResources().getColor(R.color.white));
            tvPlayer.setTextColor(getResources().getColor(R.color.color_959db0));
        });

        tvPlayer.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            changeFragment(2, TAG_PLAYER);
            tvTeam.setSelected(false);
            tvPlayer.setSelected(true);

            tvTeam.setTextColor(getResources().getColor(R.color.color_959db0));
            tvPlayer.setTextColor(getResources().getColor(R.color.white));
        });
        //侦听赛季选择事件
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, event -> {
            Log.d("打印赛季选择器消息分发","收到消息2");
            if (event != null) {
                handleSeasonSelectEvent(event);
            }
        });
    }



    @Override
    protected void initData() {

        // The season is read from the activity before the first child is created. Otherwise the
        // child would get the default empty id.
        if (getActivity() instanceof MatchLibDetailActivity) {
            seasonId = ((MatchLibDetailActivity) getActivity()).getSeasonId();
        }
        if(getArguments() != null){
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
        // The team board is shown first, matching the tab state set in initView.
        changeFragment(1, TAG_TEAM);

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private static final String TAG_TEAM = "team";
    private static final String TAG_PLAYER = "player";

    /**
     * bestType is used only when the child for this tag has to be created; an existing child keeps
     * the type it was built with.
     */
    private void changeFragment(int bestType, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment child = fragmentManager.findFragmentByTag(tag);
        if (child == null) {
            child = MatchLibFootballBestChildFragment.newInstance(seasonId, sportType, bestType);
            transaction.add(R.id.fl_best_container, child, tag);
        }
        // When no child has been recorded yet, for example after the fragment is rebuilt while its
        // children are still restored, the other tag's child is looked up so it can be hidden.
        if (currentFragment == null) {
            currentFragment = fragmentManager.findFragmentByTag(TAG_TEAM.equals(tag) ? TAG_PLAYER : TAG_TEAM);
        }
        // Hiding is skipped when the same tab is chosen again, since hiding and then showing the
        // same fragment in one transaction would gain nothing.
        if (currentFragment != null && currentFragment != child) {
            transaction.hide(currentFragment);
        }
        transaction.show(child);
        currentFragment = child;
        // The change is committed even after the state has been saved, at the cost that it may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 处理赛季选择事件
     */
    private void handleSeasonSelectEvent(MatchLibSeason event) {
        // Only the stored id changes. Existing children reload through their own listener, and
        // children created later receive this id.
        this.seasonId = event.getSeasonId();
    }

}
