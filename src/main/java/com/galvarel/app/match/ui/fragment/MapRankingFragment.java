/*
 * Shows a league's map rankings in a vertical RecyclerView list. The league id comes from the
 * fragment arguments, and initData asks RankingVM for the map ranking list. bindVM's observer
 * either shows the placeholder or hands the list to MapRandingRcvAdapter. The first time data
 * arrives, it also adds a title row above the list.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.model.MapRankingBean;
import com.galvarel.app.match.ui.adapter.MapRandingRcvAdapter;
import com.galvarel.app.match.vm.RankingVM;

import java.util.List;

/**
 *  地图排行
 */
public class MapRankingFragment extends BaseESportsFragment {

    private long leagueId;
    private PlaceholderView placeholderView;
    private RecyclerView rcv_view;

    private MapRandingRcvAdapter adapter;
    /**
     * Holds the title row so the header is added only once, however many results arrive.
     */
    private View headView;

    private RankingVM rankingVM;
    @Override
    protected void initVM() {
        rankingVM = getViewModel(RankingVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_ranking;
    }


    public static MapRankingFragment newInstance(long leagueId) {
        Bundle bundle = new Bundle();
        bundle.putLong("leagueId", leagueId);
        MapRankingFragment fragment = new MapRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
        rcv_view = (RecyclerView) findView(R.id.rcv_view);


        initRecycleVieW();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindVM() {
        rankingVM.getMpaRankingDataListResult.observe(this, new LiveDataObserver<List<MapRankingBean>>() {
            @Override
            public void onSuccess(List<MapRankingBean> data) {
                // Null or empty data shows the empty placeholder and leaves any list already shown
                // in place.
                if (data == null || data.size() == 0) {
                    showPageEmpty();
                } else {
                    procesResultData(data);
                }
            }
            @Override
            public void onFailed(int code, @Nullable String msg) {
                super.onFailed(code, msg);
                // On failure the base observer runs first, then the placeholder shows a fixed
                // no-data message.
                showPageEmpty("暂无数据");
            }
        });
    }

    private void initRecycleVieW() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcv_view.setLayoutManager(layoutManager);
        // The adapter starts with no data; procesResultData supplies each list through setNewData.
        adapter =  new MapRandingRcvAdapter(null);
        rcv_view.setAdapter(adapter);

    }
    private void procesResultData(List<MapRankingBean> data) {

        // The title row is inflated lazily on the first non-empty result, so an empty or failed
        // first load shows no title row; later results reuse the same header.
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.item_map_ranking_title, null);
            adapter.addHeaderView(headView);
        }

        // setNewData replaces the previous list rather than appending to it.
        adapter.setNewData(data);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        leagueId = getArguments().getLong("leagueId");
    }

    @Override
    protected void initData() {
        // The request uses the leagueId read from the arguments in getIntentData.
        rankingVM.getMapRankingList(leagueId);
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void setListener() {

    }

}
