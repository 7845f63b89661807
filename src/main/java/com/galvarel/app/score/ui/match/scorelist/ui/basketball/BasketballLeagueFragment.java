/*
 * A basketball match list that loads at once rather than lazily. It turns each network response
 * into list rows on a background thread and then shows them on the main thread. The index chosen
 * at creation decides the status it reports, and the inherited isResume flag follows onResume and
 * onPause.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.ScoreDataManagerUtils;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.List;

/**
 * 篮球赛事列表
 */
public class BasketballLeagueFragment extends BaseBasketballFragment {

    public static BasketballLeagueFragment newInstance(int index) {
        // The index, and the league id in the other overload, go into the arguments bundle, which
        // Android keeps when it recreates the fragment. They also go into the fields, so the
        // values are set at once.
        BasketballLeagueFragment scoreListFragment = new BasketballLeagueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        scoreListFragment.setArguments(bundle);
        scoreListFragment.index = index;
        return scoreListFragment;
    }

    public static BasketballLeagueFragment newInstance(int index, int leagueId) {
        BasketballLeagueFragment scoreListFragment = new BasketballLeagueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        scoreListFragment.setArguments(bundle);
        scoreListFragment.index = index;
        scoreListFragment.leagueId = leagueId;
        return scoreListFragment;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * 比赛状态
     */
    @Override
    public int getStatus() {
        // Example: newInstance(0) reports status 0, while newInstance(3) or any other index
        // reports 5.
        return index == 0 ? 0 : 5;
    }

    /**
     * 不启用懒加载
     */
    @Override
    public boolean enableLazyData() {
        return false;
    }

    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse data, RefreshType refreshType) {
        // getBasketAllDataList converts the whole response; leagueId is only written to the log
        // here and does not filter rows.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(data) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                Logan.d("scorelist--> doInThread, leagueId:" + leagueId);
                return ScoreDataManagerUtils.getBasketAllDataList(matchScheduleTodayResponse);
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                Logan.d("scorelist--> doInUIThread, leagueId:" + leagueId);
                // Runs on the UI thread, so it can hide the loading state and pass the rows to
                // showDataList, which is marked @MainThread.
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);
            }
        });
    }

    @MainThread
    @Override
    protected void showDataList(List<MultiItemEntity> dataList, RefreshType refreshType) {
        super.showDataList(dataList, refreshType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is set after the base onResume, and cleared after the base onPause below.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
