/*
 * Shows a football player's general page: a header with team and country logos, birthdate, body
 * size and salary, a five-axis ability radar with its labels, a career-stat list that folds to six
 * rows, and a list of transfer records. The owner pushes the profile in through setPlayerInfo.
 * initData sends three requests to BasketBallPlayerDetailVM, and bindEvent routes each LiveData
 * result into the header views or an adapter. The header is added as the header view of the
 * transfer adapter, so the whole page scrolls inside the single outer rv_list. The player and team
 * ids come from the arguments that newInstance writes.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerCareerStat;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerInfo;
import com.galvarel.app.base.baselib.api.data.FootballPlayerAbility;
import com.galvarel.app.base.baselib.api.data.FootballPlayerTransferRecord;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.RadarView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.BasketBallPlayerCareerStatAadapter;
import com.galvarel.app.score.ui.detail.adapter.FootballPlayerTransferRecordAdapter;
import com.galvarel.app.score.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.List;

public class FootballPlayerGernalFragment extends BaseRefreshFragment {
    private RecyclerView rv_list;
    private ImageView iv_team_logo;
    private ImageView iv_country_logo;
    private BasketBallPlayerInfo playerInfo;
    private TextView tv_birdday;
    private TextView tv_body_height;
    private TextView tv_salary;
    private RecyclerView rv_match_list;
    private RadarView radar_view;
    private TextView tv_top;
    private TextView tv_right;
    private TextView tv_right_bottom;
    private TextView tv_left_bottom;
    private TextView tv_left;
    private TextView tv_advance;
    private TextView tv_weakness;
    private TextView tv_postions;
    private TextView tv_more;
    private String playerId;
    private String teamId;
    private TextView tv_all_transerFee;
    /**
     * Passed unchanged as the stage argument of the career-stat request; nothing in this class
     * changes it from 1.
     */
    private int stageType = 1;
    /**
     * Full career-stat list, including the inserted first row. The adapter may hold only its first
     * six entries, so the fold toggle restores the full list from here.
     */
    private List<BasketBallPlayerCareerStat> dataList;
    private BasketBallPlayerCareerStatAadapter adapter;
    /**
     * Set once a result has more than six rows, counting the inserted first row. The more button
     * does nothing while this is false.
     */
    private boolean hasMoreData;
    private FootballPlayerTransferRecordAdapter transferRecordAdapter;

    private BasketBallPlayerDetailVM detailVM;

    /**
     * Stores both ids as strings under the keys that getIntentData reads back, so the keys in the
     * two places must stay in step.
     */
    public static FootballPlayerGernalFragment newInstance(String playerId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putString("teamId", teamId);
        FootballPlayerGernalFragment fragment = new FootballPlayerGernalFragment();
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
        // This must come before setPlayerInfo, which returns early while the header views are
        // still null.
        initRecycleView();
        setPlayerInfo(playerInfo);
    }

    private void initRecycleView() {
        // Inflated without a parent because it becomes the first item of the transfer adapter
        // rather than a fixed view above the list.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_football_player_gernal_head, null);
        iv_team_logo = headView.findViewById(R.id.iv_team_logo);
        iv_country_logo = headView.findViewById(R.id.iv_country_logo);
        tv_birdday = headView.findViewById(R.id.tv_birdday);
        tv_body_height = headView.findViewById(R.id.tv_body_height);
        tv_salary = headView.findViewById(R.id.tv_salary);
        rv_match_list = headView.findViewById(R.id.rv_match_list);
        radar_view = headView.findViewById(R.id.radar_view);
        tv_top = headView.findViewById(R.id.tv_top);
        tv_right = headView.findViewById(R.id.tv_right);
        tv_right_bottom = headView.findViewById(R.id.tv_right_bottom);
        tv_left_bottom = headView.findViewById(R.id.tv_left_bottom);
        tv_left = headView.findViewById(R.id.tv_left);
        tv_advance = headView.findViewById(R.id.tv_advance);
        tv_weakness = headView.findViewById(R.id.tv_weakness);
        tv_postions = headView.findViewById(R.id.tv_postions);
        tv_more = headView.findViewById(R.id.tv_more);
        tv_all_transerFee = headView.findViewById(R.id.tv_all_transerFee);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_match_list.setLayoutManager(new LinearLayoutManager(getContext()));
        transferRecordAdapter = new FootballPlayerTransferRecordAdapter();
        transferRecordAdapter.addHeaderView(headView);
        rv_list.setAdapter(transferRecordAdapter);

        adapter = new BasketBallPlayerCareerStatAadapter(false);
        rv_match_list.setAdapter(adapter);


        // Chooses between six rows and the full list by counting the rows the adapter holds now.
        // For example, with 10 rows in dataList the list starts at 6, so the first tap shows all
        // 10 with the highlighted styling, and the next tap finds 10, cuts back to 6 and restores
        // the muted styling.
        tv_more.setOnClickListener(v -> {
            if (hasMoreData) {
                if (adapter.getData().size() > 6) {
                    tv_more.setTextColor(getResources().getColor(R.color.skin_959db0_66ffffff));
                    tv_more.setBackgroundResource(R.drawable.bg_stroke_b6bccb_4);
                    adapter.setNewData(dataList.subList(0, 6));
                } else {
                    tv_more.setTextColor(getResources().getColor(R.color.color_67B6FF));
                    tv_more.setBackgroundResource(R.drawable.bg_send_use_unselected);
                    adapter.setNewData(dataList);
                }

            }
        });


        // The club row and the country row both open the same team detail route, with sport id 1
        // and the team id from the arguments. Integer.parseInt throws NumberFormatException if
        // teamId is not a decimal integer.
        headView.findViewById(R.id.ll_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 1)
                        .withSerializable("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
        headView.findViewById(R.id.ll_belong_contry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 1)
                        .withSerializable("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bindEvent and initData both dereference detailVM, so they rely on this having run first.
        detailVM = getViewModel(BasketBallPlayerDetailVM.class);
    }

    /**
     * Called by the owner once the profile arrives, which may be before initView has made the
     * header views: the profile is kept and initView shows it. Null data is ignored. An empty
     * birthdate shows "-".
     */
    public void setPlayerInfo(BasketBallPlayerInfo data) {
        if (data != null) {
            playerInfo = data;
            // tv_birdday serves as the sign that initRecycleView has run, because that method sets
            // all the header views together.
            if (tv_birdday == null) return;
            ImgLoadUtil.loadWrapTeamLogo(getContext(), data.teamLogo, iv_team_logo);
            ImgLoadUtil.loadWrap(getContext(), data.countryLogo, iv_country_logo);
            tv_birdday.setText(TextUtils.isEmpty(data.birthdate) ? "-" : data.birthdate);
            tv_body_height.setText(data.getBodyHeightOrBodyWeight());
            tv_salary.setText(data.getSalary());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments both ids stay null, and initData then passes a null playerId to each
        // of its requests.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            teamId = getArguments().getString("teamId");
        }
    }

    @Override
    protected void bindEvent() {
        detailVM.playerCareerStat.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                hideDialogLoading();
                // A null or empty result and a failure both clear the list. A null or empty result
                // also resets hasMoreData; a failure keeps whatever an earlier result set.
                if (data != null && data.size() > 0) {
                    // An extra row with itemType 1 goes at the front of the received list, so the
                    // list is one longer than the server sent. A result of 6 stats becomes 7 rows,
                    // which sets hasMoreData and shows the first 6.
                    BasketBallPlayerCareerStat basketBallPlayerCareerStat = new BasketBallPlayerCareerStat();
                    basketBallPlayerCareerStat.itemType = 1;
                    data.add(0, basketBallPlayerCareerStat);
                    dataList = data;
                    if (data.size() > 6) {
                        hasMoreData = true;
                        adapter.setNewData(dataList.subList(0, 6));
                    } else {
                        adapter.setNewData(data);
                    }

                } else {
                    hasMoreData = false;
                    adapter.setNewData(null);
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                hideDialogLoading();
                adapter.setNewData(null);
            }
        });

        // Only a successful, non-null result changes these views. The views are private to this
        // fragment, so after a failure the radar and labels keep what they showed before.
        detailVM.playerAbility.observe(this, new LiveDataObserver<FootballPlayerAbility>() {
            @Override
            public void onSuccess(FootballPlayerAbility data) {
                if (data != null) {
                    // The five scores go to the radar in the order att, tec, tac, def, cre. The
                    // labels below fill tv_top, tv_right, tv_right_bottom, tv_left_bottom and
                    // tv_left in that same order.
                    Double[] doubles = {data.getDoubleData(data.att), data.getDoubleData(data.tec), data.getDoubleData(data.tac), data.getDoubleData(data.def), data.getDoubleData(data.cre)};
                    radar_view.setRegionData(doubles);
                    Log.i("LDF", " ablility = " + data.toString());
                    // Each line is an HTML fragment made of a coloured label and the value, or "-"
                    // when the value is empty. Html.fromHtml turns the font tag into a colour
                    // span.
                    String html = "<font color=#ff3939> 优点: </font>" + (TextUtils.isEmpty(data.advantages) ? "-" : data.advantages);
                    tv_advance.setText(Html.fromHtml(html));
                    html = "<font color=#4fce4f> 弱点: </font>" + (TextUtils.isEmpty(data.weaknesses) ? "-" : data.weaknesses);
                    tv_weakness.setText(Html.fromHtml(html));
                    html = "<font color=#52a2ff> 位置: </font>" + (TextUtils.isEmpty(data.positions) ? "-" : data.positions);
                    tv_postions.setText(Html.fromHtml(html));

                    // Each axis label shows the value from getDefaultData in brackets, in the same
                    // colour for all five axes.
                    html = "进攻<font color=#5790FF>[" + data.getDefaultData(data.att) + "]</font>";
                    tv_top.setText(Html.fromHtml(html));
                    html = "技术<font color=#5790FF>[" + data.getDefaultData(data.tec) + "]</font>";
                    tv_right.setText(Html.fromHtml(html));

                    html = "战术<font color=#5790FF>[" + data.getDefaultData(data.tac) + "]</font>";
                    tv_right_bottom.setText(Html.fromHtml(html));

                    html = "防守<font color=#5790FF>[" + data.getDefaultData(data.def) + "]</font>";
                    tv_left_bottom.setText(Html.fromHtml(html));
                    html = "创造力<font color=#5790FF>[" + data.getDefaultData(data.cre) + "]</font>";
                    tv_left.setText(Html.fromHtml(html));
                }

            }
        });

        // A non-empty list fills the transfer rows and the total-fee line. A null or empty result
        // clears the rows but leaves the earlier total text as it was, and a failure only hides
        // the loading dialog.
        detailVM.playerTransfer.observe(this, new LiveDataObserver<FootballPlayerTransferRecord>() {
            @Override
            public void onSuccess(FootballPlayerTransferRecord data) {
                hideDialogLoading();
                if (data != null && data.list != null && data.list.size() > 0) {
                    transferRecordAdapter.setNewData(data.list);
                    // The total shows transferFee in red, followed by transferFeeUnit, exactly as
                    // the server sent them.
                    String html = "累计<font color=#f26161>" + data.transferFee + "</font>" + data.transferFeeUnit;
                    tv_all_transerFee.setText(Html.fromHtml(html));

                } else {
                    transferRecordAdapter.setNewData(null);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                hideDialogLoading();
            }
        });
    }

    @Override
    protected void initData() {
        // The three requests go out together in no guaranteed order, and each result arrives
        // through its own observer set in bindEvent.
        detailVM.getBasketBallPlayerCareerStat(playerId, false, stageType);
        detailVM.getFootballPlayerability(playerId);
        detailVM.getFootballPlayerTransfer(playerId);
    }

    @Override
    protected void processClick(View view) {

    }

}
