/*
 * Hosts two CompetetionTeamRecentMatchFragment pages for one league and sport: recent results on
 * page 0 and upcoming matches on page 1. Two TextViews act as tabs. Each tap vibrates, changes the
 * pager page, and swaps selected state, background and text color. initView must find the views
 * and getIntentData must read the ids before initData builds the pager.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompetetionTeamMatchFragment extends BaseESportsFragment{
    private int leagueId;
    private int sportId;

    private TextView tvTeam;
    private TextView tvPlayer;
    private NoScrollViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.competetion_team_match_fragment;
    }

    public static CompetetionTeamMatchFragment newInstance(
            int leagueId,
            int sportId) {
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        args.putInt("sportId", sportId);
        CompetetionTeamMatchFragment fragment = new CompetetionTeamMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initVM() {
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void initView() {
        tvTeam = (TextView) findView(R.id.tvTeam);
        tvPlayer = (TextView) findView(R.id.tvCountry);
        viewPager = (NoScrollViewPager) findView(R.id.vp_match_sub);
        // Starting backgrounds mark the first tab as selected, matching the selection and text
        // colors set in initData.
        tvTeam.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
        tvPlayer.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        leagueId = getArguments().getInt("leagueId");
        sportId = getArguments().getInt("sportId");
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        String[] titles = {"近期赛果", "未来赛程"};
        // true asks the child for recent results and false for upcoming matches; this order must
        // match the tab indexes 0 and 1 used by the click handlers.
        fragmentList.add(CompetetionTeamRecentMatchFragment.newInstance(leagueId, sportId, true));
        fragmentList.add(CompetetionTeamRecentMatchFragment.newInstance(leagueId, sportId, false));

        viewPager.setAdapter(new CommonVpStateAdapter(getChildFragmentManager(), fragmentList));
        // A limit equal to the page count, 2, keeps both child pages alive, so switching tabs does
        // not repeat their first request.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setScroll(false);

        // The two handlers mirror each other; a style change must be made in both, and in initView
        // and initData, or the tabs fall out of step.
        tvTeam.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            viewPager.setCurrentItem(0);
            tvTeam.setSelected(true);
            tvPlayer.setSelected(false);
            tvTeam.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
            tvPlayer.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tvTeam.setTextColor(getResources().getColor(R.color.white));
            tvPlayer.setTextColor(getResources().getColor(R.color.color_959db0));
        });

        tvPlayer.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            tvTeam.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tvPlayer.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));

            viewPager.setCurrentItem(1);
            tvTeam.setSelected(false);
            tvPlayer.setSelected(true);
            tvTeam.setTextColor(getResources().getColor(R.color.color_959db0));
            tvPlayer.setTextColor(getResources().getColor(R.color.white));
        });
    }

    /**
     * Builds the pager, then sets the first tab's selected state and colors to match the initial
     * page 0.
     */
    @Override
    protected void initData() {
        initViewPager();
        tvTeam.setSelected(true);
        tvPlayer.setSelected(false);
        tvTeam.setTextColor(getResources().getColor(R.color.white));
        tvPlayer.setTextColor(getResources().getColor(R.color.color_959db0));
    }
}
