/*
 * Shows a basketball player's profile and per-season career statistics in one scrolling list whose
 * header holds the profile fields, a last-season summary, two stage tabs and a nested list of
 * career rows. The outer list rv_list carries only that header, while the nested rv_match_list
 * inside it receives the data. Profile data arrives from outside through setPlayerInfo. Statistics
 * are requested from BasketBallPlayerDetailVM in initData and again whenever the other stage tab
 * is chosen, and they come back through the playerCareerStat observer registered in bindEvent.
 * stageType is the state shared by the tab handlers and every request.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerCareerStat;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerInfo;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.BasketBallPlayerCareerStatAadapter;
import com.galvarel.app.score.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.List;

public class BasketballPlayerGernalFragment extends BaseRefreshFragment {

    private RecyclerView rv_list;
    private String playerId;
    private String teamId;
    private BasketBallPlayerDetailVM detailVM;
    private BasketBallPlayerCareerStatAadapter adapter;
    private RecyclerView rv_match_list;
    private ImageView iv_team_logo;
    private ImageView iv_country_logo;
    private BasketBallPlayerInfo playerInfo;
    private TextView tv_birdday;
    private TextView tv_body_height;
    private TextView tv_rank;
    private TextView tv_salary;
    private TextView tv_league_name;
    private TextView tv_points;
    private TextView tv_rebounds;
    private TextView tv_assists;
    private TextView tv_blocks;
    private TextView tv_steals;
    private TextView tv_turnovers;
    private TextView tv_personalFouls;
    private TextView tv_playerTime;
    private TextView tv_match_type_0;
    private TextView tv_match_type_1;
    /**
     * Stage sent with each career-stat request: 1 for tv_match_type_0 and 2 for tv_match_type_1.
     * It starts at 1, which matches the setSelect(true) call in initRecycleView.
     */
    private int stageType = 1;

    /**
     * Both ids travel as string arguments that getIntentData reads back, and teamId must parse as
     * an integer for the header click handlers.
     */
    public static BasketballPlayerGernalFragment newInstance(String playerId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putString("teamId", teamId);
        BasketballPlayerGernalFragment fragment = new BasketballPlayerGernalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basketball_player_gernal_layout;
    }

    @Override
    protected void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        initRecycleView();
        // Shows any player info that setPlayerInfo stored before the header views existed; if
        // nothing was stored, the null value changes nothing.
        setPlayerInfo(playerInfo);
    }

    private void initRecycleView() {
        // Inflated with a null parent so the header can be handed to the adapter instead of the
        // fragment layout; every view field below comes from it.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_basketball_player_gernal_head, null);
        iv_team_logo = headView.findViewById(R.id.iv_team_logo);
        iv_country_logo = headView.findViewById(R.id.iv_country_logo);
        tv_birdday = headView.findViewById(R.id.tv_birdday);
        tv_body_height = headView.findViewById(R.id.tv_body_height);
        tv_rank = headView.findViewById(R.id.tv_rank);
        tv_salary = headView.findViewById(R.id.tv_salary);
        tv_league_name = headView.findViewById(R.id.tv_league_name);
        tv_points = headView.findViewById(R.id.tv_points);
        tv_rebounds = headView.findViewById(R.id.tv_rebounds);
        tv_assists = headView.findViewById(R.id.tv_assists);
        tv_blocks = headView.findViewById(R.id.tv_blocks);
        tv_steals = headView.findViewById(R.id.tv_steals);
        tv_turnovers = headView.findViewById(R.id.tv_turnovers);
        tv_personalFouls = headView.findViewById(R.id.tv_personalFouls);
        tv_playerTime = headView.findViewById(R.id.tv_playerTime);
        tv_match_type_0 = headView.findViewById(R.id.tv_match_type_0);
        tv_match_type_1 = headView.findViewById(R.id.tv_match_type_1);
        rv_match_list = headView.findViewById(R.id.rv_match_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_match_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // This adapter never receives data; it only hosts the header in rv_list, so the whole
        // screen scrolls as one list.
        BasketBallPlayerCareerStatAadapter adapter1 = new BasketBallPlayerCareerStatAadapter(true);
        adapter1.addHeaderView(headView);
        rv_list.setAdapter(adapter1);
        // The data adapter sits in the nested list inside the header, and it is the one that
        // bindEvent fills.
        adapter = new BasketBallPlayerCareerStatAadapter(true);
        rv_match_list.setAdapter(adapter);
        setSelect(true);
        // Both the club row and the country row open the team page with sport id 2 and this
        // fragment's teamId. Integer.parseInt throws if teamId is null or not a whole number.
        headView.findViewById(R.id.ll_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 2)
                        .withSerializable("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
        headView.findViewById(R.id.ll_belong_contry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 2)
                        .withSerializable("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Created here because bindEvent and initData both call into detailVM and would fail if it
        // were null.
        detailVM = getViewModel(BasketBallPlayerDetailVM.class);
    }

    /**
     * This is called from outside, possibly before initView has made the header views: the data
     * is kept and initView shows it. A null data leaves the header as it was.
     */
    public void setPlayerInfo(BasketBallPlayerInfo data) {
        if (data != null) {
            playerInfo = data;
            // Checking one field is enough, because initRecycleView assigns every header view in
            // the same pass.
            if (tv_birdday == null) return;
            ImgLoadUtil.loadWrapTeamLogo(getContext(), data.teamLogo, iv_team_logo);
            ImgLoadUtil.loadWrap(getContext(), data.countryLogo, iv_country_logo);
            tv_birdday.setText(TextUtils.isEmpty(data.birthdate) ? "-" : data.birthdate);
            tv_body_height.setText(data.getBodyHeightOrBodyWeight());
            // A draft pick of 0 shows as "-", while for example 5 shows as "5".
            tv_rank.setText(data.draftPick != 0 ? data.draftPick + "" : "-");
            tv_salary.setText(data.getSalary());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments, both ids stay null.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            teamId = getArguments().getString("teamId");
        }
    }

    /**
     * Needs initView to have run first, because the tab views used below are assigned there.
     */
    @Override
    protected void bindEvent() {
        // Each result replaces the nested list's data and the header summary; an empty result and
        // a failure both reset the summary to "-".
        detailVM.playerCareerStat.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                hideDialogLoading();
                if (data != null && data.size() > 0) {
                    // The first record, read before the insert below, fills the last-season
                    // summary.
                    setLastSeaonStats(data.get(0));
                    // An empty item with itemType 1 is put in front, so the adapter's first row is
                    // that item rather than a record. This changes the received list, so that list
                    // must allow add.
                    BasketBallPlayerCareerStat stat = new BasketBallPlayerCareerStat();
                    stat.itemType = 1;
                    data.add(0, stat);
                    adapter.setNewData(data);
                } else {
                    adapter.setNewData(null);
                    setLastSeaonStats(null);
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                super.onFailed(errorCode, error);
                hideDialogLoading();
                adapter.setNewData(null);
                setLastSeaonStats(null);
            }
        });
        // Re-tapping the selected tab returns at once, so no duplicate request is sent. Otherwise
        // the tab styles flip, the loading dialog shows, and the stats are fetched for the new
        // stage; either observer callback hides the dialog again.
        tv_match_type_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stageType == 1) {
                    return;
                }
                stageType = 1;
                setSelect(true);
                showDialogLoading();
                detailVM.getBasketBallPlayerCareerStat(playerId, true, stageType);
            }
        });
        tv_match_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stageType == 2) {
                    return;
                }
                stageType = 2;
                setSelect(false);
                showDialogLoading();
                detailVM.getBasketBallPlayerCareerStat(playerId, true, stageType);
            }
        });
    }

    /**
     * One tab gets the filter background and the first colour; the other gets resource 0, meaning
     * no background, and the second colour.
     */
    private void setSelect(boolean isTypeZeroSlect) {
        tv_match_type_0.setBackgroundResource(isTypeZeroSlect ? R.drawable.shape_match_event_filter_item : 0);
        tv_match_type_1.setBackgroundResource(!isTypeZeroSlect ? R.drawable.shape_match_event_filter_item : 0);
        tv_match_type_0.setTextColor(Color.parseColor(isTypeZeroSlect ? "#5790FF" : "#959db0"));
        tv_match_type_1.setTextColor(Color.parseColor(isTypeZeroSlect ? "#959db0" : "#5790FF"));
    }

    private void setLastSeaonStats(BasketBallPlayerCareerStat stats) {
        if (stats != null) {
            tv_points.setText(TextUtils.isEmpty(stats.points) ? "-" : stats.points);
            tv_rebounds.setText(TextUtils.isEmpty(stats.rebounds) ? "-" : stats.rebounds);
            tv_assists.setText(TextUtils.isEmpty(stats.assists) ? "-" : stats.assists);
            tv_blocks.setText(TextUtils.isEmpty(stats.blocks) ? "-" : stats.blocks);
            tv_steals.setText(TextUtils.isEmpty(stats.steals) ? "-" : stats.steals);
            tv_turnovers.setText(TextUtils.isEmpty(stats.turnovers) ? "-" : stats.turnovers);
            tv_personalFouls.setText(TextUtils.isEmpty(stats.personalFouls) ? "-" : stats.personalFouls);
            // A time of 0 shows as "-". The int cast drops any fraction, so 34.7 would show as 34.
            tv_playerTime.setText(stats.playerTime != 0 ? (int) stats.playerTime + "" : "-");
            // A fixed suffix is appended to the season name; with no season name the title is left
            // blank instead of "-".
            tv_league_name.setText(TextUtils.isEmpty(stats.seasonName) ? "" : (stats.seasonName + "赛季数据概况"));
        } else {
            tv_points.setText("-");
            tv_rebounds.setText("-");
            tv_assists.setText("-");
            tv_blocks.setText("-");
            tv_steals.setText("-");
            tv_turnovers.setText("-");
            tv_personalFouls.setText("-");
            tv_playerTime.setText("-");
            tv_league_name.setText("");
        }
    }

    @Override
    protected void initData() {
        // The first load uses stageType 1, and it relies on getIntentData and initVM having
        // already set playerId and detailVM.
        detailVM.getBasketBallPlayerCareerStat(playerId, true, stageType);
    }

    @Override
    protected void processClick(View view) {

    }
}
