/*
 * Shows one team's player transfers for a chosen year, with the list split into an "in" section
 * and an "out" section. initData asks the view model for the team's transfer years. The years
 * observer stores them, picks the first as the current year and requests that year's transfers.
 * The transfers observer flattens the result into header and player rows for the adapter. Tapping
 * the season label opens a year picker, and each choice updates the year and requests again, so
 * list, year, teamId and sportId are shared by every step.
 */
package com.galvarel.app.score.ui.match.score.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.api.data.PlayerTransferIn;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailTransferAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 比赛模块-赛程转会列表页(转会)
 *
 */
@Route(path = "/SCORE/MatchLibTeamDetailTransferActivity")
public class MatchLibTeamDetailTransferActivity extends BaseRefreshActivity {

    RecyclerView rc_data;
    MatchLibTeamDetailTransferAdapter adapter;
    /**
     * Years returned by the view model, with index 0 used as the initial selection; the same list
     * feeds the season picker.
     */
    List<Integer> list;
    int teamId;
    int sportId;
    String logo;
    MatchLibTeamDetailVM vm;
    /**
     * Year currently shown, sent with every transfer request and preselected in the picker.
     */
    int year;


    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, so
        // the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_lib_team_detail_transfer;
    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            // Both ids default to 1 when the extra is missing.
            teamId = getIntent().getIntExtra("teamId", 1);
            logo = getIntent().getStringExtra("logo");
            sportId = getIntent().getIntExtra("sportId", 1);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status and navigation bars transparent so content can draw beneath them, which
        // is why initView pushes the container down.
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findView(R.id.pv_match_lib_placeholder);
    }

    @Override
    public void initVM() {
        vm = new MatchLibTeamDetailVM(getApplication(), this, getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        rc_data = findView(R.id.rc_data);
        rc_data.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive only from the transfers observer.
        adapter = new MatchLibTeamDetailTransferAdapter(null);
        rc_data.setAdapter(adapter);
        // The page stays in its empty state until a transfer result with rows arrives.
        showPageEmpty("");
        int statusbar = getStatusBarHeight();
        if (statusbar > 0) {
            // Adds a top margin equal to the status bar height so the header sits below the
            // transparent bar; the cast requires the container's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) findView(R.id.container)).getLayoutParams();
            params.setMargins(0, statusbar, 0, 0);
            findView(R.id.container).setLayoutParams(params);
        }
    }

    @Override
    protected void bindEvent() {
        findView(R.id.im_back).setOnClickListener(v -> {
            finish();
        });
        ImgLoadUtil.loadOrigin(mContext, logo, (ImageView) findView(R.id.im_logo));

        vm.playerTransferYears.observe(this, listLiveDataResult -> {
            list = listLiveDataResult.getData();
            // With an empty year list no transfer request is made, and the page keeps its empty
            // state.
            if (list.size() > 0) {
                ((TextView) findView(R.id.tv_session)).setText(list.get(0) + "");
                year = list.get(0);
                vm.getPlayerTransfer(teamId, year, sportId);
            }
        });
        vm.playerTransfer.observe(this, playerTransferLiveDataResult -> {
            // The list is only filled when there is data with at least one transfer in or out.
            // Otherwise the adapter is cleared and the page shows its empty state.
            if (playerTransferLiveDataResult.getData() != null && (playerTransferLiveDataResult.getData().getInList().size() > 0 || playerTransferLiveDataResult.getData().getOutList().size() > 0)) {
                hidePageLoading();
                // Builds one flat list: for 2 transfers in and 1 out it holds [in header, in1,
                // in2, out header, out1], 5 rows.
                List<PlayerTransferIn> in = new LinkedList<>();
                if (playerTransferLiveDataResult.getData().getInList().size() > 0) {
                    // A header row is a PlayerTransferIn with UIType 1 that carries the section's
                    // total fee; TransferType 1 marks "in" and 2 marks "out".
                    PlayerTransferIn inHead = new PlayerTransferIn();
                    inHead.setUIType(1);
                    inHead.setTransferType(1);
                    inHead.setTransferFeeUnit(playerTransferLiveDataResult.getData().getInTransferFeeUnit());
                    inHead.setTransferFee(playerTransferLiveDataResult.getData().getInTransferFee());
                    in.add(inHead);
                    in.addAll(playerTransferLiveDataResult.getData().getInList());
                }
                if (playerTransferLiveDataResult.getData().getOutList().size() > 0) {
                    PlayerTransferIn out = new PlayerTransferIn();
                    out.setUIType(1);
                    out.setTransferType(2);
                    out.setTransferFee(playerTransferLiveDataResult.getData().getOutTransferFee());
                    out.setTransferFeeUnit(playerTransferLiveDataResult.getData().getOutTransferFeeUnit());
                    in.add(out);
                    in.addAll(playerTransferLiveDataResult.getData().getOutList());
                }
                adapter.setNewData(in);
            } else {
                // Clears old rows with an empty list so a previous year's data does not remain.
                adapter.setNewData(new ArrayList<>());
                showPageEmpty("");
            }
        });
        findView(R.id.tv_session).setOnClickListener(v -> {
            // Both the label and the button open the same picker, which does nothing before the
            // years have loaded.
            showDateSelectDialog(list);
        });
        findView(R.id.tv_sesion_button).setOnClickListener(v -> {
            showDateSelectDialog(list);
        });
    }

    @Override
    protected void initData() {
        // Only the years are fetched here; transfers follow once the years observer fires.
        vm.getPlayerSelectList(teamId, sportId);
    }

    private void showDateSelectDialog(List<Integer> dataList) {
        // No years means no picker.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        List<MatchLibTeamSeason> data = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MatchLibTeamSeason entity = new MatchLibTeamSeason();
            entity.setYear(String.valueOf(dataList.get(i)));
            data.add(entity);
        }

        MatchLibTeamSeason selectSeason = new MatchLibTeamSeason();
        // A new season object holding the current year marks which entry the dialog highlights.
        selectSeason.setYear(String.valueOf(year));
        TeamSeasonSelectDialog dialog = new TeamSeasonSelectDialog()
                .setSeasonList(data)
                .setSelectSeason(selectSeason)
                .setOnSeasonSelectListener(season -> {
                    if (season == null) return;
                    ((TextView) findView(R.id.tv_session)).setText(season.getYear());
                    // The year strings came from String.valueOf on integers, so they parse back
                    // without loss.
                    year = Integer.parseInt(season.getYear());
                    vm.getPlayerTransfer(teamId, year, sportId);
                });
        dialog.showDialog(getSupportFragmentManager());
    }

}
