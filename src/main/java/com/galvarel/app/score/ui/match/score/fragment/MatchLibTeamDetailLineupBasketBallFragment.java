/*
 * Shows a basketball team's coach card and player list, both read from the host activity's shared
 * view model. initData requests the coach and the lineup, and the two observers fill their views
 * when results arrive. The player list gets a synthetic first item with itemType 1 placed before
 * the real players so the adapter can draw its header row. teamId and sportId are stored both in
 * fields and in the arguments Bundle and read back in getIntentData, while seasonId is taken from
 * the activity in initData.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.Coach;
import com.galvarel.app.base.baselib.api.data.TeamDataBasketPlayer;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailLineupBasketBallAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.Objects;

public class MatchLibTeamDetailLineupBasketBallFragment extends BaseRefreshIntervalFragment {
    private int teamId;
    private int sportId;

    /**
     * Created with no data; each lineup result replaces its contents through setNewData.
     */
    MatchLibTeamDetailLineupBasketBallAdapter leftAdapter = new MatchLibTeamDetailLineupBasketBallAdapter(null);

    PlaceholderView placeholderView;
    RecyclerView rc_player;

    public static MatchLibTeamDetailLineupBasketBallFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailLineupBasketBallFragment fragment = new MatchLibTeamDetailLineupBasketBallFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportId = sportId;
        // Only teamId and sportId go into the arguments; seasonId is not saved here and is fetched
        // from the activity in initData.
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    private String seasonId = "";
    private MatchLibTeamDetailVM vm;

    @Override
    protected void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key keeps what newInstance set.
            teamId = args.getInt("teamId", teamId);
            sportId = args.getInt("sportId", sportId);
        }

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout);
        return smartRefreshLayout;
    }

    @Override
    public void initVM() {
        vm = ((MatchLibTeamDetailActivity) getActivity()).getVm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_lib_team_detail_lineup_basketball;
    }

    @Override
    protected void initView() {
        int containerId = R.id.srl_match_lib_refresh_layout;
        ((SmartRefreshLayout) findView(containerId)).setRefreshHeader_2(getRefreshHeader());
        ((SmartRefreshLayout) findView(containerId)).setRefreshFooter_2(getRefreshFooter());
        rc_player = findView(R.id.rc_player);
        rc_player.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rc_player.setAdapter(leftAdapter);
        placeholderView = findView(R.id.placeholder);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindEvent() {
        vm.coach.observe(this, coachLiveDataResult -> {

            Coach coach = coachLiveDataResult.getData();
            // The coach card is hidden when there is no coach or no name, and the observer returns
            // before any coach text is set.
            if (coach == null || TextUtils.isEmpty(coach.getCnName())) {
                findView(R.id.ll_coach).setVisibility(View.GONE);
                return;
            }
            // The photo is loaded only for a non-empty URL; otherwise the image view keeps its
            // current content.
            if (!TextUtils.isEmpty(coach.getPicUrl())) {
                ImgLoadUtil.loadOrigin(mContext, coach.getPicUrl(), (ImageView) findView(R.id.iv_coach_logo));
            }
            ((TextView) findView(R.id.tv_coach_name)).setText(coach.getCnName());
            // Builds age then nationality, joined with 、: age 30 and nationality X give "30岁、X",
            // and a null age gives "、X".
            String desc = Objects.isNull(coach.getAge()) ? "": coach.getAge() + "岁";
            desc += Objects.isNull(coach.getNationality()) ? "" : ("、" + coach.getNationality());
            ((TextView) findView(R.id.tv_coach_remark)).setText(desc);

            // Keeps only the text before the first space of the start value, so "A B" shows "A";
            // an empty value shows "--".
            String cc =TextUtils.isEmpty(coach.getStart())?"--": coach.getStart().split(" ")[0];
            ((TextView) findView(R.id.tv_coach_start)).setText(cc + "起执教");
            ((TextView) findView(R.id.tv_coach_win)).setText("胜率" + coach.getWinRate() + "%");


        });
        vm.teamDataBasketPlayer.observe(this, listLiveDataResult -> {
            if (listLiveDataResult.getData() != null) {
                // An empty list hides the list and shows the empty placeholder, but the adapter
                // still receives a list holding only the header item.
                if (listLiveDataResult.getData().size() == 0) {
                    rc_player.setVisibility(View.GONE);
                    placeholderView.showEmpty("暂无数据");
                } else {
                    placeholderView.hideLoading();
                    rc_player.setVisibility(View.VISIBLE);
                }

                LinkedList<TeamDataBasketPlayer> teamDataFootBalls = new LinkedList<>();
                // This placeholder player carries itemType 1 and no player data, so it occupies
                // position 0 for the adapter's header row.
                TeamDataBasketPlayer teamDataBasketPlayer = new TeamDataBasketPlayer();
                teamDataBasketPlayer.setItemType(1);
                teamDataFootBalls.add(teamDataBasketPlayer);
                teamDataFootBalls.addAll(listLiveDataResult.getData());
                // 第一个虚拟player为了满足表头显示

                leftAdapter.setNewData(teamDataFootBalls);
            } else {
                // A null result leaves the adapter's previous data in place and only hides the
                // list.
                rc_player.setVisibility(View.GONE);
                placeholderView.showEmpty("暂无数据");
            }
        });
    }

    @Override
    protected void initData() {
        // seasonId is read from the activity each time initData runs, and the lineup request uses
        // it while the coach request does not.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        vm.getCoach(teamId, sportId);
        vm.getLineupBasketBallPlayer(teamId, seasonId);
    }

}
