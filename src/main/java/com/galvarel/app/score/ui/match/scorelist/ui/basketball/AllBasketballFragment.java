/*
 * Basketball score list fragment that turns its tab index into a status code and hands each
 * network response to the shared BasketballDataManager singleton on a worker thread. The list
 * built from that response is then shown on the UI thread. It also keeps the inherited isResume
 * flag in step with onResume and onPause, so the refresh event in the base class acts only while
 * this page is visible.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class AllBasketballFragment extends BaseBasketballFragment {

    /**
     * Sets index both in the arguments Bundle and directly on the field, so getStatus works at
     * once without reading the arguments.
     */
    public static AllBasketballFragment newInstance(int index) {
        AllBasketballFragment fragment = new AllBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.index = index;
        return fragment;
    }

    /**
     * Passes isNeedLeagueFilter only through the arguments Bundle; this overload does not assign
     * the field itself.
     */
    public static AllBasketballFragment newInstance(int index, boolean isNeedLeague) {
        AllBasketballFragment fragment = new AllBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("isNeedLeagueFilter", isNeedLeague);
        fragment.setArguments(args);
        fragment.index = index;
        return fragment;
    }

    /**
     * Besides the index, stores leagueId in the Bundle under "league_id" and on the field.
     */
    public static AllBasketballFragment newInstance(int index, int leagueId) {
        AllBasketballFragment fragment = new AllBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        fragment.setArguments(args);
        fragment.index = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public int getStatus() {
        // Index 0 maps to status 0 and every other index to 5; for example newInstance(3) gives 5.
        if (index == 0) {
            return 0;
        }
        return 5;
    }

    /**
     * True for every status-5 list; for status 0 it is true only when floatingType is 2 and no
     * league filter is requested.
     */
    public boolean getHttpStatusIsHot() {
        if (getStatus() == 5) {
            return true;
        }

        return floatingType == 2 && !isNeedLeagueFilter;
    }

    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(matchResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                // Runs on the worker thread: the shared singleton must take in the response first,
                // because getAllDataList reads the state that updateAllData has just written.
                BasketballDataManager.getInstance().updateAllData(matchScheduleTodayResponse, refreshType);
                List<MultiItemEntity> list = BasketballDataManager.getInstance().getAllDataList(getStatus(), getHttpStatusIsHot());
                return list;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                // Back on the UI thread, the loading view is hidden before the new list is shown
                // with the same refreshType.
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);
            }
        });
    }

    @MainThread
    @Override
    protected void showDataList(List<MultiItemEntity> list, RefreshType refreshType) {
        super.showDataList(list, refreshType);
    }

    @Override
    public void onResume() {
        // isResume gates the base class's forever-registered refresh observer, so it has to follow
        // visibility here.
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
