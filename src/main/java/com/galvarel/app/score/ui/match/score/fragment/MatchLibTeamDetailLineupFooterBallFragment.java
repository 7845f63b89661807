/*
 * Shows a team's per-player season statistics as a two-part table, with a coach card and a row of
 * season tabs above it. initData asks the activity's shared view model for the tabs and the coach.
 * The tab observer builds one button per tab, and the first button it adds triggers the player
 * request. The player observer calls setNewData, which ranks the players through orderList and
 * gives the same list to a fixed left column and a stat grid on the right. The view model comes
 * from initVM and the lists from initView, so both must run before bindEvent.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.Coach;
import com.galvarel.app.base.baselib.api.data.LineupPlayer;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamTabSelect;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailLineupLeftAdapter;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailLineupRightAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailLineupFooterBallFragment extends BaseRefreshIntervalFragment {
    private int teamId;
    private String seasonId ="";
    private int sportId;
    RecyclerView rc_player, rc_info;
    PlaceholderView placeholderView;
    private MatchLibTeamDetailVM vm;
    /**
     * Stat column to rank by, 0 to 12 as mapped in orderList; any other value gives every player
     * an order of -0f.
     */
    int orderIndex = 0;
    /**
     * Sort direction: 2 sorts descending, 3 ascending, and any other value keeps the incoming
     * order.
     */
    int orderStatue = 2;
    MatchLibTeamDetailLineupLeftAdapter leftAdapter = new MatchLibTeamDetailLineupLeftAdapter(null);
    /**
     * The right adapter passes (direction, column) back through this callback; storing both and
     * calling setNewData re-ranks and redraws both lists at once.
     */
    MatchLibTeamDetailLineupRightAdapter rightAdapter = new MatchLibTeamDetailLineupRightAdapter(null, new Function2<Integer, Integer, Integer>() {
        @javax.annotation.Nullable
        @Override
        public Integer invoke(Integer statue, Integer index) {
            orderIndex = index;
            orderStatue = statue;
            setNewData();
            return null;
        }
    });

    /**
     * The ids are kept in fields and in the arguments bundle, so getIntentData() can read them back
     * when the fragment is recreated.
     */
    public static MatchLibTeamDetailLineupFooterBallFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailLineupFooterBallFragment fragment = new MatchLibTeamDetailLineupFooterBallFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportId = sportId;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // Each read falls back to the current field value, so a missing key keeps what
            // newInstance set.
            teamId = args.getInt("teamId", teamId);
            seasonId = args.getString("seasonId", seasonId);
            sportId = args.getInt("sportId", sportId);
        }
    }

    @Override
    public void initVM() {
        // The cast requires the host activity to be MatchLibTeamDetailActivity; sharing its view
        // model lets this fragment observe data requested elsewhere.
        vm = ((MatchLibTeamDetailActivity)getActivity()).getVm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_lib_team_detail_lineup;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = findView(R.id.srl_match_lib_refresh_layout);
        return  smartRefreshLayout;
    }

    @Override
    protected void initView() {
        ((SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout)).setRefreshHeader_2(getRefreshHeader());
        ((SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout)).setRefreshFooter_2(getRefreshFooter());

        rc_player = findView(R.id.rc_player);
        rc_player.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rc_player.setAdapter(leftAdapter);

        rc_info = findView(R.id.rc_info);
        rc_info.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rc_info.setAdapter(rightAdapter);

        placeholderView = findView(R.id.placeholder);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindEvent() {
        vm.tabSelect.observe(this, listLiveDataResult -> {
            if (listLiveDataResult.getData().size() > 0){
                hidePage();
            }
            LinearLayout linearLayout = findView(R.id.ll_tabs);
            linearLayout.removeAllViews();
            // With zero or one tab there is nothing to switch between, so the tab container is
            // hidden.
            if (listLiveDataResult.getData().size() <= 1){
                findView(R.id.fl_schedule_round_container).setVisibility(View.GONE);
            }else {
                findView(R.id.fl_schedule_round_container).setVisibility(View.VISIBLE);
            }
            // Marks the first button actually added, which starts selected and loads its season;
            // if every tab is skipped, no player request is made here.
            boolean isOne = true;
            for (int i = 0; i < listLiveDataResult.getData().size(); i++){
                MatchLibTeamTabSelect tabSelect = listLiveDataResult.getData().get(i);
                // Tabs whose name equals this fixed label get no button.
                if (tabSelect.getSelectName().equals("全部")){
                   continue;
                }
                TextView tv = new TextView(mContext);
                tv.setText(tabSelect.getSelectName());
                // The tag carries the tab's season ids so the click handler can read them back
                // without keeping the tab object.
                tv.setTag(tabSelect.getSeasonIdArray());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12f);

                if (isOne){
                    isOne = false;
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));

                    // Replaces the activity-supplied season with the first tab's ids before
                    // loading players.
                    seasonId = tabSelect.getSeasonIdArray();
                    vm.getLineupPlayers(teamId,seasonId, sportId);
                }else {
                    tv.setTextColor(Color.parseColor("#959db0"));
                    tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DpUtil.dp2px(80),DpUtil.dp2px(32));
                layoutParams.setMargins(DpUtil.dp2px(5),DpUtil.dp2px(5),DpUtil.dp2px(5),DpUtil.dp2px(5));
                layoutParams.gravity = Gravity.CENTER;
                // A click resets the sort to column 0, descending, then greys every button,
                // highlights this one and reloads players for its season.
                tv.setOnClickListener(v -> {
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    orderIndex = 0;
                    orderStatue = 2;
                    // Each child can be cast to TextView because removeAllViews cleared the row
                    // before only TextViews were added.
                    for(int j = 0; j < linearLayout.getChildCount(); j++){
                        ((TextView)linearLayout.getChildAt(j)).setTextColor(Color.parseColor("#959db0"));
                        linearLayout.getChildAt(j).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                    }
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));

                    seasonId = tv.getTag().toString();
                    vm.getLineupPlayers(teamId,seasonId , sportId);
                });
                linearLayout.addView(tv,layoutParams);
            }
        });

        // 观察教练请求结果
        vm.coach.observe(this, coachLiveDataResult -> {
            Coach coach = coachLiveDataResult.getData();
            // A missing coach or a coach without a name hides the whole coach card.
            if (coach == null || TextUtils.isEmpty(coach.getCnName())){
                findView(R.id.ll_coach).setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(coach.getPicUrl())){
                ImgLoadUtil.loadOrigin(mContext,  coach.getPicUrl(), (ImageView) findView(R.id.iv_coach_logo));
            }
            ((TextView)findView(R.id.tv_coach_name)).setText(coach.getCnName());
            // An unknown age shows a dash placeholder; otherwise the number gets the age suffix,
            // and a known nationality is appended after a separator.
            String age = coach.getAge() == null? "-岁" : coach.getAge() + "岁";
            if (coach.getNationality() != null){
                age += "、"+coach.getNationality();
            }
            ((TextView)findView(R.id.tv_coach_remark)).setText(age);
            if (coach.getStart() != null){
                ((TextView)findView(R.id.tv_coach_start)).setText(coach.getStart().split(" ")[0] + "起执教");
            }
            ((TextView)findView(R.id.tv_coach_win)).setText("胜率" + coach.getWinRate() + "%");
        });
        // 请求球员列表结果
        vm.lineupPlayers.observe(this, listLiveDataResult -> {
            // A null list shows the empty placeholder directly; an empty but non-null list goes
            // through setNewData, which shows the same placeholder.
            if (listLiveDataResult.getData() != null){
                setNewData();
            }else{
                findView(R.id.iv_animation_view).setVisibility(View.INVISIBLE);
                findView(R.id.ll_table).setVisibility(View.GONE);
                placeholderView.showEmpty("暂无数据");
            }
        });

        //添加同步滑动事件
        rc_player.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // scrollBy on the other list fires its onScrolled while its state stays idle, so
                // this check stops the two listeners from echoing each other's scrolls.
                if (rc_player.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rc_info.scrollBy(dx, dy);
                }
            }
        });
        rc_info.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rc_info.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rc_player.scrollBy(dx, dy);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 气泡左右移动动画
        View view = findView(R.id.iv_animation_view);
        // A tag on the view records that the animation has been scheduled, so later resumes do not
        // start it again.
        if (view != null  && view.getTag() == null){
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setTag("1");
                    // Slides the view 300 px to the right over 2000 ms after a 1000 ms delay; a
                    // repeat count of 2 plays it three times in all.
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, 300f);
                    translationX.setDuration(2000);
                    translationX.setRepeatCount(2);
                    translationX.start();
                }
            }, 1000);
        }
    }

    /**
     * Sorts the list object that vm.lineupPlayers.getData() returns and writes order and rank into
     * each player, so the caller needs that data to be non-null.
     */
    List<LineupPlayer> orderList(){
        List<LineupPlayer> teamList = vm.lineupPlayers.getData();
        // 处理排序
        for (int i = 0; i < teamList.size(); i++){
            try {
                String v = "";
                // Each orderIndex picks one stat getter, in the order the branches list them:
                // rating, goals, assists, matches, starts, minutes, yellows, reds, shots, pass
                // percentage, duels, MVP, market value.
                if (orderIndex == 0){
                    v =  teamList.get(i).getRating().toString();
                }else if (orderIndex == 1){
                    v =  teamList.get(i).getGoals().toString();
                }else if (orderIndex == 2){
                    v =  teamList.get(i).getAssist().toString();
                }else if (orderIndex == 3){
                    v =  teamList.get(i).getMatches().toString();
                }else if (orderIndex == 4){
                    v =  teamList.get(i).getStarted().toString();
                }else if (orderIndex == 5){
                    v =  teamList.get(i).getMinutesPlayed().toString();
                }else if (orderIndex == 6){
                    v =  teamList.get(i).getYellow().toString();
                }else if (orderIndex == 7){
                    v =  teamList.get(i).getRed().toString();
                }else if (orderIndex == 8){
                    v =  teamList.get(i).getTotalShots().toString();
                }else if (orderIndex == 9){
                    v =  teamList.get(i).getPassesPercent().toString();
                }else if (orderIndex == 10){
                    v =  teamList.get(i).getTotalDuels().toString();
                }else if (orderIndex == 11){
                    v =  teamList.get(i).getMvp().toString();
                }else if (orderIndex == 12){
                    v =  teamList.get(i).getMarketvalue().toString();
                }
                if (!TextUtils.isEmpty(v) && !v.equals("-")){
                    // A value with a colon is ranked by the sum of its first two parts, so "3:2"
                    // gets an order of 5.0.
                    if (v.contains(":")){
                        teamList.get(i).setOrder(Float.parseFloat(v.split(":")[0]) +  Float.parseFloat(v.split(":")[1]));
                    }else{
                        teamList.get(i).setOrder(Float.parseFloat(v));
                    }
                }else{
                    // Empty or "-" values get -0f, which compares equal to 0f under the < and >
                    // tests in the comparators.
                    teamList.get(i).setOrder(-0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
                teamList.get(i).setOrder(-0f);
            }

        }

        // Collections.sort is stable, so players with equal order keep their previous relative
        // positions.
        if (orderStatue == 2){
            Collections.sort(teamList, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()){
                    return -1;
                }else if (o1.getOrder() < o2.getOrder()){
                    return 1;
                }else{
                    return 0;
                }
            });
        }else if (orderStatue == 3){
            Collections.sort(teamList, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()){
                    return 1;
                }else if (o1.getOrder() < o2.getOrder()){
                    return -1;
                }else{
                    return 0;
                }
            });
        }

        // Ranks are 1-based positions after sorting; with an unknown direction they follow the
        // incoming order.
        for (int i = 0; i < teamList.size(); i++){
            teamList.get(i).setRank(i+1);
        }
        return  teamList;
    }

    void setNewData(){
        // Expects non-null player data; the empty case hides the table and bubble but still builds
        // a list holding only the header row.
        if (vm.lineupPlayers.getData().size() == 0){
            findView(R.id.ll_table).setVisibility(View.GONE);
            placeholderView.showEmpty("暂无数据");
            findView(R.id.iv_animation_view).setVisibility(View.INVISIBLE);
        }else{
            placeholderView.hideLoading();
            findView(R.id.ll_table).setVisibility(View.VISIBLE);
            findView(R.id.iv_animation_view).setVisibility(View.VISIBLE);
        }

        // A fresh list gets the header first and then the ranked players; both adapters receive
        // the same list so row i lines up in the left and right columns.
        List<LineupPlayer> data = new LinkedList<LineupPlayer>();
        LineupPlayer player = new LineupPlayer();
        // item type 1 is the header row
        player.setItmeType(1);
        // The header row carries the current sort column and direction.
        player.setOrderIndex(orderIndex);
        player.setOrderStatue(orderStatue);
        data.add(player);
        data.addAll(orderList());
        leftAdapter.setNewData(data);
        rightAdapter.setNewData(data);

    }

    @Override
    protected void initData() {
        // Seeds seasonId from the activity; the tab observer later overwrites it with the first
        // tab's season ids.
        seasonId = ((MatchLibTeamDetailActivity)getActivity()).getSeasonId();
        vm.tabSelect(teamId,seasonId,sportId);
        // 请求教练信息
        vm.getCoach( teamId , sportId);
    }
}
