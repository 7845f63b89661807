/*
 * Shows two ranking tables for one season, a per-team player-value table and a country or club
 * points table, switched by two tabs. initData takes the season from the host activity or from
 * season-select events, and initDataSub then asks the view model for its extend data. When extend
 * arrives, its observer sets the table title and calls getRankPlayer and getRankFifa. The
 * observers on playerRankDataWrap and fifaRankLiveDataWrap each set a finish flag and call
 * changPage, which builds the list only once both flags are set. The tab listeners and the
 * adapter's header callback change the shared pageIndex, index and statue fields, then call
 * changPage again.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.MatchLibRankData;
import com.galvarel.app.base.baselib.api.data.MatchLibRankDataModel;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibRankAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibRankVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibRankFragment extends BaseRefreshIntervalFragment {
    private int sportType;

    /**
     * Selects the tab: 1 shows the player table and 2 the country table. Only the tab click
     * listeners change it.
     */
    private int pageIndex = 1;
    /**
     * Column that orderList sorts on: 0, 1 and 2 pick value1, value2 and value3. Any other value
     * leaves every cell empty.
     */
    int index = 1;
    /**
     * Sort direction for orderList: 2 sorts descending and 3 ascending. Any other value keeps the
     * incoming order and only renumbers the rows.
     */
    int statue = 2;
    private String seasonId;

    /**
     * The sport type is set on the field and also put in the arguments, so initView can read it
     * back from the arguments if the fragment is recreated and the field is lost.
     */
    public static Fragment newInstance(int sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibRankFragment instance = new MatchLibRankFragment();
        instance.sportType = sportType;
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_rank;
    }

    @Override
    public void initVM() {
        vm = new MatchLibRankVM(getActivity().getApplication());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    MatchLibRankVM vm;

    RecyclerView mList;
    TextView tvCountry;
    TextView tvPlayer;
    PlaceholderView placeholder;
    private LinearLayout layoutHeader;

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE", sportType);
        }
        mList = findView(R.id.mList);
        tvCountry = findView(R.id.tvCountry);
        tvPlayer = findView(R.id.tvPlayer);
        placeholder = findView(R.id.placeholder);
        layoutHeader = findView(R.id.layoutHeader);
        // The adapter calls this with (statue, index) from its header, so the new sort state is
        // stored before the list is rebuilt. It returns null to satisfy the Kotlin Function2
        // return type.
        adapter = new MatchLibRankAdapter(null, 2, (statue, index) -> {

            MatchLibRankFragment.this.index = index;
            MatchLibRankFragment.this.statue = statue;
            changPage();
            return null;
        });
        mList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(adapter);
        // Null extend data ends loading with an empty page. Otherwise isCountry == 1 picks the
        // national-team title, and both rank requests are started only after the title is set.
        vm.extend.observe(this, listLiveDataResult -> {


            if(vm.extend.getData()==null){
                hidePageLoading();
                showPageEmpty("暂无数据");
            }else {
                if (vm.extend.getData().getIsCountry()==1) {
                    tvCountry.setText("FIFA国家队排名");
                    adapter.setRankingName("FIFA国家队排名");
                } else {
                    tvCountry.setText("世界俱乐部排名");
                    adapter.setRankingName("世界俱乐部排名");
                }

                vm.getRankPlayer();
                vm.getRankFifa();
            }
        });
        // Both rank observers only mark their half as done, so changPage can check whether the
        // other half has arrived.
        vm.fifaRankLiveDataWrap.observe(this, listLiveDataResult -> {
            hidePageLoading();
            vm.setFifaRankFinish(true);
            changPage();

        });
        vm.playerRankDataWrap.observe(this, matchLibRankData -> {

            hidePageLoading();
            vm.setPlayerRankFinish(true);
            changPage();
        });


    }

    MatchLibRankAdapter adapter;



    /**
     * Changes the given list in place. Each row gets a numeric order from the selected column, the
     * rows are sorted by it, and then their display index is renumbered. Money strings are scaled
     * to millions: "1.2b€" gives 1200, "350m€" gives 350 and "800€" gives 0.8.
     */
    List<MatchLibRankDataModel> orderList(List<MatchLibRankDataModel> teamList) {
        Float sort = 0f;
        for (int i = 0; i < teamList.size(); i++) {
            try {
                String cellValue = "";
                if (index == 0)
                    cellValue = teamList.get(i).getValue1();
                if (index==1)
                    cellValue= teamList.get(i).getValue2();
                if (index==2)
                    cellValue= teamList.get(i).getValue3();
                if (!TextUtils.isEmpty(cellValue) && !cellValue.equals("-")) {
                    // A score such as "3:2" sorts by the sum of its two parts, 5.
                    if (cellValue.contains(":")) {
                        sort = Float.parseFloat(cellValue.split(":")[0]) + Float.parseFloat(cellValue.split(":")[1]);
                        teamList.get(i).setOrder(sort);
                    }else if (cellValue.contains("b€")) {
                        sort = Float.parseFloat(cellValue.replace("b€", ""))*1000;
                        teamList.get(i).setOrder(sort);
                    } else if (cellValue.contains("m€")) {
                        sort = Float.parseFloat(cellValue.replace("m€", ""));
                        teamList.get(i).setOrder(sort);
                    }else if (cellValue.contains("€")) {
                        sort = Float.parseFloat(cellValue.replace("€", ""))/1000;
                        teamList.get(i).setOrder(sort);
                    }else {
                        sort = Float.parseFloat(cellValue);
                        teamList.get(i).setOrder(sort);
                    }

                }else{
                    teamList.get(i).setOrder(-0f);
                    if (index == 0)
                        teamList.get(i).setValue1("-");
                    if (index==1)
                        teamList.get(i).setValue2("-");
                    if (index==2)
                        teamList.get(i).setValue3("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Collections.sort is stable, so rows with equal order keep the order they came in.
        if (statue == 2) {
            Collections.sort(teamList, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()) {
                    return -1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            });
        } else if (statue == 3) {
            Collections.sort(teamList, (o1, o2) -> {
                if (o1.getOrder() > o2.getOrder()) {
                    return 1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }

        // Overwrites the rank copied from the source data, so the shown number is the row's
        // position after sorting.
        for (int j = 0; j < teamList.size(); j++) {
            teamList.get(j).setIndex(j + 1);
        }
        return teamList;

    }


    /**
     * Clears the adapter first, so the list stays empty while either request is still pending.
     */
    void changPage() {
        List<MatchLibRankDataModel> list = new LinkedList<>();
        adapter.setNewData(list);
        if (!vm.isFifaRankFinish() || !vm.isPlayerRankFinish()) {
            return;
        }
        List<MatchLibRankData.PlayerRank> playerRankList = vm.playerRankDataWrap.getData();
        List<MatchLibRankData.FifaRank> fifaRankList = vm.fifaRankLiveDataWrap.getData();
        // Null results count as empty lists, so the size checks below cannot fail.
        if(playerRankList==null) playerRankList = new ArrayList<>();
        if(fifaRankList==null) fifaRankList = new ArrayList<>();
        if (playerRankList.size()==0 && fifaRankList.size()==0) {
            layoutHeader.setVisibility(View.GONE);
            showPageEmpty("暂无数据");
            return;
        }else{
            // The tab header is shown only when both tables have rows, because with just one table
            // there is nothing to switch to.
            if(playerRankList.size()>0 && fifaRankList.size()>0)
                layoutHeader.setVisibility(View.VISIBLE);
            else
                layoutHeader.setVisibility(View.GONE);
        }
        // Player table shows on page 1, or on page 2 when the country list is empty. For example,
        // pageIndex 2 with 0 country rows and 5 player rows shows the player table.
        if ((pageIndex == 1 || fifaRankList.size()==0) && playerRankList.size()>0) {
            tvPlayer.setSelected(true);
            tvCountry.setSelected(false);
            // Item types used here: 1 is the player header, 2 the country header, 3 a data row and
            // 4 a footer. The header carries the current sort column and direction.
            MatchLibRankDataModel dataHeadModel = new MatchLibRankDataModel();
            dataHeadModel.setItemType(1);
            dataHeadModel.setStatausIndex(index);
            dataHeadModel.setStatausValue(statue);
            list.add(dataHeadModel);
            List<MatchLibRankDataModel> teamList = new LinkedList<>();
            for (int j = 0; j < playerRankList.size(); j++) {
                MatchLibRankDataModel dataModel = new MatchLibRankDataModel();
                dataModel.setIndex(playerRankList.get(j).rank);
                dataModel.setTeamId(playerRankList.get(j).teamId);
                dataModel.setLogo(playerRankList.get(j).teamLogo);
                dataModel.setName(playerRankList.get(j).teamName);
                dataModel.setValue1(playerRankList.get(j).playerNum+"");
                // Value and unit are joined into one string, such as a number followed by "m€",
                // which orderList parses back by its suffix.
                dataModel.setValue2(playerRankList.get(j).totalValue+playerRankList.get(j).totalValueUnit);
                dataModel.setValue3(playerRankList.get(j).avgValue+playerRankList.get(j).avgValueUnit);
                dataModel.setItemType(3);
                dataModel.setSportId(sportType);
                teamList.add(dataModel);
            }

            list.addAll(orderList(teamList));
            MatchLibRankDataModel dataFooterModel = new MatchLibRankDataModel();
            dataFooterModel.setItemType(4);
            // The player footer always reports page 1, whatever pageIndex is.
            dataFooterModel.setPageIndex(1);
            list.add(dataFooterModel);
        }
        // && binds tighter than ||. Page 2 shows this tab when it has rows, and page 1 falls
        // through to it when the player list is empty. Page 2 with an empty country list shows
        // the player rows above instead.
        if (pageIndex == 2 && fifaRankList.size()>0 || pageIndex==1 && playerRankList.size()==0 && fifaRankList.size()>0) {
            tvCountry.setSelected(true);
            tvPlayer.setSelected(false);
            MatchLibRankDataModel dataHeadModel = new MatchLibRankDataModel();
            dataHeadModel.setItemType(2);
            dataHeadModel.setStatausIndex(index);
            dataHeadModel.setStatausValue(statue);
            list.add(dataHeadModel);
            List<MatchLibRankDataModel> teamList = new LinkedList<>();
            for (int j = 0; j < fifaRankList.size(); j++) {
                MatchLibRankDataModel dataModel = new MatchLibRankDataModel();

                dataModel.setIndex(fifaRankList.get(j).rank);
                dataModel.setTeamId(fifaRankList.get(j).teamId);
                dataModel.setLogo(fifaRankList.get(j).teamLogo);
                dataModel.setName(fifaRankList.get(j).teamName);
                dataModel.setValue1(fifaRankList.get(j).point+"");
                dataModel.setValue2(fifaRankList.get(j).prePoint+"");
                dataModel.setValue3(fifaRankList.get(j).rankChange+"");
                // Rank change is colored by its sign: one color each for positive, negative and
                // zero.
                if( fifaRankList.get(j).rankChange> 0){
                    dataModel.setValue3Color(R.color.color_ff6060);
                }else if( fifaRankList.get(j).rankChange< 0){
                    dataModel.setValue3Color(R.color.color_16a854);
                }else if( fifaRankList.get(j).rankChange==0){
                    dataModel.setValue3Color(R.color.color_666666);
                }
                dataModel.setItemType(3);
                teamList.add(dataModel);
            }

            list.addAll(orderList(teamList));
            MatchLibRankDataModel dataFooterModel = new MatchLibRankDataModel();
            dataFooterModel.setItemType(4);
            dataFooterModel.setIsCountry(vm.extend.getData().getIsCountry());
            dataFooterModel.setPageIndex(pageIndex);
            list.add(dataFooterModel);
        }
        // The list passed earlier was empty. This second call hands the filled list to the
        // adapter.
        adapter.setNewData(list);
    }

    @Override
    protected void bindEvent() {

        // Switching tabs restyles both tabs and resets sorting to the first column, descending,
        // before the rebuild.
        tvCountry.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            tvCountry.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
            tvCountry.setTextColor(Color.parseColor("#ffffff"));
            tvPlayer.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tvPlayer.setTextColor(Color.parseColor("#959db0"));
            pageIndex = 2;
            index = 0;
            statue = 2;
            changPage();
        });
        tvPlayer.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            tvPlayer.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
            tvPlayer.setTextColor(Color.parseColor("#ffffff"));
            tvCountry.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tvCountry.setTextColor(Color.parseColor("#959db0"));
            pageIndex = 1;
            index = 0;
            statue = 2;
            changPage();
        });

    }

    @Override
    protected void initData() {
        // The season is only preset when the host is MatchLibDetailActivity; otherwise
        // vm.setParams is not called.
        if (getActivity() != null && getActivity() instanceof MatchLibDetailActivity) {
            seasonId = ((MatchLibDetailActivity) getActivity()).getSeasonId();
            vm.setParams(seasonId);
        }

        // Each season chosen elsewhere reloads the whole page for that season. Events with a null
        // or empty season id are ignored.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, new Observer<MatchLibSeason>() {
                    @Override
                    public void onChanged(MatchLibSeason matchLibSeason) {
                        if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                            seasonId = matchLibSeason.getSeasonId();
                            vm.setSeasonId(seasonId);
                            initDataSub();
                        }
                    }
                });

        // First load, made right after the observer is registered, so the page does not wait for a
        // season event.
        initDataSub();

    }

    void initDataSub() {
        // The loading state started here is ended by the extend observer or one of the rank
        // observers.
        showPageLoading();
        vm.getExtend();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
