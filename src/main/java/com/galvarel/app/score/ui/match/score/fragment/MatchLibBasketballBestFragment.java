/*
 * Hosts a team tab and a player tab that switch between two child best-of fragments in
 * fl_best_container, one with bestType 1 and one with bestType 2. Each child is created the first
 * time its tab is chosen, using the current seasonId and sportType, and is found again by tag
 * after that. seasonId comes from the host activity in initData and is then updated by
 * season-select events, so a child created later gets the latest season.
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

public class MatchLibBasketballBestFragment extends BaseRefreshIntervalFragment {

    public static MatchLibBasketballBestFragment newInstance(int sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibBasketballBestFragment fragment = new MatchLibBasketballBestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tvTeam, tvPlayer; // 球队，球员
    private int sportType = 0;
    private String seasonId = "";
    private Fragment currentFragment;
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

        // The team tab starts selected, which matches the first changeFragment call in initData.
        tvTeam.setSelected(true);
        tvTeam.setTextColor(getResources().getColor(R.color.white));
        tvPlayer.setTextColor(getResources().getColor(R.color.color_959db0));
    }

    @Override
    protected void bindEvent() {
        tvTeam.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            changeFragment(1, "team");
            tvTeam.setSelected(true);
            tvPlayer.setSelected(false);
            tvTeam.setTextColor(getResources().getColor(R.color.white));
            tvPlayer.setTextColor(getResources().getColor(R.color.color_959db0));
        });

        tvPlayer.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            changeFragment(2, "player");
            tvTeam.setSelected(false);
            tvPlayer.setSelected(true);
            tvTeam.setTextColor(getResources().getColor(R.color.color_959db0));
            tvPlayer.setTextColor(getResources().getColor(R.color.white));
        });
        // The stored season only affects children created later; children that already exist
        // subscribe to the same event key themselves.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, arg -> {
            Log.d("打印赛季选择器消息分发", "收到消息11");
            if (arg != null) {
                seasonId = arg.getSeasonId();
            }
        });
    }

    @Override
    protected void initData() {
        // The season is read only from a MatchLibDetailActivity host; with any other host seasonId
        // stays at its initial value.
        if (getActivity() instanceof MatchLibDetailActivity) {
            seasonId = ((MatchLibDetailActivity) getActivity()).getSeasonId();
        }
        if (getArguments() != null) {
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }

        changeFragment(1, "team");
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Adds the child for this tag if it is missing, hides the previous child and shows this one.
     * Choosing the same tab again hides and then shows the same fragment, so it stays visible.
     */
    private void changeFragment(int bestType, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment ft = fragmentManager.findFragmentByTag(tag);
        if (ft == null) {
            ft = MatchLibBasketballBestChildFragment.newInstance(seasonId, sportType, bestType);
            transaction.add(R.id.fl_best_container, ft, tag);
        }

        // While currentFragment is null, as on the first call or after this fragment is recreated
        // while the child manager restores its children, every other child is hidden so that
        // restored fragments do not overlap.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f != ft) {
                    transaction.hide(f);
                }
            }
        }
        transaction.show(ft);

        currentFragment = ft;
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // may then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

}
