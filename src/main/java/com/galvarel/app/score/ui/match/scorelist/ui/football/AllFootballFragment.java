/*
 * Shows the full football match list: all matches when index is 0, and the hot list (status 5)
 * otherwise. Network loads for a page without a league first try a pending preloader result held
 * by MatchHomeDataManager. They fall back to the base class request when nothing is pending or the
 * preload failed. Responses are merged into the shared FootballDataManager off the main thread,
 * read back by status and hot flag, sorted by league, and shown on the main thread.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class AllFootballFragment extends BaseFootballFragment {

    /**
     * Also assigns index on the instance, since getStatus reads that field directly.
     */
    public static AllFootballFragment newInstance(int index) {
        AllFootballFragment footballFragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        footballFragment.setArguments(bundle);
        footballFragment.index = index;
        return footballFragment;
    }

    public static AllFootballFragment newInstance(int index, boolean isNeedLeagueFilter) {
        AllFootballFragment footballFragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        footballFragment.setArguments(bundle);
        footballFragment.index = index;
        return footballFragment;
    }

    public static AllFootballFragment newInstance(int index, int leagueId) {
        AllFootballFragment fragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.index = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getStatus() {
        // Index 0 maps to status 0; any other index, including on a league page, maps to 5.
        return index == 0 ?  0 :  5 ;
    }

    public boolean getHttpStatusIsHot() {
        // Hot data is requested for status 5, or when floatingType is 2 on a page without league
        // filtering.
        return getStatus() == 5 || (floatingType == 2 && !isNeedLeagueFilter);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void initView() {
        super.initView();

    }

    @Override
    protected void loadNetData(RefreshType refreshType) {
        // Preloading applies only to the page with no league (leagueId -1), and only when a
        // preload id above zero is pending.
        if (getLeagueId() == -1) {
            if (MatchHomeDataManager.getInstance().getPreloadId() > 0) {
                Preloader.listenData(MatchHomeDataManager.getInstance().getPreloadId(), new DataListener<PreloaderResult>() {
                    @Override
                    public void onDataArrived(PreloaderResult data) {
                        // The preload is destroyed and its id reset to 0 before the result is
                        // used, so it is consumed once and later loads go straight to the network.
                        Preloader.destroy(MatchHomeDataManager.getInstance().getPreloadId());
                        MatchHomeDataManager.getInstance().setPreloadId(0);
                        if (data == null || !data.isSucceed()) {
                            superLoadNetData(refreshType);
                        } else {
                            // A successful preload is handed to the view model as the match
                            // response, then loadNetOtherData runs for the same refresh type.
                            scoreListVM.handlerMatchResponse(data, refreshType);
                            loadNetOtherData(refreshType);
                        }
                    }
                });
            } else {
                superLoadNetData(refreshType);
            }
        } else {
            superLoadNetData(refreshType);
        }
    }

    /**
     * Lets the anonymous listener reach the base class's loadNetData, which this class overrides.
     */
    private void superLoadNetData(RefreshType refreshType) {
        super.loadNetData(refreshType);
    }

    /**
     * 处理网络请求结果
     */
    @Override
    @SuppressLint("CheckResult")
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(matchResponse) {

            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchResponse) {
                // Updates the shared manager first so getAllDataList reads the merged data. The
                // list is sorted by league before it returns to the UI thread.
                FootballDataManager.getInstance().updateAllData(matchResponse, refreshType);
                List<MultiItemEntity> cacheList = FootballDataManager.getInstance().getAllDataList(getStatus(), getHttpStatusIsHot());
                List<MultiItemEntity> list = sortByLeague(cacheList);
                return list;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);
            }
        });
    }

    @Override
    @MainThread
    protected void showDataList(List<MultiItemEntity> list, RefreshType refreshType) {
        super.showDataList(list, refreshType);
        if (refreshType == RefreshType.FILTER_LOADING && isResume) {
            if (!"盘口".equals(matchFilterConfig.name) && !"国家/地区".equals(matchFilterConfig.name)) {
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tracks the resumed state; onPause clears it again.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
